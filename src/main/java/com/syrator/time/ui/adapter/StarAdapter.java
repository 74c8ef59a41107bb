package com.syrator.time.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.model.StarModel;

/**
 * The stars of the flea market, one avatar with its name each; a tap reports the star to the
 * listener.
 */
public class StarAdapter extends SimpleRecyclerAdapter<StarModel, StarAdapter.StarVH> {

    private OnStarClickListener listener;

    public void setListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected StarVH createHolder(ViewGroup parent, int viewType) {
        return new StarVH(parent);
    }

    public class StarVH extends AbstractViewHolder<StarModel> {
        private final WebImageView avatar;
        private final TextView name;

        StarVH(ViewGroup parent) {
            super(parent, R.layout.item_group_detail);
            avatar = (WebImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(final StarModel star) {
            avatar.setImageUrl(star.avatar);
            name.setText(star.username);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after binding still gets the click.
                    if (listener != null) {
                        listener.onStarClick(star);
                    }
                }
            });
        }
    }

    public interface OnStarClickListener {
        void onStarClick(StarModel starModel);
    }
}
