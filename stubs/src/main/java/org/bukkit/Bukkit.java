// Stand-in for the Bukkit API's static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getScheduler() {
        return server;
    }

    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }
}
