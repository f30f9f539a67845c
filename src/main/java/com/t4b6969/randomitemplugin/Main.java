/*
 * Periodically gives each listed player who is online an item drawn at random from the config's
 * random_items list. onEnable loads the config and database.yml, fills the in-memory name list
 * from the keys under "players", then schedules giveRandomItems on the server's main thread. The
 * randomitem command flips the shared enabled flag or adds and removes names, and every change to
 * the list rewrites database.yml from it. Each scheduled run skips names with no online player.
 */
package com.t4b6969.randomitemplugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Held only in memory, so distribution is back on after every restart.
     */
    private boolean enabled = true;
    /**
     * The add check keeps names unique, and the names match exactly as typed in the command.
     */
    private List<String> playersWithRandomItems = new ArrayList<>();
    private FileConfiguration config;
    private FileConfiguration databaseConfig;
    private File databaseFile;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        config = getConfig();

        databaseFile = new File(getDataFolder(), "database.yml");
        if (!databaseFile.exists()) {
            // Copies the bundled file only when none exists, so saved data is never overwritten.
            saveResource("database.yml", false);
        }
        databaseConfig = YamlConfiguration.loadConfiguration(databaseFile);

        // Needs databaseConfig loaded first, because the names come from it.
        loadPlayersWithRandomItems();

        // Defaults to 120 seconds, which becomes 2400 ticks; the first handout runs at once
        // because the initial delay is 0.
        int customInterval = config.getInt("interval", 120);

        // Interval is given in seconds; the scheduler counts in ticks (20 per second)
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, this::giveRandomItems, 0, 20 * customInterval);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("randomitem")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("This command can only be used by players.");
                return true;
            }

            Player player = (Player) sender;
            if (!player.hasPermission("randomitem.admin")) {
                player.sendMessage("You don't have permission to use this command.");
                return true;
            }

            // Any other argument count or subcommand falls through to return false, so Bukkit
            // shows the command's usage text.
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("on")) {
                    enabled = true;
                    player.sendMessage("Random item distribution is now enabled.");
                    return true;
                } else if (args[0].equalsIgnoreCase("off")) {
                    enabled = false;
                    player.sendMessage("Random item distribution is now disabled.");
                    return true;
                }
            } else if (args.length == 2) {
                // The name is not checked against known players, so offline or misspelled names
                // are stored as given.
                String playerName = args[1];

                if (args[0].equalsIgnoreCase("add")) {
                    if (addPlayerToRandomItemsList(playerName)) {
                        player.sendMessage("Player " + playerName + " has been added to the random item distribution list.");
                    } else {
                        player.sendMessage("Player " + playerName + " is already in the random item distribution list.");
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("remove")) {
                    if (removePlayerFromRandomItemsList(playerName)) {
                        player.sendMessage("Player " + playerName + " has been removed from the random item distribution list.");
                    } else {
                        player.sendMessage("Player " + playerName + " is not in the random item distribution list.");
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void loadPlayersWithRandomItems() {
        ConfigurationSection playersSection = databaseConfig.getConfigurationSection("players");
        if (playersSection != null) {
            // Only the top-level keys count as names; their values are ignored.
            playersWithRandomItems.addAll(playersSection.getKeys(false));
        }
    }

    private boolean addPlayerToRandomItemsList(String playerName) {
        if (!playersWithRandomItems.contains(playerName)) {
            playersWithRandomItems.add(playerName);
            savePlayersWithRandomItems();
            return true;
        }
        return false;
    }

    private boolean removePlayerFromRandomItemsList(String playerName) {
        if (playersWithRandomItems.remove(playerName)) {
            savePlayersWithRandomItems();
            return true;
        }
        return false;
    }

    private void savePlayersWithRandomItems() {
        // createSection replaces the whole section, so removed names vanish from the file; each
        // remaining name is stored with the value true.
        ConfigurationSection playersSection = databaseConfig.createSection("players");
        for (String playerName : playersWithRandomItems) {
            playersSection.set(playerName, true);
        }
        try {
            databaseConfig.save(databaseFile);
        } catch (IOException e) {
            // A failed save is only printed, and the in-memory list keeps the change.
            e.printStackTrace();
        }
    }

    private void giveRandomItems() {
        if (!enabled) {
            return;
        }

        for (String playerName : playersWithRandomItems) {
            Player player = Bukkit.getPlayerExact(playerName);
            if (player != null) {
                ItemStack randomItem = getRandomItem();
                // addItem returns whatever does not fit, and that map is ignored, so items a full
                // inventory cannot hold are not given.
                player.getInventory().addItem(randomItem);
            }
        }
    }

    private ItemStack getRandomItem() {
        List<Map<?, ?>> itemMaps = config.getMapList("random_items");
        // Requires random_items to hold at least one entry, because nextInt throws on a size of 0.
        Map<?, ?> randomItemMap = itemMaps.get(new Random().nextInt(itemMaps.size()));
        String randomItemKey = randomItemMap.get("item").toString();
        // An entry such as item DIAMOND with stack_size 3 yields 3 diamonds; with no stack_size
        // the stack is 64.
        int stackSize = randomItemMap.containsKey("stack_size") ? (int) randomItemMap.get("stack_size") : 64;

        // The key must match a Material enum name exactly; otherwise stone is given in the same
        // stack size.
        Material material = Material.getMaterial(randomItemKey);
        if (material != null) {
            return new ItemStack(material, stackSize);
        } else {
            return new ItemStack(Material.STONE, stackSize); // Default to stone if material not found
        }
    }
}
