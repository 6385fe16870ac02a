// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    /** Collects the text drawn in the world during a frame, one printed line each. */
    class BufferSource implements MultiBufferSource {
        public final List<String> disegni = new ArrayList<>();
    }
}
