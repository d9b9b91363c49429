// Stand-in for Minecraft's Player, written for this project: only what the mod calls.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * A player: armor in the inventory, sleeping with its timer, and walking as the host asks: a step
 * game event every 2 blocks walked on the ground.
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    @Nullable protected BlockPos sleepingPos;
    private int sleepCounter;
    private double walkX, walkZ, walked, nextStep = 2;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        a.base(Attributes.f_22279_, 0.1);
        a.base(Attributes.f_22281_, 1);
    }

    public String getScoreboardName() { return name; }
    public Inventory m_150109_() { return inventory; } // getInventory
    public abstract boolean m_7500_();
    public boolean isCreative() { return m_7500_(); }
    @Override protected float eyeHeightHost() { return m_20206_() * 0.9F; }
    /**
     * Here creative and spectator players are immune to every source; in Minecraft, damage that
     * bypasses invulnerability, such as falling out of the world, still hurts them.
     */
    @Override protected boolean isInvulnerableTo(DamageSource s) { return m_7500_() || m_5833_() || super.isInvulnerableTo(s); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot.armorIndex >= 0 ? inventory.f_35975_.get(slot.armorIndex) : super.getItemBySlot(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        if (slot.armorIndex >= 0) inventory.f_35975_.set(slot.armorIndex, stack);
        else super.m_8061_(slot, stack);
    }

    public void m_5661_(Component message, boolean actionBar) { } // displayClientMessage: the server player shows it
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { } // playNotifySound

    // ---- sleeping ----
    @Override public boolean m_5803_() { return sleepingPos != null; } // isSleeping
    public int m_36318_() { return sleepCounter; } // getSleepTimer

    public void m_6145_(boolean wakeImmediately, boolean updateLevelList) { // stopSleepInBed
        sleepingPos = null;
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    // ---- walking ----
    /** Host: the player walks with this horizontal speed each tick (sprinting: 1.3 times) until set to 0. */
    public void walkHost(double vx, double vz) {
        walkX = vx;
        walkZ = vz;
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (m_5803_()) {
            sleepCounter = Math.min(100, sleepCounter + 1);
            if (m_9236_().m_46461_()) m_6145_(false, true);
        } else if (sleepCounter > 0 && ++sleepCounter >= 110) sleepCounter = 0;
    }

    @Override
    protected void travel() {
        if (m_5803_()) return;
        double f = m_20142_() ? 1.3 : 1.0;
        if (walkX != 0 || walkZ != 0) m_20334_(walkX * f, m_20184_().y, walkZ * f);
        Vec3 from = m_20182_();
        super.travel();
        double dx = m_20185_() - from.x, dz = m_20189_() - from.z;
        if (!m_20096_()) return;
        walked += Math.sqrt(dx * dx + dz * dz);
        if (walked >= nextStep) {
            nextStep = walked + 2;
            gameEvent(GameEvent.f_157785_, this);
        }
    }
}
