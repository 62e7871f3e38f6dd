// Stand-in for a Minecraft server (not a real one): the part that loads and drives syleRio.Main.
package server;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 41 slots: 0-35 storage (0 the main hand), 36-39 armour, 40 off-hand. */
class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots = new ItemStack[41];

    @Override
    public ItemStack getItemInMainHand() {
        // The main hand is always slot 0 in this stub, whereas in Bukkit it is whichever hotbar
        // slot the player currently holds.
        return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
    }

    @Override
    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(slots, 36, 40);
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        System.arraycopy(items, 0, slots, 36, 4);
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    @Override
    public ItemStack getItemInOffHand() {
        return slots[40] == null ? new ItemStack(Material.AIR) : slots[40];
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        slots[40] = item;
    }

    /** Takes each stack's amount from similar storage stacks; returns, by argument index, what was left. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int wanted = items[i].getAmount();
            for (int slot = 0; slot < 36 && wanted > 0; slot++) {
                if (items[i].isSimilar(slots[slot])) {
                    int taken = Math.min(wanted, slots[slot].getAmount());
                    wanted -= taken;
                    if (taken == slots[slot].getAmount()) {
                        slots[slot] = null;
                    } else {
                        slots[slot].setAmount(slots[slot].getAmount() - taken);
                    }
                }
            }
            if (wanted > 0) {
                ItemStack rest = new ItemStack(items[i]);
                rest.setAmount(wanted);
                left.put(i, rest);
            }
        }
        return left;
    }
}
