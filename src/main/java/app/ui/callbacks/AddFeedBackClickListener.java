/*
 * Handles both clicks of the feedback screen in one listener, reading and writing the fragment's
 * fields directly. The send branch reads the picked category from pendingFeedback and fills the
 * fragment's own fieldValues map in place.
 */
package app.ui.callbacks;

import android.view.View;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.AddFeedBackFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.OptionsBottomSheet;
import app.core.AmountBinding;
import app.util.BundleUtils;
import app.validation.InputValidator;

/**
 * Clicks on the feedback screen: kind 0 (the category card) opens the category sheet, whose pick
 * the fragment's feedbackCallback keeps; kind 1 (the button) checks the category and the text and
 * sends ADDFEEDBACK {category, feedback, orderId}.
 */
public final class AddFeedBackClickListener implements View.OnClickListener {
    /** The categories the sheet offers. */
    public static final String[] CATEGORIES = {"Compliment", "Complaint", "Suggestion"};

    public final int kind;
    public final AddFeedBackFragment fragment;

    public AddFeedBackClickListener(AddFeedBackFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the send path, not only kind 1.
        if (this.kind == 0) {
            // Each category becomes an option that has only its category set, in array order.
            List<AppointmentOption> options = new ArrayList<>();
            for (String category : CATEGORIES) {
                AppointmentOption option = new AppointmentOption();
                option.setCategory(category);
                options.add(option);
            }
            OptionsBottomSheet.newInstance(fragment.feedbackCallback, "Feedback Category", "CATEGORY", options)
                    .show(fragment.getChildFragmentManager(), null);
            return;
        }
        // An empty category is treated the same as none, so no request goes out with a blank
        // category.
        if (fragment.pendingFeedback == null || fragment.pendingFeedback.isEmpty()) {
            fragment.showToast(fragment.requireContext(), "Select a feedback category to proceed.");
            return;
        }
        String feedback = BundleUtils.getTrimmedText(((AmountBinding) fragment.binding.second).input);
        Response response = InputValidator.validateRequired(new String[]{feedback});
        // A response code of 0 lets the send continue, and any other code shows its message and
        // stops.
        if (response.getResponseCode() != 0) {
            fragment.showToast(fragment.requireContext(), response.getResponseMessage());
            return;
        }
        // The map belongs to the fragment and is reused, so each send overwrites the four keys
        // left by an earlier click.
        HashMap fieldValues = fragment.fieldValues;
        fieldValues.put("command", "ADDFEEDBACK");
        fieldValues.put("category", fragment.pendingFeedback);
        fieldValues.put("feedback", feedback);
        // General feedback sends an empty orderId rather than leaving the key out.
        fieldValues.put("orderId", fragment.isOrder ? fragment.orderNumber : "");
        // submitted follows the loading state, so a tap during a running request fills the map but
        // sends nothing.
        if (!fragment.submitted) {
            fragment.viewModel.sendRequest(fieldValues);
        }
    }
}
