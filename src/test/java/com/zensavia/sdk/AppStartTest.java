package com.zensavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirarex.request.OkHttpRequest;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationAppliesDeveloperConfigAndMetaData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DkApplication);
        assertEquals("http://127.0.0.1:18080", SdkConstants.SDK_BASE_URL);
        assertTrue(SdkConstants.SDK_TEST);
        assertEquals("client1001", SdkConstants.DK_CLIENTID);
        assertEquals("clientkey1001", SdkConstants.DK_CLIENTKEY);
        assertEquals(1, Sdk.getInstance().getCurrentChannel());
        assertTrue(OkHttpRequest.isInit());
    }
}
