/*
 * Receives a drawer's slide offset and the views it opens and closes.
 */
package app.drawer;

import android.view.View;

public interface DrawerStateListener {

    void onDrawerSlide(float slideOffset);

    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);

}
