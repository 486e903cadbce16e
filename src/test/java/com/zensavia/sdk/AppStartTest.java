/*
 * Checks the work done when the application starts. DkApplication fills SdkConstants and Sdk from
 * the developer config and the manifest meta-data, lists the default plugin and initialises the
 * HTTP layer. In repack mode the plugin list comes from assets instead. ApplicationInitTask reads
 * an encrypted channel agent from an entry in the APK and decrypts it into Sdk. The rule's server
 * supplies the encryption.
 */
package com.zensavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prirarex.request.OkHttpRequest;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.helper.ApplicationInitTask;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    @Test
    public void applicationAppliesDeveloperConfigAndMetaData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DkApplication);
        // Base64 value, then URL-decoded
        assertEquals("http://127.0.0.1:18080", SdkConstants.SDK_BASE_URL);
        assertTrue(SdkConstants.SDK_TEST);
        assertEquals("client1001", SdkConstants.DK_CLIENTID);
        assertEquals("clientkey1001", SdkConstants.DK_CLIENTKEY);
        assertEquals(1, Sdk.getInstance().getCurrentChannel());
        assertEquals(Arrays.asList("com.zensavia.sdk.plugin.DkDefaultPlugin"), PluginFactory.getInstance().getPluginNameList(PluginConstants.PLUGIN_TYPE_DEFAULT));
        assertTrue(OkHttpRequest.isInit());
    }

    @Test
    public void repackReadsPluginListFromAssets() {
        // Repack mode makes loadPluginInfo read the list the tests' assets hold, where
        // TestChannelPlugin is the user plugin.
        SdkConstants.SDK_REPACK = true;
        PluginFactory.getInstance().loadPluginInfo(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("com.zensavia.TestChannelPlugin"), PluginFactory.getInstance().getPluginNameList(PluginConstants.PLUGIN_TYPE_USER));
    }

    @Test
    public void initTaskDecryptsChannelAgentFromApk() throws Exception {
        PlatformServer server = rule.server;
        Application app = RuntimeEnvironment.getApplication();
        // A minimal zip holding only META-INF/dkchannel, with the agent encrypted by the server,
        // stands in as the APK. Pointing sourceDir at it makes the init task read this file.
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/dkchannel"));
            zip.write(server.encryptChannel("dk_agent_77").getBytes("UTF-8"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        // run() executes on the test thread, so the agent can be checked at once without waiting.
        new ApplicationInitTask(app).run();
        assertEquals("dk_agent_77", Sdk.getInstance().getChannelAgent());
    }
}
