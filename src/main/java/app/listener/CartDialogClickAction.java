package app.listener;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galvalio.banking.caramel.presenters.CartRunnable;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.ChangeEmailAddressFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.ChangePinFragment;

import common.ExecutorHolder;

/**
 * The positive button of the app's dialogs. kind picks the action and target must be the type
 * that kind casts to:
 * 1 an Activity and 2 a Fragment whose app settings page opens (a permission denied for good);
 * 3 the contacts permission launcher, launched again; 5 the cart screen, whose cart is emptied;
 * 7 the product screen, left after "Added to Cart"; 8 the change-email and 9 the change-PIN
 * screen, whose stored request is sent.
 */
public final class CartDialogClickAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public CartDialogClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 1: {
                Activity activity = (Activity) this.target;
                activity.startActivity(appSettings(activity.getPackageName()));
                return;
            }
            case 2: {
                Fragment fragment = (Fragment) this.target;
                fragment.startActivity(appSettings(fragment.requireContext().getPackageName()));
                return;
            }
            case 3:
                ((ActivityResultLauncher) this.target).launch(Manifest.permission.READ_CONTACTS);
                return;
            case 5: {
                // The clear runs on the cart repository's executor, which refreshes the cart
                // after deleting.
                ExecutorHolder repository = ((CartFragment) this.target).checkoutModel.args;
                repository.executor.execute(new CartRunnable(repository, 2));
                return;
            }
            case 7:
                NavHostFragment.findNavController((Fragment) this.target).navigateUp();
                return;
            case 8: {
                // fieldValues holds the CHANGEEMAIL command the email screen stored before asking.
                ChangeEmailAddressFragment fragment = (ChangeEmailAddressFragment) this.target;
                if (!fragment.emailSent) {
                    fragment.viewModel.initiate(fragment.fieldValues);
                }
                return;
            }
            default: {
                // 9: fieldValues holds the CHANGEPIN command the PIN screen stored before asking.
                ChangePinFragment fragment = (ChangePinFragment) this.target;
                if (!fragment.pinUpdated) {
                    fragment.viewModel.initiate(fragment.fieldValues);
                }
            }
        }
    }

    /** The system page of this app's settings, where a denied permission can be granted. */
    private static Intent appSettings(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }
}
