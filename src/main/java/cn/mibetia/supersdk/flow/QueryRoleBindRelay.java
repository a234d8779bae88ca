/*
 * Turns the generic server answer into exactly one of three listener calls: roleBinded, roleUnbind
 * or queryFailed. No state is kept between calls, and every listener call is posted to the UI
 * thread.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.callback.ResponseListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;

import com.cw.platform.response2.BaseResponse2;

/**
 * Reports whether the role is bound. The context must be an Activity so results can be posted to
 * the UI thread.
 */
class QueryRoleBindRelay implements ResponseListener {

    final SdkCore sdkCore;

    /**
     * The game's listener; when it is null, responses are still cast but produce no callback.
     */
    private final SuperQueryRoleBindDataListener listener;

    private final Context context;

    /**
     * The context is kept untyped and cast only where a callback is posted, so a non-Activity
     * context fails only when a listener is present.
     */
    QueryRoleBindRelay(final SdkCore sdkCore, final SuperQueryRoleBindDataListener listener, final Context context) {
        this.sdkCore = sdkCore;
        this.listener = listener;
        this.context = context;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        // The cast to RoleBindResponse comes before the null-listener check, so another response
        // type throws even with no listener.
        final RoleBindResponse roleBindData = (RoleBindResponse) response;
        // isBound() selects roleBinded, otherwise roleUnbind; errors go to queryFailed with the
        // server message.
        if (roleBindData.isBound()) {
            if (this.listener != null) {
                final Activity activity = (Activity) this.context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QueryRoleBindRelay.this.listener.roleBinded();
                    }
                });
            }
        } else if (this.listener != null) {
            // An unbound result with a null listener falls through with no effect, like the bound
            // case.
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QueryRoleBindRelay.this.listener.roleUnbind();
                }
            });
        }
    }

    @Override
	public void onError(final int errorCode, final String msg) {
        // The error code is dropped; queryFailed receives only msg.
        if (this.listener != null) {
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QueryRoleBindRelay.this.listener.queryFailed(msg);
                }
            });
        }
    }
}
