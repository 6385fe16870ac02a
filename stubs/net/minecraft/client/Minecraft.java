// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;

/** The client: its world, player, open screen, and the tasks queued for the game thread. */
public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Font f_91062_ = font;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final File f_91069_;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public ClientLevel f_91073_;
    public LocalPlayer player, f_91074_;
    public Screen f_91080_;
    /** The server side of the connection: its player gets the messages sent to the server. */
    public ServerPlayer serverPlayer;
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ServerData currentServer;
    private IntegratedServer singleplayerServer;
    private ClientPacketListener connection;

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    /** Enters a world: single player when a server is given, else a multiplayer server entry. */
    public void join(ClientLevel level, LocalPlayer player, IntegratedServer server, ServerData serverData) {
        this.f_91073_ = level;
        this.player = this.f_91074_ = player;
        this.singleplayerServer = server;
        this.currentServer = serverData;
        this.connection = new ClientPacketListener();
    }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    /**
     * This stub always queues the task until runTasks is called, unlike the game, which runs a
     * task at once when it is submitted on the game thread outside a running task.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null)
            task.run();
    }

    /**
     * A null screen here just closes the open one, unlike the game, which opens the title screen
     * instead when no world is loaded and the death screen when the player is dead.
     */
    public void setScreen(Screen screen) {
        if (f_91080_ != null)
            f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null)
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public static Minecraft m_91087_() { return instance; }
    public ServerData m_91089_() { return currentServer; }
    public boolean m_91091_() { return singleplayerServer != null; }
    public IntegratedServer m_91092_() { return singleplayerServer; }
    public void m_91152_(Screen screen) { setScreen(screen); }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public ClientPacketListener m_91403_() { return connection; }
}
