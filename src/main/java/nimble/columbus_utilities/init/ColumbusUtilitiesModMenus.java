/*
 * Creates the deferred registry of menu types for the columbus_utilities namespace and registers
 * one entry, test_gui. Entries exist only after the registry has been registered on the mod event
 * bus.
 */
package nimble.columbus_utilities.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import nimble.columbus_utilities.world.inventory.TestGuiMenu;

public class ColumbusUtilitiesModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "columbus_utilities");
	/**
	 * IForgeMenuType.create takes a factory that also receives the extra network buffer sent when
	 * the menu opens. TEST_GUI.get() works only once registration has run.
	 */
	public static final RegistryObject<MenuType<TestGuiMenu>> TEST_GUI = REGISTRY.register("test_gui", () -> IForgeMenuType.create(TestGuiMenu::new));
}
