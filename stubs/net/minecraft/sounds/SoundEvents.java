// Stand-in for Minecraft's SoundEvents, written for this project: only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Each event here is built from a bare name, with no namespace, and is never registered; the
 * game's events hold a namespaced location and are registered in the sound event registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11705_ = new SoundEvent("entity.blaze.shoot");              // BLAZE_SHOOT
    public static final SoundEvent f_11749_ = new SoundEvent("block.chest.open");                // CHEST_OPEN
    public static final SoundEvent f_11837_ = new SoundEvent("entity.creeper.primed");           // CREEPER_PRIMED
    public static final SoundEvent f_11850_ = new SoundEvent("entity.enderman.scream");          // ENDERMAN_SCREAM
    public static final SoundEvent f_11851_ = new SoundEvent("entity.enderman.stare");           // ENDERMAN_STARE
    public static final SoundEvent f_11869_ = new SoundEvent("entity.evoker.prepare_wololo");    // EVOKER_PREPARE_WOLOLO
    public static final SoundEvent f_11873_ = new SoundEvent("block.fence_gate.open");           // FENCE_GATE_OPEN
    public static final SoundEvent f_11939_ = new SoundEvent("entity.fishing_bobber.retrieve");  // FISHING_BOBBER_RETRIEVE
    public static final SoundEvent f_11941_ = new SoundEvent("entity.fishing_bobber.throw");     // FISHING_BOBBER_THROW
    public static final SoundEvent f_12088_ = new SoundEvent("block.lever.click");               // LEVER_CLICK
    public static final Holder.Reference<SoundEvent> f_12355_ =
            new Holder.Reference<>(new SoundEvent("event.raid.horn"));                          // RAID_HORN
    public static final SoundEvent f_12382_ = new SoundEvent("entity.skeleton.shoot");           // SKELETON_SHOOT
    public static final SoundEvent f_12432_ = new SoundEvent("entity.spider.ambient");           // SPIDER_AMBIENT
    public static final SoundEvent f_12444_ = new SoundEvent("block.stone_button.click_on");     // STONE_BUTTON_CLICK_ON
    public static final SoundEvent f_12447_ = new SoundEvent("block.stone.place");               // STONE_PLACE
    public static final SoundEvent f_12554_ = new SoundEvent("entity.wither.ambient");           // WITHER_AMBIENT
    public static final SoundEvent f_12559_ = new SoundEvent("entity.wither_skeleton.ambient");  // WITHER_SKELETON_AMBIENT
    public static final SoundEvent f_12598_ = new SoundEvent("entity.zombie.ambient");           // ZOMBIE_AMBIENT
    public static final SoundEvent f_12601_ = new SoundEvent("entity.zombie.break_wooden_door"); // ZOMBIE_BREAK_WOODEN_DOOR
    public static final SoundEvent IRON_GOLEM_REPAIR = new SoundEvent("entity.iron_golem.repair");
    public static final SoundEvent IRON_GOLEM_ATTACK = new SoundEvent("entity.iron_golem.attack");
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent("entity.generic.explode");
}
