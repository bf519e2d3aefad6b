/*
 * Handles both activity results that PayBillFragment's launchers deliver here, chosen by kind: 0
 * receives a barcode scan result and any other kind the camera permission answer. The permission
 * branch launches the scanner through the fragment's requestLauncher. The scan branch navigates
 * only when the contents parse as a JSON object containing "caramelBusinessNumber".
 */
package payments.billing;

import androidx.activity.result.ActivityResultCallback;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.PayBillFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import androidx.navigation.Navigation;

public final class PayBillResultListener implements ActivityResultCallback {

    // 0 handles the QR scan result, anything else the camera permission result.
    public final int kind;
    public final PayBillFragment f;

    public PayBillResultListener(final PayBillFragment owner, final int which) {
        this.kind = which;
        this.f = owner;
    }

    @Override
    public final void onActivityResult(final Object result) {
        switch (this.kind) {
            case 0: {
                final var scan = (com.journeyapps.barcodescanner.ScanIntentResult) result;
                final var owner = this.f;
                final var contents = scan.getContents();
                // Null contents means no code was read, which the scanner library reports for a
                // cancelled scan.
                if (contents != null) {
                    try {
                        // Text that is not a JSON object throws JSONException and gets the same
                        // invalid-code toast as JSON lacking the key; for example, contents of
                        // {"x":1} parse but fail the has check.
                        final var json = new JSONObject(contents);
                        if (json.has("caramelBusinessNumber")) {
                            final var businessNumber = json.getString("caramelBusinessNumber");
                            // The business number is passed on as ActionPayBillsToVaricArgs's argument.
                            Navigation.findNavController(owner.requireView()).navigate(new ActionPayBillsToVaricArgs(businessNumber));
                        } else {
                            owner.showToast(owner.requireContext(), "Invalid QR Code.\nPlease scan a valid Examplepay QR Code.");
                        }
                    } catch (final JSONException e) {
                        owner.showToast(owner.requireContext(), "Invalid QR Code.\nPlease scan a valid Examplepay QR Code.");
                    }
                } else {
                    owner.showToast(owner.requireContext(), "Cancelled.");
                }
                break;
            }
            default: {
                final var granted = (Boolean) result;
                final var owner = this.f;
                if (granted) {
                    BaseFragment.launchQrScanner(owner.requestLauncher);
                } else {
                    owner.showToast(owner.requireContext(), "Sorry, the camera permission is required to scan a QR Code.");
                }
                break;
            }
        }
    }
}
