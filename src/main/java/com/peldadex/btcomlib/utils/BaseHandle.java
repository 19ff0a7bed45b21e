package com.peldadex.btcomlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main looper: subclasses get their messages in handleMsg and stop in exit.
 */
public class BaseHandle extends Handler {

    /**
     * args are ignored. The main looper is always used, so posted Runnables run on the UI thread.
     */
    public BaseHandle(Object... args) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        handleMsg(msg);
    }

    public void handleMsg(Message msg) {
    }

    public void exit() {
    }
}
