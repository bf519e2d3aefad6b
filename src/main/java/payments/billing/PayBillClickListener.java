/*
 * Dispatches the tiles of PayBillFragment's menu by kind, mostly to navigation actions. Kinds 0,
 * 1, 4, 5, 7 and the default navigate with ActionOnlyNavDirections and no arguments. Kinds 2, 3, 9
 * and 10 pass a fixed billerId string in a Bundle, with 2 and 3 going to the same pay-bill
 * destination and 9 and 10 to a generic biller destination, so one destination serves several
 * billerId values; kind 8 passes a bundle_type instead. Kind 6 starts the scan flow by asking the
 * fragment's activityLauncher for the camera permission, and PayBillResultListener handles the
 * answer.
 */
package payments.billing;

import android.os.Bundle;
import android.view.View;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.PayBillFragment;

import java.util.HashMap;
import androidx.navigation.Navigation;
import androidx.navigation.ActionOnlyNavDirections;

public final class PayBillClickListener implements View.OnClickListener {

    // Selects which button this instance handles.
    public final int kind;
    public final PayBillFragment fragment;

    public PayBillClickListener(final PayBillFragment fragment, final int which) {
        this.kind = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final var owner = this.fragment;
                // requireView throws if the fragment has no view, so a click arriving after the
                // view is gone fails loudly rather than navigating.
                final var root = owner.requireView();
                Navigation.findNavController(root).navigate(new ActionOnlyNavDirections(R.id.action_navigation_pay_to_land_rates));
                break;
            }
            case 1: {
                final var owner = this.fragment;
                final var root = owner.requireView();
                // Kinds 0, 1, 4, 5 and 7 differ only in the action id.
                Navigation.findNavController(root).navigate(new ActionOnlyNavDirections(R.id.action_navigation_pay_to_pay));
                break;
            }
            case 2: {
                final var owner = this.fragment;
                final var controller = Navigation.findNavController(owner.requireView());
                // The map is built and read back in the same step; the containsKey test is always
                // true here, so the Bundle always carries billerId.
                final var args = new HashMap<String, Object>();
                args.put("billerId", "URA");
                final var bundle = new Bundle();
                if (args.containsKey("billerId")) {
                    bundle.putString("billerId", (String) args.get("billerId"));
                }
                // navigate with null NavOptions uses whatever options the action itself defines.
                controller.navigate(R.id.action_navigation_pay_to_pay_bill, bundle, null);
                break;
            }
            case 3: {
                final var owner = this.fragment;
                final var controller = Navigation.findNavController(owner.requireView());
                final var args = new HashMap<String, Object>();
                // Same path as kind 2 with a different billerId, so both tiles land on the same
                // destination with different arguments.
                args.put("billerId", "KCCA");
                final var bundle = new Bundle();
                if (args.containsKey("billerId")) {
                    bundle.putString("billerId", (String) args.get("billerId"));
                }
                controller.navigate(R.id.action_navigation_pay_to_pay_bill, bundle, null);
                break;
            }
            case 4: {
                final var owner = this.fragment;
                final var root = owner.requireView();
                Navigation.findNavController(root).navigate(new ActionOnlyNavDirections(R.id.action_navigation_pay_to_waterbill));
                break;
            }
            case 5: {
                final var owner = this.fragment;
                final var root = owner.requireView();
                Navigation.findNavController(root).navigate(new ActionOnlyNavDirections(R.id.action_navigation_pay_to_bank));
                break;
            }
            case 6: {
                final var owner = this.fragment;
                // Only the permission is requested here; on a grant, PayBillResultListener opens
                // the scanner through requestLauncher.
                owner.activityLauncher.launch("android.permission.CAMERA");
                break;
            }
            case 7: {
                final var owner = this.fragment;
                final var root = owner.requireView();
                Navigation.findNavController(root).navigate(new ActionOnlyNavDirections(R.id.action_navigation_pay_to_bizno));
                break;
            }
            case 8: {
                final var owner = this.fragment;
                final var controller = Navigation.findNavController(owner.requireView());
                final var args = new HashMap<String, Object>();
                // Here the argument key is bundle_type rather than billerId, going to the
                // databundles action.
                args.put("bundle_type", "DATABUNDLES");
                final var bundle = new Bundle();
                if (args.containsKey("bundle_type")) {
                    bundle.putString("bundle_type", (String) args.get("bundle_type"));
                }
                controller.navigate(R.id.action_navigation_pay_to_databundles, bundle, null);
                break;
            }
            case 9: {
                final var owner = this.fragment;
                final var controller = Navigation.findNavController(owner.requireView());
                final var args = new HashMap<String, Object>();
                // Kinds 9 and 10 use the generic biller action instead of the pay-bill one used by
                // 2 and 3.
                args.put("billerId", "UMEME");
                final var bundle = new Bundle();
                if (args.containsKey("billerId")) {
                    bundle.putString("billerId", (String) args.get("billerId"));
                }
                controller.navigate(R.id.action_navigation_pay_to_generic_biller, bundle, null);
                break;
            }
            case 10: {
                final var owner = this.fragment;
                final var controller = Navigation.findNavController(owner.requireView());
                final var args = new HashMap<String, Object>();
                args.put("billerId", "SMARTSPEND");
                final var bundle = new Bundle();
                if (args.containsKey("billerId")) {
                    bundle.putString("billerId", (String) args.get("billerId"));
                }
                controller.navigate(R.id.action_navigation_pay_to_generic_biller, bundle, null);
                break;
            }
            // Any kind not listed, negative values included, falls through to the airtime action.
            default: {
                final var owner = this.fragment;
                final var root = owner.requireView();
                Navigation.findNavController(root).navigate(new ActionOnlyNavDirections(R.id.action_navigation_pay_to_airtime));
                break;
            }
        }
    }
}
