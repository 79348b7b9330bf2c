package app.event;

import java.util.Vector;

/**
 * One IRC channel of a Connection: a joined channel with its members, or an entry of the server's
 * channel list. It fires the channel's traffic to its IrcListeners as ChannelEvents.
 */
public class Channel {
    /**
     * The event types that fire passes on. REFRESH, and any number outside 0 to 13, reaches
     * onRefresh.
     */
    static final int OPENED = 0;
    static final int SWITCH = 1;
    static final int CLOSED = 2;
    static final int JOIN = 3;
    static final int PART = 4;
    static final int KICK = 5;
    static final int QUIT = 6;
    static final int NICK = 7;
    static final int OP = 8;
    static final int DEOP = 9;
    static final int BAN = 10;
    static final int MESSAGE = 11;
    static final int ACTION = 12;
    static final int NAMES = 13;
    static final int REFRESH = 14;

    private Connection connection = null;

    private String name = null;

    private String topic = "";

    /**
     * The user count the server listed; -1 for a joined channel, which counts its members.
     */
    private int userCount = -1;

    private Vector users = new Vector();

    private Vector listeners = new Vector();

    Channel(Connection connection, String name) {
        this.connection = connection;
        this.name = name;
    }

    Channel(Connection connection, String name, int userCount, String topic) {
        this(connection, name);
        this.userCount = userCount;
        this.topic = topic;
    }

    public String getName() {
        return name;
    }

    public String getTopic() {
        return topic;
    }

    void setTopic(String topic) {
        this.topic = topic;
    }

    public int getUserCount() {
        if (userCount == -1)
            return users.size();
        return userCount;
    }

    /**
     * The channel type: the prefix of its name, such as "#" or "&".
     */
    public String getKind() {
        // The name must not be empty, since substring(0, 1) throws on "". "#chat" gives "#".
        return name.substring(0, 1);
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * The server sends the user's own messages to the others only, so the message is also fired
     * here as one from the user's nick.
     */
    public void sendMessage(String text) {
        connection.send("PRIVMSG " + name + " :" + text);
        fire(MESSAGE, connection.getNick(), null, null, text);
    }

    public void part() {
        connection.send("PART " + name);
    }

    public void addListener(IrcListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(IrcListener listener) {
        listeners.removeElement(listener);
    }

    private int indexOfUser(String nick) {
        // Nicks compare without case, so "Bob" and "bob" are one member. The nick must not be
        // null.
        for (int i = 0; i < users.size(); i++)
            if (((String) users.elementAt(i)).toLowerCase().equals(nick.toLowerCase()))
                return i;
        return -1;
    }

    /**
     * Adds a nick as the server lists it, without an operator or voice sign.
     */
    void addUser(String nick) {
        // Only one sign is removed: "@alice" is stored as "alice", but "@+alice" is stored as
        // "+alice".
        if (nick.startsWith("@") || nick.startsWith("+"))
            nick = nick.substring(1);
        // A nick already present, in any case, is not added a second time.
        if (indexOfUser(nick) == -1)
            users.addElement(nick);
    }

    /**
     * Returns whether the nick was a member.
     */
    boolean removeUser(String nick) {
        // Only the first match is removed; addUser keeps at most one entry per nick.
        int index = indexOfUser(nick);
        if (index != -1)
            users.removeElementAt(index);
        return index != -1;
    }

    void fire(int type, String sender, String target, String reason, Object payload) {
        // The event carries the topic as it is now, so a caller sets a new topic before firing
        // REFRESH.
        ChannelEvent event = new ChannelEvent(this, topic, sender, target, reason, payload);
        // a listener may remove itself while the event is passed on
        IrcListener[] copy = new IrcListener[listeners.size()];
        listeners.copyInto(copy);
        for (int i = 0; i < copy.length; i++) {
            switch (type) {
            case OPENED: copy[i].onOpened(event); break;
            case SWITCH: copy[i].onChannelSwitch(event); break;
            case CLOSED: copy[i].onClosed(event); break;
            case JOIN: copy[i].onJoin(event); break;
            case PART: copy[i].onPart(event); break;
            case KICK: copy[i].onKick(event); break;
            case QUIT: copy[i].onQuit(event); break;
            case NICK: copy[i].onNickChange(event); break;
            case OP: copy[i].onOp(event); break;
            case DEOP: copy[i].onDeop(event); break;
            case BAN: copy[i].onBan(event); break;
            case MESSAGE: copy[i].onMessage(event); break;
            case ACTION: copy[i].onAction(event); break;
            case NAMES: copy[i].onNames(event); break;
            default: copy[i].onRefresh(event); break;
            }
        }
    }
}
