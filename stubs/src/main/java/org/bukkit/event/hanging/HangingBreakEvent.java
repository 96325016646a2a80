// Stand-in (stubs/): a hanging entity (item frame, painting) would break; cancelled, it stays.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class HangingBreakEvent extends Event {
    private final Entity hanging;
    private final RemoveCause cause;

    public HangingBreakEvent(Entity hanging, RemoveCause cause) {
        this.hanging = hanging;
        this.cause = cause;
    }

    public Entity getEntity() { return hanging; }
    public RemoveCause getCause() { return cause; }

    public enum RemoveCause {
        DEFAULT, ENTITY, EXPLOSION, OBSTRUCTION, PHYSICS
    }
}
