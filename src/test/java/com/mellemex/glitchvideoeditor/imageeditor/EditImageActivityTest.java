/*
 * Robolectric tests drive EditImageActivity through its filter, adjust, text, sticker, save,
 * cancel and back actions, checking the operators each action leaves in the AppContext singleton's
 * operator list. The first test reaches the editor the way the arrange screen opens it and reuses
 * that intent. The second builds the editor directly from its extras. The helpers settle the main
 * looper, scroll rows into view, tap seek bars at a given progress, and find operators by simple
 * class name. They also read private operator fields by reflection. tearDown clears the shared
 * operator list and the static ad flags so that one test's state cannot change another test's
 * counts.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.AdConfig;
import com.mellemex.glitchvideoeditor.AppRun;
import com.mellemex.glitchvideoeditor.ImageArrangeActivity;
import com.mellemex.glitchvideoeditor.R;
import com.woxthebox.draglistview.DragListView;
import core.AppContext;
import image.operator.AbstractOperator;
import image.operator.BrightnessOperator;
import image.operator.LevelOperator;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The photo editor (job 9), opened from the arrange screen: each tool's panel and the operators its
 * choices put in AppContext, text and stickers, and the saved JPEG returned to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditImageActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MyApplication copies the fonts, then the stickers, into files/ in the background.
        File last = new File(app.getFilesDir(), "stickers/sticker_blue.png");
        // Polls every 50 ms for up to 10 s, which is at most 200 sleeps. The assertion then fails
        // setup if this sticker file never appears.
        for (int ms = 0; ms < 10000 && !last.exists(); ms += 50) Thread.sleep(50);
        assertTrue(last.exists());
    }

    @After
    public void tearDown() {
        // AppContext is a singleton, so operators left here would be counted by the next test's
        // exact size checks, such as the 15 expected after adjust.
        AppContext.getInstance().clearOperators();
        // The ad counters are static fields and would otherwise carry over into the next test.
        AdConfig.adShowCount = 0;
        AdConfig.adShowing = false;
    }

    @Test
    public void editPhotoFromArrangeScreen() throws Exception {
        // The two photos differ in size, so the later checks for index 1 and 300x200 show that
        // b.jpg was the one edited.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo("a.jpg", 200, 200), photo("b.jpg", 300, 200)));
        Activity arrange = Robolectric.buildActivity(ImageArrangeActivity.class,
                new Intent(app, ImageArrangeActivity.class).putExtra("array", photos)).setup().get();
        settle();
        item(((DragListView) arrange.findViewById(R.id.list)).getRecyclerView(), 1).performClick();
        settle();
        // The arrange screen starts the editor for a result. Building the editor from that same
        // intent gives it exactly the extras the arrange screen sends.
        Intent open = shadowOf(arrange).getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), open.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(EditImageActivity.class, open).setup().get();
        settle();
        ViewGroup panel = a.findViewById(R.id.fl_edit_panel);

        // Filter: a pick adds the overlay, another pick updates it, the bar sets its strength,
        // cancel takes it out; picked again and applied it stays.
        a.findViewById(R.id.btn_edit_filter).performClick();
        settle();
        // Opening a tool inflates one panel into fl_edit_panel and hides the tool row until the
        // panel is applied or cancelled.
        assertEquals(1, panel.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.ll_edit_tools).getVisibility());
        RecyclerView filters = a.findViewById(R.id.rcv_filter_list);
        item(filters, 1).performClick();
        AbstractOperator overlay = only("TextureOverlayOperator");
        assertEquals(0.5f, (float) field(overlay, "alpha"), 0f);
        item(filters, 2).performClick();
        // A second pick updates the existing overlay instead of adding another one. only() would
        // fail on a duplicate, and assertSame proves it is the same object.
        assertSame(overlay, only("TextureOverlayOperator"));
        assertTrue(((Bitmap) field(overlay, "texture")).sameAs(asset("filters/cool.png")));
        slide(a.findViewById(R.id.sb_adjust_filter), 30);
        // A tap at progress 30 sets alpha to 0.3, replacing the 0.5 set by the first pick.
        assertEquals(0.3f, (float) field(overlay, "alpha"), 1e-6f);
        AppRun.shot(a, new File("target/screens/edit-filter.png"));
        // Cancel removes the overlay picked in this panel session, empties the panel and shows the
        // tools again.
        panel.findViewById(R.id.iv_cancel).performClick();
        assertTrue(AppContext.getInstance().getOperators().isEmpty());
        assertEquals(0, panel.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_edit_tools).getVisibility());
        a.findViewById(R.id.btn_edit_filter).performClick();
        settle();
        item(filters, 1).performClick();
        panel.findViewById(R.id.iv_apply).performClick();
        assertNotNull(only("TextureOverlayOperator"));

        // Adjust: each item's bar starts the operator its label names, with the dragged value;
        // the tone (level) bar reads back the value it wrote.
        String[] expected = {"Brightness", "Brightness", "Exposure", "Exposure", "Gamma", "Gamma",
                "Contrast", "Contrast", "Saturation", "Saturation", "Sharpen", "Sharpen",
                "Vignette", "Vignette", "Shadow", "Shadow", "Highlight", "Highlight",
                "Temperature", "TiltShift", "Tone", "Level", "Denoise", "Opacity",
                "RGB", "Rgb", "Color Balance", "Hsl"};
        // expected holds pairs: the row label at an even index, then the operator class prefix at
        // the next index. For example, "Tone" starts a LevelOperator and "RGB" starts an
        // RgbOperator. 28 entries give 14 rows.
        a.findViewById(R.id.btn_edit_adjust).performClick();
        settle();
        RecyclerView adjusts = a.findViewById(R.id.rcv_adjust_list);
        SeekBar bar = a.findViewById(R.id.sb_adjust_bar_1);
        assertEquals(expected.length / 2, adjusts.getAdapter().getItemCount());
        for (int i = 0; i < expected.length / 2; i++) {
            View row = item(adjusts, i);
            assertEquals(expected[2 * i], ((TextView) row.findViewById(R.id.tv_adjust_name)).getText().toString());
            row.performClick();
            int before = AppContext.getInstance().getOperators().size();
            // Row 10 is Tone, and it gets 40 instead of 75, so the read-back below can tell its
            // value apart from the 75 left by the previous row.
            slide(bar, i == 10 ? 40 : 75);
            List<AbstractOperator> ops = AppContext.getInstance().getOperators();
            // The first drag on each row appends exactly one operator at the end of the list, so
            // ops.get(before) is the new one. The label is used as the failure message.
            assertEquals(expected[2 * i], before + 1, ops.size());
            assertEquals(expected[2 * i + 1] + "Operator", ops.get(before).getClass().getSimpleName());
        }
        // Progress 75 gives brightness 0.5. In the other test, 25 gives -0.5, so 50 is the neutral
        // point.
        assertEquals(0.5f, ((BrightnessOperator) only("BrightnessOperator")).getBrightness(), 1e-6f);
        assertEquals(40f, ((LevelOperator) only("LevelOperator")).getLevel(), 1e-4f);
        // Selecting brightness and then Tone reloads the shared bar from the level operator, so it
        // shows 40 and not the 75 last dragged.
        item(adjusts, 0).performClick();
        item(adjusts, 10).performClick();
        assertEquals(40, bar.getProgress());
        settle();
        AppRun.shot(a, new File("target/screens/edit-adjust.png"));
        panel.findViewById(R.id.iv_apply).performClick();
        // After apply, the filter's overlay plus the 14 adjustment operators stay: 1 + 14 = 15.
        assertEquals(15, AppContext.getInstance().getOperators().size());

        // Text: the typed text is placed with the first font, then with the font picked.
        a.findViewById(R.id.btn_edit_text).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Hello");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirm closes the dialog and adds one TextOperator. Its font is the path of the first
        // font copied into files/fonts.
        assertFalse(dialog.isShowing());
        AbstractOperator text = only("TextOperator");
        assertEquals("Hello", field(text, "text"));
        assertEquals(new File(app.getFilesDir(), "fonts/Blockography.ttf").getPath(), field(text, "fontName"));
        RecyclerView list = a.findViewById(R.id.rcv_edit_items);
        // Picking row 2 changes the font of the same TextOperator instead of adding a second one.
        item(list, 2).performClick();
        assertEquals(new File(app.getFilesDir(), "fonts/Cutive.ttf").getPath(), field(text, "fontName"));
        settle();
        AppRun.shot(a, new File("target/screens/edit-text.png"));

        // Sticker: the tapped sticker is placed.
        a.findViewById(R.id.btn_edit_sticker).performClick();
        settle();
        // The sticker tool reuses the rcv_edit_items list, which now shows 3 stickers. Row 1 is
        // sticker_green.
        assertEquals(3, list.getAdapter().getItemCount());
        item(list, 1).findViewById(R.id.iv_sticker_icon).performClick();
        assertTrue(((Bitmap) field(only("StickerOperator"), "sticker")).sameAs(asset("stickers/sticker_green.png")));
        settle();
        AppRun.shot(a, new File("target/screens/edit-sticker.png"));

        // Save: a JPEG of the photo's size, returned with the photo's place in the list.
        a.findViewById(R.id.btn_edit_save).performClick();
        // Saving finishes off the main thread. Each 50 ms sleep is followed by an idle so that the
        // posted completion can run, for up to 10 s or until the activity is finishing.
        for (int ms = 0; ms < 10000 && !a.isFinishing(); ms += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // Position 1 is the row tapped on the arrange screen, so the caller can tell which photo
        // to replace.
        assertEquals(1, result.getIntExtra("mImagePosition", -1));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which is enough to check the MIME type and the
        // 300x200 size of b.jpg without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getStringExtra("path"), size);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(300, size.outWidth);
        assertEquals(200, size.outHeight);
    }

    @Test
    public void cancelAndBackTakeBackOnlyTheirOwn() throws Exception {
        // Built straight from the extras imagepath and imageposi, without going through the
        // arrange screen.
        Activity a = Robolectric.buildActivity(EditImageActivity.class, new Intent(app, EditImageActivity.class)
                .putExtra("imagepath", photo("c.jpg", 100, 100)).putExtra("imageposi", 0)).setup().get();
        settle();
        a.findViewById(R.id.btn_edit_filter).performClick();
        settle();
        item(a.findViewById(R.id.rcv_filter_list), 1).performClick();
        a.findViewById(R.id.iv_apply).performClick();
        // Adjust cancel removes the adjustments only; dragged again, they come back.
        a.findViewById(R.id.btn_edit_adjust).performClick();
        settle();
        item(a.findViewById(R.id.rcv_adjust_list), 0).performClick();
        slide(a.findViewById(R.id.sb_adjust_bar_1), 75);
        // The applied overlay plus the new brightness operator make 2.
        assertEquals(2, AppContext.getInstance().getOperators().size());
        // Adjust cancel removes only the operators added in this adjust session. The overlay
        // applied earlier stays.
        a.findViewById(R.id.iv_cancel).performClick();
        assertNotNull(only("TextureOverlayOperator"));
        assertEquals(1, AppContext.getInstance().getOperators().size());
        a.findViewById(R.id.btn_edit_adjust).performClick();
        settle();
        item(a.findViewById(R.id.rcv_adjust_list), 0).performClick();
        slide(a.findViewById(R.id.sb_adjust_bar_1), 25);
        // only() also proves that the cancelled brightness operator is gone, since a leftover
        // would make two of them.
        assertEquals(-0.5f, ((BrightnessOperator) only("BrightnessOperator")).getBrightness(), 1e-6f);
        a.findViewById(R.id.iv_apply).performClick();
        // A cancelled text adds nothing; back returns no result.
        a.findViewById(R.id.btn_edit_text).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Still the overlay and the brightness operator, so the cancelled dialog added no
        // TextOperator.
        assertEquals(2, AppContext.getInstance().getOperators().size());
        a.findViewById(R.id.btn_edit_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // A photo that cannot be read closes the editor at once.
        Activity none = Robolectric.buildActivity(EditImageActivity.class, new Intent(app, EditImageActivity.class)
                .putExtra("imagepath", new File(app.getCacheDir(), "missing.jpg").getPath())).setup().get();
        assertTrue(none.isFinishing());
    }

    /**
     * Writes a solid-colour JPEG at quality 90 into the cache directory and returns its path for
     * the intent extras.
     */
    private String photo(String name, int width, int height) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getPath();
    }

    private Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(app.getAssets().open(path));
    }

    /**
     * Advances the paused main looper by 100 ms, running the tasks posted or delayed within that
     * time. Examples are layout after clicks and dialog or panel animations.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Scrolling
        // and then settling makes sure the holder exists before itemView is read.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the bar where progress lies, as a finger gives it. */
    private static void slide(SeekBar bar, int progress) {
        settle();
        // Maps progress onto the track between the paddings. For example, a width of 300, paddings
        // of 20 and max 100 at progress 30 give 20 + 260 * 0.3 = 98. Dividing by a float keeps the
        // fraction.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        // A DOWN followed by an UP at the same point is a tap. The bar jumps to the touched spot
        // and reports the change as if from the user.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        // Fails if the computed x rounds to a different progress than the one asked for.
        assertEquals(progress, bar.getProgress());
    }

    /** The one operator of that kind in the registry. */
    private static AbstractOperator only(String kind) {
        // Fails on a second match through assertEquals(null, found), and on no match with the kind
        // as the message. This way a duplicate operator cannot pass as the expected single one.
        AbstractOperator found = null;
        for (AbstractOperator op : AppContext.getInstance().getOperators()) {
            if (op.getClass().getSimpleName().equals(kind)) {
                assertEquals(null, found);
                found = op;
            }
        }
        assertNotNull(kind, found);
        return found;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not inherited. setAccessible lets private fields be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
