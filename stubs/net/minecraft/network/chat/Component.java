// Stand-in for Minecraft's Component, written for this project: only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text. */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
}
