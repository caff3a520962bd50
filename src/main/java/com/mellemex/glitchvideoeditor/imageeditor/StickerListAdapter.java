/*
 * Wraps each Sticker in a private StickerItem that holds the selection flag, so neither the input
 * list nor its Sticker objects are changed. Binding decodes the sticker image from the app's files
 * directory and hands the bitmap to Glide, and the selected row gets the purple-stroke background.
 * Tapping an icon marks only that item selected, passes its Sticker to the listener, then rebinds
 * every row.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.Sticker;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerViewHolder> {
    private Context context;
    private List<StickerItem> stickers;
    private OnStickerSelectedListener listener;

    public StickerListAdapter(Context context, List<Sticker> stickers, OnStickerSelectedListener listener) {
        this.context = context;
        initStickers(stickers);
        this.listener = listener;

    }

    /**
     * The wrapper list is built once, so later changes to the caller's list do not reach the
     * adapter.
     */
    private void initStickers(List<Sticker> stickers) {
        this.stickers = new ArrayList<>();
        for (Sticker sticker : stickers) {
            this.stickers.add(new StickerItem(sticker));
        }
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        StickerItem item = stickers.get(position);
        File filesPath = context.getFilesDir();
        // The file is read straight from the files directory root; BitmapFactory returns null if
        // it cannot decode it.
        Bitmap stickerBitmap = BitmapFactory.decodeFile(new File(filesPath.getAbsolutePath(), item.sticker.fileName).getAbsolutePath());
        Glide.with(context).load(stickerBitmap).into(holder.iconView);
        // Both backgrounds are set explicitly because recycled holders may still show the other
        // one.
        if (item.selected) {
            holder.itemView.setBackgroundResource(R.drawable.bgpurplestroke);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_white_corner);
        }
    }


    @Override
    public int getItemCount() {
        Log.e("StickerListAdapter", "getItemCount: 1 " + stickers.size());
        return stickers.size();
    }

    private class StickerItem {
        public Sticker sticker;
        public boolean selected;

        public StickerItem(Sticker sticker) {
            this.sticker = sticker;
        }
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_sticker_icon);
            // Only the icon listens for clicks, so taps elsewhere in the row select nothing.
            iconView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // A position of -1 means the row is no longer bound, so the tap is dropped.
            if (index >= 0) {
                for (StickerItem item : stickers) {
                    item.selected = false;
                }
                stickers.get(index).selected = true;
                if (listener != null) {
                    listener.onStickerSelected(stickers.get(index).sticker);
                }
                // The listener runs before the refresh, and the refresh rebinds both the old and
                // new highlighted rows.
                notifyDataSetChanged();
            }
        }
    }

    public interface OnStickerSelectedListener {
        void onStickerSelected(Sticker sticker);
    }
}
