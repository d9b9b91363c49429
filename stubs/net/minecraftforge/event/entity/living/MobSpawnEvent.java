// Stand-in for Forge's MobSpawnEvent, written for this project: only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class MobSpawnEvent extends EntityEvent {
    private MobSpawnEvent(Mob mob) { super(mob); }

    @Override
    public Mob getEntity() { return (Mob) super.getEntity(); }

    /** Spawn cancelled: the mob is not added. Canceled: the mob's own finalizeSpawn is skipped. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Forge's FinalizeSpawn also offers the difficulty, spawn data, saved tag and spawner;
         * this stub keeps only the level, position and spawn type.
         */
        private final ServerLevel level;
        private final double x, y, z;
        private final MobSpawnType spawnType;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, ServerLevel level, double x, double y, double z, MobSpawnType spawnType) {
            super(mob);
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.spawnType = spawnType;
        }

        public ServerLevel getLevel() { return level; }

        public double getX() { return x; }

        public double getY() { return y; }

        public double getZ() { return z; }

        public MobSpawnType getSpawnType() { return spawnType; }

        public boolean isSpawnCancelled() { return spawnCancelled; }

        public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }
    }
}
