// Stand-in for the Bukkit server, its scheduler and console: loads the plug-in from plugin.yml and is the start.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = System.out::println;
    private final JavaPlugin plugin;
    private final Map<String, Map<String, String>> commands;
    private Runnable task;
    private long now, due = Long.MAX_VALUE, period;

    public Server(ClassLoader loader, File plugins) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File(plugins, (String) description.get("name")));
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin.onEnable();
    }

    /**
     * Keeps only the latest task, each call replacing the last, and always returns 1, whereas
     * Bukkit's scheduler runs every scheduled task and gives each its own id.
     */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        this.task = task;
        this.due = now + delay;
        this.period = period;
        return 1;
    }

    public void console(String line) {
        String[] words = line.split(" ");
        int colon = line.indexOf(": ");
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
        } else if (words[0].equals("tick")) {
            for (long end = now + Long.parseLong(words[1]); now < end; now++) {
                if (now >= due) {
                    due += period;
                    task.run();
                }
            }
        } else if (colon > 0) {
            type(players.get(line.substring(0, colon)), line.substring(colon + 2));
        } else {
            type(console, line);
        }
    }

    private void type(CommandSender sender, String typed) {
        String[] words = typed.split(" ");
        Map<String, String> command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.get("usage").replace("<command>", words[0]));
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(Server.class.getClassLoader(), new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.console(in.nextLine());
        }
    }
}
