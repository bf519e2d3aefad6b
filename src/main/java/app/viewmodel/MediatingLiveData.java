/*
 * A MutableLiveData with two behaviours, chosen when it is built. Kind 0 keeps an AtomicBoolean:
 * setValue raises it, and observe wraps every observer in a SingleEventObserver that lowers it
 * with compareAndSet, so after each set only one observer call delivers the value. Kind 1 keeps a
 * linked map from source LiveData to LiveDataSource entries. addSource appends entries, onActive
 * calls plug on each entry, and onInactive removes each entry from its source's observers, so
 * sources are followed only while this holder is active.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataSource;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import arch.LinkedEntry;
import arch.LinkedEntryMap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 0 delivers each set value to one observer call only; kind 1 follows added sources while it is active.
 */
public class MediatingLiveData extends MutableLiveData {
    /**
     * The type of this field depends on kind: an AtomicBoolean for kind 0 and a LinkedEntryMap for
     * kind 1. The casts in the other methods rely on that pairing.
     */
    public final Object sources;
    public final int kind;

    /**
     * An int argument chooses this constructor, so new MediatingLiveData(1) is an empty kind 1
     * holder. Any value other than 0 or 1 gets an AtomicBoolean but otherwise acts like a plain
     * MutableLiveData.
     */
    public MediatingLiveData(int i1) {
        super();
        kind = i1;
        switch (i1) {
            case 1:
                sources = new LinkedEntryMap();
                break;
            default:
                sources = new AtomicBoolean(false);
                break;
        }
    }

    @Override
    public void observe(LifecycleOwner lifecycle, Observer observer) {
        switch (this.kind) {
            case 0:
                super.observe(lifecycle, new SingleEventObserver(this, observer));
                break;
            default:
                super.observe(lifecycle, observer);
                break;
        }
    }

    @Override
    public void onActive() {
        switch (this.kind) {
            case 1:
                Iterator it = ((LinkedEntryMap) this.sources).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else {
                        ((LiveDataSource) ((Map.Entry) it.next()).getValue()).plug();
                    }
                }
        }
    }

    @Override
    public void onInactive() {
        switch (this.kind) {
            case 1:
                Iterator it = ((LinkedEntryMap) this.sources).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else {
                        LiveDataSource entry = (LiveDataSource) ((Map.Entry) it.next()).getValue();
                        LiveData emitter = entry.liveData;
                        // Each entry is itself the observer on its source, so removing it stops
                        // that source's updates until onActive runs again.
                        emitter.removeObserver(entry);
                    }
                }
        }
    }

    /**
     * Kind 0 raises the flag before dispatching. For example, if "A" is set with two observers,
     * the first observer's wrapper consumes the flag and the second observer's wrapper skips the
     * value.
     */
    @Override
    public void setValue(Object obj) {
        switch (this.kind) {
            case 0:
                ((AtomicBoolean) this.sources).set(true);
                super.setValue(obj);
                break;
            default:
                super.setValue(obj);
                break;
        }
    }

    /**
     * An object argument chooses this constructor: the holder starts with that value and is always
     * kind 1.
     */
    public MediatingLiveData(Object obj) {
        super(obj);
        kind = 1;
        sources = new LinkedEntryMap();
    }

    /**
     * Only valid on kind 1, because sources is cast to LinkedEntryMap. Adding the same source
     * again with the same observer does nothing. Adding it with a different observer throws
     * IllegalArgumentException.
     */
    public void addSource(LiveData source, Observer observer) {
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        } else {
            LiveDataSource added = new LiveDataSource(source, observer);
            LinkedEntryMap map = (LinkedEntryMap) this.sources;
            LinkedEntry found = map.getEntry(source);
            Object obj;
            if (found != null) {
                obj = found.value;
            } else {
                // Append a new entry at the end of the linked map
                LinkedEntry created = new LinkedEntry(source, added);
                // New entries go at the end, so onActive and onInactive visit sources in the order
                // they were added.
                int count = map.size;
                map.size = count + 1;
                LinkedEntry last = map.end;
                if (last == null) {
                    map.start = created;
                    map.end = created;
                } else {
                    last.next = created;
                    created.previous = last;
                    map.end = created;
                }
                // A null here marks the source as newly added.
                obj = null;
            }
            LiveDataSource existing = (LiveDataSource) obj;
            if (existing != null && existing.observer != observer) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            } else if (existing == null && hasActiveObservers()) {
                // A new source is plugged at once only while this holder has active observers;
                // otherwise onActive plugs it later.
                added.plug();
            }
        }
    }
}
