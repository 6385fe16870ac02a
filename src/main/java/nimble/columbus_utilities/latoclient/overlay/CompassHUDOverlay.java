/*
 * Draws a horizontal compass strip on the HUD: a fixed bar of tick segments, direction letters and
 * minor ticks that slide along it as the player turns, and labelled waypoint markers below it.
 * loadData reads the waypoint list and the colour, enabled, offset and scale settings, then calls
 * Init to rebuild the fixed bar, because its elements capture the colours. renderSpecificFrequency
 * clears and refills WayPointsAndDirection with one RenderPoint call per bearing. renderFrequency
 * draws that list and renderContinuo draws the fixed bar, both in the same translated and scaled
 * frame. Render events reach the base class through onRenderEvent.
 */
package nimble.columbus_utilities.latoclient.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import nimble.columbus_utilities.latoclient.overlay.base.AdvancedOverlay;
import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.Operazioni;

public class CompassHUDOverlay extends AdvancedOverlay {

    /**
     * Waypoints from ConfigManager; renderSpecificFrequency checks for null and shows only those
     * in the player's current dimension.
     */
    public List<ConfigManager.CoordsData> CDs = new ArrayList<>();
    /**
     * Waypoint colours are taken from the end of this list backwards, one per shown waypoint,
     * wrapping to the last entry after the first.
     */
    public final List<Integer> ColoriDisponibili = List.of(0xFF0000AA,0xFF00AA00,0xFF00AAAA,0xFFAA0000,0xFFAA00AA,
            0xFF555555,0xFF5555FF,0xFF55FF55,0xFF55FFFF,0xFFFF5555,0xFFFF55FF,0xFFFFFF55
    );

    /**
     * Fixed bar elements built by Init; a colour change needs Init again to take effect.
     */
    private List<RenderingMethods.GuiGraphicsElement> GGE_CONTINUI = new ArrayList<>();
    private float PositionOffsetY = 0;
    private float MinPositionOffsetY = 25;
    private float MaxPositionOffsetY = 25;
    private float Scale = 1;
    private int ColorePuntiIntermedi = 0xFFC3C3C3;
    private int ColoreLineeLunghe = 0xFFFFFFFF;
    private int ColoreDirezioni = 0xFFFFAA00;
    private boolean Enabled = true;
    /**
     * Markers for the current heading, cleared and rebuilt on each renderSpecificFrequency call.
     */
    private List<RenderingMethods.GuiGraphicsElement> WayPointsAndDirection = new ArrayList<>();

    public void loadData() {
        CDs = ConfigManager.CompassHUDgetData();
        String v;
        v = ConfigManager.getDataFromGlobalSetting("compasshud_colore1");
        // The string "null" means the setting is absent and the default stays. Parsing as long and
        // then casting keeps ARGB values above 0x7FFFFFFF, e.g. FFC3C3C3, which Integer.parseInt
        // would reject; the high bits become the int's sign.
        if (!v.equals("null")) ColorePuntiIntermedi = (int)Long.parseLong(v.replace("0x",""), 16);
        v = ConfigManager.getDataFromGlobalSetting("compasshud_colore2");
        if (!v.equals("null")) ColoreLineeLunghe = (int)Long.parseLong(v.replace("0x",""), 16);
        v = ConfigManager.getDataFromGlobalSetting("compasshud_colore3");
        if (!v.equals("null")) ColoreDirezioni = (int)Long.parseLong(v.replace("0x",""), 16);
        v = ConfigManager.getDataFromGlobalSetting("compasshud_enabled");
        if (!v.equals("null")) Enabled = Boolean.valueOf(v);
        v = ConfigManager.getDataFromGlobalSetting("compasshud_offsety");
        if (!v.equals("null")) PositionOffsetY = Float.valueOf(v);
        v = ConfigManager.getDataFromGlobalSetting("compasshud_scale");
        if (!v.equals("null")) Scale = Float.valueOf(v);
        // Must come after the colour reads, since the bar elements store their colours when
        // created.
        Init();
    }

    /**
     * Adds a tick and label for one bearing when the heading lies within 45.5 degrees of
     * CenterPoint. Size is capped at 2 and picks tick height 6, 4 or 2 and text scale 1, 0.8 or
     * 0.6. RenderSopra puts the tick and label above the bar, otherwise below it.
     */
    private void RenderPoint(GuiGraphics gg,float NormalizedRotation,float CenterPoint,String name,int Color,int Size,boolean RenderSopra) {
        if (Size > 2) Size = 2;
        float left = (CenterPoint-45.5f);
        float right = (CenterPoint+45.5f);

        boolean dentro = false;
        // When the visible window crosses the +/-180 seam, shift head and bounds so they can be compared
        if (!(left <= 180.5f && left >= -180.5f) || !(right <= 180.5f && right >= -180.5f)) {
            // Right bound past the seam, e.g. CenterPoint 180: window 134.5..225.5, offset -90.5.
            // Heading -170 becomes 190, then 99.5, inside 44..135, so the point shows; heading 170
            // gives 79.5, also inside. The same offset on the heading and both bounds keeps their
            // spacing.
            if ((left <= 180.5f && left >= -180.5f) && (right > 180.5f || right < -180.5f)) {
                float headValue = 0;
                float valorePlus = right > 180.5f ? -90.5f : 90.5f;
                headValue = NormalizedRotation;
                if (NormalizedRotation <= 0) headValue = 360 + NormalizedRotation;
                headValue = headValue+valorePlus;
                if (headValue >= left+valorePlus && headValue <= right+valorePlus) {
                    NormalizedRotation = headValue;
                    left += valorePlus;
                    right += valorePlus;
                    dentro = true;
                }
            }else if ((right <= 180.5f && right >= -180.5f) && (left > 180.5f || left < -180.5f)) {
                float headValue = 0;
                float valorePlus = left > 180.5f ? -225.5f : 225.5f;
                headValue = NormalizedRotation;
                if (NormalizedRotation > 0) headValue = -360 + NormalizedRotation;
                headValue = headValue+valorePlus;
                if (headValue >= left+valorePlus && headValue <= right+valorePlus) {
                    NormalizedRotation = headValue;
                    left += valorePlus;
                    right += valorePlus;
                    dentro = true;
                }
            }
        } else if (NormalizedRotation >= left && NormalizedRotation <= right) {
            dentro = true;
        }

        // The inclusion test used a 91 degree window; the pixel mapping below uses the inner 90
        // degrees.
        left += 0.5f;
        right -= 0.5f;

        if (dentro) {
            int pixelWidthSize = 2;
            int altezza = Size == 2 ? 6 : (Size == 1 ? 4 : 2);
            // 198 px of travel, so a 2 px wide tick stays within the 200 px bar.
            int maxVal = 200-pixelWidthSize;
            double val = Operazioni.normalizeFloat(left,right, NormalizedRotation);
            // Outer quarters are rounded outward with floor or ceil; the middle half stays
            // fractional until the int cast.
            if (val < 0.25) {
                val = Math.floor(val * maxVal);
            } else if (val > 0.75) {
                val = Math.ceil(val * maxVal);
            }else val = val*maxVal;
            // The axis is mirrored: val 0 gives NposX 198 at the bar's right end, val 1 gives 0 at
            // the left, and 0.5 gives 99, a tick spanning x -1..1.
            int NposX = (maxVal-(int)val);
            WayPointsAndDirection.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-100+NposX,RenderSopra?-102:-100,-98+NposX, RenderSopra?-102-altezza:-100+altezza, Color)));
            WayPointsAndDirection.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.TESTO_Parametri(-99+NposX, RenderSopra?-107-altezza:-95+altezza, name, Size == 2 ? 1f : (Size == 1 ? 0.8f : 0.6f), Minecraft.m_91087_().f_91062_, Color, true, RenderingMethods.PosizioneTesto.CENTRO,true)));
        }
    }

    @Override
    public void renderContinuo(GuiGraphics gg) {
        if (!Enabled) return;
        gg.m_280168_().m_85836_();
        // The frame is moved to CentroX and CentroY minus PositionOffsetY*Scale and scaled by
        // Scale, so element coordinates are offsets from that point.
        gg.m_280168_().m_252880_(CentroX,CentroY-PositionOffsetY*Scale,0);
        gg.m_280168_().m_85841_(Scale,Scale,1f);
        for (RenderingMethods.GuiGraphicsElement gge : GGE_CONTINUI) {
            if (gge != null)
                gge.render(gg);
        }
        gg.m_280168_().m_85849_();
    }

    @Override
    public void renderFrequency(GuiGraphics gg) {
        if (!Enabled) return;
        gg.m_280168_().m_85836_();
        gg.m_280168_().m_252880_(CentroX,CentroY-PositionOffsetY*Scale,0);
        gg.m_280168_().m_85841_(Scale,Scale,1f);
        // Shows whatever renderSpecificFrequency last built; the list is empty until that has run.
        for (RenderingMethods.GuiGraphicsElement gge : WayPointsAndDirection) {
            if (gge != null)
                gge.render(gg);
        }
        gg.m_280168_().m_85849_();
    }

    @Override
    public void renderSpecificFrequency(GuiGraphics gg) {
        if (!Enabled) return;
        Player player = Minecraft.m_91087_().f_91074_;
        // Java's % keeps the dividend's sign, so rotations below -360 stay negative here. The next
        // step equals 360 plus the value, e.g. a rotation of -390 gives -30, then 330.
        float headRotation360 = (player.f_20885_+360)%360;
        if (headRotation360 < 0)
            headRotation360 = 360 * (1 - (headRotation360 / -360));
        // Maps into (-180, 180], e.g. 200 becomes -160, the same range as the bearings passed to
        // RenderPoint.
        float headRotation180 = headRotation360 > 180 ? headRotation360 - 360 : headRotation360;
        WayPointsAndDirection.clear();
        // Bearings follow Minecraft's yaw convention: 0 south, 90 west, 180 north, -90 east. Main
        // directions use size 2, intercardinals size 1.
        RenderPoint(gg,headRotation180,180,"N",ColoreDirezioni,2,true);
        RenderPoint(gg,headRotation180,-90,"E",ColoreDirezioni,2,true);
        RenderPoint(gg,headRotation180,0,"S",ColoreDirezioni,2,true);
        RenderPoint(gg,headRotation180,90,"W",ColoreDirezioni,2,true);
        RenderPoint(gg,headRotation180,-135,"NE",ColoreDirezioni,1,true);
        RenderPoint(gg,headRotation180,-45,"SE",ColoreDirezioni,1,true);
        RenderPoint(gg,headRotation180,45,"SW",ColoreDirezioni,1,true);
        RenderPoint(gg,headRotation180,135,"NW",ColoreDirezioni,1,true);
        // Steps of 22.5 are exact in float, so the equality tests hold. They skip bearings that
        // already have labels, leaving unlabelled ticks at -157.5, -112.5, -67.5, -22.5, 22.5,
        // 67.5, 112.5 and 157.5.
        for (float x = -157.5f; x < 180f; x+=22.5f) {
            if (! (x == 180f || x == 90f || x == 0f || x == -90f || x == -135f || x == -45f || x == 45f || x == 135f)) {
                RenderPoint(gg, headRotation180, x, "", ColoreLineeLunghe, 1,true);
            }
        }
        if (CDs != null) {
            // The colour index starts at the palette's last entry and moves only for waypoints in
            // the current dimension, since skipped ones continue before the decrement.
            int nColor = ColoriDisponibili.size()-1;
            for (ConfigManager.CoordsData cd : CDs) {
                // A waypoint matches when its DimensionName, with any <DeathPosition> tag removed,
                // equals the current dimension's location string.
                if (!Minecraft.m_91087_().f_91074_.m_9236_().m_6042_().f_63837_().toString().equals(cd.DimensionName.replace("<DeathPosition>","")))
                    continue;
                // Aims at the block's centre by adding 0.5 to its X and Z.
                float rotationX = Operazioni.getYawToTarget(player.m_20182_().f_82479_,player.m_20182_().f_82481_,cd.Pos.m_123341_()+0.5f,cd.Pos.m_123343_()+0.5f);
                // The label joins the name, the %n% token and the distance cast to whole metres.
                // Waypoints go below the bar at size 1.
                RenderPoint(gg,headRotation180,rotationX,cd.Nome+"%n%"+(int)player.m_20182_().m_82554_(Vec3.m_82528_(cd.Pos))+"m",ColoriDisponibili.get(nColor),1,false);
                nColor--;
                if (nColor <= -1) nColor = ColoriDisponibili.size()-1;
            }
        }

    }

    @Override
    public void Init() {
        // Clearing first keeps repeated loadData calls from stacking duplicate bars.
        GGE_CONTINUI.clear();
        // The bar lies at y -100..-102. It has 2 px marks at x 0, ±25, ±50 and ±75 and taller end
        // marks at ±100..±102 spanning y -98..-104, in ColorePuntiIntermedi.
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-1,-100, 1, -102, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-26,-100, -24, -102, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-51,-100, -49, -102, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-76,-100, -74, -102, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-102,-98, -100, -104, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(26,-100, 24, -102, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(51,-100, 49, -102, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(76,-100, 74, -102, ColorePuntiIntermedi)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(102,-98, 100, -104, ColorePuntiIntermedi)));
        // Long segments in ColoreLineeLunghe fill the gaps between the marks.
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-23,-100, -2, -102, ColoreLineeLunghe)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-48,-100, -27, -102, ColoreLineeLunghe)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-73,-100, -52, -102, ColoreLineeLunghe)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(-99,-100, -77, -102, ColoreLineeLunghe)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(23,-100, 2, -102, ColoreLineeLunghe)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(48,-100, 27, -102, ColoreLineeLunghe)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(73,-100, 52, -102, ColoreLineeLunghe)));
        GGE_CONTINUI.add(new RenderingMethods.GuiGraphicsElement(new RenderingMethods.GuiGraphicsElement.FILL_Parametri(99,-100, 77, -102, ColoreLineeLunghe)));
    }

    @Override
    public void Tick(short tick) {

    }

    /**
     * Registers with the Forge event bus so onRenderEvent receives RenderGuiEvent.Pre, then loads
     * the settings and builds the bar before any render.
     */
    public CompassHUDOverlay() {
        MinecraftForge.EVENT_BUS.register(this);
        setSpecificFrequencyTarget(30);
        loadData();
    }

    @SubscribeEvent
    public void onRenderEvent(RenderGuiEvent.Pre event) {
        // Forwards every pre-GUI render event to the base class's eventHandler.
        eventHandler(event);
    }

}
