/*
 * Lists the entries returned by TradeApi.getCancelList page by page, and lets the user revoke a
 * row after a confirmation dialog. onCreateView binds the views and builds the presenter and
 * adapter. onActivityCreated creates the TradeApi instance that loading and revoking both use, so
 * no request can run before it. Each resume reloads the first page with an empty token.
 * onPageChanged replaces the rows for the first page, appends them for later pages, and passes the
 * next token to the presenter. Every VH row calls back into revokeOrder, which removes that row
 * from the adapter when the cancel request succeeds.
 */
package com.syrator.time.ui.fragment.market;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.response.RevokeRecordResponse;
import com.syrator.time.ui.activity.market.MarketDetailActivity;

import java.util.ArrayList;

public class MarketRevokeFragment extends BaseMarketFragment implements BaseListPresenter.PageRequestListener {
  /**
   * Released in onDestroyView. It is set again each time the view is created.
   */
  Unbinder unbinder;

  @BindView(R.id.tab_layout)
  ConstraintLayout mTabLayout;

  @BindView(R.id.layout_loadmore)
  LoadMoreRecyclerViewContainer mLayoutLoadmore;

  @BindView(R.id.layout_ptr)
  SPtrFrameLayout mLayoutPtr;

  private BaseListPresenter presenter;

  /**
   * Rows are VH holders that keep a reference to this fragment, so their buttons can call
   * revokeOrder.
   */
  private SimpleRecyclerAdapter<RevokeRecordResponse.RevokeEntity, VH> adapter;
  /**
   * Null until onActivityCreated. onPageChanged and revokeOrder dereference it.
   */
  private TradeApi api;

  public static MarketRevokeFragment newInstance() {
    MarketRevokeFragment fragment = new MarketRevokeFragment ();
    Bundle args = new Bundle ();
    fragment.setArguments (args);
    return fragment;
  }

  @Override
  public void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate (R.layout.fragment_market_revoke, container, false);
    unbinder = ButterKnife.bind (this, view);
    // Must follow bind, since getFooterHeight uses mLayoutLoadmore, mLayoutPtr and recyclerView.
    getFooterHeight ();
    return view;
  }

  @Override
  public void onActivityCreated (@Nullable Bundle savedInstanceState) {
    super.onActivityCreated (savedInstanceState);
    // Created once per activity creation and shared by paging and revoke requests.
    api = HttpClient.getInstance ().create (TradeApi.class);
  }

  @Override
  public void onResume () {
    super.onResume ();
    // The empty token selects the first page, so each resume replaces the list.
    onPageChanged ("");
  }

  /**
   * Builds the list. recyclerView comes from the base class, which must have it set by the time
   * this runs.
   */
  private void getFooterHeight () {
    mLayoutLoadmore.useDefaultFooter ();

    presenter = new BaseListPresenter (recyclerView, mLayoutPtr, mLayoutLoadmore);
    presenter.setListener (this);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager (getContext ());
    recyclerView.setLayoutManager (linearLayoutManager);
    // The adapter makes each row through createHolder and passes this fragment to it.
    adapter = new SimpleRecyclerAdapter<RevokeRecordResponse.RevokeEntity, VH> () {
      @Override
      protected VH onCreateHolder (final ViewGroup parent, final int viewType) {
        return createHolder (parent, viewType);
      }

      protected VH createHolder (final ViewGroup parent, final int viewType) {
        return new VH (parent, MarketRevokeFragment.this);
      }
    };

    recyclerView.setAdapter (adapter);
  }

  @Override
  public void onDestroyView () {
    super.onDestroyView ();
    unbinder.unbind ();
  }

  public void revokeOrder (String trade_id, final RevokeRecordResponse.RevokeEntity entity) {
    // The loading state shown here is cleared by hideProgressDialog in onFinish.
    showLoading ();
    api.cancelTrade (trade_id).enqueue (new ProgressCallback<BaseResponse> () {
      @Override
      public void onSuccess (final BaseResponse data) {
        // The row disappears only after the server succeeds. On failure it stays listed.
        adapter.remove (entity);
      }

      @Override
      public boolean onFailure (final int statusCode, @Nullable final BaseResponse simpleResponse, @Nullable final Throwable error) {
        return false;
      }

      @Override
      public void onFinish () {
        hideProgressDialog ();
      }
    });
  }

  @Override
  public void onPageChanged (String page) {
    api.getCancelList (page).enqueue (new ProgressCallback<RevokeRecordResponse> () {
      @Override
      public void onSuccess (final RevokeRecordResponse data) {
        FragmentActivity activity = getActivity ();
        if (activity == null || activity.isFinishing () || activity.isDestroyed () || isDetached () || getView () == null) {
          return;
        }
        // Missing data gives an empty next token.
        String next = (data != null && data.data != null) ? data.data.next : "";
        presenter.loadPage (next);
        if (data != null && data.data != null && data.data.list != null && data.data.list.size () > 0) {
          // An empty page token means the first page, whose rows replace the list. Any other token
          // appends. A later page with no rows changes nothing; an empty first page clears the list.
          if(!TextUtils.isEmpty(page)){
            adapter.addAll (data.data.list);
          }else{
            adapter.setData (data.data.list);
          }
          // Runs only after rows were added or replaced.
          addSpacerView ();
        } else if (TextUtils.isEmpty (page)) {
          adapter.setData (new ArrayList<> ());
        }
        mStatusLayout.hideNoNetwork ();
        // Checked against all rows, so an empty later page keeps the earlier rows and shows no
        // empty view.
        if(adapter.getDataCount () == 0){
          mStatusLayout.showEmptyView (R.drawable.empty_view_purchase_record, R.string.market_empty_revoke);
        }else {
          mStatusLayout.hideEmptyView ();
        }
      }

      @Override
      public boolean onFailure (final int statusCode, @Nullable final RevokeRecordResponse response, @Nullable final Throwable error) {
        FragmentActivity activity = getActivity ();
        if (activity == null || activity.isFinishing () || activity.isDestroyed () || isDetached () || getView () == null) {
          return false;
        }
        // The presenter gets back the token of the page that failed, not a new one.
        presenter.loadPage (page);
        if(adapter.getDataCount () == 0 && statusCode == -1){
          mStatusLayout.hideEmptyView ();
          // Shown only for status -1 with an empty list. Its retry fetches the first page without
          // calling showLoading.
          mStatusLayout.showNoNetwork (() -> onPageChanged (""));
        }
        return false;
      }

      @Override
      public void onFinish () {

      }
    });
  }

  /**
   * A row holder for one cancel-list entry. It is inner, so it also holds the fragment through
   * `this`.
   */
  class VH extends AbstractViewHolder<RevokeRecordResponse.RevokeEntity> {

    @BindView (R.id.entrust_amount)
    TextView mEntrustAmount;

    @BindView (R.id.deal_amount)
    TextView mDealAmount;

    @BindView (R.id.price)
    TextView mPrice;

    @BindView (R.id.status)
    TextView mStatus;

    @BindView (R.id.avatar)
    WebImageView mAvatar;

    @BindView (R.id.name)
    TextView mName;

    @BindView (R.id.price_amount)
    TextView mPriceAmount;

    @BindView (R.id.time)
    TextView mTime;

    @BindView (R.id.revoke)
    TextView mRevoke;

    @BindView (R.id.btn_interest)
    ImageView mInterestBtn;

    private MarketRevokeFragment fragment;

    /**
     * Taken from the layout before any bind. Holders are reused for other entries, so without it a
     * colour from an earlier row would stay on an entry that has none.
     */
    private ColorStateList defaultStatusColor;

    public VH (ViewGroup parent, MarketRevokeFragment fragment) {
      super (parent, R.layout.item_market_revoke);
      ButterKnife.bind (this, itemView);
      this.fragment = fragment;
      defaultStatusColor = mStatus.getTextColors ();
    }

    @Override
    public void bind (RevokeRecordResponse.RevokeEntity entity) {
      mEntrustAmount.setText (entity.entrust_count);
      mDealAmount.setText (entity.deal_count);
      mPrice.setText (entity.entrust_price);
      mAvatar.setImageUrl (entity.avatar);
      mName.setText (entity.name);
      mStatus.setText (entity.trade_desc_c);
      if(!TextUtils.isEmpty(entity.trade_desc_color)){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Without a
        // colour value, the text uses the layout's default colour.
        mStatus.setTextColor (Color.parseColor (entity.trade_desc_color));
      } else {
        mStatus.setTextColor (defaultStatusColor);
      }
      mPriceAmount.setText (entity.entrust_amount);
      mTime.setText (entity.getTime ());
      // The interest button is hidden in every row of this list.
      mInterestBtn.setVisibility (View.GONE);
      // A new listener on every bind replaces the old one, so clicks act on the entry currently
      // shown.
      mRevoke.setOnClickListener (new View.OnClickListener () {
        @Override
        public void onClick (final View v) {
          Context context = fragment.getContext ();
          String title = context.getString (R.string.revoke_title);
          // The content stays empty unless both counts parse and deal_count is not zero. For
          // entrust "10" and deal "4", totalAmount is 6 and the message gets 10, 4 and 6. For deal
          // "0" or a count that is not numeric, the exception is swallowed and the dialog shows
          // only the title.
          String content = "";
          try{
            long totalAmount =  Long.parseLong (entity.entrust_count) - Long.parseLong (entity.deal_count);
            if(Long.parseLong (entity.deal_count) != 0){
              content = context.getString (R.string.revoke_content, entity.entrust_count, entity.deal_count, totalAmount);
            }
          }catch (Exception e){

          }
          String cancel = context.getString (R.string.cancel);
          String confirm = context.getString (R.string.confirm);
          // The cancel button only closes the dialog. Confirm closes it and then sends the revoke
          // for this entity's trade_id.
          DialogHelper.showTextDialogFull(context,title, content, cancel, new DialogInterface.OnClickListener () {
            @Override
            public void onClick (final DialogInterface dialog, final int which) {
              dialog.cancel ();
            }
          }, confirm, new DialogInterface.OnClickListener () {
            @Override
            public void onClick (final DialogInterface dialog, final int which) {
              dialog.cancel ();
              fragment.revokeOrder (entity.trade_id, entity);
            }
          });
        }
      });
      // Tapping anywhere else on the row opens the detail screen for the entry's product_id.
      itemView.setOnClickListener (new View.OnClickListener () {
        @Override
        public void onClick (final View v) {
          MarketDetailActivity.launch (fragment.getContext (), entity.product_id, entity.name, entity.avatar);
        }
      });
    }
  }

}
