/*
 * Shows a static about screen: the constructor joins several newline-terminated lines into one
 * StringItem, and the Ok command returns to the screen given at construction.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public class AboutForm extends BaseForm
{
	private Command okCommand = new Command("Ok",Command.OK,1);
			
	public AboutForm(Displayable previous)
	{
		super("About k-IRC...",previous);
		
		StringBuffer sb = new StringBuffer();
		sb.append("k-IRC v1.1\n");
		sb.append("This is an IRC client for J2ME Platform (CLDC1.0/MIDP1.0)\n");
		sb.append("For more information on copyright, license, requirements, etc., please refer to 'Readme.txt' file bundled in the distribution package.\n");
		sb.append("Copyright @ 2002-2003 Sam Example(sam@mail.example)\n");
		
		// A null label leaves only the joined text visible; the trailing newlines put each
		// appended sentence on its own line.
		this.append(new StringItem(null,sb.toString()));
		
		this.addCommand(okCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable)
	{		
		if (command == okCommand) 
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
	}	
}
