// Stand-in for Forge's DeferredRegister, written for this project: only what the mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

/** Entries named <modid>:<name>, created from their suppliers when the mod bus posts RegisterEvent. */
public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> ro = new RegistryObject<>(modId + ":" + name);
        entries.put(ro, supplier);
        return ro;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, e -> createEntries());
    }

    @SuppressWarnings("unchecked")
    private void createEntries() {
        entries.forEach((ro, supplier) -> {
            if (ro.value != null) return; // created by an earlier load of the mod: kept as is
            T value = supplier.get();
            registry.add(ro.id, value);
            ((RegistryObject<T>) ro).value = value;
        });
    }
}
