/*
 * Wraps a HashMap of String keys to any values, created empty, from a String map or from a
 * JSONObject. The typed getters go through getString, which takes the stored value's toString
 * text, and then parse that text; on failure they log the error and return null instead of
 * throwing. toJSONObject and toString write the entries in HashMap iteration order, not insertion
 * order.
 */
package com.zensavia.sdk.core.model;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomData {

    private Map<String, Object> data;

    public CustomData() {
        data = new HashMap<>();
    }

    public CustomData(Map<String, String> data) {
        this();
        // A null map leaves the instance empty; each entry goes through put, so null values stay
        // stored as null.
        if (data != null) {
            for (String key : data.keySet()) {
                put(key, data.get(key));
            }
        }
    }

    public CustomData(JSONObject json) {
        this();
        if (json != null) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // opt returns the raw value, so nested JSONObject and JSONArray values stay
                // objects rather than strings.
                put(key, json.opt(key));
            }
        }
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        // Returns null both for an absent key and for a key mapped to null; any other value
        // becomes its toString text, so a stored Integer 5 yields "5".
        return data.containsKey(key) && get(key) != null ? get(key).toString() : null;
    }

    public Integer getInteger(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                // Text such as "5.0" or "3000000000" throws here, is logged, and the method
                // returns null.
                return Integer.parseInt(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public Float getFloat(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                return Float.parseFloat(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public Double getDouble(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                return Double.parseDouble(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public Long getLong(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                return Long.parseLong(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public Boolean getBoolean(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                // parseBoolean does not throw: any text other than "true" in any letter case, such
                // as "1", gives false, not null.
                return Boolean.parseBoolean(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public Short getShort(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                return Short.parseShort(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public Byte getByte(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                return Byte.parseByte(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public JSONObject getJSONObject(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                // Both a stored JSON string and a stored JSONObject work; a JSONObject is
                // re-parsed from its text into a new instance.
                return new JSONObject(s);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    public JSONArray getJSONArray(String key) {
        // This getter checks the stored type instead of parsing, so a JSONArray kept as a string
        // returns null.
        Object o = get(key);
        return o instanceof JSONArray ? (JSONArray) o : null;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            for (String key : data.keySet()) {
                // putOpt skips entries whose value is null. If it throws, for example on a
                // non-finite Double, the loop ends and the partly filled object is returned.
                json.putOpt(key, data.get(key));
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return json;
    }

    public String toJSONString() {
        JSONObject json = toJSONObject();
        String s = json.toString();
        return s;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (String key : data.keySet()) {
            // Null values print as "null", and an empty map gives an empty string.
            s.append(key).append("=").append(data.get(key)).append("\n");
        }
        return s.toString();
    }
}
