/*
 * Asks for a channel name, prefilled from the settings store. It then opens the existing window of
 * an already joined channel or sends a join request. Back returns to the screen given at
 * construction, and the typed name is saved back only when a new join is sent.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;
import com.rallelio.SettingsStore;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class JoinChannelForm extends BaseForm
{
	/**
	 * Channel names are limited to 20 characters.
	 */
	private TextField channelField = new TextField("Channel: ","",20,TextField.ANY);
	private Command joinCommand = new Command("Join",Command.OK,1);
	private Command backCommand = new Command("Back",Command.BACK,1);
		
	public JoinChannelForm(Displayable previous)
	{
		super("Join New Channel...",previous);
		
		this.append(channelField);
		
		this.addCommand(joinCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);		
		
		loadChannelName();
	}

	private void loadChannelName()
	{
		channelField.setString(SettingsStore.getInstance().get(SettingsStore.channelNameKey));
	}
	
	private void saveChannelName()
	{
		SettingsStore.getInstance().put(SettingsStore.channelNameKey,channelField.getString());
	}

	public void commandAction(Command command, Displayable displayable)
	{		
		if (command == backCommand) 
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
		else if (command == joinCommand)
		{
			if (!validateInput())
				return;
			
			String channelName = channelField.getString();
			
			// An already joined channel is just shown again; nothing is sent and the saved name
			// stays as it was.
			if (KIRC.getInstance().getConnection().isJoined(channelName))
				KIRC.getInstance().getController().showWindow(channelName);
			else
			{
				// save join-channel name
				saveChannelName();
			
				KIRC.getInstance().getConnection().joinChannel(channelName);
			}
		}
	}	
	
	private boolean validateInput()
	{
		String msg = null;
		// Only an empty name is rejected; the alert is shown and the form stays open.
		if (channelField.getString().equals(""))
			msg = "Channel Name not specified!";	
	
		if (msg != null)
		{
			KIRC.getInstance().getController().showAlert(
				new Alert("Warning",msg,null,AlertType.WARNING));
								
			return false;
		}
		
		return true;
	}
}
