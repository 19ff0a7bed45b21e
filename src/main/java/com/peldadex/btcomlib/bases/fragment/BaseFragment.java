/*
 * Base fragment that inflates a subclass-supplied layout and runs setup hooks in lifecycle order.
 * onAttach stores the activity and creates a main-looper handler. onCreateView inflates the
 * layout, then calls initView and setListener. onActivityCreated passes the arguments to initData.
 * Messages sent to the handler reach handleMsg only while its weak reference to the fragment still
 * resolves, and one lazily created loading dialog is shared by the show and dismiss methods.
 */
package com.peldadex.btcomlib.bases.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.btcomlib.views.dialogs.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {

    public static final String N = "0";
    public static final String N2 = "--";
    public static final String N3 = "0.0";

    protected View mRootView;

    protected Activity mActivity;

    private LoadingDialog loadingDialog;

    /**
     * Subclasses return the layout resource id; it is read on every onCreateView, so each new view
     * uses the current value.
     */
    protected abstract int setLayoutResouceId();

    /**
     * The dialog is created on the first call and reused afterwards. show runs only when it is
     * hidden, but the tip is set on every call, so a second call with a new tip updates a dialog
     * that is already visible.
     */
    public void showLoadingDialog(String tip) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setTip(tip);

    }


    /**
     * Does nothing if the dialog was never created or is already hidden; the instance is kept so
     * showLoadingDialog can reuse it.
     */
    public void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * myHandle is null until onAttach runs, so a runnable passed in before then is ignored. After
     * that it runs on the main thread.
     */
    public void post(Runnable runnable) {
        if (myHandle != null) {
            myHandle.post(runnable);
        }
    }

    public MyHandle myHandle;

    /**
     * Uses the main looper whichever thread builds it, and keeps only a weak reference to the
     * fragment, so it does not keep the fragment reachable.
     */
    @SuppressLint("HandlerLeak")
    class MyHandle extends Handler {
        private WeakReference<Fragment> weakReference;

        MyHandle(Fragment fragment) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<Fragment>(fragment);
        }

        /**
         * Once the reference is cleared and nulled, handleMessage forwards no further messages.
         */
        private void setWeakReference2Null() {
            if (weakReference != null) {
                weakReference.clear();
                weakReference = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference != null && weakReference.get() != null) {
                handleMsg(msg);
            }
        }
    }

    /**
     * The default ignores every message; subclasses override it to handle what is sent through
     * myHandle, always on the main thread.
     */
    protected void handleMsg(Message msg) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // A new handler is made on each attach and replaces the earlier one.
        myHandle = new MyHandle(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the framework adds the view itself. mRootView is assigned
        // before initView so findViewById works inside the hooks.
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        initView();
        setListener();
        return mRootView;
    }

    protected void initView() {

    }

    protected void setListener() {

    }

    protected void initData(Bundle arguments) {

    }

    /**
     * Returns null before onCreateView has assigned mRootView, or when no view has that id.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can use views set up in initView; getArguments is
        // null when no arguments were set.
        initData(getArguments());
    }
}
