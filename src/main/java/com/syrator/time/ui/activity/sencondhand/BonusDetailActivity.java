package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.ui.widget.AvatarRowHolder;
import com.syrator.time.model.BonusModel;
import com.syrator.time.model.JoinBonusUserModel;
import com.syrator.time.net.http.api.BonusApi;
import com.syrator.time.net.http.response.BonusJoinUsersResponse;
import com.syrator.time.ui.widget.BonusDetailHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one bonus: its header (sender, product, count left, price, the time this user got)
 * above the users who joined it, 10 a page (BonusApi.getBonusJoinUsers), with pull-to-refresh
 * and load-more.
 */
public class BonusDetailActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_USER = 1;

    private BonusModel bonus;
    private BaseListPresenter presenter;
    private JoinUserAdapter adapter;

    /**
     * The bonus travels as the Parcelable extra "bonus", as for OpenBonusActivity.
     */
    public static void start(Context ctx, BonusModel bonus) {
        Intent intent = new Intent(ctx, BonusDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bonus", bonus);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_offline_exchange_list);
        bonus = getIntent().getParcelableExtra("bonus");
        if (bonus == null) {
            finish();
            return;
        }

        NHTitleBar titleBar = (NHTitleBar) findViewById(R.id.title_bar);
        titleBar.init();
        titleBar.setTitle(R.string.time_bonus);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BonusDetailHeaderView header = new BonusDetailHeaderView(this);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setData(bonus);
        adapter = new JoinUserAdapter(header);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        LoadMoreRecyclerViewContainer loadMore = (LoadMoreRecyclerViewContainer) findViewById(R.id.layout_loadmore);
        loadMore.useDefaultFooter();
        presenter = new BaseListPresenter(recyclerView, (SPtrFrameLayout) findViewById(R.id.layout_ptr), loadMore);
        presenter.setListener(this);

        onPageChanged(null);
    }

    /**
     * A null or empty cursor asks for the first page, which replaces the users.
     */
    @Override
    public void onPageChanged(final String nextPage) {
        HttpClient.getInstance().create(BonusApi.class).getBonusJoinUsers(nextPage, bonus.id)
                .enqueue(new ResultCallback<BonusJoinUsersResponse>() {
                    private String next;

                    @Override
                    public void onSuccess(BonusJoinUsersResponse response) {
                        if (response == null || response.data == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(nextPage)) {
                            adapter.users.clear();
                        }
                        if (response.data.list != null) {
                            adapter.users.addAll(response.data.list);
                        }
                        adapter.notifyDataSetChanged();
                        next = response.data.next;
                    }

                    @Override
                    public boolean onResult(int code, @Nullable BonusJoinUsersResponse response, @Nullable Throwable e) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        presenter.loadPage(next);
                    }
                });
    }

    /**
     * Position 0 is the header, the users follow.
     */
    private static class JoinUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<JoinBonusUserModel> users = new ArrayList<>();
        private final View header;

        JoinUserAdapter(View header) {
            this.header = header;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_USER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new RecyclerView.ViewHolder(header) {
                };
            }
            return new UserVH(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserVH) {
                ((UserVH) holder).bind(users.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            return users.size() + 1;
        }
    }

    /**
     * Row: avatar, then name over join time, then the time got on the right (highlighted for the
     * best one).
     */
    private static class UserVH extends AvatarRowHolder {
        UserVH(Context context) {
            super(context);
        }

        void bind(JoinBonusUserModel model) {
            if (model.user != null) {
                avatar.setImageUrl(model.user.getAvatarUrl());
                name.setText(model.user.getFullNameOrUserName());
            }
            time.setText(DateUtils.format(model.created_at * 1000L, "yyyy.MM.dd HH:mm"));
            value.setText(model.got_time + "");
            value.setTextColor(itemView.getResources().getColor(model.is_best ? R.color.color_f3433c : R.color.color_66));
        }
    }
}
