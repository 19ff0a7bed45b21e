/*
 * Compound LinearLayout that inflates cb4_layout into itself and shows one text line and one
 * image. Both shorter constructors funnel into the three-argument one, which reads title1 and
 * android:src from the CombinView4 styleable into fields before inflating, so initView can push
 * them into the child views. setTitle1, setImage and setSize change the children afterwards.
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

import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;

/**
 * 标题+图标
 */
public class CombinView4 extends LinearLayout {
    private TextView title1_tv;
    private String title1;
    private ImageView image_iv;
    private Drawable drawable;

    public CombinView4(Context context) {
        this(context,null);
    }

    public CombinView4(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CombinView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes left out of the XML come back null, so the title and drawable stay null and
        // the children start empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinView4);
        if(typedArray!=null){
            title1 = typedArray.getString(R.styleable.CombinView4_title1);
            drawable = typedArray.getDrawable(R.styleable.CombinView4_android_src);
            typedArray.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        // Passing this as root attaches the layout's children directly to this view, so the
        // lookups below search inside it.
        View view = View.inflate(context, R.layout.cb4_layout, this);
        title1_tv = view.findViewById(R.id.cb4_title1);
        image_iv = view.findViewById(R.id.cb4_iv1);

        setTitle1(title1);
        image_iv.setImageDrawable(drawable);
    }

    public void setSize(int size) {
        ViewUtils.setTextSize(title1_tv,size);
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
        if(title1_tv!=null){
            title1_tv.setText(this.title1);
        }
    }

    public void setImage(int imageID){
        if(image_iv!=null){
            image_iv.setImageResource(imageID);
        }
    }
}
