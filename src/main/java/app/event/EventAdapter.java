package app.event;

/**
 * EventListener that ignores every event; subclasses override the ones they handle.
 */
public class EventAdapter implements EventListener {
    /**
     * Connection calls these on its own thread, not on the caller's.
     */
    public void onConnected(ServerEvent event) {
    }

    public void onDisconnected(ServerEvent event) {
    }

    public void onChannelJoined(ServerEvent event) {
    }

    public void onNotice(ServerEvent event) {
    }

    public void onWhois(ServerEvent event) {
    }
}
