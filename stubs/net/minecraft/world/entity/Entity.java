// Stand-in for Minecraft's Entity, written for this project: only what the mod calls.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Position, motion with block collision, a box from the type's size, fire, riding (a passenger sits on
 * top of its vehicle), tags, Forge's persistent data.
 */
public class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private final int id = nextId++;
    /**
     * Derived from the id, so the same count of made entities gives the same UUIDs; the game draws
     * each UUID at random.
     */
    private final UUID uuid = UUID.nameUUIDFromBytes(("entity" + id).getBytes(StandardCharsets.UTF_8));
    protected final RandomSource random;
    private double x, y, z;
    private Vec3 motion = Vec3.ZERO;
    private float yRot, xRot;
    private EntityDimensions dimensions;
    private AABB box;
    public int f_19797_;     // tickCount
    public boolean f_19794_; // noPhysics
    public boolean f_19812_; // hasImpulse
    public boolean f_19864_; // hurtMarked
    public float f_19789_;   // fallDistance
    public boolean removed;
    protected boolean onGround;
    private boolean noGravity, sprinting, shiftKeyDown;
    private int remainingFireTicks, airSupply = 300;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData = new CompoundTag();
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private Component customName;
    private boolean customNameVisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded, so runs repeat; the game's Entity makes an unseeded RandomSource.
        random = RandomSource.create((level == null ? id : ++level.madeHost) * 7919L); // seeded by the count of entities made for this level
        dimensions = type.getDimensions();
        refreshDimensions(); // Forge sizes an entity as it is made
    }

    public EntityType<?> m_6095_() { return type; } // getType
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public void setLevelHost(Level level) { this.level = level; }
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return uuid; }
    public UUID getUUID() { return m_20148_(); }
    public RandomSource m_217043_() { return random; } // getRandom
    /**
     * One DamageSources serves every entity; in the game an entity gets it from its level.
     */
    public DamageSources m_269291_() { return DAMAGE_SOURCES; } // damageSources
    public CompoundTag getPersistentData() { return persistentData; }
    public Set<String> m_19880_() { return tags; } // getTags
    public boolean m_20049_(String tag) { return tags.add(tag); } // addTag

    // ---- position, size, rotation ----
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public double m_20227_(double f) { return y + dimensions.height * f; } // getY(scale)
    public double m_20188_() { return y + eyeHeightHost(); } // getEyeY
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); } // getEyePosition
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 position() { return m_20182_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    public int m_146904_() { return (int) Math.floor(y); } // getBlockY
    public AABB m_20191_() { return box; }
    public AABB getBoundingBox() { return m_20191_(); }
    public float m_20205_() { return dimensions.width; }
    public float getBbWidth() { return m_20205_(); }
    public float m_20206_() { return dimensions.height; } // getBbHeight

    protected float eyeHeightHost() { return dimensions.height * 0.85F; }

    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
        box = dimensions.makeBoundingBox(x, y, z);
    }

    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); } // moveTo

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void setYRot(float yRot) { m_146922_(yRot); }
    public void setXRot(float xRot) { this.xRot = xRot; }

    /**
     * partialTicks is ignored and the current xRot is used; the game blends the old and current
     * pitch by partialTicks.
     */
    public Vec3 m_20252_(float partialTicks) { // getViewVector
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public double m_20280_(Entity e) { return m_20182_().m_82557_(e.m_20182_()); } // distanceToSqr
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo

    /** Sets the size from the type, through EntityEvent.Size, keeping the feet in place. */
    public void refreshDimensions() {
        EntityDimensions d = type.getDimensions();
        EntityEvent.Size size = new EntityEvent.Size(this, d);
        MinecraftForge.EVENT_BUS.post(size);
        dimensions = size.getNewSize();
        m_6034_(x, y, z);
    }

    // ---- motion ----
    public Vec3 m_20184_() { return motion; } // getDeltaMovement
    public void m_20256_(Vec3 v) { motion = v; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public void setDeltaMovement(Vec3 v) { m_20256_(v); }
    public void setDeltaMovement(double x, double y, double z) { m_20334_(x, y, z); }
    public boolean m_20096_() { return onGround; } // onGround
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean b) { noGravity = b; }
    public void setNoGravity(boolean b) { m_20242_(b); }
    public boolean m_20142_() { return sprinting; } // isSprinting
    public void setSprinting(boolean b) { sprinting = b; }
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }

    /**
     * Moves by v, stopped by solid blocks (unless noPhysics) axis by axis; a blocked axis loses its motion.
     * Landing calls landed with the fall distance gathered on the way down.
     */
    public void move(Vec3 v) {
        if (f_19794_) {
            m_6034_(x + v.x, y + v.y, z + v.z);
            return;
        }
        AABB b = box;
        double dy = clip(b, 1, v.y);
        b = b.move(0, dy, 0);
        double dx = clip(b, 0, v.x);
        b = b.move(dx, 0, 0);
        double dz = clip(b, 2, v.z);
        m_6034_(x + dx, y + dy, z + dz);
        boolean hitY = Math.abs(dy - v.y) > 1e-7;
        onGround = hitY && v.y < 0;
        motion = new Vec3(Math.abs(dx - v.x) > 1e-7 ? 0 : motion.x, hitY ? 0 : motion.y, Math.abs(dz - v.z) > 1e-7 ? 0 : motion.z);
        if (onGround) {
            if (f_19789_ > 0) landed(f_19789_);
            f_19789_ = 0;
        } else if (dy < 0) f_19789_ -= (float) dy;
    }

    /** How far along the axis (0 x, 1 y, 2 z) the box may go, up to d, before a solid block. */
    private double clip(AABB b, int axis, double d) {
        if (d == 0) return 0;
        AABB s = b.move(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
        BlockPos from = BlockPos.m_274561_(Math.min(b.minX, s.minX), Math.min(b.minY, s.minY), Math.min(b.minZ, s.minZ));
        BlockPos to = BlockPos.m_274561_(Math.max(b.maxX, s.maxX) - 1e-7, Math.max(b.maxY, s.maxY) - 1e-7, Math.max(b.maxZ, s.maxZ) - 1e-7);
        double lo = axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ, hi = axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ;
        for (BlockPos p : BlockPos.m_121940_(from, to)) {
            if (!solidAt(p)) continue;
            int c = axis == 0 ? p.getX() : axis == 1 ? p.getY() : p.getZ();
            if (d > 0 && c >= hi - 1e-7) d = Math.min(d, c - hi);
            else if (d < 0 && c + 1 <= lo + 1e-7) d = Math.max(d, c + 1 - lo);
        }
        return d;
    }

    /**
     * Any block with a non-empty collision shape counts as a whole cube; the game collides with
     * the actual shapes, and its move also steps up, which move here does not.
     */
    protected boolean solidAt(BlockPos p) { return !level.m_8055_(p).m_60812_(level, p).m_83281_(); }

    /** Touching the ground after a fall. */
    protected void landed(float distance) {
    }

    // ---- fire, fluids ----
    public boolean fireImmune() { return false; }
    public boolean m_6060_() { return !fireImmune() && remainingFireTicks > 0; } // isOnFire
    public void m_20095_() { remainingFireTicks = 0; } // clearFire
    /**
     * No fire protection is applied; in the game a living entity's burn time is first cut by its
     * Fire Protection enchantments.
     */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public int m_20146_() { return airSupply; } // getAirSupply
    public void m_20301_(int air) { airSupply = air; } // setAirSupply

    private FluidState fluidAt(double atY) { return level.m_6425_(BlockPos.m_274561_(x, atY, z)); }
    /**
     * Any fluid but lava counts as water, where the game checks the water fluid tag.
     */
    private static boolean water(FluidState f) { return !f.m_76178_() && !f.m_205070_(FluidTags.f_13132_); }
    public boolean isInWaterHost() { return water(fluidAt(y)) || water(fluidAt(y + dimensions.height * 0.5)); }
    public boolean isEyeInWaterHost() { return water(fluidAt(m_20188_())); }
    public boolean m_20071_() { return isInWaterHost(); } // isInWaterRainOrBubble (no rain here)
    public boolean m_20077_() { return fluidAt(y).m_205070_(FluidTags.f_13132_); } // isInLava

    // ---- tick ----
    /** A tick; a passenger (ticked by the level after its vehicle) first takes its seat on top. */
    public void m_8119_() {
        f_19797_++;
        if (vehicle != null) vehicle.positionRider(this);
        tickBody();
    }

    /** This entity's own work in a tick; the base tick here. */
    protected void tickBody() { baseTick(); }

    /** Water puts fire out, fire blocks and lava set it, burning hurts every second. */
    protected void baseTick() {
        if (isInWaterHost()) m_20095_();
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0 && !m_20077_()) m_6469_(m_269291_().onFire(), 1);
                remainingFireTicks--;
            }
        }
        if (m_20077_() && !fireImmune()) {
            setSecondsOnFire(15);
            m_6469_(m_269291_().lava(), 4);
        } else if (level.m_8055_(m_20183_()).m_204336_(BlockTags.f_13076_) && !fireImmune()) {
            setSecondsOnFire(8);
            m_6469_(m_269291_().inFire(), 1);
        }
    }

    public void gameEvent(GameEvent event, @Nullable Entity cause) { level.gameEvent(cause, event, m_20182_()); }

    // ---- life ----
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public boolean m_6084_() { return !removed; }
    public boolean isAlive() { return m_6084_(); }
    public boolean m_213877_() { return removed; } // isRemoved

    /** Removes the entity: passengers get off, it leaves its vehicle and the level. */
    public void m_146870_() { // discard
        if (removed) return;
        removed = true;
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
        m_8127_();
        if (level != null) level.removeEntityHost(this);
    }

    public boolean m_5833_() { return false; }
    public boolean isSpectator() { return m_5833_(); }

    // ---- riding ----
    public boolean m_7998_(Entity vehicle, boolean force) { // startRiding
        // force is never read; the game refuses the ride unless force is true or the rider and
        // vehicle allow it, and no such check exists here.
        for (Entity v = vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (this.vehicle == vehicle) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public void m_8127_() { // stopRiding
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    /**
     * Seats the rider at the vehicle's full height; the game's default is three quarters of the
     * height plus the rider's own riding offset.
     */
    protected void positionRider(Entity p) { p.m_6034_(x, y + dimensions.height, z); }

    @Nullable public Entity m_20202_() { return vehicle; } // getVehicle
    @Nullable public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); } // getFirstPassenger
    public boolean m_20159_() { return vehicle != null; }
    public boolean isPassenger() { return m_20159_(); }
    public boolean m_20160_() { return !passengers.isEmpty(); } // isVehicle

    // ---- sounds, names, messages, equipment ----
    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        // No silence check and always HOSTILE; the game's Entity skips silent entities and uses
        // the entity's sound source, NEUTRAL by default.
        level.m_6263_(null, x, y, z, sound, SoundSource.HOSTILE, volume, pitch);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) { m_5496_(sound, volume, pitch); }
    public void m_6593_(@Nullable Component name) { customName = name; } // setCustomName
    @Nullable public Component getCustomName() { return customName; }
    public void m_20340_(boolean visible) { customNameVisible = visible; } // setCustomNameVisible
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void m_213846_(Component message) { } // sendSystemMessage: only players read messages
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { } // setItemSlot

    // ---- saving ----
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        // Writes only UUID, ForgeData and the subclass data; the game also saves position, motion,
        // rotation, fire, air, tags and custom name.
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeData", persistentData);
        addAdditionalSaveData(tag);
        return tag;
    }

    /**
     * Reads back only ForgeData and the subclass data, not the UUID; the game restores position,
     * motion, rotation and the rest as well.
     */
    public void m_20258_(CompoundTag tag) { // load
        if (tag.m_128441_("ForgeData")) persistentData = tag.getCompound("ForgeData");
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) { }
    protected void readAdditionalSaveData(CompoundTag tag) { }

    @Override public String toString() { return type + "#" + id + String.format("[%.2f, %.2f, %.2f]", x, y, z); }
}
