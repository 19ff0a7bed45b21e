/*
 * Shows a scrolling list of records fetched page by page through getTemperaturePage, appending
 * each page to the adapter as it arrives. initView binds the views, adds a hidden footer, requests
 * page 1 and installs a scroll listener that asks for the next page when the list comes to rest at
 * its end. The field startPage is shared by the listener and getHostoryListDatas: the listener
 * raises it before each request and the loader lowers it again when nothing arrived. After every
 * response, displayNoHistoryLy switches the empty-state layout and posts an EventBus event that
 * reports whether the list is empty.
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
import com.peldadex.ehc.adapters.historys.H_Temperature_A;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetTemperature;

import org.greenrobot.eventbus.EventBus;

public class H_Tiwen_Fragment extends BaseFragment {

    public final static String TAG = "H_Tiwen_Fragment";
    H_Temperature_A adapter;
    ListView listView;
    View listFootView;
    TextView noMoreTv;
    RelativeLayout no_history_ly;

    /**
     * Page last requested, counted from 1; the scroll listener moves it up by one per load-more,
     * and a failed load moves it back down by one.
     */
    private int startPage = 1;
    private int pageSize = 10;
    /**
     * Milliseconds of the last load-more; it starts at zero, so the first trigger always passes
     * the 3000 ms check.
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

        adapter = new H_Temperature_A(getContext());
        listView.setAdapter(adapter);

        // The footer reuses the empty-history layout with its text replaced by "No more". It is
        // added to the list but hidden until a page comes back with no rows.
        listFootView = View.inflate(getContext(), R.layout.no_history, null);
        noMoreTv = (TextView) listFootView.findViewById(R.id.no_data_tv);
        noMoreTv.setText(R.string.No_more);
        noMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noMoreTv.setTextColor(Color.parseColor("#ffcccccc"));
        listView.addFooterView(listFootView);
        ViewUtils.hideView(listFootView);

        // Only this first request uses page 1; every later page is asked for by the scroll
        // listener below.
        getHostoryListDatas(startPage, pageSize);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer added above, so the last visible position equals
                // getCount() - 1 only when the footer row is on screen, that is, when the user has
                // scrolled to the very end and stopped.
                if (scrollState == SCROLL_STATE_IDLE &&
                        (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    // Example: after a load-more at 10000 ms, an idle at 12500 ms is ignored
                    // because 2500 is not over 3000, and an idle at 13001 ms loads.
                    if (System.currentTimeMillis() - lastLoadingTime > 3000) {//防止加载更多进入敏感区再次执行
                        LogUtils.i(TAG, "---------加载更多");
                        lastLoadingTime = System.currentTimeMillis();
                        // The page is raised before the request, so from 1 it becomes 2 and page 2
                        // is fetched; if that fails it drops back to 1, and the next trigger
                        // fetches page 2 again.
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
     * The parameter startPage hides the field of the same name, so both rollbacks compute from the
     * page this call asked for, even if the field has changed since.
     */
    public void getHostoryListDatas(int startPage, int pageSize) {
        if (!NetUtils.available()) {//检查当前网络状态！！！
            ToastUtil.show(R.string.Network_error);
            // Nothing loads, so the next load-more asks for this page again.
            this.startPage = startPage - 1;
            return;
        }
        // The dialog opens only after the network check, so the early return has nothing to close.
        showLoadingDialog(StringUtils.getResStr(R.string.loading));
        String authKey = UserSpUtil.readString("authKey");
        EhcNetUtils.getInstance().getTemperaturePage(this, authKey, startPage, pageSize, new HttpResponse<GetTemperature>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, GetTemperature getTemperature, String s) {
                // This runs before any branch, so the dialog closes whether or not the request
                // succeeded.
                dissLoadingDialog();
                LogUtils.i(TAG, "---s = " + s);
                LogUtils.i(TAG, "---getBo = " + getTemperature);
                if (isRequestSuccess) {
                    if (getTemperature.resultData != null) {
                        // An empty page marks the end of the data and shows the "No more" footer;
                        // the empty list is still passed to addData.
                        if (getTemperature.resultData.dataList.size() == 0) {
                            ViewUtils.displayView(listFootView);
                        }
                        if (adapter != null) {
                            adapter.addData(getTemperature.resultData.dataList);
                        }
                    }
                }
                // A page that did not load is asked for again on the next load-more.
                if (!isRequestSuccess || getTemperature.resultData == null) H_Tiwen_Fragment.this.startPage = startPage - 1;
                // This runs after every response, failures included, so the empty state always
                // follows the adapter's current count.
                displayNoHistoryLy();
            }
        });
    }

    /**
     * cmd starts at -1 and is set to 1 for an empty adapter or 0 otherwise before posting, so
     * subscribers receive only 0 or 1.
     */
    private void displayNoHistoryLy() {
        if (adapter != null) {
            CommonEventBus commonEvent = new CommonEventBus<>("H_Tiwen_Fragment", "HistoryActivity", -1, null);
            if (adapter.getCount() == 0) {
                commonEvent.cmd = 1;
                ViewUtils.displayView(no_history_ly);
                // With no rows at all, the "No more" text is removed so it does not appear beneath
                // the empty-history layout.
                ViewUtils.goneView(noMoreTv);
            } else {
                commonEvent.cmd = 0;
                ViewUtils.hideView(no_history_ly);
            }
            EventBus.getDefault().post(commonEvent);
        }


    }
}
