package app.util;

/**
 * Base of the IRC events: every event knows the object that fired it.
 */
public class BaseEvent {
    /**
     * Set once by the constructor; a null passed in comes back from getSource.
     */
    private Object source = null;

    public BaseEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
