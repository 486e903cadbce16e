/*
 * Builds a registry of plugin classes keyed by integer plugin type and turns it into live plugin
 * instances. loadPluginInfo reads an XML list of plugin entries into supportedPlugins and then
 * reorders that map by ascending type. The XML comes either from an asset file or from a built-in
 * default. initAllPlugins then walks those types and, through initPlugin, creates each listed
 * class by reflection into loadedPlugins. Both maps live on the one instance from getInstance, so
 * loadPluginInfo must run before initAllPlugins, or nothing is loaded.
 */
package com.zensavia.sdk.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Xml;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.VoidCallback;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

/**
 * 对外提供插件服务
 */
@SuppressLint("UseSparseArrays")
public class PluginFactory {

    private static final String TAG = "PluginFactory";

    /**
     * Created by getInstance on its first call and returned unchanged on every later call.
     */
    private static PluginFactory instance = null;

    /**
     * Maps a plugin type to the class names parsed from the XML config. loadPluginInfo replaces it
     * with a LinkedHashMap ordered by ascending type.
     */
    private Map<Integer, ArrayList<String>> supportedPlugins = new HashMap<>();

    /**
     * Maps a plugin type to the instances built in initPlugin. A type appears here only after
     * every class listed for it was created.
     */
    private Map<Integer, ArrayList<IPlugin>> loadedPlugins = new HashMap<>();

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public boolean isSupportPlugin(int plugin) {
        return supportedPlugins.containsKey(plugin);
    }

    public boolean isLoadedPlugin(int plugin) {
        return loadedPlugins.containsKey(plugin);
    }

    /**
     * Returns null for a type the config did not list; otherwise returns the list stored in
     * supportedPlugins itself.
     */
    public ArrayList<String> getPluginNameList(int plugin) {
        ArrayList<String> pluginNameList = null;
        if (isSupportPlugin(plugin)) {
            pluginNameList = supportedPlugins.get(plugin);
        }
        return pluginNameList;
    }

    public ArrayList<IPlugin> getPluginList(int plugin) {
        ArrayList<IPlugin> pluginList = null;
        if (isLoadedPlugin(plugin)) {
            pluginList = loadedPlugins.get(plugin);
        }
        return pluginList;
    }

    private void initPlugin(int plugin, VoidCallback callback) {
        SdkLogUtils.i(TAG, "initPlugin：" + plugin);

        try {
            if (!isSupportPlugin(plugin)) {
                SdkLogUtils.i(TAG, "initPlugin isNotSupportPlugin：" + plugin);
                return;
            }

            // A later pass for a type that is already loaded creates nothing new. For the default
            // type this branch is the only place the callback runs, so the callback does not fire
            // on the pass that first loads it.
            if (isLoadedPlugin(plugin)) {
                SdkLogUtils.i(TAG, "initPlugin isLoadedPlugin：" + plugin);
                // 处理默认插件类型，作为唯一插件，只会在此执行回调
                if (plugin == PluginConstants.PLUGIN_TYPE_DEFAULT) {
                    callback.onCallback();
                }
                return;
            }

            ArrayList<String> pluginNameList = getPluginNameList(plugin);
            if (pluginNameList == null) {
                SdkLogUtils.i(TAG, "initPlugin pluginNameList == null");
                return;
            }

            SdkLogUtils.i(TAG, "initPlugin pluginNameList：" + new JSONArray(pluginNameList));

            // Each name is loaded with Class.forName and built with its no-argument constructor.
            // The list is stored only after the whole loop succeeds, so one missing class, or one
            // that is not an IPlugin, leaves the type unloaded and is only logged.
            ArrayList<IPlugin> pluginList = new ArrayList<>();
            for (String p : pluginNameList) {
                Class clz = Class.forName(p);
                IPlugin iPlugin = (IPlugin) clz.newInstance();
                pluginList.add(iPlugin);
            }
            loadedPlugins.put(plugin, pluginList);
            SdkLogUtils.i(TAG, "initPlugin loadedPlugins size：" + loadedPlugins.size());
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * Visits types in the map's iteration order, which is ascending once loadPluginInfo has sorted
     * it; for example, types 2 and 0 load as 0 then 2.
     */
    public void initAllPlugins(VoidCallback callback) {
        SdkLogUtils.i(TAG, "initAllPlugins");

        Set<Integer> pluginSet = supportedPlugins.keySet();
        for (Integer plugin : pluginSet) {
            initPlugin(plugin, callback);
        }
    }

    public void loadPluginInfo(Context context) {
        String xmlPlugins = null;
        // A repack build reads dk_plugin_config.xml from assets. Otherwise the built-in XML
        // registers one class under type 0.
        if (SdkConstants.SDK_REPACK) {
            SdkLogUtils.i(TAG, "loadPluginInfo repack");
            xmlPlugins = SdkUtils.getAssetConfigs(context, "dk_plugin_config.xml");
        } else {
            SdkLogUtils.i(TAG, "loadPluginInfo default");
            xmlPlugins = defaultXmlPlugins();
        }

        SdkLogUtils.i(TAG, "loadPluginInfo xmlPlugins：" + xmlPlugins);

        // A null config leaves supportedPlugins untouched and unsorted.
        if (xmlPlugins != null) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            try {
                xmlPullParser.setInput(new StringReader(xmlPlugins));
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tag = xmlPullParser.getName();
                            if ("plugin".equals(tag)) {
                                // <plugin name="com.zensavia.sdk.plugin.DkDefaultPlugin" type="0" />
                                String pluginName = xmlPullParser.getAttributeValue(null, "name");
                                // A missing or non-numeric type makes parseInt throw, which ends
                                // parsing at that entry; entries read before it stay registered.
                                int type = Integer.parseInt(xmlPullParser.getAttributeValue(null, "type"));

                                ArrayList<String> pluginNames = supportedPlugins.get(type);
                                if (pluginNames == null) {
                                    pluginNames = new ArrayList<>();
                                    supportedPlugins.put(type, pluginNames);
                                }

                                // A name already listed under the same type is not added again,
                                // but the same class may be listed under several types.
                                boolean isAdd = true;
                                for (String pn : pluginNames) {
                                    if (pluginName.equals(pn)) {
                                        isAdd = false;
                                    }
                                }

                                if (isAdd) {
                                    pluginNames.add(pluginName);
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                        default:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                SdkLogUtils.i(TAG, "loadPluginInfo supportedPlugins size：" + supportedPlugins.size());
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }

            // Sorting runs even after a parse error, so partial results are ordered too. If
            // sorting fails, the previous map is kept.
            Map<Integer, ArrayList<String>> sortedMap = sortMap(supportedPlugins);
            if (sortedMap != null) {
                supportedPlugins = sortedMap;
            }
        }
    }

    /**
     * Copies the entries into a list, sorts them by key and rebuilds a LinkedHashMap in that
     * order. The value lists are the same objects, and the method returns null if anything throws.
     */
    private Map<Integer, ArrayList<String>> sortMap(Map<Integer, ArrayList<String>> originalMap) {
        Map<Integer, ArrayList<String>> sortedMap = null;
        try {
            Set<Map.Entry<Integer, ArrayList<String>>> entrySet = originalMap.entrySet();
            List<Map.Entry<Integer, ArrayList<String>>> entryList = new ArrayList<Map.Entry<Integer, ArrayList<String>>>(entrySet);
            //升序排序
            Collections.sort(entryList, new Comparator<Map.Entry<Integer, ArrayList<String>>>() {
                @Override
                public int compare(Map.Entry<Integer, ArrayList<String>> o1, Map.Entry<Integer, ArrayList<String>> o2) {
                    // The result is negative when o1 has the smaller type; for example, keys 3 and
                    // 1 end up ordered 1, 3.
                    return o1.getKey() - o2.getKey();
                }
            });
            sortedMap = new LinkedHashMap<>();
            for (Map.Entry<Integer, ArrayList<String>> entry : entryList) {
                sortedMap.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        return sortedMap;
    }

    /**
     * Used when the build is not a repack: one plugin entry of type 0.
     */
    private String defaultXmlPlugins() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<plugins>\n" +
                "    <plugin name=\"com.zensavia.sdk.plugin.DkDefaultPlugin\" type=\"0\" />\n" +
                "</plugins>";
    }

}
