/*
 * Lists the names of active channels and opens the chat window of the one picked. Entries are
 * added, removed or cleared from outside, and Back returns to whatever screen was last set through
 * setPreviousScreen.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ChannelListScreen extends List implements CommandListener
{
	/**
	 * Null until setPreviousScreen is called; Back shows whatever it holds at that moment.
	 */
	private Displayable previousScreen;

	private Command backCommand = new Command("Back",Command.BACK,1);
	private Command selectCommand = new Command("Select",Command.OK,1);

	public ChannelListScreen()
	{		
		super("Active Channels",List.IMPLICIT);	
		
		this.addCommand(backCommand);
		this.addCommand(selectCommand);
		this.setCommandListener(this);		
	}	
		
	public Displayable getPreviousScreen()
	{
		return previousScreen;
	}

	public void setPreviousScreen(Displayable previous)
	{
		previousScreen = previous;
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == backCommand)
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
		else if ((command == List.SELECT_COMMAND) || (command == selectCommand))
		{
			// An implicit list fires SELECT_COMMAND when an item is chosen; -1 means the list is
			// empty, so nothing opens.
			int selected = this.getSelectedIndex(); 
			if (selected != -1)
			{
				String channel = this.getString(selected); 				
				KIRC.getInstance().getController().showWindow(channel);						
			}
		}
	}

	public void appendChannel(String channel)
	{
		this.append(channel,null);		
	}
	
	public void removeChannel(String channel)
	{		
		// Only the first entry equal to the name is deleted; an absent name leaves the list
		// unchanged.
		for (int i = 0; i < this.size(); i++)
		{
			if (this.getString(i).equals(channel))
			{
				this.delete(i);
				break;
			}
		}		
	}
	
	public void clearChannels()
	{
		while (this.size() > 0)
			this.delete(0);
	}
}
