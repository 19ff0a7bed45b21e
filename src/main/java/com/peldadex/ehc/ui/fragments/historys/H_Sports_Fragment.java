/*
 * Fills a history list from the server in pages of 10 rows. initView prepares the adapter and a
 * hidden "No more" footer, fetches page 1, and sets a scroll listener that fetches the next page
 * when scrolling ends on the last row, at most once every 3000 ms. Each response adds its rows to
 * the adapter, shows the footer if the page is empty, and steps the startPage field back if
 * nothing loaded. displayNoHistoryLy finishes by showing or hiding the empty layout and posting
 * that state on the default EventBus.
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
import com.peldadex.ehc.adapters.historys.H_Bra_A;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetBra;

import org.greenrobot.eventbus.EventBus;

public class H_Sports_Fragment extends BaseFragment {
    public static final String TAG = "H_Sports_Fragment";
    H_Bra_A adapter;
    TextView noMoreTv;
    View listFootView;
    ListView listView;
    RelativeLayout no_history_ly;
    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_historys;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
        adapter = new H_Bra_A(getContext());
        listView.setAdapter(adapter);

        listFootView = View.inflate(getContext(), R.layout.no_history, null);
        noMoreTv = (TextView) listFootView.findViewById(R.id.no_data_tv);
        noMoreTv.setText(R.string.No_more);
        noMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noMoreTv.setTextColor(Color.parseColor("#ffcccccc"));
        listView.addFooterView(listFootView);
        // The footer is kept hidden until a page with no rows comes back.
        ViewUtils.hideView(listFootView);
        getHostoryListDatas(startPage, pageSize);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With the footer added, getCount includes it. The condition is met once the list
                // is idle and the footer is the last visible row.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // lastLoadingTime is 0 at first, so the first load-more always runs. Later
                    // ones run only after more than 3000 ms.
                    if (System.currentTimeMillis() - lastLoadingTime > 3000) {
                        LogUtils.i(TAG, "---------加载更多");
                        lastLoadingTime = System.currentTimeMillis();
                        // The page counter advances here and goes back if the page does not
                        // load.
                        getHostoryListDatas(++startPage, pageSize);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    private long lastLoadingTime;
    private void findViews() {
        listView = (ListView) mRootView.findViewById(R.id.history_lv);
        no_history_ly= (RelativeLayout)findViewById(R.id.no_history_ly);
    }

    /**
     * The scroll listener increments this and failed loads decrement it. Example: if page 5 fails
     * the counter goes back to 4, and the next scroll asks for page 5 again.
     */
    private int startPage=1;
    private int pageSize=10;

    /**
     * The startPage parameter shadows the field, which is changed only through this.startPage or
     * H_Sports_Fragment.this.startPage.
     */
    public void getHostoryListDatas(int startPage, int pageSize) {

        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            // Nothing loads, so the next load-more asks for this page again.
            this.startPage = startPage - 1;
        } else {
            showLoadingDialog(StringUtils.getResStr(R.string.loading));
            String authKey = UserSpUtil.readString("authKey");
            EhcNetUtils.getInstance().getBraPage(this, authKey, startPage, pageSize, new HttpResponse<GetBra>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, GetBra getBra, String s) {
                    // Closes the loading dialog before handling the result, whether the request
                    // succeeded or failed.
                    dissLoadingDialog();
                    LogUtils.i(TAG,"---s = "+s);
                    LogUtils.i(TAG,"---getBra = "+getBra);
                    if (isRequestSuccess) {
                        if (getBra.resultData != null) {
                            // A page without rows shows the "No more" footer, and nothing in this
                            // class hides it later.
                            if (getBra.resultData.dataList.size()==0){
                                ViewUtils.displayView(listFootView);
                            }
                            if (adapter!=null){
                                adapter.addData(getBra.resultData.dataList);
                            }
                        }
                    }
                    // A page that did not load is asked for again on the next load-more.
                    if (!isRequestSuccess || getBra.resultData == null) H_Sports_Fragment.this.startPage = startPage - 1;
                    // Runs for failed responses too, so the empty layout shows if the first page
                    // fails. It is skipped when the network is unavailable.
                    displayNoHistoryLy();
                }
            });
        }
    }

    /**
     * Uses the adapter's count to show either the empty layout or the list and posts cmd 1 when
     * empty, 0 otherwise. It does nothing until the adapter exists.
     */
    private void displayNoHistoryLy() {
        if (adapter!=null){
            CommonEventBus eventBus = new CommonEventBus(TAG,"HistoryActivity",-1,null);
            if (adapter.getCount()==0){
                eventBus.cmd=1;
                ViewUtils.displayView(no_history_ly);
                // Drops the "No more" text so it does not show over the empty layout.
                ViewUtils.goneView(noMoreTv);
            }else{
                eventBus.cmd=0;
                ViewUtils.hideView(no_history_ly);
            }
            EventBus.getDefault().post(eventBus);
        }
    }
}
