/*
 * Robolectric tests of the star media player and the payments it leads to, run against the test
 * backend. videoList signs in, opens product 1's exchange page and taps a star avatar to reach the
 * video list. shown returns the visible player, and tap steps through items by tapping the right
 * or left half of the screen. reach steps forward until a button opens a wanted screen, and
 * payFromBalance pays there from the balance. viewerOfNewestMoment follows a separate path through
 * the star's content management to the picture viewer.
 */
package com.syrator.time.ui.activity.play;

import static com.syrator.time.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.config.AppConfig;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.fragment.play.MediaPlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest extends BackendTest {
    /** ButterKnife takes a second tap only after the main looper ran; the host drops that run between tests. */
    @Before
    public void acceptTaps() throws Exception {
        // The static field is set through reflection on each test, so a tap is never dropped
        // because the previous test's looper run was discarded.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void waitFor(BooleanSupplier done) {
        // runUntil can return without the condition holding; the assert turns that timeout into a
        // test failure.
        HostApplication.runUntil(done);
        assertTrue(done.getAsBoolean());
    }

    /** Opens a star's page (product 1, star_lin's time) and taps the first star avatar: the video list. */
    static MediaListPlayerActivity videoList(String user, String password) {
        HostApplication.signIn(user, password);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), PersonalExchangeActivity.class).putExtra("productid", "1");
        PersonalExchangeActivity exchange = Robolectric.buildActivity(PersonalExchangeActivity.class, page).setup().get();
        RecyclerView avatars = exchange.findViewById(R.id.moment);
        // Waits for more than two avatars, since the search below starts at index 1.
        waitFor(() -> avatars.getAdapter() != null && avatars.getAdapter().getItemCount() > 2);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) avatars.getAdapter();
        // Starts at index 1 and moves past every avatar that has a non-empty click_url. It stops
        // at the first avatar without one, and that avatar's click opens the video list.
        int star = 1;
        while (!android.text.TextUtils.isEmpty(((com.syrator.time.net.http.response.OfflineExchangeResponse.MomentUser) adapter.getItem(star)).click_url)) star++;
        // Calls the adapter's click listener directly with a null view, so no row has to be laid
        // out.
        adapter.getOnItemClickListener().onItemClick(adapter, null, star);
        Intent list = Screens.started(exchange);
        assertEquals(MediaListPlayerActivity.class.getName(), list.getComponent().getClassName());
        return open(list);
    }

    static MediaPlayerFragment shown(MediaListPlayerActivity activity) {
        // A one-element array lets the lambda below store the fragment it finds.
        MediaPlayerFragment[] shown = new MediaPlayerFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // If several fragments qualify, the last one in the manager's list is kept.
                if (f instanceof MediaPlayerFragment && f.getView() != null) shown[0] = (MediaPlayerFragment) f;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** A finger put down and lifted at once at x, half way down the player, where no control lies. */
    static void tap(View view, float x) {
        Screens.tap(view, x, view.getHeight() / 2f);
    }

    static String text(MediaPlayerFragment player) {
        return ((TextView) player.getView().findViewById(R.id.tvText)).getText().toString();
    }

    @Test
    public void tapsOnTheRightAndLeftHalvesStepThroughTheStarsVideos() {
        MediaPlayerFragment player = shown(videoList("alice", "alice123"));
        String first = text(player);

        // A tap at three quarters of the width lies in the right half and moves to the next video;
        // a tap at one quarter goes back.
        tap(player.getView(), AppConfig.screenWidth * 0.75f);
        String second = text(player);
        assertNotEquals(first, second);

        tap(player.getView(), AppConfig.screenWidth * 0.25f);
        assertEquals(first, text(player));
    }

    @Test
    public void theHeartOnAnAnswerThumbsItUp() {
        MediaPlayerFragment player = shown(videoList("alice", "alice123"));
        View question = player.getView().findViewById(R.id.questionView);
        // Moves forward through at most 10 items until one shows the question view.
        for (int i = 0; i < 10 && question.getVisibility() != View.VISIBLE; i++) {
            tap(player.getView(), AppConfig.screenWidth * 0.75f);
        }
        assertEquals(View.VISIBLE, question.getVisibility());
        // the shown answer refreshes its like state from the server: that answer comes first
        okhttp3.Dispatcher calls = com.eldabex.base.http.client.HttpClient.getInstance().getClient().dispatcher();
        // Waits until the HTTP client has no running or queued calls, so the like state refreshed
        // from the server has already arrived.
        HostApplication.runUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        TextView likes = player.getView().findViewById(R.id.tvLike);
        String before = likes.getText().toString();
        // the shown answer may be one the user liked already: the heart then takes the like back
        android.widget.ImageView heart = player.getView().findViewById(R.id.imgHeart);
        // The heart counts as liked when its drawable was created from icon_heart_like.
        boolean liked = shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_heart_like;

        heart.performClick();
        waitFor(() -> !before.equals(likes.getText().toString()));

        // The count moves by one in the direction of the toggle: for example "5" becomes "4" when
        // the answer was liked, and "6" otherwise.
        assertEquals(String.valueOf(Integer.parseInt(before) + (liked ? -1 : 1)), likes.getText().toString());
    }

    /**
     * Steps through the star's list until the button on the shown item opens the screen.
     */
    static Intent reach(MediaListPlayerActivity list, int button, Class<?> screen) {
        MediaPlayerFragment player = shown(list);
        // Tries at most 10 items. A visible button that starts some other screen does not end the
        // search; the player then moves on to the next item.
        for (int i = 0; i < 10; i++) {
            if (player.getView().findViewById(button).getVisibility() == View.VISIBLE) {
                player.getView().findViewById(button).performClick();
                Intent started = Screens.started(list);
                if (screen.getName().equals(started.getComponent().getClassName())) return started;
            }
            tap(player.getView(), AppConfig.screenWidth * 0.75f);
        }
        throw new AssertionError("no item opens " + screen.getSimpleName());
    }

    static void payFromBalance(Activity payment) {
        // Chooses the balance as the payment method before confirming. The screen finishing marks
        // a completed payment.
        payment.findViewById(R.id.balancePay).performClick();
        payment.findViewById(R.id.btnConfirm).performClick();
        waitFor(payment::isFinishing);
    }

    @Test
    public void payToViewChargesTheTimePricedMomentsPriceFromTheBalance() {
        Intent pay = reach(videoList("dave", "dave1234"), R.id.tvLock, com.syrator.time.ui.activity.payment.OneTimePaymentActivity.class);
        Activity payment = open(pay);
        String total = ((TextView) payment.findViewById(R.id.tvTotalAmount)).getText().toString();
        // Only requires a positive total, read as a BigDecimal, rather than a fixed price.
        assertTrue(total, new java.math.BigDecimal(total).signum() > 0);

        payFromBalance(payment);
    }

    @Test
    public void becomingVipPaysTheMonthlyPriceFromTheBalance() {
        Intent vip = reach(videoList("dave", "dave1234"), R.id.tvLock, com.syrator.time.ui.activity.payment.VipPaymentActivity.class);
        Activity payment = open(vip);
        assertEquals("30.00", ((TextView) payment.findViewById(R.id.tvTotalAmount)).getText().toString());

        payFromBalance(payment);
    }

    @Test
    public void aMemberRenewsFromTheBalance() {
        // Alice reaches the renewal screen through btnVip, not tvLock.
        Intent renew = reach(videoList("alice", "alice123"), R.id.btnVip, com.syrator.time.ui.activity.payment.RenewalActivity.class);
        Activity renewal = open(renew);
        TextView until = renewal.findViewById(R.id.tvTime);
        waitFor(() -> until.getText().length() > 0);
        String before = until.getText().toString();

        payFromBalance(renewal);
        // Opening the same intent again reads the new end time from a fresh screen.
        renewal = open(renew);
        TextView after = renewal.findViewById(R.id.tvTime);
        waitFor(() -> after.getText().length() > 0);

        // The texts are compared as strings, so this holds only if the time text orders like its
        // value, as a fixed-width date form does.
        assertTrue(after.getText().toString().compareTo(before) > 0);
    }

    /** The star's content management: the viewer that tapping the newest moment opens. */
    public static Intent viewerOfNewestMoment(String star) {
        // Every star account here is signed in with the same password, star1234.
        HostApplication.signIn(star, "star1234");
        com.syrator.time.ui.activity.star.ContentManageActivity content = Robolectric.buildActivity(
                com.syrator.time.ui.activity.star.ContentManageActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : content.getSupportFragmentManager().getFragments()) {
                // Compares classes exactly, so subclasses of MomentsFragment are not matched.
                if (f.getClass() == com.syrator.time.ui.fragment.star.MomentsFragment.class && f.getView() != null) {
                    RecyclerView rows = f.getView().findViewById(R.id.recyclerView);
                    if (rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0) list[0] = rows;
                }
            }
            return list[0] != null;
        });
        RecyclerView.Adapter adapter = list[0].getAdapter();
        // A holder for position 0 is created and bound directly, and its item view is clicked; the
        // click starts the viewer.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list[0], adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        return Screens.started(content);
    }

    @Test
    public void aPictureOpensUnlockedInTheViewer() {
        Intent viewer = viewerOfNewestMoment("star_lin");
        assertEquals(PictureViewerActivity.class.getName(), viewer.getComponent().getClassName());
        PictureViewerActivity picture = open(viewer);
        HostApplication.runUntil(() -> true);

        assertFalse(picture.isFinishing());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.imageBlur).getVisibility());
        // the whole picture shows, not a circle cut out of it
        com.facebook.drawee.generic.RoundingParams rounding = ((com.eldabex.base.ui.widget.imageview.WebImageView)
                picture.findViewById(R.id.imageView)).getHierarchy().getRoundingParams();
        // A missing RoundingParams also counts as not cut to a circle.
        assertTrue(rounding == null || !rounding.getRoundAsCircle());
    }
}
