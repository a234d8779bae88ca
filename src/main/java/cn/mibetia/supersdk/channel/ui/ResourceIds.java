/*
 * Looks up the login screen's layout and view ids by resource name at run time and keeps them in
 * static fields of nested holder classes. initIds must run, with a Context from the package that
 * owns the resources, before any of those fields is read; until then each field is 0.
 * Resources.getIdentifier also returns 0 for a name it cannot find, so a missing resource shows up
 * here as a 0 id rather than an exception.
 */
package cn.mibetia.supersdk.channel.ui;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {

	public static void initIds(Context context) {
		Resources localResources = context.getResources();
		String pkg = context.getPackageName();
		/**
		 * login layout
		 */
		LayoutIds.loginLayoutId = localResources.getIdentifier(
				"ewan_supersdk_login_activity", "layout", pkg);

		/**
		 * login view id.
		 */
		ViewIds.usernameEtId = localResources.getIdentifier(
				"ewan_supersdk_activity_login_username_et", "id", pkg);
		ViewIds.pwdEtId = localResources.getIdentifier(
				"ewan_supersdk_activity_login_pwd_et", "id", pkg);
		ViewIds.leftBtnId = localResources.getIdentifier(
				"ewan_supersdk_activity_login_left_btn", "id", pkg);
		ViewIds.centerBtnId = localResources.getIdentifier(
				"ewan_supersdk_activity_login_center_btn", "id", pkg);
		ViewIds.rightBtnId = localResources.getIdentifier(
				"ewan_supersdk_activity_login_right_btn", "id", pkg);
		ViewIds.bottomLogoId = localResources.getIdentifier(
				"ewan_supersdk_activity_login_bottom_logo_iv", "id", pkg);
		// Unlike the other names, this one has no ewan_supersdk prefix, so it must match the
		// layout's button id exactly.
		ViewIds.switchAccountBtnId = localResources.getIdentifier(
				"button_switchaccount", "id", pkg);
		ViewIds.sdkVersionId = localResources.getIdentifier(
				"ewan_supersdk_activity_sdkversion", "id", pkg);

	}

	public static final class AttrIds {
	}

	public static final class DrawableIds {
	}

	public static final class ViewIds {
		public static int usernameEtId;
		public static int pwdEtId;
		public static int leftBtnId;
		public static int centerBtnId;
		public static int rightBtnId;
		public static int bottomLogoId;
		public static int switchAccountBtnId;
		public static int sdkVersionId;
	}

	public static final class LayoutIds {
		public static int loginLayoutId;
	}

	public static final class StringIds {
	}

	public static final class StyleIds {
	}
}
