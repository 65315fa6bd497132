package life.com.by.tvplus.screens.player;

import android.view.ScaleGestureDetector;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * The product of the gesture's steps; onScaleBegin starts it at 1, so a gesture with no
     * onScale call selects FIT.
     */
    private float scaleFactor;
    private final Function1 callback;
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public enum ScaleMode {
            ZOOM,
            FIT
        }
    }

    public ZoomGestureListener(Function1 callback) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        // The detector's factor is relative to the previous event, so the steps are multiplied to
        // give the whole pinch's factor.
        scaleFactor *= scaleGestureDetector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        // A factor of exactly 1.0 counts as FIT.
        if (scaleFactor > 1.0f) {
            callback.invoke(Companion.ScaleMode.ZOOM);
        } else {
            callback.invoke(Companion.ScaleMode.FIT);
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        scaleFactor = 1.0f;
        // Returning true lets the detector keep delivering onScale for this gesture.
        return true;
    }
}
