package app.event;

/**
 * An IRC user: the nicks and names a Connection registers with, or, as a Session, another user
 * described by the server.
 */
public class User {
    protected String nick = null;

    /**
     * Sent once, only when the server refuses the nick before registration.
     */
    private String altNick = null;

    /**
     * Spaces become underscores when it is sent, so that it stays one word.
     */
    private String userName = null;

    private String fullName = null;

    protected String host = null;

    /**
     * Stays null unless the server's idle reply arrived.
     */
    protected String idle = null;

    public User(String nick, String altNick, String userName, String fullName) {
        this.nick = nick;
        this.altNick = altNick;
        this.userName = userName;
        this.fullName = fullName;
    }

    public String getNick() {
        return nick;
    }

    public String getAltNick() {
        return altNick;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHost() {
        return host;
    }

    /**
     * Seconds since the user's last message, as the server gave them.
     */
    public String getIdle() {
        return idle;
    }
}
