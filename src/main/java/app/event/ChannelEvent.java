/*
 * Carries one channel happening whose source is a Channel. The constructors take more and more
 * arguments and fill the optional topic, sender, target, reason and payload. Each constructor logs
 * its arguments through Log.debug, and the getters only read the fields back.
 */
package app.event;

import app.util.BaseEvent;
import app.util.Log;

 public class ChannelEvent extends BaseEvent{
     /**
      * Every field starts null and stays null unless a constructor sets it, so a getter returns
      * null for anything that was not supplied.
      */
     private String topic = null;
    
    private String sender = null;
    private String target = null;
    private String reason = null;
    private String name = null;
    private Object payload = null;
    
    public ChannelEvent(Channel source){
        super(source);
        Log.debug("ChannelEvent("+source+")");
    }
    
    public ChannelEvent(Channel source, Object payload){
        super(source);
        this.payload = payload;
        Log.debug("ChannelEvent("+source+","+payload);
    }
    
    public ChannelEvent(Channel source, String topic, String sender, Object payload){
        super(source);
        this.topic = topic; 
        this.sender = sender;
        this.payload = payload;
        Log.debug("ChannelEvent("+source+","+topic+","+payload);
    }
    
     public ChannelEvent(Channel source, String topic, String sender, String target,String reason, Object payload){
        // Delegating first sets topic, sender and payload, which also logs once there, so a
        // six-argument event writes two debug lines.
        this(source,topic,sender,payload);
        this.target = target;
        this.reason = reason;
        Log.debug("ChannelEvent("+source+","+topic+","+target+","+payload);
    }

     public String getTopic(){
         return topic;
     }
 
     public String getSender(){
         return sender;
     }
     
     public String getTarget(){
         return target;
     }
     
     public String getReason(){
         return reason;
     }
     
     public Object getPayload(){
         return payload;
     }
     
   
}
