/*
 * Stands between login events and the game, checking the SDK config's switch-account and notice
 * flags on each login event before anything reaches the game. State is shared in three places: the
 * core's logged-in flag and float, ViewController's view, and the SettingsStore key
 * "userOpenIdTag", which both success paths write and onLoginFail reads back. Calls to the game
 * listener are always posted with runOnUiThread, so the game sees them on the activity's UI thread
 * whichever thread raised the event.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Intent;

import cn.mibetia.supersdk.activity.NoticeActivity;
import cn.mibetia.supersdk.manager.SdkManager;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.view.ViewController;

import com.cw.platform.util.SettingsStore;

/**
 * Wraps the game's login listener. It records the openId, chooses between account switching, the
 * notice screen and a normal login, and forwards the results on the UI thread.
 */
class LoginRelay implements SuperLoginListener {

    final SdkCore sdkCore;

    private final Activity activity;

    /**
     * The game's listener; it may be null, and each forwarding path checks it before use.
     */
    private final SuperLoginListener listener;

    LoginRelay(final SdkCore sdkCore, final Activity activity, final SuperLoginListener listener) {
        this.sdkCore = sdkCore;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
	public void onLoginSuccess(final SuperLogin login) {
        // The openId is stored under "userOpenIdTag" before branching, so onLoginFail can read it
        // back later.
        SettingsStore.getInstance(this.activity).saveString("userOpenIdTag", login.getOpenid());
        // Branch order: any nonzero switch-account flag wins over a notice flag of 3. Only when
        // neither applies is the user marked logged in and the game told.
        if (SdkManager.getInstance().getConfig(this.activity).getSwitchAccountFlag() != 0) {
            // prepareSwitchAccount takes over from here, and this relay tells the game neither
            // success nor failure on this path.
            final String openId = login.getOpenid();
            SdkCore.prepareSwitchAccount(this.sdkCore, this.activity, openId);
        } else if (SdkManager.getInstance().getConfig(this.activity).getNoticeFlag() == 3) {
			// With notice flag 3, NoticeActivity is started instead; the user is not marked logged
			// in and the game listener is not called here.
			final Intent updateIntent = new Intent();
			updateIntent.setClass(this.activity, NoticeActivity.class);
			this.activity.startActivity(updateIntent);
		} else {
			// Logged-in state and the float are set before the view is dismissed and the game is
			// notified.
			SdkCore.setLoggedIn(this.sdkCore, true);
			// showFloat runs on the calling thread, ahead of the posted dismiss and game callback.
			this.sdkCore.showFloat(this.activity);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The SDK view is dismissed before the game listener runs, within the same
					// UI-thread task.
					ViewController.getInstance(LoginRelay.this.activity).dismiss();
					if (LoginRelay.this.listener != null) {
						LoginRelay.this.listener.onLoginSuccess(login);
					}
				}
			});
		}
	}

	@Override
	public void onLoginFail(final String msg) {
		// With the switch flag set, a failure still leads to account switching, using the last
		// stored openId.
		if (SdkManager.getInstance().getConfig(this.activity).getSwitchAccountFlag() != 0) {
			String openId = null;
			try {
				// If reading fails, openId stays null and is passed on as null.
				openId = SettingsStore.getInstance(this.activity).getString("userOpenIdTag", new String[]{""});
			} catch (Exception e) {
				e.printStackTrace();
			}
			SdkCore.prepareSwitchAccount(this.sdkCore, this.activity, openId);
		} else if (this.listener != null) {
			// Reached only without the switch flag. With a null listener the failure is dropped
			// and the SDK view is not dismissed.
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ViewController.getInstance(LoginRelay.this.activity).dismiss();
					if (LoginRelay.this.listener != null) {
						LoginRelay.this.listener.onLoginFail(msg);
					}
				}
			});
		}
	}

	@Override
	public void onSwitchAccountSuccess(final SuperLogin login) {
		// Unlike onLoginSuccess, no notice-flag check is made here.
		SettingsStore.getInstance(this.activity).saveString("userOpenIdTag", login.getOpenid());
		// The same flag test as onLoginSuccess: a nonzero switch flag diverts to
		// prepareSwitchAccount, and the game listener is not told of this switch.
		if (SdkManager.getInstance().getConfig(this.activity).getSwitchAccountFlag() != 0) {
			final String openId = login.getOpenid();
			SdkCore.prepareSwitchAccount(this.sdkCore, this.activity, openId);
		} else {
			// Logged-in state and the float are set on the calling thread before the UI post, in
			// the same order as a plain login.
			SdkCore.setLoggedIn(this.sdkCore, true);
			this.sdkCore.showFloat(this.activity);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ViewController.getInstance(LoginRelay.this.activity).dismiss();
					if (LoginRelay.this.listener != null) {
						LoginRelay.this.listener.onSwitchAccountSuccess(login);
					}
				}
			});
		}
	}

	@Override
	public void onLoginCancel() {
		// Cancel neither dismisses ViewController's view nor changes logged-in state; it is only
		// forwarded.
		if (this.listener != null) {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LoginRelay.this.listener.onLoginCancel();
				}
			});
		}
	}

	@Override
	public void onNoticeGameToSwitchAccount() {
		// Logged-in state is cleared even when there is no listener to tell.
		SdkCore.setLoggedIn(this.sdkCore, false);
		if (this.listener != null) {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LoginRelay.this.listener.onNoticeGameToSwitchAccount();
				}
			});
		}
	}
}
