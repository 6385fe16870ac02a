// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The player's 36 slots; stacks without data merge up to 64. */
public class Inventory implements Container {
    private final NonNullList<ItemStack> slots = NonNullList.m_122780_(36, ItemStack.f_41583_);

    public void add(ItemStack stack) {
        int resto = stack.getCount();
        for (int i = 0; i < slots.size() && resto > 0 && stack.m_41783_() == null; i++) {
            ItemStack s = slots.get(i);
            if (!s.m_41619_() && s.getItem() == stack.getItem() && s.m_41783_() == null) {
                // Every item stacks to 64 here; in the game each item has its own limit, tools
                // only 1.
                int preso = Math.min(resto, 64 - s.getCount());
                s.setCount(s.getCount() + preso);
                resto -= preso;
            }
        }
        for (int i = 0; i < slots.size() && resto > 0; i++)
            if (slots.get(i).m_41619_()) {
                stack.setCount(Math.min(resto, 64));
                resto -= stack.getCount();
                slots.set(i, stack);
                stack = new ItemStack(stack.getItem(), resto);
            }
    }

    /** Takes up to count of the item; returns how many were there to take. */
    public int remove(Item item, int count) {
        int tolti = 0;
        for (ItemStack s : slots)
            if (!s.m_41619_() && s.getItem() == item && tolti < count) {
                int preso = Math.min(count - tolti, s.getCount());
                s.setCount(s.getCount() - preso);
                tolti += preso;
            }
        return tolti;
    }

    @Override public int m_6643_() { return slots.size(); }
    @Override public ItemStack m_8020_(int slot) { return slots.get(slot); }
}
