/*
 * Shows the colour filter panel as one dark grey chip per entry of NAMES in a fresh PanelHost row,
 * each reporting its index to the listener when tapped.
 */
package editor;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/** The colour filter panel; an index into NAMES is the glitch shader's filter index. */
public class FilterPicker {
    public static final String[] NAMES = {"None", "Mono", "Sepia", "Invert", "Cool", "Warm", "Fade", "Punch"};

    public static void show(Activity activity, final FilterListener listener) {
        LinearLayout row = PanelHost.showRow(activity);
        for (int i = 0; i < NAMES.length; i++) {
            // The click listener needs a final copy of i; since the position is what gets
            // reported, reordering NAMES changes which shader filter each chip picks.
            final int index = i;
            PanelHost.addChip(row, NAMES[i], Color.DKGRAY).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFilterSelected(index);
                }
            });
        }
    }
}
