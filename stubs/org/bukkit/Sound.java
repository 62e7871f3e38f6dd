// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_VILLAGER_NO
}
