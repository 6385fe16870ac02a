// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** The translations of assets/NAMESPACE/lang/en_us.json; a key with none shows as itself. */
public class Language {
    private static final Map<String, String> testi = new HashMap<>();

    public static void load(String namespace) {
        // Only this namespace's en_us file, not every namespace as in the game.
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null)
                testi.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String get(String key) { return testi.getOrDefault(key, key); }
}
