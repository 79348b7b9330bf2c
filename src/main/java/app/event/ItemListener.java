package app.event;

/**
 * Receives the changes of a Channel2 directory.
 */
public interface ItemListener {
    /**
     * The channel carries the user count and topic the server listed, not a member list.
     */
    void onItemAdded(Channel channel);

    void onIndexChanged(int index);

    void onCleared();
}
