/*
 * Runs the wallet's money flows end to end in Robolectric against the stub backend server. These
 * cover balances and the ledger, withdrawals with their fees and limits, and bank-card binding and
 * change with texted codes. They also cover setting, changing, resetting and freezing the pay
 * password, and top-ups through the bank card, WeChat and a third pay client. Tests open screens
 * by clicking cells on MyActivity and the wallet, fill fields through type, and wait with
 * HostApplication.runUntil for backend replies to show in views, dialogs or toasts. Money is
 * checked both on screen and straight from the backend through availableMoney, read as hundredths.
 * Tests change balances, cards and passwords, so freshBackend restarts the server after each test,
 * and texted codes are read back from the server with lastCode.
 */
package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.StorageUtils;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.settings.SettingsActivity;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.constant.QrConstants;
import com.syrator.time.net.http.api.RechargeApi;
import com.syrator.time.ui.widget.PayPwdDialog;
import com.syrator.time.ui.widget.TopUpSuccessDialog;
import com.syrator.time.ui.widget.VerifyCodeDialog;
import com.syrator.time.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends BackendTest {
    /** Each test starts from the seed's balances, cards and pay passwords. */
    @After
    public void freshBackend() {
        // Keeps the port the server ran on, so the next test reaches the restarted server at the
        // same address.
        int port = server.port();
        server.stop();
        // Replaces the inherited server field, so lastCode in later tests reads from the new
        // server.
        server = BackendServer.start(port);
    }

    private static AssertsManagerActivity openWallet() {
        // The wallet is reached as a user would reach it, by clicking the asset cell on a freshly
        // built MyActivity.
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        Jobs.click(me.findViewById(R.id.assert_manage_cell));
        AssertsManagerActivity wallet = Jobs.next(AssertsManagerActivity.class);
        // the buttons work once the wallet's withdraw and top-up settings are in
        HostApplication.runUntil(() -> wallet.mTextViewWd.hasOnClickListeners());
        return wallet;
    }

    private static SettingsActivity openSettings() {
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        Jobs.click(me.findViewById(R.id.setting_cell));
        return Jobs.next(SettingsActivity.class);
    }

    private static void type(View field, String text) {
        // Uses the view itself when it is an EditText, else the etInput child inside a compound
        // field such as the SMS row; a field with neither fails the cast or throws on null.
        EditText input = field instanceof EditText ? (EditText) field : (EditText) field.findViewById(R.id.etInput);
        input.setText(text);
        HostApplication.runUntil(() -> true);
    }

    private static long availableMoney() {
        // Strips the decimal point and parses the rest as one number, so "1234.56" becomes 123456.
        // This equals hundredths only when the backend sends exactly two decimals.
        return Long.parseLong(Jobs.call(HttpClient.getInstance().create(RechargeApi.class).getWithdrawInfo()).data.available_money.replace(".", ""));
    }

    @Test
    public void walletShowsTheBalancesAndOpensTopUp() {
        HostApplication.signIn("alice", "alice123");
        AssertsManagerActivity wallet = openWallet();

        assertTrue(wallet.mTotalBalance.getText().length() > 0);
        assertTrue(wallet.mAvaBalance.getText().length() > 0);
        // Clicks again on each pass, because the button does nothing until the top-up settings
        // arrive. peekNextStartedActivity leaves the recorded intent in place for the assert to
        // take.
        HostApplication.runUntil(() -> {
            wallet.mTextViewTopup.performClick();
            return org.robolectric.Shadows.shadowOf(wallet).peekNextStartedActivity() != null;
        });
        assertEquals(TopupActivity.class.getName(), org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    private static View rightButton(Object titleBar) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the title bar's own class
        // must declare mRightBtnLayout; the private field is then opened for reading.
        java.lang.reflect.Field button = titleBar.getClass().getDeclaredField("mRightBtnLayout");
        button.setAccessible(true);
        return (View) button.get(titleBar);
    }

    @Test
    public void moneyDetailListsTheLedger() throws Exception {
        HostApplication.signIn("alice", "alice123");
        AssertsManagerActivity wallet = openWallet();

        // The title bar's right button leads to the money detail.
        Jobs.click(rightButton(wallet.mTitleBar));
        DetailRecordActivity detail = Jobs.next(DetailRecordActivity.class);

        // Waits for at least three rows, then asserts exactly three, so extra rows fail the assert
        // rather than stall the wait.
        HostApplication.runUntil(() -> Jobs.rows((RecyclerView) detail.findViewById(R.id.recyclerView)) >= 3);
        assertEquals(3, Jobs.rows((RecyclerView) detail.findViewById(R.id.recyclerView)));
    }

    @Test
    public void withdrawFirstSetsThePayPasswordThenPaysOut() {
        HostApplication.signIn("star_lin", "star1234");
        // The balance is read from the backend before any tap, in hundredths.
        long before = availableMoney();
        AssertsManagerActivity wallet = openWallet();
        Jobs.click(wallet.mTextViewWd);
        WithdrawActivity withdraw = Jobs.next(WithdrawActivity.class);

        type(withdraw.findViewById(R.id.editText_amount), "1000");
        // This account has no pay password yet, so Pay leads to setting one first.
        Jobs.click(withdraw.findViewById(R.id.button_pay));
        SetPayPwdActivity setPwd = Jobs.next(SetPayPwdActivity.class);
        type(setPwd.mInputEt, "246810");
        // The first next stores the six digits and the second, after the same digits are typed
        // again, confirms them; only then does the withdrawal go through.
        Jobs.click(setPwd.findViewById(R.id.next_btn));
        type(setPwd.mInputEt, "246810");
        Jobs.click(setPwd.findViewById(R.id.next_btn));
        HostApplication.runUntil(withdraw::isFinishing);

        Jobs.next(WithdrawResultActivity.class);
        // The 1000 typed is 100000 hundredths, taken off the available balance.
        assertEquals(before - 100000, availableMoney());
    }

    /** Bob's add-card screen from the wallet's withdraw, filled in with the texted code until Confirm is on. */
    private static AddBankcardActivity bobsCardFilledIn() {
        HostApplication.signIn("bob", "bob12345");
        AssertsManagerActivity wallet = openWallet();
        Jobs.click(wallet.mTextViewWd);
        // This account has no bank card, so the wallet's withdraw opens a dialog whose button
        // leads to adding one.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.button));
        AddBankcardActivity add = Jobs.next(AddBankcardActivity.class);

        type(add.mEtPerson, "Bob Lee");
        type(add.mEtIdNum, "110101199202023456");
        type(add.mEtCardNum, "6222020200998877665");
        type(add.mEtPhoneNum, "13800000002");
        // the code can be asked for once the card's bank is known
        HostApplication.runUntil(() -> add.mEtSms.findViewById(R.id.btnVerify).isEnabled());
        Jobs.click(add.mEtSms.findViewById(R.id.btnVerify));
        // The code request goes out asynchronously, so the test waits until the server holds a
        // code for that phone.
        HostApplication.runUntil(() -> server.lastCode("13800000002") != null);
        String code = server.lastCode("13800000002");
        type(add.mEtSms, code);
        // Confirm turns on only once every field, the code included, is filled.
        HostApplication.runUntil(add.mBtnConfirm::isEnabled);
        return add;
    }

    @Test
    public void bankCardIsAddedWithAnSmsCodeListedAndChanged() {
        AddBankcardActivity add = bobsCardFilledIn();
        Jobs.click(add.mBtnConfirm);
        HostApplication.runUntil(add::isFinishing);
        // Binding a card leads next to setting the pay password.
        Jobs.next(SetPayPwdActivity.class);

        Jobs.click(openSettings().findViewById(R.id.mybankcard_cell));
        MyBankCardActivity card = Jobs.next(MyBankCardActivity.class);
        HostApplication.runUntil(() -> Jobs.text(card, R.id.tvCardNumber).length() > 0);
        // The bound number ends in 7665, and the card screen shows at least those last four
        // digits.
        assertTrue(Jobs.text(card, R.id.tvCardNumber).endsWith("7665"));

        Jobs.click(card.findViewById(R.id.tvChange));
        ChangeBankCardActivity change = Jobs.next(ChangeBankCardActivity.class);
        type(change.mEtPerson, "Bob Lee");
        type(change.mEtIdNum, "110101199202023456");
        type(change.mEtCardNum, "6202001122334455");
        type(change.mEtPhoneNum, "13800000002");
        // the code can be asked for once the card's bank is known
        HostApplication.runUntil(() -> change.mEtSms.findViewById(R.id.btnVerify).isEnabled());
        Jobs.click(change.mEtSms.findViewById(R.id.btnVerify));
        // the card's binding used up the first code, so the change's code is the only one kept
        HostApplication.runUntil(() -> server.lastCode("13800000002") != null);
        type(change.mEtSms, server.lastCode("13800000002"));
        HostApplication.runUntil(change.mBtnConfirm::isEnabled);
        Jobs.click(change.mBtnConfirm);
        HostApplication.runUntil(change::isFinishing);
        // The latest toast is the assert's message, so a refused change reports the backend's
        // reason.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), change.isFinishing());
        Jobs.next(ChangeBankCardSucActivity.class);
        Jobs.click(openSettings().findViewById(R.id.mybankcard_cell));
        MyBankCardActivity changed = Jobs.next(MyBankCardActivity.class);
        HostApplication.runUntil(() -> Jobs.text(changed, R.id.tvCardNumber).length() > 0);
        // Reopened from settings, the card screen now shows the new card's last four digits.
        assertTrue(Jobs.text(changed, R.id.tvCardNumber).endsWith("4455"));
    }

    @Test
    public void confirmTurnsOffWhenTheCardNumberIsChangedAfterTheSmsCode() {
        AddBankcardActivity add = bobsCardFilledIn();
        assertTrue(add.mBtnConfirm.isEnabled());

        // another card's number, too short yet to look its bank up
        type(add.mEtCardNum, "6202001122");
        // Changing the number after the code was filled turns Confirm back off.
        assertTrue(!add.mBtnConfirm.isEnabled());
    }

    @Test
    public void payPasswordIsChangedAfterTheOldOneIsChecked() {
        HostApplication.signIn("alice", "alice123");
        Jobs.click(openSettings().findViewById(R.id.changepaypw_cell));
        ModifyPayPwdActivity modify = Jobs.next(ModifyPayPwdActivity.class);

        // The three entries, in order, are the old password, the new one, and the new one again to
        // confirm it.
        for (String entry : new String[]{"123456", "654321", "654321"}) {
            type(modify.mInputEt, entry);
            Jobs.click(modify.findViewById(R.id.next));
            // After each accepted entry the screen clears the field for the next, and after the
            // last it closes; either ends the wait.
            HostApplication.runUntil(() -> modify.mInputEt.getText().length() == 0 || modify.isFinishing());
        }

        HostApplication.runUntil(modify::isFinishing);
        assertTrue(modify.isFinishing());
        // The backend is asked directly, outside any screen, to check the new password.
        Jobs.call(HttpClient.getInstance().create(com.syrator.time.net.http.api.AccountApi.class).checkPayPassword("654321"));
    }

    @Test
    public void forgottenPayPasswordIsResetWithTheIdNumberAndAnSmsCode() {
        HostApplication.signIn("star_lin", "star1234");
        Jobs.click(openSettings().findViewById(R.id.findpaypw_cell));
        FindPayPwdActivity find = Jobs.next(FindPayPwdActivity.class);

        // The ID number is checked first, and next then has a code texted to the account's phone.
        type(find.findViewById(R.id.identity_num), "110101199001011234");
        Jobs.click(find.findViewById(R.id.next_btn));
        HostApplication.runUntil(() -> server.lastCode("13900000001") != null);
        // The code is typed into the dialog that this step opened.
        VerifyCodeDialog dialog = (VerifyCodeDialog) ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.editText), server.lastCode("13900000001"));
        Jobs.click(dialog.findViewById(R.id.btn_commit));
        HostApplication.runUntil(find::isFinishing);
        // Passing both checks leads to setting a new password, which is entered and then
        // confirmed.
        SetPayPwdActivity setPwd = Jobs.next(SetPayPwdActivity.class);
        type(setPwd.mInputEt, "135790");
        Jobs.click(setPwd.findViewById(R.id.next_btn));
        type(setPwd.mInputEt, "135790");
        Jobs.click(setPwd.findViewById(R.id.next_btn));
        HostApplication.runUntil(setPwd::isFinishing);

        Jobs.call(HttpClient.getInstance().create(com.syrator.time.net.http.api.AccountApi.class).checkPayPassword("135790"));
    }

    private static void setPayPassword(String password) {
        // Sets the pay password through settings, entering it and then its confirmation, and waits
        // for the screen to close before returning.
        Jobs.click(openSettings().findViewById(R.id.setpaypw_cell));
        SetPayPwdActivity setPwd = Jobs.next(SetPayPwdActivity.class);
        type(setPwd.mInputEt, password);
        Jobs.click(setPwd.findViewById(R.id.next_btn));
        type(setPwd.mInputEt, password);
        Jobs.click(setPwd.findViewById(R.id.next_btn));
        HostApplication.runUntil(setPwd::isFinishing);
    }

    /** The wallet's top-up screen with the pay client at the position picked and the amount typed. */
    private static TopupActivity topUp(int client, String amount) {
        AssertsManagerActivity wallet = openWallet();
        // the button answers once the top-up settings are in
        HostApplication.runUntil(() -> {
            wallet.mTextViewTopup.performClick();
            // Peeks at the application's recorded starts without taking the intent, which is left
            // for the next call to take.
            return org.robolectric.Shadows.shadowOf(wallet.getApplication()).peekNextStartedActivity() != null;
        });
        TopupActivity topup = Jobs.next(TopupActivity.class);
        // The bank name shows once the pay clients are loaded, and only then is the picker opened.
        HostApplication.runUntil(() -> topup.mTextviewBankname.getText().length() > 0);
        Jobs.click(topup.mLayoutBankname);
        // client is a row position in the picker dialog, so the same number picks different
        // clients for accounts with and without a bank card.
        Jobs.tap((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), client);
        type(topup.mEditTextAmount, amount);
        // Pay is tapped without waiting for the reply; each caller waits for the dialog or toast
        // it expects.
        Jobs.click(topup.mButtonPay);
        return topup;
    }

    @Test
    public void topUpByBankCardWithThePayPasswordCreditsTheWalletAndSavesTheQrCode() {
        HostApplication.signIn("star_lin", "star1234");
        // With a pay password set, the bank-card top-up asks for it instead of a texted code.
        setPayPassword("246810");
        long before = availableMoney();

        TopupActivity topup = topUp(2, "100");
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        // Typing the six digits is enough here; no commit button is clicked on this dialog.
        type(((PayPwdDialog) ShadowDialog.getLatestDialog()).mInputEt, "246810");
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TopUpSuccessDialog);

        assertEquals(topup.getString(R.string.top_up_success), ShadowToast.getTextOfLatestToast());
        Dialog qrCode = ShadowDialog.getLatestDialog();
        assertTrue(qrCode.isShowing());
        // The 100 typed is 10000 hundredths added.
        assertEquals(before + 10000, availableMoney());

        Jobs.click(qrCode.findViewById(R.id.save_btn));
        HostApplication.runUntil(() -> !qrCode.isShowing());
        assertEquals(topup.getString(R.string.save_qr_code_path), ShadowToast.getTextOfLatestToast());
        // The QR image is saved in a folder named after the app under the DCIM directory.
        File saved = new File(new File(StorageUtils.getDcimDirectory(), topup.getString(R.string.app_name)), QrConstants.QR_FILE_NAME);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void topUpByBankCardWithAnSmsCodeCreditsTheWallet() {
        HostApplication.signIn("star_lin", "star1234");
        long before = availableMoney();

        topUp(2, "100");
        // Without a pay password, the bank-card top-up asks for a texted code; both the dialog and
        // the code must exist before typing.
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog && server.lastCode("13900000001") != null);
        VerifyCodeDialog dialog = (VerifyCodeDialog) ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.editText), server.lastCode("13900000001"));
        Jobs.click(dialog.findViewById(R.id.btn_commit));
        // Polls the backend until the balance moves, since the credit lands after the commit's
        // reply.
        HostApplication.runUntil(() -> availableMoney() != before);

        assertEquals(before + 10000, availableMoney());
    }

    @Test
    public void topUpByAlipayEndsCancelledWithoutCredit() {
        HostApplication.signIn("alice", "alice123");
        long before = availableMoney();

        // without a bank card the first entry adds one: WeChat and Alipay follow
        TopupActivity topup = topUp(2, "100");
        // The condition never holds, so the test goes on only once runUntil stops waiting, which
        // gives the pay flow time to end.
        HostApplication.runUntil(() -> false);

        // Position 2 in this account's picker is the third pay client, named on screen.
        assertEquals("Alipay", topup.mTextviewBankname.getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The cancelled payment leaves no toast and no credit.
        assertEquals(before, availableMoney());
    }

    @Test
    public void topUpByWeChatIsVerifiedOnceWeChatAnswersPaid() {
        HostApplication.signIn("alice", "alice123");
        long before = availableMoney();

        TopupActivity topup = topUp(1, "100");
        // Position 1 is WeChat Pay for this account.
        assertEquals("WeChat Pay", topup.mTextviewBankname.getText().toString());
        // the order is made and handed to WeChat, which the host lacks
        HostApplication.runUntil(() -> ShadowToast.shownToastCount() > 0);
        // The host has no WeChat app, so after the order is made the app shows the install guide.
        assertEquals(topup.getString(R.string.login_wx_install_guide), ShadowToast.getTextOfLatestToast());
        // WeChat answers the pay screen of the app: paid
        PayResp resp = new PayResp();
        // errCode 0 is the success code in the pay SDK's responses.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        // The response is written into a bundle, the form in which the SDK passes it between apps.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = topup.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // send returns true once it has started the target activity; Robolectric records that
        // start on the application instead of running it.
        assertTrue(MMessageActV2.send(topup, args));
        Intent answer = org.robolectric.Shadows.shadowOf(topup.getApplication()).getNextStartedActivity();
        // The token key is put on the recorded intent by hand before the entry activity is built
        // from it.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The entry activity reads the paid response, and the test then waits on the success
        // dialog that follows.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TopUpSuccessDialog);

        assertEquals(topup.getString(R.string.top_up_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 10000, availableMoney());
    }

    @Test
    public void topUpAmountTypedThenDeletedLeavesPayOff() {
        HostApplication.signIn("star_lin", "star1234");
        // nothing typed yet: the helper's tap on Pay makes no order
        TopupActivity topup = topUp(2, "");
        type(topup.mEditTextAmount, "100");
        // Typing and then deleting runs the amount's watcher twice and leaves the field empty.
        type(topup.mEditTextAmount, "");

        // a tap on a disabled Pay sends no order
        assertTrue(!topup.mButtonPay.isEnabled());
    }

    private static WithdrawActivity openWithdraw() {
        AssertsManagerActivity wallet = openWallet();
        Jobs.click(wallet.mTextViewWd);
        return Jobs.next(WithdrawActivity.class);
    }

    @Test
    public void withdrawFeesFollowTheRateTheMinimumAndTheTaxFreeAllowance() {
        HostApplication.signIn("star_lin", "star1234");
        WithdrawActivity withdraw = openWithdraw();

        // 1000: fee 6‰ = 6.00; tax 20% of what passes 800 after the fee: (994 - 800) * 0.2
        type(withdraw.mEditTextAmount, "1000");
        // For 1000: the fee is 1000 × 6‰ = 6.00, the tax is 194 × 0.2 = 38.80, and 1000 − 6.00 −
        // 38.80 = 955.20 remains.
        assertEquals("¥6.00", withdraw.mTextViewDeduction.getText().toString());
        assertEquals("¥38.80", withdraw.mTextViewTaxFee.getText().toString());
        assertEquals("¥955.20", withdraw.mTextViewResult.getText().toString());
        assertTrue(withdraw.mButtonPay.isEnabled());

        // 100: the fee is at least 2.00, no tax
        type(withdraw.mEditTextAmount, "100");
        // For 100: 100 × 6‰ = 0.60 is below the 2.00 minimum, so 2.00 applies, and the 98.00 left
        // is under 800, so no tax.
        assertEquals("¥2.00", withdraw.mTextViewDeduction.getText().toString());
        assertEquals("¥0.00", withdraw.mTextViewTaxFee.getText().toString());
        assertEquals("¥98.00", withdraw.mTextViewResult.getText().toString());

        // 2: the fee takes it all
        type(withdraw.mEditTextAmount, "2");
        // The 2.00 minimum fee equals the amount, leaving 0.00, and Pay turns off.
        assertEquals("¥0.00", withdraw.mTextViewResult.getText().toString());
        assertTrue(!withdraw.mButtonPay.isEnabled());
    }

    @Test
    public void withdrawTappedBeforeAnAmountIsTypedAsksForNoPassword() {
        HostApplication.signIn("star_lin", "star1234");
        WithdrawActivity withdraw = openWithdraw();
        Screens.tap(withdraw.mButtonPay);

        // The tap changes nothing: the screen stays open, no password dialog shows and no screen
        // is started.
        assertTrue(!withdraw.isFinishing());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PayPwdDialog));
        assertEquals(null, org.robolectric.Shadows.shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void amountsOutsideTheWalletsLimitsAreRefused() {
        HostApplication.signIn("star_lin", "star1234");
        long before = availableMoney();
        WithdrawActivity withdraw = openWithdraw();
        // more than the balance: the button stays off and the most that can be taken shows
        type(withdraw.mEditTextAmount, "9000");
        assertTrue(!withdraw.mButtonPay.isEnabled());
        // The hint showing the most that can be withdrawn becomes visible.
        assertEquals(View.VISIBLE, withdraw.mTextViewWithdrawMax.getVisibility());

        // a bank-card top-up under its minimum and one over the most per top-up
        TopupActivity below = topUp(2, "5");
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Bank card top-ups start at"));
        // Reset so the wait below sees only the second refusal's toast.
        ShadowToast.reset();
        topUp(2, "60000");
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("At most"));
        // The over-limit amount is refused before any code dialog opens.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog));
        // Neither the refused withdrawal nor the two refused top-ups changed the balance.
        assertEquals(before, availableMoney());
    }

    @Test
    public void fiveWrongPayPasswordsFreezeIt() {
        HostApplication.signIn("star_lin", "star1234");
        setPayPassword("246810");
        long before = availableMoney();

        TopupActivity topup = topUp(2, "100");
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        // the pay password's "saved" toast may come late; only the answers to the dialog count
        ShadowToast.reset();
        // Wrong passwords 000001 to 000004: after try i the toast counts 5 − i tries left, from 4
        // down to 1.
        for (int i = 1; i <= 4; i++) {
            type(dialog.mInputEt, "00000" + i);
            HostApplication.runUntil(() -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().contains("tries left"));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains((5 - i) + " tries left"));
            // Reset so each wait sees only the toast for the latest try.
            ShadowToast.reset();
        }
        // The fifth wrong entry freezes the pay password, which shows in the dialog's title.
        type(dialog.mInputEt, "000005");
        HostApplication.runUntil(() -> dialog.mTitleTv.getText().toString().equals(topup.getString(R.string.account_has_been_frozen)));
        assertEquals(topup.getString(R.string.account_has_been_frozen), dialog.mTitleTv.getText().toString());

        // frozen: the right one is refused too
        ShadowToast.reset();
        type(dialog.mInputEt, "246810");
        HostApplication.runUntil(() -> ShadowToast.shownToastCount() > 0);
        // Once frozen, even the right password is refused with this message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Too many wrong pay passwords"));
        // None of the tries moved any money.
        assertEquals(before, availableMoney());
    }
}
