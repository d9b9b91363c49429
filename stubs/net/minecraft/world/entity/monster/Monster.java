// Stand-in for Minecraft's Monster, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        a.base(Attributes.f_22281_, 2);
    }

    /** Sets the attributes kinds differ in: max health, movement speed, attack damage (0: keep). */
    protected static void baseHost(AttributeMap a, double health, double speed, double attack) {
        a.base(Attributes.f_22276_, health);
        a.base(Attributes.f_22279_, speed);
        if (attack > 0) a.base(Attributes.f_22281_, attack);
    }
}
