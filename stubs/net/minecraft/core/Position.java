// Stand-in for Minecraft's Position, written for this project: only what the mod calls.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
