package nimble.columbus_utilities.latoclient.KeyAssociation.todolist;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import nimble.columbus_utilities.latoclient.KeyAssociation.KeyMessage;
import nimble.columbus_utilities.latoclient.guis.TodoListGUI;

public class KeyToDoListOpenGUI extends KeyMessage {
	public KeyToDoListOpenGUI(int type, int pressedms) {
		super(type, pressedms);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		if (premutoSulClient(entity, type))
			Minecraft.m_91087_().m_91152_(new TodoListGUI(Component.m_237119_()));
	}
}
