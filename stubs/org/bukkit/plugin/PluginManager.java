// Stand-in for the Minecraft server API (no server is served by a registry here):  registers listeners and calls their @EventHandler methods whose
// parameter type fits the event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(new Object[] {listener, plugin});
    }

    public void unregisterEvents(JavaPlugin plugin) {
        listeners.removeIf(entry -> entry[1] == plugin);
    }

    /**
     * Runs handlers in registration order, ignoring priority, unlike Bukkit.
     */
    public void callEvent(Event event) {
        for (Object[] entry : listeners) {
            for (Method method : entry[0].getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(entry[0], event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
