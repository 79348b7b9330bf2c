/*
 * Runs one IRC session on a reader thread started by connect: run opens the socket, sends NICK and
 * USER, then reads CRLF-ended lines and passes each to handle, which sends numeric replies to
 * handleReply and membership and message lines to handleUserChange, handleChannel and handleMode.
 * The reader thread and callers' threads share nick, the channels table, the list and whois
 * accumulators and the output stream, and send and close are synchronized on the connection. Lines
 * sent before the socket is open are dropped, so callers should wait for onConnected. Server-level
 * outcomes go to EventListeners, channel traffic to Channel.fire, and when the read loop ends for
 * any reason the finally block closes the link and fires DISCONNECTED.
 */
package app.event;

import app.irc.util.Tokenizer;
import app.logging.StatusCodes;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The link to one IRC server. connect opens the socket on a thread of its own and registers the
 * user; what the server sends becomes ServerEvents for the EventListeners and ChannelEvents for
 * the joined Channels.
 */
public class Connection extends Server implements Runnable {
    /**
     * Event kinds for the private fire method; any value other than these first four reaches
     * onWhois through its default branch.
     */
    private static final int CONNECTED = 0;
    private static final int DISCONNECTED = 1;
    private static final int JOINED = 2;
    private static final int NOTICE = 3;
    private static final int WHOIS = 4;

    /**
     * The welcome reply, which StatusCodes does not hold.
     */
    private static final int CODE_001 = 1;

    /**
     * Set by connect; run reads it for the USER line and handleReply for the alternative nick.
     */
    private User user = null;

    /**
     * The nick in use, compared case-insensitively to tell the user's own lines apart; it changes
     * on the welcome, on a 433 before registration and on the user's own NICK.
     */
    private String nick = null;

    /**
     * Becomes true on the welcome, after which a 433 no longer switches to the alternative nick.
     */
    private boolean registered = false;

    /**
     * Set by close; run reads it to stop when disconnect came while the socket was opening, and to
     * keep a read failure after a deliberate close quiet.
     */
    private boolean closed = false;

    private StreamConnection socket = null;

    private Reader in = null;

    /**
     * Null until run opens the socket and again after close; send checks it instead of closed.
     */
    private OutputStream out = null;

    /**
     * The joined channels, keyed by their lower-case names.
     */
    private Hashtable channels = new Hashtable();

    private Vector listeners = new Vector();

    /**
     * The directory that the channel-list replies fill, and the WHOIS answer being collected.
     */
    private Channel2 list = null;

    /**
     * Built by a 311 reply, given its idle seconds by 317 and fired and cleared on 318.
     */
    private Session whois = null;

    /**
     * network, title and description name the server for display; no screen shows them.
     */
    public Connection(String host, int port, String network, String title, String description) {
        // Only host and port are kept, in the Server fields that run reads.
        super(host, port);
    }

    public void connect(User user) {
        this.user = user;
        this.nick = user.getNick();
        // Returns at once; registration happens on the new thread and its success arrives as
        // onConnected.
        new Thread(this).start();
    }

    public String getNick() {
        return nick;
    }

    public void disconnect() {
        // QUIT goes out first because after close out is null and send would drop it; closing the
        // socket then ends the reader thread, which fires DISCONNECTED.
        send("QUIT");
        close();
    }

    public boolean isJoined(String name) {
        // Lower-cased to match the keys of the channels table.
        return channels.containsKey(name.toLowerCase());
    }

    public void joinChannel(String name) {
        send("JOIN " + name);
    }

    public void sendPrivateMessage(String target, String text) {
        // Only an operator sign is stripped, so "@bob" becomes "bob" while "+bob" is sent as it
        // is.
        send("PRIVMSG " + withoutOpSign(target) + " :" + text);
    }

    /**
     * Asks the server who the user is; the answer comes as onWhois.
     */
    public void requestWhois(String nick) {
        send("WHOIS " + withoutOpSign(nick));
    }

    public void requestList(Channel2 list) {
        this.list = list;
        // A null name lists every channel; the directory stays the target until the end-of-list
        // reply, and a second request before then redirects the remaining replies to the newer
        // one.
        send((list.getName() == null) ? "LIST" : "LIST " + list.getName());
    }

    public void addEventListener(EventListener listener) {
        listeners.addElement(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.removeElement(listener);
    }

    private static String withoutOpSign(String nick) {
        return nick.startsWith("@") ? nick.substring(1) : nick;
    }

    /**
     * Sends one line. Before the socket is open and after it is closed nothing is sent.
     */
    synchronized void send(String line) {
        if (out == null)
            return;
        try {
            // Each line is UTF-8 and ends with CRLF.
            out.write((line + "\r\n").getBytes("UTF-8"));
            out.flush();
        }
        catch (IOException x) {
            // A write failure closes the link, which also ends the reader thread's read and so
            // fires DISCONNECTED.
            close();
        }
    }

    /**
     * Synchronized with send, so a line is never written while the streams are being closed.
     */
    private synchronized void close() {
        closed = true;
        try {
            // the socket first: it ends a read that is waiting
            if (socket != null)
                socket.close();
            if (out != null)
                out.close();
            if (in != null)
                in.close();
        }
        catch (IOException x) {
            // closing anyway
        }
        // Only out is cleared, because send is the only method that tests a stream for null.
        out = null;
    }

    public void run() {
        try {
            // Opened outside the lock since it can block; the fields are set under the lock so a
            // concurrent close either sees them or has already set closed.
            StreamConnection socket = (StreamConnection) Connector.open("socket://" + host + ":" + port);
            synchronized (this) {
                this.socket = socket;
                in = new InputStreamReader(socket.openInputStream(), "UTF-8");
                // If close ran during Connector.open it found no socket, so the check below
                // returns and the finally block's close then shuts the new socket.
                out = socket.openOutputStream();
                // disconnect() while the socket was opening
                if (closed)
                    return;
            }
            // The server answers registration with the welcome 001 or, if the nick is taken, 433.
            send("NICK " + nick);
            // the user name is one word in the USER command
            send("USER " + user.getUserName().replace(' ', '_') + " 0 * :" + user.getFullName());

            // Ends at end of stream or on an IOException, both of which lead to the finally block.
            for (String line = readLine(); line != null; line = readLine())
                handle(line);
        }
        catch (IOException x) {
            // A read failing after a deliberate close is expected and not printed.
            if (!closed)
                x.printStackTrace();
        }
        finally {
            close();
            // Fires once per run, also when the socket could not be opened.
            fire(DISCONNECTED, new ServerEvent(this));
        }
    }

    /**
     * Reads one char at a time up to "\n" and drops every "\r", so "PING :x\r\n" gives "PING :x";
     * at end of stream a partial line without "\n" is discarded and null returned.
     */
    private String readLine() throws IOException {
        StringBuffer line = new StringBuffer();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1)
                return null;
            if (c != '\r')
                line.append((char) c);
        }
        return line.toString();
    }

    private Channel channel(String name) {
        // Lower-cased so "#Dir" and "#dir" find the same channel.
        return (Channel) channels.get(name.toLowerCase());
    }

    private void notice(String text) {
        fire(NOTICE, new ServerEvent(this, text));
    }

    /**
     * Splits a line into the sender's nick (the prefix up to "!"), the command and its parameters,
     * the text after " :" last, and acts on it.
     */
    private void handle(String line) {
        // Stays empty for lines without a prefix, such as PING.
        String sender = "";
        if (line.startsWith(":")) {
            int space = line.indexOf(' ');
            // ":bob!~b@h PRIVMSG #c :hi there" gives sender "bob" and line "PRIVMSG #c :hi there".
            sender = line.substring(1, space);
            line = line.substring(space + 1);
            if (sender.indexOf('!') != -1)
                sender = sender.substring(0, sender.indexOf('!'));
        }
        // The trailing parameter starts at the first " :" and may hold spaces; the example line
        // yields command PRIVMSG and p = {"#c", "hi there"}.
        int colon = line.indexOf(" :");
        Tokenizer tokens = new Tokenizer((colon == -1) ? line : line.substring(0, colon));
        String command = tokens.nextToken();
        if (command == null)
            return;
        Vector params = new Vector();
        for (String token = tokens.nextToken(); token != null; token = tokens.nextToken())
            params.addElement(token);
        if (colon != -1)
            params.addElement(line.substring(colon + 2));
        String[] p = new String[params.size()];
        params.copyInto(p);

        boolean own = sender.toLowerCase().equals(nick.toLowerCase());
        // Null when the first parameter is not a joined channel, such as a private message to the
        // user's nick.
        Channel channel = (p.length > 0) ? channel(p[0]) : null;

        // Numeric commands such as "001" or "353" are parsed to their int value.
        if (Character.isDigit(command.charAt(0)))
            handleReply(Integer.parseInt(command), p);
        else if (command.equals("PING"))
            send("PONG :" + p[0]);
        else if (command.equals("NOTICE"))
            notice("-" + sender + "- " + p[1]);
        else if (command.equals("ERROR"))
            notice(p[0]);
        else if (command.equals("PRIVMSG") && channel == null)
            notice("*" + sender + "* " + p[1]);
        else if (command.equals("JOIN") && own) {
            // Only the user's own JOIN creates a Channel; JOINED fires before OPENED and SWITCH,
            // so a listener attached in onChannelJoined receives both. Members are filled later by
            // the 353 names reply.
            channel = new Channel(this, p[0]);
            channels.put(p[0].toLowerCase(), channel);
            fire(JOINED, new ServerEvent(this, channel));
            channel.fire(Channel.OPENED, sender, null, null, null);
            channel.fire(Channel.SWITCH, sender, null, null, null);
        }
        else if (command.equals("QUIT") || command.equals("NICK"))
            handleUserChange(command, sender, own, p[0]);
        else if (channel != null)
            handleChannel(channel, command, sender, own, p);
    }

    /**
     * A QUIT or NICK reaches the channels the nick is in.
     */
    private void handleUserChange(String command, String sender, boolean own, String param) {
        // Updated before the loop, so later lines are compared with the new nick.
        if (command.equals("NICK") && own)
            nick = param;
        for (Enumeration e = channels.elements(); e.hasMoreElements();) {
            Channel channel = (Channel) e.nextElement();
            // removeUser is false where the nick is no member, so only channels holding it get an
            // event.
            if (!channel.removeUser(sender))
                continue;
            if (command.equals("QUIT"))
                channel.fire(Channel.QUIT, sender, null, null, param);
            else {
                // The member is re-added under the new nick; the event's sender is the old nick
                // and its payload the new one.
                channel.addUser(param);
                channel.fire(Channel.NICK, sender, null, null, param);
            }
        }
    }

    private void handleChannel(Channel channel, String command, String sender, boolean own, String[] p) {
        // "\001ACTION waves\001" gives "waves"; 8 is the length of "\001ACTION ".
        if (command.equals("PRIVMSG") && p[1].startsWith("\001ACTION ")) {
            String text = p[1].substring(8);
            if (text.endsWith("\001"))
                text = text.substring(0, text.length() - 1);
            channel.fire(Channel.ACTION, sender, sender, null, text);
        }
        else if (command.equals("PRIVMSG"))
            channel.fire(Channel.MESSAGE, sender, null, null, p[1]);
        else if (command.equals("JOIN")) {
            channel.addUser(sender);
            channel.fire(Channel.JOIN, sender, null, null, null);
        }
        else if (command.equals("PART") && !own) {
            channel.removeUser(sender);
            channel.fire(Channel.PART, sender, null, null, null);
        }
        else if (command.equals("KICK")) {
            channel.removeUser(p[1]);
            channel.fire(Channel.KICK, sender, p[1], (p.length > 2) ? p[2] : null, null);
            // For a KICK own is recomputed from the kicked nick, so the user kicking someone else
            // keeps the channel while being kicked closes it.
            own = p[1].toLowerCase().equals(nick.toLowerCase());
        }
        else if (command.equals("TOPIC")) {
            channel.setTopic(p[1]);
            channel.fire(Channel.REFRESH, sender, null, null, null);
        }
        else if (command.equals("MODE"))
            handleMode(channel, sender, p);

        // the user's own PART, or a KICK of the user, closes the channel
        if (own && (command.equals("PART") || command.equals("KICK"))) {
            // Removed before CLOSED fires, so isJoined is already false inside onClosed.
            channels.remove(channel.getName().toLowerCase());
            channel.fire(Channel.CLOSED, sender, null, null, null);
        }
    }

    /**
     * Each mode letter that takes a parameter takes the next one in order; +o, -o and +b are
     * passed on.
     */
    private void handleMode(Channel channel, String sender, String[] p) {
        // p[0] is the channel, p[1] the mode letters and mode parameters start at p[2]; "+ob-o
        // alice *!*@h bob" fires OP alice, BAN "*!*@h" and DEOP bob. Letters outside the set, such
        // as "m" or "t", and "-l" take no parameter.
        boolean adding = true;
        int next = 2;
        for (int i = 0; i < p[1].length(); i++) {
            char mode = p[1].charAt(i);
            if (mode == '+' || mode == '-')
                adding = (mode == '+');
            else if ("abeIhkoqv".indexOf(mode) != -1 || (mode == 'l' && adding)) {
                // With too few parameters the remaining letters are skipped.
                if (next >= p.length)
                    return;
                String target = p[next++];
                if (mode == 'o')
                    channel.fire(adding ? Channel.OP : Channel.DEOP, sender, target, null, null);
                else if (mode == 'b' && adding)
                    channel.fire(Channel.BAN, sender, target, null, null);
            }
        }
    }

    /**
     * Numeric replies. The first parameter is the user's own nick; what no branch takes is shown
     * as server text.
     */
    private void handleReply(int code, String[] p) {
        // p[0] is the user's nick, so 332 names the channel in p[1] while 353 has it in p[2] after
        // the channel-type sign; replies for channels not joined fall through to server text.
        if (code == StatusCodes.CODE_332 && channel(p[1]) != null) {
            channel(p[1]).setTopic(p[2]);
            channel(p[1]).fire(Channel.REFRESH, null, null, null, null);
        }
        else if (code == StatusCodes.CODE_353 && channel(p[2]) != null) {
            // addUser drops "@" and "+", so "@alice +bob carol" adds alice, bob and carol, while
            // the NAMES payload keeps the raw text with signs.
            Tokenizer names = new Tokenizer(p[3]);
            for (String name = names.nextToken(); name != null; name = names.nextToken())
                channel(p[2]).addUser(name);
            channel(p[2]).fire(Channel.NAMES, null, null, null, p[3]);
        }
        else if (code == StatusCodes.CODE_311)
            whois = new Session(p[1], p[3]);
        else if (code == StatusCodes.CODE_317 && whois != null)
            whois.idle = p[2];
        else if (code == StatusCodes.CODE_318 && whois != null) {
            // A 317 or 318 without an open 311 answer falls through to server text.
            fire(WHOIS, new ServerEvent(this, whois));
            whois = null;
        }
        else if (code == StatusCodes.CODE_322 && list != null)
            list.addItem(new Channel(this, p[1], Integer.parseInt(p[2]), p[3]));
        else if (code == StatusCodes.CODE_323 && list != null) {
            // After the end-of-list reply further 322 entries are shown as server text.
            list.setLoaded(true);
            list = null;
        }
        else {
            // Every reply reaching here, including the welcome and 433, is also shown as server
            // text below.
            if (code == CODE_001) {
                // the nick in the welcome is the one in use
                nick = p[0];
                registered = true;
                fire(CONNECTED, new ServerEvent(this));
            }
            else if (code == StatusCodes.CODE_433 && !registered && !nick.equals(user.getAltNick())) {
                nick = user.getAltNick();
                send("NICK " + nick);
            }
            // Joins p[1] onward with spaces and drops the user's nick, so "001 me :Welcome" shows
            // "Welcome".
            StringBuffer text = new StringBuffer();
            for (int i = 1; i < p.length; i++)
                text.append(i > 1 ? " " : "").append(p[i]);
            notice(text.toString());
        }
    }

    /**
     * Maps an event kind to the matching EventListener method.
     */
    private void fire(int type, ServerEvent event) {
        // a listener may remove itself while the event is passed on
        EventListener[] copy = new EventListener[listeners.size()];
        listeners.copyInto(copy);
        for (int i = 0; i < copy.length; i++) {
            switch (type) {
            case CONNECTED: copy[i].onConnected(event); break;
            case DISCONNECTED: copy[i].onDisconnected(event); break;
            case JOINED: copy[i].onChannelJoined(event); break;
            case NOTICE: copy[i].onNotice(event); break;
            default: copy[i].onWhois(event); break;
            }
        }
    }
}
