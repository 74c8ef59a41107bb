/*
 * Hosts the drawing toolbar over a DrawPenView. It holds done and undo buttons, pen and light-pen
 * toggles, a vertical seek bar for brush width with a floating size preview, and a paged color
 * picker with indicator dots. Pen width, color and the undo and redo stacks live in the
 * DrawSettings singleton; this layout writes them and then asks the pen view to reread them or
 * redraw. init inflates and binds the views and restores the bar and pen mode from DrawSettings.
 * setPaintView attaches the pen view and installs the seek bar listener, so it comes before undo,
 * setEditStatue or setBrushColor act on the pen.
 */
package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.ScreenUtils;
import com.syrator.time.R;
import com.syrator.time.util.DisplayUtils;
import com.syrator.time.event.ColorHolder;
import com.syrator.time.ui.activity.publish.ColorSelectViewPager;
import com.syrator.time.ui.widget.publish.draw.DrawPenView;
import com.syrator.time.ui.widget.publish.draw.DrawSettings;
import com.syrator.time.ui.widget.publish.draw.StrokeRecord;

public class DrawingLayout extends FrameLayout implements ViewTouchCallback {

    @BindView(R.id.tvDone)
    TextView mTvDone;
    @BindView(R.id.tvUndo)
    TextView mTvUndo;
    @BindView(R.id.imgBrushSize)
    ImageButton mImgBrushSize;
    @BindView(R.id.verticalSeekBarWrapper)
    VerticalSeekBarWrapper mVerticalSeekBarWrapper;
    @BindView(R.id.verticalSeekBar)
    NHVerticalSeekBar mVerticalSeekBar;
    @BindView(R.id.brushStyle)
    BrushColorSizeView mBrushColorSizeView;
    @BindView(R.id.drawingPager)
    ColorSelectViewPager mDrawingPager;
    @BindView(R.id.llIndicator)
    LinearLayout mLlIndicator;
    /**
     * Toolbar container, hidden while a stroke is being drawn and whenever editing is turned off.
     */
    @BindView(R.id.constraintLayout)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.btnPen)
    ImageView mBtnPen;
    @BindView(R.id.btnLightPen)
    ImageView mBtnLightPen;
    /**
     * Current pen mode, true for the light pen; setPaintStyle keeps it in step with both button
     * icons and the pen view.
     */
    private boolean lightPenEnabled;

    /**
     * Package-private and null until setPaintView assigns it.
     */
    DrawPenView drawPenView;
    private OnDoneListener callback;
    /**
     * Pixels of track per seek bar step, used to lift the size preview; it stays 0 until the first
     * measured layout.
     */
    private int perUnitHeight;
    /**
     * Bottom of the seek bar wrapper in px; while it is 0 or less, onLayout treats the track as
     * not yet measured.
     */
    private int seekBarBottom;
    /**
     * Brush size in dp is progress + minBrushSize, so the bar covers 4..40 dp. The track is split
     * into trackUnits - minBrushSize steps of perUnitHeight px.
     */
    private final int trackUnits = 40;
    private final int minBrushSize = 4;

    public DrawingLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public DrawingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawingLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DrawingLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
                         @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Inflates layout_drawing straight into this frame, then fills the annotated fields
            // and wires the click handlers.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_drawing, this);
            ButterKnife.bind(this, rootView);
            // A max of 36 steps, where progress p stands for a brush of p + 4 dp.
            mVerticalSeekBar.setMax(trackUnits - minBrushSize);
            // Converts the saved pen width back to a step; a width of 12 dp gives progress 8.
            int progress = ScreenUtils.px2dp(getContext(), DrawSettings.getInstance().penWidth) - minBrushSize;
            mVerticalSeekBar.setProgress(progress);
            // Sets the flag and icons only, because drawPenView is still null here; setPaintView
            // hands the mode to the pen view later.
            setPaintStyle(DrawSettings.getInstance().isLightPen());
            mDrawingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each child of llIndicator is cast to TextView and matched to the page by its
                    // index: the child at the selected position gets the selected background and
                    // every other child the unselected one.
                    for (int i=0; i<mLlIndicator.getChildCount(); i++){
                        final TextView textView = (TextView) mLlIndicator.getChildAt(i);
                        if (position == i){
                            textView.setBackgroundResource(R.drawable.indicator_select);
                        } else {
                            textView.setBackgroundResource(R.drawable.indicator_unselect);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mDrawingPager.setFrom(ColorHolder.MODE_SECOND);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Measured once, on the first layout where the wrapper's bottom is positive. Integer
        // division: a 410px track gives perUnitHeight 11.
        if (seekBarBottom <= 0) {
            int seekBarTop = mVerticalSeekBarWrapper.getTop();
            seekBarBottom = mVerticalSeekBarWrapper.getBottom();
            perUnitHeight = Math.abs(seekBarBottom - seekBarTop) / (trackUnits - minBrushSize);
            Logger.i("top: %d, bottom: %d, perHeight: %d", seekBarTop, seekBarBottom, perUnitHeight);
        }
    }

    /**
     * Pen input starts off; setEditStatue(true) turns it on. The view also reports touches back to
     * this layout.
     */
    public void setPaintView(DrawPenView drawPenView) {
        this.drawPenView = drawPenView;
        this.drawPenView.setUserInteractionEnabled(false);
        this.drawPenView.setViewTouchCallBack(this);
        // Pushes the mode that was chosen in init, since setPaintStyle ran before any pen view
        // existed.
        this.drawPenView.setPenStyle(lightPenEnabled);
        // Installed here rather than in init because the listener updates the pen view.
        mVerticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 8 stores dp2px(12) as the pen width, and then the pen view rereads it.
                DrawSettings.getInstance().penWidth = DisplayUtils.dp2px(progress + minBrushSize);
                DrawingLayout.this.drawPenView.updateStrokeWidth();
                // With perUnitHeight 11, progress 8 gives an offset of 88 px and a 12 dp preview
                // circle. Before the first layout, perUnitHeight is 0, so the offset stays 0.
                mBrushColorSizeView.setLayoutBottomAndSize(progress * perUnitHeight,
                        DisplayUtils.dp2px(progress+minBrushSize));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The preview shows only while the thumb is dragged and is removed again when
                // tracking stops.
                mBrushColorSizeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mBrushColorSizeView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.indicator1, R.id.indicator2, R.id.indicator3, R.id.btnPen, R.id.btnLightPen,
            R.id.tvDone, R.id.tvUndo, R.id.imgBrushSize})
    public void onClick(View view) {
        // The three indicators jump to pages 0, 1 and 2 with a smooth scroll.
        switch (view.getId()) {
            case R.id.indicator1:
                mDrawingPager.setCurrentItem(0, true);
                break;
            case R.id.indicator2:
                mDrawingPager.setCurrentItem(1, true);
                break;
            case R.id.indicator3:
                mDrawingPager.setCurrentItem(2, true);
                break;
            case R.id.btnPen:
                // Switches only on a real change of mode, so a tap on the active pen leaves the
                // icons and pen view alone.
                if (lightPenEnabled){
                    setPaintStyle(false);
                }
                break;
            case R.id.btnLightPen:
                if (!lightPenEnabled) {
                   setPaintStyle(true);
                }
                break;
            case R.id.tvDone:
                if (callback != null) {
                    callback.onDone();
                }
                break;
            case R.id.tvUndo:
                undo();
                break;
            case R.id.imgBrushSize:
                // Toggles the bar between VISIBLE and INVISIBLE; INVISIBLE keeps its space in the
                // layout, so the surrounding views do not shift.
                if (mVerticalSeekBarWrapper.getVisibility() == View.VISIBLE) {
                    mVerticalSeekBarWrapper.setVisibility(View.INVISIBLE);
                } else {
                    mVerticalSeekBarWrapper.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The one place that changes the pen mode. It updates the flag, swaps both icons so exactly
     * one shows as checked, and forwards the mode to the pen view if one is attached.
     */
    private void setPaintStyle(boolean lightPen){
        this.lightPenEnabled = lightPen;
        if (lightPen) {
            mBtnPen.setImageResource(R.drawable.icon_pen_uncheck);
            mBtnLightPen.setImageResource(R.drawable.icon_light_pen_checked);
        } else {
            mBtnPen.setImageResource(R.drawable.icon_pen_checked);
            mBtnLightPen.setImageResource(R.drawable.icon_light_pen_uncheck);
        }
        if (drawPenView != null){
            drawPenView.setPenStyle(lightPenEnabled);
        }
    }

    private void undo() {
        // Moves the newest stroke from the undo stack to the top of the redo stack, then asks the
        // pen view to redraw. With undo [a, b, c] and an empty redo stack, the result is undo [a,
        // b] and redo [c].
        int undoStackSize = DrawSettings.getInstance().getUndoStack().size();
        // Nothing to undo, so the stacks and the undo button are left unchanged.
        if (undoStackSize == 0) {
            return;
        }
        DrawSettings.getInstance().getRedoStack().add(DrawSettings.getInstance().getUndoStack().get(undoStackSize - 1));
        DrawSettings.getInstance().getUndoStack().remove(undoStackSize - 1);

        int redoStackSize = DrawSettings.getInstance().getRedoStack().size();
        // Reads back the record that was just moved. Types 1 and 2 both trigger a redraw, and any
        // other type skips it.
        StrokeRecord strokeRecord = DrawSettings.getInstance().getRedoStack().get(redoStackSize - 1);

        if (strokeRecord.getType() == 1) {
            drawPenView.redraw();
        } else if (strokeRecord.getType() == 2) {
            drawPenView.redraw();
        }
        // Hides the undo button once the last stroke is undone; showUndoButton brings it back.
        if (DrawSettings.getInstance().getUndoStack().isEmpty()) {
            mTvUndo.setVisibility(GONE);
        } else {
            mTvUndo.setVisibility(VISIBLE);
        }
    }

    /**
     * True while at least one stroke remains on the undo stack.
     */
    public boolean hasDrawings() {
        return !DrawSettings.getInstance().getUndoStack().isEmpty();
    }

    public void showUndoButton() {
        if (mTvUndo.getVisibility() != View.VISIBLE){
            mTvUndo.setVisibility(View.VISIBLE);
        }
    }

    public void setCallbackListener(OnDoneListener listener) {
        callback = listener;
    }

    /**
     * Turns pen input and the toolbar on or off together; turning off also folds the seek bar to
     * INVISIBLE.
     */
    public void setEditStatue(boolean editable) {
        drawPenView.setUserInteractionEnabled(editable);
        mConstraintLayout.setVisibility(editable ? VISIBLE : GONE);
        if (!editable && mVerticalSeekBarWrapper.getVisibility() != View.INVISIBLE) {
            mVerticalSeekBarWrapper.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the color in DrawSettings, then has the pen view reread it and the size preview
     * repaint in it.
     */
    public void setBrushColor(int brushColor) {
        DrawSettings.getInstance().penColor = brushColor;
        drawPenView.updateColor();
        mBrushColorSizeView.setColor(brushColor);
    }


    @Override
    public void onViewTouchBegin(View view) {
        // The toolbar stays hidden from the start of a touch on the pen view until it is lifted in
        // onViewTouchUp.
        mConstraintLayout.setVisibility(GONE);
    }

    @Override
    public void onViewTouchMoved(View view) {

    }

    @Override
    public void onViewTouchUp(View view) {
        mConstraintLayout.setVisibility(VISIBLE);
    }

    /**
     * Notified when the done button is tapped; the layout holds at most one listener, and a new
     * one replaces the old.
     */
    public interface OnDoneListener {
        void onDone();
    }
}
