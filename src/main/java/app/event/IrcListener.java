/*
 * Lets a listener subclass override only the channel callbacks it needs, with empty bodies for the
 * rest. Channel.fire calls a subset of these, chosen by its event constant.
 */
package app.event;

/**
 * ChannelListener that ignores every event, with the further events a Channel fires; subclasses
 * override the ones they handle.
 */
public abstract class IrcListener implements ChannelListener {
    public void onJoin(ChannelEvent e) {
    }

    public void onMessage(ChannelEvent e) {
    }

    public void onNick(ChannelEvent e) {
    }

    public void onPing(ChannelEvent e) {
    }

    public void onQuit(ChannelEvent e) {
    }

    public void onPart(ChannelEvent e) {
    }

    public void onKick(ChannelEvent e) {
    }

    public void onMode(ChannelEvent e) {
    }

    public void onNotice(ChannelEvent e) {
    }

    public void onInvite(ChannelEvent e) {
    }

    public void onAway(ChannelEvent e) {
    }

    public void onError(ChannelEvent e) {
    }

    public void onConnect(ChannelEvent e) {
    }

    public void onDisconnect(ChannelEvent e) {
    }

    /**
     * Channel.fire passes the text without its CTCP wrapping, with the sender also as target.
     */
    public void onAction(ChannelEvent e) {
    }

    /**
     * Fired on the user's own JOIN, right before onChannelSwitch.
     */
    public void onOpened(ChannelEvent e) {
    }

    public void onChannelSwitch(ChannelEvent e) {
    }

    /**
     * Fired on the user's own PART or on a KICK of the user, after the channel left the
     * connection's table.
     */
    public void onClosed(ChannelEvent e) {
    }

    /**
     * The payload is the raw names text, signs included.
     */
    public void onNames(ChannelEvent e) {
    }

    /**
     * Sender is the old nick, payload the new one.
     */
    public void onNickChange(ChannelEvent e) {
    }

    /**
     * The target is the nick taken from the MODE parameters.
     */
    public void onOp(ChannelEvent e) {
    }

    public void onDeop(ChannelEvent e) {
    }

    public void onBan(ChannelEvent e) {
    }

    public void onRefresh(ChannelEvent e) {
    }
}
