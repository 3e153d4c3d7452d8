// Stand-in for the Bukkit API: who sends commands; the console, or a player. An op has every permission.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
  private final String name;
  private final boolean op;
  private final PrintStream out;

  public CommandSender(String name, boolean op, PrintStream out) {
    this.name = name;
    this.op = op;
    this.out = out;
  }

  public String getName() {
    return name;
  }

  public boolean hasPermission(String permission) {
    return op;
  }

  public void sendMessage(String message) {
    out.println(message);
  }
}
