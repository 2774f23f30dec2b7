/* Stand-in for NeoForge (net.neoforged.fml / net.neoforged.neoforge), beside the real event bus: only the members Colonist Thieves uses, written from its callers. */
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
