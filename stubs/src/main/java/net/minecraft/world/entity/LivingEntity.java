package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LivingEntity. */
public class LivingEntity extends Entity {

    /**
     * Minecraft's also takes an EntityType.
     */
    public LivingEntity(Level level) {
        super(level);
    }
}
