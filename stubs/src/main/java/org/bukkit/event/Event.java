// Stand-in for the Bukkit API: an event that listeners may cancel.
package org.bukkit.event;

public class Event {
  private boolean cancelled;

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }
}
