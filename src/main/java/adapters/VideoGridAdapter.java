/*
 * Lists the user's created videos in a RecyclerView, each row showing the video's name and a Glide
 * thumbnail loaded from its path. A tap on the row or on the share icon both reach the listener's
 * share callback with the path. The more button passes the item, the tapped view and the row's
 * current position. The list is read on every bind and count, so the caller's later changes show
 * once the adapter is notified.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;

import java.util.ArrayList;

import models.VideoActionListener;
import models.VideoItem;

/**
 * Rows of "my creations": a thumbnail, the file name, a share button and a more button. Taps go
 * to the listener; the host shows and hides the popup overlay and the empty view itself.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<Object> videos;
    private final VideoActionListener listener;

    public VideoGridAdapter(Activity activity, ArrayList<Object> videos, VideoActionListener listener, LinearLayout popupContainer, RelativeLayout emptyView) {
        this.activity = activity;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_created_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The list holds Object, so each entry is cast here, and any element that is not a
        // VideoItem throws a ClassCastException when its row is bound.
        final VideoItem video = (VideoItem) videos.get(position);
        holder.name.setText(video.getName());
        Glide.with(activity).load(video.getPath()).into(holder.thumbnail);
        // One listener instance serves both the whole row and the share icon, so each row's two
        // tap targets behave identically.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(video.getPath(), v);
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.share.setOnClickListener(open);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position at tap time, so earlier removals are accounted for.
                listener.onVideoMenuClick(video, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * The four views are looked up once per inflated row, so each rebind only sets text, image and
     * listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail, share, more;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.video_thumbnail);
            name = view.findViewById(R.id.video_name);
            share = view.findViewById(R.id.video_share);
            more = view.findViewById(R.id.video_more);
        }
    }
}
