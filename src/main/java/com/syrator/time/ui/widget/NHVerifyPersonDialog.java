/*
 * Declares NHVerifyPersonDialog and its Builder, whose four view fields for title, content, button
 * and cover are filled by id-based view binding.
 */
package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syrator.time.R;

public class NHVerifyPersonDialog extends Dialog {
  protected NHVerifyPersonDialog() {
    super(null);
  }

  public static class Builder {

    @BindView(R.id.tvTitle)
    TextView titleTv;
    @BindView(R.id.tvContent)
    TextView contentTv;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.imgCover)
    public ImageView mImgCover;

  }

}
