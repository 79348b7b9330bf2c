/*
 * Shows one channel's conversation in a text box and keeps a matching user list. The constructor
 * registers an inner listener on the channel, and each event it gets appends a formatted line
 * through appendLine. Joins, parts, kicks, quits, op changes and nick changes also add or remove
 * entries in the UserListScreen. Menu commands hand off to the user list, a message form, the
 * channel list or the screen this window came from.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;

import java.util.NoSuchElementException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.irc.util.Tokenizer;
import app.event.Channel;
import app.event.ChannelEvent;
import app.event.IrcListener;

public class ChatWindow extends TextBox implements CommandListener 
{
	private Displayable previousScreen = null;
	private UserListScreen userList = null;
	private Channel channel = null;
	
    private Command closeCommand = new Command("Close",Command.CANCEL ,1);
    private Command sendMessageCommand = new Command("Send Message",Command.ITEM,1);
    private Command usersCommand = new Command("Users List",Command.ITEM,2);
    private Command partCommand = new Command("Part Channel",Command.ITEM,3);
	private Command activeChannelsCommand = new Command("Active Channels",Command.ITEM,4);

	public ChatWindow(Displayable previous, Channel channel)
	{
		// No title or initial text; 10000 is the maximum size that appendLine trims against, and
		// updateTitle sets the title below.
		super(null,null,10000,TextField.ANY);
		
		previousScreen = previous;
		this.channel = channel;		

		// The user list gets this window as its previous screen, so its Back returns here.
		userList = new UserListScreen(channel,this);			                        
    
        this.channel.addListener(new ChatEventListener());                

    	updateTitle();
    	    	
        this.addCommand(closeCommand);
        this.addCommand(sendMessageCommand);
        this.addCommand(usersCommand);
        this.addCommand(partCommand);
        this.addCommand(activeChannelsCommand);
        
        this.setCommandListener(this); 
	}
    
    private void updateTitle()
    {
    	String title = channel.getName();
    	// For example name #java with topic help gives the title #java-help; an empty topic leaves
    	// just #java.
    	if (!channel.getTopic().equals(""))
    		title += "-" + channel.getTopic();
    	
    	super.setTitle(title);
    }

    public void commandAction(Command command, Displayable displayable) 
    {
		if (command == closeCommand)
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
		else if (command == partCommand)
		{
			// Only asks the channel to part; this handler does not switch screens.
			channel.part();
		}
		else if (command == usersCommand)
		{			
			KIRC.getInstance().showScreen(userList);
		}
		else if (command == sendMessageCommand) 
		{
			// A null target makes the form a public message to this channel, and its Back or Send
			// returns here.
			KIRC.getInstance().showScreen(new MessageForm(channel,null,this));
		}
		else if (command == activeChannelsCommand)
		{
			KIRC.getInstance().getController().showChannelList(this);                        
		}
    }
    
    private void appendLine(String text)
    {
		// Appends at the end of the text. The oldest lines give way first when the text would
		// exceed 10000 characters.
		int excess = super.size() + text.length() + 1 - super.getMaxSize();
		if (excess > 0)
			super.delete(0,super.getString().indexOf('\n',excess - 1) + 1);
		super.insert(text + "\n",super.size());		              
    }
      
	private class ChatEventListener extends IrcListener
	{
		public void onAction(ChannelEvent event) 
		{
			appendLine("*" + event.getTarget() + " " + event.getPayload());
		}	
	
		public void onOpened(ChannelEvent event) 
		{
			// switch to this window
			KIRC.getInstance().showScreen(ChatWindow.this);		
		}
	
		public void onBan(ChannelEvent event) 
		{
			appendLine(event.getTarget() + " was banned by " + event.getSender());										
		}
	
		public void onChannelSwitch(ChannelEvent event) 
		{    
			appendLine("Now talking in " + channel.getName());
		}
	
		public void onDeop(ChannelEvent event) 
		{
			// The notice and the list change happen only when the target is listed, in either form
			// of its nick.
			if (userList.hasUser(event.getTarget()))
			{                                    
				appendLine(event.getSender() + " took operator rights from " + event.getTarget());
                                                
				// Removing by "@" + target hits the op-signed entry; the nick is then listed again
				// without the sign.
				userList.removeUser("@" + event.getTarget());
				userList.addUser(event.getTarget());                                            
			}
		}
    
		public void onClosed(ChannelEvent event) 
		{
			// detach listener from channel                                                
			channel.removeListener(this);
			
            // The listener is detached before the controller drops the channel, so no later event
            // from it reaches this window.
            KIRC.getInstance().getController().removeChannel(channel);			                                                       
		}

		public void onJoin(ChannelEvent event) 
		{
			appendLine(event.getSender() + " has joint " + channel.getName());
    	
    		userList.addUser(event.getSender());	                           			                                        
		}
	
		public void onNames(ChannelEvent event) 
		{
			// payload holds the space separated nick names
			Tokenizer st = new Tokenizer((String)event.getPayload());
			try 
			{
				// The loop stops when nextToken returns null; a NoSuchElementException is also
				// caught and taken as the end of the names.
				for (String nick;(nick = st.nextToken()) != null; )
				{
					userList.addUser(nick);
				}        		        	
			} 
			catch (NoSuchElementException e)
			{        	
			}
			catch (Exception e) 
			{            	
				e.printStackTrace();				
			}        	        	
		}
	
		public void onKick(ChannelEvent event) 
		{
			appendLine(event.getTarget() + " was kicked by " + event.getSender());															
            userList.removeUser(event.getTarget());			
		}
	
		public void onMessage(ChannelEvent event) 
		{                           
			appendLine(event.getSender() + ">" + event.getPayload());		
		}
	
		public void onNickChange(ChannelEvent event) 
		{
			// Ignored unless the old nick is listed; its entry is then replaced by the new nick
			// from the payload.
			if (userList.hasUser(event.getSender()))
			{
				appendLine(event.getSender() + " is now known as " + event.getPayload());											
				userList.removeUser(event.getSender());
				userList.addUser((String)event.getPayload());											
			}
		}
	
		public void onOp(ChannelEvent event) 
		{
			if (userList.hasUser(event.getTarget()))
			{                                    
				appendLine(event.getSender() + " gives operator rights to " + event.getTarget());
                                            
				// The plain or op-signed entry is removed and the nick is added back with the op
				// sign.
				userList.removeUser(event.getTarget());                                                
				userList.addUser("@" + event.getTarget());
			}        	
		}
		
		public void onPart(ChannelEvent event) 
		{
			appendLine(event.getSender() + " has left " + channel.getName());															
			userList.removeUser(event.getSender());
		}
	
		public void onQuit(ChannelEvent event) 
		{
			appendLine(event.getSender() + " has quit IRC (" + event.getPayload() + ")");
			userList.removeUser(event.getSender());
		}
	
		public void onRefresh(ChannelEvent event) 
		{
			// Refresh only rebuilds the title, which picks up a changed topic.
			updateTitle();						
		}
	}	
}
