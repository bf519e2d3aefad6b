package androidx.lifecycle;

/**
 * The Observer that Transformations.map adds to its source: it hands each value to the map step
 * (MapStep). Kind 0 is the only kind built.
 */
public final class MapStepObserver implements Observer {
    public final MapStep step;

    public MapStepObserver(MapStep step, int kind) {
        this.step = step;
    }

    @Override
    public void onChanged(Object value) {
        step.invoke(value);
    }
}
