/*
 * Builds and shows a bottom-anchored, full-width share sheet from a list of ShareItem entries.
 * Each item becomes a map row that a SimpleAdapter renders into a one-row grid; tapping a cell
 * closes the dialog and runs that item's callback, and a cancel button or an outside touch just
 * closes it.
 */
package com.syrator.planet.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eldabex.base.system.ScreenUtils;
import com.syrator.time.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends Dialog {

  protected ShareDialog() {
    super(null);
  }

  public static class ShareItem {
    public String title;
    public int imageResId;
    public ShareItemCallback callback;

    public ShareItem(String title, int imageResId, ShareItemCallback callback) {
      this.title = title;
      this.imageResId = imageResId;
      this.callback = callback;
    }
  }

  public interface ShareItemCallback {
    public void onSelected();
  }

  public static Dialog showShareDialog(Context context,
                                       final List<ShareItem> shares) {
    final Dialog dialog = new Dialog(context);
    dialog.getWindow().setBackgroundDrawableResource(
        android.R.color.transparent);
    // Window features must be requested before setContentView, which happens below.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    List<Map<String, Object>> items = new ArrayList<>();
    // Rows are built in list order, so a grid position indexes straight back into shares.
    for (int i = 0; i < shares.size(); i++) {
      ShareItem shareItem = shares.get(i);
      Map<String, Object> shareItemMap = new HashMap<>();
      shareItemMap.put("itemImage", shareItem.imageResId);
      shareItemMap.put("itemTitle", shareItem.title);
      items.add(shareItemMap);
    }

    View view = LayoutInflater.from(context).inflate(R.layout.share_content, null);
    TextView cancel = (TextView) view.findViewById(R.id.cancel_button);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
      }
    });
    // Keys and view ids pair up by array position: the int resource id goes to the cell's image,
    // the title to its text.
    SimpleAdapter adapter = new SimpleAdapter(
        context,
        items,
        R.layout.share_item_cell,
        new String[]{"itemImage", "itemTitle"},
        new int[]{R.id.share_item_cell_image,
            R.id.share_item_cell_title}
    );

    GridView gridView = (GridView) view.findViewById(R.id.gridView);
    // One column per item keeps all entries in a single row; three items give three columns.
    gridView.setNumColumns(shares.size());
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the callback runs; callback must be non-null or this throws.
        dialog.cancel();
        ShareItem shareItem = shares.get(position);
        shareItem.callback.onSelected();
      }
    });

    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlideBottom;
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    // Width is set to the full screen width and height to content, then written back with
    // setAttributes so the window applies them.
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = ScreenUtils.getScreenWidth(context); // 宽度
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
    dialog.getWindow().setAttributes(lp);
    dialog.show();
    return dialog;
  }
}
