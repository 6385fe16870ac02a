/*
 * Handles client events. On login it prepares the save files and reloads both overlays. In single
 * player it also forwards every event posted on the Forge bus to the to-do list overlay, but only
 * while a player and a level exist.
 */
package nimble.columbus_utilities.latoclient.events;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;

@Mod.EventBusSubscriber(modid = "columbus_utilities", value = Dist.CLIENT)
public class ClientSideEvents 
{
	@SubscribeEvent
	public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn  event)
	{
		// Runs before the overlays read their data.
		ConfigManager.CreateSavingFiles();
		// Both overlay fields must be set before the first login, because they are used here
		// without a null check.
		VariabiliGlobali.toDoListOverlay.EntratoNuovoMondo();
		VariabiliGlobali.compassHUDOverlay.loadData();
	}
	
	// In single player, every event updates the to-do list.
	@SubscribeEvent
	public static void EventiMultiplici(Event event)
	{
		Minecraft minecraft = Minecraft.m_91087_();
		// Also skips events that arrive while no world is loaded, such as events from menus before
		// joining.
		if (!VariabiliGlobali.IsInSinglePlayer || minecraft.f_91074_ == null || minecraft.f_91073_ == null)
			return;
		
		VariabiliGlobali.toDoListOverlay.onEventTriggered(event);
	}
}
