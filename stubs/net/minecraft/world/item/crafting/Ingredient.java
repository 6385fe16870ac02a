// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class Ingredient {
    private final ItemStack[] stacks;

    public Ingredient(ItemStack... stacks) { this.stacks = stacks; }

    public ItemStack[] m_43908_() { return stacks; }
}
