package app.viewmodel;

import androidx.lifecycle.LiveData;

/**
 * Re-emits a source's non-null values only when they differ from the last emitted one.
 */
public final class DistinctLiveData extends MediatingLiveData {
    /**
     * Starts null, so the first non-null value is always forwarded.
     */
    public Object lastValue;

    public DistinctLiveData(LiveData mediatorLiveData) {
        // Kind 1, so it can accept the source added below.
        super(1);
        ObserverAdapter observer = new ObserverAdapter(0, this);
        addSource(mediatorLiveData, observer);
    }
}
