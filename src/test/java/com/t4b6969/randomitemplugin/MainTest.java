/*
 * Runs the plug-in in the stub server and checks what the console and players are told by
 * capturing standard output. type() returns only the text printed for the lines it is given. A
 * second start() builds a new server over the same temporary folder, so the list saved by the
 * first server must be read back from disk.
 */
package com.t4b6969.randomitemplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    private static final String ALEX_GETS = "[Alex] You received [ItemStack[type=DIAMOND, amount=1]]\n";
    /**
     * Sent when onCommand returns false: the plugin.yml usage, with <command> replaced by the
     * typed name.
     */
    private static final String USAGE = "[Steve] /randomitem <on|off|add|remove> [player]\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void capture() {
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void release() {
        System.setOut(stdout);
    }

    private void start() throws Exception {
        server = new Server(getClass().getClassLoader(), folder.getRoot());
    }

    private String type(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    @Test
    public void listIsKeptAndOnlyOnlineListedPlayersGetItems() throws Exception {
        start();
        String said = type("join Steve op", "Steve: randomitem add Alex", "Steve: randomitem add Alex",
                "Steve: randomitem add Steve", "Steve: randomitem add Bob", "Steve: randomitem remove Bob",
                "Steve: randomitem remove Bob");
        assertTrue(said.contains("Alex has been added"));
        assertTrue(said.contains("Alex is already in"));
        assertTrue(said.contains("Bob has been removed"));
        assertTrue(said.contains("Bob is not in"));
        // Bob was removed and Steve never joins this server, so only Alex is both online and
        // listed.
        start();
        assertEquals(ALEX_GETS, type("join Alex", "join Bob", "tick 1"));
        // The first hand-out falls on tick 0 and the next on tick 2400, so the period is 2400
        // ticks.
        assertEquals("", type("tick 2399"));
        assertEquals(ALEX_GETS, type("tick 1"));
    }

    @Test
    public void onlyAnOperatorSwitchesTheHandout() throws Exception {
        start();
        type("join Steve op", "join Alex", "Steve: randomitem add Alex");
        // The unprefixed line comes from the console, not a player, and Alex is no operator, so
        // neither switches the hand-out off and the tick still gives Alex an item.
        String said = type("randomitem off", "Alex: randomitem off", "tick 1");
        assertTrue(said.contains("only be used by players"));
        assertTrue(said.contains("[Alex] You don't have permission"));
        assertTrue(said.endsWith(ALEX_GETS));
        // Ticks 1 to 2400 reach the next due tick, so output that ends with the reply shows
        // nothing was handed out.
        assertTrue(type("Steve: randomitem off", "tick 2400").endsWith("disabled.\n"));
        assertTrue(type("Steve: randomitem on", "tick 2400").endsWith(ALEX_GETS));
        assertEquals(USAGE.repeat(3), type("Steve: randomitem", "Steve: randomitem add", "Steve: randomitem on Alex"));
    }
}
