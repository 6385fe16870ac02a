// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        return this == UNIVERSAL || (this == GUI) == (Minecraft.m_91087_().f_91080_ != null);
    }

    @Override public boolean conflicts(IKeyConflictContext other) { return this == UNIVERSAL || other == this; }
}
