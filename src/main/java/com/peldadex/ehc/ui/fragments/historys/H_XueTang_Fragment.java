/*
 * Lists records fetched in pages through getBloodSugarPage, appending every page to the adapter
 * when it arrives. initView looks up the views, adds a hidden footer, loads the first page and
 * attaches a scroll listener that requests the next page when scrolling stops at the end of the
 * list. The scroll listener and getHostoryListDatas share startPage: it is raised before every
 * load-more and lowered again when the page could not be loaded. Once a response is handled,
 * displayNoHistoryLy shows or hides the empty-state layout and posts an EventBus event that tells
 * whether the list is empty.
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
import com.peldadex.ehc.adapters.historys.H_BG_A;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetBG;

import org.greenrobot.eventbus.EventBus;

public class H_XueTang_Fragment extends BaseFragment {

    public final static String TAG = "H_XueYa_Fragment";
    H_BG_A adapter;
    ListView listView;
    View listFootView;
    TextView noMoreTv;
    RelativeLayout no_history_ly;

    /**
     * Page most recently requested, counted from 1; each load-more adds one and each failed load
     * takes that one back.
     */
    private int startPage = 1;
    private int pageSize = 10;
    /**
     * Millisecond time of the latest load-more. It is zero at first, so the first trigger always
     * clears the 3000 ms gap.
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

        adapter = new H_BG_A(getContext());
        listView.setAdapter(adapter);

        // The empty-history layout is reused as a "No more" footer, attached to the list but
        // hidden until some page comes back empty.
        listFootView = View.inflate(getContext(), R.layout.no_history, null);
        noMoreTv = (TextView) listFootView.findViewById(R.id.no_data_tv);
        noMoreTv.setText(R.string.No_more);
        noMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noMoreTv.setTextColor(Color.parseColor("#ffcccccc"));
        listView.addFooterView(listFootView);
        ViewUtils.hideView(listFootView);

        // Only this call asks for page 1; all further pages are requested from the scroll
        // listener.
        getHostoryListDatas(startPage, pageSize);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {


                // The footer is one of the rows counted by getCount, so the last visible position
                // reaches getCount() - 1 only when the footer is on screen, which means the list
                // is scrolled fully down and at rest.
                if (scrollState == SCROLL_STATE_IDLE &&
                        (absListView.getLastVisiblePosition() == absListView.getCount() - 1)) {
                    // Example: if the previous load-more was at 5000 ms, an idle at 7000 ms is
                    // dropped because 2000 is not over 3000, and one at 8200 ms loads.
                    if (System.currentTimeMillis() - lastLoadingTime > 3000) {//防止加载更多进入敏感区再次执行
                        LogUtils.i(TAG, "---------加载更多");
                        lastLoadingTime = System.currentTimeMillis();
                        // The counter rises before the request, for instance from 4 to 5; should
                        // page 5 fail it goes back to 4, and the next trigger asks for page 5
                        // again.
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
     * The startPage parameter hides the field, and each rollback uses this parameter, so it undoes
     * exactly the page this call requested.
     */
    public void getHostoryListDatas(int startPage, int pageSize) {
        if (!NetUtils.available()) {//检查当前网络状态！！！
            ToastUtil.show(R.string.Network_error);
            // Nothing loads, so the next load-more asks for this page again.
            this.startPage = startPage - 1;
            return;
        }
        // Opened only after the network check succeeds, so the offline branch has no dialog to
        // close.
        showLoadingDialog(StringUtils.getResStr(R.string.loading));
        String authKey = UserSpUtil.readString("authKey");
        EhcNetUtils.getInstance().getBloodSugarPage(this, authKey, startPage, pageSize, new HttpResponse<GetBG>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, GetBG getBG, String s) {
                // Placed ahead of all branches so the dialog closes on every response, successful
                // or not.
                dissLoadingDialog();
                LogUtils.i(TAG, "---s = " + s);
                LogUtils.i(TAG, "---getBo = " + getBG);
                if (isRequestSuccess) {
                    if (getBG.resultData != null) {
                        // A page without rows is taken as the end of the data and shows the "No
                        // more" footer; addData still receives the empty list.
                        if (getBG.resultData.dataList.size() == 0) {
                            ViewUtils.displayView(listFootView);
                        }
                        if (adapter != null) {
                            adapter.addData(getBG.resultData.dataList);
                        }
                    }
                }
                // A page that did not load is asked for again on the next load-more.
                if (!isRequestSuccess || getBG.resultData == null) H_XueTang_Fragment.this.startPage = startPage - 1;
                // Called for every response, failures included, so the empty state matches the
                // adapter's count after this page.
                displayNoHistoryLy();
            }
        });
    }

    /**
     * cmd is -1 when the event is built and becomes 1 for an empty adapter or 0 otherwise, so
     * subscribers see only 0 or 1.
     */
    private void displayNoHistoryLy() {
        if (adapter != null) {
            CommonEventBus commonEvent = new CommonEventBus<>("H_XueYa_Fragment", "HistoryActivity", -1, null);
            if (adapter.getCount() == 0) {
                commonEvent.cmd = 1;
                ViewUtils.displayView(no_history_ly);
                // If no rows exist at all, the "No more" text is removed so it does not sit below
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
