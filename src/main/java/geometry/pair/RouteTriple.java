/*
 * Value object holding two DataCharacter ends and a FinderPattern, compared field by field.
 */
package geometry.pair;

import java.util.Objects;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class RouteTriple {
    public final DataCharacter from;
    public final DataCharacter to;
    public final FinderPattern fee;

    public RouteTriple(DataCharacter from, DataCharacter to, FinderPattern fee) {
        this.from = from;
        this.to = to;
        this.fee = fee;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RouteTriple))
            return false;
        RouteTriple other = (RouteTriple) obj;
        // Objects.equals is null-safe, so two triples whose fields are all null are equal.
        return Objects.equals(from, other.from) &&
                Objects.equals(to, other.to) &&
                Objects.equals(fee, other.fee);
    }

    @Override
    public final int hashCode() {
        // XOR ignores order, so swapping from and to keeps the same hash, even though equals then
        // fails unless the two ends are equal.
        return Objects.hashCode(from) ^ Objects.hashCode(to) ^ Objects.hashCode(fee);
    }

    @Override
    public final String toString() {
        // The fee prints as its getValue number or as the text null, for example [ a , b : 3 ].
        return "[ " + from + " , " + to + " : " + (fee == null ? "null" : Integer.valueOf(fee.getValue())) + " ]";
    }
}
