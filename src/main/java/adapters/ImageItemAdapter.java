/*
 * Shows a drag-and-drop grid of photos. Each cell's stable id is the pair's first value, and Glide
 * loads its image from the pair's second value. The grid library handles dragging through holders
 * built with the grab handle id and long-press flag kept on the adapter. A tap reaches the
 * listener as the holder's position at the moment of the tap.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import listeners.OnImageClickListener;

/**
 * The arrange grid's cells: a pair's first is the cell's unique id, its second the photo's path.
 * The list is used as given, so a drag reorders the caller's list; a tap reports the position.
 */
public class ImageItemAdapter extends DragItemAdapter<Pair<Long, String>, ImageItemAdapter.ImageViewHolder> {
    private final Activity activity;
    private final int layoutId;
    private final int grabHandleId;
    private final boolean dragOnLongPress;
    private final OnImageClickListener listener;

    public ImageItemAdapter(Activity activity, ArrayList<Pair<Long, String>> items, int layoutId, int grabHandleId,
                            boolean dragOnLongPress, OnImageClickListener listener) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.listener = listener;
        setItemList(items);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The drag adapter tracks a moving cell by this id rather than by its position, which
        // changes during a drag, so every pair needs a distinct first value.
        return mItemList.get(position).first;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The base bind runs first so the drag adapter's own per-holder setup still happens before
        // the photo is loaded.
        super.onBindViewHolder(holder, position);
        Glide.with(activity).load(mItemList.get(position).second).into(holder.image);
    }

    public class ImageViewHolder extends DragItemAdapter.ViewHolder {
        final ImageView image;

        ImageViewHolder(View view) {
            // grabHandleId and dragOnLongPress are fields of the outer adapter, which is why this
            // holder is an inner rather than a static class.
            super(view, grabHandleId, dragOnLongPress);
            image = view.findViewById(R.id.ivImage);
        }

        @Override
        public void onItemClicked(View view) {
            // getAdapterPosition reflects drags made since binding, and it can be
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
