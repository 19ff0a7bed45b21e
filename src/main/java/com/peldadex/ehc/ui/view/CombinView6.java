/*
 * Compound LinearLayout that inflates cb6_layout into itself and shows two text lines and an
 * image. The three-argument constructor reads title1, title2 and android:src from the CombinView6
 * styleable into fields, and initView hands them to the child views. setImage1 later swaps the
 * image by resource id, which ViewUtilsEHC.setCb6Select uses as a selection mark.
 */
package com.peldadex.ehc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.ehc.R;

/**
 * 标题+标题+图标
 */
public class CombinView6 extends LinearLayout {
    private TextView title1_tv;
    private String title1;

    private TextView title2_tv;
    private String title2;

    private ImageView image1_iv;
    private Drawable drawable;

    public CombinView6(Context context) {
        this(context,null);
    }

    public CombinView6(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CombinView6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinView6);
        if(typedArray!=null){
            title1 = typedArray.getString(R.styleable.CombinView6_title1);
            title2 = typedArray.getString(R.styleable.CombinView6_title2);
            // A missing android:src gives a null drawable, and setImageDrawable(null) in initView
            // then leaves the ImageView blank.
            drawable = typedArray.getDrawable(R.styleable.CombinView6_android_src);
            typedArray.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.cb6_layout, this);
        title1_tv = view.findViewById(R.id.cb6_title1_tv);
        title2_tv = view.findViewById(R.id.cb6_title2_tv);
        image1_iv = view.findViewById(R.id.cb6_image1_iv);

        setTitle1(title1);
        setTitle2(title2);
        image1_iv.setImageDrawable(drawable);
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
        if(title1_tv!=null){
            title1_tv.setText(this.title1);
        }
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
        if(title2_tv!=null){
            title2_tv.setText(this.title2);
        }
    }

    /**
     * Takes a drawable resource id; ViewUtilsEHC passes 0 to clear the mark, which leaves the
     * ImageView with no drawable.
     */
    public void setImage1(int imageID){
        if(image1_iv!=null){
            image1_iv.setImageResource(imageID);
        }
    }
}
