/*
 * Shows the account center: it builds a landscape or portrait panel from the global screen
 * orientation, copies that panel's widgets into fields, wires their clicks, and fills in the
 * username, balance and voucher text. All clicks go through one onClick, which opens other
 * screens, closes this one, or confirms an account switch. The switch calls the logout request
 * and, on success, clears cached and global login state. Avatar changes run as a chain: the pick
 * dialog starts the gallery or camera, onActivityResult sends the image to a crop, and the cropped
 * bitmap goes through a profile fetch, an upload and a download before it is cached.
 */
package com.cw.platform.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.BitmapCache;
import com.cw.platform.dialog.FloatWindowManager;
import com.cw.platform.image.ImageLoader;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.AvatarInfoResponse;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.ui.AccountPanelCompactView;
import com.cw.platform.ui.AccountPanelView;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 用户中心. */
public class AccountSettingActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Request code for the gallery chooser; onActivityResult matches it and passes the returned
     * content Uri on to cropping.
     */
    private final int requestPickImage = 337; // 选择相片requestCode
    /**
     * Request code for the camera capture; its result is located through photoFileName, not
     * through the returned intent.
     */
    private final int requestCapture = 338; // 拍照requestCode
    /**
     * Value set as the message's what field when the avatar download succeeds and the rounded
     * bitmap is posted to handler.
     */
    private final int msgAvatarUpdated = 339;
    /**
     * Request code for the crop step; the crop result carries the cropped bitmap in its "data"
     * extra.
     */
    private final int requestCrop = 1003;// 裁剪请求码

    private ImageView vipIv;
    private ImageView avatarIv; // 头像
    private TextView nameTv; // 用户名
    private Button logoutBtn;
    private ImageLoader loadingView;
    private TextView tipTv;
    private ImageView arrowIv;

    private static final String TAG = AccountSettingActivity.class.getSimpleName();
    /**
     * Dialog id handled by onCreateDialog, which builds the two-item list for choosing between the
     * gallery and the camera.
     */
    private static final int DIALOG_PICK_AVATAR = 336;

    private LinearLayout changePwdLayout; // 修改密码
    private LinearLayout bindPhoneLayout; // 绑定手机
    private LinearLayout rechargeLayout; // 充值中心
    private LinearLayout queryLayout; // 消费查询
    private TextView balanceTv; // 余额
    private TextView switchAccountTv; // 切换账号
    private TextView vouchersTv; // 代金券
    private TitleBar2 barView;

    /**
     * Set only when the camera option is chosen, from a timestamp. While it is still null, a
     * capture result takes the cancel branch in onActivityResult.
     */
    private String photoFileName; // 拍照生成头像的filename
    /**
     * Only one of landscapeView and portraitView is created in onCreate, matching the orientation,
     * and initViews reads widgets from that one.
     */
    private AccountPanelView landscapeView; // 用户中心横屏视图
    private AccountPanelCompactView portraitView; // 用户中心竖屏视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only these two orientation values build a panel; initViews, bindListeners and
        // fillUserInfo all rely on the panel built here.
        if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
            landscapeView = new AccountPanelView(AccountSettingActivity.this);
            setContentView(landscapeView);
        } else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
            portraitView = new AccountPanelCompactView(AccountSettingActivity.this);
            setContentView(portraitView);
        }
        // Order matters: bindListeners and fillUserInfo use the widget fields that initViews
        // assigns.
        initViews(); // 初始化视图
        bindListeners(); // 绑定事件监听器
        fillUserInfo(); // 填充用户信息
    }

    /** 初始化视图. */
    private void initViews() {

        // This branch has to match the one in onCreate, because it reads from the panel that
        // onCreate created for the same orientation.
        if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
            nameTv = landscapeView.getNameTv();
            barView = landscapeView.getBarView();
            switchAccountTv = landscapeView.getSwitchAccountTv();
            balanceTv = landscapeView.getBalanceTv();
            rechargeLayout = landscapeView.getRechargeLayout();
            queryLayout = landscapeView.getQueryLayout();
            changePwdLayout = landscapeView.getChangePwdLayout();
            bindPhoneLayout = landscapeView.getBindPhoneLayout();
            vouchersTv = landscapeView.getVouchersTv();

        } else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
            nameTv = portraitView.getNameTv();
            barView = portraitView.getBarView();
            switchAccountTv = portraitView.getSwitchAccountTv();
            balanceTv = portraitView.getBalanceTv();
            rechargeLayout = portraitView.getRechargeLayout();
            queryLayout = portraitView.getQueryLayout();
            changePwdLayout = portraitView.getChangePwdLayout();
            bindPhoneLayout = portraitView.getBindPhoneLayout();
            vouchersTv = portraitView.getVouchersTv();

        }
        // The voucher entry is shown only when the account config flag is set; INVISIBLE hides it
        // but keeps its space in the layout.
        if (AccountManager.getConfig(this).isVouchersFlag()) {
            vouchersTv.setVisibility(View.VISIBLE);
        } else {
            vouchersTv.setVisibility(View.INVISIBLE);

        }
    }

    /** 填充用户信息. */
    private void fillUserInfo() {
        // Returns an empty string when no username has been stored, so the name view is blank
        // rather than null.
        String account = SettingsStore.getInstance(this).getString("username", "");
        nameTv.setText(account);
        barView.getTitleTv().setText("用户中心");
        // The switch-account prompt is colored and underlined over its whole length so it reads as
        // a clickable link.
        SpannableString accoutinfo = new SpannableString(getResources().getText(
                ResourceIdLoader.StringIds.stringCwTipSwitchAccount));
        accoutinfo.setSpan(new ForegroundColorSpan(0xfffeea11), 0,
                accoutinfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accoutinfo.setSpan(new UnderlineSpan(), 0, accoutinfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        switchAccountTv.setText(accoutinfo);
        // Formats the balance into the resource string and appends the " E币" unit after it.
        SpannableString balance = new SpannableString(
                getResources().getString(StringIds.stringCwAccountBalance,
                        AccountManager.getLogin(this).getBalance())
                        + " E币");
        // Colors a range that starts at index 5 and is as long as the balance string: for a
        // balance of "120" that is indices 5 to 8. The color therefore falls on the digits only
        // when the formatted prefix is five characters long.
        balance.setSpan(new ForegroundColorSpan(0xfffdae13), 5, 5
                + AccountManager.getLogin(this).getBalance().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        balanceTv.setText(balance);

        // A null or empty voucher balance is shown as "0".
        String vBalance = AccountManager.getLogin(this).getVBalance();
        if (StringUtil.isEmpty(vBalance)) {
            vBalance = "0";
        }
        SpannableString vouchersInfo = new SpannableString(getResources().getString(
                ResourceIdLoader.StringIds.stringCwVouchersTip, vBalance));
        vouchersInfo.setSpan(new ForegroundColorSpan(0xfffeea11), 0,
                vouchersInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vouchersInfo.setSpan(new UnderlineSpan(), 0, vouchersInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vouchersTv.setText(vouchersInfo);
    }

    private void releaseResources() {

    }

    /** 绑定事件监听器. */
    private void bindListeners() {
        // Every listener is this activity; onClick tells the sources apart by comparing against
        // the stored view fields.
        changePwdLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        queryLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        switchAccountTv.setOnClickListener(this);
        barView.getRightBtn().setOnClickListener(this);
        vouchersTv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks, as judged by ClickUtil, are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.equals(changePwdLayout)) { // 修改密码
            final Intent intent = new Intent(this, ModifyPwdActivity.class);
            startActivity(intent);

        } else if (v.equals(bindPhoneLayout)) { // 绑定手机
            final Intent intent = new Intent(this, PlBindPhoneActivity.class);
            startActivity(intent);
        } else if (v.equals(queryLayout)) { // 消费查询
            final Intent intent = new Intent(this, QueryActivity.class);
            startActivity(intent);
        } else if (v.equals(rechargeLayout)) { // 充值中心
            // The recharge screen receives "charge" and "gamebill" extras, both 0.
            Bundle bundle = new Bundle();
            bundle.putInt("charge", 0);
            bundle.putInt("gamebill", 0);
            final Intent intent = new Intent(this, EpayCenterActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.equals(barView.getRightBtn())) {
            finish();
        } else if (v.equals(switchAccountTv)) {
            // Only the "是" button triggers logout; "否" has an empty listener, so the dialog simply
            // closes.
            showScrollableDialog(false, 0, "提示", "确定切换账号?", "是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                }
            }, "否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } else if (v.equals(vouchersTv)) {
            // Opening vouchers clears the new-voucher flag and records "username,vBalance" under
            // "voucher_balance", for example "u1,30" for user u1 with balance 30.
            GlobalConfig.hasNewVoucher = false;
            SettingsStore.getInstance(this).saveString(
                    "voucher_balance",
                    AccountManager.getLogin(this).getUsername() + ","
                            + AccountManager.getLogin(this).getVBalance());

            final Intent intent = new Intent(this, QueryVouchersActivity.class);
            startActivity(intent);
        }
    }

    /** 退出登录. */
    private void logout() {
        // The loading indicator stays up until one of the logout callbacks dismisses it.
        showLoading("正在退出.");
        // Logout uses the current login's user id and token, read before the cache is cleared in
        // the success callback.
        ApiRequests.logout(this, AccountManager.getLogin(this).getUserId(), AccountManager.getLogin(this).getToken(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        dismissLoading();
                        // The cached user info is cleared on the callback's thread; the global
                        // resets and UI work below are posted to the UI thread.
                        AccountManager.clearCache(AccountSettingActivity.this); // 清除缓存中的用户信息
                        // 回调主线程
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Clears the global token and account, finishes every stacked
                                // activity, marks the session as logged out with a switch pending,
                                // recycles the float window, and notifies the login listener with
                                // code 104.
                                GlobalConfig.loginToken = "";
                                GlobalConfig.loginAccount = "";
                                ActivityStack.finishAll();
                                GlobalConfig.loggedIn = false;
                                GlobalConfig.switchAccount = true;
                                FloatWindowManager.getInstance(AccountSettingActivity.this)
                                        .recycle();
                                // 回调用户退出登录
                                if (CwPlatform.getInstance().getLoginListener() != null) {
                                    CwPlatform.getInstance().getLoginListener()
                                            .callback(104,
                                                    null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissLoading();
                        String tip;
                        if (StringUtil.isEmpty(msg)) {
                            // When the server sends no message, the text comes from the string
                            // resource mapped to the error code.
                            tip = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
                        } else {
                            tip = msg;
                        }
                        showMessageDialog(tip);
                    }
                });
    }

    /**
     * Only DIALOG_PICK_AVATAR builds real content; any other id gets an empty dialog from the
     * shared builder.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Dialog innerDialog = null;
        final Resources resrc = getResources();
        Builder builder = new Builder(this);
        switch (id) {

        case DIALOG_PICK_AVATAR:
            innerDialog = new AlertDialog.Builder(this)
                    .setTitle(resrc.getString(StringIds.stringCwChooseImage))
                    .setItems(
                            new String[] { resrc.getString(StringIds.stringCwFromLocalPic),
                                    resrc.getString(StringIds.stringCwFromCamera) },
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Storage is checked on each item click; without it, both
                                    // options cancel the dialog and show a toast.
                                    Boolean isSdcardExist = ApkInstaller.existSD();
                                    switch (which) {
                                    case 0:// 本地相册：

                                        if (isSdcardExist) {
                                            Intent intent = new Intent();
                                            intent.setType("image/*");
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                            // Wraps the image content request in a chooser so the
                                            // user can pick which app supplies the picture.
                                            intent = Intent.createChooser(intent,
                                                    "Select Picture");
                                            startActivityForResult(intent, requestPickImage);
                                        } else {
                                            dialog.cancel();
                                            Toast.makeText(
                                                    AccountSettingActivity.this,
                                                    getResources().getString(
                                                            StringIds.stringCwSdNotExists),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        break;

                                    case 1:// 摄像头拍照：

                                        if (isSdcardExist) {
                                            // The name uses the yyyyMMddHHmmss pattern, so it is
                                            // 14 digits plus ".jpg" and is unique to the second.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                    "yyyyMMddHHmmss");
                                            photoFileName = dateFormat.format(new Date()) + ".jpg";
                                            Logger.info(TAG, "拍照生成的文件名=" + photoFileName);
                                            Intent inte = new Intent(
                                                    "android.media.action.IMAGE_CAPTURE");
                                            // The camera writes the full image into the avatar
                                            // directory under photoFileName; getAvatarDir returns
                                            // a directory here because the storage check above
                                            // passed.
                                            inte.putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    Uri.fromFile(new File(getAvatarDir(),
                                                            photoFileName)));
                                            startActivityForResult(inte, requestCapture);
                                        } else {
                                            dialog.cancel();
                                            Toast.makeText(
                                                    AccountSettingActivity.this,
                                                    getResources().getString(
                                                            StringIds.stringCwSdNotExists),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        break;

                                    }
                                }
                            }).create();
            dialog = innerDialog;
            break;
        default:
            dialog = builder.create();
            break;
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // A null intent is treated as a cancelled pick; the result code is not checked in this
        // branch.
        case requestPickImage:
            if (data != null) {
                Uri selectedContentUri = data.getData();
                DensityUtil.startCrop(selectedContentUri, requestCrop, this);
            } else {
                showToast("取消选择图片.");
            }
            break;
        // Because EXTRA_OUTPUT was given, the photo is read from the known file, and only a
        // RESULT_OK result with a stored file name goes on to cropping.
        case requestCapture:
            Logger.info(TAG,
                    "拍照保存地址=" + AccountSettingActivity.getAvatarDir().getPath() + "/"
                            + photoFileName);
            if (photoFileName != null && resultCode == RESULT_OK) {
                File resultFile = new File(AccountSettingActivity.getAvatarDir(), photoFileName);
                Uri selectedContentUri = Uri.fromFile(resultFile);
                DensityUtil.startCrop(selectedContentUri, requestCrop, this);
            } else {
                showToast("取消拍照.");
            }
            break;
        // The cropped bitmap comes back as a parcelable "data" extra; a missing intent or bitmap
        // is only logged, and a null extras bundle does nothing.
        case requestCrop:
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    if (photo != null) {
                        uploadAvatar(photo);
                    } else {
                        Logger.info(TAG, "裁剪图片返回数据为空");
                    }
                }
            } else {
                Logger.info(TAG, "裁剪图片返回没有数据");
            }
            break;
        }
    }

    /**
     * Chains three requests: fetching the profile yields the AvatarInfoResponse, which both the
     * upload and the download use. Every failure dismisses loading and shows an error dialog for
     * its code.
     */
    private void uploadAvatar(final Bitmap bitmap) {
        showLoading("上传头像中...");
        ApiRequests.fetchUserProfile(this, AccountManager.getLogin(this).getUserId(),
                AccountManager.getLogin(this).getToken(), new ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        if (response instanceof AvatarInfoResponse) {
                            final AvatarInfoResponse queryAvatar = (AvatarInfoResponse) response;
                            // The upload sends the cropped bitmap as JPEG-compressed bytes.
                            final byte[] data = DensityUtil.Bitmap2Bytes(bitmap,
                                    CompressFormat.JPEG);
                            ApiRequests.uploadAvatar(AccountSettingActivity.this,
                                    AccountManager.getLogin(AccountSettingActivity.this).getUserId(),
                                    AccountManager.getLogin(AccountSettingActivity.this).getToken(),
                                    queryAvatar, data,
                                    new ResponseCallback() {

                                        @Override
                                        public void onSuccess(BaseResponse2 response) {
                                            Logger.info(TAG, "上传成功");
                                            ApiRequests
                                                    .downloadAvatar(
                                                            AccountSettingActivity.this,
                                                            AccountManager
                                                                    .getLogin(AccountSettingActivity.this)
                                                                    .getUserId(),
                                                            AccountManager
                                                                    .getLogin(AccountSettingActivity.this)
                                                                    .getToken(), queryAvatar,
                                                            new ResponseCallback() {

                                                                @Override
                                                                public void onSuccess(
                                                                        BaseResponse2 response) {
                                                                    dismissLoading();
                                                                    // After the download succeeds, the bitmap is rounded
                                                                    // with a radius of 10, cached under the login's
                                                                    // avatar name, and posted to handler.
                                                                    Bitmap tempBmp = bitmap;
                                                                    tempBmp = DensityUtil
                                                                            .toRoundCorner(bitmap,
                                                                                    10);
                                                                    new BitmapCache()
                                                                            .save(
                                                                                    tempBmp,
                                                                                    AccountManager
                                                                                            .getLogin(AccountSettingActivity.this)
                                                                                            .getAvatarName());
                                                                    Message msg = handler
                                                                            .obtainMessage();
                                                                    msg.what = msgAvatarUpdated;
                                                                    msg.obj = tempBmp;
                                                                    handler.sendMessage(msg);

                                                                }

                                                                @Override
                                                                public void onFail(int errorCode,
                                                                        String msg) {
                                                                    System.err
                                                                            .println("errorCodesubmitAvatarRet="
                                                                                    + errorCode);
                                                                    dismissLoading();
                                                                    showErrorDialog(errorCode);
                                                                }
                                                            });

                                        }

                                        @Override
                                        public void onFail(int errorCode, String msg) {
                                            System.err.println("errorCodeuploadAvatar="
                                                    + errorCode);
                                            dismissLoading();
                                            showErrorDialog(errorCode);

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        System.err.println("errorCodequeryAvatarInfo=" + errorCode);
                        dismissLoading();
                        showErrorDialog(errorCode);

                    }
                });

        // These lines run as soon as the first request has been issued, without waiting for any
        // callback; the rounded bitmap is set on avatarIv only if that view has been assigned.
        Bitmap tempBmp = bitmap;
        tempBmp = DensityUtil.toRoundCorner(bitmap, 10);
        if (avatarIv != null) {
            avatarIv.setImageBitmap(tempBmp);
        }
        new BitmapCache().save(tempBmp, "qqqqqq");
    }

    private Handler handler = new Handler() {
    };

    /** 获取图片保存目录, 没有SD卡时返回null. */
    public static File getAvatarDir() {
        File photoDir = null;
        Boolean isSdcardExist = ApkInstaller.existSD();
        if (!isSdcardExist) {
            Logger.info(TAG, "没有加载SD卡");
        } else {
            photoDir = new File(GlobalConfig.avatarDirPath);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
        }
        return photoDir;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, finishes the activity and consumes
        // the event; repeats and other keys go to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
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
}
