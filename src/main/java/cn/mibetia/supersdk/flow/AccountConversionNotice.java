/*
 * Puts the configured notice text in a one-button dialog whose confirm leads into the registration
 * screen; nothing else happens when run. run creates and shows a Dialog directly, so it has to
 * execute on the activity's UI thread.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.mibetia.supersdk.activity.RegisterActivity;
import cn.mibetia.supersdk.dialog.NoticeDialog;
import cn.mibetia.supersdk.manager.SdkManager;

import com.cw.platform.util.StringUtil;

/**
 * Runnable showing a notice that the account must be converted. Confirming opens RegisterActivity
 * with the openId as an extra.
 */
class AccountConversionNotice implements Runnable {

    final SdkCore sdkCore;

    private final String openId;

    private final Activity activity;

    AccountConversionNotice(final SdkCore sdkCore, final Activity activity, final String openId) {
        this.sdkCore = sdkCore;
        this.activity = activity;
        this.openId = openId;
    }

    @Override
	public void run() {
        // Reads the same config value that NoticeActivity shows, so the dialog and the notice
        // screen share one text.
        String msg = SdkManager.getInstance().getConfig(this.activity).getNoticeContent();
		// Falls back to a built-in message when the configured notice content is null or empty.
		if (StringUtil.isEmpty(msg)) {
			msg = "   您的帐号需要转换成星河帐号才能继续登入游戏！";
		}
		final NoticeDialog dialog = new NoticeDialog(this.activity, "   提 示   ", msg, "确定",
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						final Intent intent = new Intent(AccountConversionNotice.this.activity,
								RegisterActivity.class);
						intent.setFlags(268435456);
						intent.addFlags(67108864);
						// The openId given at construction reaches RegisterActivity under
						// OPENID_TAG, where it is sent together with the new user name and
						// password.
						intent.putExtra(RegisterActivity.OPENID_TAG, AccountConversionNotice.this.openId);
						AccountConversionNotice.this.activity.startActivity(intent);
					}
				});
		dialog.show();
	}
}
