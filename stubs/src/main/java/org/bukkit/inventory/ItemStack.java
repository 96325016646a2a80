// Stand-in (stubs/): a stack of one material, with its data value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
    public ItemStack(int typeId, int amount) { this(Material.getMaterial(typeId), amount); }
    public ItemStack(int typeId, int amount, short damage) { this(Material.getMaterial(typeId), amount, damage); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }
    /**
     * Gives an empty meta even for AIR, for which Bukkit returns null.
     */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }

    /**
     * Always true; Bukkit returns false for meta that does not suit the material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public String toString() {
        String text = type + (durability != 0 ? ":" + durability : "") + " x" + amount;
        if (meta != null) {
            text += (meta.getDisplayName() != null ? " '" + meta.getDisplayName() + "'" : "")
                    + (meta.getLore() != null ? " lore " + meta.getLore() : "")
                    + (meta.getItemFlags().isEmpty() ? "" : " " + meta.getItemFlags());
        }
        return text;
    }
}
