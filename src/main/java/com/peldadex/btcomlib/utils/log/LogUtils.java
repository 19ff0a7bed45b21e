/*
 * Filters log calls by a level threshold and hands the accepted ones to a single background thread
 * that writes them through log4j. Each of i, w and e records the caller's thread name, then queues
 * a task. That task fetches a logger by tag, configuring log4j on first use, and prefixes the
 * message with the recorded thread name. Because one worker thread runs every task, messages are
 * written in submission order.
 */
package com.peldadex.btcomlib.utils.log;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * LogUtils负责输出日志信息
 *
 */
public class LogUtils {

    /**
     * 输出普通的信息,消息模式MODE_INFO
     */
    public static final int MODE_INFO = 3;
    /**
     * 输出警告的信息,日志模式MODE_WARM
     */
    public static final int MODE_WARM = 4;
    /**
     * 输出出错的信息,日志模式MODE_ERROR
     */
    public static final int MODE_ERROR = 5;
    /**
     * 上线输出日志模式
     */
    public static final int MODE_PRODUCT = 6;

    /**
     * Read and set only inside getLogger, which runs on the single log thread, and set true after
     * the first attempt whether or not configuration succeeded.
     */
    private static boolean isConfigured = false;
    //输出log的模式
    private static int logMode = MODE_INFO;

    public static boolean isDebug = true;
    private static ExecutorService logService = Executors.newSingleThreadExecutor();

    private LogUtils() {
    }

    private static Logger getLogger(String tag) {

        if (!isConfigured) {
            Log4jConfigure.configure();
            isConfigured = true;
        }

        Logger logger;
        if (TextUtils.isEmpty(tag)) {
            logger = Logger.getRootLogger();
        } else {
            logger = Logger.getLogger(tag);
        }

        return logger;
    }

    public static void i(final String tag, final String msg) {
        // With logMode at MODE_INFO (3), all three methods log; at MODE_PRODUCT (6), none of them
        // do, since 6 exceeds every threshold.
        if (logMode <= MODE_INFO) {
            final String threadName = Thread.currentThread().getName();
            logService.execute(new Runnable() {
                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.info("线程Name = " + threadName + " # " + msg);
                }
            });

        }
    }


    public static void w(final String tag, final String msg) {
        if (logMode <= MODE_WARM) {
            final String threadName = Thread.currentThread().getName();
            logService.execute(new Runnable() {
                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.warn("线程Name = " + threadName + " # " + msg);
                }
            });
        }
    }


    public static void e(final String tag, final String msg) {
        final String threadName = Thread.currentThread().getName();
        if (logMode <= MODE_ERROR) {
            logService.execute(new Runnable() {
                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.error("线程Name = " + threadName + " # " + msg);
                }
            });
        }
    }
}
