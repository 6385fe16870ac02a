/*
 * Draws one row of a coordinate list for a single ConfigManager.CoordsData entry: a scrolling
 * name, a dimension icon and hover tooltips. A daemon thread posts a tick to the client thread
 * every 50 ms with a counter that cycles from 1 to 20. The tick advances the scrolling name on
 * every fifth count and, for death positions, flips between the death icon and the dimension icon
 * on the twentieth. The owner must call Close when the row is discarded, or the thread keeps
 * looping.
 */
package nimble.columbus_utilities.latoclient.guis.aggiunte;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.ScrollingText;

@Mod.EventBusSubscriber(value = Dist.CLIENT,modid = "columbus_utilities")
public class RigaCoords extends AbstractWidget {
    private static ResourceLocation DimensionsIcons = new ResourceLocation("columbus_utilities:textures/screens/icon_dimensions.png");
    private final String TESTOTRADOTTO_POSITION_SAVE2 = Component.m_237115_("coordinate_notebook_position_save2").getString();
    private final String TESTOTRADOTTO_DIMENSION = Component.m_237115_("coordinate_notebook_dimension").getString();
    private final int GeneralTextColor = 0xFF383838;
    private String Nome;
    private String DimensionName;
    private Vec3i Position;
    /**
     * Set when the stored dimension name carries the "<DeathPosition>" marker.
     */
    private boolean isDeathPosition = false;
    /**
     * Toggled once per second by tick for death positions; while it is true, the icon shows the
     * death cell instead of the dimension.
     */
    private boolean isDeathIconVisible = false;
    public ConfigManager.CoordsData CD;

    /**
     * Volatile, so the false written by Close on the caller's thread is seen by the tick loop.
     */
    private volatile boolean isRunning = true;

    private Font font;

    private ScrollingText ST;

    public RigaCoords(int x, int y, ConfigManager.CoordsData cd) {
        // Width and height are 0, so the render method computes its hover areas by hand from the
        // row's x and y.
        super(x, y, 0, 0, Component.m_237113_(""));

        this.CD = cd;

        String DimensionName = cd.DimensionName;
        // The marker is removed before the name is stored, so the icon lookup and the tooltip see
        // a plain dimension id; this local shadows the field until the assignment below.
        if(DimensionName.contains("<DeathPosition>"))
        {
            isDeathPosition = true;
            DimensionName = DimensionName.replace("<DeathPosition>","");
        }

        this.Nome = cd.Nome;
        this.DimensionName = DimensionName;
        this.Position = cd.Pos;

        font = Minecraft.m_91087_().f_91062_;

        ST = new ScrollingText(cd.Nome,12);

        Thread tickThread = new Thread(() -> {
            // The counter runs from 1 to 20 and then resets to 1; at 50 ms per step, one full
            // cycle lasts one second.
            short TicksCount = 1;
            try {
                while (isRunning) {
                    // The row's state is changed on the client thread, where it is drawn.
                    final short t = TicksCount;
                    // The counter is copied into a final local because the lambda can only capture
                    // effectively final values.
                    Minecraft.m_91087_().execute(() -> tick(t));
                    TicksCount++;
                    if (TicksCount>20) 
                    {
                        TicksCount = 1;
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the thread then ends.
                Thread.currentThread().interrupt();
            }
        });

        // Daemon, so this thread does not keep the JVM from exiting.
        tickThread.setDaemon(true);
        tickThread.start();
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {

        boolean MouseHover = false;

        // The row's hover box spans x to x+125 and y-3 to y+12.
        if(mouseX>= this.m_252754_() && mouseX<= this.m_252754_()+125 && mouseY>= this.m_252907_()-3 && mouseY<= this.m_252907_()+12)
        {
            MouseHover = true;
        }

        // The tint stays set through drawing both the name and the icon, so both are tinted while
        // the row is hovered.
        if(MouseHover)
            RenderSystem.setShaderColor(0.47058823529f, 0.47058823529f, 0.62745098039f, 1.0f);

        renderSliderNameText(guiGraphics);

        // The u offset picks a 15-pixel cell in a 75×15 sheet: 45 for death (while toggled on), 0
        // for overworld, 15 for the nether, 30 for the end and 60 for anything else.
        guiGraphics.m_280163_(DimensionsIcons, this.m_252754_()+111, this.m_252907_()-3,(isDeathIconVisible ? 45 : DimensionName.equals("minecraft:overworld") ? 0 : DimensionName.equals("minecraft:the_nether") ? 15 : DimensionName.equals("minecraft:the_end") ? 30 : 60), 0 ,15, 15,75,15);


        if(MouseHover)
        {
            RenderSystem.setShaderColor(0.47058823529f, 0.47058823529f, 0.62745098039f, 0.5f);
            // Draws a translucent overlay over the row, then resets the shader colour so later
            // drawing is untinted.
            guiGraphics.m_280509_(this.m_252754_(),this.m_252907_()-3,this.m_252754_()+126,this.m_252907_()+12,0xAAAAAAAA);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }

        // The icon area is tested first, so where it overlaps the row, the dimension tooltip wins
        // over the coordinates.
        if(mouseX>= this.m_252754_()+111 && mouseX<= this.m_252754_()+111+14 && mouseY>= this.m_252907_()-2 && mouseY<= this.m_252907_()+13)
        {
            List<Component> Testi = new ArrayList<>();
            Testi.add(Component.m_237113_(TESTOTRADOTTO_DIMENSION));
            Testi.add(Component.m_237113_(DimensionName));
            guiGraphics.m_280677_(font,Testi,Optional.empty(),mouseX,mouseY);

        }

        else if(mouseX>= this.m_252754_() && mouseX<= this.m_252754_()+111 && mouseY>= this.m_252907_()-3 && mouseY<= this.m_252907_()+12)
        {
            List<Component> Testi = new ArrayList<>();
            Testi.add(Component.m_237113_(TESTOTRADOTTO_POSITION_SAVE2));
            Testi.add(Component.m_237113_("x: " + Position.m_123341_()));
            Testi.add(Component.m_237113_("y: " + Position.m_123342_()));
            Testi.add(Component.m_237113_("z: " + Position.m_123343_()));
            guiGraphics.m_280677_(font,Testi,Optional.empty(),mouseX,mouseY);
        }
    }

    private void renderSliderNameText(GuiGraphics guiGraphics)
    {
        RenderingMethods.GuiGraphicsTestoScalato(guiGraphics, ST.TestoVisualizzabile,1.5f,font,new Vec2(this.m_252754_(), this.m_252907_()),GeneralTextColor, false, RenderingMethods.PosizioneTesto.SINISTRA);
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationOutput) {

    }

    private void tick(int tickCount)
    {
        // With the counter running 1 to 20, this holds only at 20, once per second.
        if(tickCount % 20 == 0)
        {
            if(ST != null && isDeathPosition)
            {
                isDeathIconVisible = !isDeathIconVisible;
            }
        }
        // True at 5, 10, 15 and 20, so the scrolling name advances every 250 ms.
        if(tickCount % 5 == 0)
        {
            if(ST != null)
            {
                ST.update();
            }
        }
    }

    public void Close()
    {
        // The loop stops after its current sleep; a tick already queued on the client thread may
        // still run.
        isRunning = false;
    }
}
