package androidx.lifecycle;

/**
 * wrap is distinctUntilChanged. It gives a holder that passes on the source's values only when
 * they differ from the last one passed on (through the real Transformations.distinctUntilChanged
 * while it is observed), and whose value read (getValue) is the source's current value, as the
 * code reads it without observing.
 */
public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    public static <T> LiveData<T> wrap(LiveData<T> source) {
        return new Distinct<>(source);
    }

    /**
     * Whether a value was ever set (LiveData.isInitialized of later lifecycle versions).
     */
    public static boolean isInitialized(LiveData<?> liveData) {
        return liveData.getVersion() != LiveData.START_VERSION;
    }

    /** The distinct holder: observes the real distinctUntilChanged of the source while active. */
    private static final class Distinct<T> extends LiveData<T> {
        private final LiveData<T> source;
        private final LiveData<T> distinct;
        private final Observer<T> forward = this::setValue;

        Distinct(LiveData<T> source) {
            this.source = source;
            this.distinct = Transformations.distinctUntilChanged(source);
        }

        @Override
        protected void onActive() {
            distinct.observeForever(forward);
        }

        @Override
        protected void onInactive() {
            distinct.removeObserver(forward);
        }

        @Override
        public T getValue() {
            return source.getValue();
        }
    }
}
