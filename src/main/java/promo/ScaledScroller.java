/*
 * Scroller whose timed scrolls last durationScale times the requested duration. The default scale
 * of 1.0 leaves them unchanged.
 */
package promo;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    private double durationScale = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated: at scale 0.5, 250 ms gives 125 and 333 ms gives 166.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
