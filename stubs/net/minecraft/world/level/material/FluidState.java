// Stand-in for Minecraft's FluidState, written for this project: only what the mod calls.
package net.minecraft.world.level.material;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

// Only source blocks: no fluid, water or lava.
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    public static final FluidState WATER = new FluidState(new Fluid("minecraft:water", Set.of(FluidTags.WATER)));
    public static final FluidState LAVA = new FluidState(new Fluid("minecraft:lava", Set.of(FluidTags.f_13132_)));

    @Nullable private final Fluid fluid;

    private FluidState(@Nullable Fluid fluid) { this.fluid = fluid; }

    public boolean m_76178_() { return fluid == null; } // isEmpty
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid != null && fluid.tags.contains(tag); } // is
}
