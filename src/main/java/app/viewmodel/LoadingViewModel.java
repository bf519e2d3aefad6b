/*
 * Holds one MutableLiveData, stateSource, which starts with no value; callers set and observe it
 * directly.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LoadingViewModel extends ViewModel {
    public final MutableLiveData stateSource;

    public LoadingViewModel() {
        this.stateSource = new MutableLiveData();
        new MutableLiveData();
    }
}
