// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** A stack saved as {id, Count}. */
    public static ItemStack of(CompoundTag tag) {
        // Reads only id and Count; the game also restores the saved tag compound onto the stack.
        Item item = BuiltInRegistries.f_257033_.getValue(new ResourceLocation(tag.getString("id")));
        return item == null ? f_41583_ : new ItemStack(item, tag.getInt("Count"));
    }

    public Item getItem() { return item == null ? Items.f_41852_ : item; }
    public int getCount() { return m_41619_() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public CompoundTag getOrCreateTag() {
        if (tag == null)
            tag = new CompoundTag();
        return tag;
    }
    /**
     * The game shows a custom display name from the stack's tag first; this never does.
     */
    public Component getHoverName() { return Component.m_237113_(getItem().getName()); }

    public Item m_41720_() { return getItem(); }
    public int m_41613_() { return getCount(); }
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public CompoundTag m_41783_() { return tag; }
    public Component m_41786_() { return getHoverName(); }
}
