/*
 * Checks that ConfigModel starts from a default config with no duid. After a refresh against
 * TestServer, it returns the server's config, whose sixth exam type is 实用英语.
 */
package com.galtabex.vip.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galtabex.common.util.AppInfo;
import com.galtabex.vip.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigModelTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void theServersConfigIsKeptAndReadInPlaceOfTheDefault() throws Exception {
        ConfigModel model = new ConfigModel();
        assertNull(model.getConfig().duid);

        // Clearing the shared duid first lets the wait detect when the refreshed config has been
        // applied.
        AppInfo.duid = null;
        model.refresh();
        TestServer.waitFor(() -> AppInfo.duid != null);

        assertEquals(AppInfo.duid, model.getConfig().duid);
        assertEquals("实用英语", model.getWsTypes().get(5).name);
    }
}
