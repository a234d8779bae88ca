/*
 * Shows a full-screen update dialog that walks the user through a small state machine: an update
 * prompt, an optional mobile-network warning, a progress page, a cancel confirmation and a final
 * exit confirmation. onClick moves the state field, and updateViewForState redraws the shared
 * UpdateDialogView to match it. Downloads go through the DownloadManager singleton, which reports
 * back through the handler field; the handler moves the progress bar and, on completion, switches
 * to the exit page and launches the installer. The page, the download flag and the percentage
 * survive recreation through onSaveInstanceState and onCreate.
 */
package com.cw.platform.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.DownloadManager;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.update.UpdateDialogView;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.DateUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;
import com.ewangg.sdk.open.CwAdsSdkApi;
import com.example.ewansocialsdk.open.EwanSocialPlatform;
import com.example.ewansocialsdk.open.ScreenOrientation;

import java.io.File;
import java.util.Date;

/**
 * 检查更新界面
 */
public class UpdatePortActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Pages of the dialog; onClick and updateViewForState both switch on it, so a new page needs a
     * branch in each.
     */
    enum UpdateState {
        /**
         * 更新提示UI
         */
        sureDown,
        /**
         * 更新中UI
         */
        downling,
        /**
         * 取消更新并退出游戏UI
         */
        cancelDown,
        /**
         * 退出游戏UI
         */
        exit,
        /**
         * 非wifi环境下下载提示
         */
        network
    }

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; the two sides must use
     * the same keys.
     */
    private static final String KEY_SAVE_PAGE = "save_page";
    private static final String KEY_SAVE_DOWN = "save_down";
    private static final String KEY_SAVE_DOWN_POS = "save_down_pos";
    /**
     * 当前所在页面（更新提示，更新中(取消更新)，退出确认界面）
     */
    private UpdateState state = UpdateState.sureDown;
    /**
     * The single dialog view whose buttons, texts and progress layout are shown or hidden for each
     * state.
     */
    private UpdateDialogView layout;
    /**
     * Set to true by the handler on progress and completion messages; after recreation it decides
     * whether the handler is registered again.
     */
    private boolean isDownloading;
    /**
     * Percentage from 0 to 100 with one decimal place, as computed in the handler; it is only
     * saved and restored here.
     */
    private float downloadPercent;
    /**
     * Cleared the first time the mobile-network prompt is shown, so the prompt appears at most
     * once per instance; it is not saved, so a recreated activity shows it again.
     */
    private Boolean allowMobileDownload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layout = new UpdateDialogView(this);
        setContentView(layout);
        // Default page; it is replaced when a saved state exists.
        state = UpdateState.sureDown;

        if (savedInstanceState != null) {
            String curType = savedInstanceState.getString(KEY_SAVE_PAGE);
            // The saved value is an enum name written by state.name(), so valueOf maps it back to
            // the same page.
            state = UpdateState.valueOf(curType);
            isDownloading = savedInstanceState.getBoolean(KEY_SAVE_DOWN);
            downloadPercent = savedInstanceState.getFloat(KEY_SAVE_DOWN_POS);
        }
        initView();
    }

    /**
     * Draws the current page and attaches this activity as the click listener for all three
     * buttons; onClick tells them apart by comparing the view.
     */
    private void initView() {
        updateViewForState();
        // After recreation the old handler belongs to the destroyed instance, so a running
        // download is pointed at this one to keep the progress visible.
        if (isDownloading) {
            DownloadManager.getInstance().setHandler(handler);
        }

        layout.getLeftBtn().setOnClickListener(this);
        layout.getCenterBtn().setOnClickListener(this);
        layout.getRightBtn().setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on the first press in every state, so the dialog can only be left
        // through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 更新界面中返回键不起作用
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The meaning of a click depends on the page being shown, not only on the button.
        switch (state) {
            case sureDown:
                // The left button acts on the update flag: flag 1 exits the game, flag 2 carries
                // on with ads, social and notice setup and then closes the dialog; any other flag
                // leaves the click with no effect.
                if (v.equals(layout.getLeftBtn())) {
                    if (AccountManager.getConfig(this).getUpdateFlag() == 1) {
                        exit();
                    } else if (AccountManager.getConfig(this).getUpdateFlag() == 2) {
                        // 设置广告标志
                        GlobalConfig.adsEnabled = AccountManager.getConfig(this).getAdsFlag() > 0 ? true : false;
                        String adsId = AccountManager.getConfig(this).getAdsId();
                        String adsKey = AccountManager.getConfig(this).getAdsKey();
                        // The ads SDK is only started when both the id and the key are non-empty.
                        if (!StringUtil.isEmpty(adsId) && !StringUtil.isEmpty(adsKey)) {
                            CwAdsSdkApi.init(this,
                                    StringUtil.parseLong(adsId), adsKey,
                                    DeviceUtil.getAppVersionName(this), false);
                        }
                        // 初始化社交组件
                        if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
                            EwanSocialPlatform.getInstance().initSocial(this,
                                    GlobalConfig.appId, GlobalConfig.appKey,
                                    1, ScreenOrientation.horizontal);
                        } else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
                            EwanSocialPlatform.getInstance().initSocial(this,
                                    GlobalConfig.appId, GlobalConfig.appKey,
                                    1, ScreenOrientation.vertical);
                        }
                        // The notice page opens only when the config enables it and today's
                        // display count is under the limit; otherwise the init listener gets 200
                        // directly.
                        if (AccountManager.getConfig(this).isNoticeFlag()
                                && shouldShowAnnouncement(this)) {
                            Intent updateIntent = new Intent();
                            updateIntent.setClass(this, NoticeActivity.class);
                            startActivity(updateIntent);
                        } else {
                            CwPlatform.getInstance().getInitListener()
                                    .callback(200);
                        }
                        finish();
                    }
                } else if (v.equals(layout.getRightBtn())) {
                    // A network type other than 1 shows the warning page first, unless the warning
                    // was already shown; after that, the next right click starts the download.
                    if (1 != app.network.HttpRequest.getNetworkType(this) && allowMobileDownload) {
                        state = UpdateState.network;
                        updateViewForState();
                    } else {
                        state = UpdateState.downling;
                        updateViewForState();
                        startDownload();
                    }
                }
                break;
            // Only the centre "取消" button is visible here, so any click opens the cancel
            // confirmation; the download is not paused.
            case downling:// 更新界面取消按钮点击后
                state = UpdateState.cancelDown;
                updateViewForState();
                break;
            case cancelDown:
                // The left button resets the download manager before exiting; the right button
                // ("否") goes back to the progress page while the download keeps running.
                if (v.equals(layout.getLeftBtn())) {
                    // 取消下载，退出游戏
                    DownloadManager.getInstance().reset(null);
                    exit();
                } else if (v.equals(layout.getRightBtn())) {
                    // 继续下载
                    state = UpdateState.downling;
                    updateViewForState();
                }
                break;
            // Only the centre "确认" button is visible on this page, so any click exits.
            case exit:
                exit();
                break;
            default:
                break;
        }
    }

    /**
     * 退出游戏
     */
    private void exit() {
        // Above API level 7 the user is sent to the home screen and the process is ended; on older
        // levels the package is restarted through ActivityManager.
        if (Build.VERSION.SDK_INT > 7) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            System.exit(0);
        } else {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }

    }

    /**
     * 开始下载更新包
     */
    private void startDownload() {
        // 注册下载观察者
        DownloadManager.getInstance().setHandler(handler);

        DownloadTask downLoad = new DownloadTask();
        // The id is always 1 here, so every update download uses the same id.
        downLoad.setId(1);
        downLoad.setUrl(AccountManager.getConfig(this).getUpdateUrl());
        downLoad.setState(DownloadTask.DownloadState.wait);

        DownloadManager.getInstance().addDownload(downLoad,
                UpdatePortActivity.this);
    }

    /**
     * Shows or hides the buttons, the texts and the progress area for the current state; each
     * branch sets every view it relies on, because the previous page may have changed it.
     */
    private void updateViewForState() {
        switch (state) {
            case sureDown:// 显示更新提示
                // The left button label follows the same update flag that onClick checks: 1 gives
                // "退出游戏", 2 gives "稍后更新".
                if (AccountManager.getConfig(this).getUpdateFlag() == 1) {
                    layout.getLeftBtn().setText("退出游戏");
                    layout.getLeftBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwDialogPayExitCancelBtn);
                } else if (AccountManager.getConfig(this).getUpdateFlag() == 2) {
                    layout.getLeftBtn().setText("稍后更新");
                    layout.getLeftBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwDialogPayExitCancelBtn);
                }
                layout.getRightBtn().setText("立即更新");
                layout.getRightBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
                layout.getLeftBtn().setVisibility(View.VISIBLE);
                layout.getRightBtn().setVisibility(View.VISIBLE);
                layout.getCenterBtn().setVisibility(View.GONE);
                layout.getProgressLayout().setVisibility(View.GONE);
                layout.getUpdateContentTv().setVisibility(View.VISIBLE);
                layout.getUpdateContentTvTitle().setVisibility(View.VISIBLE);
                // The tip text from the config is read as HTML, so markup in it is rendered rather
                // than shown as text.
                Spanned text = Html.fromHtml(AccountManager.getConfig(this).getTipInfo());
                layout.getUpdateContentTv().setText(text);
                break;
            case downling:// 更新界面
                layout.getUpdateContentTv().setVisibility(View.GONE);
                layout.getUpdateContentTvTitle().setVisibility(View.GONE);
                layout.getProgressLayout().setVisibility(View.VISIBLE);
                layout.getLeftBtn().setVisibility(View.GONE);
                layout.getRightBtn().setVisibility(View.GONE);
                layout.getCenterBtn().setVisibility(View.VISIBLE);
                layout.getCenterBtn().setText("取消");
                layout.getCenterBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
                break;
            case cancelDown:
                layout.getLeftBtn().setText("退出游戏");
                layout.getLeftBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwDialogPayExitCancelBtn);
                layout.getRightBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwDialogPayExitSureBtn);
                layout.getLeftBtn().setVisibility(View.VISIBLE);
                layout.getCenterBtn().setVisibility(View.GONE);
                layout.getRightBtn().setVisibility(View.VISIBLE);

                layout.getUpdateContentTv().setVisibility(View.VISIBLE);
                layout.getUpdateContentTvTitle().setVisibility(View.GONE);
                layout.getUpdateContentTv().setText("取消下载并退出游戏？");
                // Centred gravity set here stays on the text view when the page changes later.
                layout.getUpdateContentTv().setGravity(Gravity.CENTER);
                layout.getRightBtn().setText("否");
                layout.getProgressLayout().setVisibility(View.GONE);
                break;
            case exit:
                layout.getProgressLayout().setVisibility(View.GONE);
                layout.getLeftBtn().setVisibility(View.GONE);
                layout.getRightBtn().setVisibility(View.GONE);
                layout.getCenterBtn().setVisibility(View.VISIBLE);
                layout.getUpdateContentTv().setVisibility(View.VISIBLE);
                layout.getUpdateContentTvTitle().setVisibility(View.GONE);
                layout.getCenterBtn().setText("确认");
                layout.getUpdateContentTv().setText(
                        "点击确认后将会退出游戏。");
                layout.getUpdateContentTv().setGravity(Gravity.CENTER);
                break;
            case network:
                layout.getLeftBtn().setText("取消");
                layout.getLeftBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwDialogPayExitCancelBtn);
                layout.getRightBtn().setText("确定");
                layout.getRightBtn().setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
                layout.getLeftBtn().setVisibility(View.VISIBLE);
                layout.getRightBtn().setVisibility(View.VISIBLE);
                layout.getCenterBtn().setVisibility(View.GONE);
                layout.getProgressLayout().setVisibility(View.GONE);
                layout.getUpdateContentTv().setVisibility(View.VISIBLE);
                layout.getUpdateContentTvTitle().setVisibility(View.GONE);
                layout.getUpdateContentTv().setText(ResourceIdLoader.StringIds.stringCwTipUpdateDownload);
                layout.getUpdateContentTv().setGravity(Gravity.CENTER);
                // The state goes straight back to sureDown, so in the warning the right button
                // ("确定") takes the sureDown download branch and the left button ("取消") acts as the
                // sureDown left button. With allowMobileDownload now false the warning is skipped:
                // for example, on type 2 the first right click shows the warning and the second
                // starts the download.
                state = UpdateState.sureDown;
                allowMobileDownload = false;
                break;
            default:
                break;
        }
    }

    /**
     * Created in a field initializer on the main thread, so it runs on the main looper and can
     * touch the views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 49:// 下载进度更新
                    isDownloading = true;
                    DownloadTask backDownLoad = (DownloadTask) msg.obj;
                    // The raw current size is set first; when the total is known, the max and the
                    // scaled progress below replace it.
                    layout.getDownloadBar().setProgress((int) backDownLoad.getCurrentSize());
                    if (backDownLoad.getTotalSize() > 0) {
                        layout.getDownloadBar().setMax((int) backDownLoad.getTotalSize());
                        float curPercent = (float) backDownLoad
                                .getCurrentSize()
                                / backDownLoad.getTotalSize();
                        layout.getDownloadBar().setProgress(
                                (int) (layout.getDownloadBar().getMax() * curPercent));
                        // Rounds to one decimal: 1234 of 5000 bytes gives 0.2468, times 1000
                        // rounds to 247, divided by 10 gives 24.7.
                        downloadPercent = Math.round(curPercent * 1000) / 10f;
                        layout.getTipTv().setText(
                                getResources().getString(ResourceIdLoader.StringIds.stringCwUpdateing,
                                        downloadPercent + "%"));
                    } else {
                        layout.getDownloadBar().setProgress(0);
                        layout.getTipTv().setText(getResources().getString(
                                ResourceIdLoader.StringIds.stringCwUpdateing, 0.0 + "%"));
                    }
                    break;
                case 50:// 下载完成
                    isDownloading = true;
                    DownloadTask finishDownLoad = (DownloadTask) msg.obj;
                    // The bar is forced to full regardless of the sizes reported earlier.
                    layout.getDownloadBar().setMax(100);
                    layout.getDownloadBar().setProgress(100);
                    layout.getTipTv()
                            .setText(
                                    getResources().getString(ResourceIdLoader.StringIds.stringCwUpdateing,
                                            100.0 + "%"));

                    // The exit page is drawn before the installer starts, so returning from the
                    // installer leaves only the confirm-and-exit button.
                    state = UpdateState.exit;
                    updateViewForState();

                    String fileName = DownloadManager
                            .getFileName(finishDownLoad);
                    // The file is looked for in the global download directory under the name
                    // DownloadManager builds from the task; if it is missing, only a log line is
                    // written.
                    File downloadFile = new File(GlobalConfig.downloadDir
                            + System.getProperty("file.separator") + fileName);
                    if (downloadFile.exists()) {
                        ApkInstaller.install(UpdatePortActivity.this,
                                downloadFile.getPath());
                    } else {
                        Logger.info("install", "安装文件已不存在.");
                    }
                    break;
                // Only the tip text changes; the page stays on the progress view with its cancel
                // button.
                case 54:// 下载中断
                    layout.getTipTv().setText(
                            "下载中断了，请检查网络后，重新进入游戏。");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 判断是否今日允许显示公告
     */
    private boolean shouldShowAnnouncement(Context ctx) {
        // Starts as true, so a missing or malformed count, or any exception while reading it, lets
        // the notice show.
        boolean isNeedDisplayPlatformAnnouncement = true;
        try {
            String currentday = DateUtil.formatDate(new Date(System
                    .currentTimeMillis()));
            Logger.info("", "today = " + currentday);
            String countStr = SettingsStore.getInstance(ctx).getString(
                    "DisplayPlatformAnnouncementCountFlag", "");
            Logger.info("", "count str = " + countStr);
            // The stored value is used only when it starts with today's formatted date; the second
            // "-" separated piece is parsed as today's count and compared with the configured
            // limit. This method only reads the value and never updates it.
            if (!StringUtil.isEmpty(countStr) && countStr.startsWith(currentday)) {
                int count = Integer.parseInt(countStr.split("-")[1]);
                if (count >= AccountManager.getConfig(ctx)
                        .getShowNoticeCount()) {
                    isNeedDisplayPlatformAnnouncement = false;
                }
            }
        } catch (Exception e) {
            Logger.info("", "isNeedDisplayPlatformAnnouncement error!");
        }
        return isNeedDisplayPlatformAnnouncement;
    }

    /**
     * Stores the page by enum name; because the network page resets state to sureDown, a
     * recreation while it is shown comes back on the update prompt.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存Activity Layout状态
        outState.putString(KEY_SAVE_PAGE, state.name());
        // 保存下载状态
        outState.putBoolean(KEY_SAVE_DOWN, isDownloading);
        // 保存下载进度
        outState.putFloat(KEY_SAVE_DOWN_POS, downloadPercent);
        super.onSaveInstanceState(outState);
    }

}
