/*
 * Drives the image editor's adjust panel, where a horizontal list picks one of fourteen adjustment
 * types and one or three seek bars tune that type's operator. Selecting a type in onAdjustSelected
 * stores it in selectedType and sets the bars from the stored operator, or from a default when
 * none exists yet. Dragging a bar reaches onProgressChanged, which creates the operator on first
 * use, registers it with AppContext, sets its value and pushes an update. Each operator field
 * doubles as the record of what was added, so commitEffects(true) removes exactly those operators
 * and clears the fields.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;

import core.AppContext;

import image.operator.AbstractOperator;
import image.operator.BrightnessOperator;
import image.operator.ContrastOperator;
import image.operator.ExposureOperator;
import image.operator.GammaOperator;
import image.operator.HighlightOperator;
import image.operator.HslOperator;
import image.operator.LevelOperator;
import image.operator.OpacityOperator;
import image.operator.RgbOperator;
import image.operator.SaturationOperator;
import image.operator.ShadowOperator;
import image.operator.SharpenOperator;
import image.operator.TiltShiftOperator;
import image.operator.VignetteOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图像的调整面板
 */
public class AdjustPanel extends BaseEditPanel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        AdjustAdapter.AdjustSelectListener {

    /**
     * Every operator field below stays null until the user first drags a bar for its type, and
     * null means it has not been added to AppContext; onAdjustSelected, onProgressChanged and
     * commitEffects all rely on this.
     */
    private BrightnessOperator brightnessEffect;//亮度效果

    private SaturationOperator saturationEffect;//饱和度效果

    private ContrastOperator contrastEffect;//对比度效果

    private GammaOperator gammaEffect;//伽马值效果

    /**
     * Used for type 3 through its temperature value, which spans -4 to 4.
     */
    private TiltShiftOperator tiltShiftEffect;//中心模糊效果

    private VignetteOperator vignetteEffect;//晕影效果

    /**
     * Type 5; the level spans 0 to 100.
     */
    private LevelOperator levelEffect;

    /**
     * Type 6; only its denoise value is set here, spanning 0 to 1.
     */
    private OpacityOperator opacityEffect;

    /**
     * Type 7; the shadow value spans -2 to 2 with 0 at the bar's middle.
     */
    private ShadowOperator shadowEffect;

    /**
     * Type 8; same -2 to 2 range and mapping as the shadow.
     */
    private HighlightOperator highlightEffect;

    /**
     * Type 9; sharpness spans 0 to 100.
     */
    private SharpenOperator sharpenEffect;

    /**
     * Type 10; red, green and blue each span 0 to 1, one per bar.
     */
    private RgbOperator rgbEffect;

    /**
     * Type 11; hue, saturation and lightness each span 0 to 1, one per bar.
     */
    private HslOperator hslEffect;

    /**
     * Type 12; exposure spans -2 to 2 with 0 at the bar's middle.
     */
    private ExposureOperator exposureEffect;//曝光效果

    /**
     * Holds the type of the last selected list item; both switches in this class key on it, and it
     * stays -1 until the first selection.
     */
    private int selectedType = -1; //选择的调整的id

    /**
     * Inflated once in the constructor and reused for every selection; all views below are found
     * inside it.
     */
    private View panelView;

    private TextView name1View,value1View;

    private TextView name2View,value2View;

    private TextView name3View,value3View;

    /**
     * bar1 serves every type; bar2 and bar3 are shown only for the three-channel types 10 and 11.
     */
    private SeekBar bar1,bar2,bar3;

    /**
     * Builds the whole view tree up front but leaves the parameter area and all bars hidden until
     * a type is picked.
     */
    public AdjustPanel(Context context, PanelCallback panelCallback) {
        super(context, panelCallback, 1);
        // Inflated without attaching to container; the view is added later in attachPanel.
        panelView = LayoutInflater.from(context).inflate(R.layout.edit_panel_adjust, container, false);
        name1View = panelView.findViewById(R.id.tv_adjust_name_1);
        value1View = panelView.findViewById(R.id.tv_adjust_value_1);
        name2View = panelView.findViewById(R.id.tv_adjust_name_2);
        value2View = panelView.findViewById(R.id.tv_adjust_value_2);
        name3View = panelView.findViewById(R.id.tv_adjust_name_3);
        value3View = panelView.findViewById(R.id.tv_adjust_value_3);
        bar1 = panelView.findViewById(R.id.sb_adjust_bar_1);
        bar1.setOnSeekBarChangeListener(this);
        // Hidden so no bar can be dragged before a type is chosen.
        bar1.setVisibility(View.GONE);
        bar2 = panelView.findViewById(R.id.sb_adjust_bar_2);
        bar2.setOnSeekBarChangeListener(this);
        bar2.setVisibility(View.GONE);
        bar3 = panelView.findViewById(R.id.sb_adjust_bar_3);
        bar3.setOnSeekBarChangeListener(this);
        bar3.setVisibility(View.GONE);
        panelView.findViewById(R.id.vw_control_params).setVisibility(View.GONE);
        RecyclerView rcv = panelView.findViewById(R.id.rcv_adjust_list);
        rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reports taps back through onAdjustSelected, since this panel is its
        // listener.
        rcv.setAdapter(new AdjustAdapter(context, this));
        // Cancel and apply both route through onClick to commitEffects.
        panelView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        panelView.findViewById(R.id.iv_apply).setOnClickListener(this);
    }

    /**
     * Touches on the image are ignored by this panel; all input comes from the list and the bars.
     */
    @Override
    public void onMotionEvent(MotionEvent event) {
    }

    /**
     * Reconfigures the parameter area for the chosen type and shows its current value, either from
     * the existing operator or from that type's default.
     */
    @Override
    public void onAdjustSelected(AdjustAdapter.AdjustItem item) {
        // Stored before anything else because later drags in onProgressChanged read it to know
        // which operator to change.
        selectedType = item.type;
        //显示调整参数
        panelView.findViewById(R.id.vw_control_params).setVisibility(View.VISIBLE);
        //显示调整参数1
        panelView.findViewById(R.id.vw_adjust_value_1).setVisibility(View.VISIBLE);
        //显示调整参数2
        panelView.findViewById(R.id.vw_adjust_value_2).setVisibility(View.GONE);
        //显示调整参数3
        panelView.findViewById(R.id.vw_adjust_value_3).setVisibility(View.GONE);
        //显示调整进度条
        bar1.setVisibility(View.VISIBLE);
        // The layout is first reset to one value row and one bar; only cases 10 and 11 reopen rows
        // and bars 2 and 3.
        bar2.setVisibility(View.GONE);
        bar3.setVisibility(View.GONE);
        // Single-value types keep the list item's name; cases 10 and 11 overwrite the names for
        // all three rows.
        name1View.setText(item.nameRes);
        // Each case shows the stored value and maps it back to a bar position with the inverse of
        // the formula in onProgressChanged. These setProgress calls report fromUser as false, so
        // they never create or change an operator.
        switch (selectedType) {
            case 0:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                // No operator yet: show 0 and put the bar at its middle, which is where
                // onProgressChanged yields 0.
                if(brightnessEffect == null){
                    value1View.setText(String.valueOf(0.0f));
                    bar1.setProgress(bar1.getMax()/2);
                }else {
                    value1View.setText(String.valueOf(brightnessEffect.getBrightness()));
                    // Inverse of progress to brightness; with max 100, brightness 0.5 gives 50 +
                    // 50 * 0.5 = 75.
                    bar1.setProgress((int) ((bar1.getMax() / 2) + (bar1.getMax() / 2f * brightnessEffect.getBrightness())));
                }
                break;
            case 12:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(exposureEffect == null){
                    value1View.setText(String.valueOf(0.0));
                    bar1.setProgress(bar1.getMax()/2);
                }else {
                    value1View.setText(String.valueOf(exposureEffect.getExposure()));
                    // Inverse of the exposure mapping; with max 100, exposure 1.0 gives (1 + 2) *
                    // 0.25 * 100 = 75.
                    bar1.setProgress((int) ((exposureEffect.getExposure() + 2) * 0.25f * bar1.getMax()));
                }
                break;
            case 13:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(saturationEffect == null){
                    value1View.setText(String.valueOf(1.0));
                    // Default saturation 1.0 sits at a quarter of the bar, since the bar spans 0
                    // to 4.
                    bar1.setProgress((int) (bar1.getMax() * 0.25f));
                }else {
                    value1View.setText(String.valueOf(saturationEffect.getSaturation()));
                    // With max 100, saturation 2.0 gives 100 * 0.25 * 2 = 50.
                    bar1.setProgress((int) (bar1.getMax() * 0.25f * saturationEffect.getSaturation()));
                }
                break;
            case 1:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(contrastEffect == null){
                    value1View.setText(String.valueOf(1.0f));
                    bar1.setProgress(bar1.getMax()/2);
                }else {
                    value1View.setText(String.valueOf(contrastEffect.getContrast()));
                    // Contrast spans 0 to 2, so 1.0 sits at the middle; with max 100, contrast 1.5
                    // gives 75.
                    bar1.setProgress((int) (bar1.getMax() * 0.5f * contrastEffect.getContrast()));
                }
                break;
            case 2:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(gammaEffect == null){
                    value1View.setText(String.valueOf(1.0f));
                    bar1.setProgress(bar1.getMax()/2);
                }else {
                    value1View.setText(String.valueOf(gammaEffect.getGamma()));
                    // Gamma uses the same 0 to 2 mapping as contrast, so the default 1.0 is the
                    // middle.
                    bar1.setProgress((int) (bar1.getMax() * 0.5f * gammaEffect.getGamma()));
                }
                break;
            case 3:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                // No operator yet: temperature 0 sits at the middle of the -4 to 4 span.
                if (tiltShiftEffect == null) {
                    value1View.setText(String.valueOf(0f));
                    bar1.setProgress(bar1.getMax()/2);
                } else {
                    value1View.setText(String.valueOf(tiltShiftEffect.getTemperature()));
                    // With max 100, temperature 2.0 gives 0.125 * (2 + 4) * 100 = 75.
                    bar1.setProgress((int) (bar1.getMax() * 0.125f * (tiltShiftEffect.getTemperature() + 4)));
                }
                break;
            case 4:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(vignetteEffect == null){
                    value1View.setText(String.valueOf(0.3f));
                    // Default inner radius 0.3 shown at 30 percent of the bar, matching progress /
                    // max.
                    bar1.setProgress((int) (bar1.getMax() * 0.3f));
                }else {
                    value1View.setText(String.valueOf(vignetteEffect.getInnerRadius()));
                    bar1.setProgress((int) (bar1.getMax() * vignetteEffect.getInnerRadius()));
                }
                break;
            case 5:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(levelEffect == null){
                    value1View.setText(String.valueOf(0));
                    bar1.setProgress(0);
                }else {
                    value1View.setText(String.valueOf(levelEffect.getLevel()));
                    // With max 100, level 40 gives 100 * 40 / 100 = 40.
                    bar1.setProgress((int) (bar1.getMax() * levelEffect.getLevel() / 100));
                }
                break;
            case 6:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(opacityEffect == null){
                    value1View.setText(String.valueOf(0));
                    bar1.setProgress(0);
                }else {
                    value1View.setText(String.valueOf(opacityEffect.getDenoise()));
                    // Progress is the denoise fraction times max; with max 100, 0.25 gives 25.
                    bar1.setProgress((int) (bar1.getMax() * opacityEffect.getDenoise()));
                }
                break;
            case 7:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(shadowEffect == null){
                    value1View.setText(String.valueOf(0d));
                    bar1.setProgress(bar1.getMax()/2);
                }else {
                    value1View.setText(String.valueOf(shadowEffect.getShadow()));
                    // With max 100, shadow -1.0 gives 100 * 0.25 * (-1 + 2) = 25.
                    bar1.setProgress((int) (bar1.getMax() * 0.25f * (shadowEffect.getShadow() + 2)));
                }
                break;
            case 8:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(highlightEffect == null){
                    value1View.setText(String.valueOf(0d));
                    bar1.setProgress(bar1.getMax()/2);
                }else {
                    value1View.setText(String.valueOf(highlightEffect.getHighlight()));
                    // Same inverse as shadow; highlight 1.0 with max 100 gives 75.
                    bar1.setProgress((int) (bar1.getMax() * 0.25f * (highlightEffect.getHighlight() + 2)));
                }
                break;
            case 9:
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                if(sharpenEffect == null){
                    value1View.setText(String.valueOf(5d));
                    // Default sharpness 5 shown at 5 percent of the bar, matching progress * 100 /
                    // max.
                    bar1.setProgress((int) (bar1.getMax() * 0.05f));
                }else {
                    value1View.setText(String.valueOf(sharpenEffect.getSharpness()));
                    // With max 100, sharpness 30 gives 100 * 30 / 100 = 30.
                    bar1.setProgress((int) (bar1.getMax() * sharpenEffect.getSharpness() / 100));
                }
                break;
            case 10:
                //显示调整参数1
                panelView.findViewById(R.id.vw_adjust_value_1).setVisibility(View.VISIBLE);
                //显示调整参数2
                panelView.findViewById(R.id.vw_adjust_value_2).setVisibility(View.VISIBLE);
                //显示调整参数3
                panelView.findViewById(R.id.vw_adjust_value_3).setVisibility(View.VISIBLE);
                // The three rows get channel names from resources in place of the item's name.
                name1View.setText(context.getResources().getText(R.string.edit_adjust_curve_red));
                name2View.setText(context.getResources().getText(R.string.edit_adjust_curve_green));
                name3View.setText(context.getResources().getText(R.string.edit_adjust_curve_blue));
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                bar2.setVisibility(View.VISIBLE);
                bar3.setVisibility(View.VISIBLE);
                if(rgbEffect == null){
                    value1View.setText(String.valueOf(1d));
                    value2View.setText(String.valueOf(1d));
                    value3View.setText(String.valueOf(1d));
                    // Without an operator, every channel shows 1 with its bar full.
                    bar1.setProgress(bar1.getMax());
                    bar2.setProgress(bar2.getMax());
                    bar3.setProgress(bar3.getMax());
                }else {
                    value1View.setText(String.valueOf(rgbEffect.getRed()));
                    value2View.setText(String.valueOf(rgbEffect.getGreen()));
                    value3View.setText(String.valueOf(rgbEffect.getBlue()));
                    // Each channel's 0 to 1 value is its fraction of the bar; with max 100, green
                    // 0.4 gives 40.
                    bar1.setProgress((int) (bar1.getMax() * rgbEffect.getRed()));
                    bar2.setProgress((int) (bar2.getMax() * rgbEffect.getGreen()));
                    bar3.setProgress((int) (bar3.getMax() * rgbEffect.getBlue()));
                }
                break;
            case 11:
                //显示调整参数1
                panelView.findViewById(R.id.vw_adjust_value_1).setVisibility(View.VISIBLE);
                //显示调整参数2
                panelView.findViewById(R.id.vw_adjust_value_2).setVisibility(View.VISIBLE);
                //显示调整参数3
                panelView.findViewById(R.id.vw_adjust_value_3).setVisibility(View.VISIBLE);
                name1View.setText(context.getResources().getText(R.string.edit_adjust_hue));
                name2View.setText(context.getResources().getText(R.string.edit_adjust_saturation));
                name3View.setText(context.getResources().getText(R.string.edit_adjust_lightness));
                //显示调整进度条
                bar1.setVisibility(View.VISIBLE);
                bar2.setVisibility(View.VISIBLE);
                bar3.setVisibility(View.VISIBLE);
                if(hslEffect == null){
                    value1View.setText(String.valueOf(0d));
                    value2View.setText(String.valueOf(0d));
                    value3View.setText(String.valueOf(0d));
                    // Without an operator, all three HSL values show 0 with the bars at the start.
                    bar1.setProgress(0);
                    bar2.setProgress(0);
                    bar3.setProgress(0);
                }else {
                    value1View.setText(String.valueOf(hslEffect.getHue()));
                    value2View.setText(String.valueOf(hslEffect.getSaturation()));
                    value3View.setText(String.valueOf(hslEffect.getLightness()));
                    // Same fraction mapping as RGB; with max 100, lightness 0.6 gives 60.
                    bar1.setProgress((int) (bar1.getMax() * hslEffect.getHue()));
                    bar2.setProgress((int) (bar2.getMax() * hslEffect.getSaturation()));
                    bar3.setProgress((int) (bar3.getMax() * hslEffect.getLightness()));
                }
                break;
            // Unknown types hide all values and bars. selectedType still keeps the type, and
            // onProgressChanged has no case for it, so nothing is applied.
            default:
                // Clears the first value text so no stale number remains.
                value1View.setText("0");
                //显示调整参数1
                panelView.findViewById(R.id.vw_adjust_value_1).setVisibility(View.GONE);
                //显示调整参数2
                panelView.findViewById(R.id.vw_adjust_value_2).setVisibility(View.GONE);
                //显示调整参数3
                panelView.findViewById(R.id.vw_adjust_value_3).setVisibility(View.GONE);
                //显示调整进度条
                bar1.setVisibility(View.GONE);
                bar2.setVisibility(View.GONE);
                bar3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cancel removes every operator this panel added and forgets them; apply keeps the fields, so
     * reselecting a type shows its value and further drags keep updating the same operator.
     */
    @Override
    public void commitEffects(boolean cancel) {
        // The base class runs first in both cases.
        super.commitEffects(cancel);
        if (cancel) {
            // Only non-null fields are collected, since null means the operator was never added.
            List<AbstractOperator> list = new ArrayList<>();
            if (brightnessEffect != null) {
                list.add(brightnessEffect);
            }
            if (exposureEffect != null) {
                list.add(exposureEffect);
            }
            if (saturationEffect != null) {
                list.add(saturationEffect);
            }
            if (contrastEffect != null) {
                list.add(contrastEffect);
            }
            if (gammaEffect != null) {
                list.add(gammaEffect);
            }
            if(tiltShiftEffect != null){
                list.add(tiltShiftEffect);
            }
            if(vignetteEffect != null){
                list.add(vignetteEffect);
            }
            if(levelEffect != null){
                list.add(levelEffect);
            }
            if(opacityEffect != null){
                list.add(opacityEffect);
            }
            if(shadowEffect != null){
                list.add(shadowEffect);
            }
            if(highlightEffect != null){
                list.add(highlightEffect);
            }
            if(sharpenEffect != null){
                list.add(sharpenEffect);
            }
            if(rgbEffect != null){
                list.add(rgbEffect);
            }
            if(hslEffect != null){
                list.add(hslEffect);
            }
            // All collected operators go to AppContext in one removal call, even if the list is
            // empty.
            AppContext.getInstance().removeOperators(0, list,true);
            // Cleared so the next drag after a cancel creates and adds a fresh operator instead of
            // updating a removed one.
            brightnessEffect = null;
            exposureEffect = null;
            saturationEffect = null;
            contrastEffect = null;
            gammaEffect = null;
            tiltShiftEffect = null;
            vignetteEffect = null;
            levelEffect = null;
            opacityEffect = null;
            shadowEffect = null;
            highlightEffect = null;
            sharpenEffect = null;
            rgbEffect = null;
            hslEffect = null;
        }
    }

    /**
     * 添加调整的面板
     *
     * @param parent 父布局View
     */
    @Override
    public void attachPanel(ViewGroup parent, int width, int height) {
        // The base class runs first; container, used next, is the base class's field.
        super.attachPanel(parent, width, height);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // panelView fills the container in both directions.
        container.addView(panelView, params);
    }

    /**
     * Maps the two buttons to commitEffects: cancel passes true, apply passes false; other views
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                commitEffects(true);
                break;
            case R.id.iv_apply:
                commitEffects(false);
                break;
            default:
                break;
        }
    }

    /**
     * Turns each user drag into a value for the selected type's operator, showing it in the value
     * text and pushing it to AppContext.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from onAdjustSelected arrive here with fromUser false; returning early
        // keeps a mere selection from creating or changing an operator.
        if(fromUser == false){
            return;
        }
        // The type decides which operator changes; only types 10 and 11 also look at which bar
        // moved.
        switch (selectedType){
            case 0:
                if(brightnessEffect == null){
                    // Created lazily on the first drag and added once, flagged false; every drag,
                    // including this first one, then ends with an update flagged true.
                    brightnessEffect = new BrightnessOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, brightnessEffect,false);
                }
                // Brightness spans -1 to 1; with max 100, progress 75 gives (75 - 50) * 2 / 100 =
                // 0.5.
                value1View.setText(String.valueOf(((float)(progress - seekBar.getMax()/2) * 2 / seekBar.getMax())));
                brightnessEffect.setBrightness( ((float)(progress - seekBar.getMax()/2) * 2 / seekBar.getMax()));
                // Sent after every change so the edit follows the bar while it is dragged.
                AppContext.getInstance().updateOperator(0, brightnessEffect,true);
                break;
            case 12:
                if(exposureEffect == null){
                    exposureEffect = new ExposureOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, exposureEffect,false);
                }
                // Exposure spans -2 to 2; with max 100, progress 75 gives 25 * 4 / 100 = 1.0.
                value1View.setText(String.valueOf(((float)(progress - seekBar.getMax()/2) * 4 / seekBar.getMax())));
                exposureEffect.setExposure( ((float)(progress - seekBar.getMax()/2) * 4 / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, exposureEffect,true);
                break;
            case 13:
                if(saturationEffect == null){
                    saturationEffect = new SaturationOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, saturationEffect,false);
                }
                // Saturation spans 0 to 4; with max 100, progress 25 gives 1.0.
                value1View.setText(String.valueOf(((float)progress * 4 / seekBar.getMax())));
                saturationEffect.setSaturation( ((float)progress * 4 / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, saturationEffect,true);
                break;
            case 1:
                if(contrastEffect == null){
                    contrastEffect = new ContrastOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, contrastEffect,false);
                }
                // Contrast spans 0 to 2; with max 100, progress 75 gives 1.5.
                value1View.setText(String.valueOf(((float)progress * 2 / seekBar.getMax())));
                contrastEffect.setContrast( ((float)progress * 2 / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, contrastEffect,true);
                break;
            case 2:
                if(gammaEffect == null){
                    gammaEffect = new GammaOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, gammaEffect,false);
                }
                // Gamma spans 0 to 2 like contrast; progress 50 of 100 gives 1.0.
                value1View.setText(String.valueOf(((float)progress * 2 / seekBar.getMax())));
                gammaEffect.setGamma( ((float)progress * 2 / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, gammaEffect,true);
                break;
            case 3:
                if (tiltShiftEffect == null) {
                    tiltShiftEffect = new TiltShiftOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, tiltShiftEffect, false);
                }
                // The temperature spans -4 to 4. With max 100, progress 75 gives 25 * 8 / 100 = 2.0.
                value1View.setText(String.valueOf(((float)(progress - seekBar.getMax()/2) * 8 / seekBar.getMax())));
                tiltShiftEffect.setTemperature( ((float)(progress - seekBar.getMax()/2) * 8 / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, tiltShiftEffect, true);
                break;
            case 4:
                if(vignetteEffect == null){
                    vignetteEffect = new VignetteOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, vignetteEffect,false);
                }
                // Inner radius is the bar fraction, 0 to 1; progress 30 of 100 gives 0.3.
                value1View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                vignetteEffect.setInnerRadius( (progress * 1f / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, vignetteEffect,true);
                break;
            case 5:
                if(levelEffect == null){
                    levelEffect = new LevelOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, levelEffect,false);
                }
                // The level spans 0 to 100, as read back in onAdjustSelected.
                value1View.setText(String.valueOf((progress * 100f / seekBar.getMax())));
                levelEffect.setLevel( (progress * 100f / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, levelEffect,true);
                break;
            case 6:
                if(opacityEffect == null){
                    opacityEffect = new OpacityOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, opacityEffect,false);
                }
                // Denoise is the fraction of the bar, 0 to 1.
                value1View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                opacityEffect.setDenoise( (progress * 1f / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, opacityEffect,true);
                break;
            case 7:
                if(shadowEffect == null){
                    shadowEffect = new ShadowOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, shadowEffect,false);
                }
                value1View.setText(String.valueOf(((float)(progress - seekBar.getMax()/2) * 4 / seekBar.getMax())));
                // Shadow spans -2 to 2; with max 100, progress 25 gives -25 * 4 / 100 = -1.0.
                shadowEffect.setShadow( (float)(progress - seekBar.getMax()/2) * 4 / seekBar.getMax());
                AppContext.getInstance().updateOperator(0, shadowEffect,true);
                break;
            case 8:
                if(highlightEffect == null){
                    highlightEffect = new HighlightOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, highlightEffect,false);
                }
                value1View.setText(String.valueOf(((float)(progress - seekBar.getMax()/2) * 4 / seekBar.getMax())));
                // Highlight uses the shadow mapping; progress 75 of 100 gives 1.0.
                highlightEffect.setHighlight( (float)(progress - seekBar.getMax()/2) * 4 / seekBar.getMax());
                AppContext.getInstance().updateOperator(0, highlightEffect,true);
                break;
            case 9:
                if(sharpenEffect == null){
                    sharpenEffect = new SharpenOperator();
                    AppContext.getInstance().addOperator(0, sharpenEffect,false);
                }
                // Sharpness spans 0 to 100; progress 5 of 100 gives 5.0, the default shown before
                // any drag.
                value1View.setText(String.valueOf(progress * 100f / seekBar.getMax()));
                sharpenEffect.setSharpness( (progress * 100f / seekBar.getMax()));
                AppContext.getInstance().updateOperator(0, sharpenEffect,true);
                break;
            case 10:
                if(rgbEffect == null){
                    rgbEffect = new RgbOperator.Holder().getInstance();
                    AppContext.getInstance().addOperator(0, rgbEffect,false);
                }
                // The moved bar picks the channel; only that channel is set, the others keep
                // whatever the operator already holds.
                switch (seekBar.getId()){
                    case R.id.sb_adjust_bar_1:
                        value1View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                        rgbEffect.setRed(progress * 1f / seekBar.getMax());
                        break;
                    case R.id.sb_adjust_bar_2:
                        value2View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                        rgbEffect.setGreen(progress * 1f / seekBar.getMax());
                        break;
                    case R.id.sb_adjust_bar_3:
                        value3View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                        rgbEffect.setBlue(progress * 1f / seekBar.getMax());
                        break;
                    default:
                        break;
                }
                // One update per drag step regardless of which channel moved.
                AppContext.getInstance().updateOperator(0, rgbEffect,true);
                break;
            case 11:
                if(hslEffect == null){
                    // Created with new and added on the first drag of any of the three bars.
                    hslEffect = new HslOperator();
                    AppContext.getInstance().addOperator(0, hslEffect,false);
                }
                // bar1 sets hue, bar2 saturation, bar3 lightness, each as a 0 to 1 fraction.
                switch (seekBar.getId()){
                    case R.id.sb_adjust_bar_1:
                        value1View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                        hslEffect.setHue(progress * 1f / seekBar.getMax());
                        break;
                    case R.id.sb_adjust_bar_2:
                        value2View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                        hslEffect.setSaturation(progress * 1f / seekBar.getMax());
                        break;
                    case R.id.sb_adjust_bar_3:
                        value3View.setText(String.valueOf((progress * 1f / seekBar.getMax())));
                        hslEffect.setLightness(progress * 1f / seekBar.getMax());
                        break;
                    default:
                        break;
                }
                AppContext.getInstance().updateOperator(0, hslEffect,true);
                break;
            // Also reached while selectedType is still -1, so drags before any selection change
            // nothing.
            default:
                break;
        }
    }

    /**
     * No work is needed here; each step is already applied in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Nothing runs when a drag ends, because the last step was already pushed to AppContext.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
