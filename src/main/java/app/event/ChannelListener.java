/*
 * One callback per kind of channel happening, each receiving a ChannelEvent; an implementer must
 * define all fifteen methods, even those it ignores.
 */
package app.event;

public interface ChannelListener {
  
  void onJoin(ChannelEvent e);
  void onMessage(ChannelEvent e);
  void onNick(ChannelEvent e);
   void onPing(ChannelEvent e);
  void  onQuit(ChannelEvent e);
  void onPart(ChannelEvent e);
  void onKick(ChannelEvent e);
  void onMode(ChannelEvent e);
  void onNotice(ChannelEvent e);
  void onInvite(ChannelEvent e);
  void onAway(ChannelEvent e);
  void onError(ChannelEvent e);
  void onConnect(ChannelEvent e);
  void onDisconnect(ChannelEvent e);
  void onAction(ChannelEvent e);
 
}
