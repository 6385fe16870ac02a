// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Entries made when the registry event reaches the bus this is attached to, not before. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> voci = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> oggetto = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is not rejected here, unlike Forge, which throws.
        voci.put(oggetto, supplier);
        return oggetto;
    }

    public void register(IEventBus bus) { bus.register(this); }

    @SuppressWarnings("unchecked")
    @SubscribeEvent
    public void addEntries(RegisterEvent event) {
        // Runs on every RegisterEvent in this stub, unlike Forge, which adds entries only for this
        // register's own registry.
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> voce : voci.entrySet()) {
            RegistryObject<T> oggetto = (RegistryObject<T>) voce.getKey();
            oggetto.value = registry.register(oggetto.id, voce.getValue().get());
        }
    }
}
