/*
 * Tells CoordinatorLayout how to move a floating action button: it hides the button while content
 * scrolls down and shows it again when content scrolls up. onStartNestedScroll decides which
 * nested scrolls are tracked, and onNestedScroll acts only on those.
 */
package com.galvalio.banking.caramel.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingButtonBehaviour extends FloatingActionButton.Behavior {

    public FloatingButtonBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton view, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {

        FloatingActionButton fab = view;
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // A positive dyConsumed hides a visible button and a negative one shows a hidden one; zero
        // changes nothing.
        if (dyConsumed > 0) {
            if (fab.getVisibility() == View.VISIBLE) {
                fab.hide(new InvisibleWhenHidden());
            }
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.show();
        }

    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        FloatingActionButton fab = child;
        // Only an axes value of exactly 2 is accepted; for any other value the button gets no
        // onNestedScroll calls.
        return nestedScrollAxes == 2;
    }

    /**
     * Leaves a hidden button INVISIBLE rather than GONE: CoordinatorLayout passes no nested scroll
     * to a GONE child, so the button could never be shown again on scroll up.
     */
    static final class InvisibleWhenHidden extends FloatingActionButton.OnVisibilityChangedListener {
        @Override
        public void onHidden(FloatingActionButton fab) {
            super.onHidden(fab);
            fab.setVisibility(View.INVISIBLE);
        }
    }
}
