// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface ItemMeta {
    boolean hasEnchants();

    Map<Enchantment, Integer> getEnchants();
}
