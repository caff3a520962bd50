package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * the media of a native ad, shown by a MediaView. The stand-in's media is one still image.
 */
public interface MediaContent {

    Drawable getMainImage();
}
