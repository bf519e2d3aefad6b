/*
 * Handles the fragment's four taps, chosen by caseId: verifying the typed reference, opening a
 * sheet of product types, opening a sheet of bouquets for the chosen type, and paying with the
 * selected bundle. The two sheets report back through StartimesCategoryListener instances 0 and 1,
 * which fill the selection cards and set selectedBundle, and the pay case reads that field. Verify
 * and pay both write into the shared requestParams map and are skipped while the fragment's loaded
 * flag is set.
 */
package payments.billing;

import android.view.View;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Bundle;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.StartimesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.base.OptionsBottomSheet;
import app.core.TextCardBinding;
import fields.FieldWrapper;
import app.util.BundleUtils;
import app.validation.InputValidator;

public final class StartimesClickListener implements View.OnClickListener {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final StartimesFragment fragment;

    public StartimesClickListener(StartimesFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                StartimesFragment fragment = this.fragment;
                String reference = BundleUtils.textOf(((FieldWrapper) fragment.binding.reference).input);
                Response response = InputValidator.validateRequired(new String[]{reference});
                // A nonzero code is a failed check. Its message is shown and the reference is not
                // stored.
                if (response.getResponseCode().intValue() != 0) {
                    fragment.showToast(fragment.requireContext(), response.getResponseMessage());
                    return;
                } else {
                    HashMap params = fragment.requestParams;
                    params.put("reference", reference);
                    // The reference is stored even while loading; only the request waits for
                    // loaded to clear.
                    if (!fragment.loaded) {
                        fragment.viewModel.verify(params);
                    }
                    return;
                }
            }
            case 1: {
                StartimesFragment fragment = this.fragment;
                ArrayList options = new ArrayList();
                // Each name in bouquetNames becomes one option whose category text is that name,
                // in list order.
                Iterator it = fragment.bouquetNames.iterator();
                while (it.hasNext()) {
                    AppointmentOption option = new AppointmentOption();
                    option.setCategory((String) it.next());
                    options.add(option);
                }
                // Listener 0 handles this sheet's choice. It writes the type into bouquetItem and
                // clears any earlier bouquet.
                OptionsBottomSheet.newInstance(new StartimesCategoryListener(fragment, 0), "Select Product Type", "CATEGORY", options).show(fragment.getChildFragmentManager(), null);
                return;
            }
            case 2: {
                StartimesFragment fragment = this.fragment;
                // The type is read back from the bouquetItem card, where listener 0 wrote it.
                String category = ((TextCardBinding) fragment.binding.bouquetItem).secondaryText.getText().toString();
                ArrayList descriptions = new ArrayList();
                Iterator bundleIt = fragment.bundles.iterator();
                while (bundleIt.hasNext()) {
                    Bundle bundle = (Bundle) bundleIt.next();
                    // Example: with bundles (A, x), (A, y) and (B, z) and type A chosen, the sheet
                    // lists x then y. A description that appears twice under one type is listed
                    // twice.
                    if (bundle.getBundleCategory().equals(category)) {
                        descriptions.add(bundle.getBundleDesc());
                    }
                }
                ArrayList options = new ArrayList();
                Iterator descIt = descriptions.iterator();
                while (descIt.hasNext()) {
                    AppointmentOption option = new AppointmentOption();
                    option.setCategory((String) descIt.next());
                    options.add(option);
                }
                // Listener 1 handles this sheet's choice. It writes the bouquet and then resolves
                // selectedBundle from both cards.
                OptionsBottomSheet.newInstance(new StartimesCategoryListener(fragment, 1), "Select Bouquet", "CATEGORY", options).show(fragment.getChildFragmentManager(), null);
                return;
            }
            default: {
                StartimesFragment fragment = this.fragment;
                Bundle selected = fragment.selectedBundle;
                // A null selection means no bouquet has been chosen yet, or none matched. The
                // payment stops with a toast.
                if (selected == null) {
                    fragment.showToast(fragment.requireContext(), "Bundle Code is null.");
                    return;
                }
                HashMap params = fragment.requestParams;
                params.put("bundle_code", selected.getBundleCode());
                // The description joins category and description with a colon and space; in the
                // example above this gives A: x.
                params.put("bundle_desc", fragment.selectedBundle.getBundleCategory() + ": " + fragment.selectedBundle.getBundleDesc());
                if (fragment.loaded) {
                    return;
                }
                fragment.viewModel.pay(params);
                return;
            }
        }
    }
}
