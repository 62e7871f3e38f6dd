// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
    public static final Enchantment PROTECTION = new Enchantment("PROTECTION");
    public static final Enchantment SHARPNESS = new Enchantment("SHARPNESS");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    /** The enchantment of that name, or null. */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
