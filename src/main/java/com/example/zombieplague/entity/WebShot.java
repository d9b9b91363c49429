/*
 * Puts a temporary web where the projectile hits: at the position of a living non-spider entity it
 * strikes, or in the cell beside the block face it strikes. Each placed web is registered with
 * PlagueEvents.tempBlock so it is removed later. The projectile then discards itself, and all of
 * this happens only on the server side.
 */
package com.example.zombieplague.entity;

import com.example.zombieplague.PlagueEvents;
import com.example.zombieplague.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * A projectile that places a temporary web where it lands, or on the living
 * entity it hits (spiders excepted). The web is removed again through the
 * {@link PlagueEvents#tempBlock} timer.
 */
public class WebShot extends ThrowableItemProjectile {

    public WebShot(EntityType<? extends WebShot> type, Level level) {
        super(type, level);
    }

    public WebShot(Level level, LivingEntity owner) {
        super(ModEntities.WEB_SHOT.get(), owner, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41863_;
    }

    private void web(BlockPos pos) {
        // Blocks are changed only on the server; on the client this returns without placing
        // anything.
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // The existing block must be replaceable and hold no fluid, so solid blocks and liquids
        // are never overwritten.
        if (sl.m_8055_(pos).m_247087_() && sl.m_6425_(pos).m_76178_()) {
            sl.m_46597_(pos, Blocks.f_50033_.m_49966_());
            // Only a web that was actually placed is handed to the removal timer, here with a
            // delay of 200.
            PlagueEvents.tempBlock(sl, pos, 200);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        if (hit.m_82443_() instanceof LivingEntity hurt && !(hurt instanceof Spider)) {
            // The web goes into the block position the entity stands in, trapping it where it is.
            web(hurt.m_20183_());
            m_9236_().m_6263_(null, hurt.m_20185_(), hurt.m_20186_(), hurt.m_20189_(),
                    SoundEvents.f_12432_, SoundSource.HOSTILE, 1.0f, 1.6f);
        }
        // The projectile is removed after any entity hit, even when nothing was webbed.
        if (!m_9236_().f_46443_) m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        // Offsetting the hit block by the struck face picks the neighbouring cell, so a hit on the
        // top of a block places the web on top of it.
        web(hit.m_82425_().m_121945_(hit.m_82434_()));
        if (!m_9236_().f_46443_) m_146870_();
    }
}
