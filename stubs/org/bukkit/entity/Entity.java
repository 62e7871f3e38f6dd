// Stand-in for the Bukkit API (not the real one), written from the calls of syleRio.Main.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
}
