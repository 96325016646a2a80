// Stand-in (stubs/): the base of every event; each can be cancelled here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public String getEventName() { return getClass().getSimpleName(); }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
