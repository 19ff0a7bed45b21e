/*
 * Shows five text labels and an image, all filled from XML attributes when the view is created.
 * The constructor reads the strings and a drawable, inflates the layout, looks up the views, and
 * then pushes the stored values into them. After that, callers can change one label by position,
 * swap the image for a resource, toggle the fifth label and its companion view, or set text sizes.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.ViewUtils;

public class CombinView8 extends LinearLayout{
	private LinearLayout root;
	private TextView textView1,textView2,textView3,textView4,textView5;
	private View cb5_t5_hl;
	private ImageView imageView;
	private Drawable src;
	private String title1,title2,title3,title4,title5;

	
	public CombinView8(Context context){
		this(context, null);
	}
	
	public CombinView8(Context context, AttributeSet attrs) {
		this(context, attrs, 0);	
	}

	public CombinView8(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.CombinView8);
		if(ta!=null) {
			title1=ta.getString(R.styleable.CombinView8_title1);
			title2=ta.getString(R.styleable.CombinView8_title2);
			title3=ta.getString(R.styleable.CombinView8_title3);
			title4=ta.getString(R.styleable.CombinView8_title4);
			title5=ta.getString(R.styleable.CombinView8_title5);
			// This drawable stays null when the attribute is absent. Setting a null drawable in
			// initDatas leaves the ImageView empty.
			src = ta.getDrawable(R.styleable.CombinView8_src);
			ta.recycle();
		}
			
		initView(getContext());
		// This must run after initView, because it writes into the views that initView finds.
		initDatas();
	}
	
	private void initDatas(){
		textView1.setText(title1);
		textView2.setText(title2);
		textView3.setText(title3);
		textView4.setText(title4);
		textView5.setText(title5);
		imageView.setImageDrawable(src);
	}
	
	/**
	 * Positions run from 1 to 5, and any other value is ignored.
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
		}else if(pos==5){
			ViewUtils.setTextViewStr(textView5, str);
		}
	}

	/**
	 * The argument is a drawable resource id. It replaces the image that was set from the XML src
	 * attribute.
	 */
	public void setImaSrc(int res){
		if(imageView!=null){
			imageView.setImageResource(res);
		}
	}
	
	/**
	 * The fifth label and its companion view are shown or hidden as a pair.
	 */
	public void setTitle5Display(boolean display){
		if(display){
			ViewUtils.displayView(textView5);
			ViewUtils.displayView(cb5_t5_hl);
		}else{
			ViewUtils.goneView(textView5);
			ViewUtils.goneView(cb5_t5_hl);
		}
	}
	
	private void initView(Context context){
		View root=inflate(context, R.layout.cb8_layout, this);
		this.root=(LinearLayout) root.findViewById(R.id.cb8_root_ll);
		textView1=(TextView) root.findViewById(R.id.cb8_title1);
		textView2=(TextView) root.findViewById(R.id.cb8_title2);
		textView3=(TextView) root.findViewById(R.id.cb8_title3);
		textView4=(TextView) root.findViewById(R.id.cb8_title4);
		textView5=(TextView) root.findViewById(R.id.cb8_title5);
		cb5_t5_hl=root.findViewById(R.id.cb5_t5_hl);
		imageView=(ImageView) root.findViewById(R.id.cb8_iv);
	}

	/**
	 * This uses the same 1 to 5 positions as setTitle, and out-of-range positions do nothing.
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
		}else if(pos==5){
			ViewUtils.setTextSize(textView5, size);
		}
	}
	
	public void setTitleSizes(int size){
		ViewUtils.setTextSize(textView1, size);
		ViewUtils.setTextSize(textView2, size);
		ViewUtils.setTextSize(textView3, size);
		ViewUtils.setTextSize(textView4, size);
		ViewUtils.setTextSize(textView5, size);
	}
}
