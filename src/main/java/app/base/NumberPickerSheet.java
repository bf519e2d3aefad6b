/*
 * Shows a bottom sheet whose header comes from a string resource and whose body lists the numbers
 * 1 to 10 as buttons. The buttons come from a ButtonListAdapter over the numbers list, and clicks
 * are handed to a MultiCallback built on this sheet.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.shopping.adapter.ButtonListAdapter;
import app.core.RecyclerPanelBinding;
import app.textfield.MultiCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class NumberPickerSheet extends BottomSheetDialogFragment {
    public RecyclerPanelBinding binding;
    public NumberSelectListener listener;
    public final ArrayList numbers = new ArrayList(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = RecyclerPanelBinding.inflate(getLayoutInflater(), null);
        String string = getResources().getString(2132017548);
        this.binding.header.setText(string);
        // Five columns, so the ten numbers fill two rows.
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        this.binding.recyclerView.setHasFixedSize(true);
        ButtonListAdapter buttonListAdapter = new ButtonListAdapter(this.numbers, new MultiCallback(2, this));
        this.binding.recyclerView.setAdapter(buttonListAdapter);
        return this.binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped when the view is destroyed. The binding is valid only between onCreateView and
        // onDestroyView.
        this.binding = null;
    }
}
