/*
 * Records the local player's position once each time they die, at the end of that player's tick.
 * The eMorto latch turns the many ticks spent dead into one save, and it reopens once the player
 * is alive again. Saving also depends on a global setting.
 */
package nimble.columbus_utilities.latoclient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import nimble.columbus_utilities.latoclient.utils.ConfigManager;

public class Events {


    /**
     * True once the current death has been handled; without it the position would be saved on
     * every tick the player stays dead.
     */
    private static boolean eMorto = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null ||minecraft.f_91073_ == null || event.player != player) {
            return;
        }
        
        if(player.m_21224_() && !eMorto) {
        	eMorto = true;
        	
        	// Boolean.valueOf gives true only for "true" in any case, so a null or other setting
        	// skips the save. The int casts truncate toward zero, so x = -3.7 is stored as -3.
        	if(Boolean.valueOf(ConfigManager.getDataFromGlobalSetting("coordinate_notebook_death_position")))
        	ConfigManager.CoordsSaveData(
        			new Vec3i((int)player.m_20182_().f_82479_,(int)player.m_20182_().f_82480_,(int)player.m_20182_().f_82481_),
        			Minecraft.m_91087_().f_91074_.m_9236_().m_6042_().f_63837_().toString()+"<DeathPosition>",
        			Component.m_237115_("coordinate_notebook_death").getString()
        			);
        }
        
        // Clearing the latch only while alive lets the next death be saved.
        if(!player.m_21224_()) {
        	eMorto = false;
        }
               

        
    }
}
