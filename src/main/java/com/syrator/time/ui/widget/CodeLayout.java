package com.syrator.time.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Verification code input drawn as a row of boxes, one digit per box. A transparent EditText laid
 * over the boxes takes the typing; each change is copied into the boxes, and once all boxes are
 * filled the listener gets the whole code.
 */
public class CodeLayout extends FrameLayout {

    /** Told with the full code once every box holds a digit. */
    public interface OnCompleteListener {
        void onComplete(String text);
    }

    private static final int DEFAULT_COUNT = 6;
    private static final int BOX_SIZE_DP = 40;
    private static final int BOX_GAP_DP = 8;

    private LinearLayout boxRow;
    private EditText input;
    private int codeCount = DEFAULT_COUNT;
    private OnCompleteListener listener;

    public CodeLayout(Context context) {
        super(context);
        init();
    }

    public CodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CodeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        boxRow = new LinearLayout(getContext());
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        boxRow.setGravity(Gravity.CENTER);
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setLongClickable(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                if (s.length() == codeCount && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        buildBoxes();
    }

    /** Sets the number of boxes (and digits); the code typed so far is cleared. */
    public void setCodeCount(int count) {
        if (count <= 0) {
            return;
        }
        codeCount = count;
        input.setText("");
        buildBoxes();
    }

    public int getCodeCount() {
        return codeCount;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far. */
    public String getCode() {
        return input.getText().toString();
    }

    public void clear() {
        input.setText("");
    }

    private void buildBoxes() {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeCount)});
        boxRow.removeAllViews();
        int size = dp(BOX_SIZE_DP);
        int gap = dp(BOX_GAP_DP);
        for (int i = 0; i < codeCount; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(0xff333333);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            border.setCornerRadius(dp(4));
            border.setStroke(dp(1), 0xffcccccc);
            box.setBackgroundDrawable(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = gap;
            }
            boxRow.addView(box, params);
        }
        showCode(input.getText().toString());
    }

    private void showCode(String code) {
        for (int i = 0; i < boxRow.getChildCount(); i++) {
            TextView box = (TextView) boxRow.getChildAt(i);
            box.setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
