/*
 * Lists a channel's nicks, with op-signed entries written as @nick, and opens a private message or
 * a whois request for the chosen entry. ChatWindow keeps the list current through addUser,
 * removeUser and hasUser, which all match a nick with or without the op sign.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import app.event.Channel;

public class UserListScreen extends List implements CommandListener
{
	private Displayable previousScreen;
	private Channel channel;

	private Command backCommand = new Command("Back",Command.BACK,1);
	private Command privateMsgCommand = new Command("Private Msg.",Command.ITEM,1);
	private Command userInfoCommand = new Command("User Info.",Command.ITEM,2);
	
	public UserListScreen(Channel channel, Displayable previous)
	{
		super("Users List",List.IMPLICIT);	
		
		this.channel = channel;
		this.previousScreen = previous;
		
		this.addCommand(backCommand);
		this.addCommand(privateMsgCommand);
		this.addCommand(userInfoCommand);
		this.setCommandListener(this);		
	}	

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == backCommand)
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
		else if ((command == List.SELECT_COMMAND) || (command == privateMsgCommand))
		{
			// -1 means the list is empty, so nothing opens.
			int selected = this.getSelectedIndex();
			if (selected == -1)
				return;

			String name = this.getString(selected);
				
			// Selecting one's own entry is skipped, with or without the op sign. The comparison
			// ignores case.
			String own = KIRC.getInstance().getConnection().getNick().toLowerCase();
			// Example: own nick Guest skips the entries guest and @GUEST but opens a form for any
			// other entry, with the entry text as target.
			if (!name.toLowerCase().equals("@" + own) && !name.toLowerCase().equals(own))
			{
				MessageForm messageForm = new MessageForm(channel,name,this);
				KIRC.getInstance().showScreen(messageForm);				
			}
		}
		else if (command == userInfoCommand)
		{	
			int selected = this.getSelectedIndex();
			if (selected == -1)
				return;

			String name = this.getString(selected);		
			
			// The entry text is passed as shown; the reply is not handled on this screen.
			channel.getConnection().requestWhois(name);
		}
	}

	public void addUser(String nick)
	{
		// A nick already listed in either form is not appended again.
		if (indexOfUser(nick) == -1)
			this.append(nick,null);
	}
	
	public void removeUser(String nick)
	{		
		int index = indexOfUser(nick);		
		if (index != -1)
			this.delete(index);				
	}

	public boolean hasUser(String nick)
	{
		return indexOfUser(nick) != -1;
	}
	
	private int indexOfUser(String nick)
	{
		// try both with or without op-sign
		for (int i = 0; i < this.size(); i++)
		{
			if (this.getString(i).equals(nick))
				return i;
			if (this.getString(i).equals("@" + nick))
				return i;
		}
		
		return -1;
	}
	
	public void clearUsers()
	{
		while (this.size() > 0)
			this.delete(0);
	}
}
