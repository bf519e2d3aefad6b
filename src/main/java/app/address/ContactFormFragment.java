package app.address;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.textfield.ClickDispatcher;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The address step of the map screen, shown under the map. It shows the address line found for
 * the map's centre (showAddress, called after each lookup) and takes extra directions. Next
 * (ClickDispatcher 21) checks both, stores them on the address and opens ContactDetailsFragment
 * in its place. Its arguments are "ISPICKUP" and the starting address "ADDINFO".
 */
public class ContactFormFragment extends BaseFragment {
    public ContactFormBinding binding;
    public DeliveryAddress address;
    public boolean isPickup;
    /** The contact step opened by Next, kept once made. */
    public ContactDetailsFragment contactDetails;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_contact_form, container, false);
        // id tracks the lookup in progress, so the exception below names the first missing view.
        int id = R.id.address_line;
        TextView nameView = (TextView) inflate.findViewById(id);
        if (nameView != null) {
            id = R.id.additional_info;
            TextInputEditText mobileInput = (TextInputEditText) inflate.findViewById(id);
            if (mobileInput != null) {
                id = R.id.next_button;
                MaterialButton nextButton = (MaterialButton) inflate.findViewById(id);
                if (nextButton != null) {
                    binding = new ContactFormBinding((LinearLayout) inflate, nameView, mobileInput, nextButton);
                    nextButton.setOnClickListener(new ClickDispatcher(21, this));
                    return binding.root;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isPickup = bundle.getBoolean("ISPICKUP", false);
            DeliveryAddress start = address != null ? address : Build.VERSION.SDK_INT >= 33
                    ? bundle.getSerializable("ADDINFO", DeliveryAddress.class)
                    : (DeliveryAddress) bundle.getSerializable("ADDINFO");
            if (start != null) {
                showAddress(start);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Keeps address as the one Next completes and shows its address line. Before the view exists
     * only the address is kept.
     */
    public final void showAddress(DeliveryAddress address) {
        this.address = address;
        if (binding != null) {
            binding.nameView.setText(address.getDeliveryAddress());
        }
    }
}
