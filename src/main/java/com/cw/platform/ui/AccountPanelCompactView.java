/*
 * Builds an account-management panel in code as one vertical column. At the top is a title bar.
 * Below it is a ScrollView whose single content column holds an account row, a block of action
 * buttons inflated from a layout resource, and a right-aligned version label. The screen width,
 * read once in init, picks the account row height, the scroll area's top margin, the row's text
 * size and the name's maximum width, so narrow and wide screens get different proportions. The
 * view sets placeholder text only and attaches no listeners; callers get the widgets through the
 * getters to fill in account data and react to taps.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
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
public class AccountPanelCompactView extends LinearLayout {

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
    public AccountPanelCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountPanelCompactView(Context context) {
        super(context);
        init(context);
    }

    // ------------------------------------------------------------------------
    private void init(Context context) {
        // Only the width feeds the size branches below.
        final int screenWidth = DeviceUtil.getWidth(context);
        final int screenHeight = DeviceUtil.getHeight(context);
        // Defaults for the row height, top margin and row text size, all in dip, plus the name's
        // maximum width. nametipwidth starts as a sixth of the screen width and is later passed to
        // dip2px as a dip value, so a 720-wide screen gives 120.
        int imgCellHeight = 60, marginTopDip = 8,avatarTextSize = 13,nametipwidth = screenWidth / 6;
        
        // The conditions cover every integer width exactly once, so imgCellHeight and marginTopDip
        // are always replaced. For example, 540 gives a 65 dip row and a 30 dip margin; 1080 gives
        // 60 and 40, with the name width fixed at 140; 480 gives 65 and 3, and the text shrinks to
        // 11.
        if(screenWidth >500 && screenWidth <= 600){
            imgCellHeight = 65;marginTopDip = 30;
        }else if(screenWidth >600 && screenWidth <= 700){
        	imgCellHeight = 60;marginTopDip = 30;
        }else if(screenWidth > 700 && screenWidth <800){
            imgCellHeight = 75;marginTopDip = 30;
        }else if(screenWidth >= 800 && screenWidth < 900){
            imgCellHeight = 60;marginTopDip = 30;
        }else if(screenWidth >=900 && screenWidth < 1000){
        	imgCellHeight = 60;marginTopDip = 30;
        }else if(screenWidth >=1000){
        	imgCellHeight = 60;marginTopDip = 40; nametipwidth = 140;
        }else if(screenWidth<=500){
            imgCellHeight = 65;marginTopDip = 3;avatarTextSize = 11;
        }
    	// --------------------------------------------------------------------
        setBackgroundResource(DrawableIds.drawableCwPlatformCenterBg);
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
        // The top margin comes from the width branch, e.g. 30 dip on a 640-wide screen and only 3
        // dip at widths of 500 or less.
        slp.topMargin = DensityUtil.dip2px(context, marginTopDip);
        scrollView.setLayoutParams(slp);
        addView(scrollView);

        // A vertical column, centered vertically, that stacks the account row, the buttons and the
        // version row in the order they are added.
        LinearLayout contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentLayout.setLayoutParams(contentLayoutLp);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // A ScrollView takes one direct child, so every row is added to contentLayout rather than
        // to the scroll view.
        scrollView.addView(contentLayout);            
        // ====================================================================
        // 头像+用户名+切换账号
        RelativeLayout accountLayout = new RelativeLayout(context);
        // The row is imgCellHeight dip tall, so the avatar and both text lines scale with the
        // width branch.
        LinearLayout.LayoutParams accountLayoutLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, imgCellHeight));
        accountLayoutLp.topMargin = DensityUtil.dip2px(context, 10);
        accountLayoutLp.leftMargin = DensityUtil.dip2px(context, 10);
        accountLayoutLp.rightMargin= DensityUtil.dip2px(context, 10);
        accountLayout.setLayoutParams(accountLayoutLp);
        accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(accountLayout);

        avatarIv = new ImageView(context);
        // The avatar is a square 5 dip smaller than the row height, e.g. 60 dip on a 560-wide
        // screen. FIT_XY stretches any image to fill that square.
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
        // Text size is in dip from avatarTextSize: 13 by default, 11 at widths of 500 or less.
        nameTipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, avatarTextSize);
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
        // Multiple lines are allowed, so a long name wraps inside the maximum width instead of
        // pushing the switch-account text further right.
        nameTv.setSingleLine(false);
        // Placeholder text that callers replace through getNameTv.
        nameTv.setText("WMWMWMWMWMWMWMWMWMWM");
        // Width limit in dip taken from nametipwidth, e.g. 720 / 6 = 120 dip, or a fixed 140 dip
        // when the width is 1000 or more.
        nameTv.setMaxWidth(DensityUtil.dip2px(context, nametipwidth));
        nameTv.setTextColor(Color.WHITE);
        nameTv.setId(ID_NAME);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, avatarTextSize);
        accountLayout.addView(nameTv);
        
        switchAccountTv = new TextView(context);
		
		
		RelativeLayout.LayoutParams llSwitchAccLP
				= new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchored to the name, so the switch-account text moves right as the displayed name
		// grows, up to the name's maximum width.
		llSwitchAccLP.addRule(RelativeLayout.RIGHT_OF, ID_NAME);
		llSwitchAccLP.leftMargin = DensityUtil.dip2px(context, 10);
		switchAccountTv.setLayoutParams(llSwitchAccLP);
		switchAccountTv.setText("切换账号");	
		switchAccountTv.setSingleLine(true);	
		switchAccountTv.setTextColor(Color.WHITE);
		switchAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, avatarTextSize);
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
        balanceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, avatarTextSize);
        accountLayout.addView(balanceTv); 
        
        vouchersTv = new TextView(context);
        RelativeLayout.LayoutParams vouchersTvLP
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The vouchers text follows the balance on the same bottom line, so its position depends
        // on how wide the balance text is.
        vouchersTvLP.addRule(RelativeLayout.RIGHT_OF, ID_BALANCE);
        vouchersTvLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vouchersTvLP.leftMargin = DensityUtil.dip2px(context, 5);
        vouchersTv.setLayoutParams(vouchersTvLP);
        vouchersTv.setText("代金券");
        vouchersTv.setSingleLine(true);
        vouchersTv.setTextColor(Color.WHITE);
        vouchersTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, avatarTextSize);
        accountLayout.addView(vouchersTv);
        // ====================================================================
        LinearLayout btnLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.layoutLayoutPlatformBtn, null, false);
        LinearLayout.LayoutParams btnLayoutLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayoutLp.topMargin = DensityUtil.dip2px(context, 20);
        btnLayoutLp.leftMargin = DensityUtil.dip2px(context, 20);
        btnLayoutLp.rightMargin= DensityUtil.dip2px(context, 20);
                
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
        versionTvLP.rightMargin = DensityUtil.dip2px(context, 10);
        // Reuses the width-dependent margin, so the gap above the label matches the scroll area's
        // top gap.
        versionTvLP.topMargin = DensityUtil.dip2px(context, marginTopDip);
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
     * The name wraps rather than being cut off, within the width limit set in init.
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
