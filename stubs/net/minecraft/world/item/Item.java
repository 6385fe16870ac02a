// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String nome;

    public Item(String nome) { this.nome = nome; }

    public String getName() { return nome; }

    @Override public Item m_5456_() { return this; }
}
