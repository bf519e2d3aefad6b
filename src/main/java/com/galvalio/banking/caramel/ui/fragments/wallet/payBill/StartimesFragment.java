/*
 * Collects a Startimes reference, product type and bouquet for a bill payment. onCreate takes the
 * payment-flow view model and the repository's product LiveData. onCreateView binds the views by
 * hand into a ClientProvider, wires four numbered StartimesClickListener instances, seeds
 * requestParams with a fixed biller and sets the activity title. onViewCreated subscribes five
 * numbered observers. collectBundleNames copies the repository's current bundle list into bundles
 * and gathers the distinct Startimes categories into bouquetNames.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ClientProvider;
import app.core.TextCardBinding;
import app.core.ActionButtonBinding;
import app.core.CallbackHolder;

import fields.FieldWrapper;

import app.base.BaseFragment;

import payments.billing.StartimesFragmentObserver;
import payments.billing.StartimesClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.core.model.Bundle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class StartimesFragment extends BaseFragment {
    public ClientProvider binding;
    public PaymentFlowViewModel viewModel;
    public final HashMap<String,String> requestParams = new HashMap<>();
    public Bundle selectedBundle;
    public boolean loaded;
    /**
     * Replaced, not cleared, on each collectBundleNames call, so a list taken earlier keeps its
     * old contents.
     */
    public ArrayList<Bundle> bundles = new ArrayList<>();
    public ArrayList<String> bouquetNames = new ArrayList<>();
    /** The cart repository's bundles. */
    public MutableLiveData bundleSource;

    /**
     * The model Bundle imported above shadows the platform type, so the lifecycle methods spell
     * out android.os.Bundle.
     */
    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = getSecondaryViewModel();
        // The cart repository holds the stored bundles; made now, it has them (a new database
        // asks the server for them as it opens) by the first verify.
        bundleSource = getRepositoryViewModel().productSource;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(2131558498, null, false);
        int id = 2131362026;
        // the lookups stop at the first missing view, whose id is then reported
        bind:
        {
            View inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            // The first and third included views are card rows bound with TextCardBinding, and the
            // second is a MaterialButton wrapped as the action button. inc1 is reused across all
            // these lookups.
            TextCardBinding binding1 = TextCardBinding.bind(inc1);
            id = 2131362028;
            inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            ActionButtonBinding bUpBinding = new ActionButtonBinding((MaterialButton) inc1);
            id = 2131362068;
            inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            TextCardBinding binding3 = TextCardBinding.bind(inc1);
            id = 2131362239;
            View content = ViewBindings.findChildViewById(root, id);
            if (content == null) break bind;
            LinearLayout contentLayout = (LinearLayout) content;
            id = 2131362256;
            TextView inputText = (TextView) ViewBindings.findChildViewById(root, id);
            if (inputText == null) break bind;
            ConstraintLayout account1 = (ConstraintLayout) root;
            id = 2131362539;
            inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            CallbackHolder callbackHolder = new CallbackHolder(0, (ProgressBar) inc1);
            id = 2131362754;
            CardView resolvedPolicy = (CardView) ViewBindings.findChildViewById(root, id);
            if (resolvedPolicy == null) break bind;
            id = 2131362755;
            TextView scopes = (TextView) ViewBindings.findChildViewById(root, id);
            if (scopes == null) break bind;
            id = 2131362757;
            inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            FieldWrapper fieldWrapper = FieldWrapper.wrap(inc1);

            // After the constructor, every view is also written to named fields, several in pairs
            // that share one object. For example, productType and bouquetItem both hold the first
            // card row, bouquet and categoryItem the second, and listener and reference the field
            // wrapper.
            binding = new ClientProvider(account1, binding1, bUpBinding, binding3,
                    inputText, callbackHolder, resolvedPolicy, scopes, fieldWrapper);
            binding.root = account1;
            binding.container = account1;
            binding.productType = binding1;
            binding.bouquetItem = binding1;
            binding.bouquet = binding3;
            binding.categoryItem = binding3;
            binding.actionButton = bUpBinding;
            binding.inputText = inputText;
            binding.progress = callbackHolder;
            binding.card = resolvedPolicy;
            binding.resultText = scopes;
            binding.listener = fieldWrapper;
            binding.reference = fieldWrapper;

            ((TextInputLayout) fieldWrapper.inputLayout).setHint(getResources().getString(2132017598));
            ((CardView) binding.card).setVisibility(View.GONE);

            ((FloatingActionButton) ((FieldWrapper) binding.listener).actionButton).setOnClickListener(new StartimesClickListener(this,0));

            ((TextCardBinding) binding.productType).primaryText.setText("Product Type");
            ((TextCardBinding) binding.productType).secondaryText.setHint("Select Product Type");
            ((TextCardBinding) binding.productType).root.setOnClickListener(new StartimesClickListener(this,1));

            ((TextCardBinding) binding.bouquet).primaryText.setText("Bouquet");
            ((TextCardBinding) binding.bouquet).secondaryText.setHint("Select Bouquet");
            ((TextCardBinding) binding.bouquet).root.setOnClickListener(new StartimesClickListener(this,2));

            ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new StartimesClickListener(this,3));

            // Written only once every view is found. The biller is fixed, so no argument is read,
            // and each new view gets a new request_id.
            requestParams.put("command","BILLPAYMENT");
            requestParams.put("request_id", UUID.randomUUID().toString());
            requestParams.put("biller", "STARTIMES");

            String title = "Startimes TV";
            // requireActivity throws IllegalStateException only when the fragment is detached, and
            // it is attached while onCreateView runs.
            requireActivity().setTitle(title);

            hideKeyboard((TextView) binding.inputText);

            return (ConstraintLayout) binding.root;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers 0 to 4 follow the order amount, loading, initiate, response, error, and are
        // removed with the view.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new StartimesFragmentObserver(this,0));

        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new StartimesFragmentObserver(this,1));

        viewModel.initiateSource.observe(getViewLifecycleOwner(),new StartimesFragmentObserver(this,2));

        viewModel.responseSource.observe(getViewLifecycleOwner(), new StartimesFragmentObserver(this,3));

        viewModel.errorSource.observe(getViewLifecycleOwner(), new StartimesFragmentObserver(this,4));
    }

    public final void collectBundleNames(){
        // The bundles stored from GETBUNDLES; only the Startimes ones give product types.
        List<Bundle> stored = (List<Bundle>) bundleSource.getValue();
        // getValue returns the latest value without an observer, or null if none has been set,
        // which yields an empty list. Otherwise the element references go into a new list, so
        // later changes to the stored list do not alter bundles.
        bundles = stored == null ? new ArrayList<>() : new ArrayList<>(stored);
        // A fresh list on each call keeps repeated calls from stacking duplicate names.
        bouquetNames = new ArrayList<>();
        if (bundles != null && !bundles.isEmpty()) {
            for (Bundle b : bundles) {
                // With the constant first, a bundle whose provider is null is skipped rather than
                // throwing. The contains check keeps first-seen order without repeats: Startimes
                // bundles with categories A, B, A plus one bundle from another provider yield [A,
                // B].
                if ("STARTIMES".equals(b.getProvider()) && !bouquetNames.contains(b.getBundleCategory())) {
                    bouquetNames.add(b.getBundleCategory());
                }
            }
        }
    }
}
