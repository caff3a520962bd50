/*
 * Builds the editor's panels: showRow clears R.id.panelContainer and installs a horizontally
 * scrolling LinearLayout, and addChip appends rounded TextView labels to that row. Callers call
 * showRow first and add chips to the row it returns; the next showRow throws the previous panel
 * away.
 */
package editor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellemex.glitchvideoeditor.R;

/** Shows one editor panel at a time in the screen's panel container (R.id.panelContainer). */
public class PanelHost {
    /** Empties the container and gives it a new horizontally scrolling row. */
    public static LinearLayout showRow(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.panelContainer);
        // Clearing the old views keeps a single panel on screen; without it rows would pile up in
        // the container.
        container.removeAllViews();
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // A HorizontalScrollView takes one child, so chips go into the inner row, which may grow
        // wider than the screen and then scrolls.
        scroll.addView(row);
        container.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    /** Adds a rounded label of the given colour to the row. */
    public static TextView addChip(LinearLayout row, String text, int color) {
        // Sizes are in dp scaled by density: at density 2 the 14 dp side padding becomes 28 px.
        float dp = row.getResources().getDisplayMetrics().density;
        TextView chip = new TextView(row.getContext());
        chip.setText(text);
        chip.setTextColor(Color.WHITE);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding((int) (14 * dp), (int) (10 * dp), (int) (14 * dp), (int) (10 * dp));
        // A new drawable for each chip, so each keeps its own colour.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(8 * dp);
        chip.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 4 dp on each side puts 8 dp between neighbouring chips.
        params.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
        row.addView(chip, params);
        return chip;
    }
}
