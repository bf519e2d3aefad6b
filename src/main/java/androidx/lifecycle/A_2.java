package androidx.lifecycle;

/**
 * LiveData under another name, with its members public under the names the code calls: l is
 * setValue, i postValue, d getValue, e observe, j removeObserver and k removeObservers; g and h
 * are the onActive and onInactive hooks that subclasses override. setValue and observe go through
 * l and e, so a subclass overriding l or e sees every value and every observer.
 */
public abstract class A_2<T> extends LiveData<T> {
    public A_2() {
        super();
    }

    public A_2(T value) {
        super(value);
    }

    public void l(T value) {
        super.setValue(value);
    }

    @Override
    protected void setValue(T value) {
        l(value);
    }

    public void i(T value) {
        super.postValue(value);
    }

    public T d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        e(owner, observer);
    }

    public void j(Observer<? super T> observer) {
        removeObserver(observer);
    }

    public void k(LifecycleOwner owner) {
        removeObservers(owner);
    }

    @Override
    protected void onActive() {
        g();
    }

    @Override
    protected void onInactive() {
        h();
    }

    public void g() {
    }

    public void h() {
    }

    /**
     * Whether a value was ever set (LiveData.isInitialized of later lifecycle versions).
     */
    public boolean isInitialized() {
        return getVersion() != START_VERSION;
    }
}
