/*
 * Walks the settings area (push switch, about and upgrade, language choice, help pages, feedback
 * and the server-supplied service pages) through Robolectric against the test backend. It reuses
 * ProfileJobsTest's fromHub and save and AccountJobsTest's click, type, signUp and
 * fetchServerConfig, so each flow starts from the profile hub and moves on with Screens.next.
 * Tests that compare server addresses call fetchServerConfig after signing in and before opening
 * the pages that use them. Results are read from Robolectric shadows: started intents, the latest
 * dialog and the latest toast.
 */
package com.syrator.planet.ui.activity;

import static com.syrator.planet.ui.activity.AccountJobsTest.click;
import static com.syrator.planet.ui.activity.AccountJobsTest.fetchServerConfig;
import static com.syrator.time.Screens.next;
import static com.syrator.planet.ui.activity.AccountJobsTest.signUp;
import static com.syrator.planet.ui.activity.AccountJobsTest.type;
import static com.syrator.planet.ui.activity.ProfileJobsTest.fromHub;
import static com.syrator.planet.ui.activity.ProfileJobsTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.ui.activity.settings.AboutActivity;
import com.syrator.planet.ui.activity.settings.LanguageSelectActivity;
import com.syrator.planet.ui.activity.settings.SettingsActivity;
import com.syrator.time.R;
import com.syrator.time.ui.activity.FeedBackActivity;
import com.syrator.time.ui.activity.MyActivity;
import com.syrator.time.ui.activity.UsualProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends BackendTest {
    /** Lets what the last tap posted run (ButterKnife takes taps again only then). */
    @org.junit.After
    public void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * This does not sign in, so the caller's session or lack of one applies.
     */
    private static AboutActivity openAbout() {
        SettingsActivity settings = fromHub(R.id.setting_cell, SettingsActivity.class);
        click(settings, R.id.about_cell);
        return next(settings, AboutActivity.class);
    }

    @Test
    public void pushSwitchIsSavedOnTheServer() {
        signUp("push_user", "secret12");
        SettingsActivity settings = fromHub(R.id.setting_cell, SettingsActivity.class);
        Switch push = (Switch) settings.findViewById(R.id.notification_switch);
        // A newly signed-up account is expected to start with push on. One click turns it off, and
        // the wait watches the cached user object.
        assertTrue(push.isChecked());
        push.performClick();
        HostApplication.runUntil(() -> !UserManager.getInstance().getUser().pushNotify());

        assertFalse(UserManager.getInstance().getUser().pushNotify());
        // Signing in again before the last assert checks that the off state survives a fresh
        // session.
        HostApplication.signIn("push_user", "secret12");
        assertFalse(UserManager.getInstance().getUser().pushNotify());
    }

    @Test
    public void aboutFindsTheNewerBuildAndOffersTheUpgrade() {
        AboutActivity about = openAbout();
        // The red indicator turning visible is taken as the version check having found a newer
        // build.
        HostApplication.runUntil(() -> about.findViewById(R.id.tvRedIndicator).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, about.findViewById(R.id.tvRedIndicator).getVisibility());

        click(about, R.id.upgrade_cell);
        // instanceof is false for null, so this also waits until any dialog exists, and then until
        // it is the support AlertDialog.
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // no web page is started over the prompt
        assertNull(shadowOf(about).getNextStartedActivity());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The same looper drain as the After hook runs whatever the positive button posted, and
        // only then is the ACTION_VIEW intent expected.
        idle();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }

    @Test
    public void chosenLanguageIsAppliedAndTheMainScreenReopens() {
        SettingsActivity settings = fromHub(R.id.setting_cell, SettingsActivity.class);
        click(settings, R.id.language_cell);
        LanguageSelectActivity language = next(settings, LanguageSelectActivity.class);
        ListView list = (ListView) language.findViewById(R.id.listView);
        String[] codes = language.getResources().getStringArray(R.array.language_code);
        // Position 1 of the list is checked against codes[1], so the rows are expected to follow
        // the language_code array's order.
        list.performItemClick(null, 1, 1);
        save(language, R.id.title_bar);

        // No wait comes between save and these checks, so the stored code, the application locale
        // and the restart intent must all be in place when save returns.
        assertEquals(codes[1], PrefsStore.getStringWithDefault("PREF_LANGUAGE", ""));
        // forLanguageTag(...).getLanguage() keeps only the language part, so a code such as
        // "en-US" is compared as "en".
        assertEquals(java.util.Locale.forLanguageTag(codes[1]).getLanguage(),
                language.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertTrue(language.isFinishing());
    }

    @Test
    public void savingWithoutPickingKeepsTheSavedLanguage() {
        SettingsActivity settings = fromHub(R.id.setting_cell, SettingsActivity.class);
        click(settings, R.id.language_cell);
        LanguageSelectActivity language = next(settings, LanguageSelectActivity.class);
        String[] codes = language.getResources().getStringArray(R.array.language_code);
        ((ListView) language.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        save(language, R.id.title_bar);

        click(settings, R.id.language_cell);
        // The second language screen is saved without any item click, and the stored code must
        // stay the earlier pick instead of going back to a default row.
        save(next(settings, LanguageSelectActivity.class), R.id.title_bar);
        assertEquals(codes[1], PrefsStore.getStringWithDefault("PREF_LANGUAGE", ""));
    }

    @Test
    public void helpOpensItsPagesAndFeedback() {
        HostApplication.signIn("alice", "alice123");
        // Fetching the server config after signing in gives the help cells their page addresses.
        fetchServerConfig();
        UsualProblemActivity help = fromHub(R.id.usual_problem_cell, UsualProblemActivity.class);
        click(help, R.id.buy_cell);
        WebViewActivity page = next(help, WebViewActivity.class);
        // A web page activity that finished itself at start would fail this check.
        assertFalse(page.isFinishing());

        click(help, R.id.feedback_cell);
        // next is called only to confirm the feedback screen was started, and its result is
        // unused.
        next(help, FeedBackActivity.class);
    }

    @Test
    public void feedbackIsSubmitted() {
        AboutActivity about = openAbout();
        click(about, R.id.feedback_cell);
        FeedBackActivity feedback = next(about, FeedBackActivity.class);
        // Empty text must bring up the empty-feedback toast. The same screen is then reused with
        // real text.
        type(feedback, R.id.feedback_et, "");
        click(feedback, R.id.submit_btn);
        assertEquals(feedback.getString(R.string.feed_back_is_empty), ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.feedback_et, "The chart could show weeks");
        click(feedback, R.id.submit_btn);
        // After a successful submit, the screen finishes and shows the success toast.
        HostApplication.runUntil(feedback::isFinishing);

        assertTrue(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feed_back_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceAndVipPagesOpenTheServersAddresses() {
        HostApplication.signIn("alice", "alice123");
        fetchServerConfig();
        MyActivity hub = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(hub, R.id.custom_service_information_cell);
        // Each cell's intent is taken right after its click, so the two intents cannot be mixed
        // up.
        Intent cs = shadowOf(hub).getNextStartedActivity();
        click(hub, R.id.vip_server_cell);
        Intent vip = shadowOf(hub).getNextStartedActivity();

        // The customer service cell carries cs_center_url and the VIP cell carries
        // customer_service_url, each in the "url" extra.
        assertEquals(ServerConfig.getInstance().getServersResult().data.cs_center_url, cs.getStringExtra("url"));
        assertEquals(ServerConfig.getInstance().getServersResult().data.customer_service_url, vip.getStringExtra("url"));
        // Building WebViewActivity from the VIP intent checks that this extra is enough for the
        // page to open without finishing.
        assertFalse(Robolectric.buildActivity(WebViewActivity.class, vip).setup().get().isFinishing());
    }
}
