package androidx.lifecycle;

/**
 * Transformations under another name: e is distinctUntilChanged. It gives a holder that passes on
 * the source's values only when they differ from the last one passed on (through the real
 * Transformations.distinctUntilChanged while it is observed), and whose value read (d, getValue)
 * is the source's current value, as the code reads it without observing.
 */
public final class P_2 {
    private P_2() {
    }

    public static <T> A_2<T> e(LiveData<T> source) {
        return new Distinct<>(source);
    }

    /** The distinct holder: observes the real distinctUntilChanged of the source while active. */
    private static final class Distinct<T> extends A_2<T> {
        private final LiveData<T> source;
        private final LiveData<T> distinct;
        private final Observer<T> forward = this::l;

        Distinct(LiveData<T> source) {
            this.source = source;
            this.distinct = Transformations.distinctUntilChanged(source);
        }

        @Override
        public void g() {
            distinct.observeForever(forward);
        }

        @Override
        public void h() {
            distinct.removeObserver(forward);
        }

        @Override
        public T getValue() {
            return source.getValue();
        }
    }
}
