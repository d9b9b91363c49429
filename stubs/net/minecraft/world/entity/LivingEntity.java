// Stand-in for Minecraft's LivingEntity, written for this project: only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Health, attributes, effects, equipment. A tick: LivingTickEvent (canceled: nothing more), the base
 * tick (fire, air and drowning, suffocation, effects), the AI (mobs), then movement with gravity and drag.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private float health;
    private boolean dead;
    private int invulnerableTime;
    private float lastHurt;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_; // yBodyRot
    public float f_20885_; // yHeadRot

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        defaultAttributesHost(attributes);
        health = m_21233_();
    }

    /** The attributes this kind has, with their base values. */
    protected void defaultAttributesHost(AttributeMap a) {
        a.base(Attributes.f_22276_, 20);
        a.base(Attributes.f_22279_, 0.7);
        a.base(Attributes.f_22278_, 0);
    }

    public AttributeMap getAttributes() { return attributes; }
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.getInstance(a); }
    @Nullable public AttributeInstance getAttribute(Attribute a) { return m_21051_(a); }

    private double attr(Attribute a) {
        AttributeInstance i = m_21051_(a);
        return i == null ? 0 : i.getValue();
    }

    public float m_21233_() { return (float) attr(Attributes.f_22276_); }
    public float getMaxHealth() { return m_21233_(); }
    public float getHealth() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(m_21233_(), h)); }
    public void setHealth(float h) { m_21153_(h); }
    @Override public boolean m_6084_() { return !removed && health > 0; } // isAlive

    // ---- equipment ----
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); } // getMainHandItem

    public void m_6674_(InteractionHand hand) { } // swing: an arm animation, nothing the server keeps

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance e) { // addEffect
        effects.put(e.getEffect(), e);
        return true;
    }

    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; } // removeEffect
    public boolean hasEffect(MobEffect e) { return effects.containsKey(e); }

    // ---- sleeping (players) ----
    public boolean m_5803_() { return false; } // isSleeping

    // ---- tick ----
    @Override
    protected void tickBody() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)) || removed) return;
        baseTick();
        if (!m_6084_()) return;
        if (!m_9236_().f_46443_) aiStepHost();
        if (!m_20159_()) travel();
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (health > m_21233_()) health = m_21233_();
        if (invulnerableTime > 0) invulnerableTime--;
        if (isEyeInWaterHost() && !canBreatheUnderwaterHost()) {
            m_20301_(m_20146_() - 1);
            if (m_20146_() <= -20) {
                m_20301_(0);
                m_6469_(m_269291_().m_269063_(), 2);
            }
        } else if (m_20146_() < 300) m_20301_(Math.min(300, m_20146_() + 4));
        BlockPos eyes = BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_());
        if (!f_19794_ && solidAt(eyes)) m_6469_(m_269291_().inWall(), 1);
        effects.values().removeIf(e -> !e.tickHost());
    }

    protected boolean canBreatheUnderwaterHost() { return false; }

    /** The AI of a tick; mobs think here. */
    protected void aiStepHost() { }

    /** Motion with block collision, then levitation or gravity (slowed by slow falling), then drag. */
    protected void travel() {
        boolean water = isInWaterHost();
        move(m_20184_());
        Vec3 v = m_20184_();
        double vy = v.y;
        MobEffectInstance lev = effects.get(MobEffects.f_19620_);
        boolean slow = vy <= 0 && hasEffect(MobEffects.f_19591_);
        if (lev != null) vy += (0.05 * (lev.getAmplifier() + 1) - vy) * 0.2;
        else if (!m_20068_()) vy -= slow ? 0.01 : water ? 0.02 : 0.08;
        if (lev != null || slow) f_19789_ = 0;
        double f = water ? 0.8 : onGround ? 0.546 : 0.91;
        m_20334_(v.x * f, vy * (water ? 0.8 : 0.98), v.z * f);
    }

    /** The ground is hit: HIT_GROUND, then LivingFallEvent, and unless canceled the fall damage. */
    @Override
    protected void landed(float distance) {
        gameEvent(GameEvent.f_157770_, this);
        LivingFallEvent e = new LivingFallEvent(this, distance, 1.0F);
        if (MinecraftForge.EVENT_BUS.post(e)) return;
        int damage = (int) Math.ceil((e.getDistance() - 3.0F) * e.getDamageMultiplier());
        if (damage > 0) m_6469_(m_269291_().fall(), damage);
    }

    // ---- damage ----
    protected boolean isInvulnerableTo(DamageSource source) { return fireImmune() && source.isFireHost(); }

    /**
     * LivingAttackEvent (canceled: nothing), then a blow within 10 ticks of the last counts only for what
     * exceeds it, LivingHurtEvent (its amount), ENTITY_DAMAGE caused by the attacker, death at 0.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || !m_6084_()) return false;
        float dealt = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else invulnerableTime = 20;
        lastHurt = amount;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        health = Math.max(0, health - hurt.getAmount());
        gameEvent(GameEvent.f_223706_, source.m_7639_());
        if (health <= 0) die(source);
        return true;
    }

    /** Drops the loot through LivingDropsEvent (canceled: none join the level); a mob is then removed. */
    protected void die(DamageSource source) {
        if (dead) return;
        dead = true;
        List<ItemEntity> drops = new ArrayList<>();
        addDropsHost(drops);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops)))
            for (ItemEntity d : drops) m_9236_().m_7967_(d);
        if (!(this instanceof Player)) m_146870_();
    }

    /** What this entity drops on death. */
    protected void addDropsHost(List<ItemEntity> drops) { }

    protected ItemEntity dropHost(ItemStack stack) {
        return new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
    }

    public boolean m_7327_(Entity target) { // doHurtTarget
        float damage = (float) attr(Attributes.f_22281_);
        return target.m_6469_(this instanceof Player p ? m_269291_().playerAttack(p) : m_269291_().mobAttack(this), damage);
    }

    public boolean m_142582_(Entity e) { // hasLineOfSight
        return e.m_9236_() == m_9236_() && m_146892_().m_82557_(e.m_146892_()) < 128 * 128
                && !m_9236_().clipSolid(m_146892_(), e.m_146892_());
    }

    /** Drops to the ground below x, y, z and stands there if the spot is free of blocks and fluid. */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) { // randomTeleport
        Level level = m_9236_();
        BlockPos p = BlockPos.m_274561_(x, y, z);
        while (p.getY() > -64 && !solidAt(p.m_7495_())) p = p.m_7495_();
        if (!solidAt(p.m_7495_())) return false;
        Vec3 old = m_20182_();
        m_6034_(x, p.getY(), z);
        if (!level.noCollision(this) || level.containsAnyLiquid(m_20191_())) {
            m_6034_(old.x, old.y, old.z);
            return false;
        }
        m_20334_(0, 0, 0);
        return true;
    }
}
