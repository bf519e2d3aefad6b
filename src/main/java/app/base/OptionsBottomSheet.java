/*
 * Shows a bottom sheet listing the distinct values of one field across a list of AppointmentOption
 * objects. newInstance packs a heading, the option type naming that field, and the option list
 * into the fragment arguments. onCreateView sets up a divided list backed by items. onViewCreated
 * reads the arguments, fills items with each distinct value of the chosen field, refreshes the
 * adapter, and then sets side margins on the sheet's parent. onCreateView must run first, because
 * onViewCreated uses both the binding and the adapter.
 */
package app.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvalio.banking.caramel.core.model.AppointmentOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.shopping.adapter.StringListAdapter;
import app.core.RecyclerPanelBinding;
import app.textfield.MultiCallback;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class OptionsBottomSheet extends BottomSheetDialogFragment {
    public StringListAdapter adapter;
    public RecyclerPanelBinding binding;
    /**
     * Shared with the adapter, so it is changed in place rather than replaced.
     */
    public final ArrayList items = new ArrayList();

    public final OptionSelectListener listener;
    public List options;
    public String optionType;

    /**
     * The framework recreates fragments through the no-argument constructor, and an instance made
     * that way has a null listener.
     */
    public OptionsBottomSheet() {
        this(null);
    }

    public OptionsBottomSheet(OptionSelectListener optionSelectListener) {
        this.listener = optionSelectListener;
    }

    public static OptionsBottomSheet newInstance(OptionSelectListener optionSelectListener, String heading, String optionType, List list) {
        OptionsBottomSheet optionsBottomSheet = new OptionsBottomSheet(optionSelectListener);
        Bundle bundle = new Bundle();
        bundle.putString("option_heading", heading);
        bundle.putString("option_type", optionType);
        // The list must be Serializable at runtime or this cast throws. onViewCreated reads it
        // back only as an ArrayList.
        bundle.putSerializable("options", (Serializable) list);
        optionsBottomSheet.setArguments(bundle);
        return optionsBottomSheet;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = RecyclerPanelBinding.inflate(layoutInflater, viewGroup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        this.binding.recyclerView.setLayoutManager(linearLayoutManager);
        this.binding.recyclerView.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), 1);
        // If this drawable cannot be loaded, the decoration keeps its default divider.
        Drawable divider = ContextCompat.getDrawable(requireContext(), 2131231107);
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }
        this.binding.recyclerView.addItemDecoration(dividerItemDecoration);
        StringListAdapter stringListAdapter = new StringListAdapter(this.items, new MultiCallback(1, this));
        this.adapter = stringListAdapter;
        this.binding.recyclerView.setAdapter(stringListAdapter);
        return this.binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Serializable serializable;
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.optionType = arguments.getString("option_type");
            this.binding.header.setText(arguments.getString("option_heading"));
            // API 34 and later use the typed getSerializable. Older releases read the value
            // untyped and drop anything that is not an ArrayList, which leaves options null.
            if (Build.VERSION.SDK_INT >= 34) {
                serializable = arguments.getSerializable("options", ArrayList.class);
            } else {
                Class<ArrayList> cls = ArrayList.class;
                serializable = arguments.getSerializable("options");
                if (!cls.isInstance(serializable)) {
                    serializable = null;
                }
            }
            this.options = (List) serializable;
            // Collect the distinct values of the requested option field
            ArrayList arrayList = new ArrayList();
            List list = this.options;
            // A null or empty option list leaves items empty, which clears anything shown before.
            if (list != null && !list.isEmpty()) {
                for (AppointmentOption appointmentOption : (List<AppointmentOption>) this.options) {
                    String str = this.optionType;
                    // A null optionType throws here, but only when there is at least one option.
                    str.getClass();
                    // Each case adds a value only on its first occurrence, keeping first-seen
                    // order; dates A, B, A give items [A, B]. A type outside these five cases adds
                    // nothing.
                    switch (str) {
                        case "CATEGORY":
                            if (!arrayList.contains(appointmentOption.getCategory())) {
                                arrayList.add(appointmentOption.getCategory());
                                break;
                            }
                            break;
                        case "DATE":
                            if (!arrayList.contains(appointmentOption.getDate())) {
                                arrayList.add(appointmentOption.getDate());
                                break;
                            }
                            break;
                        case "TIME":
                            if (!arrayList.contains(appointmentOption.getTime())) {
                                arrayList.add(appointmentOption.getTime());
                                break;
                            }
                            break;
                        case "SERVICE":
                            if (!arrayList.contains(appointmentOption.getService())) {
                                arrayList.add(appointmentOption.getService());
                                break;
                            }
                            break;
                        case "LOCATION":
                            if (!arrayList.contains(appointmentOption.getLocation())) {
                                arrayList.add(appointmentOption.getLocation());
                                break;
                            }
                            break;
                    }
                }
            }
            this.items.clear();
            this.items.addAll(arrayList);
            // Because items was replaced in place, the whole adapter is refreshed.
            this.adapter.notifyDataSetChanged();
        }
        if (getView() != null) {
            View parent = (View) getView().getParent();
            // The parent's layout params are cast to CoordinatorLayout.LayoutParams, so the sheet
            // must sit in a CoordinatorLayout. Both side margins use the same dimension, and the
            // top and bottom margins stay 0.
            ViewGroup.MarginLayoutParams layoutParams = (androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.setMargins(getResources().getDimensionPixelSize(2131165290), 0, getResources().getDimensionPixelSize(2131165290), 0);
            parent.setLayoutParams(layoutParams);
        }
    }
}
