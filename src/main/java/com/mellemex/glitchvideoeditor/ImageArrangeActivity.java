/*
 * Lets the user reorder and edit a set of chosen images in a three-column drag grid, then pick how
 * long each image shows and pass the ordered paths to the video generator. The "array" extra fills
 * the static imagePaths list, and setupAdapter copies it into imageItems as (id, path) pairs for
 * the grid. The done button copies the pairs' paths back into imagePaths in their current order,
 * then opens the timer dialog. Tapping a cell opens the image editor with request code 100, and
 * onActivityResult puts the returned path into that same cell.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.AdActivity;

import com.mellemex.glitchvideoeditor.imageeditor.EditImageActivity;
import com.mellemex.glitchvideoeditor.videomakermodule.VideoGenerateActivity;
import com.woxthebox.draglistview.DragListView;

import listeners.OnImageClickListener;

import java.util.ArrayList;

import adapters.ImageItemAdapter;

public class ImageArrangeActivity extends AdActivity   {
    Activity activity;
    /**
     * Static, so one list is shared by every instance of this screen; onCreate replaces it with
     * the intent's list and the done button rebuilds it from imageItems.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Backing list of the grid. Each pair's first value is the path's index when setupAdapter ran
     * and serves as the item id; the second is the image path. The done button reads the paths in
     * this list's current order.
     */
    ArrayList<Pair<Long, String>> imageItems = new ArrayList<>();
    private ImageItemAdapter adapter;
    DragListView dragList;
    ImageView backButton,doneButton;
    private int imagePosition;
    /**
     * Measured on the elapsedRealtime clock, which keeps counting during sleep and ignores
     * wall-clock changes.
     */
    private long lastClickTime;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyWindowColors(this);
        setContentView(R.layout.activity_image_arrange);
        activity=this;
        Intent intent=getIntent();
        imagePaths.clear();
        // The cast needs the sender to have stored an ArrayList<String> under "array";
        // setupAdapter iterates this list.
        imagePaths= (ArrayList<String>) intent.getSerializableExtra("array");
        backButton =  findViewById(R.id.back);
        doneButton=findViewById(R.id.done);
        TextView titleView=findViewById(R.id.title);

        dragList = findViewById(R.id.list);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {

                // Ignore repeated taps within 200 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 200) {
                    return;
                }
                ImageArrangeActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // Rebuilding from imageItems carries drags and edits made in the grid into the
                // order that buildVideoIntent sends.
                imagePaths.clear();
                for (int i = 0; i < imageItems.size(); i++)
                    imagePaths.add(imageItems.get(i).second);
                // A new full-screen dialog is built on each accepted tap.
                Dialog dialog = new Dialog(ImageArrangeActivity.this, R.style.full_screen_dialog);
                dialog.setContentView(R.layout.selecttimer);
                timerDoneView = dialog.findViewById(R.id.btndone1);
                timerDoneView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.cancel();
                        // The intent is built at this tap, so it carries the imagePaths and
                        // timerSeconds current at that moment.
                        showAdThenStartActivity(buildVideoIntent());
                    }
                });
                Spinner spinner = dialog.findViewById(R.id.spinner);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ImageArrangeActivity.this, R.array.timeer, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Spinner position maps to seconds: position 0 gives 2 seconds and
                        // position 3 gives 5.
                        ImageArrangeActivity.this.timerSeconds = position + 2;
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                dialog.show();


            }
        });

        init();
         // Must run after imagePaths is set from the intent, because the grid items are built from
         // that list.
         setupAdapter();


    }
    private void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        RelativeLayout adContainer=findViewById(R.id.relative_small_native);
        showTopNativeAd(adContainer);

    }





    /**
     * Pairs each path with its starting index, so paths [a, b, c] become (0,a), (1,b), (2,c). It
     * then binds them to a three-column grid with horizontal dragging on, so cells can move
     * between columns as well as rows.
     */
    private void setupAdapter() {
        imageItems.clear();
        for (int i = 0; i < imagePaths.size(); i++) {
            imageItems.add(new Pair<>((long) i, imagePaths.get(i)));
        }
        this.dragList.setLayoutManager(new GridLayoutManager(this.activity, 3));
        this.adapter = new ImageItemAdapter(this.activity, imageItems, R.layout.images_adapter, R.id.mainLay, true, new OnImageClickListener() {
            // Sends the clicked cell's current path and index to the editor; onActivityResult
            // reads an index back from the result to know which cell to replace.
            public void onItemClick(int position) {
                Intent intent = new Intent(ImageArrangeActivity.this, EditImageActivity.class);
                intent.putExtra("imagepath", imageItems.get(position).second);
                intent.putExtra("imageposi", position);
                showAdThenStartActivityForResult(intent, 100);
            }
        });
        dragList.setAdapter(adapter, false);
        dragList.setCanDragHorizontally(true);
    }

    /**
     * On API 21 and above, paints the status bar black and the navigation bar in the app colour;
     * older versions keep the system defaults.
     */
    private void applyWindowColors(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }
    private TextView timerDoneView;
    /**
     * Seconds each image is shown. buildVideoIntent multiplies it by 1000, so 3 gives a "timer"
     * extra of 3000 ms.
     */
    private int timerSeconds;


    private Intent buildVideoIntent() {
        Intent intent = new Intent(this, VideoGenerateActivity.class);
        intent.putExtra("array", imagePaths);
        intent.putExtra("timer", timerSeconds * 1000);
        Log.e("logtest", "onClick: " + timerSeconds * 1000);
        return intent;
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits leave the list unchanged.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The index defaults to 0 when the extra is absent, and it must still be a valid index
            // into imageItems.
            imagePosition = data.getIntExtra("mImagePosition", 0);
            String editedPath = data.getStringExtra("path");

            // The edited image keeps the cell's id, which stays unique after drags.
            Pair<Long, String> pair = new Pair<>(imageItems.get(imagePosition).first, editedPath);
            imageItems.set(imagePosition, pair);

            // A full refresh makes the cell redraw with the edited image.
            this.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
