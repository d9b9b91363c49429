// Stand-in for Minecraft's IronGolem, written for this project: only what the mod calls.
package net.minecraft.world.entity.animal;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Fights monsters (not creepers); built by a player or not; persistent anger at an entity by UUID
 * keeps it as the target while the anger time runs. Drops 3 to 5 iron ingots.
 */
public class IronGolem extends PathfinderMob {
    private boolean playerCreated;
    @Nullable private UUID angerTarget;
    private int angerTime;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        a.base(Attributes.f_22276_, 100);
        a.base(Attributes.f_22279_, 0.25);
        a.base(Attributes.f_22278_, 1);
        a.base(Attributes.f_22281_, 15);
    }

    @Override
    protected void registerGoals() {
        // Minecraft's golem also has goals to approach its target, return to its village, look
        // around and offer flowers, and to target whoever hurts it or its village; this stub
        // registers only these three.
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, false,
                e -> e instanceof Enemy && !(e instanceof Creeper)));
    }

    public boolean isPlayerCreated() { return playerCreated; }
    public void setPlayerCreated(boolean b) { playerCreated = b; }
    public void setPersistentAngerTarget(@Nullable UUID id) { angerTarget = id; }
    @Nullable public UUID getPersistentAngerTarget() { return angerTarget; }

    /** 20 to 39 seconds of anger. */
    public void startPersistentAngerTimer() { angerTime = (20 + random.m_188503_(20)) * 20; }

    @Override
    protected void customServerAiStep() {
        if (angerTime <= 0) {
            angerTarget = null;
            return;
        }
        angerTime--;
        if (m_5448_() == null && angerTarget != null && m_9236_() instanceof ServerLevel sl
                && sl.m_8791_(angerTarget) instanceof LivingEntity t && t.m_6084_()) m_6710_(t);
    }

    @Override
    protected void addDropsHost(List<ItemEntity> drops) {
        super.addDropsHost(drops);
        // Minecraft's golem also drops up to two poppies; this stub drops only the ingots.
        drops.add(dropHost(new ItemStack(Items.IRON_INGOT, 3 + random.m_188503_(3))));
    }
}
