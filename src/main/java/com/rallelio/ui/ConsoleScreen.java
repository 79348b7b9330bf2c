/*
 * Holds a text log in one 10000-character text field: appendLine adds lines at the end, Clear
 * empties it, and Back returns to the screen last set with setPreviousScreen.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ConsoleScreen extends Form implements CommandListener 
{
	/**
	 * Stays null until setPreviousScreen is called.
	 */
	private Displayable previousScreen = null;
	
	private TextField output = new TextField("Console",null,10000,TextField.ANY);
	
	private Command clearCommand = new Command("Clear",Command.ITEM,1);
	private Command backCommand = new Command("Back",Command.BACK,1);	
	
	public ConsoleScreen()
	{
		super("Console");
		
		this.append(output);
		this.addCommand(clearCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == clearCommand)
		{
			this.clear();
		}
		else if (command == backCommand) 
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
	}
	
	public void setPreviousScreen(Displayable previous)
	{
		previousScreen = previous;
	}
	
	public void appendLine(String text)
	{
		// The line is appended at the current end of the field. The oldest lines give way first
		// when the text would exceed the field's 10000-character capacity.
		int excess = output.size() + text.length() + 1 - output.getMaxSize();
		if (excess > 0)
			output.delete(0,output.getString().indexOf('\n',excess - 1) + 1);
		output.insert(text + "\n",output.size());
	}
	
	public void clear()
	{		
		output.setString(""); 
	}
}
