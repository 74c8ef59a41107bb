/*
 * Builds its child views in code: buildViews creates the left image, the title text and a
 * horizontal right area holding an image and a text. The constructor then applies the title, right
 * drawable and right text from XML attributes. Each setter that gives a button content also makes
 * it visible. init and its aliases show the left button, falling back to a back arrow only when no
 * image was chosen. Click listeners go on the left image and on the whole right area.
 */
package com.syrator.planet.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.time.R;

/**
 * Title bar of the screens: a left (back) button, a centred title and a right button area that
 * holds an icon and/or a text (callers may also add their own views to it). The buttons stay hidden
 * until a drawable or text is given, or the left button is shown.
 */
public class NHTitleBar extends RelativeLayout {
    private ImageView mLeftBtn;
    private TextView mTitleTv;
    private LinearLayout mRightBtnLayout;
    private ImageView mRightIv;
    private TextView mRightTv;
    /**
     * Shared by init and setLeftDrawable; false until either one gives the left button an image.
     */
    private boolean leftDrawableSet;

    public NHTitleBar(Context context) {
        this(context, null);
    }

    public NHTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are built before the attributes are read, because setTitle and the right-side setters
     * need them to exist.
     */
    public NHTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildViews();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NHTitleBar, defStyleAttr, 0);
        String title = a.getString(R.styleable.NHTitleBar_tb_title);
        if (title != null) {
            setTitle(title);
        }
        int rightDrawable = a.getResourceId(R.styleable.NHTitleBar_tb_rightDrawable, 0);
        if (rightDrawable != 0) {
            setRightDrawable(rightDrawable);
        }
        String rightText = a.getString(R.styleable.NHTitleBar_tb_rightText);
        if (rightText != null) {
            setRightText(rightText);
        }
        // Returns the typed array to the shared pool; it must not be used after this.
        a.recycle();
    }

    /** Keeps to the minimum height unless the height is exact (its children are MATCH_PARENT high). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A WRAP_CONTENT or UNSPECIFIED height becomes an exact suggested minimum height (48 dp
        // from buildViews, or the background's minimum if that is larger), so the MATCH_PARENT
        // buttons fill that height instead of growing the bar.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        // Converts dp to pixels by screen density and truncates toward zero; for example, 12 dp at
        // density 2.0 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void buildViews() {
        setMinimumHeight(dp(48));
        int padding = dp(12);

        mLeftBtn = new ImageView(getContext());
        mLeftBtn.setPadding(padding, 0, padding, 0);
        mLeftBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLeftBtn.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftBtn, leftParams);

        mTitleTv = new TextView(getContext());
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setSingleLine(true);
        mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        // The same 56 dp of padding on each side keeps the full-width title centred in the bar and
        // ends long titles with an ellipsis before they reach the side areas.
        mTitleTv.setPadding(dp(56), 0, dp(56), 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleTv, titleParams);

        mRightBtnLayout = new LinearLayout(getContext());
        mRightBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightBtnLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightBtnLayout.setPadding(padding, 0, padding, 0);
        // Hidden until setRightText or setRightDrawable shows it. hideRightBtn hides the whole
        // area again without clearing its icon or text.
        mRightBtnLayout.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightBtnLayout, rightParams);

        mRightIv = new ImageView(getContext());
        mRightIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightIv.setVisibility(GONE);
        mRightBtnLayout.addView(mRightIv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mRightTv = new TextView(getContext());
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightTv.setGravity(Gravity.CENTER_VERTICAL);
        mRightTv.setVisibility(GONE);
        mRightBtnLayout.addView(mRightTv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Default set-up: shows the left button as a back arrow (keeping a drawable already set).
     */
    public void init() {
        // Keeps an image given earlier by setLeftDrawable; the back arrow is set only when no
        // image has been chosen yet.
        if (!leftDrawableSet) {
            mLeftBtn.setImageResource(R.drawable.button_back);
            leftDrawableSet = true;
        }
        mLeftBtn.setVisibility(VISIBLE);
    }

    /** Same as {@link #init()}. */
    public void setup() {
        init();
    }

    /** Same as {@link #init()}. */
    public void initView() {
        init();
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setTitle(@StringRes int titleRes) {
        mTitleTv.setText(titleRes);
    }

    /**
     * Exposes the title view itself, so callers can restyle it directly.
     */
    public TextView getmTitleTv() {
        return mTitleTv;
    }

    public void setLeftDrawable(@DrawableRes int drawableRes) {
        mLeftBtn.setImageResource(drawableRes);
        // Marking the image as set stops a later init from swapping in the back arrow.
        leftDrawableSet = true;
        mLeftBtn.setVisibility(VISIBLE);
    }

    public void setLeftBtnListener(View.OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    /** Shows the left button (a back arrow unless another drawable was set). */
    public void showLeftButton() {
        init();
    }

    /** Same as {@link #showLeftButton()}. */
    public void showLeftBtn() {
        showLeftButton();
    }

    /**
     * Shows both the text and the area; an icon set earlier stays visible beside the text.
     */
    public void setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(VISIBLE);
        mRightBtnLayout.setVisibility(VISIBLE);
    }

    public void setRightText(@StringRes int textRes) {
        setRightText(getResources().getString(textRes));
    }

    public void setRightDrawable(@DrawableRes int drawableRes) {
        mRightIv.setImageResource(drawableRes);
        mRightIv.setVisibility(VISIBLE);
        mRightBtnLayout.setVisibility(VISIBLE);
    }

    public void setRightBtnListener(View.OnClickListener listener) {
        // The listener sits on the whole area, so a tap on the icon or on the text triggers it.
        mRightBtnLayout.setOnClickListener(listener);
    }

    public void hideRightBtn() {
        mRightBtnLayout.setVisibility(GONE);
    }

    /** The right button area; callers may add views to it. */
    public LinearLayout getRightBtnLayout() {
        // Views added here follow the icon and text in the horizontal row. The area stays hidden
        // unless a right setter runs or the caller makes it visible.
        return mRightBtnLayout;
    }
}
