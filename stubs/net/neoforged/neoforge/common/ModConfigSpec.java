/* Stand-in for NeoForge (net.neoforged.fml / net.neoforged.neoforge), beside the real event bus: only the members Colonist Thieves uses, written from its callers. */
package net.neoforged.neoforge.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.neoforged.fml.config.IConfigSpec;

/** Settings with defaults and ranges, read from a file of "key = value" lines under [section] headers. */
public class ModConfigSpec implements IConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    @Override
    public void load(Reader file) {
        String section = "";
        try (BufferedReader in = new BufferedReader(file)) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("[")) { section = line.substring(1, line.length() - 1) + "."; continue; }
                // Lines are split at the first = with no TOML parsing, so a value with an inline
                // comment such as "5 # five" fails to parse and the default stays, while NeoForge
                // reads full TOML.
                String[] kv = line.split("=", 2);
                ConfigValue<?> v = values.get(section + kv[0].strip());
                if (v != null) v.read(kv[1].strip());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> v : values.values()) v.spec = this;
        loaded = true;
    }

    public boolean isLoaded() { return loaded; }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private final Function<String, T> parse;
        private T value;
        ModConfigSpec spec;

        ConfigValue(T defaultValue, Function<String, T> parse) { this.defaultValue = defaultValue; this.parse = parse; }

        void read(String text) {
            T v = parse.apply(text);
            if (v != null) value = v;
        }

        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value == null ? defaultValue : value;
        }

        public T getDefault() { return defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def, s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def, int min, int max) {
            super(def, s -> {
                try {
                    int v = Integer.parseInt(s);
                    return v < min || v > max ? null : v;
                } catch (NumberFormatException e) {
                    return null;
                }
            });
        }
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();

        /**
         * The comment lines are dropped here; NeoForge writes them into the config file.
         */
        public Builder comment(String... lines) { return this; }

        public Builder push(String section) { path.add(section); return this; }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <V extends ConfigValue<?>> V add(String key, V v) {
            values.put(String.join(".", path) + (path.isEmpty() ? "" : ".") + key, v);
            return v;
        }

        public BooleanValue define(String key, boolean def) { return add(key, new BooleanValue(def)); }

        public IntValue defineInRange(String key, int def, int min, int max) { return add(key, new IntValue(def, min, max)); }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}
