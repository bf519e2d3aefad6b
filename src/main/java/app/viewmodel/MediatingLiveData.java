package app.viewmodel;

import androidx.lifecycle.A_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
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
public class MediatingLiveData extends C_2 {
    /**
     * An AtomicBoolean flag for kind 0 or the source map for kind 1; the other methods cast it
     * according to the kind.
     */
    public final Object sources;
    public final int kind;

    public MediatingLiveData(int i1) {
        super();
        kind = i1;
        switch (i1) {
            case 1:
                sources = new LinkedEntryMap();
                break;
            default:
                // Any kind but 1 gets the flag and so behaves as kind 0.
                sources = new AtomicBoolean(false);
                break;
        }
    }

    @Override
    public void e(LifecycleOwner lifecycle, Observer observer) {
        switch (this.kind) {
            case 0:
                // Each observer is wrapped so that it shares the one-shot delivery.
                super.e(lifecycle, new SingleEventObserver(this, observer));
                break;
            default:
                super.e(lifecycle, observer);
                break;
        }
    }

    @Override
    public void g() {
        // Kinds other than 1 do nothing here.
        switch (this.kind) {
            case 1:
                Iterator it = ((LinkedEntryMap) this.sources).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else {
                        ((B_2) ((Map.Entry) it.next()).getValue()).b();
                    }
                }
        }
    }

    @Override
    public void h() {
        switch (this.kind) {
            case 1:
                Iterator it = ((LinkedEntryMap) this.sources).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else {
                        B_2 entry = (B_2) ((Map.Entry) it.next()).getValue();
                        A_2 emitter = entry.a;
                        emitter.j(entry);
                    }
                }
        }
    }

    @Override
    public void l(Object obj) {
        switch (this.kind) {
            case 0:
                ((AtomicBoolean) this.sources).set(true);
                super.l(obj);
                break;
            default:
                super.l(obj);
                break;
        }
    }

    /**
     * Starting with a value always gives kind 1.
     */
    public MediatingLiveData(Object obj) {
        super(obj);
        kind = 1;
        sources = new LinkedEntryMap();
    }

    /**
     * Only kind 1 instances hold a source map; on kind 0 the cast below throws ClassCastException.
     */
    public void addSource(A_2 source, Observer observer) {
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        } else {
            B_2 added = new B_2(source, observer);
            LinkedEntryMap map = (LinkedEntryMap) this.sources;
            LinkedEntry found = map.getEntry(source);
            Object obj;
            if (found != null) {
                // Adding a source again keeps its first entry, and the new wrapper is dropped.
                obj = found.value;
            } else {
                // Append a new entry at the end of the linked map
                LinkedEntry created = new LinkedEntry(source, added);
                // The entry is appended at the end, so sources are visited in the order they were
                // added.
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
                obj = null;
            }
            B_2 existing = (B_2) obj;
            // Re-adding with the same observer does nothing; a different observer throws.
            if (existing != null && existing.b != observer) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            } else if (existing == null && hasActiveObservers()) {
                added.b();
            }
        }
    }
}
