package app.event;

/**
 * Receives the events of a Connection.
 */
public interface EventListener {
    void onConnected(ServerEvent event);

    /**
     * Fired once when the connection's thread ends, even if the socket never opened.
     */
    void onDisconnected(ServerEvent event);

    void onChannelJoined(ServerEvent event);

    void onNotice(ServerEvent event);

    void onWhois(ServerEvent event);
}
