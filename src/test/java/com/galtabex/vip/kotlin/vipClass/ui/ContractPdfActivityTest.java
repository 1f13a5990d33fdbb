/*
 * Starts the local server, opens the contract viewer with the URL of its PDF endpoint and waits
 * until the page counter fills in, checking a two-page document and the screen title. It then
 * shows the profile-failure dialog on the same activity and advances the looper to check that the
 * dialog removes itself on a timer.
 */
package com.galtabex.vip.kotlin.vipClass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.kotlin.vipClass.dialog.SubmitProfileFailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContractPdfActivityTest {

    @Test
    public void showsTheDownloadedAgreement() throws Exception {
        TestServer.start();
        // The URL is built from the app's base-URL string resource, so the viewer downloads from
        // the server started just above.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_base_url) + "api/contract/pdf";
        ContractPdfActivity contract = Robolectric.buildActivity(ContractPdfActivity.class,
                new Intent().putExtra("url", url)).setup().visible().get();
        TextView page = contract.findViewById(R.id.pdf_page);
        // waitFor polls until the download and first page render finish; an empty page label means
        // nothing is shown yet.
        TestServer.waitFor(() -> page.getText().length() > 0);
        assertEquals("第 1 / 2 页", page.getText().toString());
        assertEquals("协议签署", ((TextView) contract.findViewById(R.id.header_title)).getText().toString());

        SubmitProfileFailDialog.Companion.show(contract.getSupportFragmentManager());
        // Idling runs the pending fragment transaction so the dialog is attached before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SubmitProfileFailDialog dialog = (SubmitProfileFailDialog) contract.getSupportFragmentManager().findFragmentByTag("SubmitProfileFailDialog");
        assertTrue(dialog.getDialog().isShowing());
        // Advancing 2100 ms of looper time lets the dialog's timed dismissal run; afterwards the
        // fragment is no longer added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(dialog.isAdded());
    }
}
