/*
 * Lists filters by name for a horizontal picker, highlights the one picked and reports each pick
 * to the listener, including a reset to the first entry.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;

import java.util.List;

import model.Filter2;

/**
 * The filters by name, one selected.
 */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder> {
    private Context context;
    private List<Filter2> filters;
    private OnFilterSelectedListener listener;
    /**
     * Position of the highlighted entry; it is 0, the first entry, until a tap or a reset.
     */
    private int selected = 0;

    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter2 filter);
    }

    public FilterListAdapter(Context context, List<Filter2> filters, OnFilterSelectedListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    /**
     * Goes back to the first entry (no filter) and reports it.
     */
    public void resetSelection() {
        // Reports the first filter to the listener even if it was already selected; an empty list
        // throws here.
        select(0);
    }

    private void select(int position) {
        selected = position;
        // Redraws every row, since both the old and the new highlight change.
        notifyDataSetChanged();
        // Called on every tap, even when the tapped entry is already selected.
        listener.onFilterSelected(filters.get(position));
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.nameView.setText(filters.get(position).name);
        // The selected row gets the purple outline; the rest get plain white corners.
        holder.nameView.setBackgroundResource(position == selected ? R.drawable.bgpurplestroke : R.drawable.bg_white_corner);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_filter_item_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 (NO_POSITION) while a row is being removed or laid out
            // again; such taps are ignored.
            if (getAdapterPosition() >= 0) {
                select(getAdapterPosition());
            }
        }
    }
}
