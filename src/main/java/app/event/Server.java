package app.event;

/**
 * The address of an IRC server. A Connection is the Server it talks to, and it is the source of
 * every ServerEvent it fires.
 */
public class Server {
    /**
     * Together with port, the address that Connection opens as a socket.
     */
    protected String host = null;

    protected int port = 0;

    public Server(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
