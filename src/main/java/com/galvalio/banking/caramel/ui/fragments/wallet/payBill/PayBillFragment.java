/*
 * Builds a bill-payment menu screen: a root constraint layout of cards, two of them nested in an
 * inner container, each card wired to its own numbered PayBillClickListener. Two result launchers
 * are registered while the fragment is being constructed, one for a barcode scan and one for a
 * runtime permission, and both report to PayBillResultListener. The calls run in lifecycle order:
 * onCreate fetches the view model, onCreateView binds the views, onViewCreated observes session
 * data on the view's lifecycle, and onDestroyView drops the binding.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import androidx.viewbinding.ViewBindings;

import databinding.WalletBinding;

import app.viewmodel.ObserverAdapter;
import app.viewmodel.SessionViewModel;

import app.base.BaseFragment;

import payments.billing.PayBillResultListener;
import payments.billing.PayBillClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import com.journeyapps.barcodescanner.ScanContract;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.gms.internal.measurement.O1;

public class PayBillFragment extends BaseFragment {
    /**
     * Null before onCreateView succeeds and again after onDestroyView, so code that reads it must
     * run while the view exists.
     */
    public WalletBinding binding;
    public SessionViewModel viewModel;
    /**
     * Registered from a field initializer so that registration happens during construction, as the
     * Activity Result API requires; registering after the fragment is created throws. This
     * launcher runs the barcode scanner's ScanContract and hands the outcome to result listener 0.
     */
    public final ActivityResultLauncher requestLauncher = registerForActivityResult(
            new ScanContract(),
            new PayBillResultListener(this,0));

    /**
     * Uses the same registration timing; it asks for one runtime permission and passes the granted
     * flag to result listener 1.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new PayBillResultListener(this,1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any view exists, so the observer added in onViewCreated finds a non-null view
        // model.
        viewModel = getAppViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(2131558484, null, false);
        int id = 2131361973;
        // the lookups stop at the first missing view, whose id is then reported
        bind:
        {
            CardView item5 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item5 == null) break bind;
            id = 2131362013;
            View pairView = ViewBindings.findChildViewById(root, id);
            if (pairView == null) break bind;
            int pairId = 2131362043;
            CardView pairHead = (CardView) ViewBindings.findChildViewById(pairView, pairId);
            CardView pairTail = null;
            if (pairHead != null) {
                pairId = 2131362543;
                pairTail = (CardView) ViewBindings.findChildViewById(pairView, pairId);
            }
            // Handles both misses. If the first inner card is absent, pairId still holds that
            // card's id and pairTail stays null. If the first is found but the second is not,
            // pairId has moved to the second id, so the message names whichever view failed.
            if (pairTail == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(pairView.getResources().getResourceName(pairId)));
            }
            LinearLayout pairLayout = (LinearLayout) pairView;
            O1 pair = new O1(pairHead, 18, pairTail);
            id = 2131362035;
            CardView item8 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item8 == null) break bind;
            id = 2131362187;
            CardView item0 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item0 == null) break bind;
            id = 2131362239;
            View content = ViewBindings.findChildViewById(root, id);
            if (content == null) break bind;
            LinearLayout contentLayout = (LinearLayout) content;
            id = 2131362295;
            CardView item3 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item3 == null) break bind;
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            id = 2131362447;
            CardView item11 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item11 == null) break bind;
            id = 2131362591;
            CardView item4 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item4 == null) break bind;
            id = 2131362646;
            CardView item10 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item10 == null) break bind;
            id = 2131362669;
            CardView item1 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item1 == null) break bind;
            id = 2131362746;
            CardView item9 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item9 == null) break bind;
            id = 2131362751;
            CardView item2 = (CardView) ViewBindings.findChildViewById(root, id);
            if (item2 == null) break bind;

            binding = new WalletBinding(rootLayout, item5, pair, item8, item0, item3, item11,
                    item4, item10, item1, item9, item2);

            // Each card gets its own listener instance, and the number matches its field's suffix:
            // item8 gets 8. The pair's two cards take 6 and 7, which makes twelve listeners for
            // twelve cards.
            item5.setOnClickListener(new PayBillClickListener(this,5));
            ((CardView)binding.item8).setOnClickListener(new PayBillClickListener(this,8));
            ((CardView)binding.item9).setOnClickListener(new PayBillClickListener(this,9));
            ((CardView)binding.item10).setOnClickListener(new PayBillClickListener(this,10));
            ((CardView)binding.item11).setOnClickListener(new PayBillClickListener(this,11));
            ((CardView)binding.item0).setOnClickListener(new PayBillClickListener(this,0));
            ((CardView)binding.item1).setOnClickListener(new PayBillClickListener(this,1));
            ((CardView)binding.item2).setOnClickListener(new PayBillClickListener(this,2));
            ((CardView)binding.item3).setOnClickListener(new PayBillClickListener(this,3));
            ((CardView)binding.item4).setOnClickListener(new PayBillClickListener(this,4));

            ((CardView)((O1) binding.pair).c).setOnClickListener(new PayBillClickListener(this,6));
            ((CardView)((O1) binding.pair).b).setOnClickListener(new PayBillClickListener(this,7));

            return (ConstraintLayout) binding.root;
        }
        // Reached only through break bind, with id holding the last id tried. For example, if the
        // item8 lookup fails, id is 2131362035 and that resource name is reported.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view tree be released while the fragment stays
        // alive, for example on the back stack. The next onCreateView builds a new binding.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle owner, so the observer is removed when the view is destroyed.
        // Each new view adds one fresh observer instead of piling them up.
        LiveDataUtils.wrap(viewModel.sessionSource).observe(getViewLifecycleOwner(), new ObserverAdapter(4,this));
    }
}
