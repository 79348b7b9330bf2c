/*
 * Acts as the MIDlet entry point. The platform constructs it, and the constructor publishes it as
 * the shared instance. startApp opens the settings store and only then builds the ChatController
 * and shows the main form. destroyApp closes the store. setSession swaps the active connection,
 * detaching the controller from the old one before attaching it to the new one.
 */
package com.rallelio;

import app.event.Connection;
import app.event.User;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet main class.
 * 
 * @see javax.microedition.midlet.MIDlet
 */

public class KIRC extends MIDlet {
	private static KIRC instance = null;

	private Connection connection = null;

	private User user = null;

	private ChatController controller = null;

	public KIRC() {
		// getInstance returns null until the platform has constructed the MIDlet.
		instance = this;
	}

	protected void startApp() throws MIDletStateChangeException {
		try {
			SettingsStore.getInstance().open();
		}
		catch (Exception x) {
			x.printStackTrace();
			// If the store fails to open, startApp fails and no controller is created.
			throw new MIDletStateChangeException(
					"Database can not get initialized due to an error!");
		}

		controller = new ChatController();

		// and display base
		System.gc();
		controller.showMainForm();
	}

	protected void pauseApp() {
		System.gc();
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		System.gc();

		try {
			SettingsStore.getInstance().close();
		}
		catch (Exception x) {
			x.printStackTrace();
			throw new MIDletStateChangeException(
					"Database can not get closed due to an error!");
		}

		// Runs only when the store closed cleanly; if closing throws, the method leaves without
		// calling notifyDestroyed.
		notifyDestroyed();
	}

	public static KIRC getInstance() {
		return instance;
	}

	private Display getDisplay() {
		return Display.getDisplay(instance);
	}

	public void showScreen(Displayable displayable) {
		System.gc();
		getDisplay().setCurrent(displayable);
	}

	public void showAlert(Alert alert, Displayable next) {
		System.gc();
		// notify screen to display it
		getDisplay().setCurrent(alert, next);
	}

	public ChatController getController() {
		return controller;
	}

	public Connection getConnection() {
		return connection;
	}

	public User getUser() {
		return user;
	}

	public void setSession(Connection connection, User user) {
		System.gc();

		// The user is stored before attach runs, because attach calls connection.connect with
		// getUser().
		this.user = user;

		// controller is created in startApp, so setSession is only meant to run after startApp.
		if (this.connection != null) // detach from registered
			controller.detach(this.connection);

		this.connection = connection;

		// Passing a null connection detaches the old one without attaching anything.
		if (this.connection != null) // if we have a valid connection attach it
										// to controller
			controller.attach(this.connection);
	}
}
