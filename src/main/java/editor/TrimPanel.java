package editor;

import android.app.Activity;
import android.graphics.Color;

/** The trim panel: the timeline's yellow handles do the trimming; this tells how. */
public class TrimPanel {
    public static void show(Activity activity) {
        PanelHost.addChip(PanelHost.showRow(activity), "Drag the yellow handles on the timeline to trim", Color.TRANSPARENT);
    }
}
