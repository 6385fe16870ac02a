// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /** Reads the "Items" list ({Slot, id, Count}) into the list; slots past its size are skipped. */
    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        for (CompoundTag voce : tag.getList("Items")) {
            int slot = voce.getInt("Slot");
            if (slot >= 0 && slot < items.size())
                items.set(slot, ItemStack.of(voce));
        }
    }
}
