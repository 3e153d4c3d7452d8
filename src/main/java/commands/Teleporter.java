/*
 * Provides the warp menu and the /nav command, reading and changing warps through the shared
 * navigator's location manager. Joining gives each player a named compass, and right or left
 * interaction while holding any compass opens a chest menu built from the stored warps. Clicks in
 * that menu are cancelled and, when the clicked item's display name matches a warp, teleport the
 * player there. The command adds, removes, lists and uses warps, saving and reloading the location
 * file after every change. The navigator is kept in a static field, so the constructor must run
 * before the static menu builder is used.
 */
package commands;

import java.util.ArrayList;

import location.DuplicateLocationExeption;
import location.DuplicateSlotExeption;
import location.LocationNotFoundExeption;
import location.NamedLocation;
import location.SlotoutOfRangeExeption;

import navigator.INavigator;
import navigator.Navigator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import static util.ChatAPI.sendMessage;

public class Teleporter implements CommandExecutor , Listener {
    /**
     * Static so that getTeleporterInventory, which is static, can reach the location manager; the
     * latest constructed instance wins.
     */
    private static INavigator nav;

    public Teleporter(INavigator nav){
        Teleporter.nav = nav;
    }

    /**
     * Builds a fresh menu on every call, sized from Config.rows times nine slots and titled with
     * the colour-translated Config.Teleportername. For example, rows 3 gives 27 slots numbered 0
     * to 26.
     */
    public static Inventory getTeleporterInventory() {
        Inventory inv = Bukkit.createInventory(null, Navigator.getInstance().getConfig().getInt("Config.rows")*9, ChatColor.translateAlternateColorCodes('&', Navigator.getInstance().getConfig().getString("Config.Teleportername")));

        for (int i = 0; i < inv.getSize(); i++) {
                try {
                    // A free slot makes getLocation(int) throw, and that exception drives the
                    // filler branch. Because addLocation accepts only slots 0 to 26, any slot from
                    // 27 upward always gets filler.
                    inv.setItem(i, nav.getLocationManager().getLocation(i).getItem());
                } catch (LocationNotFoundExeption e) {
                        // Legacy glass pane variant with damage value 15, given a blank display
                        // name so it shows as an unnamed filler.
                        ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
                        ItemMeta meta = is.getItemMeta();
                        meta.setDisplayName("");
                        is.setItemMeta(meta);
                        inv.setItem(i, is);
                }
        }

        return inv;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        // Reacts to any compass in hand, not only the one given at join, and does not check the
        // action type.
        if(e.getPlayer().getItemInHand().getType().equals(Material.COMPASS)){
            e.getPlayer().openInventory(getTeleporterInventory());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e){
        try {
            // An empty slot has no current item, which throws here. The catch below turns that
            // case into a no-op.
            if (e.getCurrentItem().getType() == Material.COMPASS) {
                e.setCancelled(true);
            }
        }catch(NullPointerException ex) {

        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e){
        // Cancels every drop on the server, not just the compass.
        e.setCancelled(true);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        ItemStack is = new ItemStack(Material.COMPASS);
        ItemMeta meta = is.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Navigator.getInstance().getConfig().getString("Config.Teleportername")));
        is.setItemMeta(meta);

        // Config.JoinSlot is one-based. For example, a value of 1 becomes inventory index 0, the
        // first hotbar slot.
        e.getPlayer().getInventory().setItem(Navigator.getInstance().getConfig().getInt("Config.JoinSlot")-1, is);
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        if (evt.getClickedInventory() == null) {
            return;
        }

        // Identifies the menu by comparing its title with a freshly built menu's title, so any
        // inventory with the same title is treated as the warp menu.
        if (evt.getWhoClicked() instanceof Player && evt.getClickedInventory().getTitle().equals(getTeleporterInventory().getTitle())) {
            // Cancelled before the lookup so no item can be taken from the menu, even when the
            // click matches no warp.
            evt.setCancelled(true);

            if (evt.getCurrentItem().hasItemMeta()) {
                String name = evt.getCurrentItem().getItemMeta().getDisplayName();

                // Looks up the clicked item's display name as a warp name. Items whose name
                // matches no warp, such as the filler panes, do nothing.
                if (nav.getLocationManager().containsLocation(name)) {
                    try {
                        NamedLocation loc = nav.getLocationManager().getLocation(name);
                        Player p = (Player) evt.getWhoClicked();
                        p.teleport(loc.getLocation());

                        sendMessage(p, "Du wurdest zu " + loc.getName() + " teleportiert.");
                    } catch (LocationNotFoundExeption e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            // The permission is checked before the command name, so a player without
            // nav.teleporter.set gets the refusal for any command routed here.
            if (sender.hasPermission("nav.teleporter.set")) {
                if (cmd.getName().equalsIgnoreCase("nav")) {

                    // Usage is setwarp <name> <slot>. The slot must parse as an int and pass
                    // addLocation's range and uniqueness checks.
                    if (args.length == 3 && args[0].equalsIgnoreCase("setwarp")) { //setwarp
                        // A dot would split the name into nested keys in locations.yml.
                        if (args[1].contains(".")) {
                            sendMessage(p, "Der Warpname darf keinen Punkt enthalten!");
                            return true;
                        }
                        try {
                            // The warp stores the player's current position. Its icon comes from
                            // the held item's type, or COMPASS when the hand is empty or holds
                            // air.
                            nav.getLocationManager().addLocation(new NamedLocation(args[1], p.getLocation(), Integer.parseInt(args[2]),
                                    new ArrayList<String>(), p.getItemInHand() != null && p.getItemInHand().getType() != Material.AIR ?
                                    p.getItemInHand().getType().name() : Material.COMPASS.name()));
                        } catch (DuplicateLocationExeption e) {
                            sendMessage(p, e.getMessage());
                            return true;
                        } catch (DuplicateSlotExeption e) {
                            sendMessage(p, e.getMessage());
                            return true;
                        } catch (SlotoutOfRangeExeption e) {
                            sendMessage(p, e.getMessage());
                            return true;
                        } catch (NumberFormatException e) {
                            sendMessage(p, "Slot " + args[2] + " ist keine Zahl!");
                            return true;
                        }

                        // Persists first and then reloads, so the in-memory manager is rebuilt
                        // from the file that was just written.
                        nav.saveLocations();
                        nav.reloadLocations();
                        sendMessage(p, "Der Warp " + args[1] + " wurde erfolgreich erstellt!");
                        return true;

                    } else if (args.length == 2) {
                        if (args[0].equalsIgnoreCase("delwarp")) { //delwarp
                            // removeLocation reports whether anything matched, which picks between
                            // the success and not-found messages.
                            if (nav.getLocationManager().removeLocation(args[1])) {
                                nav.saveLocations();
                                nav.reloadLocations();
                                sendMessage(p, "Der Warp " + args[1] + " wurde erfolgreich entfernt");
                                return true;
                            } else {
                                sendMessage(p, "Der Warp " + args[1] + " ist nicht vorhanden");
                                return true;
                            }

                        } else if (args[0].equalsIgnoreCase("warp")) {
                            try {
                                NamedLocation loc = nav.getLocationManager().getLocation(args[1]);
                                p.teleport(loc.getLocation());

                                sendMessage(p, "Du wurdest zu " + loc.getName() + " teleportiert.");
                                return true;
                            } catch (LocationNotFoundExeption e) {
                                sendMessage(p, "Der Warp " + args[1] + " existiert nicht!");
                                return true;
                            }
                        }
                    } else if (args.length == 1 && args[0].equalsIgnoreCase("warps")) { //warps
                        // Picks singular or plural wording. For example, a count of 1 gives "Es
                        // existiert 1 Warp." and a count of 3 gives "Es existieren 3 Warps."
                        if (nav.getLocationManager().getLocationCount() == 1) {
                            sendMessage(p, "Es existiert 1 Warp.");
                        } else {
                            sendMessage(p, "Es existieren " + nav.getLocationManager().getLocationCount() + " Warps.");
                        }

                        if (nav.getLocationManager().getLocationCount() > 0) {
                            sendMessage(p, "Diese lauten:");

                            for (String name : nav.getLocationManager().getLocationNames()) {
                                sendMessage(p, "- " + name);
                            }

                            return true;

                        } else {
                            return true;
                        }

                    }

                    // Reached for any argument pattern not handled above, including an empty
                    // argument list.
                    sendMessage(p, "Befehle:");
                    sendMessage(p, "- /setwarp <name> <position> | Setzt einen Warp");
                    sendMessage(p, "- /delwarp <name> | Löscht einen Warp");
                    sendMessage(p, "- /warps | Zeigt alle Warps an");
                    sendMessage(p, "- /warp <name> | Teleportiert zum Warp");
                    return true;
                }

            } else {
                sender.sendMessage("Keine Berechtigung um diesen Befehl auszuführen!");
                return true;
            }

        } else {
            sender.sendMessage("Diese Befehle sind nur für Spieler!");
            return true;
        }

        // Only reached for a permitted player whose command name is not nav.
        return false;
    }
}
