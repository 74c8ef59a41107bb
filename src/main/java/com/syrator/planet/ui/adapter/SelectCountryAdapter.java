/*
 * Lists country dial codes with a letter header shown only where the first pinyin letter changes
 * from the previous row. convert takes the holder cached in the view's tag, passes it the current
 * item and the one before it, and forwards taps to the listener given in the constructor.
 */
package com.syrator.planet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.model.CountryCode;
import com.syrator.time.R;

public class SelectCountryAdapter extends BaseRecyclerAdapter<CountryCode> {
  public interface CountrySelectListener {
    void onCountrySelected(CountryCode country);
  }

  static class CountryItemHolder {
    private TextView codeView;
    private TextView countryView;
    private TextView pinyinView;

    public CountryItemHolder(View view) {
      codeView = (TextView) view.findViewById(R.id.tvCode);
      countryView = (TextView) view.findViewById(R.id.tvCountry);
      pinyinView = (TextView) view.findViewById(R.id.pinyin);
    }

    public void bind(CountryCode country, CountryCode formerCountry) {
      // pinyin must be non-empty, since substring(0, 1) throws on an empty string.
      String currentInitial = country.pinyin.substring(0, 1);
      // Case is ignored: after a row with pinyin "ba", a row "Bo" hides its header, while "ca"
      // shows "c".
      if (formerCountry != null
          && formerCountry.pinyin.substring(0, 1).equalsIgnoreCase(country.pinyin.substring(0, 1))) {
        pinyinView.setVisibility(View.GONE);
      } else {
        pinyinView.setText(currentInitial);
        pinyinView.setVisibility(View.VISIBLE);
      }
      // Example: dial_code 86 is shown as "+86".
      codeView.setText("+" + country.dial_code);
      countryView.setText(country.name);
    }
  }

  public static String defaultCode = "0";

  private CountrySelectListener listener;

  public SelectCountryAdapter(CountrySelectListener listener) {
    super(R.layout.item_select_country);
    this.listener = listener;
  }

  @Override
  protected void convert(BaseViewHolder helper, final CountryCode country) {
    CountryItemHolder holder;
    View view = helper.getConvertView();
    if (view.getTag() == null) {
      holder = new CountryItemHolder(view);
      view.setTag(holder);
    } else {
      holder = (CountryItemHolder) view.getTag();
    }
    // Only a positive position has a previous row to compare, so the first row always shows its
    // letter.
    final int position = helper.getAdapterPosition();
    holder.bind(country, position > 0 ? mData.get(position - 1) : null);

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onCountrySelected(country);
        }
      }
    });
  }
}
