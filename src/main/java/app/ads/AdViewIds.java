package app.ads;

import com.mellemex.glitchvideoeditor.R;

/**
 * View ids inside the native ad layouts (layout_native_ad and layout_banner_on) that AdActivity
 * binds the ad's assets to, gathered in one class like LayoutIds and ColorIds.
 */
public final class AdViewIds {
    public static final int nativeAdView = R.id.ad_native_view;
    public static final int mediaView = R.id.ad_media;
    public static final int headline = R.id.ad_headline;
    public static final int advertiser = R.id.ad_advertiser;
    public static final int body = R.id.ad_body;
    public static final int callToAction = R.id.ad_call_to_action;
    public static final int icon = R.id.ad_icon;
}
