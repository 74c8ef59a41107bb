package com.syrator.time.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.net.http.response.StickerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the sticker panel: one page per sticker group, each a grid of square sticker images
 * (StickerViewHolder; a tap posts the sticker's cached file).
 */
public class StickerPagerAdapter extends PagerAdapter {
    private static final int SPAN_COUNT = 4;

    private final Context context;
    private final List<List<StickerResponse.StickerEntity>> pages = new ArrayList<>();

    public StickerPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the pages; null leaves none.
     */
    public void setPages(List<List<StickerResponse.StickerEntity>> pages) {
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        int width = container.getWidth() > 0 ? container.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        page.setAdapter(new PageAdapter(pages.get(position), width / SPAN_COUNT));
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt after setPages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    private static class PageAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        private final List<StickerResponse.StickerEntity> stickers;
        private final int itemSize;

        PageAdapter(List<StickerResponse.StickerEntity> stickers, int itemSize) {
            this.stickers = stickers != null ? stickers : new ArrayList<StickerResponse.StickerEntity>();
            this.itemSize = itemSize;
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            WebImageView cover = new WebImageView(parent.getContext());
            cover.setId(R.id.imgCover);
            cover.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(itemSize, itemSize));
            return new StickerViewHolder(cover, itemSize);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            holder.bind(stickers.get(position));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }
}
