/*
 * Forces the drawer view to re-lay out while it moves. It makes one deferred requestLayout per
 * arming, re-arms on every open, close or state change, and adds one more after each full open.
 */
package de.zalvatra.app;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

import de.belvivel.log.Ln;

class TvsDrawerListener implements DrawerLayout.DrawerListener {

    final ZalvaTra zalvaTra;
    private boolean relayoutArmed;

    TvsDrawerListener(ZalvaTra zalvaTra) {
        this.zalvaTra = zalvaTra;
        relayoutArmed = true;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // relayout only once per slide gesture
        if (relayoutArmed) {
            relayoutArmed = false;
            // Posted through the handler so the layout request runs after this callback returns.
            zalvaTra.handler.post(() -> drawerView.requestLayout());
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Ln.d("drawer opened");
        relayoutArmed = true;
        zalvaTra.handler.post(() -> drawerView.requestLayout());
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Ln.d("drawer closed");
        relayoutArmed = true;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        Ln.d("drawer state changed " + newState);
        // Each state change re-arms, so a drag followed by settling can relayout twice.
        relayoutArmed = true;
    }
}
