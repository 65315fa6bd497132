/*
 * Makes the app bar's coordinator behaviour halt a fling (a non-touch nested scroll) as soon as
 * the bar is fully expanded or fully collapsed. Both nested-scroll callbacks first let
 * AppBarLayout.Behavior move the bar. They then pass the vertical delta to stopNestedScrollAtEdge,
 * which reads the offset the superclass just applied. Touch-driven scrolling is left unchanged.
 */
package life.com.by.tvplus.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Stops a non-touch (fling) nested scroll once the app bar has reached its top or bottom edge
    private void stopNestedScrollAtEdge(int dyUnconsumed,
                                        AppBarLayout appBarLayout,
                                        View target,
                                        int type) {
        // Only fling-driven scrolling is stopped; a finger drag of type TYPE_TOUCH passes straight
        // through.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // 0 means fully expanded. The offset goes negative as the bar collapses, down to minus
            // the total scroll range, e.g. -200 for a 200 px range.
            int currOffset = getTopAndBottomOffset();
            //noinspection ConstantConditions
            if ((dyUnconsumed < 0 && currOffset == 0)
                || (dyUnconsumed > 0 && currOffset == -appBarLayout.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout appBarLayout,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type) {

        super.onNestedScroll(coordinatorLayout,
            appBarLayout,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type);

        // Runs after super, so the offset checked is the one left after this step's movement.
        stopNestedScrollAtEdge(dyUnconsumed, appBarLayout, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout appBarLayout,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed,
                                  int type) {

        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);

        // Passes the requested dy rather than an unconsumed amount, so the edge check runs before
        // the target scrolls.
        stopNestedScrollAtEdge(dy, appBarLayout, target, type);
    }
}
