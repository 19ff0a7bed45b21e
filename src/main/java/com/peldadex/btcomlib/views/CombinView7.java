/*
 * Shows five text labels whose initial text comes from XML attributes. The constructor reads the
 * attributes, inflates the layout and finds the views, then copies the stored strings into the
 * labels. The label named title31 is shown or hidden together with a companion view. Callers can
 * resize the labels one at a time or all together.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.ViewUtils;

public class CombinView7 extends LinearLayout{
	private LinearLayout root;
	private TextView textView1,textView2,textView3,textView4,cb7_title31;
	private View cb7_title31_hl;
	private String title1,title2,title3,title31,title4;

	
	public CombinView7(Context context){
		this(context, null);
	}
	
	public CombinView7(Context context, AttributeSet attrs) {
		this(context, attrs, 0);	
	}
	
	public CombinView7(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Only strings are read here. They are applied in initDatas because the TextViews do not
		// exist until initView has run.
		TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.CombinView7);
		if(ta!=null) {
			title1=ta.getString(R.styleable.CombinView7_title1);
			title2=ta.getString(R.styleable.CombinView7_title2);
			title3=ta.getString(R.styleable.CombinView7_title3);
			title31=ta.getString(R.styleable.CombinView7_title31);
			title4=ta.getString(R.styleable.CombinView7_title4);
			ta.recycle();
		}
			
		initView(getContext());
		// This has to follow initView, since it calls setText on the views that initView looks up.
		initDatas();
	}
	
	private void initDatas(){
		textView1.setText(title1);
		textView2.setText(title2);
		textView3.setText(title3);
		cb7_title31.setText(title31);
		textView4.setText(title4);
	}
	
	private void initView(Context context){
		View root=inflate(context, R.layout.cb7_layout, this);
		this.root=(LinearLayout) root.findViewById(R.id.cb7_root_ll);
		textView1=(TextView) root.findViewById(R.id.cb7_title1);
		textView2=(TextView) root.findViewById(R.id.cb7_title2);
		textView3=(TextView) root.findViewById(R.id.cb7_title3);
		cb7_title31=(TextView) root.findViewById(R.id.cb7_title31);
		cb7_title31_hl=root.findViewById(R.id.cb7_title31_hl);
		textView4=(TextView) root.findViewById(R.id.cb7_title4);
	}
	
	/**
	 * The title31 label and its companion view always change visibility together, so the two never
	 * disagree.
	 */
	public void setDisplay31(boolean display){
		if(display){
			ViewUtils.displayView(cb7_title31);
			ViewUtils.displayView(cb7_title31_hl);
		}else{
			ViewUtils.goneView(cb7_title31);
			ViewUtils.goneView(cb7_title31_hl);
		}
	}
	
	/**
	 * Positions run from 1 to 4 and leave out the title31 label. Only setTitleSizes reaches that
	 * label.
	 */
	public void setTitleSize(int pos,int size){
		if(pos==1){
			ViewUtils.setTextSize(textView1, size);
		}else if(pos==2){
			ViewUtils.setTextSize(textView2, size);
		}else if(pos==3){
			ViewUtils.setTextSize(textView3, size);
		}else if(pos==4){
			ViewUtils.setTextSize(textView4, size);
		}
	}
	
	public void setTitleSizes(int size){
		ViewUtils.setTextSize(textView1, size);
		ViewUtils.setTextSize(textView2, size);
		ViewUtils.setTextSize(textView3, size);
		ViewUtils.setTextSize(cb7_title31, size);
		ViewUtils.setTextSize(textView4, size);
	}
}
