/*
 * Receives the option chosen in a selection sheet and updates the fragment's two selection cards.
 * StartimesClickListener passes instance 0 to the product-type sheet and instance 1 to the bouquet
 * sheet. Case 0 writes the chosen type into bouquetItem and clears the bouquet choice. The other
 * case writes the bouquet into categoryItem and looks up the bundle whose category and description
 * match both cards.
 */
package payments.billing;

import app.base.OptionSelectListener;
import app.core.TextCardBinding;
import com.galvalio.banking.caramel.core.model.Bundle;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.StartimesFragment;

public final class StartimesCategoryListener implements OptionSelectListener {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final StartimesFragment fragment;

    public StartimesCategoryListener(StartimesFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onOptionSelected(String key, String value) {
        int caseId = this.caseId;
        StartimesFragment fragment = this.fragment;
        switch (caseId) {
            case 0:
                // Only the CATEGORY key, which both sheets are opened with, is acted on; other
                // keys are ignored.
                if (key.equals("CATEGORY")) {
                    ((TextCardBinding) fragment.binding.bouquetItem).secondaryText.setText(value);
                    ((TextCardBinding) fragment.binding.bouquetItem).primaryText.setText("");
                    ((TextCardBinding) fragment.binding.categoryItem).secondaryText.setText("");
                    // Clearing the bundle makes the pay tap refuse until a bouquet is chosen again
                    // for the new type.
                    fragment.selectedBundle = null;
                    return;
                }
                return;
            default:
                if (key.equals("CATEGORY")) {
                    ((TextCardBinding) fragment.binding.categoryItem).secondaryText.setText(value);
                    ((TextCardBinding) fragment.binding.categoryItem).primaryText.setText("");
                    String category = ((TextCardBinding) fragment.binding.bouquetItem).secondaryText.getText().toString();
                    String description = ((TextCardBinding) fragment.binding.categoryItem).secondaryText.getText().toString();
                    // The bundle is reset before the search, so finding no match leaves it null
                    // rather than holding an earlier choice.
                    fragment.selectedBundle = null;
                    for (Object item : fragment.bundles) {
                        Bundle bundle = (Bundle) item;
                        if (bundle.getBundleCategory().equals(category) && bundle.getBundleDesc().equals(description)) {
                            fragment.selectedBundle = bundle;
                            // The first bundle that matches both the type and the description is
                            // kept; later duplicates are not examined.
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
