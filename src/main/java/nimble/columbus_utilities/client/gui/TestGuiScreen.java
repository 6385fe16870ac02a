/*
 * Screen opened for the test_gui menu; it keeps only the title and ignores the menu and the
 * inventory.
 */
package nimble.columbus_utilities.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import nimble.columbus_utilities.world.inventory.TestGuiMenu;

public class TestGuiScreen extends Screen {
	public TestGuiScreen(TestGuiMenu container, Inventory inventory, Component text) {
		super(text);
	}
}
