/*
 * Lists exchange groups. Each row shows the product, cover, start or end time, price text, a
 * horizontal strip of up to five joiner avatars and an action button. Each group ViewHolder owns
 * its own nested joiner adapter, whose JoinerViewHolder rows keep a link back to that holder to
 * read its hasMore flag. The mode given to the constructor changes the button: mode 3 labels
 * in-progress groups as joined, and mode 2 labels as ended any group not matched by an earlier
 * branch. Tapping the button opens the order screen for an ended group the user joined, and the
 * group detail screen otherwise.
 */
package com.syrator.time.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.model.BaseUser;
import com.syrator.time.R;
import com.syrator.time.util.ExchangeTextUtils;
import com.syrator.time.model.ExchangeGroupModel;
import com.syrator.time.ui.activity.exchange.ExchangeGroupDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeSuccessActivity;

import java.util.ArrayList;

public class ExchangeGroupAdapter extends SimpleRecyclerAdapter<ExchangeGroupModel, ExchangeGroupAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    /**
     * Fixed for the adapter's lifetime; the values 2 and 3 change the button labels in
     * ViewHolder.bind.
     */
    public ExchangeGroupAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Subclasses can override this to supply another group holder.
     */
    protected ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private int getJoinedCount(ExchangeGroupModel model) {
        // A null joined list counts as zero joiners.
        return null != model.joined ? model.joined.size() : 0;
    }

    private final int mode;
    /**
     * The cap on avatars shown per group. bind compares total against it to set hasMore. The
     * joiner row checks position 4 directly, the last slot for a cap of 5, so changing this value
     * alone does not move the more icon.
     */
    private int maxJoiners = 5;
    /**
     * Not read by joiner rows; each group row keeps its own flag, set in ViewHolder.bind.
     */
    private boolean hasMore;

    class JoinerViewHolder extends AbstractViewHolder<BaseUser> {

        /**
         * Set by the joiner adapter when it creates the row; while it is null, every slot uses the
         * add icon.
         */
        ViewHolder group;

        public JoinerViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_group_avatar);
        }

        @Override
        public void bind(BaseUser user) {
            int drawable;
            // Only the fifth slot of a group with more than five members becomes the more icon.
            // Its user's avatar fields are cleared on the object inside the group's list, so that
            // user stays without an avatar on later binds.
            if (getAdapterPosition() == 4 && group != null && group.hasMore) {
                user.avatar_thumb = null;
                user.avatar = null;
                drawable = R.drawable.icon_group_more;
            } else {
                drawable = R.drawable.icon_group_add;
            }
            ((WebImageView) itemView).loadImage(user.getAvatarUrl(), drawable, null);
        }
    }

    class ViewHolder extends AbstractViewHolder<ExchangeGroupModel> {

        @BindView(R.id.avatar) WebImageView avatar;
        @BindView(R.id.product_name) TextView product_name;
        @BindView(R.id.time_tv) TextView time;
        @BindView(R.id.need_cost) TextView cost;
        @BindView(R.id.joiners_rlv) RecyclerView recyclerView;
        @BindView(R.id.cover) WebImageView cover;
        @BindView(R.id.exchange_name) TextView exchange_name;
        @BindView(R.id.join_btn) TextView btn;

        /**
         * One nested adapter per group row, reused across binds; each joiner row it creates is
         * linked back to this holder.
         */
        private final SimpleRecyclerAdapter<BaseUser, JoinerViewHolder> joinerAdapter;
        private boolean hasMore;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exchange_group);
            ButterKnife.bind(this, itemView);
            // context comes from AbstractViewHolder; the joiner strip scrolls horizontally and is
            // not reversed.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            joinerAdapter = new SimpleRecyclerAdapter<BaseUser, JoinerViewHolder>() {
                @Override
                protected JoinerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return createJoinerViewHolder(parent, viewType);
                }

                protected JoinerViewHolder createJoinerViewHolder(ViewGroup parent, int viewType) {
                    JoinerViewHolder holder = new JoinerViewHolder(parent);
                    holder.group = ViewHolder.this;
                    return holder;
                }
            };
            recyclerView.setAdapter(joinerAdapter);
        }

        @Override
        public void bind(final ExchangeGroupModel model) {
            avatar.setImageUrl(model.avatar);
            product_name.setText(model.product_name);

            // Every status except prepare shows the end time; prepare shows the start time.
            if (model.getStatus() != ExchangeGroupModel.GroupStatus.prepare) {
                time.setText(context.getString(R.string.group_end_time, ExchangeTextUtils.formatDate(model.end)));
            } else {
                time.setText(context.getString(R.string.group_start_time, ExchangeTextUtils.formatDate(model.start)));
            }

            cost.setText(ExchangeTextUtils.buildGroupPriceText(context, R.string.exchange_time_needed, model.ext_info));

            cover.setImageUrl(model.cover);
            exchange_name.setText(model.name);

            // The list is created on the model itself so the padding below can add to it.
            if (null == model.joined) {
                model.joined = new ArrayList<>();
            }
            // For example, total 8 with a cap of 5 gives hasMore true and size 5, while total 3
            // gives hasMore false and size 3.
            hasMore = model.total > maxJoiners;
            int size = (int) Math.min(model.total, maxJoiners);
            // When more users are already joined than size (say 7 joined, size 5), the padding
            // loop does not run and subList cuts the list down to 5.
            int joined = getJoinedCount(model);
            // Pad with empty users so the avatar row always shows the slot count
            for (int i = joined; i < size; i++) {
                BaseUser user = new BaseUser();
                // Padding goes into the model's own list, so a later bind of the same model counts
                // these users as already joined.
                model.joined.add(user);
            }
            // subList is a view onto model.joined, not a copy.
            joinerAdapter.setData(model.joined.subList(0, size));

            // Branch order decides the label: prepare, then in progress and joined (or mode 3), in
            // progress, ended and joined, mode 2, fail, then ended. A status matching none keeps the
            // recycled button's look.
            if (model.getStatus() == ExchangeGroupModel.GroupStatus.prepare) {
                btn.setText(R.string.upcoming);
                btn.setTextColor(context.getResources().getColor(R.color.color_99));
                btn.setBackgroundResource(R.drawable.bg_corner_cc);
            } else if (model.getStatus() == ExchangeGroupModel.GroupStatus.inprogress && (model.has_join ||
                    mode == 3)) {
                btn.setText(R.string.joined);
                btn.setTextColor(context.getResources().getColor(R.color.color_ff));
                btn.setBackgroundResource(R.drawable.bg_corner_f06c);
            } else if (model.getStatus() == ExchangeGroupModel.GroupStatus.inprogress) {
                btn.setText(R.string.join_now);
                btn.setTextColor(context.getResources().getColor(R.color.color_ff));
                btn.setBackgroundResource(R.drawable.bg_corner_f06c);
            } else if (model.getStatus() == ExchangeGroupModel.GroupStatus.end && model.has_join) {
                btn.setText(R.string.view_order);
                btn.setTextColor(context.getResources().getColor(R.color.color_ff));
                btn.setBackgroundResource(R.drawable.bg_corner_f06c);
            } else if (mode == 2) {
                btn.setText(R.string.group_end);
                btn.setTextColor(context.getResources().getColor(R.color.color_99));
                btn.setBackgroundResource(R.drawable.bg_corner_cc);
            } else if (model.getStatus() == ExchangeGroupModel.GroupStatus.fail) {
                btn.setText(R.string.group_fail);
                btn.setTextColor(context.getResources().getColor(R.color.color_99));
                btn.setBackgroundResource(R.drawable.bg_corner_cc);
            } else if (model.getStatus() == ExchangeGroupModel.GroupStatus.end) {
                btn.setText(R.string.group_end);
                btn.setTextColor(context.getResources().getColor(R.color.color_99));
                btn.setBackgroundResource(R.drawable.bg_corner_cc);
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same test as the view_order label, so that label always leads to
                    // the order screen; every other state, including upcoming, opens the group
                    // detail.
                    if (model.getStatus() == ExchangeGroupModel.GroupStatus.end && model.has_join) {
                        ExchangeSuccessActivity.start(context, model.order_id, 1);
                    } else {
                        ExchangeGroupDetailActivity.start(context, model.id);
                    }
                }
            });

        }
    }
}
