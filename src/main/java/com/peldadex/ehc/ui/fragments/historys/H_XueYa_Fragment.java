/*
 * Displays records loaded page by page through getBloodPressurePage, appending each page to the
 * adapter as it comes in. initView finds the views, adds a hidden footer, loads page 1 and
 * attaches a scroll listener that fetches the next page when the list rests at its end. startPage
 * is shared by the listener and getHostoryListDatas, which raise it before a load-more and lower
 * it when the page does not arrive. displayNoHistoryLy runs after every response and also on the
 * offline path, updating the empty-state layout and posting an EventBus event that reports whether
 * the list is empty.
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
import com.peldadex.ehc.adapters.historys.H_XueYa_A;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetBP;

import org.greenrobot.eventbus.EventBus;

public class H_XueYa_Fragment extends BaseFragment {

    public final static String TAG = "H_XueYa_Fragment";
    H_XueYa_A adapter;
    ListView listView;
    View listFootView;
    TextView noMoreTv;
    RelativeLayout no_history_ly;

    /**
     * Page last asked for, starting at 1; a load-more adds one and a failed or offline load
     * subtracts it again.
     */
    private int startPage = 1;
    private int pageSize = 10;
    /**
     * Milliseconds of the last load-more. It begins at zero, so the first trigger always passes
     * the 3000 ms throttle.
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

        adapter = new H_XueYa_A(getContext());
        listView.setAdapter(adapter);

        // A footer built from the empty-history layout with the text "No more". It is added to the
        // list and kept hidden until a page returns no rows.
        listFootView = View.inflate(getContext(), R.layout.no_history, null);
        noMoreTv = (TextView) listFootView.findViewById(R.id.no_data_tv);
        noMoreTv.setText(R.string.No_more);
        noMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noMoreTv.setTextColor(Color.parseColor("#ffcccccc"));
        listView.addFooterView(listFootView);
        ViewUtils.hideView(listFootView);

        // The single request for page 1; later pages are requested only by the scroll listener.
        getHostoryListDatas(startPage, pageSize);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {


                // getCount includes the footer, so this test holds only when the footer row is
                // visible after scrolling stops, meaning the user is at the bottom.
                if (scrollState == SCROLL_STATE_IDLE &&
                        (absListView.getLastVisiblePosition() == absListView.getCount() - 1)) {
                    // Example: following a load-more at 40000 ms, an idle at 41000 ms is ignored
                    // (1000 is not over 3000), while one at 43100 ms loads.
                    if (System.currentTimeMillis() - lastLoadingTime > 3000) {//防止加载更多进入敏感区再次执行
                        LogUtils.i(TAG, "---------加载更多");
                        lastLoadingTime = System.currentTimeMillis();
                        // The counter goes up before the request, from 2 to 3 for example; a
                        // failure sets it back to 2, so the next trigger requests page 3 once
                        // more.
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
     * The parameter startPage hides the field, and both rollbacks subtract one from this
     * parameter, so they undo exactly the page this call asked for.
     */
    public void getHostoryListDatas(int startPage, int pageSize) {
        if (!NetUtils.available()) {//检查当前网络状态！！！
            ToastUtil.show(R.string.Network_error);
            // Nothing loads, so the next load-more asks for this page again.
            this.startPage = startPage - 1;
            // Even without a request, the empty-state layout and event are refreshed, so an empty
            // list offline shows the empty-history layout.
            displayNoHistoryLy();
            return;
        }
        showLoadingDialog(StringUtils.getResStr(R.string.loading));
        String authKey = UserSpUtil.readString("authKey");
        EhcNetUtils.getInstance().getBloodPressurePage(this, authKey, startPage, pageSize, new HttpResponse<GetBP>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, GetBP getBP, String s) {
                // Runs ahead of every branch, so the loading dialog closes on success and on
                // failure.
                dissLoadingDialog();
                LogUtils.i(TAG, "---s = " + s);
                LogUtils.i(TAG, "---getBP = " + getBP);

                if (isRequestSuccess) {
                    if (getBP.resultData != null) {
                        // An empty page signals the end of the data and shows the "No more"
                        // footer; the empty list still goes to addData.
                        if (getBP.resultData.dataList.size() == 0) {
                            ViewUtils.displayView(listFootView);
                        }
                        if (adapter != null) {
                            adapter.addData(getBP.resultData.dataList);
                        }
                    }
                }
                // A page that did not load is asked for again on the next load-more.
                if (!isRequestSuccess || getBP.resultData == null) H_XueYa_Fragment.this.startPage = startPage - 1;
                // Reached after every response, so the empty state tracks the adapter's count once
                // this page is handled.
                displayNoHistoryLy();
            }
        });
    }

    /**
     * The event's cmd starts at -1 and is set to 1 when the adapter is empty or 0 otherwise, so
     * only 0 or 1 is posted.
     */
    private void displayNoHistoryLy() {
        if (adapter != null) {
            CommonEventBus commonEvent = new CommonEventBus<>("H_XueYa_Fragment", "HistoryActivity", -1, null);
            if (adapter.getCount() == 0) {
                commonEvent.cmd = 1;
                ViewUtils.displayView(no_history_ly);
                // With nothing loaded, the "No more" text is removed so that only the
                // empty-history layout shows.
                ViewUtils.goneView(noMoreTv);
            } else {
                commonEvent.cmd = 0;
                ViewUtils.hideView(no_history_ly);
            }
            EventBus.getDefault().post(commonEvent);
        }


    }

}
