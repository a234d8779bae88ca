/*
 * Builds the same account-management panel as AccountPanelCompactView: a title bar over a
 * ScrollView whose content column holds an account row, an inflated block of action buttons and a
 * version label. The sizing differs. The row height and top margin are chosen by matching exact
 * screen widths and a few width-height pairs, the row text is a fixed 16 dip, and the name is kept
 * to one line ending in an ellipsis. As in the compact panel, the view sets placeholder text only,
 * and callers reach the widgets through the getters to fill in data and attach listeners.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

/**
 * 管理界面
 */
public class AccountPanelView extends LinearLayout {

    // ------------------------------------------------------------------------
    private static final int ID_AVATAR = 0x200;
    /**
     * Ids given to the account row's children with setId. The RIGHT_OF rules in init find siblings
     * by these values, so every id used inside that RelativeLayout must be distinct.
     */
    private static final int ID_NAME = 0x201;
    private static final int ID_SLOT_514 = 0x202;
    private static final int ID_SLOT_515 = 0x203;
    private static final int ID_SLOT_516 = 0x204;
    private static final int ID_SLOT_517 = 0x205;
    private static final int ID_NAME_TIP = 0x206;
    private static final int ID_BALANCE = 0x207;

    // ------------------------------------------------------------------------
    private TitleBar2 barView;
    /**
     * Widgets built by init and handed to callers through the getters below.
     */
    private ImageView avatarIv;
    private ImageView upAvatarIv;
    private ImageView loginTypeIv;
    private TextView nameTv;
    private TextView balanceTv;
    private TextView vouchersTv;
    private TextView bindState;
    private TextView switchAccountTv;
    private LinearLayout changePwdLayout;
    private LinearLayout bindPhoneLayout;
    private LinearLayout queryLayout;
    private LinearLayout rechargeLayout;
    private Button exitBtn;

    /**
     * Used when the view is inflated from XML. It builds the same widget tree as the code-only
     * constructor because both call init.
     */
    public AccountPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountPanelView(Context context) {
        super(context);
        init(context);
    }

    // ------------------------------------------------------------------------
    private void init(Context context) {
        final int screenWidth = DeviceUtil.getWidth(context);
        // These defaults stay for any width that matches no branch, e.g. 720, which keeps a 60 dip
        // row and an 8 dip margin.
        int imgCellHeight = 60, marginTopDip = 8;
        // Branch order matters: exact width-height pairs are checked before the general case of
        // 1280 or more, so 1280x720 gets 60 and 8 while 1280x800 gets 70 and 20. A width of 960
        // with any height other than 640 gets 60 and 15; 800 or 854 gets 50 and 10; 480 gets 45
        // and 10.
        if(screenWidth == 800 || screenWidth==854){
            imgCellHeight = 50;marginTopDip = 10;
        } else if (screenWidth == 960
                && 640 == DeviceUtil.getHeight(context)) {
            imgCellHeight = 45;marginTopDip = 15;
        } else if (screenWidth == 960) {
            imgCellHeight = 60; marginTopDip = 15;
        } else if (screenWidth == 1280
                && 720 == DeviceUtil.getHeight(context)) {
            imgCellHeight = 60; marginTopDip = 8;
        } else if (screenWidth == 1920
                && 1080 == DeviceUtil.getHeight(context)) {
            imgCellHeight = 60; marginTopDip = 15;
        } else if (screenWidth >= 1280) {
            imgCellHeight = 70; marginTopDip = 20;
        } else if(screenWidth==480){
            imgCellHeight = 45;marginTopDip = 10;
        }
    	// --------------------------------------------------------------------
        setBackgroundResource(DrawableIds.drawableCwPlatformCenterBg);
        // Vertical orientation stacks the title bar above the scroll area, in the order they are
        // added.
        setOrientation(VERTICAL);

        // ====================================================================
        // 标题栏
        barView = new TitleBar2(context);
        RelativeLayout.LayoutParams barLp =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        DensityUtil.dip2px(context, 50));
        barView.setLayoutParams(barLp);
        // INVISIBLE hides the left button but keeps its space in the bar. The right button is made
        // visible so callers can wire it through getBarView.
        barView.getLeftBtn().setVisibility(View.INVISIBLE);
        barView.getTitleTv().setText(StringIds.stringCwAccountManagement);
        barView.getRightBtn().setVisibility(View.VISIBLE);
        addView(barView);

        // --------------------------------------------------------------------
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        slp.addRule(RelativeLayout.CENTER_IN_PARENT);
        slp.leftMargin = DensityUtil.dip2px(context, 20);
        // Only half the chosen margin is used, with integer division: 15 becomes 7 dip and 8
        // becomes 4.
        slp.topMargin = DensityUtil.dip2px(context, marginTopDip / 2);
        scrollView.setLayoutParams(slp);
        addView(scrollView);

        LinearLayout contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // A ScrollView takes one direct child, so every row is added to contentLayout rather than
        // to the scroll view.
        scrollView.addView(contentLayout);            
        // ====================================================================
        // 头像+用户名+切换账号
        RelativeLayout accountLayout = new RelativeLayout(context);
        // The row is imgCellHeight dip tall, with 30 dip side margins, wider than the compact
        // panel's 10.
        LinearLayout.LayoutParams accountLayoutLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, imgCellHeight));
        accountLayoutLp.topMargin = DensityUtil.dip2px(context, 5);
        accountLayoutLp.leftMargin = DensityUtil.dip2px(context, 30);
        accountLayoutLp.rightMargin= DensityUtil.dip2px(context, 30);
        accountLayout.setLayoutParams(accountLayoutLp);
        accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(accountLayout);

        avatarIv = new ImageView(context);
        // The avatar is a square 5 dip smaller than the row height, e.g. 65 dip when a width of
        // 1280 or more gives a 70 dip row. FIT_XY stretches any image to fill that square.
        RelativeLayout.LayoutParams avatarIvLp
                = new RelativeLayout.LayoutParams(
                        DensityUtil.dip2px(context, imgCellHeight-5),
                        DensityUtil.dip2px(context, imgCellHeight-5));
        avatarIvLp.topMargin = DensityUtil.dip2px(context, 5);
        avatarIvLp.bottomMargin = DensityUtil.dip2px(context, 5);
        avatarIvLp.leftMargin = DensityUtil.dip2px(context, 2);
        avatarIv.setLayoutParams(avatarIvLp);
        avatarIv.setScaleType(ScaleType.FIT_XY);
        avatarIv.setImageResource(DrawableIds.drawableCwPersonAvatarDefalut);
        // This id lets the name label and the balance text anchor to the avatar's right edge.
        avatarIv.setId(ID_AVATAR);
        accountLayout.addView(avatarIv);

        TextView nameTipTv = new TextView(context);

        RelativeLayout.LayoutParams nameTipTvLP
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label sits right of the avatar, on the top line of the row.
        nameTipTvLP.addRule(RelativeLayout.RIGHT_OF, ID_AVATAR);
        nameTipTvLP.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        nameTipTvLP.leftMargin = DensityUtil.dip2px(context, 5);

        
        nameTipTv.setLayoutParams(nameTipTvLP);
        nameTipTv.setText("账号：");
        nameTipTv.setTextColor(Color.WHITE);
        nameTipTv.setId(ID_NAME_TIP);
        // The text size is a fixed 16 dip whatever the screen width, the same for every text in
        // this row.
        nameTipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        accountLayout.addView(nameTipTv);
        
        nameTv = new TextView(context);
        RelativeLayout.LayoutParams nameTvLP
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameTvLP.addRule(RelativeLayout.RIGHT_OF, ID_NAME_TIP);
        nameTvLP.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        nameTvLP.leftMargin = DensityUtil.dip2px(context, 5);
        nameTv.setLayoutParams(nameTvLP);
        // Placeholder text that callers replace through getNameTv.
        nameTv.setText("WMWMWMWMWMWMWMWMWMWM");
        // A long name is cut with an ellipsis at the end, so the row keeps one text line above the
        // balance.
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        // The width limit is a fifth of the screen width, passed to dip2px as dip, e.g. 1280 / 5 =
        // 256 dip.
        nameTv.setMaxWidth(DensityUtil.dip2px(context, screenWidth / 5));
        nameTv.setTextColor(Color.WHITE);
        nameTv.setId(ID_NAME);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTv.setSingleLine(true);
        accountLayout.addView(nameTv);

				switchAccountTv = new TextView(context);
				
				
				RelativeLayout.LayoutParams llSwitchAccLP
						= new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Anchored to the name, so the switch-account text moves right as the displayed
				// name grows, up to the name's maximum width.
				llSwitchAccLP.addRule(RelativeLayout.RIGHT_OF, ID_NAME);
				llSwitchAccLP.leftMargin = DensityUtil.dip2px(context, 10);
				switchAccountTv.setLayoutParams(llSwitchAccLP);
				switchAccountTv.setText("切换账号");	
				switchAccountTv.setSingleLine(true);	
				switchAccountTv.setTextColor(Color.WHITE);
				switchAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        accountLayout.addView(switchAccountTv);

        balanceTv = new TextView(context);
        RelativeLayout.LayoutParams balanceTvLP
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The balance starts under the label at the avatar's right edge and is pinned to the row's
        // bottom, forming the second line.
        balanceTvLP.addRule(RelativeLayout.RIGHT_OF, ID_AVATAR);
        balanceTvLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        balanceTvLP.leftMargin = DensityUtil.dip2px(context, 5);
        balanceTvLP.rightMargin = DensityUtil.dip2px(context, 5);
        balanceTv.setLayoutParams(balanceTvLP);
        // Placeholder that callers overwrite through getBalanceTv.
        balanceTv.setText("账户余额：100E币");
        balanceTv.setTextColor(Color.WHITE);
        balanceTv.setId(ID_BALANCE);
        balanceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        accountLayout.addView(balanceTv);  
        
        vouchersTv = new TextView(context);
        RelativeLayout.LayoutParams llvouchersTvLP
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The vouchers text follows the balance, 10 dip after it on the same bottom line,
				// so its position depends on how wide the balance text is.
				llvouchersTvLP.addRule(RelativeLayout.RIGHT_OF, ID_BALANCE);
				llvouchersTvLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				llvouchersTvLP.leftMargin = DensityUtil.dip2px(context, 10);
				vouchersTv.setLayoutParams(llvouchersTvLP);
				vouchersTv.setText("代金券");	
				vouchersTv.setSingleLine(true);	
				vouchersTv.setTextColor(Color.WHITE);
				vouchersTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        accountLayout.addView(vouchersTv);
        
        // ====================================================================
        LinearLayout btnLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.layoutLayoutPlatformBtn, null, false);

        // The resource was inflated with a null root, so its root layout attributes are not
        // applied. These margins set in code replace them, including a 10 dip bottom gap before
        // the version row.
        LinearLayout.LayoutParams btnLayoutLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        btnLayoutLp.topMargin = DensityUtil.dip2px(context, 25);
        btnLayoutLp.leftMargin = DensityUtil.dip2px(context, 20);
        btnLayoutLp.rightMargin= DensityUtil.dip2px(context, 20);
        btnLayoutLp.bottomMargin= DensityUtil.dip2px(context, 10);
        btnLayout.setLayoutParams(btnLayoutLp);

        // These lookups expect the inflated resource to contain the four ids as LinearLayouts. The
        // casts fail on any other view type, and a missing id leaves the field null.
        changePwdLayout = (LinearLayout) btnLayout.findViewById(ViewIds.idCwPlatformChangepwdBtnLayout); 
        bindPhoneLayout = (LinearLayout) btnLayout.findViewById(ViewIds.idCwPlatformBindBtnLayout);
        rechargeLayout = (LinearLayout) btnLayout.findViewById(ViewIds.idCwPlatformRechargeBtnLayout);
        queryLayout = (LinearLayout) btnLayout.findViewById(ViewIds.idCwPlatformQueryBtnLayout);

        contentLayout.addView(btnLayout);




        // The version row is added last and asks for the remaining height with bottom gravity,
        // which places the label under the buttons.
        RelativeLayout versionLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams versionLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        versionLayoutParams.gravity=Gravity.BOTTOM;
        versionLayoutParams.rightMargin=DensityUtil.dip2px(context, 10);
        versionLayout.setLayoutParams(versionLayoutParams);

        TextView versionTv = new TextView(context);
        RelativeLayout.LayoutParams versionTvLP
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        versionTvLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Only a right margin is set here, so the label's gap above comes from the button block's
        // bottom margin.
        versionTvLP.rightMargin = DensityUtil.dip2px(context, 10);
        versionTv.setGravity(Gravity.RIGHT);
        versionTv.setLayoutParams(versionTvLP);
        versionTv.setTextColor(Color.rgb(0, 115, 189));
        // Hard-coded label text; it is not read from the app's package information.
        versionTv.setText("V3.2.2");
        versionLayout.addView(versionTv);




        contentLayout.addView(versionLayout);

    }

	

    /**
     * Returns one of the buttons from the inflated resource. The view attaches no listeners, so
     * callers handle the taps.
     */
    public LinearLayout getChangePwdLayout() {
		return changePwdLayout;
	}

	public LinearLayout getBindPhoneLayout() {
		return bindPhoneLayout;
	}

	public LinearLayout getQueryLayout() {
		return queryLayout;
	}

	public LinearLayout getRechargeLayout() {
		return rechargeLayout;
	}

	public ImageView getUpAvatarIv() {
        return upAvatarIv;
    }

    public TextView getBindState() {
        return bindState;
    }
    
    public Button getExitBtn() {
		return exitBtn;
	}

	/**
	 * Shows the default avatar drawable until a caller sets another image.
	 */
	public ImageView getAvatarIv() {
        return avatarIv;
    }

    /**
     * Shows one line, cut with an ellipsis past the width limit set in init.
     */
    public TextView getNameTv() {
        return nameTv;
    }

    public ImageView getLoginTypeIv() {
        return loginTypeIv;
    }

    /**
     * Gives access to the title text and to the right button made visible in init.
     */
    public TitleBar2 getBarView() {
        return barView;
    }

	/**
	 * A plain TextView with no click handling of its own; callers add a listener to make it act.
	 */
	public TextView getSwitchAccountTv() {
		return switchAccountTv;
	}

	public TextView getBalanceTv() {
		return balanceTv;
	}

	/**
	 * Holds the placeholder "代金券" until a caller sets the voucher text.
	 */
	public TextView getVouchersTv() {
		return vouchersTv;
	}
}
