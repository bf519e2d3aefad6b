package alert;

import android.view.View;

/**
 * Stand-in for the appcompat action bar holder that AnimatorUpdateDispatcher kind 1 redraws: it
 * holds the content view whose parent is invalidated on each animation frame. The served appcompat
 * keeps that view in a package-private field.
 */
public final class ViewContainer {
    public View contentView;
}
