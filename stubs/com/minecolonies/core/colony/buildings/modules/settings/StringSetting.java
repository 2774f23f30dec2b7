/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.modules.settings;

import java.util.List;

/** One of a fixed list of values; the first is the default. */
public class StringSetting {
    private final List<String> values;
    private int current;

    public StringSetting(String[] values) { this.values = List.of(values); }

    public String getValue() { return values.get(current); }

    public List<String> getSettings() { return values; }

    /** Takes the value if it is one of the list; otherwise keeps the current one. */
    public void set(String value) {
        int i = values.indexOf(value);
        if (i >= 0) current = i;
    }
}
