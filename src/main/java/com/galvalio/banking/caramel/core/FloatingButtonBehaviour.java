package com.galvalio.banking.caramel.core;

import U1.C_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the button while the content scrolls down and shows it again on scroll up.
 */
public class FloatingButtonBehaviour extends FloatingActionButton.Behavior {

    public FloatingButtonBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void p(CoordinatorLayout coordinatorLayout, View view, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {

        FloatingActionButton fab = (FloatingActionButton) view;
        super.p(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // A positive dyConsumed means the content moved toward later items.
        if (dyConsumed > 0) {
            if (fab.getVisibility() == View.VISIBLE) {
                fab.d(new C_2(20), true);
            }
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.f(true);
        }

    }

    @Override
    public final boolean t(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, int nestedScrollAxes, int type) {
        FloatingActionButton fab = (FloatingActionButton) child;
        // 2 is ViewCompat.SCROLL_AXIS_VERTICAL, so only vertical nested scrolls are accepted.
        return nestedScrollAxes == 2;
    }

}
