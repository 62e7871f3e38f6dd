// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit.inventory;

import java.util.HashMap;

/** Slots as Bukkit numbers them: 0-35 storage (0 the main hand), 36-39 armour, 40 off-hand. */
public interface PlayerInventory {
    ItemStack getItemInMainHand();

    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);

    ItemStack[] getContents();

    void setItem(int index, ItemStack item);

    ItemStack getItemInOffHand();

    void setItemInOffHand(ItemStack item);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
