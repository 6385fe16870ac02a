/*
 * Container menu of the test_gui type that adds no slots; it passes on only the id and leaves the
 * inventory and the extra buffer unused.
 */
package nimble.columbus_utilities.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

import nimble.columbus_utilities.init.ColumbusUtilitiesModMenus;

public class TestGuiMenu extends AbstractContainerMenu {
	public TestGuiMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(ColumbusUtilitiesModMenus.TEST_GUI.get(), id);
	}
}
