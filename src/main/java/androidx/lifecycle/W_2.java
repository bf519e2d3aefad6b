package androidx.lifecycle;

/**
 * The Observer that Transformations.map adds to its source, under another name: it hands each
 * value to the map step (V_2). Kind 0 is the only kind built.
 */
public final class W_2 implements Observer {
    public final V_2 step;

    public W_2(V_2 step, int kind) {
        this.step = step;
    }

    @Override
    public void onChanged(Object value) {
        step.invoke(value);
    }
}
