// Stand-in for Minecraft's ResourceLocation, written for this project: only what the mod calls.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    public ResourceLocation(String id) { // "ns:path", namespace minecraft when absent
        int c = id.indexOf(':');
        this.namespace = c < 0 ? "minecraft" : id.substring(0, c);
        this.path = c < 0 ? id : id.substring(c + 1);
    }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }
    @Override public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
