// Stand-in for Minecraft's EntityType, written for this project: only what the mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/** A kind of entity: its id, factory and size. */
public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = of("zombie", Zombie::new, 0.6F, 1.95F);
    /** A drowned is a zombie of this type here. */
    public static final EntityType<Zombie> DROWNED = of("drowned", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Skeleton> f_20524_ = of("skeleton", Skeleton::new, 0.6F, 1.99F);
    public static final EntityType<Stray> STRAY = of("stray", Stray::new, 0.6F, 1.99F);
    public static final EntityType<WitherSkeleton> f_20497_ = of("wither_skeleton", WitherSkeleton::new, 0.7F, 2.4F);
    public static final EntityType<Creeper> f_20558_ = of("creeper", Creeper::new, 0.6F, 1.7F);
    public static final EntityType<Spider> SPIDER = of("spider", Spider::new, 1.4F, 0.9F);
    public static final EntityType<EnderMan> f_20566_ = of("enderman", EnderMan::new, 0.6F, 2.9F);
    public static final EntityType<Evoker> f_20568_ = of("evoker", Evoker::new, 0.6F, 1.95F);
    public static final EntityType<Pillager> f_20513_ = of("pillager", Pillager::new, 0.6F, 1.95F);
    public static final EntityType<Vindicator> f_20493_ = of("vindicator", Vindicator::new, 0.6F, 1.95F);
    public static final EntityType<Witch> f_20495_ = of("witch", Witch::new, 0.6F, 1.95F);
    public static final EntityType<Ravager> f_20518_ = of("ravager", Ravager::new, 1.95F, 2.2F);
    public static final EntityType<IronGolem> IRON_GOLEM = of("iron_golem", IronGolem::new, 1.4F, 2.7F);
    public static final EntityType<Villager> VILLAGER = of("villager", Villager::new, 0.6F, 1.95F);
    public static final EntityType<Display.TextDisplay> f_268607_ = of("text_display", Display.TextDisplay::new, 0, 0);
    public static final EntityType<Arrow> ARROW = of("arrow", Arrow::new, 0.5F, 0.5F);
    /**
     * With no factory, create gives null for this type in this stub, unlike Minecraft, where the
     * item type makes a new ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = of("item", null, 0.25F, 0.25F);
    public static final EntityType<Player> PLAYER = of("player", null, 0.6F, 1.8F);

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    @Nullable private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private String id;

    private EntityType(@Nullable EntityFactory<T> factory, EntityDimensions dimensions, String id) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.id = id;
    }

    private static <T extends Entity> EntityType<T> of(String name, @Nullable EntityFactory<T> f, float w, float h) {
        return new EntityType<>(f, new EntityDimensions(w, h), "minecraft:" + name);
    }

    /** A new entity of this type in the level (not added), or null for types the host makes itself. */
    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    @Nullable public T create(Level level) { return m_20615_(level); }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getWidth() { return dimensions.width; }
    public void setIdHost(String id) { this.id = id; }
    @Override public String toString() { return id; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored in this stub, so no type built here keeps one, unlike Minecraft,
         * where the built type stores it and reports it as its category.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) { // sized
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange: nothing is tracked here
        public Builder<T> m_20717_(int ticks) { return this; } // updateInterval: nothing is sent here

        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, dimensions, name); } // build
    }
}
