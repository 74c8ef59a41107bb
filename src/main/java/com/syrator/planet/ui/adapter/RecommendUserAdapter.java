/*
 * Displays users as circular avatars in a RecyclerView. onCreateViewHolder and onBindViewHolder
 * pass straight to createHolder and bindHolder, which inflate the item layout and load each user's
 * avatar URL. The item count and the bound user both come from the private users list.
 */
package com.syrator.planet.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldabex.base.ui.widget.imageview.CropCircleImageView;
import com.syrator.planet.model.BaseUser;
import com.syrator.time.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter {
  private List<BaseUser> users = new ArrayList<BaseUser>();

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createHolder is the only place holders are created for this adapter.
    bindHolder((ViewHolder)holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private CropCircleImageView avatarView;
    public ViewHolder(View view) {
      super(view);
      // The avatar view is found once per holder and reused by every later bind.
      avatarView = (CropCircleImageView) view.findViewById(R.id.imgAvatar);
    }

    public void bind(BaseUser user) {
      avatarView.setImageUrl(user.getAvatarUrl());
    }
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item view to the parent itself.
    return new ViewHolder(LayoutInflater.from(parent.getContext())
      .inflate(R.layout.recommend_user_item, parent, false));
  }

  public void bindHolder(ViewHolder viewHolder, int position) {
    viewHolder.bind(getUser(position));
  }

  @Override
  public int getItemCount() {
    return users.size();
  }

  public BaseUser getUser(int position) {
    // position must lie between 0 and size - 1; the list throws for anything outside that range.
    return users.get(position);
  }
}
