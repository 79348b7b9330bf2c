package app.event;

/**
 * The server's WHOIS answer on one user: nick and host from the user reply, idle seconds from the
 * idle reply.
 */
public class Session extends User {
    public Session(String nick, String host) {
        // Only nick and host are set here; Connection fills in idle later.
        super(nick, null, null, null);
        this.host = host;
    }
}
