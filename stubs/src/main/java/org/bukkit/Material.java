// Stand-in (stubs/): the Bukkit 1.8 materials that the plugin, its config and the console use,
// with their numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), WOOL(35), CHEST(54), SOIL(60), WOODEN_DOOR(64),
    STONE_PLATE(70), WOOD_PLATE(72), STONE_BUTTON(77), TRAP_DOOR(96), WOOD_BUTTON(143),
    TRAPPED_CHEST(146), GOLD_PLATE(147), IRON_PLATE(148), SPRUCE_DOOR(193), BIRCH_DOOR(194),
    JUNGLE_DOOR(195), ACACIA_DOOR(196), DARK_OAK_DOOR(197), DIAMOND_SWORD(276), COMPASS(345),
    ENDER_PEARL(368);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
