/*
 * Wires PublishActivity to its layout in ButterKnife's pattern. The constructor finds the five
 * clickable views by id and assigns the two gallery buttons to their fields. It routes each click
 * to target.onClick through a DebouncingOnClickListener, which drops rapid repeat taps. The views
 * are kept in fields so unbind can detach every listener. unbind also nulls the target's fields
 * and throws IllegalStateException if it is called twice.
 */
package com.syrator.time.ui.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class PublishActivity_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and cleared by unbind. A null value marks the bindings as already
     * cleared.
     */
    private PublishActivity target;

    /**
     * These view fields are kept only so unbind can remove their listeners.
     */
    private View selectImageView;
    private View selectVideoView;
    private View videoButtonView;
    private View photoButtonView;
    private View rootView;

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description names the
        // field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.btnSelectImage, "field 'mBtnSelectImage' and method 'onClick'");
        // castView checks that the found view is an ImageButton before the field is assigned.
        target.mBtnSelectImage = Utils.castView(view, R.id.btnSelectImage, "field 'mBtnSelectImage'", ImageButton.class);
        selectImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSelectVideo, "field 'mBtnSelectVideo' and method 'onClick'");
        target.mBtnSelectVideo = Utils.castView(view, R.id.btnSelectVideo, "field 'mBtnSelectVideo'", ImageButton.class);
        selectVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
       		@Override
       		public void doClick(View v)
            {
         		target.onClick(v);
       		}
     	});

        // btnVideo and btnPhoto, like rootView, bind only a click handler and no field.
        view = Utils.findRequiredView(source, R.id.btnVideo, "method 'onClick'");
        videoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
       		@Override
       		public void doClick(View v)
            {
         		target.onClick(v);
       		}
     	});
        view = Utils.findRequiredView(source, R.id.btnPhoto, "method 'onClick'");
        photoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
       		@Override
       		public void doClick(View v)
            {
         		target.onClick(v);
       		}
     	});
        view = Utils.findRequiredView(source, R.id.rootView, "method 'onClick'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
       		@Override
       		public void doClick(View v)
            {
         		target.onClick(v);
       		}
     	});
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second call hits the check above.
        this.target = null;

        target.mBtnSelectImage = null;
        target.mBtnSelectVideo = null;

        // Listeners are removed so the views no longer hold the activity through the target
        // captured in each anonymous listener.
        selectImageView.setOnClickListener(null);
        selectImageView = null;
        selectVideoView.setOnClickListener(null);
        selectVideoView = null;
        videoButtonView.setOnClickListener(null);
        videoButtonView = null;
        photoButtonView.setOnClickListener(null);
        photoButtonView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
