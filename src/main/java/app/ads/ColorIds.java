/*
 * Holds the two color resource ids that SplashActivity uses to tint its loading spinner.
 */
package app.ads;

import com.mellemex.glitchvideoeditor.R;

public final class ColorIds {
    public static final int colorOff = R.color.colorOff;
    public static final int colorOn = R.color.colorOn;

}
