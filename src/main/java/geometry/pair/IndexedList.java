/*
 * Pairs a private copy of a list with a limit and a closed flag; equality and hashing use only the
 * items and the flag.
 */
package geometry.pair;

import java.util.ArrayList;
import java.util.List;

public final class IndexedList {
    public final ArrayList items;
    public final int limit;
    public final boolean closed;

    public IndexedList(List list, int limit) {
        // Because the list is copied, later changes to the caller's list do not show up here.
        items = new ArrayList(list);
        this.limit = limit;
        closed = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IndexedList))
            return false;
        IndexedList other = (IndexedList) obj;
        // limit is left out here and in hashCode, so lists with equal items but different limits
        // are equal, and the two methods stay consistent.
        return items.equals(other.items) && closed == other.closed;
    }

    @Override
    public final int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(closed).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + items + " }";
    }
}
