/* Stand-in for NeoForge (net.neoforged.fml / net.neoforged.neoforge), beside the real event bus: only the members Colonist Thieves uses, written from its callers. */
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
