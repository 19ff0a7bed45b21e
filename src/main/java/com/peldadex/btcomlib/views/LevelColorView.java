/*
 * Draws a row of colored blocks across the top 15/42 of the view, one block per color attribute
 * set in XML. Under the block at the chosen level it draws a small triangle in that block's color.
 * Colors are collected once in init and the size is taken in onLayout. setLevel stores a level and
 * requests a redraw.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 给出当前精确的等级
 * 按配置的颜色分段显示色块，色块之间有间隔
 * 色块下方用一个小三角形标出当前等级
 */
public class LevelColorView extends View{
	private List<Integer> colors;
	/**
	 * Instance initializers run after the View constructor returns, so getContext is already
	 * available here.
	 */
	int sjxWidth= DipUtil.dip2px(getContext(),10);
	int sjxHeight=DipUtil.dip2px(getContext(),10);
	private Paint mPaint=null;
	private int level=-1;//分层项，默认是-1
	private int mHeight,mWidth;
	Path path2=new Path();
	private int interval;

	public LevelColorView(Context context) {
		this(context,null);
	}

	public LevelColorView(Context context, @Nullable AttributeSet attrs) {
		this(context,attrs,0);
	}

	public LevelColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs,defStyleAttr);
	}
	
	private void init(Context context,AttributeSet attrs,int defStyleAttr) {
		colors=new ArrayList<>();
		mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		
		TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.LevelColorView, defStyleAttr, 0);
		int count=ta.getIndexCount();
		// Colors are appended in the order the TypedArray reports the attributes that are set, and
		// that order decides which block each color fills.
		for(int i=0;i<count;i++) {
			int attr=ta.getIndex(i);
			Integer color=null;
			if(attr==R.styleable.LevelColorView_color1) {
				color=ta.getColor(attr, -1);
			}else if(attr==R.styleable.LevelColorView_color2) {
				color=ta.getColor(attr, -1);
			}else if(attr==R.styleable.LevelColorView_color3) {
				color=ta.getColor(attr, -1);
			}else if(attr==R.styleable.LevelColorView_color4) {
				color=ta.getColor(attr, -1);
			}else if(attr==R.styleable.LevelColorView_color5) {
				color=ta.getColor(attr, -1);
			}else if(attr==R.styleable.LevelColorView_color6) {
				color=ta.getColor(attr, -1);
			}
			
			// Only the color attributes give a color; null, not -1, marks the rest, since -1 is
			// opaque white (0xFFFFFFFF).
			if(color!=null) {
				colors.add(color);
			}
			
		}
		ta.recycle();
	}
	
	/**
	 * 第几层分层
	 */
	public void setLevel(int level) {
		// Levels from 0 through colors.size() are accepted. A level equal to the size is stored,
		// but onDraw draws no triangle for it. Out-of-range values leave the old level in place.
		if(colors!=null&&level>=0&&level<=colors.size()) {
			this.level=level;
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// mWidth and mHeight stay 0 until a layout changes the bounds, so a draw before that has
		// zero height and shows nothing.
		if(changed) {
			initBase();
		}
	}
	
	private void initBase() {
		mWidth=getMeasuredWidth();
		mHeight=getMeasuredHeight();
		interval=DipUtil.dip2px(getContext(), 1);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int top=0;
		int buttom=(int)(mHeight*15./42);//色块占上部15/42的高度
		// With no color attribute set there are no blocks, and so no width to share out.
		int itemWidth=colors.isEmpty()?0:mWidth/colors.size();
		// itemWidth comes from integer division. For example, a width of 300 with 6 colors gives
		// 50 per block. Any remainder goes to the last block, whose right edge is pinned to
		// mWidth.
		for(int i=0;i<colors.size();i++) {
			mPaint.setColor(colors.get(i));
			// Each inner edge gives up half the interval, which leaves a gap between blocks. With
			// itemWidth 50 and an interval of 4, the second block spans 52 to 98.
			int left=i*itemWidth+interval/2;
			if(i==0) {
				left=0;
			}
			int right=(i+1)*itemWidth-interval/2;
			if(i==colors.size()-1) {
				right=mWidth;
			}
			
			canvas.drawRect(left, top, right, buttom, mPaint);
		}
		if(level>=0&&level<colors.size()) {
			mPaint.setColor(colors.get(level));
			//画三角
			path2.reset();
			// The apex sits at the center of the level's block, 23/42 of the way down the view.
			// The base lies sjxHeight lower and is 2*sjxWidth wide. With itemWidth 50 and level 2,
			// the apex x is 125.
			path2.moveTo((float)(itemWidth*(level+0.5)), (float)(mHeight*23./42));
			path2.lineTo((float)(itemWidth*(level+0.5)+sjxWidth), (float)(mHeight*23./42)+sjxHeight);
			path2.lineTo((float)(itemWidth*(level+0.5)-sjxWidth), (float)(mHeight*23./42)+sjxHeight);
			path2.close();
			canvas.drawPath(path2, mPaint);
		}
	}
}
