/*
 * Ordered request parameters; the LinkedHashMap keeps insertion order, so query and form fields
 * come out in the order put was called.
 */
package com.prirarex.request.mode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，空值不加入
 */
public final class HttpParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public HttpParams put(String key, Object value) {
        // A null key or value is dropped silently. Putting an existing key replaces its value but
        // keeps its first position.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
