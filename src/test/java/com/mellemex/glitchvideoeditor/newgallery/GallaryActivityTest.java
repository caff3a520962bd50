/*
 * Robolectric tests cover the GallaryActivity photo picker. They check album and grid counts,
 * picks across albums with the "Selected n/ 15" counter, the minimum-of-3 toast, removal from the
 * selected strip and the 15-photo cap. They also check the 1000x1000 JPEG paths passed to
 * ImageArrangeActivity, the "No Images" state when the media provider gives no cursor, and
 * centerCropBitmap called by reflection. open fills the shared activity, albums and grid fields,
 * so it must run before openAlbum, tapPhoto or count.
 */
package com.mellemex.glitchvideoeditor.newgallery;

import static com.mellemex.glitchvideoeditor.newgallery.GallaryActivityNewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mellemex.glitchvideoeditor.AppRun;
import com.mellemex.glitchvideoeditor.ImageArrangeActivity;
import com.mellemex.glitchvideoeditor.R;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import app.ads.AdConfig;
import testutil.FakeMediaStore;

/** Job 6, first step: pick 3 to 15 photos across albums, each saved as a 1000x1000 JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GallaryActivityTest {
    private GallaryActivity activity;
    private RecyclerView albums, grid;

    /**
     * Records the width and height in the media store row next to the solid-colour JPEG, so the
     * size columns match the file.
     */
    static File photo(String name, String album, int w, int h, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("title", name);
        v.put("mime_type", "image/jpeg");
        v.put("width", w);
        v.put("height", h);
        v.put("bucket_id", album.hashCode() + "");
        v.put("bucket_display_name", album);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        albums = activity.findViewById(R.id.recyclerView);
        grid = activity.findViewById(R.id.recyclerView1);
        waitFor(() -> albums.getChildCount() > 0 && grid.getChildCount() > 0);
    }

    private void openAlbum(String name) throws Exception {
        int i = 0;
        // Searches only the album rows that are laid out, and throws if the name is not among
        // them.
        while (!name.equals(((TextView) albums.getChildAt(i).findViewById(R.id.tvFolderName)).getText())) {
            i++;
        }
        RecyclerView.Adapter<?> before = grid.getAdapter();
        albums.getChildAt(i).performClick();
        // Waits until the adapter object has been replaced and every item has a laid-out child, so
        // a tapPhoto index reaches any photo in these small albums.
        waitFor(() -> grid.getAdapter() != before && grid.getChildCount() == grid.getAdapter().getItemCount());
    }

    /**
     * getChildAt indexes the laid-out children, which match adapter positions only while the whole
     * album fits on screen, as it does here.
     */
    private void tapPhoto(int i) {
        grid.getChildAt(i).findViewById(R.id.ivAlbumThumb).performClick();
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.imagecount)).getText().toString();
    }

    @After
    public void tearDown() {
        AdConfig.adShowCount = 0;
        AdConfig.adShowing = false;
    }

    @Test
    public void picksAcrossAlbumsAndWritesSquareJpegs() throws Exception {
        FakeMediaStore.install();
        photo("red.jpg", "Camera", 400, 300, Color.RED);
        photo("flat.jpg", "Camera", 300, 90, Color.YELLOW);
        photo("green.jpg", "Shots", 300, 600, Color.GREEN);
        photo("blue.jpg", "Shots", 500, 500, Color.BLUE);
        open();
        RecyclerView strip = activity.findViewById(R.id.selectedImageRecyclerView);
        // The two album names give three album rows.
        assertEquals(3, albums.getAdapter().getItemCount());
        // the all-images grid leaves out photos 100 px tall or less
        assertEquals(3, grid.getAdapter().getItemCount());

        openAlbum("Camera");
        // The Camera album shows both photos, including the 90 px tall one that the all-images
        // grid leaves out.
        assertEquals(2, grid.getAdapter().getItemCount());
        tapPhoto(grid.getChildCount() - 1);
        openAlbum("Shots");
        tapPhoto(0);
        assertEquals("Selected 2/ 15 Images", count());
        activity.findViewById(R.id.btndone).performClick();
        // Two picks are below the minimum of 3, so done shows a toast and starts nothing.
        assertEquals("Select at least 3 images.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Waits until the second strip thumbnail has a drawable, so the screenshot shows decoded
        // images.
        waitFor(() -> strip.getChildCount() == 2
                && ((ImageView) strip.getChildAt(1).findViewById(R.id.ivSelectedImage)).getDrawable() != null);
        AppRun.shot(activity, new File("target/screens/gallery-photos.png"));

        // A third pick followed by removing the strip's first entry brings the count back to 2.
        // Re-picking in Camera then makes 3.
        tapPhoto(1);
        shadowOf(Looper.getMainLooper()).idle();
        strip.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        assertEquals("Selected 2/ 15 Images", count());
        openAlbum("Camera");
        tapPhoto(grid.getChildCount() - 1);
        activity.findViewById(R.id.btndone).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(ImageArrangeActivity.class.getName(), next[0].getComponent().getClassName());
        ArrayList<String> saved = (ArrayList<String>) next[0].getSerializableExtra("array");
        // The expected order of the saved files follows the strip after the removal.
        int[] colors = {Color.BLUE, Color.GREEN, Color.RED};
        assertEquals(3, saved.size());
        for (int i = 0; i < 3; i++) {
            Bitmap b = BitmapFactory.decodeFile(saved.get(i));
            assertEquals(1000, b.getWidth());
            assertEquals(1000, b.getHeight());
            int c = b.getPixel(500, 500);
            // JPEG shifts channels slightly, so each channel is snapped with integer division. For
            // example, 250 / 128 * 255 = 255 and 3 / 128 * 255 = 0, which allows an exact compare
            // with pure colours.
            assertEquals(colors[i], Color.rgb(Color.red(c) / 128 * 255, Color.green(c) / 128 * 255, Color.blue(c) / 128 * 255));
        }
    }

    @Test
    public void selectionStopsAt15() throws Exception {
        FakeMediaStore.install();
        photo("one.jpg", "Camera", 200, 200, Color.RED);
        open();
        // The same photo is tapped 16 times. The count stops at 15, and the 16th tap shows the
        // limit toast.
        for (int i = 0; i < 16; i++) {
            tapPhoto(0);
        }
        assertEquals("Selected 15/ 15 Images", count());
        assertEquals("You can select only 15 images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAMediaProviderTheGallerySaysNoImages() throws Exception {
        // storage is mounted, but the media store is unavailable: its queries give no cursor
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A null provider for the media authority makes the gallery's queries return no cursor.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        activity = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        TextView loading = activity.findViewById(R.id.tvLoading);
        // Loading ends off the main thread, so this waits for the label text to change.
        waitFor(() -> "No Images".contentEquals(loading.getText()));
        assertEquals("No Images", loading.getText().toString());
    }

    @Test
    public void centerCropFillsANonSquareTarget() throws Exception {
        // left quarter red, the rest blue: 200x100 fits 100x50 exactly, so the left edge stays red
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                source.setPixel(x, y, Color.RED);
            }
        }
        // A private method, reached by reflection and run on a bare instance made with new,
        // outside the activity lifecycle.
        Method crop = GallaryActivity.class.getDeclaredMethod("centerCropBitmap", Bitmap.class, int.class, int.class);
        crop.setAccessible(true);
        Bitmap out = (Bitmap) crop.invoke(new GallaryActivity(), source, 100, 50);
        // A 200x100 source scales by 0.5 into 100x50 with nothing cropped. Red at x 0 to 49
        // becomes x 0 to 24, so x 5 is red and x 95 is blue.
        assertEquals(Color.RED, out.getPixel(5, 25));
        assertEquals(Color.BLUE, out.getPixel(95, 25));
    }
}
