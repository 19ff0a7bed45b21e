/*
 * Shows one ThreeOne measurement value as text, sets a LevelColorView to the level computed from
 * it and writes the matching description into the host's title TextView. setMesureResult2Null
 * returns the screen to its empty state.
 */
package com.peldadex.ehc.ui.fragments;

import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.LevelColorView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.utils.ViewUtilsEHC;

public class TCH_Fragment extends BaseFragment {

	public static final String TAG="TCH_Fragment";

	LevelColorView tch_lcv;// 测试结果，范围级别颜色
	CombinView5 cb5_tch;// 测试结果的，文字显示单位

	@Override
	protected int setLayoutResouceId() {
		return R.layout.fragment_tch;
	}

	/**
	 * Stays null until the host calls setActivityTopTittleTv.
	 */
	private TextView activityTopTittleTv;

	public void setActivityTopTittleTv(TextView activityTopTittleTv) {
		this.activityTopTittleTv = activityTopTittleTv;
	}

	@Override
	protected void initView() {
		super.initView();
		findViews();
	}

	private void findViews() {
		tch_lcv = (LevelColorView) mRootView.findViewById(R.id.tch_lcv);

		cb5_tch = (CombinView5) mRootView.findViewById(R.id.cb5_tch);
	}

	@Override
	protected void initData(Bundle arguments) {
		super.initData(arguments);
		ViewUtilsEHC.setCb5Title2(cb5_tch, "0");// 设置测试结果的默认值
	}

	/**
	 * 设置测量值
	 */
	public void setMesureResult(ThreeOneMesureResultBean mesureResult) {
		if (cb5_tch != null) {
			// The value is shown as given, with no int cast, so any decimals stay visible.
			cb5_tch.setTitle2(""+mesureResult.mesureValue);
		}
		// One computed level feeds both the level view and the description, so the two always
		// agree for a reading.
		int result =ThreeOneManager.computerTZHHResult(mesureResult.mesureValue);
		//显示图标
		ViewUtils.displayView(tch_lcv);
		if(tch_lcv!=null){
			tch_lcv.setLevel(result);
		}
		//根据结果得到结果的描述
		String resultDes = ThreeOneManager.computerTZHHResultDesc(result);
		//结果的描述显示到左上角的
		ViewUtils.setTextViewStr(activityTopTittleTv, resultDes);//左上角的，展示结果的描述，
	}
	
	/**
	 * Restores the initData state, with the value at "0" and the level view hidden. The title goes
	 * back to a fixed string resource. The next setMesureResult shows the level view again.
	 */
	public void setMesureResult2Null() {
		if (cb5_tch != null) {
			cb5_tch.setTitle2("0");
		}
		ViewUtils.goneView(tch_lcv);
		ViewUtils.setTextViewStr(activityTopTittleTv, BaseActivity.getString_(R.string.zongdanguchun));
	}
}
