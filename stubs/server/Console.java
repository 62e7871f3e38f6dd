// Stand-in for a Minecraft server's console (not a real one): loads syleRio.Main and reads lines from standard input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Enables the plug-in with its data folder under plugins/ of the working folder, runs one line at a
 * time until stop or the end of input, then disables it. The lines are listed in the README.
 */
public final class Console {
    private final StandInServer server;

    private Console(StandInServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        server.enable();
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    console.run(line.trim());
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    System.out.println("Cannot run " + line.trim() + ": " + e.getMessage());
                }
            }
        }
        server.disable();
    }

    private void run(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "join" -> server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            // Unlike the game's give, which takes an item and a count and adds to the inventory,
            // here the third word is a slot whose item is replaced, and enchantments follow as
            // name-level pairs with no check on the level.
            case "give" -> {
                ItemStack item = new ItemStack(material(words[3]));
                for (int i = 4; i + 1 < words.length; i += 2) {
                    Enchantment enchantment = Enchantment.getByName(words[i].toUpperCase());
                    if (enchantment == null) {
                        throw new IllegalArgumentException("unknown enchantment " + words[i]);
                    }
                    item.addUnsafeEnchantment(enchantment, Integer.parseInt(words[i + 1]));
                }
                player(words[1]).getInventory().setItem(Integer.parseInt(words[2]), item);
            }
            case "inv" -> {
                ItemStack[] contents = player(words[1]).getInventory().getContents();
                for (int slot = 0; slot < contents.length; slot++) {
                    if (contents[slot] != null) {
                        System.out.println(slot + " " + contents[slot]);
                    }
                }
            }
            case "move" -> server.callEvent(new PlayerMoveEvent(player(words[1])));
            case "damage" -> server.callEvent(new EntityDamageEvent(player(words[1])));
            case "hit" -> {
                EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player(words[1]), player(words[2]));
                server.callEvent(hit);
                System.out.println(hit.isCancelled() ? "The hit was cancelled." : "The hit went through.");
            }
            case "as" -> server.dispatchCommand(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            // Any other line goes to the console as a command line, so plug-in commands such as
            // sfixenchantreload work as typed.
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.player(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static Material material(String name) {
        try {
            return Material.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("unknown material " + name);
        }
    }
}
