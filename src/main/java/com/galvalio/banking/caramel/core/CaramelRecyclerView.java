/*
 * A RecyclerView that switches itself and two caller-given sets of views between an empty and a
 * non-empty look, and that keeps its first visible position across saved state. setAdapter
 * registers a RecyclerEmptyObserver on the adapter, and that observer calls updateEmptyState
 * whenever items are changed, inserted or removed. onSaveInstanceState wraps the position in a
 * ScrollState, and onRestoreInstanceState unwraps it and scrolls back when the position still fits
 * the list.
 */
package com.galvalio.banking.caramel.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CaramelRecyclerView extends RecyclerView {

    /**
     * Starts at 0; it becomes -1 when the layout manager reports that no item is visible.
     */
    public int scrollPosition;
    /**
     * Both lists start empty, and while either is empty updateEmptyState leaves every view as it
     * is.
     */
    public List emptyViews = Collections.emptyList();
    public List nonEmptyViews = Collections.emptyList();

    public final RecyclerEmptyObserver dataObserver = new RecyclerEmptyObserver(this);

    public CaramelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void updateEmptyState(CaramelRecyclerView recyclerView) {

        if (recyclerView.getAdapter() == null || recyclerView.emptyViews.isEmpty() || recyclerView.nonEmptyViews.isEmpty()) {
            return;
        }

        // Example: with 0 items the list and the non-empty views become GONE and the empty views
        // VISIBLE; with 3 items it is the other way round.
        if (recyclerView.getAdapter().getItemCount() == 0) {

            recyclerView.setVisibility(View.GONE);

            for (Object view : recyclerView.nonEmptyViews) {
                ((View) view).setVisibility(View.GONE);
            }

            for (Object view : recyclerView.emptyViews) {
                ((View) view).setVisibility(View.VISIBLE);
            }

        } else {

            recyclerView.setVisibility(View.VISIBLE);

            for (Object view : recyclerView.nonEmptyViews) {
                ((View) view).setVisibility(View.VISIBLE);
            }

            for (Object view : recyclerView.emptyViews) {
                ((View) view).setVisibility(View.GONE);
            }

        }

    }

    public final void setEmptyViews(View... emptyViews) {
        // Only stores the views; nothing is updated until the next data change or setAdapter, so
        // call this before setAdapter for the first state to be right.
        this.emptyViews = Arrays.asList(emptyViews);
    }

    public final void setNonEmptyViews(View... nonEmptyViews) {
        this.nonEmptyViews = Arrays.asList(nonEmptyViews);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter being replaced lets go of the observer registered below.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Called once straight away, so visibility matches the new adapter's item count without
        // waiting for a change.
        dataObserver.onChanged();

    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The parent only understands its own saved state, so a ScrollState is unwrapped before it
        // is passed up.
        super.onRestoreInstanceState(state instanceof ScrollState ? ((ScrollState) state).getSuperState() : state);
        if (!(state instanceof ScrollState)) {
            return;
        }

        scrollPosition = ((ScrollState) state).position;
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager != null) {
            int count = layoutManager.getItemCount();
            // Example: a saved position of 12 with 10 items, or -1, causes no scroll; without a
            // layout manager the position is stored but no scroll happens.
            if (scrollPosition == -1 || scrollPosition >= count) {
                return;
            }
            layoutManager.scrollToPosition(scrollPosition);
        }

    }

    @Override
    public final Parcelable onSaveInstanceState() {

        Parcelable superParcelable = super.onSaveInstanceState();
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            // Only a LinearLayoutManager updates the position; other layout managers keep the last
            // value.
            scrollPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        ScrollState scrollState = new ScrollState(superParcelable);
        scrollState.position = scrollPosition;
        return scrollState;

    }

    /**
     * Saved state of the list: the RecyclerView's own state plus the first visible position.
     */
    public static class ScrollState extends AbsSavedState {
        public int position;

        public ScrollState(Parcelable superState) {
            super(superState);
        }

        public ScrollState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Read after the parent's state, in the same order writeToParcel writes it.
            this.position = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
        }

        /**
         * A ClassLoaderCreator lets the system pass a class loader, which the parent state needs
         * when it is read back.
         */
        public static final Creator<ScrollState> CREATOR = new ClassLoaderCreator<ScrollState>() {
            @Override
            public ScrollState createFromParcel(Parcel source, ClassLoader loader) {
                return new ScrollState(source, loader);
            }

            @Override
            public ScrollState createFromParcel(Parcel source) {
                return new ScrollState(source, null);
            }

            @Override
            public ScrollState[] newArray(int size) {
                return new ScrollState[size];
            }
        };
    }
}
