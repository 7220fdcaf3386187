package de.zalvatra.app;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

import de.belvivel.log.Ln;

class TvsDrawerListener implements DrawerLayout.DrawerListener {

    final ZalvaTra zalvaTra;
    /**
     * True while the next slide event may post a relayout; starts true so the first slide does.
     */
    private boolean foo;

    TvsDrawerListener(ZalvaTra zalvaTra) {
        this.zalvaTra = zalvaTra;
        foo = true;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // relayout only once per slide gesture
        if (foo) {
            foo = false;
            // Posted instead of called directly, so the relayout runs after this callback returns.
            zalvaTra.handler.post(() -> drawerView.requestLayout());
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Ln.d("drawer opened");
        // Re-arm so the next slide gesture posts one relayout again.
        foo = true;
        zalvaTra.handler.post(() -> drawerView.requestLayout());
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Ln.d("drawer closed");
        foo = true;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        Ln.d("drawer state changed " + newState);
        foo = true;
    }
}
