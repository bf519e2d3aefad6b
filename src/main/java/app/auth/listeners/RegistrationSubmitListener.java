/*
 * Dialog button handler that builds a REGISTERUSER/INITIATE request from the names, email and
 * birth date given at construction, plus the gender choice and a number read from the fragment at
 * click time. It raises the fragment's loading flag first, then submits the request through the
 * AuthViewModel repository.
 */
package app.auth.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.galvalio.banking.caramel.ui.fragments.auth.RegistrationFragment;

import auth.AuthViewModel;

import java.util.HashMap;

public final class RegistrationSubmitListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment fragment;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String dateOfBirth;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The male button's label is used only when that button is checked; in every other case,
        // including neither button checked, the female button's label is sent.
        String gender = ((RadioButton) (((RadioButton) fragment.binding.genderMale).isChecked() ?
                fragment.binding.genderMale :
                fragment.binding.genderFemale)).getText().toString();
        AuthViewModel viewModel = fragment.viewModel;
        // The msisdn value is read from the fragment's errorText field as it stands at click time,
        // not from the constructor arguments.
        String msisdn = fragment.errorText;
        viewModel.loading.setValue(Boolean.TRUE);
        HashMap<String, String> params = new HashMap<>();
        params.put("command", "REGISTERUSER");
        params.put("action", "INITIATE");
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("msisdn", msisdn);
        params.put("email_address", email);
        params.put("gender", gender);
        params.put("date_of_birth", dateOfBirth);
        viewModel.repository.submit(params);
    }

    public RegistrationSubmitListener(RegistrationFragment fragment, String firstName, String lastName, String email, String dateOfBirth) {
        this.fragment = fragment;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.dateOfBirth = dateOfBirth;
    }
}
