// Stand-in for a Minecraft server (not a real one): the part that loads and drives syleRio.Main.
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/** An online player: what it receives is kept in order in {@link #received} and logged. */
public class StandInPlayer implements Player {
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final Set<String> permissions;
    private final Logger logger;
    private final PlayerInventory inventory = new StandInInventory();

    StandInPlayer(String name, List<String> permissions, Logger logger) {
        this.name = name;
        this.permissions = new HashSet<>(permissions);
        this.logger = logger;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        receive("[to " + name + "] " + message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("[sound to " + name + "] " + sound + " " + volume + " " + pitch);
    }

    private void receive(String line) {
        received.add(line);
        logger.info(line);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    /** The client is not real, so there is nothing to send it. */
    @Override
    public void updateInventory() {
    }
}
