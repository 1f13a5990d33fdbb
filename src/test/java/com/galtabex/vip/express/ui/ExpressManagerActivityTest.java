/*
 * Follows a consignee change from the express screen through the address editor and back. The
 * editor's result intent is fed to the express screen by hand. The screen is then opened anew to
 * check that the change was kept on TestServer.
 */
package com.galtabex.vip.express.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.lesson.address.ui.ModifyAddressActivity;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressManagerActivityTest {

    @Test
    public void changedAddressIsListedAfterwards() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
        ExpressManagerActivity express = open();
        express.findViewById(R.id.express_modify).performClick();
        Intent started = shadowOf(express).getNextStartedActivity();

        // The editor is built from the exact intent the express screen started, so it gets the
        // same extras.
        ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, started).setup().get();
        ((EditText) modify.findViewById(R.id.address_consignee_name)).setText("小红");
        modify.findViewById(R.id.address_next).performClick();
        TestServer.waitFor(modify::isFinishing);
        // Robolectric does not pass results between activities by itself, so the editor's result
        // is delivered here with RESULT_OK.
        shadowOf(express).receiveResult(started, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("小红 13800000001", receiver(express));

        // A fresh screen loads from the server again, so the new name must have been saved there,
        // not only shown.
        assertEquals("小红 13800000001", receiver(open()));
    }

    private static ExpressManagerActivity open() throws Exception {
        ExpressManagerActivity activity = Robolectric.buildActivity(ExpressManagerActivity.class).setup().get();
        // Waits until the receiver view can be found, and only then hands the screen back.
        TestServer.waitFor(() -> activity.findViewById(R.id.express_receiver) != null);
        return activity;
    }

    private static String receiver(Activity activity) {
        return ((TextView) activity.findViewById(R.id.express_receiver)).getText().toString();
    }
}
