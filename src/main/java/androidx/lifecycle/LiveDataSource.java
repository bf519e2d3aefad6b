package androidx.lifecycle;

/**
 * A source of a MediatorLiveData (the real Source is private to MediatorLiveData): liveData is the
 * source, observer the observer it passes the source's new values to, and plug() plugs it in
 * (observes the source forever). Like the real one it passes on only values newer than the last.
 */
public class LiveDataSource implements Observer<Object> {
    public final LiveData liveData;
    public final Observer observer;
    private int version = LiveData.START_VERSION;

    public LiveDataSource(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    public void plug() {
        liveData.observeForever(this);
    }

    @Override
    public void onChanged(Object value) {
        if (version != liveData.getVersion()) {
            version = liveData.getVersion();
            observer.onChanged(value);
        }
    }
}
