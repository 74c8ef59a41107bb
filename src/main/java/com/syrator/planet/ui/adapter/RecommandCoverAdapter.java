/*
 * Shows a list of cover image URLs, one WebImageView per cell, and reports taps as the URL's index
 * in the data list. The cell's root view is itself the image view, and its holder is cached in the
 * view's tag for reuse.
 */
package com.syrator.planet.ui.adapter;

import android.view.View;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.time.R;

public class RecommandCoverAdapter extends BaseRecyclerAdapter<String> {
  public interface RecommandCoverClickListener {
    void onCoverClick(int position);
  }

  class CoverImageHolder {
    WebImageView imageView;
    public CoverImageHolder(View view) {
      // The cell layout's root view must be a WebImageView, or this cast throws.
      imageView = (WebImageView) view;
    }

    public void bind(String url) {
      imageView.setImageUrl(url);
    }
  }

  private RecommandCoverClickListener clickListener;

  public RecommandCoverAdapter() {
    super(R.layout.item_publish_covers);
  }

  @Override
  protected void convert(BaseViewHolder helper, final String url) {

    CoverImageHolder holder;
    View convertView = helper.getConvertView();
    if (convertView.getTag() == null) {
      holder = new CoverImageHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (CoverImageHolder) convertView.getTag();
    }
    // The listener is checked at bind time, so a cell bound while none is set gets no click
    // handler.
    if (clickListener != null) {
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // indexOf returns the first equal string, so when a URL appears twice the earlier
          // position is reported.
          clickListener.onCoverClick(mData.indexOf(url));
        }
      });
    }
    holder.bind(url);
  }
}
