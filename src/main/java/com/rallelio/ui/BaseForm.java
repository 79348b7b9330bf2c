/*
 * Common base for the forms here: it stores the screen to return to and leaves command handling to
 * each subclass, which registers itself as listener.
 */
package com.rallelio.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

abstract public class BaseForm extends Form implements CommandListener
{
	protected Displayable previousScreen = null;
	
	public BaseForm(String title, Displayable previous)
	{
		super(title);
		previousScreen = previous;
	}

	abstract public void commandAction(Command command, Displayable displayable);	
}
