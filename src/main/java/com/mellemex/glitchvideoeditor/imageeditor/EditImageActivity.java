/*
 * Runs one photo edit from open to save. onCreate decodes the photo, clears the shared operator
 * list in AppContext and wires up the GL view, the buttons and the font list. Panels, the text
 * dialog and the font and sticker lists then add or change operators, and each change is shown by
 * drawing the photo and every operator on the GL thread in onDrawFrame. Touches go to an open
 * panel or move the last text or sticker. save runs the same drawing pass at the photo's own size
 * on the GL thread and hands the written JPEG back through the activity result.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.utils.AssetReader;

import app.texture.TextureLoader;
import core.AppContext;
import image.operator.AbstractOperator;
import image.operator.StickerOperator;
import image.operator.TextOperator;
import model.Font;
import model.Sticker;
import render.RenderContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Edits one photo: "imagepath" is the JPEG, "imageposi" its place in the caller's list. The photo
 * is drawn in a GL view through the operators in AppContext (filter and adjust panels in slot 0,
 * text and stickers in slot 1). Save draws the same operators over the full-size photo, writes a
 * JPEG next to it and returns "path" and "mImagePosition".
 */
public class EditImageActivity extends AppCompatActivity implements GLSurfaceView.Renderer, PanelCallback,
        View.OnClickListener, View.OnTouchListener, TextInputDialog.Callback,
        FontListAdapter.OnFontSelectedListener, StickerListAdapter.OnStickerSelectedListener {
    private String imagePath;
    private int imagePosition;
    private Bitmap photo;
    private GLSurfaceView imageView;
    private ViewGroup panelContainer, toolBar;
    private RecyclerView itemList;
    private FilterPanel filterPanel;
    private AdjustPanel adjustPanel;
    private BaseEditPanel activePanel;
    private List<Font> fonts = new ArrayList<>();
    /**
     * Full path of the chosen font file; it is empty until onCreate finds at least one font, and
     * each new text takes whatever value it has.
     */
    private String fontPath = "";
    /**
     * The last text added, which a font pick changes.
     */
    private TextOperator textOperator;
    /**
     * The last text or sticker added, which a drag on the image moves.
     */
    private AbstractOperator movingOperator;
    /**
     * Screen-sized context made in onSurfaceChanged; it is null until the surface exists, which is
     * why onTouch checks it.
     */
    private RenderContext renderContext;
    /**
     * GL name of the photo texture, loaded on the GL thread when the surface is created.
     */
    private int photoTexture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        imagePath = getIntent().getStringExtra("imagepath");
        imagePosition = getIntent().getIntExtra("imageposi", 0);
        // Decoded at full size; the same bitmap feeds the on-screen texture, the text size and the
        // saved image, so a file that won't decode ends the screen at once.
        photo = BitmapFactory.decodeFile(imagePath);
        if (photo == null) {
            finish();
            return;
        }
        // AppContext is a process-wide singleton, so operators left from an earlier edit are
        // cleared before this photo is drawn.
        AppContext.getInstance().clearOperators();
        imageView = findViewById(R.id.gl_edit_image);
        imageView.setEGLContextClientVersion(2);
        // Keeps the GL context, and with it photoTexture, across a pause where the device allows
        // it; otherwise onSurfaceCreated runs again and reloads the texture.
        imageView.setPreserveEGLContextOnPause(true);
        imageView.setRenderer(this);
        // Frames are drawn only on request, so the render hook handed to AppContext next is what
        // makes operator changes appear.
        imageView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        imageView.setOnTouchListener(this);
        // The hook is cleared again in onDestroy, so AppContext keeps no reference to this view
        // after the screen ends.
        AppContext.getInstance().setRenderRequest(imageView::requestRender);
        panelContainer = findViewById(R.id.fl_edit_panel);
        toolBar = findViewById(R.id.ll_edit_tools);
        itemList = findViewById(R.id.rcv_edit_items);
        itemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        for (int id : new int[]{R.id.btn_edit_back, R.id.btn_edit_save, R.id.btn_edit_filter,
                R.id.btn_edit_adjust, R.id.btn_edit_text, R.id.btn_edit_sticker}) {
            findViewById(id).setOnClickListener(this);
        }
        // The fonts MyApplication copied to files/fonts; the first is picked.
        File[] files = new File(getFilesDir(), "fonts").listFiles();
        if (files != null) {
            // Sorted by path so the font order, and which font is picked first, doesn't depend on
            // the unspecified order that listFiles returns.
            Arrays.sort(files);
            for (File file : files) {
                // The display name drops the .ttf ending, e.g. Sans.ttf shows as Sans; fileName
                // keeps the full name for onFontSelected.
                fonts.add(new Font(file.getName(), file.getName().replace(".ttf", "")));
            }
        }
        if (!fonts.isEmpty()) {
            // Called before any text exists, so it only sets fontPath; the flag set next marks the
            // first entry in the font list.
            onFontSelected(0);
            fonts.get(0).selected = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // imageView stays null when onCreate finished the screen on a photo that wouldn't decode.
        if (imageView != null) imageView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (imageView != null) imageView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().setRenderRequest(null);
        // Leaves the shared list empty for whatever screen uses AppContext next.
        AppContext.getInstance().clearOperators();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_back:
                finish();
                break;
            case R.id.btn_edit_save:
                // Disabled so a second tap can't queue another save while the first runs on the GL
                // thread; it is enabled again only if writing the file fails.
                v.setEnabled(false);
                save();
                break;
            case R.id.btn_edit_filter:
                // Each panel is made once and reused, so it keeps its own state between openings.
                if (filterPanel == null) filterPanel = new FilterPanel(this, this);
                openPanel(filterPanel);
                break;
            case R.id.btn_edit_adjust:
                if (adjustPanel == null) adjustPanel = new AdjustPanel(this, this);
                openPanel(adjustPanel);
                break;
            case R.id.btn_edit_text:
                // Shows the font choices under the image and opens the text dialog; onConfirm then
                // adds the text.
                showList(new FontListAdapter(this, fonts, this));
                TextInputDialog.show(this, this);
                break;
            case R.id.btn_edit_sticker:
                // The list is read again on every tap; a list that can't be read shows as empty.
                List<Sticker> stickers = AssetReader.readAssetList(this, "stickers/stickers.json", Sticker.class);
                showList(new StickerListAdapter(this, stickers != null ? stickers : new ArrayList<Sticker>(), this));
                break;
        }
    }

    private void openPanel(BaseEditPanel panel) {
        // Hides both bars while a panel is open; onPanelClosed brings back only the tool bar, so
        // the item list stays hidden until the text or sticker button shows it again.
        itemList.setVisibility(View.GONE);
        toolBar.setVisibility(View.GONE);
        // Clears any earlier panel's views before the new one attaches.
        panelContainer.removeAllViews();
        // Passes the GL view's current size, which is 0 before the first layout.
        panel.attachPanel(panelContainer, imageView.getWidth(), imageView.getHeight());
        // From here on, onTouch sends every touch to this panel.
        activePanel = panel;
    }

    @Override
    public void onPanelClosed(BaseEditPanel panel, boolean cancel) {
        // With no panel open, drags on the image move the last text or sticker again.
        activePanel = null;
        toolBar.setVisibility(View.VISIBLE);
    }

    private void showList(RecyclerView.Adapter<?> adapter) {
        itemList.setAdapter(adapter);
        itemList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfirm(String text) {
        // The text size is a tenth of the photo's width in pixels (integer division), e.g. 1080
        // wide gives 108; the text starts white in the current font.
        textOperator = new TextOperator.Builder().withText(text).withFontName(fontPath)
                .withTextSize(photo.getWidth() / 10).withColor(1f, 1f, 1f).getInstance();
        // The new text becomes both the one a font pick changes and the one a drag moves.
        movingOperator = textOperator;
        AppContext.getInstance().addOperator(1, textOperator, true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFontSelected(int index) {
        // Resolved under files/fonts, the folder onCreate listed the fonts from.
        fontPath = new File(new File(getFilesDir(), "fonts"), fonts.get(index).fileName).getPath();
        // Only the last text added is changed; earlier texts keep their font.
        if (textOperator != null) {
            textOperator.setFontName(fontPath);
            AppContext.getInstance().updateOperator(1, textOperator, true);
        }
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Sticker files are looked up by name directly under the app's files directory; one that
        // won't decode adds nothing and leaves the moving operator as it was.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(getFilesDir(), sticker.fileName).getPath());
        if (bitmap != null) {
            movingOperator = new StickerOperator.Builder().withSticker(bitmap).getInstance();
            AppContext.getInstance().addOperator(1, movingOperator, true);
        }
    }

    /**
     * An open panel gets the touches; otherwise a drag puts the last text or sticker at the finger.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activePanel != null) {
            activePanel.onMotionEvent(event);
            return true;
        }
        // Read into a local once, since onSurfaceChanged replaces the field on the GL thread.
        RenderContext context = renderContext;
        // With nothing to move or no surface yet, the touch is not consumed.
        if (movingOperator == null || context == null) {
            return false;
        }
        // Offsets are fractions of the image area, from its lower-left corner (GL's y runs up).
        float x = (event.getX() - context.getImageLeft()) / context.getImageWidth();
        // E.g. a view 1000 high, a touch at y 500, image top 100 and height 800 give (1000 - 500 -
        // 100) / 800 = 0.5; x works the same way, so a touch at 300 with left 100 and width 800
        // gives 0.25.
        float y = (v.getHeight() - event.getY() - context.getImageTop()) / context.getImageHeight();
        if (movingOperator instanceof TextOperator) {
            ((TextOperator) movingOperator).setOffsetX(x);
            ((TextOperator) movingOperator).setOffsetY(y);
        } else {
            ((StickerOperator) movingOperator).setOffsetX(x);
            ((StickerOperator) movingOperator).setOffsetY(y);
        }
        AppContext.getInstance().updateOperator(1, movingOperator, true);
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread each time the surface and its context are made, including after a
        // lost context.
        photoTexture = TextureLoader.loadTexture(photo, -1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The old context's GL objects are freed before a new one is made for the new view size;
        // the photo's size is passed as well so the image can be placed in the view.
        if (renderContext != null) renderContext.release();
        renderContext = new RenderContext(width, height, photo.getWidth(), photo.getHeight());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The operators draw first; drawResult then puts the outcome on the view's surface.
        renderOperators(renderContext, photoTexture);
        renderContext.drawResult();
    }

    /**
     * Draws the photo, then each valid operator in turn; the result is the input texture.
     */
    private void renderOperators(RenderContext context, int texture) {
        context.drawImage(texture);
        for (AbstractOperator operator : AppContext.getInstance().getOperators()) {
            // Set on every pass because the same operators are drawn with the screen context here
            // and with the full-size context in save.
            operator.setRenderContext(context);
            // Operators that report themselves invalid are skipped, though they still get the
            // context.
            if (operator.isValid()) {
                operator.render();
            }
        }
    }

    /**
     * Queued on the GL thread: renders at the photo's own size, reads the pixels back and writes
     * them as a JPEG, then returns it to the caller.
     */
    private void save() {
        // Written beside the source photo under a time-stamped name, so the original file stays as
        // it was.
        final File out = new File(new File(imagePath).getParentFile(), "edit_" + System.currentTimeMillis() + ".jpg");
        // The GL calls below need the view's GL context, which is current only on its render
        // thread.
        imageView.queueEvent(() -> {
            int width = photo.getWidth();
            int height = photo.getHeight();
            // Sized to the photo in both roles, so the output pixels match the photo one to one.
            RenderContext context = new RenderContext(width, height, width, height);
            // A second texture of the same photo for this pass; it is deleted once the pixels are
            // read.
            int texture = TextureLoader.loadTexture(photo, -1);
            renderOperators(context, texture);
            // The finished image is left in the input texture, so that texture is bound as the
            // framebuffer glReadPixels reads from.
            context.bindFramebuffer(context.getInputTextureId());
            // Four bytes per RGBA pixel, e.g. 1080 x 1920 needs 8,294,400 bytes.
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            // Released right after the read, so this pass's GL objects don't outlive it.
            context.release();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pixels);
            // GL's rows run bottom-up.
            Matrix flip = new Matrix();
            flip.preScale(1f, -1f);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // Quality 100; the bitmap work and the file write still run on the GL thread, so
                // on-screen frames wait until they finish.
                result.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (IOException e) {
                Log.e("EditImageActivity", "save failed", e);
                // The button comes back so the user can try again; the screen stays open.
                runOnUiThread(() -> findViewById(R.id.btn_edit_save).setEnabled(true));
                return;
            }
            // Setting the result and finishing are done on the main thread.
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra("path", out.getAbsolutePath());
                data.putExtra("mImagePosition", imagePosition);
                setResult(RESULT_OK, data);
                finish();
            });
        });
    }
}
