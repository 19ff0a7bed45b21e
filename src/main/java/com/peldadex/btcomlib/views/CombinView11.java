/*
 * Shows four text labels above a LineBar chart. The constructor inflates the layout and keeps
 * references to the labels and the chart. Callers then fill a label by its position and hand a
 * list of SleepUnit values to the chart.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.utils.ViewUtils;

import java.util.List;

public class CombinView11 extends LinearLayout{
	private LinearLayout root;
	private TextView textView1,textView2
	,textView3,textView4
	;
	private LineBar lineBar;


	public CombinView11(Context context){
		this(context, null);
	}
	
	public CombinView11(Context context, AttributeSet attrs) {
		this(context, attrs, 0);	
	}

	public CombinView11(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
			
		initView(getContext());
		initDatas();
	}
	
	private void initDatas(){

	}
	
	/**
	 * Positions run from 1 to 4, and any other value is ignored without an error.
	 */
	public void setTitle(int pos, String str){
		if(pos==1){
			ViewUtils.setTextViewStr(textView1, str);
		}else if(pos==2){
			ViewUtils.setTextViewStr(textView2, str);
		}else if(pos==3){
			ViewUtils.setTextViewStr(textView3, str);
		}else if(pos==4){
			ViewUtils.setTextViewStr(textView4, str);
		}
	}
	
	private void initView(Context context){
		View root=inflate(context, R.layout.cb11_layout, this);
		this.root=(LinearLayout) root.findViewById(R.id.cb11_root_ll);
		textView1=(TextView) root.findViewById(R.id.cb11_t1);
		textView2=(TextView) root.findViewById(R.id.cb11_t2);
		textView3=(TextView) root.findViewById(R.id.cb11_t3);
		textView4=(TextView) root.findViewById(R.id.cb11_t4);
		
		lineBar=(LineBar) root.findViewById(R.id.cb11_lineBar);
	}

	/**
	 * The list goes straight to the LineBar, which owns how it is drawn. Nothing happens when the
	 * layout holds no chart.
	 */
	public void setDatas(List<SleepUnit> units) {
		if(lineBar!=null) {
			lineBar.setDatas(units);
		}
	}
}
