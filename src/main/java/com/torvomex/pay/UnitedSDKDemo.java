/*
 * Runs the payment flow from an activity that is both listeners: it creates the shared UnitedPay
 * in onCreate, starts a payment on touch, and only logs each callback.
 */
package com.torvomex.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 联合计费的DEMO
 *
 */
public class UnitedSDKDemo extends Activity implements UnitedListener,
		VerificationListener {
	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//必须初始化
		UnitedPay.getInstance(this, this, this);
	}

	/**
	 * Every touch event, move events included, calls pay. Calls that arrive while a dialog is
	 * showing are dropped by UnitedPay's dismissed check.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//手机触屏后调用支付方法
		//参数1：计费点描述
		//参数2：后台标识
		//参数3：计费点id，回调方法中使用
		UnitedPay.getInstance(null, null, null).pay("联合计费测试（0元/条）", 1, 3);
	
		
		return false;
	}

	@Override
	public void init() {
		
		//初始化成功的回调
		Log.d("UnitedSDK", "init");

	}

	/**
	 * code is one of UnitedPay's PROVIDER_ constants, and id is the third argument given to pay,
	 * here 3.
	 */
	@Override
	public void pay(int code, int id) {
		
		//开始实际计费
		//参数1：运营商代码
		//参数2：计费点id 序号
		
		Log.d("UnitedSDK", "code="+code+" id="+id);

	}

	@Override
	public void succeed(int id) {
		//激活码验证成功，表示此计费成功
		Log.d("UnitedSDK", "succeed id="+id);
		

	}

	@Override
	public void invalid(int id) {
		//输入激活码无效
		Log.d("UnitedSDK", "invalid id="+id);

	}

	@Override
	public void failed(int id) {
		
		//激活码验证请求失败，表示此计费失败
		Log.d("UnitedSDK", "failed id="+id);
	}

	@Override
	public void back(int id) {

		//用户输入时 点击返回键
		Log.d("UnitedSDK", "back id="+id);
	}

	@Override
	public void cancel(int id) {
		//当选择支付方案界面，用户点击取消键
		Log.d("UnitedSDK", "cancel id="+id);
	}

}
