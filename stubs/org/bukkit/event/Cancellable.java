// Stand-in for the Minecraft server API (no server is served by a registry here):  an event that can be cancelled.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);

}
