/*
 * Binds BasePublishActivity's views for ButterKnife. The constructor looks up nine views by id and
 * stores them in the activity's fields, then gives six buttons debounced click listeners that all
 * forward to the activity's onClick, which switches on the view id. unbind undoes both steps, and
 * after it the activity's view fields are null.
 */
package com.syrator.time.ui.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.publish.DrawingLayout;
import com.syrator.time.ui.widget.publish.StickerContainerView;
import com.syrator.time.ui.widget.publish.StickerLayout;
import com.syrator.time.ui.widget.publish.TextEditLayout;
import com.syrator.time.ui.widget.publish.TouchedTextView;
import com.syrator.time.ui.widget.publish.draw.DrawPenView;

/**
 * Keeps the target and each button so unbind can clear the fields and detach the listeners.
 */
public class BasePublishActivity_ViewBinding implements Unbinder {
    private BasePublishActivity target;

    /**
     * Each field holds one button found in the constructor and is kept only so its listener can be
     * cleared in unbind.
     */
    private View view2131755514;
    private View view2131756117;
    private View view2131756114;
    private View view2131756115;
    private View view2131755996;
    private View view2131756116;

    @UiThread
    public BasePublishActivity_ViewBinding(final BasePublishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type, so the layout must contain every one of these ids.
        target.mOperationView = Utils.findRequiredViewAsType(source, R.id.operationView, "field 'mOperationView'", RelativeLayout.class);
        target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.textLayout, "field 'mTextLayout'", TextEditLayout.class);
        target.mDrawingLayout = Utils.findRequiredViewAsType(source, R.id.drawingLayout, "field 'mDrawingLayout'", DrawingLayout.class);
        target.mTvTouched = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvTouched'", TouchedTextView.class);
        target.mStickerLayout = Utils.findRequiredViewAsType(source, R.id.stickerLayout, "field 'mStickerLayout'", StickerLayout.class);
        target.mStickerContainer = Utils.findRequiredViewAsType(source, R.id.stickerContainer, "field 'mStickerContainer'", StickerContainerView.class);
        target.mImgTrash = Utils.findRequiredViewAsType(source, R.id.imgTrash, "field 'mImgTrash'", ImageView.class);
        target.mPaintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'mPaintView'", DrawPenView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'mCoverView'", FrameLayout.class);
        // ButterKnife's debouncing listener ignores further clicks until a reset posted to the
        // main thread has run, so a quick double tap reaches onClick once.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view2131755514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
        view2131756117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageText, "method 'onClick'");
        view2131756114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imagePaint, "method 'onClick'");
        view2131756115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageSticker, "method 'onClick'");
        view2131755996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        view2131756116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePublishActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity drops its view references, and the buttons below stop calling back into it
        // once their listeners are removed.
        target.mOperationView = null;
        target.mTextLayout = null;
        target.mDrawingLayout = null;
        target.mTvTouched = null;
        target.mStickerLayout = null;
        target.mStickerContainer = null;
        target.mImgTrash = null;
        target.mPaintView = null;
        target.mCoverView = null;

        view2131755514.setOnClickListener(null);
        view2131755514 = null;
        view2131756117.setOnClickListener(null);
        view2131756117 = null;
        view2131756114.setOnClickListener(null);
        view2131756114 = null;
        view2131756115.setOnClickListener(null);
        view2131756115 = null;
        view2131755996.setOnClickListener(null);
        view2131755996 = null;
        view2131756116.setOnClickListener(null);
        view2131756116 = null;
    }
}
