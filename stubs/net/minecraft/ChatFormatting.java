// Stand-in for Minecraft's ChatFormatting, written for this project: only what the mod calls.
package net.minecraft;

public enum ChatFormatting { DARK_RED, RED, GOLD, BOLD }
