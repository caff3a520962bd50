package com.mellemex.glitchvideoeditor.glitchmodule;

/** How the preview view sizes itself to the video; RESIZE_NONE: the screen sizes it (resizePreview). */
public enum ScaleMode {
    RESIZE_NONE
}
