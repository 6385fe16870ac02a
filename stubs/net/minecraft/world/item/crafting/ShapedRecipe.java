// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** A crafting recipe: "count result = ingredient ingredient ...", one ingredient a filled slot. */
public class ShapedRecipe implements CraftingRecipe {
    /**
     * Holds no width or height, unlike the game's shaped recipes.
     */
    private final NonNullList<Ingredient> ingredienti = NonNullList.create();
    private final ItemStack risultato;

    public ShapedRecipe(String ricetta) {
        String[] parti = ricetta.split(" ");
        risultato = new ItemStack(Items.get(parti[1]), Integer.parseInt(parti[0]));
        for (int i = 3; i < parti.length; i++)
            ingredienti.add(new Ingredient(new ItemStack(Items.get(parti[i]))));
    }

    @Override public NonNullList<Ingredient> m_7527_() { return ingredienti; }
    @Override public ItemStack m_8043_(RegistryAccess registryAccess) { return new ItemStack(risultato.getItem(), risultato.getCount()); }
}
