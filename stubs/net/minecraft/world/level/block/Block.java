// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final Item item;

    public Block(Item item) { this.item = item; }

    public BlockState defaultBlockState() { return new BlockState(this); }

    @Override public Item m_5456_() { return item; }
}
