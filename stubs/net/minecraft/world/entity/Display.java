// Stand-in for Minecraft's Display, written for this project: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** An entity that only shows something; it neither moves nor falls. */
public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) { super(type, level); }

    /** Floating text, kept as the JSON text component saved under "text". */
    public static class TextDisplay extends Display {
        private String text = "";

        public TextDisplay(EntityType<?> type, Level level) { super(type, level); }

        public String textHost() { return text; }

        @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.m_128359_("text", text); }
        @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.m_128441_("text")) text = tag.m_128461_("text"); }
    }
}
