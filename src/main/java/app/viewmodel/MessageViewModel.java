package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model that holds only a message source.
 */
public final class MessageViewModel extends ViewModel {
    public final MutableLiveData messageSource = new MutableLiveData();
    /** The same holder, as the list screens' network observers write it. */
    public final MutableLiveData online = this.messageSource;
}
