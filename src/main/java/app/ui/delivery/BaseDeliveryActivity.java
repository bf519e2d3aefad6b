/*
 * Base for the delivery screens, giving them three helpers: a shared session view model, a
 * formatter that builds a multi-line, title-cased address summary, and a call that hides the soft
 * keyboard.
 */
package app.ui.delivery;

import app.viewmodel.SessionViewModel;
import app.viewmodel.ViewModelFactory;

import app.core.CallbackHolder;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseDeliveryActivity extends AppCompatActivity {
	
	public final SessionViewModel getViewModel() {
		final CallbackHolder sessionManager = ((CaramelApp)getApplicationContext()).sessionManager;
		// A new factory is built on each call, but the provider only uses it when the store has no
		// model under the key yet, so repeated calls return the same instance for this activity.
		final ViewModelFactory viewModelFactory = new ViewModelFactory(2, sessionManager);
		final ViewModelProvider provider = new ViewModelProvider(
			this.getViewModelStore(), viewModelFactory, this.getDefaultViewModelCreationExtras()
		);
		final Class modelClass = SessionViewModel.class;
		final String className = modelClass.getCanonicalName();
		if (className == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		// The key follows the provider's default-key format, so this finds the same entry that
		// get(Class) would use.
		return (SessionViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
	}

	public final String formatAddress(final DeliveryAddress deliveryAddress) {
		final String deliveryAddress2 = deliveryAddress.getAdditionalInfo() + "\n" + deliveryAddress.getDeliveryAddress() + "\n\n" + deliveryAddress.getContactName() + "\n" + deliveryAddress.getContactMobileNumber() + " / " + deliveryAddress.getContactAlternateNumber();
		// Title-case each word: first letter upper, the rest lower
		boolean b = true;
		// Whitespace, including the newlines, starts a new word. For example "12 MAIN st" becomes
		// "12 Main St", and a null field concatenated as "null" would show as "Null".
		final StringBuilder sb = new StringBuilder(deliveryAddress2);
		for (int length = sb.length(), i = 0; i < length; ++i) {
			final char char1 = sb.charAt(i);
			if (b) {
				if (!Character.isWhitespace(char1)) {
					sb.setCharAt(i, Character.toTitleCase(char1));
					b = false;
				}
			}
			else if (Character.isWhitespace(char1)) {
				b = true;
			}
			else {
				sb.setCharAt(i, Character.toLowerCase(char1));
			}
		}
		return sb.toString();
	}
	
	public final void hideKeyboard(final View view) {
		((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
