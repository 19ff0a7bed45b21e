/*
 * Configures log4j, through a LogConfigurator, to write DEBUG-and-above records to a size-rolled
 * file. The public no-argument configure passes the application context from CommonLib and the
 * default file name to the private configure. That method uses external storage when it is mounted
 * and writable, and otherwise an internal path built from the package name. It then creates any
 * missing directory and file before applying the appender settings.
 */
package com.peldadex.btcomlib.utils.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.peldadex.btcomlib.CommonLib;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

/**
 * Sets up log4j to write to a rolling file, on external storage when mounted and writable and
 * otherwise under the app's files directory.
 */
public class Log4jConfigure {

    /**
     * 日志文件大小3M
     */
    private static final int MAX_FILE_SIZE = 3 * 1024 * 1024;
    /**
     * 日志文件名
     */
    private static final String DEFAULT_LOG_FILE_NAME = "app.log";
    /**
     * 日志目录
     */
    private static final String DEFAULT_LOG_DIR = "/BtEhcProducts/Log";
    private static final String TAG = "Log4jConfigure";

    /**
     * Any failure, including a null context on the internal-storage branch, is caught as Throwable
     * and only reported to the Android log, so callers never see an exception.
     */
    private static void configure(Context context, String logFileName) {
        LogConfigurator logConfigurator = new LogConfigurator();
        try {
            String logFilePath;
            if (isSdcardMounted() && Environment.getExternalStorageDirectory().canWrite()) {
                logFilePath = Environment.getExternalStorageDirectory() + DEFAULT_LOG_DIR
                        + File.separator + logFileName;
            } else {
                logFilePath = "//data//data//" + context.getPackageName() + "//files"
                        + File.separator + logFileName;
            }
            File file = new File(logFilePath);
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                // mkdirs creates every missing ancestor, but its result is only logged; a false
                // result lets the later createNewFile throw into the catch.
                boolean mkdirsResult = fileParent.mkdirs();
                Log.i(TAG, logFilePath + "父类不存在1,创建父类=" + mkdirsResult);
            }
            if (!file.exists()) {
                boolean createNewFileResult = file.createNewFile();
                Log.i(TAG, logFilePath + "文件不存在,创建文件1=" + createNewFileResult);
            }
            logConfigurator.setFileName(logFilePath);
            // Up to 3 rolled backups of 3,145,728 bytes each are kept beside the live file.
            logConfigurator.setMaxBackupSize(3);
            logConfigurator.setMaxFileSize(MAX_FILE_SIZE);
            logConfigurator.setImmediateFlush(true);

            logConfigurator.setRootLevel(Level.DEBUG);
            logConfigurator.setFilePattern("%d\t%p/%c:\t%m%n");
            logConfigurator.configure();
            Log.i(TAG, "Log4j config finish");
        } catch (Throwable e) {
            logConfigurator.setResetConfiguration(true);
            Log.e(TAG, "Log4j config error, use default config. Error:" + e);
        }
    }

    public static void configure() {
        configure(CommonLib.APPContext, DEFAULT_LOG_FILE_NAME);
    }

    private static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
