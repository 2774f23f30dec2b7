/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.tags.TagKey;

/**
 * Declares only iteration, while Minecraft's HolderSet also offers size, get, stream and contains.
 */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final List<Holder<T>> holders = new ArrayList<>();

        public Named(TagKey<T> key) { this.key = key; }

        void add(Holder<T> holder) { holders.add(holder); }

        public TagKey<T> key() { return key; }

        public int size() { return holders.size(); }

        @Override public Iterator<Holder<T>> iterator() { return holders.iterator(); }
    }
}
