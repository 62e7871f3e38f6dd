// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity {
    PlayerInventory getInventory();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();
}
