package arch;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * SafeIterableMap of androidx.arch.core under another name: a linked list of entries in the order
 * they were added, whose start, end and size its users append to directly.
 */
public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public LinkedEntry<K, V> start;
    public LinkedEntry<K, V> end;
    public int size;

    /**
     * The entry whose key equals the given key, or null.
     */
    public LinkedEntry<K, V> getEntry(K key) {
        LinkedEntry<K, V> entry = start;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new Iterator<Map.Entry<K, V>>() {
            private LinkedEntry<K, V> nextEntry = start;

            @Override
            public boolean hasNext() {
                return nextEntry != null;
            }

            @Override
            public Map.Entry<K, V> next() {
                if (nextEntry == null) {
                    throw new NoSuchElementException();
                }
                LinkedEntry<K, V> entry = nextEntry;
                nextEntry = entry.next;
                return entry;
            }
        };
    }
}
