/*
 * Describes one server happening whose source is a Server. Each constructor fills a single group
 * of fields: a channel, a session, another server, a text, an argument array, or a key, value and
 * kind triple. The rest stay null, so a reader must know which constructor built the event.
 */
package app.event;

import app.util.BaseEvent;
import app.util.Log;

 public class ServerEvent extends BaseEvent{
     private Channel channel = null;
     private Session session = null;
     /**
      * A second Server, separate from the event source, set only by the two-Server constructor.
      */
     private Server server = null;
     private String text = null;
     private String key = null;
     private String value = null;
     private String kind = null; 
     private String[] args = null;
     
     public ServerEvent(Server source){
         super(source);
        Log.debug("ServerEvent("+source+")");
     }
     
     /**
      * The debug line here records only the source, not the key, value or kind.
      */
     public ServerEvent(Server source,String key, String value,String kind){
         super (source);
         Log.debug("ServerEvent("+source+")");
         this.key = key;
         this.value = value;
         this.kind = kind;
     }
     
     public ServerEvent(Server source,Channel channel){
         super(source);
         this.channel = channel;
         Log.debug("ServerEvent("+source+","+channel+")");
     }
     
     public ServerEvent(Server source,Server _server){
         super(source);
         this.server = _server;   
         Log.debug("ServerEvent("+source+","+_server+")");
     }
     
     public ServerEvent(Server source,Session session){
         super(source);
         this.session = session;
         Log.debug("ServerEvent("+source+","+session+")");
     }
     
     public ServerEvent(Server source, String[] _args){
         super(source);
         // Stores the caller's array itself, so later changes to it show through getArgs.
         this.args  = _args;
         Log.debug("ServerEvent("+source+","+_args+")");
     }
     
     public ServerEvent(Server source, String str){
         super(source);
         text  = str;
         Log.debug("ServerEvent("+source+","+str+")");
     }
     
     
     public Channel getChannel(){
         return channel;
     }
     
     public Server getServer(){
         return server;
     }
     
     public String getText(){
         return text;
     }
     
     public Session getSession(){
         return session;
     }
     
     public String[] getArgs(){
         return args;
     }
     
     public String getKey(){
         return key;
     }
     
     public String getValue(){
         return value;
     }
     
     // The channel's kind takes precedence over the one passed in
     public String getKind(){
         // Example: an event built from a server and a channel returns channel.getKind(), while
         // one built with key, value and "k" has no channel and returns "k".
         if (channel!= null) return channel.getKind();
         return kind;
     }
    
    
}
