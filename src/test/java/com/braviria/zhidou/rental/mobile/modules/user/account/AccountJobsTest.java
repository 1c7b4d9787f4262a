/*
 * Each test logs a seeded member in, opens the account screen from the my tab, picks an amount in
 * the number-picker popup, and reads the summary in the charge dialog before choosing a provider.
 * The pay SDK classes expose static setPaid switches: with false, a press on pay is answered as
 * cancelled and the pay screen stays open; with true, the screen finishes. Once a pay screen has
 * finished, deliverResult hands its result back to the account screen, whose available balance is
 * then polled until it shows the credit.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The account (ActMyAccount): balances, the deposit rule, an amount, ChargeDialog and the three pay screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Rule
    public final TestRule seed = AppHost.seedData();

    /**
     * The paid switches are static, so they outlive the test instance; they are reset here so that
     * no test starts already paid.
     */
    @After
    public void unpaid() {
        PayTask.setPaid(false);
        UPPayAssistEx.setPaid(false);
        WXAPIFactory.setPaid(false);
    }

    @Test
    public void alipayAnswersUnpaidThenPaidAndTheAccountShowsTheCredit() throws Exception {
        ActMyAccount account = openAccount(UserJobs.MOBILE);
        // The balances are loaded asynchronously, so the text is polled until the seed values
        // appear.
        assertTrue(AppHost.waitFor(() -> "可用余额：200.0元".equals(text(account, R.id.act_myaccount_balance_can_use))));
        assertEquals("1200.0元", text(account, R.id.act_myaccount_balance_total));
        assertEquals("保证金:1000.0元", text(account, R.id.deposit));
        // For this member the deposit section is GONE, unlike the member in the deposit test, who
        // still owes part of the deposit.
        assertEquals(View.GONE, account.findViewById(R.id.bond_gong).getVisibility());
        choose(account, "100");
        AppHost.screenshot(account, "jobs7-account");

        Activity pay = charge(account, R.id.tv_charge_alipay, "充值金额：100.0元");
        assertTrue(pay instanceof AliPay);
        assertEquals("充值金额：100.0元", text(pay, R.id.product_price));
        pay.findViewById(R.id.pay).performClick();
        // An unpaid answer only shows a toast, and the same screen can be pressed again.
        assertTrue(AppHost.waitFor(() -> "支付取消".equals(AppHost.lastToast())));
        assertFalse(pay.isFinishing());

        PayTask.setPaid(true);
        pay.findViewById(R.id.pay).performClick();
        assertTrue(AppHost.waitFor(pay::isFinishing));
        assertEquals("支付成功", AppHost.lastToast());
        // Robolectric does not route results between screens by itself, so the result code and
        // intent are passed on by hand.
        UserJobs.deliverResult(pay, account);
        // Only the paid order is credited.
        assertTrue(AppHost.waitFor(() -> "可用余额：300.0元".equals(text(account, R.id.act_myaccount_balance_can_use))));
    }

    @Test
    public void unionPayAndWeChatPayEachAnswerUnpaidThenPaid() throws Exception {
        ActMyAccount account = openAccount(UserJobs.MOBILE);
        assertTrue(AppHost.waitFor(() -> "可用余额：200.0元".equals(text(account, R.id.act_myaccount_balance_can_use))));

        choose(account, "50");
        Activity union = charge(account, R.id.tv_charge_unionpay, "充值金额：50.0元");
        assertTrue(union instanceof UnionPay);
        union.findViewById(R.id.pay).performClick();
        assertTrue(AppHost.waitFor(() -> "支付取消".equals(AppHost.lastToast())));
        UPPayAssistEx.setPaid(true);
        union.findViewById(R.id.pay).performClick();
        // Unlike the Alipay case, each poll first calls AppHost.later(100) and only then checks
        // whether the screen has finished.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.later(100);
            return union.isFinishing();
        }));
        UserJobs.deliverResult(union, account);
        // 200 + 50 = 250.
        assertTrue(AppHost.waitFor(() -> "可用余额：250.0元".equals(text(account, R.id.act_myaccount_balance_can_use))));

        choose(account, "300");
        Activity wechat = charge(account, R.id.tv_charge_weichat, "充值金额：300.0元");
        assertTrue(wechat instanceof WeichatPay);
        wechat.findViewById(R.id.pay).performClick();
        // WeChat answers through the app's WXPayEntryActivity.
        assertTrue(AppHost.waitNext() instanceof WXPayEntryActivity);
        assertEquals("支付取消", AppHost.lastToast());
        WXAPIFactory.setPaid(true);
        wechat.findViewById(R.id.pay).performClick();
        assertTrue(AppHost.waitNext() instanceof WXPayEntryActivity);
        assertTrue(AppHost.waitFor(() -> {
            AppHost.later(100);
            return wechat.isFinishing();
        }));
        UserJobs.deliverResult(wechat, account);
        // 250 + 300 = 550.
        assertTrue(AppHost.waitFor(() -> "可用余额：550.0元".equals(text(account, R.id.act_myaccount_balance_can_use))));
    }

    @Test
    public void depositRuleAndDepositPaymentOpenTheMembersService() throws Exception {
        // A member who has paid 300 of the area's deposit of 1000 (state 5).
        ActMyAccount account = openAccount("13900000003");
        // This member has paid 300 of the 1000 deposit, so the deposit section shows and the
        // amount still owed is 1000 - 300 = 700.
        assertTrue(AppHost.waitFor(() -> account.findViewById(R.id.bond_gong).getVisibility() == View.VISIBLE));
        assertEquals("700.0 元", text(account, R.id.ensure_gold));
        assertEquals("保证金:300.0元", text(account, R.id.deposit));
        choose(account, "100");
        // The summary adds the amount owed to the chosen amount: 700 + 100 = 800.
        Activity pay = charge(account, R.id.tv_charge_alipay, "充值保证金：700.0元， 使用金：100.0元， 总计金额：800.0元");
        assertEquals("充值保证金：700.0元， 使用金：100.0元", text(pay, R.id.product_price));
        PayTask.setPaid(true);
        pay.findViewById(R.id.pay).performClick();
        // Paid: the user info screen opens with userinfo_state and shows the service open.
        Activity info = AppHost.waitNext();
        assertTrue(info instanceof ActUserInfo);
        // A paid deposit goes to the user info screen rather than back to the account, and the
        // extra is what marks the service as opened.
        assertTrue(info.getIntent().getBooleanExtra("userinfo_state", false));
        assertTrue(AppHost.waitFor(() -> "已开通".equals(text(info, R.id.user_state_tv))));
    }

    /**
     * Every seeded member logs in with the shared password, so only the mobile number varies.
     */
    private static ActMyAccount openAccount(String mobile) {
        MainTabAct main = AppHost.logIn(mobile, UserJobs.PWD);
        UserJobs.myTab(main);
        return (ActMyAccount) UserJobs.open(main, R.id.my_account);
    }

    /** Picks an amount in the account's number picker and confirms it. */
    private static void choose(ActMyAccount account, String amount) {
        // Robolectric's Activity.getCurrentFocus() answers only what the test sets: the focused field, as on a phone.
        shadowOf(account).setCurrentFocus(account.getWindow().getDecorView().findFocus());
        // The focus is set before this press.
        account.findViewById(R.id.act_myaccount_recharge).performClick();
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        NumberPicker picker = (NumberPicker) popup.getContentView().findViewById(R.id.np_select_money);
        // The amount's index in the picker's displayed strings is the picker value that stands for
        // it.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(amount);
        // As the wheel does when the user turns it: the value moves and the listener is told.
        picker.setValue(index);
        // setValue alone does not notify the value-change listener, so the account screen is
        // called directly with old value 0 and the new index.
        account.onValueChange(picker, 0, index);
        popup.getContentView().findViewById(R.id.confirm_button).performClick();
        // Confirming copies the picked string into the amount field, which the charge summary then
        // reads.
        assertEquals(amount, text(account, R.id.my_ac_recharge_amount));
    }

    /** Presses recharge, checks the ChargeDialog's summary, picks a provider; returns its pay screen. */
    private static Activity charge(ActMyAccount account, int provider, String summary) {
        // The summary is read from the dialog's content view.
        account.findViewById(R.id.charge_dialog_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(summary, text(dialog.findViewById(android.R.id.content), R.id.tv_charge_content));
        dialog.findViewById(provider).performClick();
        return AppHost.next();
    }
}
