/*
 * Drives the k-IRC MIDlet end to end through its LCDUI screens, with the app connecting to an IRC
 * server at HOST and PORT and Peer objects acting as other users on it. Static helpers read and
 * fill form items by index, collect command labels, press commands, and poll with waitFor until a
 * screen, a status text or a window line appears. The tests run in name order because they share
 * one MIDlet, the cached main form and the state earlier jobs leave behind: the connection, joined
 * channels and saved settings. job13 ends the MIDlet, so it has to come last.
 */
package com.rallelio;

import static com.rallelio.Harness.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.rallelio.ui.AboutForm;
import com.rallelio.ui.ChannelListScreen;
import com.rallelio.ui.ChatWindow;
import com.rallelio.ui.ConsoleScreen;
import com.rallelio.ui.JoinChannelForm;
import com.rallelio.ui.LoginForm;
import com.rallelio.ui.MainForm;
import com.rallelio.ui.MessageForm;
import com.rallelio.ui.UserListScreen;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The jobs of the MIDlet, one test a job, each driving the screens as a user's key presses do.
 * They share one MIDlet; Exit runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KircTest {
    /** The main form, the MIDlet's first screen. */
    static MainForm main;

    /** 25 lines of this text pass the 10000 characters that a window or the Console holds. */
    static final String LONG = new String(new char[400]).replace('\0', 'x');

    @BeforeClass
    public static void start() throws Exception {
        // Launches the MIDlet once for the whole class; the main form is kept so helpers can
        // compare the current screen against it and read its status items from any screen.
        startMidlet();
        main = waitForScreen(MainForm.class);
    }

    /** Shows the main form unless it shows already. */
    static MainForm mainForm() throws Exception {
        // Compares by identity, so any other current screen, an alert or a chat window alike,
        // makes the controller bring the main form back; the wait then returns it only once it is
        // displayed.
        if (current() != main)
            KIRC.getInstance().getController().showMainForm();
        return waitForScreen(MainForm.class);
    }

    /**
     * Casts the item at that index, so a non-StringItem fails with ClassCastException; on the main
     * form, index 0 holds the connection status and index 1 the "User: nick" line.
     */
    static String text(Form form, int index) {
        return ((StringItem) form.get(index)).getText();
    }

    /**
     * Field order on LoginForm, as job03 reads it: server, port, nick, alt nick, then two name
     * fields.
     */
    static TextField field(Form form, int index) {
        return (TextField) form.get(index);
    }

    /**
     * Gives the labels in the order commands() lists them; callers only test membership, so that
     * order does not matter.
     */
    static List<String> labels(Displayable screen) {
        List<String> labels = new ArrayList<String>();
        for (Command command : commands(screen))
            labels.add(command.getLabel());
        return labels;
    }

    static void waitForStatus(String status) throws Exception {
        // Reads status item 0 of the main form itself, not the current screen, so the wait works
        // while another screen is shown.
        waitFor(() -> status.equals(text(main, 0)), status);
    }

    static void login(String server, String port) throws Exception {
        // The Connect command comes back only after the app has dropped the link, so pressing it
        // earlier would find no such command.
        waitFor(() -> labels(main).contains("Connect"), "Connect");
        press(mainForm(), "Connect");
        LoginForm login = waitForScreen(LoginForm.class);
        // Only the server and port are set; the nick fields keep their stored values, so the nick
        // saved in job03 is reused.
        field(login, 0).setString(server);
        field(login, 1).setString(port);
        press(login, "Login");
    }

    static void connect() throws Exception {
        // Skips the login when the status already reads connected, which lets every test call this
        // before it needs a link.
        if (!text(main, 0).equals("< Connected! >")) {
            login(HOST, "" + PORT);
            waitForStatus("< Connected! >");
        }
    }

    static ChatWindow join(String channel) throws Exception {
        connect();
        press(mainForm(), "Join Channel");
        JoinChannelForm form = waitForScreen(JoinChannelForm.class);
        field(form, 0).setString(channel);
        press(form, "Join");
        // Uses startsWith because a topic is appended to the title after a dash, as job07 shows
        // with "#traffic-news"; if the channel is joined already, the same window comes back
        // (job06).
        waitFor(() -> current() instanceof ChatWindow && current().getTitle().startsWith(channel), channel + "'s window");
        return (ChatWindow) current();
    }

    static void waitForLine(TextBox window, String line) throws Exception {
        // The trailing newline makes the match run to the line's end, so "alice>hello" does not
        // match a line "alice>hello there".
        waitFor(() -> window.getString().contains(line + "\n"), line);
    }

    static String nick() {
        // Read from the connection because it may be the alt nick kIRC321 when kIRC123 is taken,
        // as in job04.
        return KIRC.getInstance().getConnection().getNick();
    }

    /** The peer opens the channel, and so is its operator, before the user joins it. */
    static ChatWindow joinAfter(Peer op, String channel) throws Exception {
        // Waiting for the echoed JOIN makes sure the channel exists with the peer as its first
        // member before the user joins.
        op.send("JOIN " + channel);
        op.expect("JOIN");
        return join(channel);
    }

    /** Shows the window's Users List once it holds the number of names. */
    static UserListScreen users(ChatWindow window, int names) throws Exception {
        press(window, "Users List");
        UserListScreen users = waitForScreen(UserListScreen.class);
        // The names arrive asynchronously, so the count is polled instead of read once.
        waitFor(() -> users.size() == names, names + " names");
        return users;
    }

    /**
     * Fully qualified because java.util.List is imported under the same simple name.
     */
    static List<String> entries(javax.microedition.lcdui.List list) {
        List<String> entries = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++)
            entries.add(list.getString(i));
        return entries;
    }

    static void select(javax.microedition.lcdui.List list, String entry) {
        // An entry that is absent gives index -1, which setSelectedIndex rejects with
        // IndexOutOfBoundsException.
        list.setSelectedIndex(entries(list).indexOf(entry), true);
    }

    @Test
    public void job01Start() throws Exception {
        mainForm();
        assertEquals("< Not Connected! >", text(main, 0));
        // A fresh start offers exactly four commands; Join Channel and Disconnect appear only once
        // connected.
        assertEquals(4, labels(main).size());
        assertTrue(labels(main).containsAll(asList("Connect", "Console", "About...", "Exit")));
        assertEquals("kIRC123", SettingsStore.getInstance().get(SettingsStore.nickKey));
    }

    @Test
    public void job02About() throws Exception {
        press(mainForm(), "About...");
        AboutForm about = waitForScreen(AboutForm.class);
        assertTrue(text(about, 0).startsWith("k-IRC v1.1\n"));
        press(about, "Ok");
        waitForScreen(MainForm.class);
    }

    @Test
    public void job03LogIn() throws Exception {
        press(mainForm(), "Connect");
        LoginForm login = waitForScreen(LoginForm.class);
        // The expected values of all six login fields, in form order, before anything is typed.
        String[] defaults = { "", "6667", "kIRC123", "kIRC321", "k-IRC User", "Full Name" };
        for (int i = 0; i < defaults.length; i++)
            assertEquals(defaults[i], field(login, i).getString());

        // The nick is changed, but with no server address the login stops at a warning, and the
        // stored nick stays kIRC123, so nothing is saved when the check fails.
        field(login, 2).setString("someone");
        press(login, "Login");
        Alert warning = waitForScreen(Alert.class);
        assertEquals("Warning", warning.getTitle());
        assertEquals("Server Address/IP not specified!", warning.getString());
        assertEquals("kIRC123", SettingsStore.getInstance().get(SettingsStore.nickKey));

        field(login, 0).setString(HOST);
        // A port of "-" does not block the connection, and the port field reads 6667 once more
        // after login.
        field(login, 1).setString("-");
        field(login, 2).setString("kIRC123");
        press(login, "Login");
        waitForStatus("< Connected! >");
        mainForm();
        assertEquals("User: kIRC123", text(main, 1));
        assertTrue(labels(main).containsAll(asList("Join Channel", "Active Channels", "Disconnect")));
        assertFalse(labels(main).contains("Connect"));
        assertEquals("6667", field(login, 1).getString());

        // the settings come back in a form built after the store is opened again
        SettingsStore.getInstance().close();
        SettingsStore.getInstance().open();
        LoginForm again = new LoginForm(main);
        assertEquals(HOST, field(again, 0).getString());
        assertEquals("6667", field(again, 1).getString());

        // the server's PING comes after 5 idle seconds and wants a PONG within 5 more
        Thread.sleep(11000);
        // Still connected after 11 seconds, which is past the server's PING and its 5-second PONG
        // deadline.
        assertEquals("< Connected! >", text(main, 0));
    }

    @Test
    public void job04Disconnect() throws Exception {
        connect();
        press(mainForm(), "Disconnect");
        waitForStatus("< Not Connected! >");
        waitFor(() -> labels(main).contains("Connect"), "Connect");

        // Port 0 picks a free port; the test owns this socket, so it decides what the fake server
        // says.
        try (ServerSocket silent = new ServerSocket(0)) {
            // a server that takes the link and says nothing: Cancel while connecting
            login(HOST, "" + silent.getLocalPort());
            // accept blocks until the MIDlet connects, so the status read next finds it still
            // connecting.
            Socket link = silent.accept();
            mainForm();
            assertEquals("< Connecting... >", text(main, 0));
            // While connecting, the main form holds three items.
            assertEquals(3, main.size());
            press(main, "Cancel");
            waitForStatus("< Not Connected! >");
            link.close();

            // a server that welcomes the user and closes the link
            login(HOST, "" + silent.getLocalPort());
            link = silent.accept();
            OutputStream out = link.getOutputStream();
            // The 001 welcome line alone is enough for the app to report connected; closing the
            // link from this side then brings the status back to not connected.
            out.write(":test 001 kIRC123 :Welcome\r\n".getBytes());
            waitForStatus("< Connected! >");
            link.close();
            waitForStatus("< Not Connected! >");
        }
        // no server at the address
        int closedPort;
        try (ServerSocket gone = new ServerSocket(0)) {
            // Leaving the block closes the socket and frees the port, so the login finds nothing
            // listening there.
            closedPort = gone.getLocalPort();
        }
        login(HOST, "" + closedPort);
        waitForStatus("< Not Connected! >");

        // connecting again, while another user has the nick: the alt-nick is used
        try (Peer holder = new Peer("kIRC123")) {
            login(HOST, "" + PORT);
            waitForStatus("< Connected! >");
            assertEquals("User: kIRC321", text(mainForm(), 1));
        }
        press(mainForm(), "Disconnect");
        waitForStatus("< Not Connected! >");
    }

    @Test
    public void job05Console() throws Exception {
        connect();
        try (Peer alice = new Peer("alice")) {
            // A private message sent before the Console opens must still show in its output as
            // "*alice* psst".
            alice.send("PRIVMSG " + nick() + " :psst");
            press(mainForm(), "Console");
            ConsoleScreen console = waitForScreen(ConsoleScreen.class);
            TextField output = field(console, 0);
            waitFor(() -> output.getString().contains("*alice* psst\n"), "the private message");
            assertTrue(output.getString(), output.getString().contains("Welcome to the local k-IRC server\n"));
            // past its capacity the oldest lines give way
            for (int i = 0; i < 25; i++)
                alice.send("PRIVMSG " + nick() + " :" + i + LONG);
            // Each line is over 400 characters, so 25 of them pass the 10000-character capacity
            // and push the welcome line out.
            waitFor(() -> output.getString().endsWith("*alice* 24" + LONG + "\n"), "the last line");
            assertFalse(output.getString().contains("Welcome to the local k-IRC server"));
            press(console, "Clear");
            // Clear empties the field at once, so no waiting is needed.
            assertEquals("", output.getString());
            press(console, "Back");
            waitForScreen(MainForm.class);
        }
    }

    @Test
    public void job06Join() throws Exception {
        connect();
        press(mainForm(), "Join Channel");
        JoinChannelForm form = waitForScreen(JoinChannelForm.class);
        // The field starts with the stored channel name; an empty name brings a warning instead of
        // a join.
        assertEquals("#kIRC", field(form, 0).getString());
        field(form, 0).setString("");
        press(form, "Join");
        assertEquals("Warning", waitForScreen(Alert.class).getTitle());

        ChatWindow window = join("#kIRC");
        assertEquals("#kIRC", window.getTitle());
        waitForLine(window, "Now talking in #kIRC");
        // The user is alone in the channel and so holds the op sign.
        assertEquals(asList("@" + nick()), entries(users(window, 1)));
        assertEquals("#kIRC", SettingsStore.getInstance().get(SettingsStore.channelNameKey));

        mainForm();
        // A second join of a channel already joined gives back the same window object.
        assertSame(window, join("#kIRC"));
    }

    @Test
    public void job07ChannelTraffic() throws Exception {
        // This window on #kIRC receives carol's JOIN and QUIT, while the #traffic window must not
        // get the quit line (checked near the end).
        ChatWindow other = join("#kIRC");
        try (Peer alice = new Peer("alice"); Peer bob = new Peer("bob"); Peer carol = new Peer("carol")) {
            ChatWindow window = joinAfter(alice, "#traffic");
            String me = nick();
            UserListScreen users = users(window, 2);
            assertTrue(entries(users).containsAll(asList("@alice", me)));

            bob.send("JOIN #traffic");
            waitForLine(window, "bob has joint #traffic");
            alice.send("PRIVMSG #traffic :hello");
            waitForLine(window, "alice>hello");
            // A CTCP ACTION framed by \001 shows as "*alice waves" instead of "alice>".
            alice.send("PRIVMSG #traffic :\001ACTION waves\001");
            waitForLine(window, "*alice waves");
            // each mode letter that takes a parameter takes the next one
            alice.send("MODE #traffic +lo 9 " + me);
            waitForLine(window, "alice gives operator rights to " + me);
            waitFor(() -> entries(users).contains("@" + me), "the op sign");
            // One MODE line yields two window lines: o takes the nick and b takes the mask.
            alice.send("MODE #traffic -o+b " + me + " carol!*@*");
            waitForLine(window, "alice took operator rights from " + me);
            waitFor(() -> entries(users).contains(me), "no op sign");
            waitForLine(window, "carol!*@* was banned by alice");
            alice.send("TOPIC #traffic :news");
            // The new topic appears in the window title after a dash.
            waitFor(() -> "#traffic-news".equals(window.getTitle()), "the topic in the title");
            bob.send("NICK bobby");
            waitForLine(window, "bob is now known as bobby");
            alice.send("KICK #traffic bobby :out");
            waitForLine(window, "bobby was kicked by alice");
            carol.send("JOIN #kIRC");
            waitForLine(other, "carol has joint #kIRC");
            carol.send("QUIT :bye");
            waitForLine(other, "carol has quit IRC (\"bye\")");
            // past the window's capacity the oldest lines give way
            for (int i = 0; i < 25; i++)
                alice.send("PRIVMSG #traffic :" + i + LONG);
            waitForLine(window, "alice>24" + LONG);
            assertFalse(window.getString().contains("Now talking in #traffic"));
            alice.send("PART #traffic");
            waitForLine(window, "alice has left #traffic");
            // users is the same screen object shown earlier; after the kick and the part it lists
            // only the user.
            assertEquals(asList(me), entries(users));
            assertFalse(window.getString().contains("carol has quit"));
        }
    }

    @Test
    public void job08SendToChannel() throws Exception {
        try (Peer alice = new Peer("alice")) {
            ChatWindow window = joinAfter(alice, "#send");
            press(window, "Send Message");
            MessageForm form = waitForScreen(MessageForm.class);
            assertEquals("To #send :", field(form, 0).getLabel());
            // Sending with an empty field brings an alert instead of a message.
            press(form, "Send");
            assertEquals("No message to send!", waitForScreen(Alert.class).getString());
            field(form, 0).setString("hi all");
            press(form, "Send");
            // expect returns the line the peer received; endsWith is used because the server puts
            // a prefix before the command.
            assertTrue(alice.expect("PRIVMSG").endsWith("PRIVMSG #send :hi all"));
            // The user's own message is written into the window under the user's nick.
            waitForLine(window, nick() + ">hi all");
        }
    }

    @Test
    public void job09PrivateMessage() throws Exception {
        try (Peer alice = new Peer("alice")) {
            UserListScreen users = users(joinAfter(alice, "#private"), 2);
            select(users, "@alice");
            press(users, "Private Msg.");
            MessageForm form = waitForScreen(MessageForm.class);
            // The label keeps the "@" from the list entry, while the PRIVMSG below goes to the
            // bare nick.
            assertEquals("To '@alice' :", field(form, 0).getLabel());
            field(form, 0).setString("psst");
            press(form, "Send");
            assertTrue(alice.expect("PRIVMSG").endsWith("PRIVMSG alice :psst"));

            // The user's entry gets the op sign first, so it reads "@nick", the same form as
            // alice's.
            alice.send("MODE #private +o " + nick());
            waitFor(() -> entries(users).contains("@" + nick()), "the user's op sign");
            select(users, "@" + nick());
            press(users, "Private Msg.");
            Thread.sleep(300);
            // Messaging oneself opens no form: after 300 ms the Users List is still current.
            assertSame(users, current());
        }
    }

    @Test
    public void job10UserInfo() throws Exception {
        try (Peer alice = new Peer("alice")) {
            UserListScreen users = users(joinAfter(alice, "#whois"), 2);
            select(users, "@alice");
            press(users, "User Info.");
            Alert alert = waitForScreen(Alert.class);
            assertEquals("Who Is", alert.getTitle());
            // Idle is matched as any run of digits because its value depends on timing.
            assertTrue(alert.getString(), alert.getString().matches("Nick: alice\nHost: 127.0.0.1\nIdle: \\d+"));
        }
    }

    @Test
    public void job11ActiveChannels() throws Exception {
        // #kIRC is still joined from earlier tests, so this join returns its existing window.
        join("#kIRC");
        ChatWindow window = join("#active");
        press(mainForm(), "Active Channels");
        ChannelListScreen list = waitForScreen(ChannelListScreen.class);
        assertTrue(entries(list).containsAll(asList("#kIRC", "#active")));
        select(list, "#active");
        press(list, "Select");
        assertSame(window, waitForScreen(ChatWindow.class));
        press(window, "Active Channels");
        // Back from the channel list returns to the window it was opened from, not the main form.
        press(waitForScreen(ChannelListScreen.class), "Back");
        assertSame(window, waitForScreen(ChatWindow.class));
    }

    @Test
    public void job12PartChannel() throws Exception {
        try (Peer alice = new Peer("alice")) {
            ChatWindow kicked = joinAfter(alice, "#kick");
            alice.send("KICK #kick " + nick() + " :out");
            // A kick both removes the channel from the connection and closes its window.
            waitFor(() -> !KIRC.getInstance().getConnection().isJoined("#kick"), "the kick");
            waitFor(() -> current() != kicked, "the window to close");
        }
        press(mainForm(), "Active Channels");
        ChannelListScreen list = waitForScreen(ChannelListScreen.class);
        assertFalse(entries(list).contains("#kick"));

        // each part shows the next window; when none is left, the main form
        for (String name : entries(list)) {
            KIRC.getInstance().getController().showWindow(name);
            waitFor(() -> current().getTitle().startsWith(name), name + "'s window");
            press("Part Channel");
            waitFor(() -> !KIRC.getInstance().getConnection().isJoined(name), name + " parted");
            // The channel list updates in place as each channel is parted.
            assertFalse(entries(list).contains(name));
            // When the last channel is parted, the main form is shown instead; the wait after the
            // loop checks that.
            if (list.size() > 0)
                waitFor(() -> current() instanceof ChatWindow && !current().getTitle().startsWith(name), "the next window");
        }
        waitForScreen(MainForm.class);
    }

    @Test
    public void job13Exit() throws Exception {
        // The instance is held so the wait can ask for this MIDlet's context after Exit.
        KIRC midlet = KIRC.getInstance();
        press(mainForm(), "Exit");
        // MIDletBridge gives no context for the MIDlet once it has ended.
        waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null, "the MIDlet to end");
    }
}
