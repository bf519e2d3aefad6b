package androidx.lifecycle;

/**
 * MutableLiveData under another name: a LiveData (A_2) whose value anyone may set.
 */
public class C_2<T> extends A_2<T> {
    public C_2() {
        super();
    }

    public C_2(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
