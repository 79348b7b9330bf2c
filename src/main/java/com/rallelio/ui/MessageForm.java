/*
 * Composes one message, private to a named user or public to a channel depending on whether a
 * target is passed. Send checks for text, delivers it and returns to the previous screen; Back
 * returns without sending.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import app.event.Channel;

public class MessageForm extends Form implements CommandListener
{
	private Displayable previousScreen;
	private Channel channel;
	private String target;
	
	/**
	 * Messages are limited to 255 characters; the label is set in the constructor.
	 */
	private TextField messageField = new TextField("",null,255,TextField.ANY);
	private Command backCommand = new Command("Back",Command.BACK,1);
	private Command sendCommand = new Command("Send",Command.OK,1);
		
	public MessageForm(Channel channel, String target, Displayable previous)
	{
		super((target != null) ? "Private Message" : "Public Message");
		
		this.channel = channel;
		this.target = target;			
		this.previousScreen = previous;
		
		// Example: target bob gives the title Private Message and the label To 'bob' :, while a
		// null target gives Public Message and the channel name.
		if (this.target != null)
		{
			messageField.setLabel("To '" + this.target + "' :");
		}
		else 
		{
			messageField.setLabel("To " + channel.getName() + " :");
		}

		this.append(messageField);

		this.addCommand(backCommand);
		this.addCommand(sendCommand);
		this.setCommandListener(this);		
	}	

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == backCommand)
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
		else if (command == sendCommand) 
		{
			String message = messageField.getString();
			// An empty message only raises an alert and keeps the form open.
			if (message.equals(""))
			{
				KIRC.getInstance().getController().showAlert(
					new Alert("Warning","No message to send!",null,AlertType.WARNING));				
			}
			else
			{
				if (this.target != null)
					channel.getConnection().sendPrivateMessage(this.target,message);
				else
					channel.sendMessage(message);
			
				KIRC.getInstance().showScreen(previousScreen);				
			}
		}
	}		
}
