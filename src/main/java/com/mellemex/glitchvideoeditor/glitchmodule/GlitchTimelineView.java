/*
 * Draws and drives a horizontal video timeline with clips as thumbnail strips, applied filters as
 * colored bars, a time ruler and a fixed red playhead. currentTime always maps to the middle of
 * the view. All drawing converts milliseconds to pixels on one scale, visibleSpan divided by
 * viewWidth, measured from the left-edge time currentTime minus half the span. Touch input either
 * scrolls currentTime or, in TRIM mode, drags the trim handles of the selected clip; the handle
 * hit areas are rebuilt on every draw and read by the next touch down.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.mellemex.glitchvideoeditor.R;

import utils.AppCatalog;

import java.util.ArrayList;
import java.util.List;

import editor.FilterItem;
import editor.MediaItem;
import editor.TimelineCallback;

public class GlitchTimelineView extends SurfaceView {
    public enum TimelineMode{
        EFFECT(0),
        FILTER(1),
        TRIM(2),MUSIC(3);

        TimelineMode(int value) {}
    }

    private int viewWidth;
    private int viewHeight;
    /**
     * Ruler labels fall on multiples of this many milliseconds, so at the default tick spacing
     * every fifth tick gets a seconds label.
     */
    private int labelInterval = 10000; // 10 sec
    private long currentTime = 0;

    private List<FilterItem> filterUsedList = new ArrayList<>();
    List<MediaItem> mediaList=new ArrayList<>();
    private TimelineMode mode=TimelineMode.TRIM;
    private int tickInterval = 2000; // 2 sec
    /**
     * Holds currentTime at touch down; scrolling offsets from it by the total drag distance
     * instead of adding up per-move deltas.
     */
    private long dragOriginTime = 0;

    TimelineCallback callback;

    // --- Interaction state ---
    private DragState dragState;
    private PointF touchStart ;
    /**
     * The selected clip's trimStart or trimEnd at the moment a handle drag began.
     */
    private long dragStartTime;

    // --- Trim handle touch areas ---
    private Rect startHandleRect, endHandleRect;
    private FilterItem tempFilter;

    public enum DragState  {
        TRIMSTART(0),
        TRIMEND(0),
        SCROLL(1);

        DragState(int value) {}
    }

    // --- Zoom config ---
    private int visibleSpan = 60000; // 60 sec ==> view width
    /**
     * Nothing in this class changes it from 0, so trimming and the handles always apply to the
     * first item of mediaList.
     */
    private int selectedIndex = 0;
    // --- Constructors ---
    public GlitchTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // --- Init ---
    public void init() {
        dragState = DragState.SCROLL;
        // A SurfaceView skips onDraw unless this flag is cleared, so without it nothing would be
        // painted.
        setWillNotDraw(false);
    }


    @Override
    public void onDraw(Canvas canvas) {

        int idx =0;
        for (MediaItem item :this. mediaList) {
            // A clip is drawn only if it overlaps the visible window: its start lies before the
            // right edge and its start plus trimEnd lies after the left edge. With currentTime
            // 30000 and visibleSpan 60000 the window is 0 to 60000 ms. idx counts every item,
            // drawn or not, so it stays aligned with selectedIndex.
            if (item.getStartTime() < currentTime + visibleSpan/2 && item.getStartTime() + item.getTrimEnd() > currentTime - visibleSpan/2) {
                drawClip(canvas, item);
                if(mode == TimelineMode.TRIM && selectedIndex == idx) {
                    drawSelectedHandles(canvas, item);
                }
            }
            idx++;
        }

        // Filters and the ruler are drawn after the clips so they appear on top of them.
        drawFilters(canvas);
        drawRuler(canvas);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        viewWidth = xNew;
        viewHeight = yNew;
    }


    /**
     * x is the time from the left edge divided by zoom, in ms per pixel. With visibleSpan 60000
     * and viewWidth 1080, zoom is about 55.6, so a clip starting 6000 ms after the left edge lands
     * at x 108. trimStart and trimEnd are offsets from the clip's own start, and the clip band
     * runs from 25% to 75% of the height.
     */
    private void drawClip(Canvas canvas, MediaItem item) {
        long vleft = currentTime - visibleSpan/2;
        long sTrim = (item.getStartTime()+item.getTrimStart()) - vleft;
        long ss = item.getStartTime() - vleft;
        long se = (item.getStartTime()+ item.getTrimEnd()) - vleft;
        long ee = ss + item.getDuration();
        float zoom = ((float) visibleSpan) / viewWidth;
        int xstrim = (int)(sTrim / zoom);
        int xetrim = (int)(se / zoom);
        int xs = (int)(ss / zoom);
        int xe = (int)(ee / zoom);
        int y1 = (int)(viewHeight*0.25);
        int y2 = (int)(viewHeight*0.25) + viewHeight/2;

        Rect destRectTrim = new Rect(xstrim, y1, xetrim, y2);
        Rect destRect = new Rect(xs, y1, xe, y2);
        Bitmap bmp = item.getThumbnail();
           // TRIM mode shows the whole clip across its full duration and dims the trimmed-away
           // ends with 200-alpha black; the other modes show only the part that is kept.
           if (mode == TimelineMode.TRIM) {
               canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),destRect , null);
               fillRect(canvas, new Rect(xs,y1,xstrim,y2), Color.argb(200, 0, 0, 0));
               fillRect(canvas, new Rect(xetrim,y1,xe,y2), Color.argb(200, 0, 0, 0));
           } else {
               // Crops the thumbnail in proportion to the trim. Duration 10000, trimStart 2000,
               // trimEnd 8000 and a 500 px bitmap give trueTrimStart 100 and trueTrimEnd 100, the
               // pixels cut from the right, so source columns 100 to 400 fill the trimmed
               // destination.
               int trueTrimStart = (int)((((float)item.getTrimStart())/((float)item.getDuration()))*bmp.getWidth());
               int trueTrimEnd = (int)((((float)(item.getDuration()-item.getTrimEnd()))/((float)item.getDuration()))*bmp.getWidth());
               Rect bmpRect = new Rect(trueTrimStart, 0, bmp.getWidth() - trueTrimEnd, bmp.getHeight());
               canvas.drawBitmap(bmp, bmpRect, destRectTrim, null);
           }


    }

    private void fillRect(Canvas canvas, Rect destRect, int color) {
        Paint temp = new Paint();
        temp.setStyle(Paint.Style.FILL);
        temp.setColor(color);
        canvas.drawRect(destRect, temp);
    }
    private void drawFilters(Canvas canvas) {
        long vleft = currentTime - visibleSpan/2;
        for(FilterItem f : filterUsedList) {
            drawFilter(canvas, vleft, f);
        }
        // The temporary filter is drawn unconditionally, so setFilterUsedTemp must have supplied
        // an item before the first draw.
        drawFilter(canvas, vleft, tempFilter);
    }
    /**
     * Filter bars sit between 85% and 95% of the height and run from start time to end time. Each
     * is colored by the AppCatalog.colors entry at the filter's color index, which must be a
     * string that Color.parseColor accepts.
     */
    private void drawFilter(Canvas canvas, long vleft, FilterItem f) {
        long sf = f.getStartTime() - vleft;
        long ef = f.getEndTime() - vleft;
        float zoom = ((float) visibleSpan) / viewWidth;
        int xs = (int)(sf / zoom);
        int xe = (int)(ef / zoom);
        int y1 = (int)(viewHeight*0.85);
        int y2 = (int)(viewHeight*0.95f);
        fillRect(canvas, new Rect(xs, y1, xe, y2), Color.parseColor(AppCatalog.colors[f.getColorIndex()]));
    }
    private void drawRuler(Canvas canvas) {
        // The top 20% is the black ruler band, and the 2 px red line at half the width is the
        // playhead that marks currentTime.
        fillRect(canvas, new Rect(0,0,viewWidth,(int)(viewHeight*0.2)), this.getResources().getColor(R.color.black));
        int vx = viewWidth/2;
        fillRect(canvas, new Rect(vx,0,vx+2,viewHeight), Color.RED );

        long vleft = currentTime - visibleSpan/2;
        float zoom = ((float) visibleSpan) / viewWidth;
        // Rounds the left edge down to a tick multiple and runs one tick past the right edge, so
        // ticks cover the whole width. With vleft 15000 the loop runs from 14000 to 76000, and t
        // 20000 becomes a 4 px major tick labeled 20.
        long startTime = vleft - (vleft%tickInterval);
        long endTime = startTime + visibleSpan + tickInterval;
        for(long t=startTime;t<=endTime;t+=tickInterval) {
            int x = (int)((t-vleft)/zoom);
            if(t % labelInterval == 0) {
                fillRect(canvas, new Rect(x, (int)(0.15*viewHeight), x+4,(int)(0.2*viewHeight)),
                        this.getResources().getColor(R.color.secondarytext1));
                drawLabel(canvas, (t / 1000) + "", 12, x, (int) (0.1 * viewHeight), Color.GRAY);

            } else {
                fillRect(canvas, new Rect(x, (int)(0.15*viewHeight), x+2, (int)(0.2*viewHeight)),
                        this.getResources().getColor(R.color.secondarytext1));
            }
        }
    }

    private void drawHandleDot(Canvas canvas, int x, int y, int radius, int color) {
        Paint temp = new Paint();
        temp.setStyle(Paint.Style.FILL);
        temp.setColor(color);
        canvas.drawCircle(x, y, radius, temp);
    }
    /**
     * Yellow bars, 2% of the height wide, sit just outside the kept range, to the left of the trim
     * start and to the right of the trim end. They span 22% to 78% of the height, each with a dot
     * of radius 7% at 47%. The touch rects reach 20% of the height on either side of each edge, so
     * with viewHeight 200 each handle catches an 80 px wide strip.
     */
    private void drawSelectedHandles(Canvas canvas, MediaItem item) {
        long vleft = currentTime - visibleSpan/2;
        float zoom = ((float) visibleSpan) / viewWidth;
        int x = (int)((item.getStartTime()+ item.getTrimStart() - vleft)/zoom);

        fillRect(canvas, new Rect(x-(int)(viewHeight*0.02), (int)(viewHeight*0.22),
                x,(int)(viewHeight*0.56 + (int)(viewHeight*0.22))), Color.YELLOW);
        drawHandleDot(canvas, (int)(x-(int)(viewHeight*0.02)+viewHeight*0.005),(int)(viewHeight*0.25 + (int)(viewHeight*0.22)), (int)(viewHeight*0.070), Color.YELLOW);
        startHandleRect = new Rect(x-(int)(viewHeight*0.20), (int)(viewHeight*0.22),
                x +(int)(viewHeight*0.20),(int)(viewHeight*0.56 + (int)(viewHeight*0.22)));

        x = (int)((item.getStartTime()+item.getTrimEnd() - vleft)/zoom);
        fillRect(canvas, new Rect(x, (int)(viewHeight*0.22),
                x+(int)(viewHeight*0.02),(int)(viewHeight*0.56 + (int)(viewHeight*0.22))), Color.YELLOW);
        drawHandleDot(canvas, (int)(x+viewHeight*0.005),(int)(viewHeight*0.25 + (int)(viewHeight*0.22)), (int)(viewHeight*0.07), Color.YELLOW);
        endHandleRect = new Rect(x -(int)(viewHeight*0.20), (int)(viewHeight*0.22),
                x+ (int)(viewHeight*0.20),(int)(viewHeight*0.56 + (int)(viewHeight*0.22)));
    }

    public void drawLabel(Canvas canvas, String text, int size, int x, int y, int color) {
        Paint labelPaint = new Paint();
        labelPaint.setColor(this.getResources().getColor(R.color.secondarytext1));
        labelPaint.setTextSize(size);
        canvas.drawText(text, x, y, labelPaint);
    }

    public TimelineMode getMode()
    {
        return mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchDown(x, y);
        } else if (action == MotionEvent.ACTION_MOVE) {
            onDragMove(x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            onTouchEnd(x, y);
        }

        // Returning true claims the gesture, so the MOVE and UP events that follow DOWN keep
        // coming to this view.
        return true;
    }

    // --- Touch down: scroll, or grab a trim handle ---
    public void onTouchDown(float x, float y) {
        touchStart = new PointF(x, y);
        dragState = DragState.SCROLL;
        // The start handle is tested first, so where the two hit rects overlap on a short clip, a
        // touch grabs the trim start. The rects exist only after at least one TRIM-mode draw;
        // until then every touch scrolls.
        if (mode == TimelineMode.TRIM) {
            int touchX = (int) x;
            int touchY = (int) y;
            if (startHandleRect != null) {
                if (startHandleRect.contains(touchX, touchY)) {
                    dragState = DragState.TRIMSTART;
                    dragStartTime = mediaList.get(selectedIndex).getTrimStart();
                } else if (endHandleRect.contains(touchX, touchY)) {
                    dragState = DragState.TRIMEND;
                    dragStartTime = mediaList.get(selectedIndex).getTrimEnd();
                }
            }
        }
        dragOriginTime = currentTime;
        // The callback must be set before the first touch, because it is called here and on touch
        // up without a check.
        callback.onDragStart(currentTime);
    }

    // --- Drag to navigate or trim ---
    public void onDragMove(float x, float y) {
        if(dragState == DragState.SCROLL) {
            // Dragging right moves time backwards: with zoom about 55.6, a 108 px drag to the
            // right from currentTime 30000 gives 24000. The result is clamped at 0 but has no
            // upper limit.
            currentTime = dragOriginTime - (long)((((float)visibleSpan)/viewWidth)*(x-touchStart.x));
            if(currentTime < 0) currentTime = 0;

        } else if(dragState == DragState.TRIMSTART) {
            // Uses the same pixel-to-ms scale as scrolling, added to the value at touch down, so a
            // 108 px drag to the right moves trimStart about 6000 ms later.
            long adjstart = dragStartTime + (long)((((float)visibleSpan)/viewWidth)*(x-touchStart.x));
            // trimStart stays between 0 and trimEnd, and trimEnd between trimStart and the clip
            // duration.
            if(adjstart<0){
                adjstart = 0;
            }
            if(adjstart > mediaList.get(selectedIndex).getTrimEnd()) {
                adjstart = mediaList.get(selectedIndex).getTrimEnd();
            }
            mediaList.get(selectedIndex).setTrimStart(adjstart);

        } else if(dragState == DragState.TRIMEND) {
            long adjend = dragStartTime + (long)((((float)visibleSpan)/viewWidth)*(x-touchStart.x));
            // trimEnd is clamped to the duration first and then to trimStart, so if trimStart
            // exceeds the duration, trimStart wins.
            if(adjend > mediaList.get(selectedIndex).getDuration()) {
                adjend = mediaList.get(selectedIndex).getDuration();
            }
            if(adjend < mediaList.get(selectedIndex).getTrimStart()) {
                adjend = mediaList.get(selectedIndex).getTrimStart();
            }
            mediaList.get(selectedIndex).setTrimEnd(adjend);

        }
    }

    // --- End drag ---
    public void onTouchEnd(float x, float y) {
        // Reports the final currentTime. dragState is left as it is here, since the next
        // onTouchDown resets it.
        callback.onDragEnd(currentTime);
    }
    public void setCallback(TimelineCallback callback)
    {this.callback=callback;

    }

    public void setMediaList(List<MediaItem> mediaList) {
        // Keeps the caller's list object rather than a copy, so later edits to that list show on
        // the next draw.
        this.mediaList=mediaList;
    }

    public void setFilterUsedList(List<FilterItem> list)
    {
        this.filterUsedList=list;
    }

    public void setFilterUsedTemp(FilterItem temp) {
        this.tempFilter=temp;
    }

    public void setMode(TimelineMode mode)
    {
        this.mode=mode;
    }
    /**
     * Unlike scrolling, a value set here is not clamped at 0.
     */
    public void setCurrentTime(long currentTime) {
        this .currentTime=currentTime;
    }
}
