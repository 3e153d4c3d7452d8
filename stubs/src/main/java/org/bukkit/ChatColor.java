// Stand-in for the Bukkit API: chat colours, written as the section sign and a code.
package org.bukkit;

public enum ChatColor {
  GREEN('a'), GRAY('7'), DARK_GRAY('8');

  public static final char COLOR_CHAR = '\u00A7';
  private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return new String(new char[] {COLOR_CHAR, code});
  }

  /** Turns altColorChar followed by a colour or format code into the section sign and that code. */
  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] chars = textToTranslate.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
        chars[i] = COLOR_CHAR;
        chars[i + 1] = Character.toLowerCase(chars[i + 1]);
      }
    }
    return new String(chars);
  }
}
