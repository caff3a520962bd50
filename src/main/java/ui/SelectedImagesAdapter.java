/*
 * Shows each path of the caller's list as a cell whose image Glide loads, and reports remove taps
 * by position to the listener. The adapter holds the caller's list itself, not a copy, so changes
 * made to that list show up in getItemCount and in later binds.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;

import java.util.ArrayList;

/**
 * The strip of chosen photos under the gallery grid; a cell's remove button hands its position to
 * the OnRemoveListener, which takes the photo out of the list.
 */
public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedViewHolder> {
    private final Context context;
    private final ArrayList<String> paths;
    private final OnRemoveListener listener;

    public SelectedImagesAdapter(Context context, ArrayList<String> paths, OnRemoveListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedViewHolder holder, int position) {
        Glide.with(context).load(paths.get(position)).into(holder.image);
        // The click listener is set again on every bind and replaces the one from the cell's
        // previous item, so a recycled cell never reports an old item.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the tap happens, not taken from the
                // bind, because earlier removals shift later items. NO_POSITION, which is given
                // while the holder's place is unknown, is skipped.
                int removed = holder.getAdapterPosition();
                if (removed != RecyclerView.NO_POSITION) {
                    listener.onRemove(removed);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView remove;

        SelectedViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivSelectedImage);
            remove = view.findViewById(R.id.ivRemove);
        }
    }
}
