// Stand-in (stubs/): an inventory of numbered slots under a title.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(Object holder, int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public void clear() { Arrays.fill(items, null); }

    /** Puts the item in the first empty slot; false when there is none. */
    public boolean addItem(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null || items[slot].getType().getId() == 0) {
                items[slot] = item;
                return true;
            }
        }
        return false;
    }
}
