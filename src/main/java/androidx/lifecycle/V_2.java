package androidx.lifecycle;

import androidx.arch.core.util.Function;

/**
 * The map step of Transformations.map under another name: invoke sets the target to the
 * function's value of each source value. Kind 1 is the only kind built.
 */
public final class V_2 {
    public final C_2 target;
    public final Function function;

    public V_2(C_2 target, int kind, Function function) {
        this.target = target;
        this.function = function;
    }

    public void invoke(Object value) {
        target.l(function.apply(value));
    }
}
