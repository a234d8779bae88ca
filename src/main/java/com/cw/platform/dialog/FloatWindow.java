/*
 * Shows a draggable floating ball over the app through WindowManager and opens it into a side menu
 * that starts platform screens. show builds the window params, restores or picks a start position
 * and wires every listener, then setAttached(true) adds the view; the other methods assume both
 * have run. A tap toggles expanded, and refreshLayout rebuilds the window with either the logo or
 * the menu for the ball's side. A drag moves the ball and a release snaps it to an edge. Shared
 * GlobalConfig flags choose plain or marked icons and which badges show.
 */
package com.cw.platform.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.activity.EwanPlatformActivity;
import com.cw.platform.activity.QueryVouchersActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.RepeatingTimer;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.List;

public class FloatWindow {
    /**
     * Touch point inside the view at ACTION_DOWN. It is subtracted from the raw finger position
     * while dragging, so the ball keeps the same spot under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Raw screen coordinates at ACTION_DOWN. They are the origin for the 10-pixel drag threshold.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Latest raw coordinates of any touch event, written before the action switch.
     */
    private float x;
    private float y;
    private WindowManager windowManager;
    /**
     * Params currently in use. show points this at the same object as collapsedParams, so a change
     * through either name is seen by both.
     */
    private WindowManager.LayoutParams currentParams;
    private WindowManager.LayoutParams collapsedParams;
    /**
     * Position recorded while collapsed. initPosition and refreshLayout assign it from
     * collapsedParams or currentParams, and snapToEdge compares it with currentParams.
     */
    private WindowManager.LayoutParams lastParams;
    private LinearLayout rootLayout;
    /**
     * Inflated from the right-side menu layout. refreshLayout shows it when the ball is on the
     * right.
     */
    private LinearLayout collapsedMenuLayout;
    /**
     * Inflated from the left-side menu layout. refreshLayout shows it when the ball is on the
     * left.
     */
    private LinearLayout expandedMenuLayout;
    // 账号管理
    private LinearLayout leftAccountLayout;
    // 消息
    private LinearLayout leftMessageLayout;
    // 帮助
    private LinearLayout leftHelpLayout;
    //分享
    private LinearLayout leftShareLayout;
    // 礼包
    private LinearLayout leftGiftLayout;
    // 优惠券
    private LinearLayout leftVoucherLayout;
    // logo icon
    private ImageView logoImage;
    private ImageView accountIcon;
    private ImageView leftMessageIcon;
    private ImageView messageIcon;
    private ImageView helpIcon;
    private ImageView rightMessageIcon;
    private ImageView giftIcon;
    // 消息个数
    private TextView rightMessageCountText;
    // 礼包个数
    private TextView rightGiftCountText;
    // 优惠券次数
    private TextView rightVoucherCountText;
    // 账号管理
    private LinearLayout rightAccountLayout;
    // 消息
    private LinearLayout rightMessageLayout;
    // 帮助
    private LinearLayout rightHelpLayout;
    //分享
    private LinearLayout rightShareLayout;
    // 礼包
    private LinearLayout rightGiftLayout;
    // 优惠券
    private LinearLayout rightVoucherLayout;
    // 消息个数
    private TextView messageCountText;
    // 礼包个数
    private TextView giftCountText;
    // 优惠券次数
    private TextView voucherCountText;

    /**
     * Screen size in pixels, read once in show and not refreshed afterwards. The preset positions
     * and the edge snapping use it.
     */
    private int width;
    private int height;
    /**
     * Set from the context passed to show. It is used to build views and read account config,
     * while mContext starts activities and reads settings.
     */
    private Activity activity;
    /**
     * Extra key set to the menu entry that was tapped (account, msg, help or gift) when starting
     * EwanPlatformActivity.
     */
    public static final String INTENT_ACTIVE_KEY = "intent_active";

    private RepeatingTimer popupAnimator;
    private RepeatingTimer moveAnimator;
    /**
     * True while the menu is shown instead of the logo. It is toggled by a tap or a menu entry and
     * read by refreshLayout and snapToEdge.
     */
    private boolean expanded = false;
    /**
     * Armed by setShowPopup. setFloatHidden(false) consumes it at most once when the login
     * qualifies.
     */
    private boolean showPopupFlag = false;

    /**
     * True from that consumption until the handler message arrives 2 seconds later, or until
     * hidePopup.
     */
    private boolean popupDelayPending = false;

    /**
     * Edge the ball belongs to. initPosition chooses it and each touch release updates it.
     */
    private boolean rightSide;

    private Context mContext;

    /**
     * Set by snapToEdge once the edge icon is in place. A drag, an opened menu and savePosition
     * clear it.
     */
    private boolean snapped = false;
    // 标志拖动悬浮窗
    private boolean dragged = false;

    /**
     * Handler() binds to the Looper of the thread that creates it, so a FloatWindow must be
     * constructed on a thread that has one, such as the main thread.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Ends the 2-second delay started by setFloatHidden.
            popupDelayPending = false;

        }
    };

    /**
     * Only stores the context. show must run before any other method, since it creates the window
     * manager, views and params they all use.
     */
    public FloatWindow(Context mContext) {

        this.mContext = mContext;

    }

    /**
     * Builds everything but does not add the window; setAttached(true) does that. ctx is cast
     * unchecked, so anything other than an Activity throws ClassCastException. The logo choice
     * repeated across this class is: the plain image when messages are read and no gift or voucher
     * is new, or once the menu has been opened; the marked image otherwise.
     */
    public void show(Context ctx, CwFloatPlace place) {

        activity = (Activity) ctx;
        if (GlobalConfig.manualShowFloat) {// 手动遁入，用传入的activity来构造windowmanager
            Logger.info("float", "manualShowFloat!!!111111");
            windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        } else {
            Logger.info("float", "autoShowFloat!!!111111111");
            windowManager = (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        // Created fresh on each show. currentParams and lastParams end up as this same object.
        collapsedParams = new WindowManager.LayoutParams();
        if (GlobalConfig.manualShowFloat) {//手动遁入，window type设置为TYPE_APPLICATION，覆盖程序窗口，不会覆盖手机最顶层窗口
            Logger.info("float", "manualShowFloat!!!");
            collapsedParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            Logger.info("float", "autoShowFloat!!!");
            // 系统提示类型,重要
            collapsedParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 半透明格式
        collapsedParams.format = PixelFormat.TRANSLUCENT;
        // 不获取焦点
        collapsedParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 全屏
        collapsedParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 开始在左上角
        collapsedParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 宽
        collapsedParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // 高
        collapsedParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Must follow the width and height reads above, because the preset positions are computed
        // from them.
        initPosition(place);
        // This is the same object, not a copy, so dragging and snapping also move collapsedParams.
        currentParams = collapsedParams;

        rootLayout = new LinearLayout(activity);
        logoImage = new ImageView(activity);
        // Example: with messageRead true, hasNewGift false, hasNewVoucher true and menuOpened
        // false, the marked image is chosen. With menuOpened true, the plain image wins whatever
        // the other flags are.
        if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                || GlobalConfig.menuOpened) {
            logoImage.setImageResource(DrawableIds.drawableCwGameCenterNor);
        } else {
            logoImage.setImageResource(DrawableIds.drawableCwGameCenterMarkNor);
        }

        // Returns true for every event and so consumes the whole gesture. The click listener below
        // therefore only runs through the explicit performClick on release.
        rootLayout.setOnTouchListener(new OnTouchListener() {
            boolean inside;// 标志是否处于滑动状态

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                int action = event.getAction();
                // Raw coordinates are measured from the screen's top-left corner, matching the
                // LEFT|TOP gravity, so they can be written straight into the params.
                x = event.getRawX();
                y = event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取相对View的坐标，即以此View左上角为原点
                        touchOffsetX = event.getX();
                        touchOffsetY = event.getY();
                        downRawX = x;
                        downRawY = y;
                        inside = false;
                        //下按时动画状态将初始化状态改成下按状态
                        if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                                || GlobalConfig.menuOpened) {
                            // Pressed variants of the same plain/marked choice. ACTION_UP swaps
                            // back to the normal images.
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterSel);
                        } else {
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterMarkSel);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The test is strictly greater than half. On a 1080-pixel-wide screen, x
                        // 541 goes to 1080 on the right, while x 540 goes to 0 on the left.
                        if (width / 2 < currentParams.x) {
                            // 悬浮窗吸附在屏幕的左边或右边
                            currentParams.x = width;
                            setRightSide(true);
                        } else {
                            currentParams.x = 0;
                            setRightSide(false);
                        }

                        //松开时动画状态将下按状态改成初始状态
                        if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                                || GlobalConfig.menuOpened) {
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterNor);
                        } else {
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterMarkNor);
                        }

                        // Applies the snapped x before any click, so even a tap re-snaps the ball
                        // to its edge.
                        windowManager.updateViewLayout(rootLayout, currentParams);
                        // Only a release whose last move stayed under the threshold counts as a
                        // tap. performClick then runs the click listener, which toggles the menu.
                        if (!inside) {
                            // 显示菜单
                            rootLayout.performClick();
                        }
                        // Reset so that leftover state cannot turn the next gesture into a drag.
                        inside = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Travel on either axis from the down point counts, and it is not
                        // cumulative. With the down at rawX 100, a move to 108 is still a tap and
                        // 110 starts a drag. Coming back to 105 turns it into a tap again.
                        if (Math.abs(downRawX - x) >= 10 || Math.abs(downRawY - y) >= 10) {

                            inside = true;
                            // Example: touched at 20,30 inside the view with the finger now at raw
                            // 400,500, so the window moves to 380,470.
                            currentParams.x = (int) (x - touchOffsetX);
                            currentParams.y = (int) (y - touchOffsetY);
                            dragged = true;
                            // A drag ends the snapped edge state. dragged makes the next
                            // snapToEdge call skip its work.
                            snapped = false;
                            // Dragging an open menu first collapses it back to the logo. The
                            // window is removed and added again so the smaller content takes
                            // effect.
                            if (expanded) {
                                expanded = !expanded;
                                rootLayout.removeAllViews();
                                windowManager.removeViewImmediate(rootLayout);
                                logoImage
                                        .setImageResource(DrawableIds.drawableCwGameCenterNor);
                                rootLayout.addView(logoImage, 0);
                                if (isRightSide()) {
                                    // Holds a right-side window at the screen width for this event
                                    // only; the next move overwrites x with the finger position.
                                    currentParams.x = width;
                                }
                                windowManager.addView(rootLayout, currentParams);
                            }
                        } else {
                            inside = false;
                        }
                        // Runs on every move, including moves below the threshold, where the
                        // params are unchanged.
                        windowManager.updateViewLayout(rootLayout, currentParams);
                        break;
                }

                return true;
            }
        });

        // Reached only through performClick from ACTION_UP. It flips the state and rebuilds the
        // window.
        rootLayout.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                expanded = !expanded;
                refreshLayout();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(logoImage, params);

        // Needs activity, which was set at the top of show, to inflate the menus.
        initMenuViews();

    }

    /**
     * 初始化左右两侧的展开菜单
     */
    private void initMenuViews() {

        // Both menus are inflated without a parent, so refreshLayout can later move whichever
        // matches the side into rootLayout.
        expandedMenuLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(LayoutIds.layoutEwanSuspensionWindowLeftView, null,
                        false);
        collapsedMenuLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(LayoutIds.layoutEwanSuspensionWindowRightView, null,
                        false);

        leftMessageIcon = (ImageView) expandedMenuLayout
                .findViewById(ViewIds.idEwanSusMessageLeftIv);
        rightMessageIcon = (ImageView) collapsedMenuLayout
                .findViewById(ViewIds.idEwanSusMessageRightIv);

        leftAccountLayout = (LinearLayout) expandedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionAccountLeft);
        leftMessageLayout = (LinearLayout) expandedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionMessageLeft);
        leftHelpLayout = (LinearLayout) expandedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionHelpLeft);
        leftShareLayout = (LinearLayout) expandedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionShareLeft);
        leftGiftLayout = (LinearLayout) expandedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionGiftLeft);
        leftVoucherLayout = (LinearLayout) expandedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionVoucherLeft);

        rightAccountLayout = (LinearLayout) collapsedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionAccountRight);
        rightMessageLayout = (LinearLayout) collapsedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionMessageRight);
        rightHelpLayout = (LinearLayout) collapsedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionHelpRight);
        rightShareLayout = (LinearLayout) collapsedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionShareRight);

        rightGiftLayout = (LinearLayout) collapsedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionGiftRight);
        rightVoucherLayout = (LinearLayout) collapsedMenuLayout
                .findViewById(ViewIds.idEwanLayoutSuspensionVoucherRight);

        // Badges of the left menu. refreshLayout sets their visibility each time that menu opens.
        messageCountText = (TextView) expandedMenuLayout
                .findViewById(ViewIds.idEwanHintSusMessageLeft);
        giftCountText = (TextView) expandedMenuLayout
                .findViewById(ViewIds.idEwanHintSusGiftLeft);
        voucherCountText = (TextView) expandedMenuLayout
                .findViewById(ViewIds.idEwanHintSusVoucherLeft);

        rightMessageCountText = (TextView) collapsedMenuLayout
                .findViewById(ViewIds.idEwanHintSusMessageRight);
        rightGiftCountText = (TextView) collapsedMenuLayout
                .findViewById(ViewIds.idEwanHintSusGiftRight);
        rightVoucherCountText = (TextView) collapsedMenuLayout
                .findViewById(ViewIds.idEwanHintSusVoucherRight);

        // 是否显示分享布局判断
        if (!StringUtil.isEmpty(AccountManager.getConfig(activity).getShareImage())) {
            // Share entries show only when the config holds a non-empty share image.
            leftShareLayout.setVisibility(View.VISIBLE);
            rightShareLayout.setVisibility(View.VISIBLE);
        } else {
            leftShareLayout.setVisibility(View.GONE);
            rightShareLayout.setVisibility(View.GONE);
        }
        // 是否显示优惠券布局判断
        if (AccountManager.getConfig(activity).isVouchersFlag()) {
            // Voucher entries follow the config's vouchers flag. refreshLayout checks the same
            // flag before touching the voucher badge.
            leftVoucherLayout.setVisibility(View.VISIBLE);
            rightVoucherLayout.setVisibility(View.VISIBLE);
        } else {
            leftVoucherLayout.setVisibility(View.GONE);
            rightVoucherLayout.setVisibility(View.GONE);
        }

        // The left and right menus carry the same six handlers, differing only in which layout
        // they are attached to.
        leftAccountLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "account");
                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                // NEW_TASK is required when starting an activity from a context that may not be an
                // Activity. CLEAR_TOP brings an existing EwanPlatformActivity in the task forward
                // instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // expanded is true while the menu is shown, so this toggle closes it and
                // refreshLayout restores the logo.
                expanded = !expanded;
                refreshLayout();
            }
        });

        leftMessageLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "msg");
                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                expanded = !expanded;
                // Set before refreshLayout so the redrawn logo already reflects the read messages.
                GlobalConfig.messageRead = true;
                refreshLayout();
            }
        });

        leftHelpLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "help");
                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

                expanded = !expanded;
                refreshLayout();
            }
        });
        leftGiftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "gift");
                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                expanded = !expanded;
                // Clears the new-gift flag and stores the current gift id under
                // app_packet_list_id, recording this gift list as seen.
                GlobalConfig.hasNewGift = false;
                SettingsStore.getInstance(mContext).saveString(
                        "app_packet_list_id",
                        AccountManager.getConfig(mContext).getGiftId());
                refreshLayout();
            }
        });
        leftVoucherLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the first visit after a new voucher writes the record, the username and
                // balance joined by a comma, for example name,5 for a balance of 5.
                if (GlobalConfig.hasNewVoucher) {
                    GlobalConfig.hasNewVoucher = false;
                    // 更新已阅标识，与用户名拼接后保存
                    SettingsStore.getInstance(mContext).saveString("voucher_balance", AccountManager.getLogin(mContext).getUsername() + "," + AccountManager.getLogin(mContext).getVBalance());
                }
                Intent intent = new Intent(mContext,
                        QueryVouchersActivity.class);
                // Unlike the other entries, this one leaves expanded and the open menu unchanged.
                mContext.startActivity(intent);
            }
        });
        leftShareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 显示分享面板
                CwPlatform.getInstance().enterCwShareBoardView(mContext, 1, "",
                        new CwCallbackListener() {
                            @Override
                            public void callback(int state) {
                            }
                        });

                // Closes the menu after opening the share board.
                expanded = !expanded;
                refreshLayout();
            }
        });

        // Same as the left account entry, for the right-side menu.
        rightAccountLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "account");

                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                expanded = !expanded;
                refreshLayout();
            }
        });

        // Same as the left message entry, including marking messages as read.
        rightMessageLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "msg");

                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                mContext.startActivity(intent);
                expanded = !expanded;
                GlobalConfig.messageRead = true;
                refreshLayout();
            }
        });
        // Same as the left help entry.
        rightHelpLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "help");
                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

                expanded = !expanded;
                refreshLayout();
            }
        });

        // Same as the left voucher entry; it also leaves the menu open.
        rightVoucherLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalConfig.hasNewVoucher) {
                    GlobalConfig.hasNewVoucher = false;
                    // 更新已阅标识，与用户名拼接后保存
                    SettingsStore.getInstance(mContext).saveString("voucher_balance", AccountManager.getLogin(mContext).getUsername() + "," + AccountManager.getLogin(mContext).getVBalance());
                }
                Intent intent = new Intent(mContext,
                        QueryVouchersActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Same as the left gift entry, including the saved gift id.
        rightGiftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTIVE_KEY, "gift");

                Intent intent = new Intent(mContext, EwanPlatformActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                mContext.startActivity(intent);
                expanded = !expanded;
                GlobalConfig.hasNewGift = false;
                SettingsStore.getInstance(mContext).saveString(
                        "app_packet_list_id",
                        AccountManager.getConfig(mContext).getGiftId());
                refreshLayout();
            }
        });
        // Same as the left share entry.
        rightShareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // 显示分享面板
                CwPlatform.getInstance().enterCwShareBoardView(mContext, 1, "",
                        new CwCallbackListener() {
                            @Override
                            public void callback(int state) {
                            }
                        });

                expanded = !expanded;
                refreshLayout();
            }
        });
    }

    /**
     * 添加或移除悬浮窗
     *
     * @param attached
     */
    public void setAttached(boolean attached) {
        // Adds with collapsedParams, which is the same object as currentParams, so the ball
        // reappears where it last was. WindowManager throws on adding a view that is already added
        // or removing one that is not, so calls must alternate, and show must have run first.
        if (attached) {
            windowManager.addView(rootLayout, collapsedParams);
        } else {
            windowManager.removeView(rootLayout);
        }
    }

    /**
     * 页面切换显隐藏悬浮球
     *
     * @param hidden
     */
    public void setFloatHidden(boolean hidden) {
        // Hiding collapses any open menu first, so the ball comes back as a logo.
        if (hidden) {
            expanded = false;
            refreshLayout();
            // refreshLayout has just added the window again, so GONE is applied to the re-added
            // view.
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            // The delay starts only when a session id exists, setShowPopup(true) was called, the
            // phone is not bound and the login type is ResponseLogin.LoginType.chuangwan. The flag
            // is cleared, so this happens at most once per setShowPopup call.
            if (!StringUtil.isEmpty(AccountManager.getLogin(activity).getSessionId())
                    && showPopupFlag && !AccountManager.getLogin(activity).isBandPhoneFlag() && (ResponseLogin.LoginType.chuangwan).equals(AccountManager.getLogin(activity).getLoginType())) {
                showPopupFlag = false;
                popupDelayPending = true;
                // After 2000 ms the handler clears popupDelayPending.
                handler.sendMessageDelayed(new Message(), 2000);
            }
        }

        // rootLayout must be attached to windowManager here, or this call throws.
        windowManager.updateViewLayout(rootLayout, currentParams);
    }

    /**
     * Rebuilds the window with the logo alone and makes it visible, leaving expanded as it is. It
     * does nothing before show, and otherwise needs rootLayout to be attached.
     */
    public void refreshWindow() {
        // 界面还原
        if (null != rootLayout && null != windowManager) {
            // Children are dropped first so that whatever was shown, logo or menu, is replaced by
            // the logo.
            rootLayout.removeAllViews();
            windowManager.removeViewImmediate(rootLayout);
            if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                    || GlobalConfig.menuOpened) {
                logoImage.setImageResource(DrawableIds.drawableCwGameCenterNor);
            } else {
                logoImage
                        .setImageResource(DrawableIds.drawableCwGameCenterMarkNor);
            }
            rootLayout.addView(logoImage, 0);
            windowManager.addView(rootLayout, currentParams);
            // Undoes a GONE left by setFloatHidden(true).
            rootLayout.setVisibility(View.VISIBLE);
            windowManager.updateViewLayout(rootLayout, currentParams);
        }
    }

    /**
     * A message already queued by setFloatHidden still runs afterwards, but it only clears
     * popupDelayPending again.
     */
    public void hidePopup() {
        if (popupAnimator != null) {
            popupAnimator.stop();
            popupAnimator = null;
        }
        // Clears both flags, so a later setFloatHidden(false) starts no delay until
        // setShowPopup(true) is called again.
        showPopupFlag = false;
        popupDelayPending = false;
    }

    /**
     * Arms the one-shot condition that setFloatHidden(false) checks.
     */
    public void setShowPopup(boolean isShow) {
        showPopupFlag = isShow;
    }

    /**
     * Looks only at the most recent task. It returns true when that task's top activity belongs to
     * a package other than context's, and false when it is the same package or no task is
     * returned.
     */
    protected boolean isTopActivity(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            ComponentName top = tasksInfo.get(0).topActivity;
            if (!packageName.equals(top.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Each branch removes the window immediately and adds it again with new content, so
        // rootLayout must be attached on entry and is attached on exit. The right side shows
        // collapsedMenuLayout or the logo; the left side shows expandedMenuLayout or the logo.
        if (isRightSide()) {
            if (expanded) {

                // removeViewImmediate detaches at once, so rootLayout can take new children and be
                // added again within this call.
                rootLayout.removeAllViews();
                windowManager.removeViewImmediate(rootLayout);
                rootLayout.addView(collapsedMenuLayout);
                int[] a = new int[2];
                collapsedMenuLayout.getLocationOnScreen(a);
                System.out.println("((int)params.x)=" + ((int) currentParams.x));
                System.out.println("((int)a.[0])=" + a[0]);
                System.out.println("((int)a.[1])=" + a[1]);

                // Forces the right menu's x to the screen width so it stays on the right edge.
                currentParams.x = width;

                // The message badge shows while messages are unread, and the gift and voucher
                // badges while they are new. The voucher badge is left untouched when vouchers are
                // off, matching its hidden entry.
                if (GlobalConfig.messageRead) {
                    this.rightMessageCountText.setVisibility(View.INVISIBLE);
                } else {
                    this.rightMessageCountText.setVisibility(View.VISIBLE);
                }
                if (GlobalConfig.hasNewGift) {
                    this.rightGiftCountText.setVisibility(View.VISIBLE);
                } else {
                    this.rightGiftCountText.setVisibility(View.INVISIBLE);
                }
                //判断终端支持优惠券功能则处理
                if (AccountManager.getConfig(activity).isVouchersFlag()) {
                    if (GlobalConfig.hasNewVoucher) {
                        this.rightVoucherCountText.setVisibility(View.VISIBLE);
                    } else {
                        this.rightVoucherCountText.setVisibility(View.INVISIBLE);
                    }
                }
                // While this stays true, every logo choice in this class picks the plain image.
                GlobalConfig.menuOpened = true;
                windowManager.addView(rootLayout, currentParams);
            } else {
                rootLayout.removeAllViews();
                windowManager.removeViewImmediate(rootLayout);
                if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                        || GlobalConfig.menuOpened) {
                    logoImage
                            .setImageResource(DrawableIds.drawableCwGameCenterNor);
                } else {
                    logoImage
                            .setImageResource(DrawableIds.drawableCwGameCenterMarkNor);
                }
                rootLayout.addView(logoImage, 0);
                windowManager.addView(rootLayout, currentParams);
            }

        } else {
            if (expanded) {
                // Same badge rules as the right side, applied to the left menu's badges before it
                // is moved into rootLayout.
                if (GlobalConfig.messageRead) {
                    this.messageCountText.setVisibility(View.INVISIBLE);
                } else {
                    this.messageCountText.setVisibility(View.VISIBLE);
                }
                if (GlobalConfig.hasNewGift) {
                    this.giftCountText.setVisibility(View.VISIBLE);
                } else {
                    this.giftCountText.setVisibility(View.INVISIBLE);
                }
                //判断终端支持优惠券功能则处理
                if (AccountManager.getConfig(activity).isVouchersFlag()) {
                    if (GlobalConfig.hasNewVoucher) {
                        this.voucherCountText.setVisibility(View.VISIBLE);
                    } else {
                        this.voucherCountText.setVisibility(View.INVISIBLE);
                    }
                }
                GlobalConfig.menuOpened = true;
                rootLayout.removeAllViews();
                windowManager.removeViewImmediate(rootLayout);
                rootLayout.addView(expandedMenuLayout);
                windowManager.addView(rootLayout, currentParams);
            } else {
                rootLayout.removeAllViews();
                windowManager.removeViewImmediate(rootLayout);
                if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                        || GlobalConfig.menuOpened) {
                    logoImage
                            .setImageResource(DrawableIds.drawableCwGameCenterNor);
                } else {
                    logoImage
                            .setImageResource(DrawableIds.drawableCwGameCenterMarkNor);
                }
                rootLayout.addView(logoImage, 0);
                windowManager.addView(rootLayout, currentParams);
            }
        }

        // 更新上次的位置
        if (!expanded) {
            lastParams = currentParams;
        } else {
            snapped = false;
        }
    }

    /**
     * 吸附在屏幕边缘
     */
    public void snapToEdge() {

        // 点击或移动悬浮窗并且悬浮窗像素变动的状态改变
        if (!expanded && !dragged) {
            // Acts only while collapsed and not dragged since the last call; otherwise it just
            // clears dragged, so the first call after a drag changes nothing. If the ball is not
            // yet snapped and currentParams matches lastParams, it gets the side-specific edge
            // image and snapped is set. If they differ, the full ball image is restored and
            // snapped stays false.
            if (!snapped) {
                if ((lastParams.x == currentParams.x)
                        && lastParams.y == currentParams.y) {
                    // Edge images differ by side. The plain or marked choice follows the same
                    // flags as the ball.
                    if (isRightSide()) {
                        if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                                || GlobalConfig.menuOpened) {
                            logoImage
                                    .setImageResource(DrawableIds.drawableEwanSuspensionRightBtn);
                        } else {
                            logoImage
                                    .setImageResource(DrawableIds.drawableEwanSuspensionRightMarkBtn);
                        }
                    } else {
                        if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                                || GlobalConfig.menuOpened) {
                            logoImage
                                    .setImageResource(DrawableIds.drawableEwanSuspensionLeftBtn);
                        } else {
                            logoImage
                                    .setImageResource(DrawableIds.drawableEwanSuspensionLeftMarkBtn);
                        }
                    }
                    // The window is removed and added again so it is rebuilt around the new image.
                    rootLayout.removeAllViews();
                    windowManager.removeViewImmediate(rootLayout);
                    rootLayout.addView(logoImage, 0);
                    windowManager.addView(rootLayout, currentParams);
                    snapped = true;
                } else {
                    // In this branch both sides use the same full ball images.
                    if (isRightSide()) {
                        if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                                || GlobalConfig.menuOpened) {
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterNor);
                        } else {
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterMarkNor);
                        }
                    } else {
                        if ((GlobalConfig.messageRead && !GlobalConfig.hasNewGift && !GlobalConfig.hasNewVoucher)
                                || GlobalConfig.menuOpened) {
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterNor);
                        } else {
                            logoImage
                                    .setImageResource(DrawableIds.drawableCwGameCenterMarkNor);
                        }
                    }
                    rootLayout.removeAllViews();
                    windowManager.removeViewImmediate(rootLayout);
                    rootLayout.addView(logoImage, 0);
                    windowManager.addView(rootLayout, currentParams);
                    snapped = false;
                }

            }

        } else {
            dragged = false;
        }
    }

    /**
     * Stops and drops the move timer if one is set; calling it again does nothing.
     */
    public void stopMoveAnimator() {
        if (moveAnimator != null) {
            moveAnimator.stop();
            moveAnimator = null;
        }
    }

    /**
     * Sends the event name with the current user id through ApiRequests.setAccountType. The
     * callback does nothing on success or failure.
     */
    private void reportEvent(String reportEvent) {
        ApiRequests.setAccountType(activity,
                AccountManager.getLogin(activity).getUserId(), reportEvent,
                new ResponseCallback() {

                    @Override
                    public void onFail(int statusCode, String res) {

                    }

                    @Override
                    public void onSuccess(BaseResponse2 baseResponse2) {

                    }
                });
    }

    /**
     * A position saved by savePosition overrides place. Both strings must be present and numeric,
     * since Integer.parseInt throws NumberFormatException otherwise. The side follows x: 0 means
     * left and any other value right, so a saved 1080 and 400 gives a right-side ball at y 400.
     */
    private void initPosition(CwFloatPlace place) {
        String backUpX = SettingsStore.getInstance(mContext).getString(
                "float_place_x", "");
        String backUpY = SettingsStore.getInstance(mContext).getString(
                "float_place_y", "");
        if (!StringUtil.isEmpty(backUpX) && !StringUtil.isEmpty(backUpY)) {
            collapsedParams.x = Integer.parseInt(backUpX);
            collapsedParams.y = Integer.parseInt(backUpY);
            if (collapsedParams.x == 0) {
                setRightSide(false);
            } else {
                setRightSide(true);
            }
        } else {
            // Presets use the screen size from show: on a 1080x1920 screen right_mid gives x 1080
            // and y 960. Any other value, including null, falls through to the right-bottom
            // corner.
            if (place == CwFloatPlace.left_top) {
                collapsedParams.x = 0;
                collapsedParams.y = 0;
                setRightSide(false);
            } else if (place == CwFloatPlace.left_mid) {
                collapsedParams.x = 0;
                collapsedParams.y = height / 2;
                setRightSide(false);
            } else if (place == CwFloatPlace.left_bottom) {
                collapsedParams.x = 0;
                collapsedParams.y = height;
                setRightSide(false);
            } else if (place == CwFloatPlace.right_top) {
                collapsedParams.x = width;
                collapsedParams.y = 0;
                setRightSide(true);
            } else if (place == CwFloatPlace.right_mid) {
                collapsedParams.x = width;
                collapsedParams.y = height / 2;
                setRightSide(true);
            } else {
                collapsedParams.x = width;
                collapsedParams.y = height;
                setRightSide(true);
            }

        }
        //记录悬浮窗上一次所在位置
        lastParams = collapsedParams;
    }

    /**
     * Only records the side. Nothing is redrawn until refreshLayout or snapToEdge runs.
     */
    public void setRightSide(boolean rightSide) {
        this.rightSide = rightSide;
    }

    public boolean isRightSide() {
        return rightSide;
    }

    /**
     * Stores x and y as decimal strings under the keys initPosition reads, so the next show starts
     * here. Clearing snapped lets the next snapToEdge compare the positions again.
     */
    public void savePosition() {
        SettingsStore.getInstance(mContext).saveString("float_place_x",
                currentParams.x + "");
        SettingsStore.getInstance(mContext).saveString("float_place_y",
                currentParams.y + "");
        snapped = false;
    }
}
