package com.rallelio;

import app.event.Channel;
import app.event.Connection;
import app.event.EventAdapter;
import app.event.EventListener;
import app.event.ServerEvent;
import app.event.User;

import com.rallelio.ui.ChannelListScreen;
import com.rallelio.ui.ChatWindow;
import com.rallelio.ui.ConsoleScreen;
import com.rallelio.ui.MainForm;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * This controller listens for various IRC events to control the next
 * anticipated screen.
 */
public class ChatController {
    /**
     * windows maps a channel name to its ChatWindow. channelListScreen lists the same names, so the
     * code adds and removes entries in both together.
     */
    private Hashtable windows = new Hashtable();
    private ConsoleScreen statusScreen = new ConsoleScreen();
    private MainForm mainForm = new MainForm();
    private ChannelListScreen channelListScreen = new ChannelListScreen();
    private EventListener eventListener = new IrcEventAdapter();
    
    public ChatController() {
        mainForm.onDisconnected(); // initialize the ui controls
    }

    public void showMainForm() {
        KIRC.getInstance().showScreen(mainForm);
    }

    /**
     * The listener is registered before connect so that no event from this connection is missed.
     * The status screen is cleared for each new session.
     */
    public void attach(Connection connection) {
        connection.addEventListener(eventListener);

        // not connected yet, so reset the status window for the new session
        statusScreen.clear();
        mainForm.startConnecting();
        connection.connect(KIRC.getInstance().getUser());
    }

    public void detach(Connection connection) {
        // Only stops events. Open windows and the channel list stay as they are.
        connection.removeEventListener(eventListener);
    }

    public void removeChannel(Channel channel) {
        String name = channel.getName();
        windows.remove(name);
        channelListScreen.removeChannel(name);

        // When no window is left, the main form is shown.
        if (windows.size() == 0)
            showMainForm();
        else
            showWindow( (String) windows.keys().nextElement() );
    }

    public void showStatus(Displayable previous) {
        statusScreen.setPreviousScreen(previous);
        KIRC.getInstance().showScreen(statusScreen);
    }

    public void showChannelList(Displayable previous) {
        channelListScreen.setPreviousScreen(previous);
        KIRC.getInstance().showScreen(channelListScreen);
    }

    public void showAlert(Alert alert) {
        // Timeout is 7000 ms. Display.setCurrent with an Alert returns to the previous screen once
        // the alert ends.
        alert.setTimeout(7000);
        KIRC.getInstance().showScreen(alert);
    }

    public void showWindow(String channelName) {
        ChatWindow chatWindow = (ChatWindow) windows.get(channelName);
        // An unknown channel name leaves the current screen unchanged.
        if (chatWindow != null)
            KIRC.getInstance().showScreen(chatWindow);
    }

    private class IrcEventAdapter extends EventAdapter {
        public void onDisconnected(ServerEvent evt) {
            updateMainForm(false);
        }

        public void onConnected(ServerEvent evt) {
            // Every new connection empties the windows and the channel list, so entries from an
            // earlier session do not remain.
            channelListScreen.clearChannels(); // just in case they're messed up
            windows.clear();
            updateMainForm(true);
        }

        /**
         * The host's command list is not safe against other threads, so the main form's commands
         * change on the display's event thread, the one that also shows the form.
         */
        private void updateMainForm(final boolean connected) {
            Display.getDisplay(KIRC.getInstance()).callSerially(new Runnable() {
                public void run() {
                    if (connected)
                        mainForm.onConnected();
                    else
                        mainForm.onDisconnected();
                    showMainForm();
                }
            });
        }

        public void onChannelJoined(ServerEvent evt) {
            Channel channel = evt.getChannel();
            ChatWindow cw = new ChatWindow(mainForm, channel);

            // Windows are keyed by channel name, so joining a channel with the same name replaces
            // the earlier window.
            windows.put(channel.getName(), cw);
            channelListScreen.appendChannel(channel.getName());

            KIRC.getInstance().showScreen(cw);
        }

        public void onNotice(ServerEvent evt) {
            statusScreen.appendLine(evt.getText());
        }

        public void onWhois(ServerEvent evt) {
            User user = evt.getSession();
            StringBuffer buffer = new StringBuffer();

            buffer.append("Nick: " + user.getNick() + "\n");
            buffer.append("Host: " + user.getHost() + "\n");
            buffer.append("Idle: " + user.getIdle());

            Alert alert = new Alert("Who Is", buffer.toString(), null,
                AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            KIRC.getInstance().showScreen(alert);
        }
    }
}
