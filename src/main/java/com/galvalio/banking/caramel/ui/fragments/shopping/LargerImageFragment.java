/*
 * Shows one image, loaded from the "url" argument, in a single ImageView. onCreateView inflates
 * the layout by resource id and builds the binding by hand. onViewCreated reads the argument and
 * hands the load to the application's Picasso instance, and onDestroyView drops the binding.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import androidx.viewbinding.ViewBindings;

import app.base.BaseFragment;

import payment.PaymentSectionBinding;

import app.shopping.LargerImageFragmentArgs;

import app.util.BundleUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvalio.banking.caramel.core.CaramelApp;

import com.squareup.picasso.RequestCreator;

public class LargerImageFragment extends BaseFragment {
    public PaymentSectionBinding binding;
    public String imageUrl;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layoutView = getLayoutInflater().inflate(2131558501,null,false);
        // A missing image view fails at once with its resource name instead of causing a null
        // dereference later.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(layoutView, 2131362276);
        if (imageView == null) {
            String resourceName = layoutView.getResources().getResourceName(2131362276);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout root = (LinearLayout) layoutView;
        binding = new PaymentSectionBinding(28, imageView, root);

        return root;
    }

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the image view stays empty; with arguments, a missing or null "url"
        // throws IllegalArgumentException.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            LargerImageFragmentArgs args = new LargerImageFragmentArgs();
            if (!BundleUtils.containsArgument(arguments, "url", LargerImageFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
            }
            String url = arguments.getString("url");
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            args.values.put("url", url);
            imageUrl = args.getUrl();

            // An empty URL or a fragment with no context skips the load and leaves the view blank.
            if(getContext() != null && imageUrl != null && !imageUrl.isEmpty()) {
                CaramelApp app = (CaramelApp) getContext().getApplicationContext();
                // fit() defers the request until the ImageView has been measured and resizes to
                // it, centerCrop() fills the view and crops the overflow, and the same drawable is
                // shown while loading and on failure.
                RequestCreator request = app.picasso.load(imageUrl);
                request.noFade();
                request.fit();
                request.centerCrop();
                request.placeholder(2131230968);
                request.error(2131230968);
                request.into((ImageView) binding.mFileView, null);
                ((ImageView) binding.mFileView).setAdjustViewBounds(true);
            }

        }


    }

}
