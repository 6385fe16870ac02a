/*
 * Declares six client key mappings in one category and registers them when the mod bus posts the
 * key-mapping registration event. Each mapping overrides m_7249_ to act only when the key state
 * changes. On a press it sends its packet with (0, 0) through PACKET_HANDLER, runs the same
 * class's pressAction locally and stores a timestamp. On a release it sends (1, dt) and runs
 * pressAction, where dt is the milliseconds since that press. A nested listener calls m_90859_ on
 * every mapping each client tick while f_91080_ is null.
 */
package nimble.columbus_utilities.latoclient.init;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nimble.columbus_utilities.ColumbusUtilitiesMod;
import nimble.columbus_utilities.latoclient.KeyAssociation.KeyCoordinatesNotebook;
import nimble.columbus_utilities.latoclient.KeyAssociation.KeyGlobalSettings;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListOpenClose;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListOpenGUI;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListPageDown;
import nimble.columbus_utilities.latoclient.KeyAssociation.todolist.KeyToDoListPageUp;

/**
 * Registered on the mod bus for the client only, because the registration event is posted there.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ColumbusUtilitiesModKeyMappings {
	
	/**
	 * The one category string passed to all six mappings.
	 */
	private static final String NOME_CATEGORIA = "Columbus Utilities";
	
	/**
	 * getString runs once, during class initialization, so each mapping is built from the
	 * translated text rather than from the translation key.
	 */
	private static final String TESTOTRADOTTO_KEY_COORDINATES_NOTEBOOK = Component.m_237115_(
			"keymap_coordinate_notebook")
			.getString();
	private static final String TESTOTRADOTTO_KEY_TODOLIST_OPEN_CLOSE = Component.m_237115_(
			"keymap_todolist_open_close")
			.getString();
	private static final String TESTOTRADOTTO_KEY_TODOLIST_PAGE_UP = Component.m_237115_(
			"keymap_todolist_page_up")
			.getString();
	private static final String TESTOTRADOTTO_KEY_TODOLIST_PAGE_DOWN = Component.m_237115_(
			"keymap_todolist_page_down")
			.getString();
	private static final String TESTOTRADOTTO_KEY_TODOLIST_OPEN_GUI = Component.m_237115_(
			"keymap_todolist_open_gui_manager")
			.getString();
	
	// Active only while no screen is open
	public static final IKeyConflictContext CUSTOM_CONTEXT = new IKeyConflictContext() {
		@Override
		public boolean isActive() {
			// This is the same null check that the tick listener makes before calling m_90859_.
			return Minecraft.m_91087_().f_91080_ == null;
		}
		@Override
		public boolean conflicts(IKeyConflictContext other) {
			// Returning false means this context reports no conflict with any other context,
			// including the other mapping bound to End.
			return false;
		}
	};

	/**
	 * Bound to N with no custom context or modifier.
	 */
	public static final KeyMapping KEY_COORDINATES_NOTEBOOK = new KeyMapping(TESTOTRADOTTO_KEY_COORDINATES_NOTEBOOK, GLFW.GLFW_KEY_N, NOME_CATEGORIA) {
		// Holds the last value this mapping acted on, so repeated calls with the same value do
		// nothing.
		private boolean isDownOld = false;
		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// Only a change from false to true counts as a press. For example, the calls true,
			// true, false give one press, then nothing, then one release.
			if (isDownOld != isDown && isDown) {
				// The server is told first, then the same action runs on the client with identical
				// arguments: 0 marks a press, and dt is 0.
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyCoordinatesNotebook(0, 0));
				KeyCoordinatesNotebook.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				// Read back on release. Because isDownOld starts false, a release can only follow
				// a press, so this is always set by then.
				KEY_COORDINATES_NOTEBOOK_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				// For a press at 1000 ms and a release at 1250 ms, dt is 250. The long difference
				// is narrowed to int.
				int dt = (int) (System.currentTimeMillis() - KEY_COORDINATES_NOTEBOOK_LASTPRESS);
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyCoordinatesNotebook(1, dt));
				KeyCoordinatesNotebook.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			// Updated after both branches so the next call compares against this one.
			isDownOld = isDown;
		}
	};
	/**
	 * Written on press and read on release by the notebook mapping alone. The other mappings each
	 * keep their own field.
	 */
	private static long KEY_COORDINATES_NOTEBOOK_LASTPRESS = 0;
	
	/**
	 * Same press and release protocol as the notebook key, with its own timestamp. The key is shared
	 * with the open-GUI mapping: each acts only while its own modifier state is active, and under
	 * the custom context no modifier means none held.
	 */
	public static final KeyMapping KEY_TODOLIST_OPEN_CLOSE = new KeyMapping(TESTOTRADOTTO_KEY_TODOLIST_OPEN_CLOSE, CUSTOM_CONTEXT, KeyModifier.NONE, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_END, NOME_CATEGORIA) {
		private boolean isDownOld = false;
		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// The argument is replaced by the result of m_90857_(), so the edges below follow that
			// result rather than the value passed in.
			isDown = m_90857_();
			if (isDownOld != isDown && isDown) {
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListOpenClose(0, 0));
				KeyToDoListOpenClose.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				KEY_TODOLIST_OPEN_CLOSE_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int dt = (int) (System.currentTimeMillis() - KEY_TODOLIST_OPEN_CLOSE_LASTPRESS);
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListOpenClose(1, dt));
				KeyToDoListOpenClose.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			isDownOld = isDown;
		}
	};
	/**
	 * Press timestamp for the open/close mapping only.
	 */
	private static long KEY_TODOLIST_OPEN_CLOSE_LASTPRESS = 0;

	/**
	 * Bound to Page Up with no custom context or modifier. It uses the same edge protocol as the
	 * notebook key.
	 */
	public static final KeyMapping KEY_TODOLIST_PAGE_UP = new KeyMapping(TESTOTRADOTTO_KEY_TODOLIST_PAGE_UP, GLFW.GLFW_KEY_PAGE_UP, NOME_CATEGORIA) {
		private boolean isDownOld = false;
		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListPageUp(0, 0));
				KeyToDoListPageUp.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				KEY_TODOLIST_PAGE_UP_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int dt = (int) (System.currentTimeMillis() - KEY_TODOLIST_PAGE_UP_LASTPRESS);
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListPageUp(1, dt));
				KeyToDoListPageUp.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			isDownOld = isDown;
		}
	};
	private static long KEY_TODOLIST_PAGE_UP_LASTPRESS = 0;
	
	/**
	 * Bound to Page Down. It follows the same edge protocol, with its own flag and timestamp.
	 */
	public static final KeyMapping KEY_TODOLIST_PAGE_DOWN = new KeyMapping(TESTOTRADOTTO_KEY_TODOLIST_PAGE_DOWN, GLFW.GLFW_KEY_PAGE_DOWN, NOME_CATEGORIA) {
		private boolean isDownOld = false;
		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListPageDown(0, 0));
				KeyToDoListPageDown.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				KEY_TODOLIST_PAGE_DOWN_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int dt = (int) (System.currentTimeMillis() - KEY_TODOLIST_PAGE_DOWN_LASTPRESS);
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListPageDown(1, dt));
				KeyToDoListPageDown.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			isDownOld = isDown;
		}
	};
	private static long KEY_TODOLIST_PAGE_DOWN_LASTPRESS = 0;
	
	/**
	 * Shares End with the open/close mapping but requires Shift. It also replaces the argument
	 * with the result of m_90857_() before edge detection.
	 */
	public static final KeyMapping KEY_TODOLIST_OPEN_GUI = new KeyMapping(TESTOTRADOTTO_KEY_TODOLIST_OPEN_GUI, CUSTOM_CONTEXT, KeyModifier.SHIFT, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_END, NOME_CATEGORIA) {
		private boolean isDownOld = false;
		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			isDown = m_90857_();
			if (isDownOld != isDown && isDown) {
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListOpenGUI(0, 0));
				KeyToDoListOpenGUI.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				KEY_TODOLIST_OPEN_GUI_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int dt = (int) (System.currentTimeMillis() - KEY_TODOLIST_OPEN_GUI_LASTPRESS);
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyToDoListOpenGUI(1, dt));
				KeyToDoListOpenGUI.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			isDownOld = isDown;
		}
	};
	private static long KEY_TODOLIST_OPEN_GUI_LASTPRESS = 0;

	/**
	 * Its name is a literal string, not a translated one, and it is bound to O under the default
	 * context.
	 */
	public static final KeyMapping KEY_GLOBAL_SETTINGS_GUI = new KeyMapping("Open Global Settings GUI", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, NOME_CATEGORIA) {
		private boolean isDownOld = false;
		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyGlobalSettings(0, 0));
				KeyGlobalSettings.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
				KEY_GLOBAL_SETTINGS_GUI_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int dt = (int) (System.currentTimeMillis() - KEY_GLOBAL_SETTINGS_GUI_LASTPRESS);
				ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyGlobalSettings(1, dt));
				KeyGlobalSettings.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
			}
			isDownOld = isDown;
		}
	};
	private static long KEY_GLOBAL_SETTINGS_GUI_LASTPRESS = 0;
	
	/**
	 * Adds the mappings to the registration event in declaration order. A mapping left out here is
	 * never registered.
	 */
	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(KEY_COORDINATES_NOTEBOOK);
		event.register(KEY_TODOLIST_OPEN_CLOSE);
		event.register(KEY_TODOLIST_PAGE_UP);
		event.register(KEY_TODOLIST_PAGE_DOWN);
		event.register(KEY_TODOLIST_OPEN_GUI);
		event.register(KEY_GLOBAL_SETTINGS_GUI);
	}
	
	/**
	 * With no bus given, this subscribes to the Forge bus, where client tick events are posted.
	 */
	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// The event's phase is not checked, so these calls run for every phase that is posted.
			// While f_91080_ is non-null, none of them run.
			if (Minecraft.m_91087_().f_91080_ == null) {
				// m_90859_ is called on each mapping every tick, and its result is discarded.
				KEY_COORDINATES_NOTEBOOK.m_90859_();
				KEY_TODOLIST_OPEN_CLOSE.m_90859_();
				KEY_TODOLIST_PAGE_UP.m_90859_();
				KEY_TODOLIST_PAGE_DOWN.m_90859_();
				KEY_TODOLIST_OPEN_GUI.m_90859_();
				KEY_GLOBAL_SETTINGS_GUI.m_90859_();
			}
		}
	}
}
