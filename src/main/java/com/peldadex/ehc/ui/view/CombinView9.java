/*
 * Compound LinearLayout that inflates cb9_layout into itself and shows one text line and an image,
 * following the same flow as the other CombinView classes. The three-argument constructor reads
 * title1 and android:src from the CombinView9 styleable before inflating, because initView applies
 * those stored values as soon as the child views are found.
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
 * 标题+图标
 */
public class CombinView9 extends LinearLayout {
    private TextView title1_tv;
    private String title1;

    private ImageView image1_iv;
    private Drawable drawable;

    public CombinView9(Context context) {
        this(context,null);
    }

    public CombinView9(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors delegate here with null attributes and a zero default style, so
     * every construction path reads attributes and inflates.
     */
    public CombinView9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinView9);
        if(typedArray!=null){
            title1 = typedArray.getString(R.styleable.CombinView9_title1);
            drawable = typedArray.getDrawable(R.styleable.CombinView9_android_src);
            typedArray.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.cb9_layout, this);
        title1_tv = view.findViewById(R.id.cb9_title1_tv);
        image1_iv = view.findViewById(R.id.cb9_image1_iv);

        setTitle1(title1);
        image1_iv.setImageDrawable(drawable);
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
        if(title1_tv!=null){
            title1_tv.setText(this.title1);
        }
    }

    /**
     * Unlike setTitle1, nothing is cached here, so the image id is applied only if the ImageView
     * exists.
     */
    public void setImage1(int imageID){
        if(image1_iv!=null){
            image1_iv.setImageResource(imageID);
        }
    }
}
