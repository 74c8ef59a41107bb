/*
 * Static shortcuts that build a dialog and show it right away. Text and resource forms go through
 * the support AlertDialog.Builder, which skips any title, message or button left empty or given id
 * 0. These forms return null without showing anything when the context is a finishing Activity.
 * List forms go through CustomDialog.Builder and are either centred or, for the select and
 * bottom-sheet forms, stretched to screen width, anchored at the bottom and given a slide
 * animation. Every dialog these methods show can be cancelled by touching outside it.
 */
package com.eldabex.base.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.eldabex.base.R;
import com.eldabex.base.system.ScreenUtils;

public class DialogHelper {

    /**
     * The single button takes the negative slot, and passing 0 as btn2 leaves the positive button
     * out.
     */
    public static Dialog showResDialog(Context context, int title, int msg, int btn, DialogInterface.OnClickListener listener) {

        return showResDialogFull(context, title, msg, btn, listener, 0, null);
    }

    /**
     * The single button is the negative one, and a null btn2 hides the positive button.
     */
    public static Dialog showTextDialog(Context context, CharSequence title, CharSequence msg, CharSequence btn, DialogInterface.OnClickListener onNegativeClick) {
        return showTextDialogFull(context, title, msg, btn, onNegativeClick, null, null);
    }

    public static Dialog showTextDialogFull(
            Context context, CharSequence title, CharSequence msg, CharSequence btn1, final DialogInterface.OnClickListener onNegativeClick, CharSequence btn2, final DialogInterface.OnClickListener onPositiveClick) {

        // A finishing Activity gets no dialog; callers must allow for a null return.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isFinishing())
                return null;
        }

        Dialog d = null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        if (!TextUtils.isEmpty(msg))
            builder.setMessage(msg);
        if (!TextUtils.isEmpty(btn1))
            builder.setNegativeButton(btn1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onNegativeClick != null)
                        onNegativeClick.onClick(dialog, which);
                }
            });
        if (!TextUtils.isEmpty(btn2))
            builder.setPositiveButton(btn2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onPositiveClick != null)
                        onPositiveClick.onClick(dialog, which);
                }
            });
        d = builder.create();
        d.setCanceledOnTouchOutside(true);
        d.show();
        return d;
    }

    public static Dialog showResDialogFull(
            Context context, int title, int msg, int btn1, final DialogInterface.OnClickListener onNegativeClick, int btn2, final DialogInterface.OnClickListener onPositiveClick) {

        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isFinishing())
                return null;
        }

        Dialog d = null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Generated resource ids are positive, so 0 or any non-positive value marks that part as
        // absent.
        if (title > 0)
            builder.setTitle(title);
        if (msg > 0)
            builder.setMessage(msg);
        if (btn1 > 0)
            builder.setNegativeButton(btn1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onNegativeClick != null)
                        onNegativeClick.onClick(dialog, which);
                }
            });
        if (btn2 > 0)
            builder.setPositiveButton(btn2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onPositiveClick != null)
                        onPositiveClick.onClick(dialog, which);
                }
            });
        d = builder.create();
        d.setCanceledOnTouchOutside(true);
        d.show();
        return d;
    }

    public static Dialog showListDialog(Context context, CharSequence title, CharSequence[] items, AdapterView.OnItemClickListener listener) {

        // An index of -1 selects nothing, because create() only scrolls for an index inside the
        // array.
        return showListDialogWithButtons(context, title, items, -1, listener, null, null, null, null);

    }

    /**
     * Takes the same arguments as showListDialog but shows the list as a bottom sheet instead of a
     * centred dialog.
     */
    public static Dialog showSelectDialog(Context context, CharSequence title, CharSequence[] items, AdapterView.OnItemClickListener listener) {

        return showSelectDialogWithButtons(context, title, items, -1, listener, null, null, null, null);

    }

    public static Dialog showListDialogAt(Context context, CharSequence title, CharSequence[] items, int index, AdapterView.OnItemClickListener listener) {

        return showListDialogWithButtons(context, title, items, index, listener, null, null, null, null);
    }

    /**
     * Null button texts hide those buttons. No long-click listener is passed, so a long click
     * dismisses the dialog and reports unhandled.
     */
    public static Dialog showListDialogWithButtons(Context context, CharSequence title, CharSequence[] items, int index, AdapterView.OnItemClickListener listener, CharSequence btnPositive, final DialogInterface.OnClickListener listenerPositive, CharSequence btnNegative, final DialogInterface.OnClickListener listenerNegative) {

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, index, listener, null);
        builder.setPositiveButton(btnPositive, listenerPositive);
        builder.setNegativeButton(btnNegative, listenerNegative);
        CustomDialog d = builder.create();
        d.setCanceledOnTouchOutside(true);
        d.show();

        return d;
    }

    public static Dialog showSelectDialogWithButtons(Context context, CharSequence title, CharSequence[] items, int index, AdapterView.OnItemClickListener listener, CharSequence btnPositive, final DialogInterface.OnClickListener listenerPositive, CharSequence btnNegative, final DialogInterface.OnClickListener listenerNegative) {

        // Passes null for the long-click listener, so only showBottomSheet callers can handle long
        // clicks.
        return showBottomSheet(context, title, items, index, listener, null, btnPositive, listenerPositive, btnNegative, listenerNegative);
    }

    public static Dialog showBottomSheet(Context context, CharSequence title, CharSequence[] items, int index, AdapterView.OnItemClickListener listener, AdapterView.OnItemLongClickListener listenerLong, CharSequence btnPositive, final DialogInterface.OnClickListener listenerPositive, CharSequence btnNegative, final DialogInterface.OnClickListener listenerNegative) {

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, index, listener, listenerLong);
        builder.setPositiveButton(btnPositive, listenerPositive);
        builder.setNegativeButton(btnNegative, listenerNegative);
        CustomDialog d = builder.create();

        // Changes the attributes object in place. The animation takes effect through the
        // setAttributes call below, together with the size.
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlideBottom;
        d.setCanceledOnTouchOutside(true);
        d.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = d.getWindow().getAttributes();
        // Full screen width replaces the screen-minus-40dp width that create() sets for lists over
        // five items, and WRAP_CONTENT drops that call's reduced height.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(layoutParams);
        d.show();

        return d;
    }

}
