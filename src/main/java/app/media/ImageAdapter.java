/*
 * Shows a list of AlbumItem entries as a grid of square thumbnails in a RecyclerView, loading each
 * image with Glide. A tap is reported through an optional listener, which receives the item's
 * path. Cells are sized from the screen width at bind time, so the context passed in must be an
 * Activity.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private List<AlbumItem> items;
    private OnItemClickListener listener;
    Context context;

    public interface OnItemClickListener{
        void onItemClick(String path);
    }

    public ImageAdapter(List<AlbumItem> items,Context context){
        this.items = items;
        this.context =context;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        final AlbumItem albumItem = items.get(position);

        // Cell side is a quarter of the screen width minus 20 pixels: a 1080-pixel-wide display
        // gives 1080/4 - 20 = 250, applied to both the width and the height of the container. The
        // cast fails if context is not an Activity.
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.widthPixels/4 - 20;
         holder.container.getLayoutParams().width = height;
         holder.container.getLayoutParams().height = height;
        // Glide shows load_image while loading and no_image_error if the path cannot be loaded.
        Glide.with(context).load((albumItem.path))
                .placeholder(R.drawable.load_image)
                .error(R.drawable.no_image_error)
                .into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called. The listener is
                // read at tap time, so setting it after binding still works.
                if(listener != null){
                    Log.e("abc", "onClick: "+albumItem.path);
                    listener.onItemClick(albumItem.path);
                }
            }
        });

    }



    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_item_images, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout container;
        public ImageViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivAlbumThumb);
            container = view.findViewById(R.id.main);
        }
    }
}
