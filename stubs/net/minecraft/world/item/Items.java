// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The item registry's contents: blocks first, then plain items; display names come from the ids. */
public class Items {
    /**
     * Only these ids are registered by this class, a small sample of the game's blocks and items.
     */
    private static final String BLOCCHI = "stone granite diorite andesite cobblestone dirt grass_block sand gravel oak_log spruce_log birch_log "
            + "oak_planks spruce_planks birch_planks glass crafting_table furnace chest shulker_box torch iron_ore gold_ore coal_ore "
            + "diamond_ore iron_block gold_block diamond_block bricks bookshelf obsidian tnt oak_leaves white_wool ladder oak_door oak_fence";
    private static final String OGGETTI = "stick coal iron_ingot gold_ingot diamond redstone emerald wooden_pickaxe stone_pickaxe iron_pickaxe "
            + "diamond_pickaxe wooden_sword iron_sword bread apple bucket water_bucket bow arrow string leather paper book flint wheat";

    public static final Item f_41852_ = register("air", new Item("Air"));

    static {
        for (String id : BLOCCHI.split(" "))
            register(id, new BlockItem(nome(id)));
        for (String id : OGGETTI.split(" "))
            register(id, new Item(nome(id)));
    }

    public static Item get(String id) { return BuiltInRegistries.f_257033_.getValue(new ResourceLocation(id)); }

    private static Item register(String id, Item item) { return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), item); }

    /**
     * Title-cases the id, unlike the game, which looks names up by translation key in its language
     * files.
     */
    private static String nome(String id) {
        StringBuilder nome = new StringBuilder();
        for (String parola : id.split("_"))
            nome.append(nome.length() > 0 ? " " : "").append(Character.toUpperCase(parola.charAt(0))).append(parola.substring(1));
        return nome.toString();
    }
}
