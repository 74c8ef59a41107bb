package com.syrator.planet.ui.widget.recyclerview.layoutmanager;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Standard implementation of item click logic for {@link CarouselLayoutManager}.
 * <p>
 * Slides items in order to bring the item at the center.
 */
public class ItemClickScroller extends ItemClickHandler {

	/**
	 * The listener is kept separately from the base class and is called for the item that was
	 * clicked.
	 */
	@SuppressWarnings("NullableProblems")
	@NonNull
	private final ItemClickListener listener;

	protected ItemClickScroller(@NonNull final ItemClickListener listener,
			@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager layoutManager) {
		super(recyclerView, layoutManager);
		this.listener = listener;
	}

	@Override
	protected void onItemClick(@NonNull final RecyclerView recyclerView,
			@NonNull final CarouselLayoutManager layoutManager, @NonNull final View item) {
		// Only forwards to the listener given at construction. No scrolling happens here.
		listener.onItemClick(recyclerView, layoutManager, item);
	}

	/**
	 * Brings the clicked item to the centre. It resolves the view to its adapter position and
	 * smooth-scrolls there, so the move is animated rather than a jump.
	 */
	@Override
	protected void scrollToItem(@NonNull final RecyclerView recyclerView,
			@NonNull final CarouselLayoutManager layoutManager, @NonNull final View item) {
		final int position = layoutManager.getPosition(item);
		recyclerView.smoothScrollToPosition(position);
	}

	/**
	 * Sets up {@link ItemClickScroller} with customizable {@link ItemClickListener}.
	 */
	public static ItemClickScroller create(@NonNull final ItemClickListener listener,
			@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager layoutManager) {
		// Factory method. The constructor is protected, so code outside the package or subclasses
		// builds through here.
		return new ItemClickScroller(listener, recyclerView, layoutManager);
	}

	/**
	 * Receives and handles clicks on RecyclerView items.
	 */
	public interface ItemClickListener {

		/**
		 * OnClick event of each child item of the RecyclerView.
		 * @param recyclerView  The RecyclerView which has been clicked.
		 * @param layoutManager The CarouselLayoutmanager set as the RecyclerView manager.
		 * @param itemView      The item view in the recymclerview that has been clicked.
		 */
		void onItemClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager,
				@NonNull View itemView);
	}
}
