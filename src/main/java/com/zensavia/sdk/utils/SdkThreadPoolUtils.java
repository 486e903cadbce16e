/*
 * Runs tasks on fixed-size executors cached by requested size; every call with size 3 shares one
 * three-thread pool.
 */
package com.zensavia.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：同样大小的固定线程池只创建一次
 */
public class SdkThreadPoolUtils {
    private static final Map<Integer, ExecutorService> FIX_POOLS = new HashMap<>();

    /**
     * Synchronized so two concurrent calls with a new size cannot both create a pool for it.
     */
    public static synchronized void executeFixPool(int size, Runnable runnable) {
        ExecutorService pool = FIX_POOLS.get(size);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(size);
            FIX_POOLS.put(size, pool);
        }
        pool.execute(runnable);
    }
}
