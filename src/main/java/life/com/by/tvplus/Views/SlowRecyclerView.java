/*
 * A RecyclerView whose flings start at 70% of the given velocity and whose smoothScrollBy calls
 * use a quintic ease-out curve.
 */
package life.com.by.tvplus.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SlowRecyclerView extends RecyclerView {

    double speedFactor = 0.7;

    private Interpolator interpolator;

    public SlowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInterpolator();
    }

    private void initInterpolator() {
        interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Shifting to t-1 gives 1-|t-1|^5, which is 0 at t=0, 1 at t=1 and about 0.97 at
                // t=0.5, so most of the distance is covered early.
                t -= 1.0f;
                return (float) (1 - Math.pow(Math.abs(t), 5));
            }
        };
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {

        return super.fling((int) (velocityX * speedFactor), (int) (velocityY * speedFactor));

    }

    @Override
    public void smoothScrollBy(int dx, int dy) {

        super.smoothScrollBy(dx, dy, interpolator);
    }
}
