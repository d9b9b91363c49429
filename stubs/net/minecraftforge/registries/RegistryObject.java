// Stand-in for Forge's RegistryObject, written for this project: only what the mod calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    public final String id;
    T value;

    RegistryObject(String id) { this.id = id; }

    /** The registered entry; only after the loader's registration. */
    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry Object not present: " + id);
        return value;
    }
}
