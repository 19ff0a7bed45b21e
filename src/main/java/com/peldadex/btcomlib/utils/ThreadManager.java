package com.peldadex.btcomlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background pool for short jobs (database reads, starting requests).
 */
public class ThreadManager {

    private static ExecutorService shortPool;

    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            // Made on first use. At most three jobs run at once; the rest wait in the queue.
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }
}
