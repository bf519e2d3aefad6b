/*
 * Builds the wallet home screen: a balance panel with a reveal button plus nine cards, each wired
 * to a WalletClickListener with its own index. onCreateView finds every required view and fails
 * with the name of the first missing one. onViewCreated marks the window secure, finds the
 * NavController, sets the listeners, prepares BALANCE request parameters and observes four
 * PaymentFlowViewModel sources. showMessage navigates unless the session has expired, and
 * hideBalance resets the balance display and cancels pending handler work. A barcode scan launcher
 * and a camera permission launcher are registered when the fragment is constructed.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import androidx.viewbinding.ViewBindings;

import app.base.BaseFragment;

import app.core.FabLabelBinding;

import app.ui.callbacks.WalletCallback;
import app.ui.callbacks.WalletClickListener;
import app.ui.callbacks.WalletFragmentObserver;

import databinding.WalletBinding;

import app.viewmodel.PaymentFlowViewModel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import com.journeyapps.barcodescanner.ScanContract;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.UUID;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.activity.result.ActivityResultLauncher;

public class WalletFragment extends BaseFragment {

    /**
     * Null before onCreateView and after onDestroyView. showMessage and hideBalance read it
     * without a check, so they must only run while the view exists.
     */
    public WalletBinding binding;
    public PaymentFlowViewModel viewModel;
    public boolean loadingBalance;
    /**
     * Written only in onViewCreated, where put replaces both keys each time, so every created view
     * gets a new random request_id.
     */
    public final HashMap requestParams = new HashMap<>();
    /**
     * Read by showMessage to choose between navigating and handleSessionExpired; nothing in this
     * class sets it.
     */
    public boolean sessionExpired;
    /**
     * Set in onViewCreated from the view; showMessage depends on it.
     */
    public NavController navController;
    public Handler handler;

    /**
     * Both launchers must be registered during construction, before the fragment is created.
     * WalletCallback index 0 receives the scan result and index 1 the camera permission result.
     */
    public final ActivityResultLauncher scanLauncher = registerForActivityResult(new ScanContract(), new WalletCallback(this, 0));
    public final ActivityResultLauncher cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new WalletCallback(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched before the view exists, because onViewCreated observes its sources.
        viewModel = getSecondaryViewModel();

        // Bound to the main looper, so posted work runs on the UI thread and may touch views.
        // onDestroyView and hideBalance drop everything still pending.
        handler = new Handler(Looper.getMainLooper());

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned root.
        View view = getLayoutInflater().inflate(2131558502, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = 2131361846;
        // The balance panel is found first, and its two children are searched inside it rather
        // than in the root. The labeled block gives three outcomes: if the panel is missing, the
        // block is skipped and missingId still holds its id; if a child inside it is missing, the
        // inner throw uses missingBalanceId; if a later card or the menu is missing, break leaves
        // the block and the outer throw reports missingId.
        View balanceView = ViewBindings.findChildViewById(view, 2131361846);
        lookup: {
            if (balanceView != null) {
                // Kept apart from missingId because these ids are searched within balanceView; for
                // example, a missing label throws with missingBalanceId still at 2131361845.
                int missingBalanceId = 2131361845;
                TextView balanceLabel = (TextView) ViewBindings.findChildViewById(balanceView, 2131361845);
                if (balanceLabel != null) {
                    LinearLayout balanceLayout = (LinearLayout) balanceView;
                    missingBalanceId = 2131362637;
                    FloatingActionButton balanceFab = (FloatingActionButton) ViewBindings.findChildViewById(balanceView, 2131362637);
                    if (balanceFab != null) {
                        // Once the label and button are found they are wrapped together, and
                        // missingId moves on to the cards.
                        FabLabelBinding balanceBinding = new FabLabelBinding(balanceLabel, balanceFab);
                        missingId = 2131361847;
                        CardView firstCard = (CardView) ViewBindings.findChildViewById(view, 2131361847);
                        if (firstCard != null) {
                            missingId = 2131361848;
                            CardView secondCard = (CardView) ViewBindings.findChildViewById(view, 2131361848);
                            if (secondCard != null) {
                                missingId = 2131361964;
                                CardView thirdCard = (CardView) ViewBindings.findChildViewById(view, 2131361964);
                                if (thirdCard != null) {
                                    missingId = 2131361972;
                                    CardView fourthCard = (CardView) ViewBindings.findChildViewById(view, 2131361972);
                                    if (fourthCard != null) {
                                        missingId = 2131362228;
                                        CardView fifthCard = (CardView) ViewBindings.findChildViewById(view, 2131362228);
                                        if (fifthCard != null) {
                                            missingId = 2131362239;
                                            View menuView = ViewBindings.findChildViewById(view, 2131362239);
                                            if (menuView != null) {
                                                // These casts happen once the lookup succeeds; the
                                                // menu layout is not passed to the binding.
                                                LinearLayout menuLayout = (LinearLayout) menuView;
                                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                missingId = 2131362379;
                                                CardView sixthCard = (CardView) ViewBindings.findChildViewById(view, 2131362379);
                                                if (sixthCard != null) {
                                                    missingId = 2131362498;
                                                    CardView seventhCard = (CardView) ViewBindings.findChildViewById(view, 2131362498);
                                                    if (seventhCard != null) {
                                                        missingId = 2131362499;
                                                        CardView eighthCard = (CardView) ViewBindings.findChildViewById(view, 2131362499);
                                                        if (eighthCard != null) {
                                                            missingId = 2131362616;
                                                            CardView ninthCard = (CardView) ViewBindings.findChildViewById(view, 2131362616);
                                                            if (ninthCard != null) {
                                                                // Built only after every lookup has succeeded; the
                                                                // root layout is returned directly.
                                                                binding = new WalletBinding(rootLayout, balanceBinding, firstCard,
                                                                        secondCard, thirdCard, fourthCard, fifthCard, sixthCard,
                                                                        seventhCard, eighthCard, ninthCard);
                                                                return rootLayout;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a card or the menu view is missing; it skips the
                        // balance panel's throw and goes to the general one below.
                        break lookup;
                    }
                }
                String resourceName = balanceView.getResources().getResourceName(missingBalanceId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Also reached when balanceView itself is null, in which case missingId still holds the
        // balance panel's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the secure flag set in onViewCreated, drops every pending handler message so no
        // delayed work touches views, and releases the binding last.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the window out of screenshots and the recent-apps preview while the view exists.
        requireActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        // The view must sit inside a navigation host, or findNavController throws
        // IllegalStateException. The balance button then gets listener index 0 and the nine cards
        // get indexes 1 to 9.
        navController = Navigation.findNavController(view);

        ((FabLabelBinding) binding.balance).fab.setOnClickListener(new WalletClickListener(this, 0));

        ((CardView) binding.cardE).setOnClickListener(new WalletClickListener(this, 1));
        ((CardView) binding.cardK).setOnClickListener(new WalletClickListener(this, 2));
        ((CardView) binding.cardH).setOnClickListener(new WalletClickListener(this, 3));
        ((CardView) binding.cardI).setOnClickListener(new WalletClickListener(this, 4));
        ((CardView) binding.cardD).setOnClickListener(new WalletClickListener(this, 5));
        ((CardView) binding.cardC).setOnClickListener(new WalletClickListener(this, 6));
        ((CardView) binding.cardF).setOnClickListener(new WalletClickListener(this, 7));
        ((CardView) binding.cardG).setOnClickListener(new WalletClickListener(this, 8));
        ((CardView) binding.cardJ).setOnClickListener(new WalletClickListener(this, 9));


        // Both keys are overwritten whenever the view is created.
        requestParams.put("command", "BALANCE");
        requestParams.put("request_id", UUID.randomUUID().toString());

        // Tied to the view lifecycle, so these observers are removed on destroy and a recreated
        // view does not add duplicates. Indexes 0 to 3 tell the four WalletFragmentObserver
        // instances apart.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new WalletFragmentObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new WalletFragmentObserver(this, 1));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new WalletFragmentObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new WalletFragmentObserver(this, 3));

    }

    /**
     * value goes to NavController.navigate with no arguments or options; if it is not a valid
     * destination or action from the current destination, navigate throws
     * IllegalArgumentException.
     */
    public final void showMessage(int value) {

        // While sessionExpired is true, the root and the flag go to handleSessionExpired. value is
        // not passed on to navController in that case.
        boolean hidden = this.sessionExpired;
        if (hidden) {

            handleSessionExpired((ConstraintLayout) binding.root, hidden);
        } else {
            navController.navigate(value, null, null);

        }
    }

    /**
     * Returns the balance panel to its hidden state: reveal icon, a dash as text, and the label
     * gone. Removing all handler messages cancels anything still posted, so nothing scheduled
     * before the hide runs afterwards.
     */
    public final void hideBalance() {
        ((FabLabelBinding) binding.balance).fab.setImageResource(R.drawable.img_reveal);
        ((FabLabelBinding) binding.balance).label.setText("-");
        ((FabLabelBinding) binding.balance).label.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);

    }

}
