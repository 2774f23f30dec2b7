/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.core;

public class Holder<T> {
    private final T value;

    public Holder(T value) { this.value = value; }

    public T value() { return value; }
}
