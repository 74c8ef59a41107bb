/*
 * Exercises five special-purpose dialogs end to end through Robolectric, each against the stub
 * backend that BackendTest supplies as server. Every test signs in a seeded user, opens the screen
 * that owns the dialog from a bare host activity, and drives the dialog's views. It then checks
 * where the flow lands: the next activity, a toast, or a status text. Asynchronous work is awaited
 * with HostApplication.runUntil, and each wait is followed by an assertion of the same condition.
 * The private helpers reach into private fields by reflection: the auction screen's loaded detail
 * and the backend's user records.
 */
package com.syrator.time.ui.widget;

import static com.syrator.time.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.time.R;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.time.model.OrderModel;
import com.syrator.time.net.http.api.OrderApi;
import com.syrator.time.net.http.response.OrderResponse;
import com.syrator.time.ui.activity.AddBankcardActivity;
import com.syrator.time.ui.activity.OrderDetailActivity;
import com.syrator.time.ui.activity.auction.AuctionDetailActivity;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.FindPayPwdActivity;
import com.syrator.time.ui.activity.SetPayPwdActivity;
import com.syrator.time.ui.activity.WithdrawActivity;
import com.syrator.time.ui.activity.WithdrawResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * The dialogs with a purpose of their own, each opened by the screen that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends BackendTest {
    /**
     * A plain Activity, built and taken through its lifecycle by setup(), used only as the context
     * that launches the screen under test; next(from, X.class) is then used to obtain the X it
     * started.
     */
    private static Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for the soft keyboard that the dialog opens for its field. */
    private static void assertKeyboardFor(EditText field) {
        // The input method manager is read from the Robolectric application, and its shadow
        // reports whether soft input has been requested visible.
        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        HostApplication.runUntil(() -> shadowOf(keyboard).isSoftInputVisible());
        // The wait above only returns control; this assertion fails the test if it ended without
        // the keyboard showing, and the focus check ties the keyboard to this field.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(field.isFocused());
    }

    /** The withdraw button of the assets screen, once its info has loaded. */
    private static AssertsManagerActivity assets() {
        Activity from = from();
        AssertsManagerActivity.start(from);
        AssertsManagerActivity assets = next(from, AssertsManagerActivity.class);
        // Clicking before the withdraw view has a listener would do nothing, so callers get the
        // screen only once one is attached.
        HostApplication.runUntil(() -> assets.findViewById(R.id.textView_wd).hasOnClickListeners());
        return assets;
    }

    @Test
    public void hintDialogOffersToBindABankCardBeforeWithdrawing() {
        // This test expects bob's withdraw click to produce the bind-card hint rather than the
        // withdraw screen.
        HostApplication.signIn("bob", "bob12345");
        AssertsManagerActivity assets = assets();

        assets.findViewById(R.id.textView_wd).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof NHHintDialog);
        assertEquals(assets.getString(R.string.bind_bank_card_des), ((TextView) hint.findViewById(R.id.tvContent)).getText().toString());
        // The hint's button is expected to start AddBankcardActivity from the assets screen, which
        // the next started intent records.
        hint.findViewById(R.id.button).performClick();

        assertEquals(AddBankcardActivity.class.getName(), shadowOf(assets).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPasswordDialogConfirmsTheWithdrawal() throws Exception {
        HostApplication.signIn("star_lin", "star1234");
        // Gives the backend user 20001 the pay password that the dialog later types; the test
        // expects that record to be the one star_lin signs in as.
        backendUser("20001").addProperty("pay_password", "654321");
        AssertsManagerActivity assets = assets();
        assets.findViewById(R.id.textView_wd).performClick();
        WithdrawActivity withdraw = next(assets, WithdrawActivity.class);

        ((EditText) withdraw.findViewById(R.id.editText_amount)).setText("100");
        withdraw.findViewById(R.id.button_pay).performClick();
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        assertKeyboardFor(dialog.mInputEt);
        // No confirm click follows: entering the six digits is expected on its own to submit the
        // withdrawal and open the result screen.
        dialog.mInputEt.setText("654321");

        next(withdraw, WithdrawResultActivity.class);
    }

    @Test
    public void verifyCodeDialogTakesTheTextedCodeToResetThePayPassword() {
        HostApplication.signIn("star_lin", "star1234");
        Activity from = from();
        FindPayPwdActivity.launch(from);
        FindPayPwdActivity find = next(from, FindPayPwdActivity.class);

        ((EditText) find.findViewById(R.id.identity_num)).setText("110101199001011234");
        find.findViewById(R.id.next_btn).performClick();
        VerifyCodeDialog dialog = (VerifyCodeDialog) ShadowDialog.getLatestDialog();
        assertKeyboardFor(dialog.mEditText);
        // The reset code reaches the test only through the backend, so it waits until the server
        // has recorded one for this mobile number.
        HostApplication.runUntil(() -> server.lastCode("13900000001") != null);
        dialog.mEditText.setText(server.lastCode("13900000001"));
        dialog.mBtnCommit.performClick();

        next(find, SetPayPwdActivity.class);
    }

    @Test
    public void auctionDialogRaisesTheBidByTheStep() {
        HostApplication.signIn("alice", "alice123");
        Activity from = from();
        AuctionDetailActivity.start(from, "9");
        AuctionDetailActivity auction = next(from, AuctionDetailActivity.class);
        // The join button is used only after the activity's private detail has loaded, read by
        // reflection through detailOf.
        HostApplication.runUntil(() -> detailOf(auction) != null);

        auction.findViewById(R.id.join).performClick();
        AuctionDialog dialog = (AuctionDialog) ShadowDialog.getLatestDialog();
        // Called directly so the dialog runs its focus handling before the price views are read.
        dialog.onWindowFocusChanged(true);
        String first = ((TextView) dialog.findViewById(R.id.current_price)).getText().toString();
        // Runs tasks posted to the main looper so the dialog's initial state settles before the
        // add click.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.add).performClick();
        String raised = ((TextView) dialog.findViewById(R.id.current_price)).getText().toString();
        // Both price texts must parse as integers; the add click must make the shown price
        // strictly larger.
        assertTrue(Integer.parseInt(raised) > Integer.parseInt(first));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.offer).performClick();

        HostApplication.runUntil(() -> auction.getString(R.string.offer_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(auction.getString(R.string.offer_success), ShadowToast.getTextOfLatestToast());
        // After the offer, the auction detail held by the screen must carry the raised price as
        // its current price.
        assertEquals(raised, String.valueOf(detailOf(auction).offline_auction.getCurrent_price()));
    }

    @Test
    public void payDetailDialogShowsTheCostAndConfirmsThePayment() {
        HostApplication.signIn("alice", "alice123");
        // A one-element array so the anonymous callback can hand the loaded order back to the test
        // thread.
        final OrderModel[] order = new OrderModel[1];
        HttpClient.getInstance().create(OrderApi.class).getOrder("4").enqueue(new ResultCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse value) {
                order[0] = value.data;
            }

            @Override
            public boolean onResult(int code, OrderResponse response, Throwable e) {
                // Any call of onResult fails the test with the result code, so only onSuccess lets
                // the wait below finish.
                throw new AssertionError("order not loaded: " + code, e);
            }
        });
        HostApplication.runUntil(() -> order[0] != null);
        Activity from = from();
        OrderDetailActivity.start(from, order[0]);
        OrderDetailActivity detail = next(from, OrderDetailActivity.class);

        detail.findViewById(R.id.pay).performClick();
        // The pay click may show the dialog only after further work, so the test waits for it
        // instead of reading the latest dialog at once.
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDetailDialog);
        PayDetailDialog dialog = (PayDetailDialog) ShadowDialog.getLatestDialog();
        dialog.onWindowFocusChanged(true);
        // Order 4 of the backend data is expected to cost 300.00 in this view.
        assertEquals("300.00", ((TextView) dialog.findViewById(R.id.cost_tv)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();

        // Success shows up as the detail screen's status text, not as a toast.
        HostApplication.runUntil(() -> detail.getString(R.string.purchase_success).equals(((TextView) detail.findViewById(R.id.tvStatus)).getText().toString()));
        assertEquals(detail.getString(R.string.purchase_success), ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
    }

    private static com.syrator.time.net.http.response.AuctionDetailResponse.DataEntity detailOf(AuctionDetailActivity auction) {
        try {
            // Reads AuctionDetailActivity's private field detail; renaming or retyping that field
            // turns into IllegalStateException here.
            java.lang.reflect.Field field = AuctionDetailActivity.class.getDeclaredField("detail");
            field.setAccessible(true);
            return (com.syrator.time.net.http.response.AuctionDetailResponse.DataEntity) field.get(auction);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's record of a user, as the server keeps it. */
    private static JsonObject backendUser(String uid) throws Exception {
        // Reaches the backend's private state and calls its private find(collection, key, value)
        // method. The caller adds a property to the returned object and then expects the server to
        // honour it.
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("state");
        field.setAccessible(true);
        Object state = field.get(server);
        java.lang.reflect.Method find = state.getClass().getDeclaredMethod("find", String.class, String.class, String.class);
        find.setAccessible(true);
        return (JsonObject) find.invoke(state, "users", "uid", uid);
    }
}
