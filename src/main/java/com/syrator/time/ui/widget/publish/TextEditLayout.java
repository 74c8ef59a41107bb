/*
 * Full-screen text entry panel with an edit box, a colour sample and a pager of colour pages with
 * a matching indicator row. setEditMode shows the panel and keyboard or hides both. applyTextColor
 * colours the sample and the typed text. The Done button hands the typed text to an
 * OnTextConfirmListener, which receives the text and nothing else.
 */
package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.system.KeyboardUtils;
import com.syrator.time.R;
import com.syrator.time.event.ColorHolder;
import com.syrator.time.ui.activity.publish.ColorSelectViewPager;

/**
 * text edit layout
 */
public class TextEditLayout extends FrameLayout {
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.tvColor)
    TextView mTvColor;
    @BindView(R.id.textEditPager)
    ColorSelectViewPager mTextEditPager;
    @BindView(R.id.llIndicator)
    LinearLayout mLlIndicator;

    private OnTextConfirmListener callbackListener;

    public TextEditLayout(Context context) {
        super(context);
        initView();
    }

    public TextEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating and binding are skipped in the layout editor.
        if (!isInEditMode()) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_edit, this, false);

            ButterKnife.bind(this, rootView);

            // Added after binding so every bound field is already set when the pager listener
            // below is attached.
            addView(rootView);

            mTextEditPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Indicator children are matched to pages by index, so the row must list one
                    // TextView per page in order.
                    for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
                        TextView indicator = (TextView) mLlIndicator.getChildAt(i);

                        if (position == i) {
                            indicator.setBackgroundResource(R.drawable.indicator_select);
                        } else {
                            indicator.setBackgroundResource(R.drawable.indicator_unselect);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Sets the pager's mode from ColorHolder before it is used.
            mTextEditPager.setFrom(ColorHolder.MODE_FIRST);
        }
    }

    /**
     * Focus is requested before the keyboard is shown so it opens for the edit box, and the
     * keyboard is hidden before the panel goes away.
     */
    public void setEditMode(boolean edit) {
        if (edit) {
            setVisibility(VISIBLE);
            mEditText.requestFocus();
            KeyboardUtils.showKeyboard(mEditText);
        } else {
            KeyboardUtils.hideKeyboard(mEditText);
            setVisibility(GONE);
        }
    }

    /**
     * Colours both the colour sample and the typed text so they always match.
     */
    public void applyTextColor(@ColorInt int color) {
        mTvColor.setTextColor(color);
        mEditText.setTextColor(color);
    }

    /**
     * Sends the current text without clearing it or hiding the panel; clearText and setEditMode do
     * that when called.
     */
    @OnClick(R.id.tvDone)
    public void onClick() {
        if (callbackListener != null) {
            callbackListener.onConfirm(mEditText.getText().toString());
        }
    }

    public void setCallbackListener(OnTextConfirmListener callbackListener) {
        this.callbackListener = callbackListener;
    }


    /**
     * Each of the three indicators jumps the pager to its page, 0, 1 or 2, with a smooth scroll.
     */
    @OnClick({R.id.indicator1, R.id.indicator2, R.id.indicator3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.indicator1:
                mTextEditPager.setCurrentItem(0, true);
                break;
            case R.id.indicator2:
                mTextEditPager.setCurrentItem(1, true);
                break;
            case R.id.indicator3:
                mTextEditPager.setCurrentItem(2, true);
                break;
        }
    }

    public interface OnTextConfirmListener {
        void onConfirm(String text);
    }

    public void clearText() {
        mEditText.setText("");
    }
}
