/*
 * Builds a voucher picker dialog that cannot be cancelled by back press or outside touch. Its grid
 * toggles vouchers on a working copy of the caller's selection. The Builder setters only store
 * values. create inflates the layout, copies the selection flags into tempSelected, sums the
 * preselected balances to pick the confirm label, and wires the views. The caller's selected array
 * is written back only when confirm is pressed, just before the positive listener runs with
 * BUTTON_POSITIVE. Closing through the close area discards the edits.
 */
package com.cw.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.adapter.VoucherAdapter;
import com.cw.platform.model.Voucher;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;

import java.util.List;

/**
 * 代金券弹出框
 * 
 */
public class VoucherDialog extends Dialog {

	public VoucherDialog(Context context) {
		super(context);
	}

	public VoucherDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String totalAmount;
		/**
		 * Caller-owned flags, one per voucher by index. create reads them and the confirm handler
		 * overwrites them in place, so the caller sees the result in its own array.
		 */
		private boolean[] selected = null;
		/**
		 * Working copy handed to the grid adapter. It is rebuilt on each create call, so each
		 * dialog starts from the caller's last confirmed flags.
		 */
		private boolean[] tempSelected = null;

		private Spanned tip;
		private String message;
		private List<Voucher> vouchers;

		private String title;
		private String positiveText, negativeText;
		private View contentView;
		private GridView voucherGrid;
		private VoucherAdapter adapter;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTip(Spanned tip) {
			this.tip = tip;
			return this;
		}

		public Builder setVouchers(List<Voucher> vouchers) {
			this.vouchers = vouchers;
			return this;
		}

		public Builder setSelected(boolean[] selected) {
			// A null argument keeps the array set earlier instead of clearing it.
			if (selected != null) {
				this.selected = selected;
			}
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCustomView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Requires setVouchers and setSelected beforehand, with selected at least as long as the
		 * voucher list, because the loop below indexes both.
		 */
		public VoucherDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final VoucherDialog dialog = new VoucherDialog(context, ResourceIdLoader.StyleIds.styleCwDialog);// 设置样式
			View layout = inflater.inflate(ResourceIdLoader.LayoutIds.layoutDialogForSelectVoucher, null); // 设置页面布局
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // 添加控件

			tempSelected = new boolean[vouchers.size()];
			// Running sum kept as a decimal string. Each selected voucher's balance is parsed as
			// an int and added, so balances must be integer strings. For example, balances "10",
			// "25" and "5" with flags true, false, true give a total of "15".
			totalAmount = "0";
			for (int i = 0; i < vouchers.size(); i++) {
				tempSelected[i] = selected[i];
				if (selected[i]) {
					int a = Integer.parseInt(totalAmount);
					String b = String.valueOf(a + Integer.parseInt(vouchers.get(i).getBalance()));
					totalAmount = new StringBuilder(b).toString();
				}
			}

			voucherGrid = (GridView) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogGv);
			if (vouchers != null) {
				// The adapter gets the working flags and the confirm button, and it also handles
				// item clicks, so the grid works from tempSelected rather than the caller's array.
				adapter = new VoucherAdapter(context, vouchers, tempSelected, ResourceIdLoader.DrawableIds.drawableCwSelectVoucherCheckChk, ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogNegativeButton)));
				voucherGrid.setAdapter(adapter);
				voucherGrid.setOnItemClickListener(adapter);
			}
			((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogTitle)).setText("选择我的代金券");// 设置标题文字
			((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogAdTv)).setText(tip);// 设置提示文字

			// The close area only dismisses, so toggles made in tempSelected are never copied
			// back.
			LinearLayout layoutClose = (LinearLayout) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogCloseLayout);
			layoutClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// The button with the negative-button id acts as the confirm button. It gets a click
			// handler and a label only when a positive listener is set.
			if (positiveListener != null) {
				((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogNegativeButton)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copies the working flags back before notifying, so the listener reads
						// the confirmed selection from the caller's array. The dialog is not
						// dismissed here; that is left to the listener.
						for (int i = 0; i < vouchers.size(); i++) {
							selected[i] = tempSelected[i];
						}
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
				// The label is chosen once, from the preselected total. A total of at least
				// GlobalConfig.charge shows the pay-now text.
				if (Integer.parseInt(totalAmount) >= GlobalConfig.charge) {
					((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogNegativeButton)).setText(ResourceIdLoader.StringIds.stringCwPayEpayPayImmediatelyBtnText);
				} else {
					((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogNegativeButton)).setText(ResourceIdLoader.StringIds.stringCwPayCenterSelectVoucherBtnTip);
				}
			}

			// A message takes precedence, so contentView is placed only when no message was set.
			// The message view scrolls when its text overflows.
			if (message != null) {
				((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogMessage)).setText(message);
				((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogMessage)).setMovementMethod(new ScrollingMovementMethod());
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogMessage)).removeAllViews();
				((LinearLayout) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogMessage)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Back presses and outside touches cannot close the dialog. That leaves the close area
			// and whatever the positive listener does as its only exits.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout); // 将自定义的布局文件设置给dialog
			dialog.setCancelable(false);

			return dialog;
		}
	}
}
