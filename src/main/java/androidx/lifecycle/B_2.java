package androidx.lifecycle;

/**
 * MediatorLiveData's Source under another name (the real one is private to MediatorLiveData): a
 * is the source, b the observer it passes the source's new values to, and b() plugs it in
 * (observes the source forever). Like the real one it passes on only values newer than the last.
 */
public class B_2 implements Observer<Object> {
    public final A_2 a;
    public final Observer b;
    private int version = LiveData.START_VERSION;

    public B_2(A_2 a, Observer b) {
        this.a = a;
        this.b = b;
    }

    public void b() {
        a.observeForever(this);
    }

    @Override
    public void onChanged(Object value) {
        if (version != a.getVersion()) {
            version = a.getVersion();
            b.onChanged(value);
        }
    }
}
