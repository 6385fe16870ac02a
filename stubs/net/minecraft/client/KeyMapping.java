// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

/**
 * A key binding with Forge's modifier and conflict context; each press queues one click. A key goes down on
 * every binding of it, and a binding is down only while its context and modifier are active, as in Forge.
 */
public class KeyMapping {
    /** The modifier key held now. */
    public static KeyModifier tenuto = KeyModifier.NONE;
    private final int key;
    private final IKeyConflictContext context;
    private final KeyModifier modifier;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputConstants.Type.KEYSYM, key, category); }

    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, type, key, category); }

    /**
     * Name, type and category are ignored here; the game's binding keeps them and registers itself
     * by name.
     */
    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int key, String category) {
        this.context = context;
        this.modifier = modifier;
        this.key = key;
    }

    /** Bound to this key, under this modifier, in a context active now. */
    public boolean matches(int key, KeyModifier modifier) { return this.key == key && this.modifier == modifier && context.isActive(); }

    public boolean bound(int key) { return this.key == key; }

    public boolean hasModifier() { return modifier != KeyModifier.NONE; }

    public void click() { clicks++; }

    public void m_7249_(boolean down) { this.down = down; }

    /** Down, in an active context, under its modifier; no modifier yields to a held one unless the context conflicts with the game's. */
    public boolean m_90857_() {
        boolean modificatore = modifier == KeyModifier.NONE ? tenuto == KeyModifier.NONE || context.conflicts(KeyConflictContext.IN_GAME) : modifier == tenuto;
        return down && context.isActive() && modificatore;
    }

    public boolean m_90859_() {
        if (clicks == 0)
            return false;
        clicks--;
        return true;
    }
}
