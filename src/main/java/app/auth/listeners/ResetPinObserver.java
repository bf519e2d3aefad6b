/*
 * LiveData observer for the reset-PIN screen whose type fixes what the emitted value is. Type 0
 * receives a Boolean busy flag and toggles the progress bar. Type 1 receives a Response and
 * navigates to the result destination with its message. Any other type receives a String, which is
 * shown as a toast.
 */
package app.auth.listeners;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.ResetPinFragment;

import java.util.HashMap;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class ResetPinObserver implements Observer {
    public final int type;
    public final ResetPinFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0 -> {
                Boolean isBusy = (Boolean) value;

                fragment.setLoading(isBusy, (ProgressBar) fragment.binding.progressBar);
            }
            case 1 -> {
                Response response = (Response) value;

                // Navigation runs only while binding is non-null; requireView would throw
                // IllegalStateException if the fragment had no view.
                if(fragment.binding != null) {
                    NavController navController = Navigation.findNavController(fragment.requireView());
                    String responseMessage = response.getResponseMessage();
                    HashMap<String, Object> arguments = new HashMap<>();
                    // A null message is rejected with IllegalArgumentException before any
                    // navigation happens.
                    if (responseMessage == null) {
                        throw new IllegalArgumentException("Argument \"responseMessage\" is marked as non-null but was passed a null value.");
                    }
                    arguments.put("responseMessage", responseMessage);
                    // The bundle carries the message under the key responseMessage for the
                    // destination to read.
                    Bundle bundle = new Bundle();
                    if (arguments.containsKey("responseMessage")) {
                        bundle.putString("responseMessage", (String) arguments.get("responseMessage"));
                    }
                    // Navigation action leading to the PIN reset result screen
                    navController.navigate(2131361941, bundle, null);
                }
            }
            default -> {
                String error = (String) value;

                fragment.showToast(fragment.requireContext(), error);
            }
        }
    }

    public ResetPinObserver(ResetPinFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
