/*
 * Signs a user in through HostApplication, opens MyActivity, clicks its asset-management cell and
 * opens the intent it started as AssertsManagerActivity. It then checks that the title bar's right
 * button is shown, that the bar's height lies between zero and half the decor view's height, and
 * that clicking the right button starts DetailRecordActivity.
 */
package com.syrator.planet.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.time.R;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.DetailRecordActivity;
import com.syrator.time.ui.activity.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarJobsTest extends BackendTest {
    @Test
    public void walletTitleBarRightButtonOpensMoneyDetail() {
        HostApplication.signIn("alice", "alice123");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.assert_manage_cell).performClick();
        Intent wallet = shadowOf(my).getNextStartedActivity();
        // The intent MyActivity built is passed on unchanged, so the wallet screen gets whatever
        // extras that click put in it.
        AssertsManagerActivity activity = Robolectric.buildActivity(AssertsManagerActivity.class, wallet).setup().get();

        NHTitleBar titleBar = activity.findViewById(R.id.title_bar);
        View right = titleBar.getRightBtnLayout();
        assertTrue(right.isShown());
        assertTrue(titleBar.getHeight() > 0 && titleBar.getHeight() < activity.getWindow().getDecorView().getHeight() / 2);
        right.performClick();

        assertEquals(DetailRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
