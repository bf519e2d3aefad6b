package app.viewmodel;

import androidx.lifecycle.C_2;
import androidx.lifecycle.ViewModel;

/**
 * View model that holds only a message source.
 */
public final class MessageViewModel extends ViewModel {
    public final C_2 messageSource = new C_2();
    /** The same holder, as the list screens' network observers write it. */
    public final C_2 online = this.messageSource;
}
