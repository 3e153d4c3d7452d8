// Stand-in for the Bukkit API: registers listeners and hands each event to their handlers in order.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
  private final List<Listener> listeners = new ArrayList<Listener>();
  private final List<Method> handlers = new ArrayList<Method>();
  private final PrintStream out;

  public PluginManager(PrintStream out) {
    this.out = out;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
        listeners.add(listener);
        handlers.add(method);
      }
    }
  }

  /** Calls each handler that takes this event, in registration order; a failing one is printed. */
  public void callEvent(Event event) {
    for (int i = 0; i < handlers.size(); i++) {
      if (handlers.get(i).getParameterTypes()[0].isInstance(event)) {
        try {
          handlers.get(i).invoke(listeners.get(i), event);
        } catch (InvocationTargetException e) {
          e.getCause().printStackTrace(out);
        } catch (IllegalAccessException e) {
          e.printStackTrace(out);
        }
      }
    }
  }
}
