/*
 * Sets up the mod on the Forge event buses and registers its key messages. The constructor
 * registers the menu registry and this instance on the mod bus, so commonSetup and clientSetup
 * receive their setup events. commonSetup registers six key message types on one channel. Each is
 * sent as two ints and handled on the receiving side by that type's static pressAction.
 * clientSetup loads the settings, builds the overlays kept in VariabiliGlobali that the to-do key
 * actions use, then loads the waypoints.
 */
package nimble.columbus_utilities;

import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import nimble.columbus_utilities.init.ColumbusUtilitiesModMenus;
import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.KeyAssociation.KeyCoordinatesNotebook;
import nimble.columbus_utilities.latoclient.KeyAssociation.KeyGlobalSettings;
import nimble.columbus_utilities.latoclient.KeyAssociation.KeyMessage;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListOpenClose;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListOpenGUI;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListPageDown;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListPageUp;
import nimble.columbus_utilities.latoclient.overlay.CompassHUDOverlay;
import nimble.columbus_utilities.latoclient.overlay.ToDoListOverlay;
import nimble.columbus_utilities.latoclient.rendering.WayPoints;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;

@Mod("columbus_utilities")
public class ColumbusUtilitiesMod {
	/**
	 * Also names the packet channel, as both its namespace and its path.
	 */
	public static final String MODID = "columbus_utilities";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Each side accepts a peer only when the peer's version string equals PROTOCOL_VERSION.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Message discriminator, read and incremented once per registration, so ids follow the call
	 * order in commonSetup: KeyCoordinatesNotebook gets 0 and KeyToDoListPageDown gets 5. Both
	 * sides must register in that same order.
	 */
	private static int messageID = 0;

	public ColumbusUtilitiesMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ColumbusUtilitiesModMenus.REGISTRY.register(bus);
		// Subscribes this instance's @SubscribeEvent methods to the mod bus.
		bus.register(this);
	}

	@SubscribeEvent
	public void commonSetup(FMLCommonSetupEvent event) {
		addNetworkMessage(KeyCoordinatesNotebook.class, KeyCoordinatesNotebook::new, KeyCoordinatesNotebook::pressAction);
		addNetworkMessage(KeyGlobalSettings.class, KeyGlobalSettings::new, KeyGlobalSettings::pressAction);
		addNetworkMessage(KeyToDoListOpenClose.class, KeyToDoListOpenClose::new, KeyToDoListOpenClose::pressAction);
		addNetworkMessage(KeyToDoListOpenGUI.class, KeyToDoListOpenGUI::new, KeyToDoListOpenGUI::pressAction);
		addNetworkMessage(KeyToDoListPageUp.class, KeyToDoListPageUp::new, KeyToDoListPageUp::pressAction);
		addNetworkMessage(KeyToDoListPageDown.class, KeyToDoListPageDown::new, KeyToDoListPageDown::pressAction);
	}

	/**
	 * The overlays read the global settings in their constructors, so the config is set up first.
	 */
	@SubscribeEvent
	public void clientSetup(FMLClientSetupEvent event) {
		ConfigManager.setup();
		VariabiliGlobali.toDoListOverlay = new ToDoListOverlay();
		VariabiliGlobali.compassHUDOverlay = new CompassHUDOverlay();
		WayPoints.loadData();
	}

	/**
	 * On the server the message's key action runs with the sending player.
	 */
	private static <T extends KeyMessage> void addNetworkMessage(Class<T> classe, BiFunction<Integer, Integer, T> costruttore, KeyMessage.PressAction azione) {
		// The decoder reads type and then pressedms, the order in which KeyMessage.buffer writes
		// them, because Java evaluates the two readInt calls left to right.
		PACKET_HANDLER.registerMessage(messageID++, classe, KeyMessage::buffer, buffer -> costruttore.apply(buffer.readInt(), buffer.readInt()), (message, contextSupplier) -> {
			NetworkEvent.Context context = contextSupplier.get();
			// enqueueWork runs the action on the game's main thread rather than on the network
			// thread.
			context.enqueueWork(() -> azione.pressAction(context.getSender(), message.type, message.pressedms));
			context.setPacketHandled(true);
		});
	}
}
