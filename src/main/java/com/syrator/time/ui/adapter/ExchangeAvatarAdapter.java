/*
 * Lists MomentUser entries as avatars, each with a progress ring and a status bar that reflect an
 * attached publish request. bind shows the avatar from a URL, or from iconRes when the URL is
 * empty. It shows the status bar for pending or failed publishes, and a tap on the bar is passed
 * to the StatusClickListener set through setListener. Callers push a changed request into its row
 * with updateItem.
 */
package com.syrator.time.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.net.http.response.OfflineExchangeResponse;
import com.syrator.time.ui.widget.AvatarView;

public class ExchangeAvatarAdapter extends SimpleRecyclerAdapter<OfflineExchangeResponse.MomentUser,
        ExchangeAvatarAdapter.AvartarVH> {

    @Override
    protected AvartarVH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createAvatarViewHolder(parent, viewType);
    }

    // Returns true when no item matches the given request
    public boolean updateItem(PublishRequestModel requestModel) {
        // Matching is by request id. Users without a request are skipped, and only the first match
        // is updated.
        for (OfflineExchangeResponse.MomentUser user : items) {
            if (null != user.requestModel && user.requestModel.getId() == requestModel.getId()) {
                if (user.publishStatus != requestModel.getSendStatus()) {
                    user.publishStatus = requestModel.getSendStatus();
                }
                user.requestModel = requestModel;
                // indexOf locates the matched user in items; redrawing that row makes bind read
                // the new status and progress.
                notifyItemChanged(items.indexOf(user));
                return false;
            }
        }
        return true;
    }

    /**
     * Subclasses can override this to supply another holder or layout.
     */
    protected AvartarVH createAvatarViewHolder(ViewGroup parent, int viewType) {
        return new AvartarVH(parent, R.layout.item_avatar);
    }

    public class AvartarVH extends AbstractViewHolder<OfflineExchangeResponse.MomentUser> {
        AvatarView avatarView;
        @BindView(R.id.status_iv) ImageView statusIv;
        @BindView(R.id.status_tv) TextView statusTv;
        @BindView(R.id.status_layout) LinearLayout statusLl;

        public AvartarVH(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            ButterKnife.bind(this, rootView);
            // The root view of item_avatar is itself the AvatarView; the cast throws if the root
            // is another type.
            avatarView = (AvatarView) rootView;
        }

        @Override
        public void bind(final OfflineExchangeResponse.MomentUser item) {
            if (!TextUtils.isEmpty(item.user_avatar)) {
                // The second argument is true when the user has not been read.
                avatarView.setAvatarUrl(item.user_avatar, !item.is_read, true);
            } else {
                avatarView.setAvatarResource(item.iconRes, false, true);
            }
            if (null != item.requestModel) {
                avatarView.setWidthInDp(5);
                avatarView.setColor(Color.WHITE);
                // The request's progress value is scaled by 100, so a value of 0.4 gives progress
                // 40.
                avatarView.setProgress(item.requestModel.getProgressValue() * 100.0F);
            } else {
                // Rows without a request show a full ring at 100.
                avatarView.setProgress(100.0);
            }
            // Prepare, uploading and sending all show the close icon with the uploading text; fail
            // shows the resend icon; any other status hides the bar.
            if (item.publishStatus == PublishStatus.prepare ||
                    item.publishStatus == PublishStatus.uploading||
                    item.publishStatus == PublishStatus.sending) {
                statusLl.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.drawable.icon_close);
                statusTv.setText(R.string.uploading);
            } else if (item.publishStatus == PublishStatus.fail) {
                statusLl.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.drawable.icon_resend_chat);
                statusTv.setText(R.string.retry_verify);
            } else {
                statusLl.setVisibility(View.GONE);
            }
            statusLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the bound item's request as it is, which can be null, along with
                        // the row's current adapter position.
                        listener.onRetry(item.requestModel, getAdapterPosition());
                    }
                }
            });
            // The cast expects the row to sit in a RecyclerView. Only the last row gets the dp_12
            // right margin: with 3 items, position 2 gets it and positions 0 and 1 get 0.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (getAdapterPosition() == getItemCount() - 1) {
                layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
            } else {
                layoutParams.rightMargin = 0;
            }
        }
    }

    /**
     * A single listener; while it is null, taps on the status bar do nothing.
     */
    private StatusClickListener listener;

    public interface StatusClickListener {
        void onRetry(PublishRequestModel requestModel, int position);
    }

    public void setListener(StatusClickListener listener) {
        this.listener = listener;
    }
}
