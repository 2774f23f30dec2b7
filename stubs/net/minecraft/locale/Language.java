/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.locale;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.DataFiles;

/** The en_us translations of the mods on the classpath; a missing key renders as itself, %% as one %. */
public final class Language {
    private static final Pattern ARG = Pattern.compile("%%|%(?:(\\d+)\\$)?s");
    /**
     * Only the en_us files of these two namespaces are read, so vanilla Minecraft keys are missing
     * here and render as the key itself, unlike Minecraft's own language table.
     */
    private static final String[] NAMESPACES = {"colonist_thieves", "minecolonies"};
    private static Language instance;
    private final Map<String, String> lines = new HashMap<>();

    private Language() {
        for (String ns : NAMESPACES) {
            JsonObject json = DataFiles.read("assets/" + ns + "/lang/en_us.json");
            if (json != null) json.entrySet().forEach(e -> lines.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public boolean has(String key) { return lines.containsKey(key); }

    public String format(String key, Object[] args) {
        String pattern = lines.get(key);
        if (pattern == null) return key;
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            if (m.group().equals("%%")) { m.appendReplacement(out, "%"); continue; }
            int i = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
            Object arg = i < args.length ? args[i] : "";
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        m.appendTail(out);
        return out.toString();
    }
}
