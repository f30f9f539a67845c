// Stand-in for an online player, who prints what they are told; an operator has every permission.
package org.bukkit.entity;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public record Player(String name, boolean op) implements CommandSender {
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public Inventory getInventory() {
        return items -> sendMessage("You received " + Arrays.toString(items));
    }

    public interface Inventory {
        void addItem(ItemStack... items);
    }
}
