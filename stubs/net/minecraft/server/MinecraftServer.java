// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.getId()); }
}
