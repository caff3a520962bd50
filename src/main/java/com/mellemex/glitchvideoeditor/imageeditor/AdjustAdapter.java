/*
 * Shows a fixed list of adjustment tools in a RecyclerView, each row an icon and a name, and keeps
 * at most one of them marked as selected. The constructor builds the list once. A row click clears
 * every item's selected flag, sets it on the clicked item, redraws all rows and then passes that
 * item to the listener. onBindViewHolder reads those shared flags to tint the chosen row white and
 * every other row in the normal text colour.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {
    private Context context;
    private List<AdjustItem> items;
    private AdjustSelectListener listener;

    public interface AdjustSelectListener {
        void onAdjustSelected(AdjustItem adjustItem);
    }

    /**
     * The selected flag is mutable state shared between the click handler, which writes it, and
     * onBindViewHolder, which reads it. No item starts selected.
     */
    public static class AdjustItem {
        public int iconRes;
        public boolean selected;
        public int type;
        public int nameRes;

        public AdjustItem(int type, int iconRes, int nameRes) {
            this.type = type;
            this.iconRes = iconRes;
            this.nameRes=nameRes;
        }

    }

    /**
     * initItems runs before the listener is stored. The listener may be null, because onClick
     * checks it before calling it.
     */
    public AdjustAdapter(Context context,AdjustSelectListener listener) {
        this.context = context;
        initItems();
        this.listener=listener;
    }

    private void initItems() {
        items =new ArrayList<>();
        // Fourteen items, whose type values cover 0 to 13 once each, so every type is unique.
        items.add(new AdjustItem(0,R.drawable.ic_brightness,R.string.edit_adjust_brightness));
        // Types are not in list order: 12 and 2 sit after 0, so a row's position never equals its
        // type. Consumers must switch on item.type, never on position.
        items.add(new AdjustItem(12,R.drawable.ic_exposure,R.string.edit_adjust_exposure));
        items.add(new AdjustItem(2,R.drawable.ic_gamma,R.string.edit_adjust_gamma));
        items.add(new AdjustItem(1,R.drawable.ic_contrast,R.string.edit_adjust_contrast));
        items.add(new AdjustItem(13,R.drawable.ic_saturation,R.string.edit_adjust_saturation));
        items.add(new AdjustItem(9,R.drawable.ic_sharpen,R.string.edit_adjust_sharpen));
        items.add(new AdjustItem(4,R.drawable.ic_vignetting,R.string.edit_adjust_dark_corner));
        items.add(new AdjustItem(7,R.drawable.ic_shadow,R.string.edit_adjust_shadow));
        items.add(new AdjustItem(8,R.drawable.btn_adjust_highlight,R.string.edit_adjust_highlight));
        items.add(new AdjustItem(3,R.drawable.ic_temperature,R.string.edit_adjust_color_temp));
        items.add(new AdjustItem(5,R.drawable.ic_ton,R.string.edit_adjust_tone));
        items.add(new AdjustItem(6,R.drawable.noise_reduction,R.string.edit_adjust_denoise));
        items.add(new AdjustItem(10,R.drawable.ic_rgb,R.string.edit_adjust_curve));
        items.add(new AdjustItem(11,R.drawable.ic_color_balance,R.string.edit_adjust_color_balance));
    }

    public class AdjustViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView name;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, not just the icon or the text.
            itemView.setOnClickListener(this);
            icon = itemView.findViewById(R.id.iv_adjust_icon);
            name = itemView.findViewById(R.id.tv_adjust_name);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while the holder is unbound or its row
            // is being removed. The check ignores such clicks instead of indexing the list with
            // -1.
            int position = getAdapterPosition();
            if (position >= 0){
                // single selection: clear all, then mark the clicked item
                for (AdjustItem item : items) {
                    item.selected=false;
                }
                items.get(position).selected=true;
                // Every row is rebound, not only the clicked one, so the row that was selected
                // before also gets redrawn and loses its white tint.
                notifyDataSetChanged();
                if (listener!=null){
                    // The listener runs after the flags are updated, so it sees the new selection.
                    listener.onAdjustSelected(items.get(position));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AdjustViewHolder holder, int position) {
        AdjustItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.name.setText(item.nameRes);

        // Both branches set the text colour and the icon filter. This matters because recycled
        // holders keep the colours of the row they last showed.
        if (item.selected){
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        }else {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_text));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.color_text), PorterDuff.Mode.MULTIPLY);
        }
    }

    @NonNull
    @Override
    public AdjustViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_adjust_value, parent, false);
        return new AdjustViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
