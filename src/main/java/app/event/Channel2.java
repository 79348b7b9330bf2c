/*
 * Keeps a list of Channel entries that a Connection fills, dropping any whose user count is
 * outside the bounds, and tells registered ItemListeners about each change. A caller sets the
 * bounds, adds listeners and calls reset, which empties the list and asks the connection for a
 * fresh listing. addItem, setLoaded and the two notify methods are package-private, so only code
 * in app.event can feed entries or raise events.
 */
package app.event;

import java.util.Vector;

public class Channel2 {
    private Connection connection = null;

    private String name = null;

    /**
     * Both bounds are exclusive, so with the defaults every count is kept except Integer.MIN_VALUE
     * and Integer.MAX_VALUE themselves.
     */
    private int lowerBound = Integer.MIN_VALUE;

    private int upperBound = Integer.MAX_VALUE;

    private Vector items = new Vector();

    private boolean loaded = false;

    private Vector listeners = new Vector();

    public Channel2(Connection connection) {
        this.connection = connection;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(int lowerBound) {
        this.lowerBound = lowerBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Returns -1 rather than 0 when the vector is absent, so callers can tell that apart from an
     * empty list.
     */
    public int getItemCount() {
        if (this.items == null)
            return -1;
        return items.size();
    }

    public Channel getItem(int index) {
        if (items == null)
            return null;
        // Vector.elementAt throws ArrayIndexOutOfBoundsException when index is negative or not
        // below getItemCount().
        return (Channel) items.elementAt(index);
    }

    public void reset() {
        // The vector is replaced before the request is sent, so entries from an earlier listing
        // are gone before any new ones are added.
        this.items = new Vector();
        connection.requestList(this);
    }

    public void addListener(ItemListener listener) {
        this.listeners.addElement(listener);
    }

    public void removeListener(ItemListener listener) {
        this.listeners.removeElement(listener);
    }

    // only channels strictly between the bounds are kept
    void addItem(Channel channel) {
        // With lowerBound 5 and upperBound 10, channels with 6 to 9 users are kept, while 5 and 10
        // are dropped.
        if ((channel.getUserCount() <= this.lowerBound)
                || (channel.getUserCount() >= this.upperBound))
            return;
        this.items.addElement(channel);
        // Listeners run after the append, so getItemCount() inside onItemAdded already counts the
        // new channel.
        for (int i = 0; i < this.listeners.size(); i++)
            ((ItemListener) this.listeners.elementAt(i))
                    .onItemAdded(channel);
    }

    void notifyIndexChanged(int index) {
        for (int i = 0; i < this.listeners.size(); i++)
            ((ItemListener) this.listeners.elementAt(i))
                    .onIndexChanged(index);
    }

    void notifyListenersCleared() {
        for (int i = 0; i < this.listeners.size(); i++)
            ((ItemListener) this.listeners.elementAt(i)).onCleared();
    }
}
