/*
 * Flies a creeper straight at one remembered player, storing that player's UUID in the creeper's
 * persistent data under PREY so the choice persists in the entity's data rather than in this goal
 * object. m_8036_ and m_183429_ both return true, and m_8037_ does all the work on each call. A
 * positive PlagueKnock counter in the same data takes precedence: it drops by one per call while
 * velocity decays and m_32283_ gets -1. Otherwise m_8037_ resolves the stored prey, searches for
 * new prey every 20 ticks if it has none, then sets velocity and facing.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * A Ghost Creeper picks a prey player within range, announces itself, then flies straight at
 * them and swells when close. While knocked back it only drifts and stops swelling.
 */
public class GhostCreeperGoal extends Goal {

    /** Range in which it looks for prey. */
    public static final double SENSE = 200.0D;
    private static final double SPEED = 0.3D;
    private static final String PREY = "PlagueGhostPrey";

    private final Creeper creeper;

    public GhostCreeperGoal(Creeper creeper) {
        this.creeper = creeper;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override public boolean m_8036_() { return true; }
    @Override public boolean m_183429_() { return true; }

    @Nullable
    private ServerPlayer prey() {
        // Returns null when no UUID is stored, the level is not a ServerLevel, the player is
        // absent or the player fails validPrey. The stored key is left in place, and the next
        // successful search overwrites it.
        if (!creeper.getPersistentData().m_128403_(PREY) || !(creeper.m_9236_() instanceof ServerLevel sl)) {
            return null;
        }
        Player p = sl.m_46003_(creeper.getPersistentData().m_128342_(PREY));
        return p instanceof ServerPlayer s && PlagueZombie.validPrey(s) ? s : null;
    }

    @Override
    public void m_8037_() {
        int knock = creeper.getPersistentData().m_128451_("PlagueKnock");
        if (knock > 0) {
            creeper.getPersistentData().m_128405_("PlagueKnock", knock - 1);
            creeper.m_32283_(-1);
            creeper.m_20256_(creeper.m_20184_().m_82490_(0.85D));
            return;
        }
        ServerPlayer p = prey();
        // The prey search runs only when f_19797_ is a multiple of 20, to limit the cost of a
        // 200-block player lookup.
        if (p == null && creeper.f_19797_ % 20 == 0) {
            Player found = creeper.m_9236_().m_5788_(creeper.m_20185_(), creeper.m_20186_(), creeper.m_20189_(), SENSE, PlagueZombie::validPrey);
            if (found instanceof ServerPlayer s) {
                p = s;
                creeper.getPersistentData().m_128362_(PREY, s.m_20148_());
                creeper.m_21530_(); // never despawns once it has prey
                s.m_213846_(Component.m_237113_("I SEE YOU")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
                s.m_6330_(SoundEvents.f_11837_, SoundSource.HOSTILE, 0.6F, 0.4F);
            }
        }
        if (p == null) {
            creeper.m_20256_(creeper.m_20184_().m_82490_(0.5D));
            creeper.m_32283_(-1);
            return;
        }
        creeper.m_6710_(p);
        // Aims 0.6 above the player's position.
        Vec3 to = p.m_20182_().m_82520_(0.0D, 0.6D, 0.0D).m_82546_(creeper.m_20182_());
        double d = to.m_82553_();
        if (d > 0.01D) {
            // Scales the offset to length min(0.3, d). For example, d = 10 gives a step of 0.3,
            // and d = 0.2 gives a step of 0.2, so it stops on the point instead of overshooting.
            Vec3 v = to.m_82490_(Math.min(SPEED, d) / d);
            creeper.m_20256_(v);
            // Converts the direction to a yaw with atan2(z, x) in degrees minus 90. For example,
            // motion along +z gives 90 - 90 = 0.
            float yaw = (float) (Math.atan2(v.f_82481_, v.f_82479_) * (180.0D / Math.PI)) - 90.0F;
            creeper.m_146922_(yaw);
            creeper.f_20883_ = yaw;
            creeper.f_20885_ = yaw;
        }
        // m_32283_ gets 1 only within 3 blocks of the aim point, and -1 otherwise.
        creeper.m_32283_(d < 3.0D ? 1 : -1);
    }
}
