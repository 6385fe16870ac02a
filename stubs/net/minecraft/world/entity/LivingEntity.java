// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20885_;
    private float health = 20;

    protected LivingEntity(Level level) { super(level); }

    public void setHealth(float health) { this.health = health; }

    public boolean m_21224_() { return health <= 0; }
}
