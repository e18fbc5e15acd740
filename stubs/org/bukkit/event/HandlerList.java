// Stand-in for the Minecraft server API (no server is served by a registry here):  the per-event handler list that events declare; this stand-in's
// PluginManager finds handlers by the event's type, so the list holds nothing.
package org.bukkit.event;

public class HandlerList {

}
