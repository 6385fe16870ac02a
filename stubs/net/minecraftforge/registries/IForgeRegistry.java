// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    <T extends V> T register(ResourceLocation id, T value);
    V getValue(ResourceLocation id);
    ResourceLocation getKey(V value);
}
