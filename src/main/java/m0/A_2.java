package m0;

import android.os.Bundle;

import androidx.navigation.NavDirections;

/**
 * NavDirections under another name: a is getActionId and b getArguments.
 */
public interface A_2 extends NavDirections {
    int a();

    Bundle b();

    @Override
    default int getActionId() {
        return a();
    }

    @Override
    default Bundle getArguments() {
        return b();
    }
}
