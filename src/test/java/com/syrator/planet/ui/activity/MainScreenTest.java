/*
 * Drives the main screen in Robolectric against the test backend and checks which home content,
 * tabs and follow-on screens appear for a returning account, a visitor with no sign-in and a star
 * account. Each test builds its own MainActivity, and a test that needs a session signs in before
 * building it. The find helper locates fragments, items counts rows in a list inside a fragment's
 * view, and titleButton reaches title bar buttons by reflection. Waits are conditions handed to
 * HostApplication.runUntil, and these conditions look fragments up again each time they are
 * checked.
 */
package com.syrator.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.NeedLoginEvent;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.ui.fragment.ExchangeCenterFragment;
import com.syrator.time.ui.fragment.LimitBuyingFragment;
import com.syrator.time.ui.activity.MyActivity;
import com.syrator.time.ui.activity.SearchActivity;
import com.syrator.time.ui.fragment.MainFragment;
import com.syrator.time.ui.fragment.PurchasedFragment;
import com.syrator.time.ui.fragment.StarMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTest {
    /**
     * Checks each top-level fragment and then that fragment's direct children before it moves on
     * to the next top-level fragment, so a child of the first fragment wins over a later top-level
     * match. Grandchildren are never searched, and null means no fragment of the type is attached
     * yet.
     */
    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    private static int items(Fragment fragment, int listId) {
        // getView() is not null-checked, so this throws NullPointerException if the fragment has
        // no view yet.
        return Screens.count(fragment.getView().findViewById(listId));
    }

    @Test
    public void returningUserSeesFlashSaleCarouselAndExchangeCentre() {
        HostApplication.signIn("alice", "alice123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because && short-circuits, items is only reached for a fragment that exists. The
        // condition holds only when both the flash-sale list and the exchange list have more than
        // one row.
        HostApplication.runUntil(() -> find(activity, LimitBuyingFragment.class) != null
                && items(find(activity, LimitBuyingFragment.class), R.id.recyclerView) > 1
                && find(activity, ExchangeCenterFragment.class) != null
                && items(find(activity, ExchangeCenterFragment.class), R.id.offline_recom_recyclerview) > 1);

        assertTrue(find(activity, MainFragment.class) != null);
        assertTrue(items(find(activity, LimitBuyingFragment.class), R.id.recyclerView) > 1);
        assertTrue(items(find(activity, ExchangeCenterFragment.class), R.id.offline_recom_recyclerview) > 1);
        // A regular account keeps the bottom tabs visible, while the star-account test expects
        // them to be GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_tabs).getVisibility());
    }

    /**
     * getDeclaredField only sees fields declared on the title bar's own class and not on its
     * superclasses. If the named field is renamed or moved up, this throws NoSuchFieldException.
     * MainFragment and its view must already exist.
     */
    private static View titleButton(MainActivity activity, String field) throws Exception {
        Object titleBar = find(activity, MainFragment.class).getView().findViewById(R.id.titlebar);
        java.lang.reflect.Field button = titleBar.getClass().getDeclaredField(field);
        button.setAccessible(true);
        return (View) button.get(titleBar);
    }

    @Test
    public void titleBarOpensProfileAndSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostApplication.runUntil(() -> find(activity, MainFragment.class) != null && find(activity, MainFragment.class).getView() != null);

        titleButton(activity, "mLeftBtn").performClick();
        // getNextStartedActivity removes and returns intents in the order they were started, so
        // each click is checked before the next one adds another intent.
        assertEquals(MyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        titleButton(activity, "mRightBtnLayout").performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchasedTabListsWhatTheUserOwns() {
        HostApplication.signIn("alice", "alice123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioButton) activity.findViewById(R.id.tab_purchased)).setChecked(true);
        HostApplication.runUntil(() -> find(activity, PurchasedFragment.class) != null
                && find(activity, PurchasedFragment.class).getView() != null
                && items(find(activity, PurchasedFragment.class), R.id.recyclerView) > 1);

        assertTrue(items(find(activity, PurchasedFragment.class), R.id.recyclerView) > 1);
    }

    @Test
    public void backLeavesTheMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostApplication.runUntil(() -> find(activity, MainFragment.class) != null);
        // On the home screen, back must finish the activity outright.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // also after the user has gone to the purchased tab and back home
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking tab_purchased and then tab_home puts a round trip through another tab before
        // back is pressed, a case the first half does not cover.
        again.findViewById(R.id.tab_purchased).performClick();
        again.findViewById(R.id.tab_home).performClick();
        HostApplication.runUntil(() -> find(again, MainFragment.class) != null);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void starAccountGetsTheStarHome() {
        HostApplication.signIn("star_lin", "star1234");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A star account is expected to get StarMainFragment instead of MainFragment, with the
        // tabs hidden.
        HostApplication.runUntil(() -> find(activity, StarMainFragment.class) != null);

        assertTrue(find(activity, StarMainFragment.class) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.main_tabs).getVisibility());
    }

    @Test
    public void needLoginEventOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The post goes on the shared bus singleton.
        EventBusManager.getInstance().post(new NeedLoginEvent());

        // No wait comes between post and this check, so it passes only if the login intent was
        // recorded during the post call.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
