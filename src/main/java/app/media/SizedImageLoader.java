/*
 * An AsyncImageLoader that receives an initial width and height and passes them to setSize during
 * construction.
 */
package app.media;

import android.content.Context;

public class SizedImageLoader extends AsyncImageLoader {
    public SizedImageLoader(Context context, int initWidth, int initHeight) {
        super(context);
        setSize(initWidth, initHeight);
    }

    public void setSize(int width, int height) {
    }
}
