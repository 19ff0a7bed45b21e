/*
 * Turns a button into a resend countdown. click stores the current time through SpUtil, and
 * startWord then runs a Timer task once a second that compares the present time with that stored
 * value. The task posts to a Handler on the main looper. The Handler either disables the button
 * and shows the seconds left, or, once countSecond has passed, re-enables it and restores the text
 * captured at construction. exitActivity cancels the timer and drops the handler.
 */
package com.peldadex.btcomlib.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基于定时器
 */
@SuppressLint("AppCompatCustomView")
public class CountDownTextView extends Button {
	public static final String LAST_SEND_CODE_TIME="lastSendTime";//上次发送验证码的时间
	/** 指定多少秒后执行事件 */
	private int countSecond = 2 * 60;
	private Timer timer;
	private TimerTask timerTask;
	private MyHandle myHandle;
	private String primalTitle;//原始的文字内容

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		this.myHandle = new MyHandle(this, Looper.getMainLooper());
		// The text is captured once, here. It is what the button shows again when the countdown
		// ends.
		this.primalTitle=getText().toString().trim();
		LogUtils.i("CountDownButton", "原始的title : "+primalTitle);
	}

	/**
	 * 可以指定多少s之后要执行的事情
	 * 默认是120s
	 */
	public void setCountSecond(int second){
		this.countSecond=second;
	}
	
	/**
	 * 点击事件
	 */
	public void click(){
		SpUtil.writeLong(LAST_SEND_CODE_TIME, System.currentTimeMillis());//记录发送验证码的时间
		startWord();
	}
	
	/**
	 * 开始事件
	 */
	public void startWord() {
		// Any earlier timer is cancelled first, so only one task ticks at a time.
		stopWord();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Read once: exitActivity may set myHandle to null on the main thread meanwhile.
				MyHandle myHandle = CountDownTextView.this.myHandle;
				if (myHandle != null) {
					long lastTime=SpUtil.readLong(LAST_SEND_CODE_TIME);
					long currentTime=System.currentTimeMillis();
					if((currentTime-lastTime)>=(countSecond*1000)) {//时间到了
						myHandle.sendEmptyMessage(1);
					}else {
						Message message=myHandle.obtainMessage();
						message.what=2;
						// Elapsed milliseconds are divided first, in long arithmetic. With
						// countSecond at 120 and 4500 ms elapsed, 4500/1000 gives 4, and the label
						// shows 116 S.
						message.arg1=(int)(countSecond-(currentTime-lastTime)/1000);
						myHandle.sendMessage(message);
					}
				}
			}
		};
		// A delay of 0 makes the first tick run immediately, so the label updates without waiting
		// a second.
		timer.schedule(timerTask, 0, 1 * 1000);
	}

	/**
	 * 停止
	 */
	private void stopWord() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void exitActivity() {
		stopWord();
		if (myHandle != null) {
			myHandle.removeCallbacksAndMessages(null);
			myHandle = null;
		}
	}

	private class MyHandle extends Handler {
		private WeakReference<View> weakReference;

		MyHandle(View view, Looper looper) {
			super(looper);
			weakReference = new WeakReference<View>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (weakReference.get() != null) {
				if(msg.what==1) {
					setEnabled(true);
					setText(primalTitle);
					stopWord();
					// When the time is up, the timer and any queued ticks are dropped, so no later
					// message 2 can disable the button again.
					removeCallbacksAndMessages(null);
				}else if(msg.what==2){
					setEnabled(false);
					setText(msg.arg1+" S");
				}
			}else{
				removeCallbacksAndMessages(null);
			}
		}
	}
}
