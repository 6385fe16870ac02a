/*
 * Runs at the end phase of the local player's tick and refreshes the single-player flag. It
 * detects the moment the player becomes dead. At that moment it may save the death position to the
 * coordinate notebook, and it refreshes the to-do list. On a server the to-do list is also
 * refreshed once every 20 ticks by a counter that cycles from 1 to 20.
 */
package nimble.columbus_utilities.latoclient.events;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.Operazioni;

@Mod.EventBusSubscriber(modid = "columbus_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Events 
{
	/**
	 * Set from the first tick the player is seen dead until a tick sees them alive again, so death
	 * handling runs once per death.
	 */
	private static boolean eMorto = false;
	/**
	 * Goes up before each check and wraps from 21 back to 1, so it equals 20 once in every 20
	 * handled ticks.
	 */
	private static short TickCount = 1;
	
	@SubscribeEvent
    public static void onClientTick(TickEvent.PlayerTickEvent event) 
	{
        if (event.phase != TickEvent.Phase.END)
        	return;
        
        Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		// Ignores ticks of any player other than the local one.
		if (player == null || minecraft.f_91073_ == null || event.player != player)
			return;
        
		TickCount++;
		if (TickCount > 20)
        	TickCount = 1;
		
		VariabiliGlobali.IsInSinglePlayer = Operazioni.checkIsSinglePlayer();
		
		if (player.m_21224_() && !eMorto)
        {
			eMorto = true;
			
			// The setting comes back as a string, and "null" means it is absent. Otherwise
			// Boolean.valueOf gives true only for "true" in any letter case.
			String Data = ConfigManager.getDataFromGlobalSetting("coordinate_notebook_death_position");
			if(!Data.equals("null"))
            {
				if (Boolean.valueOf(Data))
                {
					// The int casts truncate toward zero, so x = -3.7 is saved as -3. The key is a
					// string from the player's level followed by <DeathPosition>, and the label is
					// the translated coordinate_notebook_death text.
					ConfigManager.CoordsSaveData(new Vec3i((int)player.m_20182_().f_82479_, (int)player.m_20182_().f_82480_, (int)player.m_20182_().f_82481_), Minecraft.m_91087_().f_91074_.m_9236_().m_6042_().f_63837_().toString() + "<DeathPosition>", Component.m_237115_("coordinate_notebook_death").getString());
                }
            }
			
			// Passes null as the event, so onEventTriggered has to handle a null argument.
			VariabiliGlobali.toDoListOverlay.onEventTriggered(null);
        }
        if (!player.m_21224_())
        {
        	eMorto = false;
        }
        
        // In single player this periodic refresh is not needed, because ClientSideEvents already
        // forwards every event to the list.
        if (TickCount % 20 == 0 && !VariabiliGlobali.IsInSinglePlayer) // Ogni Secondo, se sono in un Server...
        {
        	VariabiliGlobali.toDoListOverlay.onEventTriggered(null);
        }
    }
}
