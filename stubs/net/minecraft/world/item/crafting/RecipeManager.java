// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A few crafting recipes of the game. */
public class RecipeManager {
    /**
     * Fixed at construction, unlike the game, which loads its recipes from data packs.
     */
    private static final String[] RICETTE = {
            "4 oak_planks = oak_log", "4 stick = oak_planks oak_planks", "1 crafting_table = oak_planks oak_planks oak_planks oak_planks",
            "4 torch = coal stick", "1 wooden_pickaxe = oak_planks oak_planks oak_planks stick stick",
            "1 stone_pickaxe = cobblestone cobblestone cobblestone stick stick", "1 iron_pickaxe = iron_ingot iron_ingot iron_ingot stick stick",
            "1 chest = oak_planks oak_planks oak_planks oak_planks oak_planks oak_planks oak_planks oak_planks",
            "1 furnace = cobblestone cobblestone cobblestone cobblestone cobblestone cobblestone cobblestone cobblestone",
            "1 bread = wheat wheat wheat", "3 ladder = stick stick stick stick stick stick stick"};

    private final List<Recipe<?>> ricette = new ArrayList<>();

    public RecipeManager() {
        for (String r : RICETTE)
            ricette.add(new ShapedRecipe(r));
    }

    public Collection<Recipe<?>> m_44051_() { return ricette; }

    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        List<T> trovate = new ArrayList<>();
        for (Recipe<?> r : ricette)
            if (type.tipo.isInstance(r))
                trovate.add(type.tipo.cast(r));
        return trovate;
    }
}
