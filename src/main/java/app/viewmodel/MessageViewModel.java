package app.viewmodel;

import androidx.lifecycle.C_2;
import androidx.lifecycle.ViewModel;

/**
 * View model that holds only a message source.
 */
public final class MessageViewModel extends ViewModel {
    public final C_2 messageSource = new C_2();
}
