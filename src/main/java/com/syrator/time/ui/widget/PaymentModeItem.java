/*
 * Displays one payment method as a row with a logo, a name, a description and a selection marker.
 * It inflates item_payment_mode into itself and reads optional XML attributes. The XML flag
 * selectable fixes how selection is drawn for the row's lifetime: selectable rows show the marker
 * as a checked or unchecked icon, while other rows hide it after setIsSelected and show selection
 * through the container border instead. setAvailable and setUnavailableWithDesc switch the row
 * between a normal state and a greyed, disabled state.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.time.R;

public class PaymentModeItem extends FrameLayout {
    @BindView(R.id.rlContainer)
    RelativeLayout mRlContainer;
    @BindView(R.id.imgLogo)
    ImageView mImgLogo;
    @BindView(R.id.tvPaymentMode)
    TextView mTvPaymentMode;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.imgSelect)
    ImageView mImgSelect;
    /**
     * Read once from XML in applyAttributes and never changed afterwards, so rows built in code
     * without attributes stay false.
     */
    private boolean selectable;

    public PaymentModeItem(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PaymentModeItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PaymentModeItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PaymentModeItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout as a child and returns this view
        // itself, which is what ButterKnife binds against.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_payment_mode, this);
        ButterKnife.bind(this, rootView);
        if (attrs != null) {
            // When attrs is null, as with the one-argument constructor, the layout's own defaults
            // stay in place.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.syrator.planet.PlanetRes.StyleableAttrs.NHPaymentMode);
            applyAttributes(typedArray);
            // The TypedArray must be recycled after use, so applyAttributes reads everything it
            // needs before this line.
            typedArray.recycle();
        }
    }

    private void applyAttributes(TypedArray typedArray) {
        // attribute indices of the NHPaymentMode styleable: 0 logo, 1 text, 2 selected, 3 selectable
        int resourceId = typedArray.getResourceId(0, R.drawable.icon_balance_pay);
        mImgLogo.setImageResource(resourceId);

        CharSequence text = typedArray.getText(1);
        // getText returns null when the attribute is absent, which leaves the layout's own text
        // unchanged.
        if (text != null) {
            mTvPaymentMode.setText(text);
        }

        selectable = typedArray.getBoolean(3, false);
        if (selectable) {
            mImgSelect.setVisibility(VISIBLE);
            mImgSelect.setImageResource(typedArray.getBoolean(2, false) ? R.drawable.icon_payment_sel : R.drawable.icon_payment_nor);
        } else {
            // A non-selectable row shows the marker only when the XML marks it selected; a later
            // setIsSelected call hides it for these rows whatever the value.
            boolean selected = typedArray.getBoolean(2, false);
            mImgSelect.setVisibility(selected ? VISIBLE : GONE);
        }
    }

    public void setUnavailable(@DrawableRes int logo, String text) {
        setUnavailableWithDesc(logo, text, "");
    }

    public void setUnavailableWithDesc(@DrawableRes int logo, String text, String desc) {
        mImgLogo.setImageResource(logo);
        mTvPaymentMode.setText(text);
        mTvPaymentMode.setTextColor(getResources().getColor(R.color.color_99));
        mTvDesc.setText(desc);
        mImgSelect.setVisibility(GONE);
        // A disabled View does not deliver taps to its click listener, so the row stops
        // responding.
        this.setEnabled(false);
    }

    public void setContentText(String text) {
        mTvPaymentMode.setText(text);
    }

    /**
     * On a selectable row only the icon changes. On the other kind, true gives the blue border and
     * false the grey one.
     */
    public void setIsSelected(boolean selected) {
        if (selectable) {
            mImgSelect.setVisibility(VISIBLE);
            if (selected) {
                mImgSelect.setImageResource(R.drawable.icon_payment_sel);
            } else {
                mImgSelect.setImageResource(R.drawable.icon_payment_nor);
            }
        } else {
            mImgSelect.setVisibility(GONE);
            mRlContainer.setBackgroundResource(selected ? R.drawable.bg_stroke_blue_corner : R.drawable.bg_stroke_colorcc_corner);
        }
    }


    /**
     * Restores the normal text color and clears the description, but it leaves the marker as it
     * is. After setUnavailableWithDesc has hidden the marker, a selectable row needs setIsSelected
     * to show it again.
     */
    public void setAvailable(@DrawableRes int logo, String text) {
        mImgLogo.setImageResource(logo);
        mTvPaymentMode.setText(text);
        mTvPaymentMode.setTextColor(getResources().getColor(R.color.color_33));
        mTvDesc.setText("");
        this.setEnabled(true);
    }
}
