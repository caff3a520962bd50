package com.mellemex.glitchvideoeditor.imageeditor;

/**
 * The editor screen hears from its panels here.
 */
public interface PanelCallback {

    /**
     * The panel was applied (cancel false) or cancelled, and has left its container.
     */
    void onPanelClosed(BaseEditPanel panel, boolean cancel);
}
