package com.google.android.material.behavior;

/**
 * Stand-in for SwipeDismissBehavior's package-private swipe direction (Material 1.6.0), which the
 * behavior's dismiss accessibility action, merged into app.core.CallbackHolder, reads.
 */
public final class SwipeDismissInternals {
    private SwipeDismissInternals() {
    }

    public static int swipeDirection(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
