// Stand-in for Minecraft's ServerPlayer, written for this project: only what the mod calls.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A player on the server: game mode, respawn point, sleeping in a bed, and the
 * messages it receives, recorded in the level's sent lines as "chat <name> <text>" / "actionbar ...".
 */
public class ServerPlayer extends Player {
    public enum GameMode { SURVIVAL, CREATIVE, SPECTATOR }

    private GameMode mode = GameMode.SURVIVAL;
    @Nullable private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel
    public void setGameModeHost(GameMode mode) { this.mode = mode; }
    @Override public boolean m_7500_() { return mode == GameMode.CREATIVE; } // isCreative
    @Override public boolean m_5833_() { return mode == GameMode.SPECTATOR; } // isSpectator

    @Nullable public BlockPos m_8961_() { return respawnPosition; } // getRespawnPosition
    public ResourceKey<Level> m_8963_() { return respawnDimension; } // getRespawnDimension

    public void setRespawnPositionHost(ResourceKey<Level> dimension, @Nullable BlockPos pos) {
        respawnDimension = dimension;
        respawnPosition = pos;
    }

    /** Host: lies down in the bed at pos (which becomes the respawn point); the sleep timer starts. */
    public void startSleepingHost(BlockPos pos) {
        setRespawnPositionHost(m_9236_().m_46472_(), pos);
        m_6034_(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        m_20334_(0, 0, 0);
        sleepingPos = pos;
    }

    /** Host: turns the player (body, head and view) to look at the point. */
    public void lookAtHost(double x, double y, double z) {
        double dx = x - m_20185_(), dy = y - m_20188_(), dz = z - m_20189_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        m_146922_(yaw);
        f_20883_ = f_20885_ = yaw;
        setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    @Override public void m_213846_(Component message) { m_5661_(message, false); } // sendSystemMessage

    @Override
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        m_9236_().sent.add((actionBar ? "actionbar " : "chat ") + getScoreboardName() + " " + message.getString());
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { // playNotifySound
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch);
    }
}
