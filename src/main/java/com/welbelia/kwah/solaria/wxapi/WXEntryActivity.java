/*
 * Receives WeChat SDK callbacks, turns them into pay-result notifications for the app's payment
 * pages, and then closes itself. On create, and on each new intent, the SDK parses the intent and
 * calls back onReq or onResp. A pay response is routed by payment locale to PayFragment or
 * PayFragment4Macao and mapped by error code. A message request from WeChat is routed by a target
 * page name that the payment code stored. Each callback path ends in finish.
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
import com.welbelia.kwah.solaria.R;
import com.welbelia.pay.wxpay.WechatPayHKAppOrderPayment;
import com.welbelia.pay.wxpay.simcpux.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用于在支付成功后返回应用
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXEntryActivity";
	
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("--->111","onCreate");
        setContentView(R.layout.activity_pay_result);
        
    	// Created once here and reused by onNewIntent.
    	api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent current when the activity is reused with a new intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        // Only a message shown from WeChat is handled; any other request just closes the screen.
        if (req instanceof ShowMessageFromWX.Req) {
            onResponse1((ShowMessageFromWX.Req) req);
        } else {
            finish();
        }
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
		// Responses that are not pay responses send no notification and only close the activity.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			// 3: Macao payment locale
			if(ECommerce.getConfiguration().getPaymentLocale() != 3){                	
            	// errCode 0 means success and -2 means the user cancelled; -1 and any other code
            	// are treated as failure.
            	if(resp.errCode == 0){
            		PayFragment.onWxPaySucc(WXEntryActivity.this);
            	}else if(resp.errCode == -1){
            		PayFragment.onWxPayFail(WXEntryActivity.this);
            	}else if(resp.errCode == -2){
            		PayFragment.onWxPayFailUserCancel(WXEntryActivity.this);
            	}else{
            		PayFragment.onWxPayFail(WXEntryActivity.this);
            	}    
            	                	
        	}else{
        		if(resp.errCode == 0){
            		PayFragment4Macao.onWxPaySucc(WXEntryActivity.this);
            	}else if(resp.errCode == -1){
            		PayFragment4Macao.onWxPayFail(WXEntryActivity.this);
            	}else if(resp.errCode == -2){
            		PayFragment4Macao.onWxPayFailUserCancel(WXEntryActivity.this);
            	}else{
            		PayFragment4Macao.onWxPayFail(WXEntryActivity.this);
            	}
        	}
		}
		
		finish();
	}
	
	
	
	/**
	 * 此页面用来处理Ecommerce和Club House进一步支付信息的跳转
	 * 处理逻辑，是从支付方法里面判断出是哪个界面过来的，然后再从此处进行不同界面的跳转
	 * @param req
	 */
	private void onResponse1(ShowMessageFromWX.Req req){
		// Set by the payment code; a null or unknown value notifies no page.
		String targetPage = WechatPayHKAppOrderPayment.getJumpTargetPage();
		
		if("Ecommerce".equals(targetPage)){
			// Payment locale 3 is routed to the Macao pay page, and every other locale to the
			// standard one.
			if(ECommerce.getConfiguration().getPaymentLocale() != 3) {
				PayFragment.onWxPaySucc(WXEntryActivity.this);
			} else {
				PayFragment4Macao.onWxPaySucc(WXEntryActivity.this);
			}
		}else if("Clubhourse".equals(targetPage)){
			ClubPointsBookingPayConfirmFragment.onWxPaySucc(WXEntryActivity.this);
		}
		// Cleared after use so a later request is not routed to the same page again.
		WechatPayHKAppOrderPayment.setJumpTargetPage(null);
		
		finish();
	}

}
