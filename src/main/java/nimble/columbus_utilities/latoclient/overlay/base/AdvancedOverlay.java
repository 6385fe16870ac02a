/*
 * Drives a HUD overlay from Forge's pre-GUI render event and splits subclass drawing into three
 * rates: every frame, on a time interval, and every N frames. The first event starts a timer that
 * hands Tick to the client thread 20 times a second, with a counter that cycles from 1 to 20. On
 * each frame it refreshes the size and center when the scaled window changes and adapts the
 * interval to the measured frame rate. It also wraps all subclass drawing in blend-on, depth-off
 * state and restores the default state afterwards.
 */
package nimble.columbus_utilities.latoclient.overlay.base;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.client.event.RenderGuiEvent;

public abstract class AdvancedOverlay {

    protected int W = 0;
    protected int H = 0;
    protected int CentroX = 0;
    protected int CentroY = 0;

    private long lastFrameTime = System.nanoTime();
    private long lastUpdateTime = System.nanoTime();
    /**
     * This is static, so all overlays share one interval and each of them pushes it with its own
     * frame rate; the updates keep it between 0 and 16 ms.
     */
    private static int updateFrequencyMs = 16;
    private boolean hasSpecificFrequency = false; private int specificFrequencyTarget = 0;
    private int specificFrequencyAttuale = 0;

    private short tickCounter = 1;

    private boolean inizializzato = false;
    /**
     * One worker thread per overlay, first scheduled by the first render event.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public abstract void renderContinuo(GuiGraphics guiGraphics);
    public abstract void renderFrequency(GuiGraphics guiGraphics);
    public abstract void renderSpecificFrequency(GuiGraphics guiGraphics);
    public abstract void Init();
    public abstract void Tick(short tick);

    public void eventHandler(RenderGuiEvent.Pre event) {

        if(!this.inizializzato) {
            this.inizializzato = true;
            // Tick runs on the client thread through execute, so subclasses can touch game state.
            // The counter is advanced there too, right after each Tick.
            this.scheduler.scheduleAtFixedRate(() -> {
                Minecraft.getInstance().execute(() -> {
                    this.tick();
                    tickCounter++; if(tickCounter > 20) tickCounter = 1;
                });
            }, 0, 50, TimeUnit.MILLISECONDS);
        }

        int w = event.getWindow().getGuiScaledWidth();
        int h = event.getWindow().getGuiScaledHeight();
        // W and H start at 0, so the first frame with a non-zero size runs init before Init, and
        // subclasses can then read W, H and the centers.
        if(w != W || h != H) {init(event); Init();}

        long currentTime = System.nanoTime();
        // For example, 20,000,000 ns between frames is 50 fps, which leaves the interval
        // unchanged; below 30 fps it grows by 5 ms up to 16, and above 60 fps it shrinks by 1 ms
        // down to 0.
        long frameTime = currentTime - lastFrameTime;
        lastFrameTime = currentTime;

        // Calcola il frame rate in base al tempo trascorso tra i frame
        int fps = (int) (1000000000L / frameTime); // Converti il tempo in fps
        // Adatta la frequenza di aggiornamento in base al frame rate
        if (fps < 30) {
            updateFrequencyMs = Math.min(16, updateFrequencyMs + 5);
        } else if (fps > 60) {
            // Se il frame rate è alto, aumenta la frequenza di aggiornamento
            updateFrequencyMs = Math.max(0, updateFrequencyMs - 1);
        }

        // Setup;
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderColor(1.f, 1.f, 1.f, 1.f);

        // Render;
        renderContinuo(event.getGuiGraphics());

        // Milliseconds are scaled to nanoseconds to match nanoTime, so 16 ms is 16,000,000 ns; at
        // 0 ms renderFrequency runs every frame.
        if (currentTime - lastUpdateTime >= updateFrequencyMs * 1000000L) {
            lastUpdateTime = currentTime;
            // Aggiornamento del rendering con frequenza controllata
            renderFrequency(event.getGuiGraphics());
        }

        // This counts frames, not time: with target 3, renderSpecificFrequency runs on every third
        // frame, a target of 0 or 1 means every frame, and nothing runs until
        // setSpecificFrequencyTarget is called.
        if(hasSpecificFrequency) {
            specificFrequencyAttuale++;
            if(specificFrequencyAttuale >= specificFrequencyTarget) {
                specificFrequencyAttuale = 0;
                renderSpecificFrequency(event.getGuiGraphics());
            }
        }

        // Reset;
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1);

    }
    protected void init(RenderGuiEvent.Pre event) {
        this.W = event.getWindow().getGuiScaledWidth();
        this.H = event.getWindow().getGuiScaledHeight();
        this.CentroX = this.W/2;
        this.CentroY = this.H/2;
    }

    protected void tick() {
        Tick(tickCounter);
    }

    /**
     * This also switches the per-frame path on; the frame counter keeps its value, so a new target
     * at or below the count plus one fires on the next frame.
     */
    public void setSpecificFrequencyTarget(int specificFrequencyTarget) {
        this.specificFrequencyTarget = specificFrequencyTarget;
        this.hasSpecificFrequency = true;
    }

}
