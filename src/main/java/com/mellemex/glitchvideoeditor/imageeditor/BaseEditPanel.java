package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A tool panel of the editor screen: attached into a container under the image, it edits the
 * operators in AppContext and is closed by apply or cancel (commitEffects).
 */
public abstract class BaseEditPanel {
    protected Context context;
    protected ViewGroup container;
    private PanelCallback callback;

    /**
     * panelType tells the tools apart: 0 filter, 1 adjust.
     */
    public BaseEditPanel(Context context, PanelCallback callback, int panelType) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Shows the panel in parent; width and height are the image view's size.
     */
    public void attachPanel(ViewGroup parent, int width, int height) {
        container = parent;
    }

    /**
     * Touches on the image view while the panel is open.
     */
    public abstract void onMotionEvent(MotionEvent event);

    /**
     * Apply (cancel false) keeps the panel's operators; each panel removes its own on cancel.
     */
    public void commitEffects(boolean cancel) {
        if (container != null) {
            container.removeAllViews();
        }
        callback.onPanelClosed(this, cancel);
    }
}
