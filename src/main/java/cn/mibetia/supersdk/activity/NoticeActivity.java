/*
 * Builds its whole layout in code around one WebContainerView and fills the web view from the SDK
 * config only in onCreate, so a notice that changes while the screen is open shows on its next
 * launch.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.mibetia.supersdk.channel.ui.WebContainerView;
import cn.mibetia.supersdk.manager.SdkManager;

/**
 * Shows the notice the SuperSDK server sent at init (a page address or HTML text). The close
 * button ends it.
 */
public class NoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebContainerView container = new WebContainerView(this);
        container.getContentTv().setText("公告");
        container.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String notice = SdkManager.getInstance().getConfig(this).getNoticeContent();
        // Only text starting with "http" is loaded as an address, and that also covers "https".
        // Anything else, such as "<p>hi</p>", is rendered as HTML, and a null notice gives an
        // empty page.
        if (notice != null && notice.startsWith("http")) {
            container.getWebView().loadUrl(notice);
        } else {
            container.getWebView().loadDataWithBaseURL(null, notice == null ? "" : notice, "text/html", "utf-8", null);
        }
        setContentView(container);
    }
}
