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

    final SdkCore this$0;

    private final SuperQueryRoleBindDataListener val$listener;

    private final Context val$context;

    QueryRoleBindRelay(final SdkCore sdkCore, final SuperQueryRoleBindDataListener listener, final Context context) {
        this.this$0 = sdkCore;
        this.val$listener = listener;
        this.val$context = context;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        // The cast to RoleBindResponse comes before the null-listener check, so another response
        // type throws even with no listener.
        final RoleBindResponse roleBindData = (RoleBindResponse) response;
        // isBound() selects roleBinded, otherwise roleUnbind; errors go to queryFailed with the
        // server message.
        if (roleBindData.isBound()) {
            if (this.val$listener != null) {
                final Activity activity = (Activity) this.val$context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QueryRoleBindRelay.this.val$listener.roleBinded();
                    }
                });
            }
        } else if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QueryRoleBindRelay.this.val$listener.roleUnbind();
                }
            });
        }
    }

    @Override
	public void onError(final int errorCode, final String msg) {
        if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QueryRoleBindRelay.this.val$listener.queryFailed(msg);
                }
            });
        }
    }
}
