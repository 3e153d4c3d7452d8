/*
 * Formats chat output; every send method prepends the same colored prefix, which Debug also reuses
 * for console lines.
 */
package util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatAPI {
  
  public static String translateColor(String text){
      return ChatColor.translateAlternateColorCodes('&', text);
  }
  
  /**
   * The prefix ends in gray and a space, so message text that carries no color codes of its own
   * shows gray after it.
   */
  public static String getPrefix() {
    return ChatColor.DARK_GRAY + "> " + ChatColor.GREEN + "Lobby-System"
        + ChatColor.DARK_GRAY + " |" + ChatColor.GRAY + " ";
  }
  
  public static void sendMessage(Player p, String msg) {
    p.sendMessage(getPrefix() + msg);
  }
  
  public static void sendMessage(CommandSender sender, String msg) {
    sender.sendMessage(getPrefix() + msg);
  }
  
  public static void broadcastMessageWP(String msg) {
    Bukkit.broadcastMessage(getPrefix() + msg);
  }
}
