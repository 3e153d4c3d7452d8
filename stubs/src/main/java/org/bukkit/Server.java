// Stand-in for a Minecraft server: no game is run. It loads the plug-in jars in plugins/, takes console
// lines from stdin (see the README) and plays the players' part through the Bukkit API stand-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A concrete class that runs the whole fake server, where Bukkit's Server is an interface. Only
 * the worlds "world" and "world_nether" exist.
 */
public class Server {
  private final PrintStream out;
  private final CommandSender console;
  private final PluginManager pluginManager;
  private final Map<String, World> worlds = new LinkedHashMap<String, World>();
  private final Map<String, Player> players = new LinkedHashMap<String, Player>();
  private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
  private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

  public Server(PrintStream out) {
    this.out = out;
    console = new CommandSender("CONSOLE", true, out);
    pluginManager = new PluginManager(out);
    for (String name : new String[] {"world", "world_nether"}) {
      worlds.put(name, new World(name));
    }
    Bukkit.setServer(this);
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public PluginCommand getPluginCommand(String name) {
    return commands.get(name.toLowerCase());
  }

  /** Null for an unknown world; a missing name is refused. */
  public World getWorld(String name) {
    if (name == null) {
      throw new IllegalArgumentException("Name cannot be null");
    }
    // Exact, case-sensitive lookup here; Bukkit's server finds a world regardless of the case of
    // its name.
    return worlds.get(name);
  }

  public CommandSender getConsoleSender() {
    return console;
  }

  public int broadcastMessage(String message) {
    for (Player player : players.values()) {
      player.sendMessage(message);
    }
    console.sendMessage(message);
    return players.size();
  }

  /**
   * Exact lookup here; Bukkit's getPlayer also matches a case-insensitive start of a name, while
   * getPlayerExact is the exact form.
   */
  public Player getPlayer(String name) {
    return players.get(name);
  }

  /**
   * Loads the plug-in whose plugin.yml the class loader holds: its data folder is named after it in
   * the given folder; its commands are registered, then onLoad and onEnable are called.
   */
  public void loadPlugin(ClassLoader loader, File folder) throws Exception {
    YamlConfiguration description = new YamlConfiguration();
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      if (in == null) {
        throw new IOException("no plugin.yml");
      }
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      StringBuilder text = new StringBuilder();
      for (String line; (line = reader.readLine()) != null; ) {
        text.append(line).append('\n');
      }
      description.loadFromString(text.toString());
    }
    JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader)
        .getDeclaredConstructor().newInstance();
    plugin.init(this, new File(folder, description.getString("name")));
    ConfigurationSection section = description.getConfigurationSection("commands");
    if (section != null) {
      for (String name : section.getKeys(false)) {
        commands.put(name.toLowerCase(), new PluginCommand(name, section.getString(name + ".usage")));
      }
    }
    plugins.add(plugin);
    out.println("Enabling " + description.getString("name") + " " + description.getString("version"));
    // Here onLoad and onEnable run back to back for this one plug-in, whereas a Bukkit server
    // calls onLoad on every plug-in while loading them all and enables them afterwards.
    try {
      plugin.onLoad();
      plugin.onEnable();
    } catch (RuntimeException e) {
      e.printStackTrace(out);
    }
  }

  /** Runs one console line; false once the server has stopped. */
  public boolean run(String line) {
    String[] words = line.trim().split("\\s+");
    try {
      if (words[0].isEmpty()) {
        return true;
      } else if (words[0].equals("stop")) {
        for (JavaPlugin plugin : plugins) {
          plugin.onDisable();
        }
        return false;
      } else if (words[0].equals("join")) {
        join(words[1], words.length > 2 && words[2].equals("op"));
      } else if (words[0].startsWith("/")) {
        dispatch(console, line.trim().substring(1));
      } else if (!players.containsKey(words[0])) {
        out.println("Unknown player " + words[0]);
      } else {
        act(players.get(words[0]), words, line);
      }
    } catch (RuntimeException e) {
      out.println("Error: " + e);
    }
    return true;
  }

  private void join(String name, boolean op) {
    Player player = players.get(name);
    if (player == null) {
      player = new Player(name, op, out);
      players.put(name, player);
    }
    player.teleport(new Location(worlds.get("world"), 0, 64, 0, 0, 0));
    player.setHealth(20);
    player.getInventory().setHeldItemSlot(0);
    player.closeInventory();
    pluginManager.callEvent(new PlayerJoinEvent(player));
  }

  /** Hands a command line to its executor; an executor that returns false shows the usage. */
  private void dispatch(CommandSender sender, String commandLine) {
    String[] words = commandLine.trim().split("\\s+");
    PluginCommand command = getPluginCommand(words[0]);
    if (command == null) {
      sender.sendMessage("Unknown command: " + words[0]);
      return;
    }
    try {
      if ((command.getExecutor() == null || !command.getExecutor().onCommand(sender, command,
          words[0], Arrays.copyOfRange(words, 1, words.length))) && command.getUsage() != null) {
        sender.sendMessage(command.getUsage().replace("<command>", words[0]));
      }
    } catch (RuntimeException e) {
      e.printStackTrace(out);
    }
  }

  private void act(Player player, String[] words, String line) {
    String action = words.length > 1 ? words[1] : "";
    int held = player.getInventory().getHeldItemSlot();
    if (action.startsWith("/")) {
      dispatch(player, line.substring(line.indexOf('/') + 1));
    } else if (action.equals("give")) {
      int amount = words.length > 3 ? Integer.parseInt(words[3]) : 1;
      player.getInventory().setItem(held, new ItemStack(Material.valueOf(words[2]), amount));
    } else if (action.equals("hold")) {
      player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
    } else if (action.equals("move")) {
      World world = getWorld(words[2]);
      if (world == null) {
        throw new IllegalArgumentException("no world " + words[2]);
      }
      boolean turned = words.length > 7;
      player.teleport(new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]),
          Double.parseDouble(words[5]), turned ? Float.parseFloat(words[6]) : 0,
          turned ? Float.parseFloat(words[7]) : 0));
    } else if (action.equals("use")) {
      report(new PlayerInteractEvent(player, player.getInventory().getItem(held)));
    } else if (action.equals("drop")) {
      if (!report(new PlayerDropItemEvent(player))) {
        player.getInventory().setItem(held, null);
      }
    } else if (action.equals("click")) {
      Inventory menu = player.getOpenInventory();
      report(new InventoryClickEvent(player, menu != null ? menu : player.getInventory(),
          Integer.parseInt(words[2])));
    } else if (action.equals("close")) {
      player.closeInventory();
    } else if (action.equals("info")) {
      info(player);
    } else {
      throw new IllegalArgumentException("unknown action " + action);
    }
  }

  private boolean report(Event event) {
    pluginManager.callEvent(event);
    out.println(event.getClass().getSimpleName() + " cancelled: " + event.isCancelled());
    return event.isCancelled();
  }

  private void info(Player player) {
    out.println(player.getName() + ": " + player.getLocation() + ", health " + player.getHealth()
        + ", held slot " + player.getInventory().getHeldItemSlot());
    printSlots("inventory", player.getInventory());
    Inventory menu = player.getOpenInventory();
    if (menu != null) {
      out.println("menu \"" + menu.getTitle() + "\", " + menu.getSize() + " slots");
      printSlots("menu", menu);
    }
  }

  private void printSlots(String label, Inventory inventory) {
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      if (inventory.getItem(slot) != null) {
        out.println(label + " " + slot + ": " + inventory.getItem(slot));
      }
    }
  }

  /** Loads every jar in plugins/, then runs the lines from stdin; end of input acts as stop. */
  public static void main(String[] args) throws IOException {
    Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
    File folder = new File("plugins");
    File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
    if (jars != null) {
      Arrays.sort(jars);
      for (File jar : jars) {
        try {
          server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}), folder);
        } catch (Exception e) {
          e.printStackTrace(server.out);
        }
      }
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line;
    do {
      line = in.readLine();
    } while (server.run(line == null ? "stop" : line));
  }
}
