// Stand-in for Minecraft's Holder, written for this project: only what the mod calls.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_(); // value

    class Reference<T> implements Holder<T> {
        private final T value;
        public Reference(T value) { this.value = value; }
        @Override public T m_203334_() { return value; }
    }
}
