/*
 * Draws a floating text label in the world for each saved coordinate whose dimension matches the
 * player's current one, once per frame after solid blocks are rendered. Labels take colours from
 * the compass HUD overlay's colour list. Two static flags switch drawing off and are passed on to
 * the text renderer; loadData fills them from global settings, so until it runs they keep their
 * defaults (enabled, not on top).
 */
package nimble.columbus_utilities.latoclient.rendering;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;

@Mod.EventBusSubscriber(modid = "columbus_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class WayPoints {

    private static boolean waypoint_on_top_of_blocks = false;
    private static boolean waypoint_enabled = true;


    @SubscribeEvent
    public static void renderWayPoint(RenderLevelStageEvent event) {

        if (VariabiliGlobali.compassHUDOverlay.CDs == null) return;
        // The event fires for several stages each frame, so filtering to one stage draws each
        // label once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) return;
        if (!waypoint_enabled) return;

        Minecraft mc = Minecraft.m_91087_();

        // Colours are walked backwards and wrap: with 3 colours, matching waypoints get indices 2,
        // 1, 0, then 2 again.
        int nColor = VariabiliGlobali.compassHUDOverlay.ColoriDisponibili.size() - 1;
        for (ConfigManager.CoordsData cd : VariabiliGlobali.compassHUDOverlay.CDs) {
            // The "<DeathPosition>" marker is stripped first, so death markers match the same
            // dimension as ordinary entries.
            if (Minecraft.m_91087_().f_91074_.m_9236_().m_6042_().f_63837_().
                    toString().equals(cd.DimensionName.replace("<DeathPosition>", ""))) {

                RenderingMethods.renderTextInWorld(
                        event.getPoseStack(),
                        mc.m_91269_().m_110104_(),
                        mc.f_91063_.m_109153_(),
                        Vec3.m_82528_(cd.Pos),
                        cd.Nome,
                        mc.f_91062_,
                        3,
                        VariabiliGlobali.compassHUDOverlay.ColoriDisponibili.get(nColor),
                        150,
                        25,
                        waypoint_on_top_of_blocks
                );

                // Only waypoints that were drawn advance the colour index.
                nColor--;
                if (nColor <= -1) nColor = VariabiliGlobali.compassHUDOverlay.ColoriDisponibili.size() - 1;
            }
        }
    }

    public static void loadData() {
        //enabled
        String v = ConfigManager.getDataFromGlobalSetting("waypoint_enabled");
        // A value of "null" leaves the current flag unchanged.
        if (!v.equals("null")) {
            // Any text other than "true", ignoring case, yields false.
            waypoint_enabled = Boolean.valueOf(v);
        }

        // on_top_of_blocks
        v = ConfigManager.getDataFromGlobalSetting("waypoint_on_top_of_blocks");
        if (!v.equals("null")) {

            waypoint_on_top_of_blocks = Boolean.valueOf(v);
        }

    }
}
