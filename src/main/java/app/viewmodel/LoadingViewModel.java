package app.viewmodel;

import androidx.lifecycle.C_2;
import androidx.lifecycle.ViewModel;

/**
 * View model that holds only a state source, created with each instance.
 */
public final class LoadingViewModel extends ViewModel {
    public final C_2 stateSource;

    public LoadingViewModel() {
        this.stateSource = new C_2();
        new C_2();
    }
}
