// Stand-in (stubs/): a player's food level would change to the level the event ends with.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {
    private int level;

    public FoodLevelChangeEvent(Entity what, int level) {
        super(what);
        this.level = level;
    }

    public int getFoodLevel() { return level; }
    public void setFoodLevel(int level) { this.level = level; }
}
