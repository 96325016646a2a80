// Stand-in (stubs/): the entity types that the plugin and the console name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ENDER_PEARL, ARMOR_STAND, ITEM_FRAME, PAINTING, ARROW, ZOMBIE, WITHER, PRIMED_TNT,
    MINECART_TNT, CREEPER, ENDER_DRAGON, FIREBALL, GHAST, WITHER_SKULL, ENDER_CRYSTAL
}
