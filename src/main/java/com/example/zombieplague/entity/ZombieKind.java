package com.example.zombieplague.entity;

import com.example.zombieplague.Config;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Infected-zombie kinds: NORMAL, RUNNER, MINER, BOMBER, FISHER and TOWER.
 *
 * A single p100 roll partitions the configured chances; whatever is left over
 * is NORMAL. The kind is stored in the mob's PersistentData, and each kind
 * gets its own equipment and stats.
 */
public enum ZombieKind {
    NORMAL, RUNNER, MINER, BOMBER, FISHER, TOWER;

    private static final String TAG = "PlagueZombieKind";

    public static ZombieKind of(Zombie z) {
        try {
            // The name must match a constant exactly. Any other stored string gives NORMAL.
            return valueOf(z.getPersistentData().m_128461_(TAG));
        } catch (IllegalArgumentException e) {
            return NORMAL; // missing or unknown tag
        }
    }

    public static boolean assigned(Zombie z) {
        return z.getPersistentData().m_128441_(TAG);
    }

    /** One p100 roll against the configured chances; NORMAL is the rest. */
    public static ZombieKind roll(RandomSource rand) {
        // Slices are taken in the order miner, fisher, bomber, tower, runner. With every chance at
        // 5, r=12 gives BOMBER (12-5=7, 7-5=2, 2-5<0). If the chances total 100 or more, NORMAL
        // and the later kinds never come up.
        double r = rand.m_188500_() * 100.0;
        if ((r -= Config.MINER_CHANCE.get()) < 0) return MINER;
        if ((r -= Config.FISHER_CHANCE.get()) < 0) return FISHER;
        if ((r -= Config.BOMBER_CHANCE.get()) < 0) return BOMBER;
        if ((r -= Config.TOWER_CHANCE.get()) < 0) return TOWER;
        if ((r -= Config.RUNNER_CHANCE.get()) < 0) return RUNNER;
        return NORMAL;
    }

    /** Stamps the kind and applies its loadout + stats. */
    public static void apply(Zombie z, ZombieKind kind) {
        // The tag is stamped even for NORMAL, so assigned() turns true.
        z.getPersistentData().m_128359_(TAG, kind.name());
        set(z, Attributes.f_22277_, 64.0); // follow range
        switch (kind) {
            case RUNNER -> {
                set(z, Attributes.f_22279_, 0.36);
                set(z, Attributes.f_22276_, 16.0);
            }
            case MINER -> {
                z.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42390_));
                set(z, Attributes.f_22281_, 4.0);
                set(z, Attributes.f_22276_, 24.0);
            }
            case BOMBER -> {
                z.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_41996_));
                set(z, Attributes.f_22279_, 0.3);
                set(z, Attributes.f_22276_, 16.0);
            }
            case FISHER -> {
                z.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42523_));
            }
            case TOWER -> {
                z.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42340_));
                set(z, Attributes.f_22276_, 30.0);
                set(z, Attributes.f_22278_, 0.6);   // knockback resistance
            }
            default -> { }
        }
        // equipment never drops
        for (EquipmentSlot slot : EquipmentSlot.values()) z.m_21409_(slot, 0f);
        // The refill comes after any max-health change, so the mob starts at its new full value.
        z.m_21153_(z.m_21233_());
    }

    private static void set(Zombie z, Attribute attr, double v) {
        AttributeInstance inst = z.m_21051_(attr);
        // A missing attribute is skipped silently.
        if (inst != null) inst.m_22100_(v);
    }
}
