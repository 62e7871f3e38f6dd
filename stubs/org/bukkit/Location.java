// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit;

/** A place in a world; the stand-in has no worlds, so it carries nothing. */
public class Location {
}
