// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.item.crafting;

public class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>(CraftingRecipe.class);

    final Class<T> tipo;

    private RecipeType(Class<T> tipo) { this.tipo = tipo; }
}
