package d;

import androidx.activity.result.ActivityResultCallback;

/**
 * ActivityResultCallback under another name: d is onActivityResult.
 */
public interface b_2 extends ActivityResultCallback {
    void d(Object result);

    @Override
    default void onActivityResult(Object result) {
        d(result);
    }
}
