/*
 * Binds the TextEditLayout fields and click handlers from the inflated text edit layout, and
 * undoes both in unbind. The Done view calls the no-argument onClick, and the three indicators
 * call onClick(View) with the tapped view.
 */
package com.syrator.time.ui.widget.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.activity.publish.ColorSelectViewPager;

public class TextEditLayout_ViewBinding implements Unbinder {
    private TextEditLayout target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target is gone.
     */
    private View viewTvDone;
    private View viewIndicator1;
    private View viewIndicator2;
    private View viewIndicator3;

    @UiThread
    public TextEditLayout_ViewBinding(final TextEditLayout target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'mTvColor'", TextView.class);
        target.mTextEditPager = Utils.findRequiredViewAsType(source, R.id.textEditPager, "field 'mTextEditPager'", ColorSelectViewPager.class);
        target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'mLlIndicator'", LinearLayout.class);

        // The missing-view message names the method rather than a field because the view is only
        // needed as a click source.
        view = Utils.findRequiredView(source, R.id.tvDone, "method 'onClick'");
        viewTvDone = view;
        // DebouncingOnClickListener is the ButterKnife listener class that ignores a click
        // arriving right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.indicator1, "method 'onClick'");
        viewIndicator1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view lets the target tell the three indicators apart by id.
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.indicator2, "method 'onClick'");
        viewIndicator2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.indicator3, "method 'onClick'");
        viewIndicator3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TextEditLayout target = this.target;
        // A second unbind throws; target is cleared first so the binding cannot be used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mTvColor = null;
        target.mTextEditPager = null;
        target.mLlIndicator = null;

        // Removing each listener keeps the views from calling back into a target whose fields are
        // now null.
        viewTvDone.setOnClickListener(null);
        viewTvDone = null;
        viewIndicator1.setOnClickListener(null);
        viewIndicator1 = null;
        viewIndicator2.setOnClickListener(null);
        viewIndicator2 = null;
        viewIndicator3.setOnClickListener(null);
        viewIndicator3 = null;
    }
}
