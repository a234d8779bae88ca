/*
 * Looks up resource ids by name at runtime and stores them in static int fields, grouped into
 * nested holder classes by resource type. loadResources must run with a Context of the app before
 * any holder field is read, and until then every field is 0. Resources.getIdentifier returns 0
 * when no resource of that name and type exists. A missing or renamed resource therefore fails
 * quietly here and only shows up later, where the 0 id is used.
 */
package com.example.ewansocialsdk.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceLoader {

	// Resolves the resource ids by name in the host app's package.
	public static void loadResources(Context context) {
		// The Resources object is fetched once and reused for every lookup. Calling the method
		// again recomputes every field and overwrites the earlier values. The fields are plain
		// statics with no synchronization, so a thread reading them while this runs can see some
		// fields set and others still at their old values.
		Resources res = context.getResources();
		// Passed as defPackage to each lookup, so the bare names below resolve only against
		// resources packaged under the package this Context reports.
		String packageName = context.getPackageName();
		// The landscape and portrait dialogs are separate layouts with separate ids; this method
		// resolves both and leaves the choice of which to inflate to the code that uses them.
		LayoutRes.dialogLandLayout = res.getIdentifier("ewan_social_share_dialog_land", "layout", packageName);
		LayoutRes.dialogPortLayout = res.getIdentifier("ewan_social_share_dialog_port", "layout", packageName);
		// Each name must match the layout file name exactly, without its extension. A mismatch
		// leaves the field at 0, and inflating layout id 0 throws Resources.NotFoundException.
		LayoutRes.shareBoardItemLayout = res.getIdentifier("ewan_social_shareboard_item", "layout", packageName);
		// Unlike the other layout names, this one has no ewan_social_ prefix, so the layout file
		// must exist under exactly this shorter name.
		LayoutRes.shareBgLayout = res.getIdentifier("share_bg_layout", "layout", packageName);
		LayoutRes.shareEditLandLayout = res.getIdentifier("ewan_social_shareedit_land", "layout", packageName);
		// The edit screen also comes in land and port variants, resolved here just like the dialog
		// pair above.
		LayoutRes.shareEditPortLayout = res.getIdentifier("ewan_social_shareedit_port", "layout", packageName);
		LayoutRes.sharePicShowLayout = res.getIdentifier("ewan_social_share_pic_show", "layout", packageName);
		// Together with the next line this finishes the layout group; every LayoutRes field has
		// been assigned once the shake layouts are resolved.
		LayoutRes.shakeScrshotSnapshotLayout = res.getIdentifier("ewan_social_shake_scrshot_snapshot", "layout", packageName);
		LayoutRes.shakeShareDlgLayout = res.getIdentifier("ewan_social_shake_share_dlg", "layout", packageName);
		// Color lookups produce resource ids, not ARGB values. A caller still passes the id to
		// Resources.getColor or a similar call to get the actual color.
		ColorRes.background = res.getIdentifier("ewan_social_background", "color", packageName);
		ColorRes.balanceColor = res.getIdentifier("ewan_social_balance_color", "color", packageName);
		ColorRes.black = res.getIdentifier("ewan_social_black", "color", packageName);
		ColorRes.blue = res.getIdentifier("ewan_social_blue", "color", packageName);
		ColorRes.blueShadow = res.getIdentifier("ewan_social_blue_shadow", "color", packageName);
		ColorRes.btnFontColor = res.getIdentifier("ewan_social_btn_font_color", "color", packageName);
		ColorRes.darkBlue = res.getIdentifier("ewan_social_dark_blue", "color", packageName);
		ColorRes.delBg = res.getIdentifier("ewan_social_del_bg", "color", packageName);
		ColorRes.doubleItem = res.getIdentifier("ewan_social_double_item", "color", packageName);
		ColorRes.fontColor = res.getIdentifier("ewan_social_font_color", "color", packageName);
		ColorRes.grey = res.getIdentifier("ewan_social_grey", "color", packageName);
		ColorRes.listViewDivider = res.getIdentifier("ewan_social_list_view_divider", "color", packageName);
		// The field name is shorter than the resource name, which ends in _bg_color; the string
		// here, not the field name, is what must match the color entry.
		ColorRes.rechargePayRecordBg = res.getIdentifier("ewan_social_recharge_pay_record_bg_color", "color", packageName);
		ColorRes.red = res.getIdentifier("ewan_social_red", "color", packageName);
		ColorRes.tipColor = res.getIdentifier("ewan_social_tip_color", "color", packageName);
		ColorRes.translucent = res.getIdentifier("ewan_social_translucent", "color", packageName);
		// translucent and translucentN are two separate color resources; the _n suffix is part of
		// the resource name that is looked up.
		ColorRes.translucentN = res.getIdentifier("ewan_social_translucent_n", "color", packageName);
		ColorRes.userSettingHintColor = res.getIdentifier("ewan_social_user_setting_hint_color", "color", packageName);
		// Last color lookup; all ColorRes fields have been assigned after this line.
		ColorRes.white = res.getIdentifier("ewan_social_white", "color", packageName);
		// Drawable lookups start here. The type string "drawable" must match the kind of resource
		// being named, because a resource of another type with the same name is not found under
		// this type and gives 0.
		DrawableRes.qzoneOff = res.getIdentifier("ewan_social_qzone_off", "drawable", packageName);
		DrawableRes.qzoneOn = res.getIdentifier("ewan_social_qzone_on", "drawable", packageName);
		DrawableRes.sinaOff = res.getIdentifier("ewan_social_sina_off", "drawable", packageName);
		DrawableRes.sinaOn = res.getIdentifier("ewan_social_sina_on", "drawable", packageName);
		DrawableRes.txOff = res.getIdentifier("ewan_social_tx_off", "drawable", packageName);
		DrawableRes.txOn = res.getIdentifier("ewan_social_tx_on", "drawable", packageName);
		DrawableRes.wxCircleOff = res.getIdentifier("ewan_social_wxcircle_off", "drawable", packageName);
		DrawableRes.wxCircleOn = res.getIdentifier("ewan_social_wxcircle_on", "drawable", packageName);
		// pushBottomIn and pushBottomOut are looked up under the drawable type like the rest of
		// this group, so those resources must be declared as drawables for these ids to be
		// non-zero.
		DrawableRes.pushBottomIn = res.getIdentifier("ewan_social_push_bottom_in", "drawable", packageName);
		DrawableRes.pushBottomOut = res.getIdentifier("ewan_social_push_bottom_out", "drawable", packageName);
		// This is the background drawable used for share board items; like every lookup here it
		// depends only on the name string, not on the field name.
		DrawableRes.shareBoardItemBackground = res.getIdentifier("ewan_social_shareboard_item_background", "drawable", packageName);
		// The Nor and Sel images for the title back button are separate resources, each with its
		// own lookup, so one can be missing while the other resolves.
		DrawableRes.titleBackNor = res.getIdentifier("ewan_social_title_back_nor", "drawable", packageName);
		DrawableRes.titleBackSel = res.getIdentifier("ewan_social_title_back_sel", "drawable", packageName);
		DrawableRes.titleLeftBtn = res.getIdentifier("ewan_social_title_left_btn", "drawable", packageName);
		DrawableRes.titleBg = res.getIdentifier("ewan_social_title_bg", "drawable", packageName);
		DrawableRes.shareEditBg = res.getIdentifier("ewan_social_shareedit_bg", "drawable", packageName);
		DrawableRes.shareEditPin = res.getIdentifier("ewan_social_shareedit_pin", "drawable", packageName);
		DrawableRes.bg = res.getIdentifier("ewan_social_bg", "drawable", packageName);
		DrawableRes.shareEditBottom = res.getIdentifier("ewan_social_shareedit_bottom", "drawable", packageName);
		// These three shake entries are also looked up as drawables; if their resources are moved
		// to a different type, the type string here has to change with them or the ids become 0.
		DrawableRes.shakeEditAnim = res.getIdentifier("ewan_social_shake_edit_anim", "drawable", packageName);
		DrawableRes.shakeImageViewRotate = res.getIdentifier("ewan_social_shake_imageview_rotate", "drawable", packageName);
		DrawableRes.shakeDlgScale = res.getIdentifier("ewan_social_shake_dlg_scale", "drawable", packageName);
		// The lookup uses only the string. shareBoardBottomBg resolves
		// ewan_social_sharae_board_bottom_bg, so renaming the field changes nothing, while
		// renaming the resource requires this string to change too.
		DrawableRes.shareBoardBottomBg = res.getIdentifier("ewan_social_sharae_board_bottom_bg", "drawable", packageName);
		DrawableRes.shareBoardCancelBtn = res.getIdentifier("ewan_social_shareboard_cancel_btn", "drawable", packageName);
		// The cancel button's Sel and Nor images are resolved apart from the shareBoardCancelBtn
		// drawable on the line above; each can fail on its own.
		DrawableRes.cancelShareSel = res.getIdentifier("ewan_social_cancel_share_sel", "drawable", packageName);
		DrawableRes.cancelShareNor = res.getIdentifier("ewan_social_cancel_share_nor", "drawable", packageName);
		// Each platform button drawable is resolved next to its Nor and Sel images, each in its
		// own lookup, so a missing name sets only its own field to 0.
		DrawableRes.shareBoardQzoneBtn = res.getIdentifier("ewan_social_shareboard_qzone_btn", "drawable", packageName);
		DrawableRes.qzoneNor = res.getIdentifier("ewan_social_qzone_nor", "drawable", packageName);
		DrawableRes.qzoneSel = res.getIdentifier("ewan_social_qzone_sel", "drawable", packageName);
		DrawableRes.shareBoardSinaBtn = res.getIdentifier("ewan_social_shareboard_sina_btn", "drawable", packageName);
		DrawableRes.sinaNor = res.getIdentifier("ewan_social_sina_nor", "drawable", packageName);
		DrawableRes.sinaSel = res.getIdentifier("ewan_social_sina_sel", "drawable", packageName);
		DrawableRes.shareBoardTxBtn = res.getIdentifier("ewan_social_shareboard_tx_btn", "drawable", packageName);
		DrawableRes.txNor = res.getIdentifier("ewan_social_tx_nor", "drawable", packageName);
		DrawableRes.txSel = res.getIdentifier("ewan_social_tx_sel", "drawable", packageName);
		// The WeChat-circle button follows the same three-lookup pattern as the qzone, sina and tx
		// buttons above it.
		DrawableRes.shareBoardWxCircleBtn = res.getIdentifier("ewan_social_shareboard_wxcircle_btn", "drawable", packageName);
		DrawableRes.wxCircleNor = res.getIdentifier("ewan_social_wxcircle_nor", "drawable", packageName);
		DrawableRes.wxCircleSel = res.getIdentifier("ewan_social_wxcircle_sel", "drawable", packageName);
		// The share board top, link and money icon names use the same sharae_board spelling, which
		// must match the drawable files exactly.
		DrawableRes.shareBoardTopBg = res.getIdentifier("ewan_social_sharae_board_top_bg", "drawable", packageName);
		DrawableRes.shareBoardLink = res.getIdentifier("ewan_social_sharae_board_link", "drawable", packageName);
		DrawableRes.shareBoardMoneyIcon = res.getIdentifier("ewan_social_sharae_board_money_icon", "drawable", packageName);
		DrawableRes.shareEditPicBg = res.getIdentifier("ewan_social_shareedit_pic_bg", "drawable", packageName);
		// The title confirm button follows the same Nor/Sel naming as the title back button, and
		// both images are looked up independently.
		DrawableRes.titleSureNor = res.getIdentifier("ewan_social_title_sure_nor", "drawable", packageName);
		DrawableRes.titleSureSel = res.getIdentifier("ewan_social_title_sure_sel", "drawable", packageName);
		// Last drawable lookup; every DrawableRes field has been assigned once this line runs.
		DrawableRes.titleRightBtn = res.getIdentifier("ewan_social_title_right_btn", "drawable", packageName);
		// View id lookups find ids declared in the layouts above. A 0 id from a missing name will
		// not find the intended view, so the failure shows up where the view is looked up, not
		// here.
		IdRes.shareBoardImage = res.getIdentifier("ewan_social_shareboard_image", "id", packageName);
		// The resource name is spelled pltform; the string must match the id as the layout
		// declares it, letter for letter.
		IdRes.shareBoardPlatformName = res.getIdentifier("ewan_social_shareboard_pltform_name", "id", packageName);
		IdRes.shareRewardContent = res.getIdentifier("ewan_social_share_rewardcontent", "id", packageName);
		IdRes.gridViewShare = res.getIdentifier("ewan_social_gridview_share", "id", packageName);
		IdRes.shareImage = res.getIdentifier("ewan_social_share_image", "id", packageName);
		IdRes.title = res.getIdentifier("ewan_social_title", "id", packageName);
		// Ids are looked up by name without reference to any particular layout, so an id can
		// resolve to a non-zero value even if the layout being inflated does not contain it.
		IdRes.shareEditEt = res.getIdentifier("ewan_social_shareedit_et", "id", packageName);
		IdRes.shareIv = res.getIdentifier("ewan_social_share_iv", "id", packageName);
		IdRes.editLengthIndicate = res.getIdentifier("ewan_social_edit_length_indicate", "id", packageName);
		IdRes.showImageId = res.getIdentifier("ewan_social_show_image_id", "id", packageName);
		IdRes.screenSnapshotImageView = res.getIdentifier("ewan_social_screen_snapshot_imageview", "id", packageName);
		// Resource names are case-sensitive, so mixed-case names like scrshot_previewImg and
		// contentLayout must keep the same capitals as their declarations.
		IdRes.scrshotPreviewImg = res.getIdentifier("ewan_social_scrshot_previewImg", "id", packageName);
		IdRes.toolbarLayout = res.getIdentifier("ewan_social_toolbar_layout", "id", packageName);
		IdRes.halfTextView = res.getIdentifier("ewan_social_half_textview", "id", packageName);
		IdRes.contentLayout = res.getIdentifier("ewan_social_contentLayout", "id", packageName);
		IdRes.contentBtnLayout = res.getIdentifier("ewan_social_contentBtnLayout", "id", packageName);
		IdRes.cancelBtn = res.getIdentifier("ewan_social_cancelBtn", "id", packageName);
		// platformBtn1 to platformBtn5 are five separate ids whose names end in btn1 to btn5, each
		// resolved on its own.
		IdRes.platformBtn1 = res.getIdentifier("ewan_social_platform_btn1", "id", packageName);
		IdRes.platformBtn2 = res.getIdentifier("ewan_social_platform_btn2", "id", packageName);
		IdRes.platformBtn3 = res.getIdentifier("ewan_social_platform_btn3", "id", packageName);
		IdRes.platformBtn4 = res.getIdentifier("ewan_social_platform_btn4", "id", packageName);
		IdRes.platformBtn5 = res.getIdentifier("ewan_social_platform_btn5", "id", packageName);
		IdRes.sendBtn = res.getIdentifier("ewan_social_sendBtn", "id", packageName);
		IdRes.contentEdit = res.getIdentifier("ewan_social_contentEdit", "id", packageName);
		// The cancel share button id is separate from the cancelBtn id resolved a few lines above,
		// so each must be declared in its own layout.
		IdRes.cancelShareButton = res.getIdentifier("ewan_social_cancel_share_button", "id", packageName);
		IdRes.shareTitle = res.getIdentifier("ewan_social_share_title", "id", packageName);
		IdRes.shareBoardTop = res.getIdentifier("ewan_social_share_board_top", "id", packageName);
		// The left and right link ids both use the sharae_board spelling and are resolved
		// separately.
		IdRes.shareBoardLinkLeft = res.getIdentifier("ewan_social_sharae_board_link_left", "id", packageName);
		IdRes.shareBoardLinkRight = res.getIdentifier("ewan_social_sharae_board_link_right", "id", packageName);
		// Style lookups use the style names as given, including capitals, and a missing style
		// gives 0 like any other lookup here.
		StyleRes.myTransparent = res.getIdentifier("MyTransparent", "style", packageName);
		StyleRes.animBottom = res.getIdentifier("AnimBottom", "style", packageName);
		StyleRes.scrshotDlgStyle = res.getIdentifier("scrshot_dlg_style", "style", packageName);
		StyleRes.snapshotDialogWindowAnim = res.getIdentifier("snapshotDialogWindowAnim", "style", packageName);
		// Once this line runs, every field in the five holder classes above has been assigned,
		// each either a valid id or 0.
		StyleRes.notitleFullscreen = res.getIdentifier("Notitle_Fullscreen", "style", packageName);
	}

	/**
	 * Drawable ids filled in by loadResources. The Off/On and Nor/Sel names are separate
	 * resources, each with its own field and its own lookup.
	 */
	public static final class DrawableRes {
		/**
		 * Resolved under the drawable type in loadResources, as are all the fields in this class.
		 */
		public static int pushBottomIn;
		public static int pushBottomOut;
		public static int wxCircleSel;
		public static int wxCircleNor;
		public static int shareBoardTopBg;
		public static int shareBoardLink;
		public static int shareBoardMoneyIcon;
		public static int shareEditPicBg;

		/**
		 * Resolved alongside the titleBack pair and the titleRightBtn drawable; each field depends
		 * only on its own name string.
		 */
		public static int titleSureNor;
		public static int titleSureSel;
		public static int titleRightBtn;

		/**
		 * The Off/On images of each platform are resolved as independent drawables, not as states
		 * of one resource.
		 */
		public static int qzoneOff;
		public static int qzoneOn;
		public static int sinaOff;
		public static int sinaOn;
		public static int txOff;
		public static int txOn;
		public static int wxCircleOff;
		public static int wxCircleOn;
		public static int shareBoardItemBackground;
		public static int titleBackNor;
		public static int titleBackSel;
		public static int titleLeftBtn;

		public static int titleBg;
		public static int shareEditBg;
		public static int shareEditPin;
		public static int bg;
		public static int shareEditBottom;
		public static int shakeEditAnim;
		public static int shakeImageViewRotate;
		public static int shakeDlgScale;
		public static int shareBoardBottomBg;
		public static int shareBoardCancelBtn;
		public static int cancelShareSel;
		public static int cancelShareNor;
		public static int shareBoardQzoneBtn;
		public static int qzoneSel;
		public static int qzoneNor;
		public static int shareBoardSinaBtn;
		public static int sinaSel;
		public static int sinaNor;
		public static int shareBoardTxBtn;
		public static int txSel;
		public static int txNor;
		public static int shareBoardWxCircleBtn;
	}

	/**
	 * Holds color resource ids, not color values. 0 means loadResources has not run or the named
	 * color was not found.
	 */
	public static final class ColorRes {
		/**
		 * Resolved from ewan_social_background; pass it to Resources.getColor to get the color
		 * itself.
		 */
		public static int background;
		public static int blueShadow;
		public static int darkBlue;
		public static int black;
		public static int listViewDivider;
		public static int btnFontColor;
		public static int red;
		public static int grey;
		public static int blue;
		public static int translucent;
		public static int translucentN;
		public static int fontColor;
		public static int delBg;
		public static int doubleItem;
		public static int rechargePayRecordBg;
		public static int tipColor;
		public static int userSettingHintColor;
		public static int balanceColor;
		public static int white;
	}


	/**
	 * Style ids that can be passed as a theme, for example to a Dialog constructor. Android treats
	 * a theme id of 0 there as no theme given and falls back to a default.
	 */
	public static final class StyleRes {
		/**
		 * Resolved from the style named MyTransparent.
		 */
		public static int myTransparent;
		public static int scrshotDlgStyle;
		public static int snapshotDialogWindowAnim;
		public static int notitleFullscreen;
		public static int animBottom;
	}


	/**
	 * View ids used with findViewById inside the inflated layouts; they match only views in a
	 * layout that declares them.
	 */
	public static final class IdRes {
		/**
		 * Resolved from ewan_social_shareboard_image, with the same 0-on-missing rule as the other
		 * fields.
		 */
		public static int shareBoardImage;
		public static int shareBoardPlatformName;
		public static int shareRewardContent;
		public static int gridViewShare;
		public static int shareImage;
		public static int title;
		public static int shareEditEt;
		public static int shareIv;
		public static int editLengthIndicate;
		public static int showImageId;
		public static int screenSnapshotImageView;
		public static int scrshotPreviewImg;
		public static int toolbarLayout;
		public static int halfTextView;
		public static int contentLayout;
		public static int contentBtnLayout;
		public static int cancelBtn;
		public static int platformBtn1;
		public static int platformBtn2;
		public static int platformBtn3;
		public static int platformBtn4;
		public static int platformBtn5;
		public static int sendBtn;
		public static int contentEdit;
		public static int cancelShareButton;
		public static int shareTitle;
		public static int shareBoardTop;
		public static int shareBoardLinkLeft;
		public static int shareBoardLinkRight;
	}

	/**
	 * Layout ids to inflate. The land and port entries are orientation variants, and code using
	 * them must pick one.
	 */
	public static final class LayoutRes {
		/**
		 * Stays 0 until loadResources runs, and inflating layout 0 throws, so loadResources must
		 * be called before this dialog is built.
		 */
		public static int dialogLandLayout;
		public static int dialogPortLayout;
		public static int shareBoardItemLayout;
		public static int shareBgLayout;
		public static int shareEditLandLayout;
		public static int shareEditPortLayout;
		public static int sharePicShowLayout;
		public static int shakeScrshotSnapshotLayout;
		public static int shakeShareDlgLayout;
	}

	// String resource ids; not resolved by loadResources.
	public static final class StringRes {
		/**
		 * Each field is 0 unless something assigns it, and Resources.getString with id 0 throws
		 * Resources.NotFoundException.
		 */
		public static int string001;
		public static int string002;
		public static int string003;
		public static int string004;
		public static int string005;
		public static int string006;
		public static int string007;
		public static int string008;
		public static int string009;
		public static int string010;
		public static int string011;
		public static int string012;
		public static int string013;
		public static int string014;
		public static int string015;
		public static int string016;
		public static int string017;
		public static int string018;
		public static int string019;
		public static int string020;
		public static int string021;
		public static int string022;
		public static int string023;
		public static int string024;
		public static int string025;
		public static int string026;
		public static int string027;
		public static int string028;
		public static int string029;
		public static int string030;
		public static int string031;
		public static int string032;
		public static int string033;
		public static int string034;
		public static int string035;
		public static int string036;
		public static int string037;
		public static int string038;
		public static int string039;
		public static int string040;
		public static int string041;
		public static int string042;
		public static int string043;
		public static int string044;
		public static int string045;
		public static int string046;
		public static int string047;
		public static int string048;
		public static int string049;
		public static int string050;
		public static int string051;
		public static int string052;
		public static int string053;
		public static int string054;
		public static int string055;
		public static int string056;
		public static int string057;
		public static int string058;
		public static int string059;
		public static int string060;
		public static int string061;
		public static int string062;
		public static int string063;
		public static int string064;
		public static int string065;
		public static int string066;
		public static int string067;
		public static int string068;
		public static int string069;
		public static int string070;
		public static int string071;
		public static int string072;
		public static int string073;
		public static int string074;
		public static int string075;
		public static int string076;
		public static int string077;
		public static int string078;
		public static int string079;
		public static int string080;
		public static int string081;
		public static int string082;
		public static int string083;
		public static int string084;
		public static int string085;
		public static int string086;
		public static int string087;
		public static int string088;
		public static int string089;
		public static int string090;
		public static int string091;
		public static int string092;
		public static int string093;
		public static int string094;
		public static int string095;
		public static int string096;
		public static int string097;
		public static int string098;
		public static int string099;
		public static int string100;
		public static int string101;
		public static int string102;
		public static int string103;
		public static int string104;
		public static int string105;
		public static int string106;
		public static int string107;
		public static int string108;
		public static int string109;
		public static int string110;
		public static int string111;
		public static int string112;
		public static int string113;
		public static int string114;
		public static int string115;
		public static int string116;
		public static int string117;
		public static int string118;
		public static int string119;
		public static int string120;
		public static int string121;
		public static int string122;
		public static int string123;
		public static int string124;
		public static int string125;
		public static int string126;
		public static int string127;
		public static int string128;
		public static int string129;
		public static int string130;
		public static int string131;
		public static int string132;
		public static int string133;
		public static int string134;
		public static int string135;
		public static int string136;
		public static int string137;
		public static int string138;
		public static int string139;
		public static int string140;
		public static int string141;
		public static int string142;
		public static int string143;
		public static int string144;
		public static int string145;
		public static int string146;
		public static int string147;
		public static int string148;
		public static int string149;
		public static int string150;
		public static int string151;
		public static int string152;
		public static int string153;
		public static int string154;
		public static int string155;
		public static int string156;
		public static int string157;
		public static int string158;
		public static int string159;
		public static int string160;
		public static int string161;
		public static int string162;
		public static int string163;
		public static int string164;
		public static int string165;
		public static int string166;
		public static int string167;
		public static int string168;
		public static int string169;
		public static int string170;
		public static int string171;
		public static int string172;
		public static int string173;
		public static int string174;
		public static int string175;
		public static int string176;
		public static int string177;
		public static int string178;
		public static int string179;
		public static int string180;
		public static int string181;
		public static int string182;
		public static int string183;
		public static int string184;
		public static int string185;
		public static int string186;
		public static int string187;
		public static int string188;
		public static int string189;
		public static int string190;
		public static int string191;
		public static int string192;
		public static int string193;
		public static int string194;
		public static int string195;
		public static int string196;
		public static int string197;
		public static int string198;
		public static int string199;
		public static int string200;
		public static int string201;
		public static int string202;
		public static int string203;
		public static int string204;
		public static int string205;
		public static int string206;
		public static int string207;
		public static int string208;
		public static int string209;
		public static int string210;
		public static int string211;
		public static int string212;
		public static int string213;
		public static int string214;
		public static int string215;
		public static int string216;
		public static int string217;
		public static int string218;
		public static int string219;
		public static int string220;
		public static int string221;
		public static int string222;
		public static int string223;
		public static int string224;
		public static int string225;
		public static int string226;
		public static int string227;
		public static int string228;
		public static int string229;
		public static int string230;
		public static int string231;
		public static int string232;
		public static int string233;
		public static int string234;
		public static int string235;
		public static int string236;
		public static int string237;
		public static int string238;
		public static int string239;
		public static int string240;
		public static int string241;
		public static int string242;
		public static int string243;
		public static int string244;
		public static int string245;
		public static int string246;
		public static int string247;
		public static int string248;
		public static int string249;
		public static int string250;
		public static int string251;
		public static int string252;
		public static int string253;
		public static int string254;
		public static int string255;
		public static int string256;
		public static int string257;
		public static int string258;
		public static int string259;
		public static int string260;
		public static int string261;
		public static int string262;
		public static int string263;
		public static int string264;
		public static int string265;
		public static int string266;
		public static int string267;
		public static int string268;
		public static int string269;
		public static int string270;
		public static int string271;
		public static int string272;
		public static int string273;
		public static int string274;
		public static int string275;
		public static int string276;
		public static int string277;
		public static int string278;
		public static int string279;
		public static int string280;
		public static int string281;
		public static int string282;
		public static int string283;
		public static int string284;
		public static int string285;
		public static int string286;
		public static int string287;
		public static int string288;
		public static int string289;
		public static int string290;
		public static int string291;
		public static int string292;
		public static int string293;
		public static int string294;
		public static int string295;
		public static int string296;
		public static int string297;
		public static int string298;
		public static int string299;
		public static int string300;
		public static int string301;
		public static int string302;
		public static int string303;
		public static int string304;
		public static int string305;
		public static int string306;
		/**
		 * The fields run in order from string001 to string307, and nothing in this class maps a
		 * field to a resource name or says which string it holds.
		 */
		public static int string307;
	}
}
