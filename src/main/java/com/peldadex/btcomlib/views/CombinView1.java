/*
 * Builds a single-field input row. The constructor reads a title, a hint, an input style and three
 * colors from XML attributes. It then inflates a layout that holds an EditText and a line view,
 * and applies those values to them. Callers later read the trimmed text back through getTitle1,
 * and can replace the text, the hint or the cursor position.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldadex.btcomlib.R;

public class CombinView1 extends LinearLayout{
	private View lineView;
	private EditText title1_ed;
	private String title1,hint1;
	private int inputStyle;

	/**
	 * Each color default has alpha zero. A text, hint or line color left unset in XML is therefore
	 * drawn fully transparent.
	 */
	private int lineColor=0x00FFFFFF;
	private int hintColor=0x00FFFFFF;
	private int textColor=0x00FFFFFF;

	
	public CombinView1(Context context){
		this(context, null);
	}
	public CombinView1(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs,defStyleAttr);
		
		TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.CombinView1);
		if(ta!=null) {
			title1=ta.getString(R.styleable.CombinView1_title1);
			hint1=ta.getString(R.styleable.CombinView1_hint1);
			
			// The default is 0, and only the value 1 changes the field's input type, in
			// setInputStyle.
			inputStyle=ta.getInt(R.styleable.CombinView1_inputStyle, 0);

			lineColor=ta.getColor(R.styleable.CombinView1_linecolor, lineColor);
			hintColor=ta.getColor(R.styleable.CombinView1_hintcolor, hintColor);
			textColor=ta.getColor(R.styleable.CombinView1_textcolor, textColor);
			ta.recycle();
		}
			
		// This runs after the attributes are read, because initView applies those stored fields to
		// the freshly inflated views.
		initView(getContext());
	}
	public CombinView1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);	
	}
	
	private void initView(Context context){
		View root=inflate(context, R.layout.cb1_layout, this);
		LinearLayout ll_root=(LinearLayout) root.findViewById(R.id.cb1_root_ll);
		lineView=root.findViewById(R.id.cb1_line_v);
		title1_ed=(EditText) root.findViewById(R.id.cb1_ed);
		
		title1_ed.setTextColor(textColor);
		title1_ed.setHintTextColor(hintColor);
		
		lineView.setBackgroundColor(lineColor);
		
		// These go through the public setters, which store the value and only touch the EditText
		// once it exists.
		setTitle1(title1);
		setHint1(hint1);

		setInputStyle();;
	}
	
	private void setInputStyle(){
		if(inputStyle==1) {
			title1_ed.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		}
	}
	
	public String getTitle1(){
		// Returns what is currently in the field, not the stored title, with surrounding
		// whitespace removed.
		return this.title1_ed.getText().toString().trim();
	}
	
	public void setTitle1(String title1) {
		this.title1 = title1;
		if (title1_ed != null) {
			title1_ed.setText(this.title1);
		}
	}

	public void setHint1(String hint1) {
		this.hint1 = hint1;
		if (title1_ed != null) {
			title1_ed.setHint(hint1);
		}
	}

	public void setSelection(int length){
		title1_ed.setSelection(length);
	}
}
