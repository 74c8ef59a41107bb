/*
 * Builds a themed dialog from one inflated layout that holds an optional title, message, item list
 * and up to two buttons. The nested Builder collects these parts through chained setters. create()
 * picks a platform theme, inflates the layout and hides each part whose text or callback is
 * absent. It then wires list and button clicks so that the handler runs and the dialog dismisses.
 * Rows reach the ListView through a private adapter that asks an ItemCallback for each row view,
 * and setItems wraps plain strings and standard list listeners into such a callback.
 */
package com.eldabex.base.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldabex.base.R;

public class CustomDialog extends Dialog {

    /**
     * Protected, so code outside the package and subclasses gets instances only through
     * Builder.create().
     */
    protected CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence message;

        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private ItemCallback itemCallback;
        /**
         * Row to scroll to when the list appears. It defaults to 0, and create() ignores any value
         * outside 0..items.length-1, so -1 means no scrolling.
         */
        private int selectedIndex;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The text alone decides whether the button appears: null or empty text hides it in
         * create(). A null listener still shows a button that only dismisses.
         */
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Adapts a CharSequence array and standard list listeners into an ItemCallback. Each row
         * inflates widget_dialog_item only when the ListView passes no recycled view, then sets
         * its text. Null listeners make a click do nothing beyond dismissing, and make a long
         * click report unhandled.
         */
        public Builder setItems(final CharSequence[] items, int selectedIndex, final AdapterView.OnItemClickListener listener, final AdapterView.OnItemLongClickListener listenerLong) {
            return setItemCallback(selectedIndex, new CustomDialog.ItemCallback<CharSequence>() {

                @Override
                public void onItemClick2(AdapterView<?> parent, View view, int position, long id, CharSequence item) {
                    if (listener != null)
                        listener.onItemClick(parent, view, position, id);
                }

                @Override
                public boolean onItemLongClick2(AdapterView<?> parent, View view, int position, long id, CharSequence item) {
                    if (listenerLong != null)
                        return listenerLong.onItemLongClick(parent, view, position, id);
                    return false;
                }

                @Override
                public View getItemView(int position, CharSequence item, View viewCached) {
                    if (viewCached == null)
                        viewCached = View.inflate(context, R.layout.widget_dialog_item, null);
                    TextView tv = (TextView) viewCached.findViewById(R.id.text);
                    tv.setText(item);
                    return viewCached;
                }

                @Override
                public CharSequence[] getItems() {
                    return items;
                }
            });
        }

        /**
         * Replaces any callback set earlier, including one installed by setItems, because the
         * builder keeps only one list source.
         */
        public Builder setItemCallback(int selectedIndex, ItemCallback callback) {
            this.selectedIndex = selectedIndex;
            itemCallback = callback;
            return this;
        }

        /**
         * Each call builds a new, unshown dialog from the current builder fields; the caller must
         * call show().
         */
        public CustomDialog create() {

            CustomDialog d;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                d = new CustomDialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
            } else {
                d = new CustomDialog(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            }
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //去除dialog外天蓝色区域
            // Requesting a window feature has to happen before content is attached, so this runs
            // before setContentView.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);

            //dialog window
            final View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog, null);
            d.setContentView(view);

            // Only lists longer than five items resize the window. For example, six items on a
            // 1080x1920 screen at density 3 give a height of 1920-420=1500 and a width of
            // 1080-120=960 pixels. getItems() must return a non-null array here.
            if (itemCallback != null && itemCallback.getItems().length > 5) {
                d.applyWindowSize(true);
            }

            d.setCanceledOnTouchOutside(false);

            TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
            TextView contentView = (TextView) view.findViewById(R.id.dialog_content);
            ListView listViewView = (ListView) view.findViewById(R.id.dialog_listview);
            Button positiveView = (Button) view.findViewById(R.id.dialog_left_button);
            Button negativeView = (Button) view.findViewById(R.id.dialog_right_button);

            View titleSeperator = view.findViewById(R.id.dialog_title_seperator);
            View contentSeperator = view.findViewById(R.id.dialog_content_seperator);
            View buttonSeperator = view.findViewById(R.id.dialog_button_seperator);

            // The separator is hidden together with the title, so no divider line remains above
            // the body.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
                titleSeperator.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message)) {
                contentView.setText(message);
            } else {
                contentView.setVisibility(View.GONE);
                contentSeperator.setVisibility(View.GONE);
            }

            //listview
            final ItemCallback cb = this.itemCallback;

            if (cb != null) {
                final CharSequence[] items = cb.getItems();
                final CustomDialog listDialog = d;
                listViewView.setAdapter(new CustomDialog.ItemAdapter(items, cb));
                // An out-of-range index, such as the -1 that DialogHelper passes, leaves the list
                // at its top.
                if (selectedIndex >= 0 && selectedIndex < items.length) {
                    listViewView.setSelection(selectedIndex);
                }
                listViewView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the builder's field when the click happens. A later
                        // setItemCallback on this builder changes which callback runs, while the
                        // adapter keeps the old one.
                        // A list shown with blank items still answers by position.
                        itemCallback.onItemClick2(parent, view, position, id, position < items.length ? items[position] : null);
                        listDialog.dismiss();
                    }
                });
                // Dismisses before calling the callback, the reverse of the click order. The
                // callback's boolean becomes the handled result.
                listViewView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        listDialog.dismiss();
                        return itemCallback.onItemLongClick2(parent, view, position, id, items[position]);
                    }

                });
            } else {
                listViewView.setVisibility(View.GONE);
            }

            //button
            if (!TextUtils.isEmpty(positiveText)) {
                positiveView.setText(positiveText);
                final CustomDialog positiveDialog = d;
                positiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // positiveListener is read from the builder when the button is pressed, so
                        // a later setPositiveButton on the same builder changes what this dialog
                        // calls.
                        if (positiveListener != null) {
                            positiveListener.onClick(positiveDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        positiveDialog.dismiss();
                    }
                });
            } else {
                // The shared divider stays visible only when both buttons have text.
                positiveView.setVisibility(View.GONE);
                buttonSeperator.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeView.setText(negativeText);
                final CustomDialog negativeDialog = d;
                negativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(negativeDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        negativeDialog.dismiss();
                    }
                });

            } else {
                negativeView.setVisibility(View.GONE);
                buttonSeperator.setVisibility(View.GONE);
            }
            return d;
        }

    }

    /**
     * Supplies rows and handles clicks for the list. getItems is typed as CharSequence whatever T
     * is, and create() uses that array both for the row count and for the item passed to the click
     * methods.
     */
    public interface ItemCallback<T> {

        public View getItemView(int position, T item, View viewCached);

        public void onItemClick2(AdapterView<?> parent, View view, int position, long id, T item);

        public boolean onItemLongClick2(AdapterView<?> parent, View view, int position, long id, T item);

        CharSequence[] getItems();
    }

    /**
     * Uses each array index as its item id. It hands every row, with its recycled view, to the
     * callback, so view reuse is the callback's job.
     */
    private static class ItemAdapter<T> extends BaseAdapter {

        private ItemCallback<T> callback;
        private T[] items;

        public ItemAdapter(T[] items, ItemCallback<T> callback) {
            this.items = items;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            // A null array reports zero rows, so the list shows empty instead of throwing.
            return items == null ? 0 : items.length;
        }

        @Override
        public T getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View viewCached, ViewGroup parent) {
            return callback.getItemView(position, getItem(position), viewCached);
        }
    }

    /**
     * Edits the window's current attributes so the theme's other settings stay in place. The only
     * call, from create(), passes true, so both height and width change there.
     */
    private void applyWindowSize(boolean narrow) {
        int dh = getContext().getResources().getDisplayMetrics().heightPixels;
        int dw = getContext().getResources().getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        if (narrow) {
            p.height = dh - dpToPx(140); //高度设置为总高度减去140dp
        }
        p.width = dw - dpToPx(40);    //宽度设置为总宽度减去40dp
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 40dp at density
     * 2.625 gives 105.0+0.5, cast to 105, and 140dp gives 367.5+0.5=368.
     */
    private int dpToPx(float dps) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

}
