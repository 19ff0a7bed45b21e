/*
 * Shows a scrolling list of records loaded page by page through getUAPage, adding each page to the
 * adapter as it arrives. initView binds the views, adds a hidden footer, requests the first page
 * and registers a scroll listener that asks for the next page once the list stops at its end.
 * startPage is state shared by the listener and getHostoryListDatas: the listener raises it before
 * asking, and the loader lowers it again when a page did not arrive. Each response ends in
 * displayNoHistoryLy, which shows or hides the empty-state layout and posts an EventBus event
 * stating whether the list is empty.
 */
package com.peldadex.ehc.ui.fragments.historys;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.adapters.historys.H_UA_A;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetUA;

import org.greenrobot.eventbus.EventBus;

public class H_UA_Fragment extends BaseFragment {

    public final static String TAG = "H_UA_Fragment";
    H_UA_A adapter;
    ListView listView;
    RelativeLayout no_history_ly;
    View listFootView;
    TextView noMoreTv;

    /**
     * Number of the page last asked for, starting at 1. It rises by one per load-more and falls
     * back by one when that page fails.
     */
    private int startPage = 1;
    private int pageSize = 10;
    /**
     * Time in milliseconds of the last load-more. Its starting value is zero, so the first trigger
     * is never throttled.
     */
    private long lastLoadingTime;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_historys;
    }

    @Override
    protected void initView() {
        super.initView();

        bindViews();

        adapter = new H_UA_A(getContext());
        listView.setAdapter(adapter);

        // A "No more" footer made from the empty-history layout. It is attached to the list but
        // stays hidden until a page returns no rows.
        listFootView = View.inflate(getContext(), R.layout.no_history, null);
        noMoreTv = (TextView) listFootView.findViewById(R.id.no_data_tv);
        noMoreTv.setText(R.string.No_more);
        noMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noMoreTv.setTextColor(Color.parseColor("#ffcccccc"));
        listView.addFooterView(listFootView);
        ViewUtils.hideView(listFootView);

        // Page 1 is requested here once; every later page comes only from the scroll listener.
        getHostoryListDatas(startPage, pageSize);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer counts in getCount, so this position test holds only when the footer
                // row is visible and scrolling has stopped, meaning the user is at the bottom of
                // the list.
                if (scrollState == SCROLL_STATE_IDLE &&
                        (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    // Example: with the last load-more at 20000 ms, an idle at 22000 ms is skipped
                    // (2000 is not over 3000), while one at 23500 ms proceeds.
                    if (System.currentTimeMillis() - lastLoadingTime > 3000) {//防止加载更多进入敏感区再次执行
                        LogUtils.i(TAG, "---------加载更多");
                        lastLoadingTime = System.currentTimeMillis();
                        // Raised before the call: page 3 follows page 2, and if page 3 fails the
                        // counter returns to 2, so the next trigger requests page 3 again.
                        startPage++;
                        getHostoryListDatas(startPage, pageSize);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }


    private void bindViews() {
        listView = (ListView) mRootView.findViewById(R.id.history_lv);
        no_history_ly = (RelativeLayout) findViewById(R.id.no_history_ly);
    }

    /**
     * The parameter startPage hides the field, and both rollbacks subtract one from this parameter
     * rather than from the field.
     */
    public void getHostoryListDatas(int startPage, int pageSize) {
        if (!NetUtils.available()) {//检查当前网络状态！！！
            ToastUtil.show(R.string.Network_error);
            // Nothing loads, so the next load-more asks for this page again.
            this.startPage = startPage - 1;
            return;
        }
        // The dialog is shown only once the device is online, so the offline return needs no
        // dismissal.
        showLoadingDialog(StringUtils.getResStr(R.string.loading));
        String authKey = UserSpUtil.readString("authKey");
        EhcNetUtils.getInstance().getUAPage(this, authKey, startPage, pageSize, new HttpResponse<GetUA>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, GetUA getUA, String s) {
                // Closing the dialog first makes it go away for successful and failed responses
                // alike.
                dissLoadingDialog();
                LogUtils.i(TAG, "---s = " + s);
                LogUtils.i(TAG, "---getUA = " + getUA);
                if (isRequestSuccess) {
                    if (getUA.resultData != null) {
                        // A page with no rows ends the paging and reveals the "No more" footer.
                        // The empty list is still handed to addData.
                        if (getUA.resultData.dataList.size() == 0) {
                            ViewUtils.displayView(listFootView);
                        }
                        if (adapter != null) {
                            adapter.addData(getUA.resultData.dataList);
                        }
                    }
                }
                // A page that did not load is asked for again on the next load-more.
                if (!isRequestSuccess || getUA.resultData == null) H_UA_Fragment.this.startPage = startPage - 1;
                // This runs for every response, so the empty-state layout and event follow the
                // adapter's count after this page.
                displayNoHistoryLy();
            }
        });
    }

    /**
     * The event is built with cmd -1, then set to 1 when the adapter holds no rows and to 0
     * otherwise, so only 0 or 1 is ever posted.
     */
    private void displayNoHistoryLy() {
        if (adapter != null) {
            CommonEventBus commonEvent = new CommonEventBus<>("H_UA_Fragment", "HistoryActivity", -1, null);
            if (adapter.getCount() == 0) {
                commonEvent.cmd = 1;
                ViewUtils.displayView(no_history_ly);
                // When nothing has loaded, the "No more" text is removed so the empty-history
                // layout stands alone.
                ViewUtils.goneView(noMoreTv);
            } else {
                commonEvent.cmd = 0;
                ViewUtils.hideView(no_history_ly);
            }
            EventBus.getDefault().post(commonEvent);
        }


    }
}
