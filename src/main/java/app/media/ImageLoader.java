package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * The thumbnail cache an AsyncImageLoader opens: a memory cache sized as a share of the heap and a
 * folder of its own under the app's cache directory. CacheParams holds its settings.
 */
public class ImageLoader {
    public static class CacheParams {
        final File directory;
        float memoryCachePercent = 0.1f;

        public CacheParams(Context context, String name) {
            directory = new File(context.getCacheDir(), name);
        }

        public void setMemoryCachePercent(float percent) {
            memoryCachePercent = percent;
        }
    }

    private final CacheParams params;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageLoader(CacheParams params) {
        this.params = params;
        int kiloBytes = Math.max(1, Math.round(params.memoryCachePercent * Runtime.getRuntime().maxMemory() / 1024));
        memoryCache = new LruCache<String, Bitmap>(kiloBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ImageLoader create(Context context, CacheParams params) {
        return new ImageLoader(params);
    }

    /** Opens the disk side: makes sure the folder exists. */
    public void resume() {
        params.directory.mkdirs();
    }

    /** Nothing is buffered between the memory and the disk side, so there is nothing to flush. */
    public void pause() {
    }

    /** Clears both sides. */
    public void stop() {
        memoryCache.evictAll();
        File[] files = params.directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Drops the memory side; the files stay for the next open. */
    public void destroy() {
        memoryCache.evictAll();
    }
}
