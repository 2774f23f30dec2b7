/* Stand-in for NeoForge (net.neoforged.fml / net.neoforged.neoforge), beside the real event bus: only the members Colonist Thieves uses, written from its callers. */
package net.neoforged.fml.config;

import java.io.Reader;

public interface IConfigSpec {
    /** Reads the values from a config file's text; keys not in it keep their defaults. */
    void load(Reader file);
}
