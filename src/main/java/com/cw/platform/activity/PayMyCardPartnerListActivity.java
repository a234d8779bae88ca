/*
 * Shows a list of MyCard partners read from stored account data, and when one is tapped asks the
 * server for that partner's cooperation data. If GlobalConfig.directCardPay is set, the screen
 * goes straight to the card-payment screen. Otherwise it looks for the pay point whose amount
 * equals GlobalConfig.charge, asks the user to confirm, places an order and opens the returned
 * payment page. Network callbacks pass UI work to mHandler by message code: 0 opens the card
 * screen, 1 shows a request error and 2 confirms with the matched pay point. The partners list is
 * shared by the adapter and the loader.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.CardPartnerAdapter;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.PartnerParser;
import com.cw.platform.model.CardPartner;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.PayPoint;
import com.cw.platform.model.PayType;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePartners;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.response2.ResponsePayPoints;
import com.cw.platform.update.PayMyCardPartnerView;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式为MYCard,需要选择合作方
 */
public class PayMyCardPartnerListActivity extends BaseDialogActivity {
	
	private String TAG = PayMyCardPartnerListActivity.class.getSimpleName();
	
	private PayMyCardPartnerView partnerView;
	private ListView partnerListView = null;
	private CardPartnerAdapter adapter = null;
	
	
	/**
	 * This is the backing list handed to the adapter; loadPartnerList appends to it with addAll
	 * and nothing here removes entries.
	 */
	private List<CardPartner> partners; //Mycard合作方列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		partnerView = new PayMyCardPartnerView(this);
		setContentView(partnerView);
		// initViews has to run first, because refreshPartnerList binds the adapter to
		// partnerListView, which only initViews fetches from the view.
		initViews();
		refreshPartnerList();
	}
	
	/**
	 * 初始化页面UI
	 */
	private void initViews(){
		partnerListView = partnerView.getMyCardPartnerLv();
		Button backbtn = partnerView.getBarView().getLeftBtn();
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The tapped position goes straight into adapter.getCardPartner, so list rows and adapter
		// entries must share the same indexes.
		partnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int listItemIndex,
					long id) {
				//listItemIndex项被点击,通过协议支付
				showLoading(getString(ResourceIdLoader.StringIds.stringCwTipLoadingData).toString());
				CardPartner item = adapter.getCardPartner(listItemIndex);
				ApiRequests.fetchCooperation(PayMyCardPartnerListActivity.this, item.getPartnerId(), new ResponseCallback() {
					@Override
					public void onSuccess(
							BaseResponse2 response) {
						dismissLoading();
						// When directCardPay is set, the response body is ignored and message 0
						// opens the card screen. Otherwise the response must be a
						// ResponsePayPoints for handlePayResponse to find a pay point.
						if(GlobalConfig.directCardPay){
							mHandler.sendEmptyMessage(0);
						}else{
							//处理协议支付返回结果
							handlePayResponse(response);
						}
								
					}

					@Override
					public void onFail(int errorCode,
							String msg) {
						dismissLoading();
						// The error text travels in obj to message 1, which shows it in a dialog
						// on the handler's thread.
						Message sendMsg = new Message();
						sendMsg.what = 1;
						sendMsg.obj = msg;
						mHandler.sendMessage(sendMsg);
						
					}
				});
				
			}
		});
	}
	
	/**
	 * 加载Mycard合作方列表。应该先判断缓存中是否存在，
	 * 若存在显示缓存内容，否则重新加载
	 */
	private void refreshPartnerList(){
		//获取缓存内容列表
		if(adapter != null && partnerListView != null){
			Logger.info(TAG, "\u83b7\u53d6\u7f13\u5b58\u5185\u5bb9MyCard\u5408\u4f5c\u65b9\u5217\u8868");
			adapter.setCardPartners(partners);
		}else{
			// On the first call the adapter is still null, so an empty list and a new adapter are
			// created and bound to the list view, then filled at once by loadPartnerList.
			partners = new ArrayList<CardPartner>();
			adapter = new CardPartnerAdapter(this, partners);
			partnerListView.setAdapter(adapter);
			loadPartnerList();
		}
	}
	

	/**
	 * 获取MyCard合作商列表
	 */
	private void loadPartnerList() {
		// The stored partner string is parsed by PartnerParser and appended to the shared list;
		// the adapter is then given the same list again so it redraws.
		String ret = AccountManager.getMyCardPartners(this);
		ResponsePartners partnerList = PartnerParser.parse(ret);
		partners.addAll(partnerList.getPartnerList());
		adapter.setCardPartners(partners);
	}
	
	/**
	 * 跳转到充值卡页面
	 */
	private void startPayMyCardActivity(){
		Intent phoneIntent = new Intent();
		// The pay type is passed under the intent_net_type key with the value PayType.mycard.
		phoneIntent.putExtra("intent_net_type", PayType.mycard);
		phoneIntent.setClass(this, PayMyCardActivity.class);
		startActivity(phoneIntent);
	}
	
	/**
	 * 处理协议支付返回结果
	 * @param response
	 */
	private void handlePayResponse(BaseResponse2 response){
		if(response instanceof ResponsePayPoints){
			 PayPoint record = null;
			 ResponsePayPoints myCardResponse = (ResponsePayPoints) response;
			 List<PayPoint> paypoints = myCardResponse.getPayPoints();
			 // The first pay point whose amount equals GlobalConfig.charge exactly wins. If
			 // none matches, an error dialog shows and no confirmation follows.
			 for(PayPoint item : paypoints){
				 if(item.getAmount() == GlobalConfig.charge){
					 record = item;
					 break;
				 }
			 }
			 // For example, with GlobalConfig.charge at 150 and pay points of 50, 150 and 150, the
			 // first 150 point is sent as message 2. With points of only 50 and 100 nothing
			 // matches and the pay-point error dialog is shown instead.
			 if(record != null){
				 Message sendMsg = new Message();
				 sendMsg.what = 2;
				 sendMsg.obj = record;
				 mHandler.sendMessage(sendMsg);
			 }else{
				 //金额与通知集合不对应
				 showMessageDialog(getString(ResourceIdLoader.StringIds.stringCwTipMaycardPayPointError).toString());
			 }
		}else{
			//数据错误
			showMessageDialog(getString(ResourceIdLoader.StringIds.stringCwTipMaycardPayRecDataError).toString());
		}
	}
	
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the activity, so
	 * callback results posted here are handled on that thread before dialogs or activities start.
	 */
	private Handler  mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 0:
					//不进行协议支付
					startPayMyCardActivity();
					break;
				case 1:
					//协议支付请求失败
					String msgError = (String) msg.obj;
					// The OK button has no extra action because the AlertDialog closes itself on a
					// button click. setCancelable(false) keeps the back key from closing the
					// dialog.
					new AlertDialog.Builder(PayMyCardPartnerListActivity.this)
					.setTitle(ResourceIdLoader.StringIds.stringCwPromt)
					.setMessage(msgError)
					.setCancelable(false)
					.setPositiveButton(getString(ResourceIdLoader.StringIds.stringCwSure).toString(),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
					break;
				case 2:
					//配置MyCard支付金额成功，显示支付确认框
					showPaymentConfirm(msg.obj);
					break;
				default:
					break;
			}
			
		}
		
	};
	
	
	/**
	 * 支付确认
	 * @param object
	 */
	private void showPaymentConfirm(Object object){
	  // obj has to be a PayPoint: only message 2 reaches this method, and handlePayResponse puts
	  // the matched PayPoint there.
	  final PayPoint record = (PayPoint) object;
	  final String subjectTip = GlobalConfig.productTitle;
	  
	  // The detail text formats GlobalConfig.charge and productTitle into the stringCwPayTipDetail
	  // template. Confirm calls startPayment with the captured record, and Cancel only dismisses
	  // the dialog.
	  showIconDialog(0, getString(ResourceIdLoader.StringIds.stringCwTipConfirmPay).toString(), getResources().getString(ResourceIdLoader.StringIds.stringCwPayTipDetail, GlobalConfig.charge,subjectTip), getString(ResourceIdLoader.StringIds.stringCwSure).toString(), 
			  new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			startPayment(record);
		}
	}, getString(ResourceIdLoader.StringIds.stringCwCancel).toString(), new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			
		}
	});
	}
	
	/**
	  * 下订单与支付
	  * MyCard支付方式，下订单后在网页中打开返回的支付地址
	  * @param record
	  */
	 private void startPayment(PayPoint record){
		  showLoading(getString(ResourceIdLoader.StringIds.stringCwTipPaying).toString());
		  String subject = GlobalConfig.productTitle;
		  // The amount is sent twice as the decimal string of GlobalConfig.charge (for example 150
		  // becomes "150"), together with pay type mycard, charge type other, the current server
		  // id and the login's user id and token.
		  ApiRequests.pay(PayMyCardPartnerListActivity.this, AccountManager.getLogin(this).getUserId(), 
				  AccountManager.getLogin(this).getToken(), PayType.mycard, 
				  ChargeType.other, subject, AccountManager.getServerId(), 
				  GlobalConfig.charge+"", GlobalConfig.charge+"", 
				  "", "", PayCenterActivity.getCustomInfo(), "0", new ResponseCallback() {
					
					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						// ERROR_REQUEST_ALIPAY gets its message formatted with the MyCard display
						// name; any other code maps straight to its own message resource.
						if(ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode){
							showMessageDialog(getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_REQUEST_ALIPAY),PayType.getDisplayName(PayType.mycard)).toString());
						}else{
							showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode)).toString());	
						}
					}
					
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						// Only a ResponsePay opens the payment page, passing the URL, parameters,
						// callback, order number and method to TenpayActivity with a fixed
						// "MyCard" title. Any other response just closes the loading tip.
						if(response instanceof ResponsePay)
				        {	
							ResponsePay pay = (ResponsePay) response;
							Intent urlIntent =  new Intent();
							urlIntent.putExtra("url", pay.getUrl());
							urlIntent.putExtra("param", pay.getParameter());
							urlIntent.putExtra("callback", pay.getCallback());
							urlIntent.putExtra("orderno", pay.getOrdernum());
							urlIntent.putExtra("method", pay.getMethod());
							urlIntent.putExtra("titlename", "MyCard");
							urlIntent.setClass(PayMyCardPartnerListActivity.this, TenpayActivity.class);
							startActivity(urlIntent);
				        }
					}
				});
	}
	

}
