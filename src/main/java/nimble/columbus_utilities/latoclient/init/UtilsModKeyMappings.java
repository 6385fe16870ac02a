/*
 * Defines a key mapping on N that reports press and release edges as actions. A press sends action
 * 0 to the server and runs it locally, and stamps the press time. A release sends action 1
 * carrying how long the key was held. A client tick listener calls the mapping's m_90859_ while
 * f_91080_ is null.
 */
package nimble.columbus_utilities.latoclient.init;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import nimble.columbus_utilities.ColumbusUtilitiesMod;
import nimble.columbus_utilities.latoclient.KeyAssociation.KeyCoordinatesNotebook;

public class UtilsModKeyMappings {
    private static final String TESTOTRADOTTO_KEYMAPCOORDINATE = Component.m_237115_("keymap_coordinate_notebook").getString();

    
    public static final KeyMapping COORDINATES_NOTEBOOK = new KeyMapping(TESTOTRADOTTO_KEYMAPCOORDINATE, GLFW.GLFW_KEY_N, "key.categories.misc") {
        // Earlier down state for this mapping, so repeated calls with an unchanged state send
        // nothing.
        private boolean isDownOld = false;


        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            // Only a false-to-true change counts as a press, and only a true-to-false change
            // counts as a release.
            if (this.isDownOld != isDown && isDown) {
                ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyCoordinatesNotebook(0, 0));
                KeyCoordinatesNotebook.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
                COORDINATES_NOTEBOOK_LASTPRESS = System.currentTimeMillis();
            }else if(isDownOld != isDown && !isDown) {
            	// Held time in milliseconds, for example pressed at 1000 and released at 1350
            	// gives dt = 350.
            	int dt = (int) (System.currentTimeMillis()-COORDINATES_NOTEBOOK_LASTPRESS);
            	ColumbusUtilitiesMod.PACKET_HANDLER.sendToServer(new KeyCoordinatesNotebook(1, dt));
                KeyCoordinatesNotebook.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
            }
            
            // Updated after both comparisons so each one sees the old state.
            this.isDownOld = isDown;
        	
        }
    };
    
    
    /**
     * Read only when the key is released, so being initialised after the mapping above causes no
     * problem.
     */
    private static long COORDINATES_NOTEBOOK_LASTPRESS = 0;

    
    
        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(COORDINATES_NOTEBOOK);
        }
        
        
    public static class KeyEventListener {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Skipped whenever f_91080_ is non-null.
            if (Minecraft.m_91087_().f_91080_ == null) {
                UtilsModKeyMappings.COORDINATES_NOTEBOOK.m_90859_();
            }
        }


    }
	
}
