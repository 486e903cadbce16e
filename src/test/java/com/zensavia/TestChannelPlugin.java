package com.zensavia;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.impl.IUserPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for a channel's user plugin (type 1), as a game's repack would hand one in; records the calls that reach it.
 */
public class TestChannelPlugin implements IUserPlugin {
    public static final List<String> CALLS = new ArrayList<>();

    @Override
    public void login(CustomData customData) {
        CALLS.add("login");
    }

    @Override
    public boolean isSupportMethod(String method) {
        return "login".equals(method) || "channelLoginVerifyResult".equals(method);
    }

    @Override
    public Object invokeMethod(String method, CustomData customData) {
        CALLS.add(method + (customData == null ? "" : ":" + customData.getString("verify_data")));
        return null;
    }
}
