package arch;

import java.util.Map;

/**
 * An entry of LinkedEntryMap (SafeIterableMap.Entry of androidx.arch.core): key, value and the
 * links to its neighbours.
 */
public class LinkedEntry<K, V> implements Map.Entry<K, V> {
    public final K key;
    public final V value;
    public LinkedEntry<K, V> next;
    public LinkedEntry<K, V> previous;

    public LinkedEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }
}
