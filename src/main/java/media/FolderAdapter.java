/*
 * Binds a list of AlbumItem to item_folder rows of a RecyclerView, loading each cover with Glide
 * and showing the album name. The adapter keeps the selected position itself; a tap rebinds the
 * old and new rows and then reports the position to the listener if one is set. Rows outside the
 * selection are dimmed only when markSelection is true.
 */
package media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;

import java.util.ArrayList;

import app.media.AlbumItem;

/**
 * The galleries' album strip: each album's cover (AlbumItem.path, its first photo or video) and
 * name. A tap reports the album's position; with markSelection the tapped album is shown selected,
 * the first one to begin with.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }

    private final Activity activity;
    private final ArrayList<AlbumItem> folders;
    private final boolean markSelection;
    /**
     * Starts at 0, so the first album shows as selected before any tap; it is only read when
     * markSelection is true.
     */
    private int selected;
    private OnFolderClickListener listener;

    public FolderAdapter(Activity activity, ArrayList<AlbumItem> folders, boolean markSelection) {
        this.activity = activity;
        // The caller's list is kept as is, so later changes to it show only after a notify call.
        this.folders = folders;
        this.markSelection = markSelection;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        AlbumItem folder = folders.get(position);
        holder.name.setText(folder.name);
        // Glide shows load_image while the cover loads and no_image_error if the path cannot be
        // loaded.
        Glide.with(activity).load(folder.path)
                .placeholder(R.drawable.load_image)
                .error(R.drawable.no_image_error)
                .into(holder.thumbnail);
        // Selection and alpha are set on every bind because a recycled holder keeps the previous
        // album's values.
        boolean isSelected = markSelection && position == selected;
        holder.itemView.setSelected(isSelected);
        // on the children: the list's change animation resets the item view's own alpha to 1
        holder.thumbnail.setAlpha(markSelection && !isSelected ? 0.6f : 1f);
        holder.name.setAlpha(markSelection && !isSelected ? 0.6f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, which goes stale
                // after items are inserted or removed.
                int clicked = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or the data changed since layout, so
                // the tap is dropped rather than reporting a wrong album.
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                if (markSelection) {
                    // Rebinding the old and new rows redraws both against the updated selected
                    // value; tapping the selected album rebinds that one row twice.
                    notifyItemChanged(selected);
                    selected = clicked;
                    notifyItemChanged(clicked);
                }
                // The selection still moves when no listener is set.
                if (listener != null) {
                    listener.onFolderClick(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Holds the cover and name views, looked up once when a row is inflated.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        FolderViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivFolderThumb);
            name = view.findViewById(R.id.tvFolderName);
        }
    }
}
