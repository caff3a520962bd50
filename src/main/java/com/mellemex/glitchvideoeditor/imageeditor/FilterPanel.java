/*
 * Shows a horizontal list of filters read from a JSON asset and turns the chosen one into one
 * texture overlay operator registered with the app-wide AppContext. Picking an entry loads its
 * texture from assets, builds the operator the first time and reuses it later, adding it on first
 * use and updating it after that; the first entry removes it instead. The seek bar sets the
 * operator's alpha, and the apply and cancel buttons both go through commitEffects, where cancel
 * also removes the operator.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.utils.AssetReader;

import core.AppContext;
import image.operator.TextureOverlayOperator;
import model.Filter2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FilterPanel extends BaseEditPanel implements FilterListAdapter.OnFilterSelectedListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private List<Filter2> filters;
    private FilterListAdapter filterAdapter;
    /**
     * Field initializers run after the super constructor returns, so this inflation relies on
     * context and container already being set by the base class.
     */
    private View panelView = LayoutInflater.from(context).inflate(R.layout.filter_edit_panel, container, false);
    private SeekBar seekBar;
    private TextureOverlayOperator currentFilter;
    private Filter2 selectedFilter;
    private TextView nameView;
    private TextView valueView;

    /**
     * True from addOperator until removeOperator; it decides whether a new selection adds the
     * operator or updates the one already registered.
     */
    private boolean filterApplied;


    public FilterPanel(Context context, PanelCallback callback) {
        super(context, callback, 0);
        RecyclerView rcv_filters = panelView.findViewById(R.id.rcv_filter_list);
        rcv_filters.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        loadFilters();
        filterAdapter = new FilterListAdapter(context, filters, this);
        rcv_filters.setAdapter(filterAdapter);

        seekBar = panelView.findViewById(R.id.sb_adjust_filter);
        seekBar.setOnSeekBarChangeListener(this);

        panelView.findViewById(R.id.iv_apply).setOnClickListener(this);
        panelView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        nameView = panelView.findViewById(R.id.tv_filter_name);
        // Nothing is selected yet when the panel is built, so the first entry is shown with the
        // seek bar off; the filter list must hold at least one entry or get(0) throws.
        if (selectedFilter == null) {
            selectedFilter = filters.get(0);
            seekBar.setEnabled(false);
        }
        nameView.setText(selectedFilter.name);

        valueView = panelView.findViewById(R.id.tv_adjust_value);
    }


    private void loadFilters() {
        filters = AssetReader.readAssetList(context, "filters/filters.json", Filter2.class);
    }

    @Override
    public void onFilterSelected(Filter2 filter) {
        // Compared by reference, so tapping the entry that is already selected changes nothing.
        if (selectedFilter == filter) {
            return;
        }
        if (filters.indexOf(filter) != 0) {
            seekBar.setEnabled(true);
        } else seekBar.setEnabled(false);
        selectedFilter = filter;
        nameView.setText(selectedFilter.name);
        valueView.setText(String.valueOf(this.selectedFilter.values[0]));
        // Truncates to int: with a max of 100 and values[0] of 0.35, progress becomes 35. Because
        // this call is not from the user, onProgressChanged skips it.
        seekBar.setProgress((int) (seekBar.getMax() * this.selectedFilter.values[0]));
        // the first entry applies no filter
        if (filters.indexOf(selectedFilter) == 0) {
            seekBar.setEnabled(false);
            AppContext.getInstance().removeOperator(0, currentFilter, true);
            filterApplied = false;
        } else {
            // The first real selection builds the operator. Later ones swap its texture and alpha
            // in place, so AppContext only ever holds this one instance.
            if (currentFilter == null) {
                try (InputStream in = context.getAssets().open(this.selectedFilter.texturePath)) {
                    currentFilter = new TextureOverlayOperator.Builder().withAlpha(this.selectedFilter.values[0]).withTexture(BitmapFactory.decodeStream(in)).getInstance();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed asset read the method returns before registering anything,
                    // though the name, value and seek bar already show the new entry.
                    return;
                }
            } else {
                try (InputStream in = context.getAssets().open(this.selectedFilter.texturePath)) {
                    currentFilter.setTexture(BitmapFactory.decodeStream(in));
                    currentFilter.setAlpha(this.selectedFilter.values[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (filterApplied) {
                AppContext.getInstance().updateOperator(0, currentFilter, true);
            } else {
                filterApplied = true;
                AppContext.getInstance().addOperator(0, currentFilter, true);
            }

        }
    }

    @Override
    public void commitEffects(boolean cancel) {
        super.commitEffects(cancel);
        // Cancel drops the filter and asks the adapter to reset its selection.
        if (cancel) {
            // Only an existing operator is removed; clearing filterApplied makes the next
            // selection add it again rather than update it.
            if (currentFilter != null) {
                filterApplied = false;
                AppContext.getInstance().removeOperator(0, currentFilter, true);
                filterAdapter.resetSelection();
            }
        }
    }

    @Override
    public void attachPanel(ViewGroup parent, int canvasWidth, int canvasHeight) {
        super.attachPanel(parent, canvasWidth, canvasHeight);
        // The inflated panel goes into the container only after the base class has attached.
        this.container.addView(panelView);
    }

    @Override
    public void onMotionEvent(MotionEvent event) {

    }

    @Override
    public void onClick(View v) {
        // Apply closes the panel and leaves the filter in place. Cancel closes it and removes the
        // filter.
        switch (v.getId()) {
            case R.id.iv_apply:
                commitEffects(false);
                break;
            case R.id.iv_cancel:
                commitEffects(true);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user reach the operator; programmatic setProgress calls are ignored
        // here.
        if (fromUser && selectedFilter != null) {
            // The 1f forces float division: progress 30 of max 100 gives alpha 0.3, where integer
            // division would give 0.
            currentFilter.setAlpha(1f * progress / seekBar.getMax());
            AppContext.getInstance().updateOperator(0, currentFilter, true);
            valueView.setText(String.valueOf(1.f * progress / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
