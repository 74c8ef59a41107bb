/*
 * Adapter that shows group members as rows of avatar image and display name. Each row holder binds
 * its views when it is created and fills them from a BaseUser when bound.
 */
package com.syrator.time.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.model.BaseUser;
import com.syrator.time.R;

public class ExchangeGroupAvatarAdapter extends SimpleRecyclerAdapter {

    @Override
    protected AbstractViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createGroupAvatarVH(parent, viewType);
    }

    /**
     * Ignores viewType, so every row gets the same holder type; because the method is protected, a
     * subclass can override it to supply another holder.
     */
    protected GroupAvatarVH createGroupAvatarVH(ViewGroup parent, int vieType) {
        return new GroupAvatarVH(parent);
    }

    public class GroupAvatarVH extends AbstractViewHolder<BaseUser> {

        @BindView(R.id.avatar)
        WebImageView avatar;

        @BindView(R.id.name)
        TextView name;

        public GroupAvatarVH(ViewGroup parent) {
            super(parent, R.layout.item_group_detail);
            // Runs after super so that itemView is already set; avatar and name stay null until
            // this binding completes.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(BaseUser user) {
            avatar.loadImage(user.getAvatarUrl(), R.drawable.icon_group_add, null);
            name.setText(user.getFullNameOrUserName());
        }
    }
}
