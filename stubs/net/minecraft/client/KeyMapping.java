// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

/** A key binding with Forge's modifier and conflict context; each press queues one click. */
public class KeyMapping {
    private final int key;
    private final IKeyConflictContext context;
    private final KeyModifier modifier;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputConstants.Type.KEYSYM, key, category); }

    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, type, key, category); }

    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int key, String category) {
        this.context = context;
        this.modifier = modifier;
        this.key = key;
    }

    /** Bound to this key, under this modifier, in a context active now. */
    public boolean matches(int key, KeyModifier modifier) { return this.key == key && this.modifier == modifier && context.isActive(); }

    public void click() { clicks++; }

    public void m_7249_(boolean down) { this.down = down; }

    public boolean m_90859_() {
        if (clicks == 0)
            return false;
        clicks--;
        return true;
    }
}
