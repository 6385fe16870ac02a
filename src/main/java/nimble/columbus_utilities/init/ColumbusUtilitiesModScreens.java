/*
 * During client setup, binds the test_gui menu type to TestGuiScreen, so opening that menu on the
 * client shows this screen.
 */
package nimble.columbus_utilities.init;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import nimble.columbus_utilities.client.gui.TestGuiScreen;

/**
 * Because of Dist.CLIENT this subscriber is registered only on the client, and it listens on the
 * mod bus, where setup events are posted.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ColumbusUtilitiesModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork moves the binding onto the main thread, because setup events can be
		// dispatched in parallel.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(ColumbusUtilitiesModMenus.TEST_GUI.get(), TestGuiScreen::new);
		});
	}
}
