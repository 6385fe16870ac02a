// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.dimension.DimensionType;

public class Level {
    public final boolean f_46443_;
    /**
     * Each Level builds its own manager here; in the game a server's levels share one.
     */
    private final RecipeManager recipeManager = new RecipeManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private DimensionType dimensionType = new DimensionType(new ResourceLocation("minecraft:overworld"));

    protected Level(boolean isClientSide) { this.f_46443_ = isClientSide; }

    public void setDimension(String id) { dimensionType = new DimensionType(new ResourceLocation(id)); }

    public RecipeManager m_7465_() { return recipeManager; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public DimensionType m_6042_() { return dimensionType; }
}
