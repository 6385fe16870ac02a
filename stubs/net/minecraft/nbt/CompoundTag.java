// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Named values: numbers, strings, child tags and lists of child tags. */
public class CompoundTag {
    private final Map<String, Object> valori = new HashMap<>();

    public void put(String key, Object value) { valori.put(key, value); }
    public boolean m_128441_(String key) { return valori.containsKey(key); }
    public CompoundTag m_128469_(String key) { return valori.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    /**
     * Only an Integer counts; the game reads any numeric tag as an int.
     */
    public int getInt(String key) { return valori.get(key) instanceof Integer i ? i : 0; }
    public String getString(String key) { return valori.get(key) instanceof String s ? s : ""; }

    @SuppressWarnings("unchecked")
    public List<CompoundTag> getList(String key) { return valori.get(key) instanceof List<?> l ? (List<CompoundTag>) l : new ArrayList<>(); }
}
