/*
 * Handles clicks on the merchant detail screen, with kind choosing the behaviour: the main action,
 * the map, the phone dialler or the website. The main action either navigates to the products
 * screen or asks the view model for appointment options, and MerchantDetailObserver handles the
 * reply. The other kinds hand off to another app through an Intent. Everything it reads, such as
 * business, dataLoaded and binding, lives on the fragment.
 */
package app.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.ui.fragments.services.MerchantDetailFragment;

import java.util.Locale;

public final class MerchantDetailClickListener implements View.OnClickListener {
    /**
     * 0 is the main action, 1 the map, 2 the phone. Any other value, negatives included, opens the
     * website.
     */
    public final int kind;
    public final MerchantDetailFragment fragment;

    public MerchantDetailClickListener(MerchantDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Main action button, depending on what the business offers
                switch (fragment.business.getAction()) {
                    case STORE:
                        // The business id, as text, becomes the products screen's category and the
                        // business name its title. A null name makes ProductsActionArgs throw
                        // IllegalArgumentException.
                        Navigation.findNavController(fragment.requireView()).navigate(
                                new ProductsActionArgs(String.valueOf(fragment.business.getId()), fragment.business.getBusinessName()));
                        break;
                    case APPOINTMENT:
                        // dataLoaded is written by MerchantDetailObserver kind 1 from the loading
                        // flag, so a tap while it is true sends no second request.
                        if (!fragment.dataLoaded) {
                            fragment.viewModel.sendCommand(fragment.appointmentOptionsAction, String.valueOf(fragment.business.getId()));
                        }
                        break;
                    default:
                        fragment.showToast(fragment.requireContext(), "Coming Soon...");
                        break;
                }
                return;
            case 1:
                // getContext returns null once the fragment is detached, and the tap then does
                // nothing.
                if (fragment.getContext() != null) {
                    Locale locale = Locale.ENGLISH;
                    // Example: latitude 6.5 and longitude 3.4 give geo:0,0?q=6.5,3.4&z=10, a
                    // search at those coordinates at zoom level 10.
                    String uri = "geo:0,0?q=" + fragment.business.getLatitude() + "," + fragment.business.getLongitude() + "&z=10";
                    Intent chooser = Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(uri)),
                            "Launch Maps");
                    // Starts only when something resolves the intent. Starting an intent nothing
                    // resolves throws ActivityNotFoundException.
                    if (chooser.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                        fragment.getContext().startActivity(chooser);
                    }
                }
                return;
            case 2:
                if (fragment.getContext() != null) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    // ACTION_DIAL opens the dialler with the number filled in, without placing the
                    // call.
                    intent.setData(Uri.parse("tel:" + fragment.business.getBusinessPhone()));
                    if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                        fragment.startActivity(intent);
                    }
                }
                return;
            default:
                // The shown website text must be non-empty and the stored URL must start with
                // "http", which also admits "https". Anything else leaves the tap ignored.
                if (fragment.getContext() != null && !fragment.binding.websiteText.getText().toString().isEmpty()
                        && fragment.business.getBusinessWebsite().startsWith("http")) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.business.getBusinessWebsite())));
                }
                return;
        }
    }
}
