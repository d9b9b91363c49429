// Stand-in for Minecraft's Mob, written for this project: only what the mod calls.
package net.minecraft.world.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A living entity with goals, a target, navigation and controls, and equipment drop chances. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    private final LookControl lookControl;
    private final MoveControl moveControl;
    private final JumpControl jumpControl;
    private final PathNavigation navigation;
    private final Sensing sensing;
    @Nullable private LivingEntity target;
    private boolean noAi, persistenceRequired;
    private final float[] dropChances = {0.085F, 0.085F, 0.085F, 0.085F, 0.085F, 0.085F};

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        lookControl = new LookControl(this);
        moveControl = new MoveControl(this);
        jumpControl = new JumpControl(this);
        navigation = createNavigation(level);
        sensing = new Sensing(this);
        registerGoals();
    }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        a.base(Attributes.f_22277_, 16);
    }

    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }

    /** Where each kind adds its vanilla goals. */
    protected void registerGoals() { }

    public PathNavigation m_21573_() { return navigation; }
    public PathNavigation getNavigation() { return m_21573_(); }
    public MoveControl m_21566_() { return moveControl; } // getMoveControl
    public LookControl m_21563_() { return lookControl; } // getLookControl
    public JumpControl m_21569_() { return jumpControl; } // getJumpControl
    public Sensing m_21574_() { return sensing; } // getSensing

    @Nullable public LivingEntity m_5448_() { return target; }
    @Nullable public LivingEntity getTarget() { return m_5448_(); }

    /** Posts LivingChangeTargetEvent; canceled: the old target stays. */
    public void m_6710_(@Nullable LivingEntity t) { // setTarget
        LivingChangeTargetEvent e = new LivingChangeTargetEvent(this, t);
        if (!MinecraftForge.EVENT_BUS.post(e)) target = e.getNewTarget();
    }

    public void setTarget(@Nullable LivingEntity t) { m_6710_(t); }
    public boolean m_21525_() { return noAi; } // isNoAi
    public void m_21557_(boolean b) { noAi = b; } // setNoAi
    public void m_21530_() { persistenceRequired = true; }
    public void setPersistenceRequired() { m_21530_(); }
    public void m_21561_(boolean b) { } // setAggressive: only how it is drawn
    public void m_6863_(boolean baby) { } // setBaby: no babies among these mobs
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances[slot.ordinal()] = chance; } // setDropChance

    /** The spawn's own setup: its equipment; returns the group data it was given. */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData data, @Nullable CompoundTag tag) { // finalizeSpawn
        populateDefaultEquipmentSlots();
        return data;
    }

    protected void populateDefaultEquipmentSlots() { }

    /** Replaces this mob by a new one of the type at its place (with its equipment if asked). */
    @Nullable
    public <T extends Mob> T m_21406_(EntityType<T> type, boolean keepEquipment) { // convertTo
        if (m_213877_()) return null;
        T m = type.m_20615_(m_9236_());
        if (m == null) return null;
        m.m_7678_(m_20185_(), m_20186_(), m_20189_(), getYRot(), getXRot());
        m.m_21557_(noAi);
        m.m_6593_(getCustomName());
        m.m_20340_(isCustomNameVisible());
        if (persistenceRequired) m.m_21530_();
        if (keepEquipment) for (EquipmentSlot s : EquipmentSlot.values()) {
            m.m_8061_(s, getItemBySlot(s).m_41777_());
            m.m_21409_(s, dropChances[s.ordinal()]);
        }
        m_9236_().m_7967_(m);
        m_146870_();
        return m;
    }

    /** The AI: sensing, target and goal selectors, navigation, the mob's own step, then the controls. */
    @Override
    protected void aiStepHost() {
        if (noAi) return;
        sensing.tick();
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        customServerAiStep();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    protected void customServerAiStep() { }

    /** Sun burning of an undead: by day under open sky with nothing on its head, now and then set alight. */
    protected void burnInSun() {
        Level level = m_9236_();
        if (level.m_46461_() && !isInWaterHost() && getItemBySlot(EquipmentSlot.HEAD).m_41619_()
                && level.m_45527_(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_())) && random.m_188501_() * 30 < 1.2F)
            setSecondsOnFire(8);
    }

    /** Each equipment piece drops by its chance. */
    @Override
    protected void addDropsHost(List<ItemEntity> drops) {
        for (EquipmentSlot s : EquipmentSlot.values()) {
            ItemStack st = getItemBySlot(s);
            if (!st.m_41619_() && random.m_188501_() < dropChances[s.ordinal()]) drops.add(dropHost(st.m_41777_()));
        }
    }
}
