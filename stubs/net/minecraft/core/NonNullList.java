// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

/** A list whose size is fixed when made with m_122780_, every slot filled with the default. */
public class NonNullList<E> extends ArrayList<E> {
    /**
     * Unlike the game's, this list still grows and accepts null.
     */
    public static <E> NonNullList<E> m_122780_(int size, E defaultValue) {
        NonNullList<E> list = new NonNullList<>();
        list.addAll(Collections.nCopies(size, defaultValue));
        return list;
    }

    public static <E> NonNullList<E> create() { return new NonNullList<>(); }
}
