package androidx.lifecycle;

/**
 * The helper the code reads its LiveData holders through: e gives back the holder it is given.
 */
public final class P_2 {
    private P_2() {
    }

    public static <T> T e(T liveData) {
        return liveData;
    }
}
