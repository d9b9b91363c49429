// Stand-in for Minecraft's GameEvent, written for this project: only what the mod calls.
package net.minecraft.world.level.gameevent;

/**
 * Only a name is kept, whereas Minecraft registers each event and gives it a notification radius.
 */
public class GameEvent {
    public static final GameEvent f_157770_ = new GameEvent("hit_ground");
    public static final GameEvent f_157776_ = new GameEvent("prime_fuse");
    public static final GameEvent f_157778_ = new GameEvent("projectile_shoot");
    public static final GameEvent f_157781_ = new GameEvent("shear");
    public static final GameEvent f_157784_ = new GameEvent("splash");
    public static final GameEvent f_157785_ = new GameEvent("step");
    public static final GameEvent f_157793_ = new GameEvent("block_close");
    public static final GameEvent f_157794_ = new GameEvent("block_destroy");
    public static final GameEvent f_157796_ = new GameEvent("block_open");
    public static final GameEvent f_157797_ = new GameEvent("block_place");
    public static final GameEvent f_157802_ = new GameEvent("container_close");
    public static final GameEvent f_157803_ = new GameEvent("container_open");
    public static final GameEvent f_157806_ = new GameEvent("eat");
    public static final GameEvent f_157810_ = new GameEvent("entity_place");
    public static final GameEvent f_157812_ = new GameEvent("explode");
    public static final GameEvent f_223702_ = new GameEvent("block_activate");
    public static final GameEvent f_223704_ = new GameEvent("drink");
    public static final GameEvent f_223706_ = new GameEvent("entity_damage");

    public final String name;

    public GameEvent(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
