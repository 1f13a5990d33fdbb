/*
 * Opens the customer-service screen, checks its title, and checks that the call button starts a
 * dial intent for the number in the app's string resource.
 */
package com.galtabex.vip.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galtabex.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectWeActivityTest {

    @Test
    public void showsTitleAndDialsService() {
        ConnectWeActivity activity = Robolectric.setupActivity(ConnectWeActivity.class);
        assertEquals("联系客服", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        activity.findViewById(R.id.call_button).performClick();

        // The dial screen is only recorded by the shadow, not run. Its data must be the tel: URI
        // of the resource number, unchanged.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.connect_we_phone), dial.getData().toString());
    }
}
