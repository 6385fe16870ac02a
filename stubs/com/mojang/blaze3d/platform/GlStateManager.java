// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ONE, SRC_ALPHA }
    public enum DestFactor { ZERO, ONE_MINUS_SRC_ALPHA }
}
