/*
 * Checks the channel directory against the test server: three peers fill channels with one, two
 * and three members, a Connection registers, and a Channel2 bounded by 1 and 3 lists the channels.
 * Only the two-member channel may appear, with its listed count and topic.
 */
package com.rallelio;

import static com.rallelio.Harness.*;
import static org.junit.Assert.*;

import app.event.Channel;
import app.event.Channel2;
import app.event.Connection;
import app.event.EventAdapter;
import app.event.ItemListener;
import app.event.ServerEvent;
import app.event.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The channel directory, a public call with no screen: the server's channel list, within the
 * user-count bounds.
 */
public class ChannelDirectoryTest {
    @Test
    public void listsTheChannelsStrictlyBetweenTheBounds() throws Exception {
        // Starts the server once per run; the peers close on exit, each sending QUIT and waiting
        // for the server to close its link.
        startServer();
        try (Peer alice = new Peer("dira"); Peer bob = new Peer("dirb"); Peer carol = new Peer("dirc")) {
            alice.send("JOIN #dir1,#dir2,#dir3");
            alice.send("TOPIC #dir2 :two users");
            // Waiting for the TOPIC echo makes sure the topic is set before listing.
            alice.expect("TOPIC");
            bob.send("JOIN #dir2,#dir3");
            // The server handles a comma list in order, so seeing the last join confirms both.
            bob.expect("JOIN :#dir3");
            carol.send("JOIN #dir3");
            carol.expect("JOIN :#dir3");

            Connection connection = new Connection(HOST, PORT, "network", "title", "description");
            // A one-element array, since the listener needs a final local it can write; it runs on
            // the connection's reader thread.
            boolean[] connected = { false };
            connection.addEventListener(new EventAdapter() {
                public void onConnected(ServerEvent event) {
                    connected[0] = true;
                }
            });
            connection.connect(new User("dirlist", "dirlist2", "lister", "Lister"));
            // waitFor polls every 50 ms up to 200 times, about 10 seconds.
            waitFor(() -> connected[0], "the welcome");

            Channel2 directory = new Channel2(connection);
            directory.setLowerBound(1);
            directory.setUpperBound(3);
            List<Channel> added = new ArrayList<Channel>();
            directory.addListener(new ItemListener() {
                public void onItemAdded(Channel channel) {
                    added.add(channel);
                }

                public void onIndexChanged(int index) {
                }

                public void onCleared() {
                }
            });
            directory.reset();
            // The wait ends once the end-of-list reply reaches Connection.handleReply, which calls
            // setLoaded(true).
            waitFor(directory::isLoaded, "the end of the list");

            List<String> names = new ArrayList<String>();
            for (int i = 0; i < directory.getItemCount(); i++)
                names.add(directory.getItem(i).getName());
            assertTrue(names.toString(), names.contains("#dir2"));
            assertFalse(names.contains("#dir1"));
            assertFalse(names.contains("#dir3"));
            // Each listed channel must have reached the ItemListener exactly as often as it is
            // held.
            assertEquals(directory.getItemCount(), added.size());
            Channel two = directory.getItem(names.indexOf("#dir2"));
            // List entries carry the server's count, not -1, so getUserCount returns 2 rather than
            // a member count.
            assertEquals(2, two.getUserCount());
            assertEquals("two users", two.getTopic());
            connection.disconnect();
        }
    }
}
