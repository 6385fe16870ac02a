// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.phys;

public class Vec2 {
    public final float x, y;
    public final float f_82470_, f_82471_;

    public Vec2(float x, float y) {
        this.x = this.f_82470_ = x;
        this.y = this.f_82471_ = y;
    }
}
