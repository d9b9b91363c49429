// Stand-in for Minecraft's ItemEntity, written for this project: only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An item stack lying in the world: tossed up a little, it falls and slides to rest. */
public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        m_6034_(x, y, z);
        item = stack;
        m_20334_(random.m_188500_() * 0.2 - 0.1, 0.2, random.m_188500_() * 0.2 - 0.1);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }

    @Override
    protected void tickBody() {
        super.tickBody();
        Vec3 v = m_20184_();
        if (!m_20068_()) v = v.m_82520_(0, -0.04, 0);
        m_20256_(v);
        move(v);
        double f = onGround ? 0.588 : 0.98;
        v = m_20184_();
        m_20334_(v.x * f, v.y * 0.98, v.z * f);
    }
}
