/*
 * Holds one ImageLoader built by load from the given cache parameters and forwards stop, pause,
 * resume and release to it. Each of these does nothing while no loader exists. LoadTask runs those
 * calls on an AsyncTask background thread, chosen by an integer code, and load queues a resume
 * that way right after creating the loader.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

public abstract class AsyncImageLoader {
    private ImageLoader loader;
    private ImageLoader.CacheParams cacheParams;
    private Bitmap placeholder;
    @SuppressLint("NewApi")
    protected Executor executor = AsyncTask.SERIAL_EXECUTOR;

    protected AsyncImageLoader(Context context) {
        context.getResources();
    }

    protected void stopLoading() {
        if (loader != null)
            loader.stop();
    }

    /**
     * Destroys the loader and clears the field so later lifecycle calls do nothing, then asks the
     * runtime to collect garbage and run finalizers.
     */
    protected void release() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        System.gc();
        System.runFinalization();
    }

    protected void pause() {
        if (loader != null)
            loader.pause();
    }

    protected void resume() {
        if (loader != null)
            loader.resume();
    }

    public void onImageLoaded(Bitmap bitmapOrUri) {
    }

    /**
     * The bitmap to show while an image loads; null shows nothing.
     */
    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Maps params[0] to an action: 0 stop, 1 resume, 2 pause, 3 release. Any other Integer does
     * nothing, and a first argument that is not an Integer fails the cast.
     */
    protected class LoadTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            switch ((Integer) params[0]) {
                case 0:
                    stopLoading();
                    break;
                case 1:
                    resume();
                    break;
                case 2:
                    pause();
                    break;
                case 3:
                    release();
                    break;
            }
            return null;
        }
    }

    public void load(Context context, ImageLoader.CacheParams cacheParams) {
        this.cacheParams = cacheParams;
        loader = ImageLoader.create(context, cacheParams);
        new LoadTask().execute(1);
    }
}
