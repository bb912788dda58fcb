/*
 * Receives WeChat pay results through the SDK, notifies the app's payment pages, and then closes.
 * The SDK parses the launch intent, or a new intent, and calls onResp; requests are not handled
 * and only close the activity. A successful pay response notifies the club points booking page and
 * also the e-commerce pay page for the current locale. Failures and cancels go only to the
 * e-commerce page.
 */
package com.welbelia.kwah.solaria.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ClubPointsBookingPayConfirmFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.pay.PayFragment;
import com.welbelia.ecommerce.function.e_commerce.pay.PayFragment4Macao;
import com.welbelia.pay.wxpay.simcpux.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate","APP_ID:"+Constants.APP_ID);
    	// Created once and reused when a new intent arrives.
    	api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Keeps getIntent current when the activity is reused with a new intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		onResponse(resp);
	}
	
	
	/**
	 * 普通页面的处理逻辑
	 * @param resp
	 */
	private void onResponse(BaseResp resp){
		Log.e("onResponse","errCode:"+resp.errCode);
		// Other response types skip the notifications and only close the activity.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if(resp.errCode == 0){
        		// Runs before the locale branch, so a success notifies both the club booking page
        		// and one e-commerce page.
        		ClubPointsBookingPayConfirmFragment.onWxPaySucc(WXPayEntryActivity.this);
			}
			
			// 3: Macao payment locale
			if(ECommerce.getConfiguration().getPaymentLocale() != 3){                	
            	// 0 means success and -2 means user cancel; -1 and any other code are treated as
            	// failure.
            	if(resp.errCode == 0){
            		PayFragment.onWxPaySucc(WXPayEntryActivity.this);
            	}else if(resp.errCode == -1){
            		PayFragment.onWxPayFail(WXPayEntryActivity.this);
            	}else if(resp.errCode == -2){
            		PayFragment.onWxPayFailUserCancel(WXPayEntryActivity.this);
            	}else{
            		PayFragment.onWxPayFail(WXPayEntryActivity.this);
            	}    
            	                	
        	}else{
        		if(resp.errCode == 0){
            		PayFragment4Macao.onWxPaySucc(WXPayEntryActivity.this);
            	}else if(resp.errCode == -1){
            		PayFragment4Macao.onWxPayFail(WXPayEntryActivity.this);
            	}else if(resp.errCode == -2){
            		PayFragment4Macao.onWxPayFailUserCancel(WXPayEntryActivity.this);
            	}else{
            		PayFragment4Macao.onWxPayFail(WXPayEntryActivity.this);
            	}
        	}
		}
		
		// Closes for every response, whether or not a notification was sent.
		finish();
	}
	
	
	
	/**
	 * 处理微信发来的请求，按支付地区通知对应的Ecommerce支付页面
	 * @param req
	 */
	private void onResponse1(ShowMessageFromWX.Req req){
		if(ECommerce.getConfiguration().getPaymentLocale() != 3) {
			PayFragment.onWxPaySucc(WXPayEntryActivity.this);
		} else {
			PayFragment4Macao.onWxPaySucc(WXPayEntryActivity.this);
		}
		
		
		finish();
	}

}
