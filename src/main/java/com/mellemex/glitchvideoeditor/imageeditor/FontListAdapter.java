/*
 * Binds a list of Font models to rows that preview "abc" in that font beside its name, and
 * highlights the font whose selected flag is set. A row tap clears the flag on every font, sets it
 * on the tapped one, rebinds all rows and reports the index to the listener. The list is kept by
 * reference, so the flag changes are seen by whoever passed it in.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;

import java.io.File;
import java.util.List;

import model.Font;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {
    private List<Font> fonts;
    private OnFontSelectedListener listener;
    private Context context;

    public FontListAdapter(Context context, List<Font> fonts, OnFontSelectedListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        Font font = fonts.get(position);
        File filesPath = new File(context.getFilesDir(), "fonts");
        // A new Typeface is loaded from the fonts folder of the app's files on every bind.
        Typeface typeface = Typeface.createFromFile(new File(filesPath.getPath(), font.fileName));
        holder.showView.setTypeface(typeface);
        holder.showView.setText("abc");
        holder.nameView.setText(font.name);
        holder.nameView.setSelected(true);
        // Both branches set color and background, since recycled holders may carry the other
        // state.
        if (font.selected) {
            holder.showView.setTextColor(context.getResources().getColor(R.color.white));
            holder.showView.setBackgroundResource(R.drawable.bgpurplestroke);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.showView.setTextColor(context.getResources().getColor(R.color.color_text));
            holder.showView.setBackgroundResource(R.drawable.bg_white_corner);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_text));
        }
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.item_text_font, parent, false);
        return new FontViewHolder(mainView);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView showView, nameView;

        public FontViewHolder(View itemView) {
            super(itemView);
            showView = itemView.findViewById(R.id.tv_font_show);
            nameView = itemView.findViewById(R.id.tv_font_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // getAdapterPosition returns -1 when the row is being removed or the layout is
            // pending, so such taps are ignored.
            if (index >= 0) {
                for (Font font : fonts) {
                    font.selected = false;
                }
                fonts.get(index).selected = true;
                // A full refresh rebinds the row that lost its highlight as well as the new one.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFontSelected(index);
                }
            }
        }
    }

    public interface OnFontSelectedListener {
        void onFontSelected(int index);
    }
}
