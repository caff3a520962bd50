/*
 * Shows a full-screen progress dialog that cannot be cancelled while media is saved, and lets the
 * caller update the percentage. The static show factory stores the media type before calling
 * Dialog.show, which runs onCreate. onCreate reads that type to pick the texts and looks up the
 * views, so setProgress works only after onCreate has run.
 */
package app.songs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mellemex.glitchvideoeditor.R;

import java.util.Locale;

public class OutputDialog extends Dialog {

    /**
     * Static so that onCreate can read the type given to show; every show call overwrites it for
     * all instances.
     */
    private static String mediaType;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView titleText;
    private TextView descText;

    private OutputDialog(@NonNull Context context) {
        super(context, R.style.full_screen_dialog);
    }

    public static OutputDialog show(Context context, String type) {
        mediaType = type;
        OutputDialog outputDialog = new OutputDialog(context);
        outputDialog.setCancelable(false);
        outputDialog.show();

        Log.e("OutputDialog", "start: sssssssssssssssssssssssssssss");

        Activity activity = (Activity) context;

        return outputDialog;
    }

    public void setProgress(float progress) {

        // Takes a fraction: 0.456 becomes 45.6, which shows as "45.6%" and sets the bar to 45.
        progress = progress * 100;

        // At 100 or more nothing is updated, so the display keeps its last value below 100.
        if (progress < 100) {
            progressText.setText(String.format(Locale.getDefault(), "%.1f%%", progress));
            Log.e("OutputDialog", "setProgress: " + progress);
            progressBar.setProgress((int) progress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_output);
        progressText = findViewById(R.id.tv_progress);

        titleText = findViewById(R.id.txttitle);
        descText = findViewById(R.id.txtdesc);
        // matches needs the whole string to equal "video"; other types keep the layout's own
        // texts.
        if (mediaType.matches("video")) {
            titleText.setText("Saving Video");
            descText.setText("Sit back relax your video is getting ready.");
        }

        progressBar = findViewById(R.id.progressbar);
    }
}
