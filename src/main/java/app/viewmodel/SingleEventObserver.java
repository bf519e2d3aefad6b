package app.viewmodel;

import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ensures that a state-consuming observer receives an event exactly once until the LiveData emits its next value.
 */
public final class SingleEventObserver implements Observer {
    public final Observer observer;
    public final MediatingLiveData liveData;

    public SingleEventObserver(MediatingLiveData mediatorLiveData, Observer observer) {
        this.liveData = mediatorLiveData;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each new value sets the flag; the first wrapped observer to clear it gets the value, and
        // other observers of the same data skip it.
        if (((AtomicBoolean) this.liveData.sources).compareAndSet(true, false)) {
            this.observer.onChanged(obj);
        }
    }
}
