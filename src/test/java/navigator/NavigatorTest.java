package navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;

import location.LocationManager;
import location.LocationNotFoundExeption;
import location.NamedLocation;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.ChatAPI;
import util.Utils;

class NavigatorTest {
  /**
   * Read once from ChatAPI; the debug test relies on it to tell whether any prefixed plug-in line
   * was printed at start-up.
   */
  private static final String PREFIX = ChatAPI.getPrefix();
  /**
   * Three slot items: killer is valid and carries the kill action at slot 1, broken names an
   * unknown material for slot 2, and plain has only a material and slot 7. JoinSlot 5 is the value
   * under which the join test finds the compass at inventory index 4.
   */
  private static final String ITEMS = "Config: {rows: 3, Teleportername: '&aNav', JoinSlot: 5, Debug: true}\n"
      + "Items:\n"
      + "  killer: {material: FEATHER, amount: 2, position: 1, name: Tod, description: [Zeile], action: {name: kill}}\n"
      + "  broken: {material: NOPE, position: 2}\n"
      + "  plain: {material: APPLE, position: 7}\n";

  /**
   * The plug-in's data folder ends up as plugins/Navigator, because Server.loadPlugin names it
   * after the name in plugin.yml.
   */
  @TempDir
  File plugins;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;

  private File file(String name) {
    // file("") gives the data folder itself, which start creates before writing config.yml into
    // it.
    return new File(plugins, "Navigator/" + name);
  }

  /** Starts the plug-in as the server does, after writing config.yml when one is given. */
  private String start(String config) throws Exception {
    // The config has to be on disk before loadPlugin, because the plug-in reads it while being
    // enabled. With null, the plug-in writes its own default, which the first test checks for the
    // Teleportername key.
    if (config != null) {
      file("").mkdirs();
      Files.write(file("config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
    }
    out.reset();
    // The Server constructor also re-points the static Bukkit entry point, so a second start in
    // one test leaves the plug-in classes talking to the new server.
    server = new Server(new PrintStream(out, true, "UTF-8"));
    // The test class loader must hold plugin.yml; without it, loadPlugin throws an IOException
    // naming the missing file.
    server.loadPlugin(getClass().getClassLoader(), plugins);
    return out.toString("UTF-8");
  }

  private String run(String... lines) throws Exception {
    // Server.run catches a RuntimeException and prints it as an Error line, so a failing line
    // shows up in the returned text instead of ending the test. The boolean that run returns is
    // ignored here, so a stop line only calls onDisable.
    out.reset();
    for (String line : lines) {
      server.run(line);
    }
    return out.toString("UTF-8");
  }

  private YamlConfiguration locations() throws Exception {
    // Reads the file back from disk rather than from the plug-in's memory, so each assertion on it
    // also proves the save happened.
    YamlConfiguration config = new YamlConfiguration();
    config.load(file("locations.yml"));
    return config;
  }

  @Test
  void startWritesFilesAndRegistersTheCommand() throws Exception {
    start(null);
    assertTrue(file("locations.yml").exists());
    assertTrue(new String(Files.readAllBytes(file("config.yml").toPath()), "UTF-8").contains("Teleportername"));
    // The op flag makes hasPermission true for Alex; without it, the command is refused, as the
    // permission test shows.
    assertTrue(run("join Alex op", "Alex /nav warps").contains("Es existieren 0 Warps."));
    // Server.run returns false only for stop.
    assertFalse(server.run("stop"));
  }

  @Test
  void setwarpStoresPositionAndHeldMaterial() throws Exception {
    start(null);
    // Joining resets the held slot to 0, so give puts the DIAMOND there. The move line has eight
    // words, so yaw 90 and pitch 45 are taken too.
    assertTrue(run("join Alex op", "Alex give DIAMOND", "Alex move world_nether 10.5 70 -3 90 45",
        "Alex /nav setwarp spawn 4").contains(PREFIX + "Der Warp spawn wurde erfolgreich erstellt!"));
    // Slot 1 is empty, so the held item is AIR; the test expects COMPASS to be stored as the
    // material in that case.
    run("Alex hold 1", "Alex /nav setwarp hub 5");
    YamlConfiguration saved = locations();
    assertEquals("world_nether", saved.getString("Locations.spawn.world"));
    assertEquals(Arrays.asList(10.5, 70.0, -3.0, 90.0, 45.0, 4.0), Arrays.asList(saved.getDouble("Locations.spawn.x"),
        saved.getDouble("Locations.spawn.y"), saved.getDouble("Locations.spawn.z"), saved.getDouble("Locations.spawn.yaw"),
        saved.getDouble("Locations.spawn.pitch"), saved.getDouble("Locations.spawn.position")));
    assertEquals("DIAMOND", saved.getString("Locations.spawn.material"));
    assertEquals("COMPASS", saved.getString("Locations.hub.material"));
  }

  @Test
  void setwarpRefusesTakenNameTakenSlotAndSlotOutOfRange() throws Exception {
    start(null);
    run("join Alex op", "Alex /nav setwarp spawn 4");
    assertTrue(run("Alex /nav setwarp spawn 5").contains("Der Warp spawn ist schon vorhanden!"));
    assertTrue(run("Alex /nav setwarp hub 4").contains("Slot 4 ist schon belegt!"));
    // With 27 slots, the valid range is 0 to 26, so 27 is the first slot refused.
    assertTrue(run("Alex /nav setwarp hub 27").contains("Slot 27 ist nicht im Bereich des möglichen! (0-26)"));
    // Three refused calls leave only spawn in the file.
    assertEquals(1, locations().getConfigurationSection("Locations").getKeys(false).size());
  }

  @Test
  void delwarpRemovesAndSaves() throws Exception {
    start(null);
    run("join Alex op", "Alex /nav setwarp spawn 4");
    assertTrue(run("Alex /nav delwarp spawn").contains("Der Warp spawn wurde erfolgreich entfernt"));
    assertFalse(locations().contains("Locations.spawn"));
    assertTrue(run("Alex /nav delwarp spawn").contains("Der Warp spawn ist nicht vorhanden"));
  }

  @Test
  void warpTeleportsToKnownNamesOnly() throws Exception {
    start(null);
    // The last move to 0 0 0 makes the warp visible: X goes from 0 back to the saved 10.
    run("join Alex op", "Alex move world 10 70 -3", "Alex /nav setwarp spawn 4", "Alex move world 0 0 0");
    assertTrue(run("Alex /nav warp spawn").contains("Du wurdest zu spawn teleportiert."));
    assertEquals(10, server.getPlayer("Alex").getLocation().getX());
    assertTrue(run("Alex /nav warp nirgends").contains("Der Warp nirgends existiert nicht!"));
  }

  @Test
  void warpsCountsAndListsNames() throws Exception {
    start(null);
    String one = run("join Alex op", "Alex /nav setwarp spawn 4", "Alex /nav warps");
    assertTrue(one.contains("Es existiert 1 Warp.") && one.contains(PREFIX + "- spawn"));
    assertTrue(run("Alex /nav setwarp hub 5", "Alex /nav warps").contains("Es existieren 2 Warps."));
  }

  @Test
  void otherArgumentsShowTheHelp() throws Exception {
    start(null);
    // setwarp without a slot matches no form, so the help text is printed.
    String help = run("join Alex op", "Alex /nav setwarp spawn");
    assertTrue(help.contains("Befehle:") && help.contains("- /warp <name> | Teleportiert zum Warp"));
  }

  @Test
  void consoleAndPlayersWithoutPermissionAreRefused() throws Exception {
    start(null);
    // A line that starts with a slash is sent as the console, which the plug-in refuses.
    assertTrue(run("/nav warps").contains("Diese Befehle sind nur für Spieler!"));
    // Bob joins without op, so the permission check fails; his messages print with the [Bob]
    // prefix.
    assertTrue(run("join Bob", "Bob /nav warps").contains("[Bob] Keine Berechtigung"));
  }

  @Test
  void joinClearsHotbarPlacesItemsThenCompass() throws Exception {
    start(ITEMS);
    // STONE goes into held slot 3; the second join fires PlayerJoinEvent again, and the now empty
    // slot 3 shows the join clearing the hotbar.
    run("join Alex", "Alex hold 3", "Alex give STONE", "join Alex");
    PlayerInventory inventory = server.getPlayer("Alex").getInventory();
    assertNull(inventory.getItem(3));
    // Slot 2 stays empty because broken has an unknown material, and plain is a bare stack without
    // a name.
    assertEquals(Utils.createItemstack("Tod", Material.FEATHER, Arrays.asList("Zeile"), 2), inventory.getItem(1));
    assertNull(inventory.getItem(2));
    assertEquals(new ItemStack(Material.APPLE), inventory.getItem(7));
    assertEquals(Material.COMPASS, inventory.getItem(4).getType());
    // The ampersand code of Teleportername is turned into the section sign.
    assertEquals("§aNav", inventory.getItem(4).getItemMeta().getDisplayName());
  }

  @Test
  void compassOpensTheMenu() throws Exception {
    start(null);
    // Joining already put the compass in slot 4, so hold 4 and use open the menu. The warp item
    // takes the DIAMOND that was held at setwarp.
    run("join Alex op", "Alex give DIAMOND", "Alex /nav setwarp spawn 4", "Alex hold 4", "Alex use");
    Inventory menu = server.getPlayer("Alex").getOpenInventory();
    assertEquals(27, menu.getSize());
    assertEquals("§aNavigator", menu.getTitle());
    assertEquals(Utils.createItemstack("spawn", Material.DIAMOND, new ArrayList<String>(), 1), menu.getItem(4));
    // Slot 26 is one of the unused slots, each filled with a pane that has durability 15 and an
    // empty name.
    ItemStack pane = menu.getItem(26);
    assertEquals(Arrays.asList(Material.STAINED_GLASS_PANE, (short) 15, ""),
        Arrays.asList(pane.getType(), pane.getDurability(), pane.getItemMeta().getDisplayName()));
  }

  @Test
  void menuClickTeleportsAndClicksAndDropsAreCancelled() throws Exception {
    start(null);
    // Joining placed Alex at X 0, where spawn is saved, so the move to 5 5 5 makes the click's
    // teleport visible.
    run("join Alex op", "Alex give DIAMOND", "Alex /nav setwarp spawn 4", "Alex move world 5 5 5", "Alex hold 4", "Alex use");
    // Server.report prints the event line after callEvent returns, so the teleport message comes
    // first.
    assertTrue(run("Alex click 4").contains("Du wurdest zu spawn teleportiert.\nInventoryClickEvent cancelled: true"));
    assertEquals(0, server.getPlayer("Alex").getLocation().getX());
    // Clicking a filler pane gives nothing but the cancelled report.
    assertEquals("InventoryClickEvent cancelled: true\n", run("Alex click 0"));
    // With the menu closed, Server.act sends the click to Alex's own inventory: slot 4 holds the
    // compass, whose click is cancelled, while slot 0 holds the DIAMOND, whose click is not.
    assertTrue(run("Alex close", "Alex click 4").contains("cancelled: true"));
    assertTrue(run("Alex click 0").contains("cancelled: false"));
    // A cancelled drop keeps the held item, because Server.act clears the slot only when the event
    // is not cancelled.
    assertTrue(run("Alex drop").contains("PlayerDropItemEvent cancelled: true"));
  }

  @Test
  void slotItemUseIsCancelledAndKillKills() throws Exception {
    start(ITEMS);
    // Joining set the health to 20; the plain APPLE item has no action, so using it leaves the
    // health unchanged.
    assertTrue(run("join Alex", "Alex hold 7", "Alex use").contains("PlayerInteractEvent cancelled: true"));
    assertEquals(20, server.getPlayer("Alex").getHealth());
    assertTrue(run("Alex hold 1", "Alex use").contains("PlayerInteractEvent cancelled: true"));
    // The feather at slot 1 carries the kill action, which drops the health to 0.
    assertEquals(0, server.getPlayer("Alex").getHealth());
  }

  @Test
  void warpsSurviveRestartAndBadEntriesAreSkipped() throws Exception {
    start(null);
    // stop calls onDisable before the file is edited.
    run("join Alex op", "Alex /nav setwarp spawn 4", "stop");
    // The appended lines are indented under the last top-level key of the saved file. taken asks
    // for the already used slot 4, far asks for slot 27 beyond the last slot 26, and nowhere has
    // no world, so all three are skipped.
    Files.write(file("locations.yml").toPath(), ("  taken: {world: world, position: 4}\n  far: {world: world, position: 27}\n"
        + "  nowhere: {position: 6}\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
    start(null);
    String warps = run("join Alex op", "Alex /nav warps");
    assertTrue(warps.contains("Es existiert 1 Warp.") && warps.contains("- spawn"));
    // An unclosed flow map makes the YAML parse fail.
    byte[] broken = "Locations:\n  spawn: {world: world, position: 4\n".getBytes(StandardCharsets.UTF_8);
    Files.write(file("locations.yml").toPath(), broken);
    assertTrue(start(null).contains("locations.yml konnte nicht geladen werden."));
    assertTrue(run("join Alex op", "Alex /nav setwarp hub 5", "Alex /nav warps").contains("- hub"));
    // The byte comparison shows that adding hub did not overwrite the file the plug-in could not
    // read.
    assertTrue(Arrays.equals(broken, Files.readAllBytes(file("locations.yml").toPath())));
  }

  @Test
  void debugPrintsOnlyWhenOn() throws Exception {
    // No locations.yml exists yet in the new temp folder, which is where the note about the
    // missing Locations section comes from.
    String on = start(ITEMS);
    assertTrue(on.contains(PREFIX + "Hinweis: Keine Locations Sektion in locations.yml gefunden."));
    assertTrue(on.contains(PREFIX + "SlotItem killer geladen.") && on.contains(PREFIX + "Fehler: SlotItem broken"));
    // The restart reuses the same folder, and with Debug false no prefixed line may appear at all.
    assertFalse(start(ITEMS.replace("Debug: true", "Debug: false")).contains(PREFIX));
  }

  @Test
  void callsForOtherCode() throws Exception {
    start(null);
    // Server.run skips a blank line and prints nothing for it.
    run("join Alex op", "Alex /nav setwarp spawn 0", "");
    assertEquals("§aHi", ChatAPI.translateColor("&aHi"));
    // These calls bypass run, so the buffer is not reset and the endsWith check looks at the tail
    // after the setwarp output.
    ChatAPI.sendMessage(server.getPlayer("Alex"), "du");
    // Server.broadcastMessage writes to each player and then to the console, so the broadcast text
    // appears twice.
    ChatAPI.broadcastMessageWP("alle");
    assertTrue(out.toString("UTF-8").endsWith("[Alex] " + PREFIX + "du\n[Alex] " + PREFIX + "alle\n" + PREFIX + "alle\n"));
    assertEquals("spawn", Navigator.getTeleporterInventory().getItem(0).getItemMeta().getDisplayName());
    LocationManager manager = Navigator.getInstance().getLocationManager();
    assertEquals("spawn", manager.getLocation(0).getName());
    assertEquals(0, manager.getLocation("spawn").getPosition());
    assertThrows(LocationNotFoundExeption.class, () -> manager.getLocation(1));
    assertThrows(LocationNotFoundExeption.class, () -> manager.getLocation("hub"));
    // Slot 0 is taken by spawn, so the next free slot is 1.
    assertEquals(1, manager.nextPosition());
    Location here = server.getPlayer("Alex").getLocation();
    // Filling slots 1 to 26 leaves none of the 27 slots free, so nextPosition throws.
    for (int slot = 1; slot < 27; slot++) {
      manager.addLocation(new NamedLocation("w" + slot, here, slot, new ArrayList<String>(), "STONE"));
    }
    assertEquals("Keine Plätze mehr verfügbar!", assertThrows(Exception.class, manager::nextPosition).getMessage());
  }
}
