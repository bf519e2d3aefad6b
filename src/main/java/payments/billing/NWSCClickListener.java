/*
 * Handles three buttons of NWSCFragment by kind: 0 opens a picker of collection areas from a
 * string resource, 1 validates area and reference and asks the view model to verify, and any other
 * kind checks the amount and asks it to pay. The picker's choices go to the fragment's areaPicker
 * listener; kind 1 then reads the area from the area card. Values land in the shared requestParams
 * map, and requests are skipped while loadingShown is set.
 */
package payments.billing;

import android.view.View;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.NWSCFragment;

import java.util.ArrayList;

import app.base.OptionsBottomSheet;
import app.util.BundleUtils;
import app.validation.InputValidator;

public final class NWSCClickListener implements View.OnClickListener {

    public final NWSCFragment nwscfragment;
    // Selects which button this instance handles.
    public final int kind;

    public NWSCClickListener(final NWSCFragment nwscfragment, final int which) {
        this.kind = which;
        this.nwscfragment = nwscfragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final var owner = this.nwscfragment;
                final var areas = owner.getResources().getStringArray(R.array.nwsc_areas_array);
                final var options = new ArrayList<AppointmentOption>();
                for (final var area : areas) {
                    final var option = new AppointmentOption();
                    option.setCategory(area);
                    options.add(option);
                }
                // The "CATEGORY" key and one option per resource string follow the same pattern as
                // the other pickers.
                final var sheet = OptionsBottomSheet.newInstance(owner.areaPicker, "Collection Areas", "CATEGORY", options);
                sheet.show(owner.getChildFragmentManager(), null);
                break;
            }
            case 1: {
                final var owner = this.nwscfragment;
                final var area = owner.binding.areaCard.secondaryText.getText().toString();
                final var reference = BundleUtils.textOf(owner.binding.referenceWrapper.input);
                final var fields = new String[]{area, reference};
                // Both area and reference must pass; a non-zero response code shows the
                // validator's message and nothing is stored.
                final var check = InputValidator.validateRequired(fields);
                if (check.getResponseCode() == 0) {
                    final var params = owner.requestParams;
                    params.put("reference", reference);
                    params.put("area", area);
                    if (!owner.loadingShown) {
                        owner.viewModel.verify(params);
                    }
                } else {
                    owner.showToast(owner.requireContext(), check.getResponseMessage());
                }
                break;
            }
            default: {
                final var owner = this.nwscfragment;
                final var amount = BundleUtils.textOf(owner.binding.amountCard.input);
                // Only emptiness is checked here, so the amount goes into requestParams exactly as
                // typed, without passing through the validator.
                if (amount.isEmpty()) {
                    owner.showToast(owner.requireContext(), "Amount cannot be empty.");
                } else {
                    final var params = owner.requestParams;
                    params.put("amount", amount);
                    if (!owner.loadingShown) {
                        owner.viewModel.pay(params);
                    }
                }
                break;
            }
        }
    }
}
