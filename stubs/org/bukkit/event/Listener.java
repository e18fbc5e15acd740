// Stand-in for the Minecraft server API (no server is served by a registry here):  marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {

}
