/*
 * Lists the user's payment records fetched from the server and lets the user select some and
 * delete them on the server. The title bar's right button switches edit mode, which shows the
 * select-all/delete bar and the row check boxes. The selection lives in selectedRecords: row
 * clicks, check boxes and select-all all change it, and every redraw of RecordAdapter reads it.
 * Each change sends REFRESH_WHAT to the handler, which relabels the delete button with the count
 * and turns its click listener on or off. After a confirmed delete, the chosen order numbers go to
 * the server joined by commas, and on success those records are removed from the local list.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.model.PayRecord;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePayRecords;
import com.cw.platform.ui.TitleBar;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 *
 */
public class PayRecordActivity extends BaseDialogActivity implements View.OnClickListener {

	protected static final String TAG = PayRecordActivity.class.getSimpleName();
	/**
	 * This message code makes the handler relabel the delete button from the selection count and
	 * redraw the list.
	 */
	private static final int REFRESH_WHAT = 170;
	private static final int SECONDARY_WHAT = 171;

	//base
	private Button leftBtn;
	private Button rightBtn;
	private TextView titleTv;

	//content
	private ListView recordListView;//交易记录
	private LinearLayout editBarLayout;//编辑操作栏(全选/删除)
	private Button selectAllBtn;//全选
	private Button deleteBtn;//删除
	/**
	 * The adapter reads records, selectedRecords and editMode directly from this activity rather
	 * than keeping its own copies.
	 */
	private RecordAdapter adapter;

	//data
	private List<PayRecord> records;//交易记录
	/**
	 * Holds the PayRecord objects themselves, so contains and remove depend on PayRecord equality.
	 * It stays null until edit mode is entered or select-all is pressed.
	 */
	private ArrayList<PayRecord> selectedRecords;//用于标记被删除的交易订单号
	/**
	 * getView reads this flag to decide whether rows show check boxes and react to clicks.
	 */
	private boolean editMode;//是否是编辑模式;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceIdLoader.LayoutIds.layoutActivityPayRecord);
		
		// The order matters: initViews finds the views that initAdapter and bindClickListeners
		// use. initAdapter also starts the record fetch once the adapter is attached.
		initViews();
		initAdapter();
		bindClickListeners();
	}
	
	
	
	
	protected void initViews() {
		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPayRecordTitle);
		TitleBar barView = new TitleBar(this);
		// The title bar is 50dp high, converted to pixels for the screen density.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 50.0F));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);

		titleTv = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();
		leftBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwBlueCircularBtn);
		rightBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwBlueCircularBtn);

		titleTv.setText(ResourceIdLoader.StringIds.stringCwTipPayRecord);
		titleTv.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		leftBtn.setText(ResourceIdLoader.StringIds.stringCwBack);
		rightBtn.setText(ResourceIdLoader.StringIds.stringCwEdit);

		recordListView = (ListView) findViewById(ResourceIdLoader.ViewIds.idCwPayRecordLv);
		editBarLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPayRecordDelLayout);
		selectAllBtn = (Button) findViewById(ResourceIdLoader.ViewIds.idCwPayRecordMarkBtn);
		deleteBtn = (Button) findViewById(ResourceIdLoader.ViewIds.idCwPayRecordDelBtn);
	}
	
	private void initAdapter() {
		adapter = new RecordAdapter();
		recordListView.setAdapter(adapter);
		loadRecords();
	}
	
	private void bindClickListeners() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		selectAllBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		if (v.equals(leftBtn)) {
			finish();
		}else if (v.equals(rightBtn)) {
			// Edit mode is detected from the right button's current label, so that text acts as
			// the toggle state.
			if (rightBtn.getText().toString().equals(getResources().getString(ResourceIdLoader.StringIds.stringCwEdit))) {
				rightBtn.setText(ResourceIdLoader.StringIds.stringCwFinish);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordListView.getLayoutParams();
				// Raises the list's bottom margin by 50dp to make room for the edit bar that
				// becomes visible below; leaving edit mode sets it back to 0.
				params.bottomMargin = DensityUtil.dip2px(this, 50.0F);
				recordListView.setLayoutParams(params);
				editBarLayout.setVisibility(View.VISIBLE);
				// Delete starts grey with no listener, so it cannot be pressed until the handler
				// counts at least one selected record.
				deleteBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwGreyBtn);
				deleteBtn.setOnClickListener(null);
				editMode = true;
				//刷新选中订单
				selectedRecords = new ArrayList<PayRecord>();
				adapter.notifyDataSetChanged();
			} else {
				rightBtn.setText(ResourceIdLoader.StringIds.stringCwEdit);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordListView.getLayoutParams();
				params.bottomMargin = DensityUtil.dip2px(this, 0.0F);
				recordListView.setLayoutParams(params);
				editBarLayout.setVisibility(View.GONE);
				selectAllBtn.setText(ResourceIdLoader.StringIds.stringCwMarkAll);
				deleteBtn.setText(ResourceIdLoader.StringIds.stringCwDel);
				editMode = false;
				if(selectedRecords != null){
					selectedRecords.clear();
				}
				adapter.notifyDataSetChanged();
			}
		} else if (v.equals(selectAllBtn)) {
				// Select-all also works from its own label. The label switches before the empty
				// check, so with no records the label changes while the selection stays as it was.
				if (selectAllBtn.getText().toString().equals(getResources().getString(ResourceIdLoader.StringIds.stringCwMarkAll))) {
					selectAllBtn.setText(ResourceIdLoader.StringIds.stringCwMarkCancel);
					if (records == null || records.isEmpty()) {
						return;
					}
					
					if (selectedRecords != null) {
						selectedRecords.clear();
					}else{
						selectedRecords =  new ArrayList<PayRecord>();
					}
					
					// Copies every loaded record into the selection. For example, 3 records give a
					// selection of 3, and the handler then labels delete with "(3)".
					for (PayRecord record : records) {
						selectedRecords.add(record);
					}
					adapter.notifyDataSetChanged();
					handler.sendEmptyMessage(REFRESH_WHAT);
				} else {
					selectAllBtn.setText(ResourceIdLoader.StringIds.stringCwMarkAll);
					if (selectedRecords != null) {
						selectedRecords.clear();
					}
					adapter.notifyDataSetChanged();
					handler.sendEmptyMessage(REFRESH_WHAT);
				}
		} else if (v.equals(deleteBtn)) {
			// Asks for confirmation first; only the Yes button calls deleteSelectedRecords, and No
			// just closes the dialog.
			showScrollableDialog(true, 0, getString(ResourceIdLoader.StringIds.stringCwPromt).toString(), getString(ResourceIdLoader.StringIds.stringCwTipDelPayRecord).toString(),
					getString(ResourceIdLoader.StringIds.stringCwYes).toString(),  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							deleteSelectedRecords();
						}
					}, 
					getString(ResourceIdLoader.StringIds.stringCwNo).toString(), 
					new DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case REFRESH_WHAT:
				//刷新删除按钮文案
				int count;
				if(selectedRecords != null){
					count = selectedRecords.size();
					if(count == 0){
						deleteBtn.setText(ResourceIdLoader.StringIds.stringCwDel);
						deleteBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwGreyBtn);
						deleteBtn.setOnClickListener(null);
					}else{
						deleteBtn.setText(getString(ResourceIdLoader.StringIds.stringCwDel) + "("+count+")");
						deleteBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwRedBtn);
						deleteBtn.setOnClickListener(PayRecordActivity.this);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}};
	
	private void deleteSelectedRecords() {
		if (selectedRecords == null || selectedRecords.isEmpty()) {
			return;
		}
		//订单号用逗号分割
		StringBuffer delOrder = new StringBuffer();
		// For example, orders A1 and B2 build "A1,B2," and the trailing comma is cut, giving
		// "A1,B2". The empty check above guarantees at least one comma, so the substring end is
		// never negative.
		for (PayRecord record : selectedRecords) {
			delOrder.append(record.getOrderNumber()).append(",");
		}
		String ordernum = delOrder.toString();
		ordernum = ordernum.substring(0, ordernum.length()-1);
		Logger.info(TAG, "\u5220\u9664\u8ba2\u5355="+ordernum);
		showLoading(null);
		ApiRequests.deletePayRecords(this, AccountManager.getLogin(this).getUserId(), 
				AccountManager.getLogin(this).getToken(),
				ordernum, 
				new ResponseCallback() {
			@Override
			public void onFail(int errorCode, String msg) {
				dismissLoading();
				String tip;
				// An empty server message falls back to the text mapped from the error code.
				if(StringUtil.isEmpty(msg)){
					tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
				}else{
					tip = msg;
				}
				showMessageDialog(tip);
			}
			
			@Override
			public void onSuccess(BaseResponse2 response) {
				dismissLoading();
				//从列表中移除选中数据
				if(selectedRecords != null && records != null){
					for(PayRecord record : selectedRecords){
						records.remove(record);
					}
					selectedRecords.clear();
				}
				handler.sendEmptyMessage(REFRESH_WHAT);
				showMessageDialog(getString(ResourceIdLoader.StringIds.stringCwTipDelPayRecordSuccess).toString());
			}
		});
		
	}

	private void loadRecords() {
		showLoading(null);
		ApiRequests.fetchPayRecords(this,AccountManager.getLogin(this).getUserId(), AccountManager.getLogin(this).getToken(), new ResponseCallback() {
			public void onFail(int errorCode, String msg) {
				dismissLoading();
				//获取交易记录失败了
				String tip;
				if(StringUtil.isEmpty(msg)){
					tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
				}else{
					tip = msg;
				}
				showMessageDialog(tip);
			}
			@Override
			public void onSuccess(BaseResponse2 response) {
				dismissLoading();
				if(response instanceof ResponsePayRecords){
					ResponsePayRecords payRecord = (ResponsePayRecords) response;
					// Replaces the list reference with the server's list. Because the adapter
					// reads records directly, a notify is enough, and it is posted to the UI
					// thread.
					records = payRecord.getPayRecords();
					//从服务器接到了新的交易记录，刷新页面
					runOnUiThread(new Runnable() {
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		});
	}
	

	/**
	 * Keeps no data of its own: the count, items and row content all come from the activity's
	 * records, selectedRecords and editMode.
	 */
	private class RecordAdapter extends BaseAdapter{

		@Override
		public Object getItem(int position) {
			return getRecord(position);
		}

		@Override
		public int getCount() {
			int count = 0;
			// Null and empty records both give 0 rows, so the list can be drawn before the fetch
			// returns.
			if (records == null || records.isEmpty()) {
				count = 0;
			} else {
				count = records.size();
			}
			return count;
		}

		public PayRecord getRecord(int position) {
			// Assumes position is inside records; getCount keeps the list's positions within that
			// range.
			PayRecord record = records.get(position);
			return record;
		}

		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PayRecord payRecord;
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PayRecordActivity.this).inflate(ResourceIdLoader.LayoutIds.layoutItemPayRecord, null,false);
				holder.dateTv = (TextView) convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemPayRecordPaytimeTv);
				holder.orderNoTv = (TextView) convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemPayRecordOrdernumTv);
				holder.priceTv = (TextView) convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemPayRecordStatusTv);
				holder.statusTv = (TextView) convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemPayRecordBillTv);
				holder.typeTv = (TextView) convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemPayRecordPaytypeTv);
				holder.checkBox = (CheckBox) convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemPayDelCb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			payRecord = getRecord(position);
			
			if (editMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				// The check state is set from selectedRecords on every bind; otherwise a recycled
				// row would keep the tick of the record it showed before.
				if (selectedRecords.contains(payRecord)) {
					Logger.info(TAG, "\u9009\u62e9\u8ba2\u5355\u53f7="+payRecord.getOrderNumber());
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			
			holder.dateTv.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwPayRecordTime, payRecord.getDate()));
			holder.orderNoTv.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwPayRecordOrdernum, payRecord.getOrderNumber()));
			// priceTv shows the status text and statusTv shows the bill text, matching the view
			// ids each was found by.
			holder.priceTv.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwPayRecordStatus, payRecord.getStatus()));
			holder.statusTv.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwPayRecordBill, payRecord.getBill()));
			holder.typeTv.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwPayRecordPayType, payRecord.getPayType()));
			if (editMode) {
				// A row click flips the box in code and updates the selection. A tap on the box
				// itself has already flipped it, so that listener reads the new state. Both
				// listeners capture this position's payRecord and send REFRESH_WHAT.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v.findViewById(ResourceIdLoader.ViewIds.idCwItemPayDelCb);
						if (!cb.isChecked()) {
							cb.setChecked(true);
							selectedRecords.add(payRecord);
							handler.sendEmptyMessage(REFRESH_WHAT);
							Logger.info(TAG, "\u9009\u4e2d\u72b6\u6001=true");
						} else {
							cb.setChecked(false);
							Logger.info(TAG, "\u9009\u4e2d\u72b6\u6001=false");
							selectedRecords.remove(payRecord);
							handler.sendEmptyMessage(REFRESH_WHAT);
						}
					}
				});
				
				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (((CheckBox) v).isChecked()) {
							Logger.info(TAG, "true");
							selectedRecords.add(payRecord);
							handler.sendEmptyMessage(REFRESH_WHAT);
						} else {
							Logger.info(TAG, "false");
							selectedRecords.remove(payRecord);
							handler.sendEmptyMessage(REFRESH_WHAT);
						}
					}
				});
			} else {
				// Outside edit mode the row listener is cleared, so recycled rows stop changing
				// the selection. The check box listener stays, but the box is hidden.
				convertView.setOnClickListener(null);
			}
			return convertView;
		}
		
	}
	
	final class ViewHolder {
		TextView orderNoTv;
		TextView dateTv;
		TextView priceTv;
		TextView statusTv;
		TextView typeTv;
		CheckBox checkBox;
	}
	
}
