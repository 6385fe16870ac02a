/*
 * Key message that toggles the to-do overlay: a client-side press calls OpenClose with the
 * negation of the overlay's Chiuso flag, and releases and server copies are ignored.
 */
package nimble.columbus_utilities.latoclient.KeyAssociation.todolist;

import net.minecraft.world.entity.player.Player;

import nimble.columbus_utilities.latoclient.VariabiliGlobali;
import nimble.columbus_utilities.latoclient.KeyAssociation.KeyMessage;

public class KeyToDoListOpenClose extends KeyMessage {
	public KeyToDoListOpenClose(int type, int pressedms) {
		super(type, pressedms);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		if (premutoSulClient(entity, type))
			VariabiliGlobali.toDoListOverlay.OpenClose(!VariabiliGlobali.toDoListOverlay.Chiuso);
	}
}
