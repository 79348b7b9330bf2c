/*
 * Collects the server, port and identity fields for a login, prefilled from the settings store. On
 * Login it checks that every field is filled and turns the port text into a number. It then saves
 * all six values back, builds a Connection and a User from them, returns to the previous screen
 * and hands both to the application.
 */
package com.rallelio.ui;

import com.rallelio.AppInfo;
import com.rallelio.KIRC;
import com.rallelio.SettingsStore;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import app.event.Connection;
import app.event.User;

public class LoginForm extends BaseForm
{
	/**
	 * Text fields take at most 20 characters; the numeric port field holds up to 5 digits.
	 */
	private TextField serverField = new TextField("Server: ","",20,TextField.ANY);
	private TextField portField = new TextField("Port: ","",5,TextField.NUMERIC);
	private TextField nickField = new TextField("Nick: ","",20,TextField.ANY);
	private TextField altNickField = new TextField("Alt-Nick: ","",20,TextField.ANY);
	private TextField userNameField = new TextField("User Name: ","",20,TextField.ANY);
	private TextField fullNameField = new TextField("Full Name: ","",20,TextField.ANY);

	private Command loginCommand = new Command("Login",Command.OK,1);
	private Command backCommand = new Command("Back",Command.BACK,1);
		
	public LoginForm(Displayable previous)
	{
		super("Login to IRC...",previous);

		this.append(serverField);
		this.append(portField);
		this.append(nickField);
		this.append(altNickField);
		this.append(userNameField);
		this.append(fullNameField);

		this.addCommand(loginCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);

		loadSettings();		
	}

	/**
	 * The same six setting keys are read here and written in saveSettings, so each field
	 * round-trips through its own key.
	 */
	private void loadSettings()
	{
		serverField.setString(SettingsStore.getInstance().get(SettingsStore.serverAddressKey));
		portField.setString(SettingsStore.getInstance().get(SettingsStore.serverPortKey));
		nickField.setString(SettingsStore.getInstance().get(SettingsStore.nickKey));
		altNickField.setString(SettingsStore.getInstance().get(SettingsStore.altNickKey));
		userNameField.setString(SettingsStore.getInstance().get(SettingsStore.userNameKey));
		fullNameField.setString(SettingsStore.getInstance().get(SettingsStore.fullNameKey));
	}
	
	private void saveSettings()
	{
		SettingsStore.getInstance().put(SettingsStore.serverAddressKey,serverField.getString());
		SettingsStore.getInstance().put(SettingsStore.serverPortKey,portField.getString());
		SettingsStore.getInstance().put(SettingsStore.nickKey,nickField.getString());
		SettingsStore.getInstance().put(SettingsStore.altNickKey,altNickField.getString());
		SettingsStore.getInstance().put(SettingsStore.userNameKey,userNameField.getString());
		SettingsStore.getInstance().put(SettingsStore.fullNameKey,fullNameField.getString());
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == backCommand) 
		{
			KIRC.getInstance().showScreen(previousScreen);
		}
		else if (command == loginCommand)
		{
			if (!validateInput())
				return;
			
			int port = AppInfo.defaultPort;
			try
			{
				// A value such as 6697 is used as typed; text that does not parse falls back to
				// the default port.
				port = Integer.parseInt(portField.getString());
			}
			catch (NumberFormatException nfe)
			{
				// silently ignore
				// (use default port 6667)
				// and update displayed field...
				port = AppInfo.defaultPort;
				// Rewriting the field makes the saved setting and the screen agree with the port
				// actually used, since saveSettings runs after this.
				portField.setString("" + port);
			}
			
			// store settings
			saveSettings();
			
			// Only server and port go into the connection; the nick, alt-nick, user name and full
			// name fields form the User.
			Connection conn = new Connection(serverField.getString(),port,"network","title","description");
			User user = new User(nickField.getString(),altNickField.getString(),userNameField.getString(),fullNameField.getString());
			
			KIRC.getInstance().showScreen(previousScreen);
			KIRC.getInstance().setSession(conn,user);
		}
	}	
	
	private boolean validateInput()
	{
		String msg = null;
		// Fields are checked top to bottom and only the first empty one is reported; empty nick
		// and full name fields give just the nick message.
		if (serverField.getString().equals(""))
			msg = "Server Address/IP not specified!";
		else if (portField.getString().equals(""))
			msg = "Server Port not specified!";
		else if (nickField.getString().equals(""))
			msg = "Nick Name not specified!";
		else if (altNickField.getString().equals(""))
			msg = "Alt-Nick Name not specified!";
		else if (userNameField.getString().equals(""))
			msg = "User Name not specified!";
		else if (fullNameField.getString().equals(""))
			msg = "Full Name not specified!";
	
		// On a failed check the alert appears, nothing is saved and no connection is built.
		if (msg != null)
		{
			KIRC.getInstance().getController().showAlert(
				new Alert("Warning",msg,null,AlertType.WARNING));
								
			return false;
		}
		
		return true;
	}
}
