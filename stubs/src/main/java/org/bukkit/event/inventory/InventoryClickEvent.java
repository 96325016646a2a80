// Stand-in (stubs/): a player clicks a raw slot of their open view; cancelled, nothing moves.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit, there is no click type, cursor or slot type, and getWhoClicked gives a Player,
 * not a HumanEntity.
 */
public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final int rawSlot;
    private final Player whoClicked;

    public InventoryClickEvent(InventoryView view, int rawSlot, Player whoClicked) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.whoClicked = whoClicked;
    }

    public Player getWhoClicked() { return whoClicked; }
    public InventoryView getView() { return view; }
    public Inventory getInventory() { return view.getTopInventory(); }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return view.convertSlot(rawSlot); }
    public ItemStack getCurrentItem() { return view.getItem(rawSlot); }
}
