/*
 * Computes how a drawer child of a DrawerLayout moves while it is dragged sideways, and hands each
 * outcome back to the layout. An edge event picks the left or right drawer, position requests are
 * clamped horizontally and pinned vertically, and each new position becomes an on-screen fraction
 * passed to drawerLayout.u. On release the code picks a fully open or fully closed target from the
 * horizontal velocity or, at zero velocity, from how much of the drawer shows. The dragHelper
 * field is shared by several methods and must be assigned after construction.
 */
package app.drawer;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import textfield.CloseRunnable;

public final class DrawerDragCallback extends P1.a_2 {

    /**
     * Side this callback serves: a0 accepts only children that drawerLayout.b matches to it, and K
     * treats the opposite gravity as the other drawer.
     */
    public final int edgeGravity;
    public final DrawerLayout drawerLayout;
    /**
     * The constructor leaves this unset, so it must be assigned before G, L or N runs, since each
     * of them dereferences it.
     */
    public Y.f_2 dragHelper;
    public final CloseRunnable closeRunnable;

    public DrawerDragCallback(final DrawerLayout drawerLayout, int edgeGravity) {
        this.drawerLayout = drawerLayout;
        // Built once here, so every H call posts this same runnable instance.
        this.closeRunnable = new CloseRunnable(11, this);
        this.edgeGravity = edgeGravity;
    }

    @Override
    public final void G(int edgeFlags, int pointerId) {
        final View toCapture;
        // bit 1 marks the left edge
        if ((edgeFlags & 1) == 1) {
            toCapture = drawerLayout.f(Gravity.LEFT);
        } else {
            toCapture = drawerLayout.f(Gravity.RIGHT);
        }

        // The drawer is passed on only if one exists at that edge and drawerLayout.j reports it
        // idle; otherwise the edge event is dropped.
        if (toCapture != null && drawerLayout.j(toCapture) == DrawerLayout.STATE_IDLE) {
            dragHelper.b(pointerId, toCapture);
        }
    }

    @Override
    public final boolean a0(int pointerId, View child) {
        // All three must hold: DrawerLayout.p accepts the child, drawerLayout.b matches it to
        // edgeGravity, and it is idle. A drawer on the other side is refused.
        final boolean result = DrawerLayout.p(child) && drawerLayout.b(edgeGravity, child)
                && (drawerLayout.j(child) == DrawerLayout.STATE_IDLE);
        return result;
    }

    @Override
    public final void L(int state) {
        drawerLayout.x(state, dragHelper.t);
    }

    @Override
    public final void M(View changedView, int left, int top) {
        final int childWidth = changedView.getWidth();

        float offset;
        // Offset is the visible fraction of the child. A left drawer 300 wide at left -150 gives
        // (300 - 150) / 300 = 0.5; a right drawer in a 1080-wide layout at left 930 gives (1080 -
        // 930) / 300 = 0.5.
        if (drawerLayout.b(Gravity.LEFT, changedView)) {
            offset = (float) (childWidth + left) / childWidth;
        } else {
            final int width = drawerLayout.getWidth();
            offset = (float) (width - left) / childWidth;
        }
        drawerLayout.u(changedView, offset);
        // Exactly 0 means fully off screen, so the child is hidden; any visible sliver keeps it
        // shown.
        changedView.setVisibility((offset == 0) ? View.INVISIBLE : View.VISIBLE);
        drawerLayout.invalidate();
    }

    @Override
    public final void K(int activePointerId, View capturedChild) {
        final DrawerLayoutParams lp = (DrawerLayoutParams) capturedChild.getLayoutParams();
        lp.isPeeking = false;

        // Any edgeGravity other than Gravity.LEFT, including RIGHT, maps the opposite side to
        // LEFT.
        final int otherGravity = edgeGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
        final View toClose = drawerLayout.f(otherGravity);
        if (toClose != null) {
            drawerLayout.c(toClose, true);
        }
    }

    @Override
    public final void N(View releasedChild, float xvel, float yvel) {
        final float offset = ((DrawerLayoutParams) releasedChild.getLayoutParams()).onScreen;

        final int childWidth = releasedChild.getWidth();

        int left;
        if (drawerLayout.b(Gravity.LEFT, releasedChild)) {
            // Any rightward speed opens to 0 and any leftward speed closes to -childWidth. At zero
            // speed only a fraction above 0.5 opens, so exactly 0.5 closes. The right side mirrors
            // this, with width - childWidth as open and width as closed.
            left = xvel > 0 || xvel == 0 && offset > .5f ? 0 : -childWidth;
        } else {
            final int width = drawerLayout.getWidth();
            left = xvel < 0 || xvel == 0 && offset > .5f ? width - childWidth : width;
        }

        // The vertical target is the current top, so the settle moves only horizontally.
        dragHelper.q(left, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final void H() {
        // Posted with a delay of 160 ms.
        drawerLayout.postDelayed(closeRunnable, 160L);
    }

    @Override
    public final int x(View child) {
        // The child's width when DrawerLayout.p accepts it, otherwise 0.
        return DrawerLayout.p(child) ? child.getWidth() : 0;
    }

    @Override
    public final int h(int left, View child) {
        if (drawerLayout.b(Gravity.LEFT, child)) {
            // A left drawer 300 wide is held within [-300, 0], so 50 becomes 0 and -400 becomes
            // -300. A right drawer 300 wide in a 1080-wide layout is held within [780, 1080].
            return Math.max(-child.getWidth(), Math.min(left, 0));
        } else {
            final int width = drawerLayout.getWidth();
            return Math.max(width - child.getWidth(), Math.min(left, width));
        }
    }

    @Override
    public final int i(int top, View child) {
        // Returning the current top pins the child vertically.
        return child.getTop();
    }

}
