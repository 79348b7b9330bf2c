package com.rallelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * What the tests share: the repository's ngircd, the MIDlet run by MicroEmulator in this JVM, key
 * presses on the current screen, and another IRC user on a plain socket.
 */
public class Harness {
    static final String HOST = "127.0.0.1";
    static final int PORT = 6667;

    private static Process server;

    /** Starts ngircd with irc/ngircd.conf once for the whole run. */
    static synchronized void startServer() throws Exception {
        // One server per JVM; synchronized, so that two callers cannot start two servers.
        if (server != null)
            return;
        new File("target").mkdirs();
        // -n keeps ngircd in the foreground, so the Process is the server itself and destroy stops
        // it. Its output goes to target/ngircd.log.
        server = new ProcessBuilder("/usr/sbin/ngircd", "-n", "-f", new File("irc/ngircd.conf").getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File("target/ngircd.log")).start();
        // Stops the server when the JVM exits, even after a failed test.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        waitFor(() -> {
            // The probe connection closes at once; it only shows that the port accepts
            // connections.
            try (Socket probe = new Socket(HOST, PORT)) {
                return true;
            } catch (IOException x) {
                return false;
            }
        }, "ngircd listening");
    }

    /** Starts the MIDlet once, as the host does, and waits for its main form. */
    static synchronized void startMidlet() throws Exception {
        startServer();
        if (KIRC.getInstance() == null)
            Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "com.rallelio.KIRC" });
        waitFor(() -> KIRC.getInstance() != null && current() != null, "the MIDlet's first screen");
    }

    static Displayable current() {
        return Display.getDisplay(KIRC.getInstance()).getCurrent();
    }

    static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        // 200 tries, 50 ms apart: about 10 seconds before the AssertionError.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for a screen of the given class to show and returns it. */
    static <T> T waitForScreen(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(current()), type.getSimpleName() + " to show (now " + current() + ")");
        return type.cast(current());
    }

    /** The screen's commands, as the host holds them. */
    static List<Command> commands(Displayable screen) {
        try {
            // getCommands is not public, so it is reached by reflection.
            Method method = Displayable.class.getDeclaredMethod("getCommands");
            method.setAccessible(true);
            List<Command> commands = new ArrayList<Command>();
            // Copied through toArray, so the returned list is the test's own.
            for (Object command : ((Vector<?>) method.invoke(screen)).toArray())
                commands.add((Command) command);
            return commands;
        } catch (ReflectiveOperationException x) {
            throw new AssertionError(x);
        }
    }

    static void press(String label) throws Exception {
        press(current(), label);
    }

    /**
     * Finds the command by its label on the screen and hands it to the screen's listener on the
     * host's event thread, as a key press does.
     */
    static void press(Displayable screen, String label) throws Exception {
        for (Command command : commands(screen))
            if (command.getLabel().equals(label)) {
                Method getter = Displayable.class.getDeclaredMethod("getCommandListener");
                getter.setAccessible(true);
                CommandListener listener = (CommandListener) getter.invoke(screen);
                boolean[] done = { false };
                // Runs on the host's event thread, as a key press would.
                Display.getDisplay(KIRC.getInstance()).callSerially(() -> {
                    try {
                        listener.commandAction(command, screen);
                    } finally {
                        // Set in finally, so the wait ends even when commandAction throws.
                        done[0] = true;
                    }
                });
                waitFor(() -> done[0], label + " to be handled");
                return;
            }
        // Reached only when no command on the screen has the label; the first match wins.
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Another IRC user, registered on the local server over a plain socket. */
    static class Peer implements AutoCloseable {
        final String nick;
        private final Socket socket;
        private final BufferedReader in;
        private final OutputStream out;

        Peer(String nick) throws IOException {
            this.nick = nick;
            socket = new Socket(HOST, PORT);
            // Reads give up after 10 seconds, so expect fails instead of hanging.
            socket.setSoTimeout(10000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = socket.getOutputStream();
            send("NICK " + nick);
            send("USER " + nick + " 0 * :" + nick);
            // The constructor returns only after the welcome, when the nick is registered.
            expect(" 001 ");
        }

        void send(String line) throws IOException {
            out.write((line + "\r\n").getBytes("UTF-8"));
            out.flush();
        }

        /** Reads until a line holds the text, and returns that line; answers the server's PINGs. */
        String expect(String text) throws IOException {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // "PING :abc" is answered with "PONG :abc".
                if (line.startsWith("PING"))
                    send("PONG" + line.substring(4));
                // Matches any line that holds the text. Lines read before it are dropped.
                if (line.contains(text))
                    return line;
            }
            throw new AssertionError("link closed before " + text);
        }

        /** Quits and waits for the server to close the link, so that the nick is free again. */
        public void close() throws IOException {
            send("QUIT");
            while (in.readLine() != null)
                ;
            socket.close();
        }
    }
}
