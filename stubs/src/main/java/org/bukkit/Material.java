// Stand-in for the Bukkit item types that the plug-in's files name.
package org.bukkit;

public enum Material {
    STONE, DIAMOND;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
