/*
 * Compound LinearLayout that inflates cb5_layout into itself and shows three text lines. The
 * three-argument constructor, reached from both shorter ones, copies title1 to title3 from the
 * CombinView5 styleable into fields and recycles the array. initView then finds the three
 * TextViews and applies the stored strings through the public setters, which stay usable
 * afterwards.
 */
package com.peldadex.ehc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.ehc.R;

/**
 * 标题+标题+标题
 */
public class CombinView5 extends LinearLayout {
    /**
     * Exposes the first TextView so callers such as ViewUtilsEHC.setCb5Title1Size can restyle it;
     * it holds whatever findViewById returned for cb5_title1.
     */
    public TextView getTitle1_tv() {
        return title1_tv;
    }

    private TextView title1_tv;
    private TextView title2_tv;
    private TextView title3_tv;
    private String title1;
    private String title2;
    private String title3;

    public CombinView5(Context context) {
        this(context,null);
    }

    public CombinView5(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CombinView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Any attribute left out of the XML reads as null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinView5);
        if(typedArray!=null){
            title1 = typedArray.getString(R.styleable.CombinView5_title1);
            title2 = typedArray.getString(R.styleable.CombinView5_title2);
            title3 = typedArray.getString(R.styleable.CombinView5_title3);
            // Recycled only after all three strings are read; the strings are plain values and
            // remain valid afterwards.
            typedArray.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.cb5_layout, this);
        title1_tv = view.findViewById(R.id.cb5_title1);
        title2_tv = view.findViewById(R.id.cb5_title2);
        title3_tv = view.findViewById(R.id.cb5_title3);

        setTitle1(title1);
        setTitle2(title2);
        setTitle3(title3);
    }

    /**
     * Stores the text even when the TextView is missing, so the field always mirrors the last
     * requested title.
     */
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

    public void setTitle3(String title3) {
        this.title3 = title3;
        if(title3_tv!=null){
            title3_tv.setText(this.title3);
        }
    }
}
