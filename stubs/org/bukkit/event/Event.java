// Stand-in for the Minecraft server API (no server is served by a registry here):  the base of every event.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();

}
