package androidx.lifecycle;

import androidx.arch.core.util.Function;

/**
 * The map step of Transformations.map: invoke sets the target to the function's value of each
 * source value. Kind 1 is the only kind built.
 */
public final class MapStep {
    public final MutableLiveData target;
    public final Function function;

    public MapStep(MutableLiveData target, int kind, Function function) {
        this.target = target;
        this.function = function;
    }

    public void invoke(Object value) {
        target.setValue(function.apply(value));
    }
}
