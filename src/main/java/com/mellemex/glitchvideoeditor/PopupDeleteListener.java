/*
 * Holds the activity, popup, host activity, video and row index captured when a row's popup was
 * built. On click it closes the popup and shows a full-screen delete confirmation dialog. The
 * dialog's confirm button gets a DeleteConfirmListener that reads these fields, while cancel only
 * closes the dialog.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import models.VideoItem;

class PopupDeleteListener implements View.OnClickListener {
    final CreatedVideoActivity activity;
    final PopupWindow popupWindow;
    final Activity hostActivity;
    final VideoItem video;
    /**
     * The row index is fixed when the popup is built and is later used to remove the entry from
     * the activity's videos list.
     */
    final int position;

    PopupDeleteListener(CreatedVideoActivity activity, PopupWindow popupWindow, Activity hostActivity, VideoItem video, int position) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.hostActivity = hostActivity;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        Dialog dialog = new Dialog(hostActivity, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.dialog_delete_confirm);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new DeleteConfirmListener(this, dialog));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
