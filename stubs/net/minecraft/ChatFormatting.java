/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, BOLD, ITALIC, RESET
}
