package com.zensavia;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.impl.IUserPlugin;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for a channel's plugin, as a game's repack hands one in (dk_plugin_config.xml of the tests lists it as a
 * user, pay and share plugin; a test may load it as another type); records the calls that reach it.
 */
public class TestChannelPlugin implements IUserPlugin {
    /**
     * This list is static, so tests clear it before use. It is copy-on-write because calls may
     * arrive from worker threads.
     */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    @Override
    public void login(CustomData customData) {
        CALLS.add("login");
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.asList("login", "channelLoginVerifyResult", "channelPay", "share", "removeAlias", "onEvent").contains(method);
    }

    @Override
    public Object invokeMethod(String method, CustomData customData) {
        // Login is recorded bare and every other call has its data appended as JSON, so tests cut
        // the method name off the front.
        if ("login".equals(method)) {
            login(customData);
        } else {
            CALLS.add(method + (customData == null ? "" : customData.toJSONString()));
        }
        return null;
    }
}
