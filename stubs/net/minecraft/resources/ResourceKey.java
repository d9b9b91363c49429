// Stand-in for Minecraft's ResourceKey, written for this project: only what the mod calls.
package net.minecraft.resources;

// A typed id inside a named registry (e.g. "dimension" / minecraft:overworld).
public final class ResourceKey<T> {
    private final String registry;
    private final ResourceLocation location;

    private ResourceKey(String registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    public static <T> ResourceKey<T> create(String registry, ResourceLocation location) {
        return new ResourceKey<>(registry, location);
    }

    public ResourceLocation location() { return location; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }
    @Override public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
