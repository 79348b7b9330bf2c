/*
 * Main screen: it shows connection status, holds the about, login and join forms, and swaps its
 * menu as the connection moves between connecting, connected and disconnected. startConnecting
 * adds an animated gauge driven by a Timer. onConnected and onDisconnected stop the gauge, remove
 * it and rebuild the command set. Commands lead to other screens or, for Cancel and Disconnect, to
 * the connection.
 */
package com.rallelio.ui;

import com.rallelio.KIRC;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

public class MainForm extends Form implements CommandListener
{	
	/**
	 * The three forms are built once with this screen as their previous screen, so their Back and
	 * Ok return here.
	 */
	private AboutForm aboutForm = new AboutForm(this);
	private LoginForm loginForm = new LoginForm(this);
	private JoinChannelForm joinForm = new JoinChannelForm(this);
	
	private Command connectCommand = new Command("Connect",Command.OK,1);
	private Command disconnectCommand = new Command("Disconnect",Command.CANCEL,1);	
	private Command cancelCommand = new Command("Cancel",Command.CANCEL,1);
	private Command joinChannelCommand = new Command("Join Channel",Command.ITEM,1);
	private Command activeChannelsCommand = new Command("Active Channels",Command.ITEM,2);
	private Command consoleCommand = new Command("Console",Command.ITEM,3);
	private Command aboutCommand = new Command("About...",Command.ITEM,4);
	private Command exitCommand = new Command("Exit",Command.BACK,1);

	private StringItem statusItem = new StringItem(null,null);
	private StringItem userItem = new StringItem(null,null);

	/**
	 * Non-interactive gauge with a maximum of 20; it sits on the form only while connecting.
	 */
	Gauge progressGauge = new Gauge(null,false,20,0);
	private TimerTask progressTask = null;
	private Timer progressTimer = new Timer();
	/**
	 * Position the gauge got when appended; stopProgress deletes the item at this index.
	 */
	private int gaugeIndex = -1;
	
	public MainForm()
	{
		super("k-IRC v1.1" );
		
		this.append(statusItem);
		this.append(userItem);
		
		addMenuCommands();
		
		// No Connect command is added here; it appears once onDisconnected runs.
		this.setCommandListener(this);
	}			

	private void addMenuCommands()
	{
		this.addCommand(consoleCommand);
		this.addCommand(aboutCommand);
		this.addCommand(exitCommand);		
	}
	
	private void removeMenuCommands()
	{
		this.removeCommand(consoleCommand);
		this.removeCommand(aboutCommand);
		this.removeCommand(exitCommand);
	}

	public void startConnecting()
	{
		setStatus("< Connecting... >");
				
		gaugeIndex = this.append(progressGauge);

		this.removeCommand(connectCommand);
		this.addCommand(cancelCommand);
		
		// Cancelling any earlier task keeps a single animation running on the shared Timer.
		if (progressTask != null)
			progressTask.cancel();
		progressTask = new TimerTask() {
			public void run() 
			{
				// Every 200 ms the value steps 0, 1, ... 19 and wraps back to 0, since the modulus
				// is the maximum of 20.
				progressGauge.setValue(
				(progressGauge.getValue() + 1) % progressGauge.getMaxValue());
			}
		};
		progressTimer.schedule(progressTask,0,200);
	}	
	
	public void onConnected()
	{
		setStatusDetail(
			"< Connected! >", "User: " +
			KIRC.getInstance().getConnection().getNick());		
			
		stopProgress();				
		
		// replace menu items
		
		removeMenuCommands();

		// The general commands are taken off before and added again after the connection commands,
		// so they always follow them.
		this.removeCommand(cancelCommand);
		this.addCommand(joinChannelCommand);
		this.addCommand(activeChannelsCommand);
		this.addCommand(disconnectCommand);
		
		addMenuCommands();
	}	
	
	public void onDisconnected()
	{
		setStatus("< Not Connected! >");
		
		stopProgress();		
		
        // replace menu items
        
        removeMenuCommands();
        				
		this.removeCommand(joinChannelCommand);
		this.removeCommand(activeChannelsCommand);
		this.removeCommand(disconnectCommand);
		// Cancel is removed too, which covers a disconnect that happens while still connecting.
		this.removeCommand(cancelCommand);
		this.addCommand(connectCommand);
		
		addMenuCommands();
	}
	
	private void stopProgress()
	{
		// The gauge was appended only when a task was started, so the delete is skipped when none
		// is running.
		if (progressTask != null)
		{
			progressTask.cancel();
			progressTask = null;
			
			progressGauge.setValue(0);
			
			this.delete(gaugeIndex);
		}
	}	
		
	public void commandAction(Command command, Displayable displayable)
	{		
		if (command == exitCommand)
		{
			KIRC.getInstance().notifyDestroyed();
		}
		else if (command == connectCommand)
		{			
			KIRC.getInstance().showScreen(loginForm);
		}
		else if (command == aboutCommand)
		{			
			KIRC.getInstance().showScreen(aboutForm);						
		}
		else if (command == joinChannelCommand)
		{			
			KIRC.getInstance().showScreen(joinForm);						
		}
		else if (command == activeChannelsCommand)
		{						
			KIRC.getInstance().getController().showChannelList(this);						
		}
		else if ((command == cancelCommand) ||
				 (command == disconnectCommand))
		{					
		    // Cancel while connecting and Disconnect once connected both close the connection.
		    KIRC.getInstance().getConnection().disconnect();
		}
		else if (command == consoleCommand)
		{					
		    KIRC.getInstance().getController().showStatus(this);
		}
	}	
	
	private void setStatus(String status)
	{
		setStatusDetail(status,"");
	}
	
	private void setStatusDetail(String status, String detail)
	{
		statusItem.setText(status);
		userItem.setText(detail);
	}
}
