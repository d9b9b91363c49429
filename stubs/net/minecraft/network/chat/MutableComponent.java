// Stand-in for Minecraft's MutableComponent, written for this project: only what the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Literal text with its formatting. */
public class MutableComponent implements Component {
    private final String text;
    public final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    @Override
    public String getString() { return text; }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    /** withStyle */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }
}
