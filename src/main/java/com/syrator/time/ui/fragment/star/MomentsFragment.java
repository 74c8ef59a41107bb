/*
 * Shows a paged three-column grid of media covers inside pull-to-refresh and load-more containers.
 * onActivityCreated builds the adapter and a BaseListPresenter over the list views, registers this
 * fragment as its page listener, and resets paging. Page requests then arrive in onPageChanged
 * with a paging key, and onPageChanged fetches through the overridable fetchContent and appends
 * the results through the presenter. Tapping a cover opens the media viewer for that item.
 */
package com.syrator.time.ui.fragment.star;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.net.http.response.StarContentResponse;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.model.IDataList;
import com.syrator.time.model.MediaModel;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.ui.activity.play.BaseMediaViewerActivity;

public class MomentsFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {
    /**
     * Created in onActivityCreated, so it is null until then, and page callbacks and retries rely
     * on it.
     */
    protected BaseListPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    /**
     * Its getDataCount decides whether the loading and no-internet screens replace the whole view.
     */
    protected SimpleRecyclerAdapter adapter;

    public static MomentsFragment newInstance() {
        return new MomentsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ptr_recyclerview, container, false);
        // Must run before onActivityCreated touches the @BindView fields, which stay null until
        // they are bound here.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SimpleRecyclerAdapter() {
            // The base binding runs first, then a click listener is set. media is final, so the
            // listener captures the item bound now. Rebinding a recycled holder replaces the
            // listener.
            protected void bindItem(ViewHolder holder, final MediaModel media) {
                super.onBindItem(holder, media);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseMediaViewerActivity.start(getContext(), media);
                    }
                });
            }

            @Override
            protected void onBindItem(com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder viewHolder, Object model) {
                // Casts to this fragment's ViewHolder and MediaModel, so the adapter must hold
                // only MediaModel items and holders from newViewHolder.
                bindItem((ViewHolder) viewHolder, (MediaModel) model);
            }

            protected void onBindBaseItem(BaseViewHolder baseViewHolder, Object o) {
                bindItem((ViewHolder) baseViewHolder, (MediaModel) o);
            }

            @Override
            protected com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return newViewHolder(parent, viewType);
            }

            protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(parent);
            }
        };
        // Three columns; the spacing decoration below uses the same count so the gaps line up with
        // the columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        int gap = getResources().getDimensionPixelSize(R.dimen.item_gap);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, gap, gap, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mLayoutLoadmore.initFooter();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
        presenter.setAdapter(adapter);
        // This is the last step, so the presenter already has its listener and adapter when paging
        // restarts.
        presenter.resetPaging();
    }

    @Override
    public void onPageChanged(String key) {
        // Only a first-page request (a null or empty key) on an empty list shows the loading
        // screen. Requests with a key, or any request while items are showing, keep the list
        // visible.
        if (TextUtils.isEmpty(key) && adapter.getDataCount() <= 0) {
            showLoading();
        }
        fetchContent(key).enqueue(new ProgressCallback<StarContentResponse>() {
            @Override
            public void completed(StarContentResponse response) {
                // A null response or null data leaves the list unchanged.
                if (response != null && response.data != null) {
                    presenter.appendData(response.data);
                }
            }

            @Override
            public boolean onError(int e, @Nullable StarContentResponse response, @Nullable Throwable error) {
                // Code -1 with nothing loaded yet switches to the no-internet screen. When items
                // are already on screen, the error leaves them in place.
                if (e == -1 && adapter.getDataCount() == 0) {
                    showNoInternet();
                }
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Clears both the progress dialog and the pull-to-refresh indicator.
                hideProgressDialog();
                mLayoutPtr.finishRefresh();
            }
        });
    }

    /**
     * Hook that subclasses override to load from another endpoint; key is the paging key passed to
     * onPageChanged.
     */
    protected NihaoCall<StarContentResponse> fetchContent(String key) {
        return HttpClient.getInstance().create(UserApi.class).getMomentsContent(key);
    }

    @Override
    protected void onNoInternetRetry() {
        super.onNoInternetRetry();
        // Restarts paging with the same call that onActivityCreated ends with.
        presenter.resetPaging();
    }

    static class ViewHolder extends AbstractViewHolder<MediaModel> {
        @BindView(R.id.cover)
        WebImageView mCover;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_star_content);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(MediaModel obj) {
            // Requires obj.media to be non-null, because the cover URL is read from it.
            mCover.setImageUrl(obj.media.cover);
        }
    }
}
