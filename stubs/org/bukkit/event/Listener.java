// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit.event;

public interface Listener {
}
