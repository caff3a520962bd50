/*
 * Gathers three layout resource ids as int constants for code in this package.
 */
package app.ads;

import com.mellemex.glitchvideoeditor.R;

public final class LayoutIds {
    public static final int layoutSplash = R.layout.layout_splash;
    public static final int layoutBanner = R.layout.layout_banner_on;
    public static final int layoutNative = R.layout.layout_native_ad;
}
