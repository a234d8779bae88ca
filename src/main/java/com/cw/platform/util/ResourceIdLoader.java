/*
 * Looks up Android resource IDs by name at runtime and keeps them in public static int fields,
 * grouped by resource type. init takes the Resources and package name from the given Context and
 * passes both to six private loaders. Each loader calls Resources.getIdentifier(name, type,
 * package) for a fixed list of names and writes the results into one nested holder class:
 * LayoutIds, ColorIds, DrawableIds, ViewIds, StringIds or StyleIds. The holders are the shared
 * state, and their fields are public so callers can read them in place of generated R constants.
 * init must run before any field is read, because until then the fields hold the Java default of
 * 0, which is also what getIdentifier returns for a name it cannot find.
 */
package com.cw.platform.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 1、资源ID容器
 * 2、资源ID加载器
 */

public class ResourceIdLoader {

  /**
   * Must be called with a non-null Context before any holder field is read. A null context throws
   * NullPointerException on the first line, before any field is written. A second call repeats
   * every lookup and overwrites each field with what the current Resources report, so with
   * unchanged resources it writes the same values again at the full lookup cost.
   */
  public static void init(Context context){
    // The same Resources instance goes to all six loaders, so every lookup reads one resource
    // table.
    Resources resources = context.getResources();

    // Every lookup passes this package name as the defPackage argument, so names are resolved only
    // within the running app's own package. A resource that exists only under another package is
    // not found and yields 0. Because the IDs are looked up by name, this class compiles without
    // referencing any generated R constant; the names only have to exist in the package reported
    // at runtime.
    String packName = context.getPackageName();

    // The six loader calls write to separate holder classes, and none reads another's results, so
    // their order can change without effect. Each call has to stay in init, though: a loader that
    // is not called leaves every field of its holder at 0.
    initLayoutIds(resources, packName);

    // Color lookups produce resource IDs, not ARGB values. A caller still has to turn each one
    // into a color through Resources before drawing with it.
    initColorIds(resources, packName);

    // Drawable lookups use the single "drawable" type for bitmaps and XML drawables alike, so the
    // returned ID gives no hint which kind of file a name refers to.
    initDrawableIds(resources, packName);

    // View IDs are looked up with the type "id", which holds the IDs declared with @+id in layouts
    // or id resources. A name here resolves only if some resource in the package declares it.
    initViewIds(resources, packName);

    // Only the string IDs are fetched here; the text is read later through getString or similar.
    // Resource IDs do not change with locale, so if the language changes after init, the text
    // still comes out in the new language without rerunning init.
    initStringIds(resources, packName);

    // Styles are looked up last, but like the other loaders this one depends on nothing before it.
    initStyleIds(resources, packName);
  }

  /**
   * Fills LayoutIds by looking up each layout file name under type "layout". The field name is
   * "layout" followed by the resource name in camel case with a leading cw dropped, so
   * "cw_activity_pay_center" becomes layoutActivityPayCenter. Adding a layout needs both a field
   * in LayoutIds and a line here, because nothing loops over the fields; a field with no line here
   * stays 0.
   */
  private static void initLayoutIds(Resources resources, String packName) {
    // The returned value is never checked. A layout that is missing, or spelled differently from
    // this string, leaves the field at 0, and init moves on to the next line without any error or
    // log.
    LayoutIds.layoutActivityPayCenter = resources.getIdentifier("cw_activity_pay_center", "layout", packName);

    LayoutIds.layoutActivityPayRecord = resources.getIdentifier("cw_activity_pay_record", "layout", packName);

    // Every line here repeats the literal type "layout". A line copied into another loader without
    // changing the type would search the wrong table and come back as 0.
    LayoutIds.layoutActivityPlatform = resources.getIdentifier("cw_activity_platform", "layout", packName);

    // Names containing "item" resolve the same way as the others; getIdentifier knows nothing
    // about which layout a row layout is later used inside.
    LayoutIds.layoutItemPayRecord = resources.getIdentifier("cw_item_pay_record", "layout", packName);

    // When the resource name itself starts with "layout", the field repeats the word:
    // cw_layout_input_et becomes layoutLayoutInputEt, which is the type prefix followed by the
    // camel-cased name without cw.
    LayoutIds.layoutLayoutInputEt = resources.getIdentifier("cw_layout_input_et", "layout", packName);

    LayoutIds.layoutLayoutPayCard = resources.getIdentifier("cw_layout_pay_card", "layout", packName);

    LayoutIds.layoutLayoutPayNet = resources.getIdentifier("cw_layout_pay_net", "layout", packName);

    // The no-radio layouts are looked up under their own file names. They are separate resources
    // from the card and net layouts above, not variants picked by a flag, and each needs its own
    // file for its field to be non-zero.
    LayoutIds.layoutLayoutPayCardNoRadio = resources.getIdentifier("cw_layout_pay_card_no_radio", "layout", packName);

    LayoutIds.layoutLayoutPayNetNoRadio = resources.getIdentifier("cw_layout_pay_net_no_radio", "layout", packName);

    // Dialog layouts are looked up exactly like activity layouts. The type string alone selects
    // the table, and the file name has no effect on how a layout is later shown.
    LayoutIds.layoutDialogNormal = resources.getIdentifier("cw_dialog_normal", "layout", packName);

    LayoutIds.layoutSendingSmsDialog = resources.getIdentifier("cw_sending_sms_dialog", "layout", packName);

    // Names are matched case-sensitively, character for character. Renaming a layout file without
    // updating its string here drops the field to 0 with no build error.
    LayoutIds.layoutPlatformCenterPopupDialog = resources.getIdentifier("cw_platform_center_popup_dialog", "layout", packName);

    LayoutIds.layoutActivityPlatformCenter = resources.getIdentifier("cw_activity_platform_center", "layout", packName);

    // A found layout ID is never 0, because resource IDs carry a non-zero package byte in their
    // top bits, for example 0x7f for an app's own package. That is why 0 can serve as the
    // not-found value for every field in this class.
    LayoutIds.layoutShareDialog = resources.getIdentifier("cw_share_dialog", "layout", packName);

    LayoutIds.layoutGridviewShareItem = resources.getIdentifier("cw_gridview_share_item", "layout", packName);

    // The lookups run in source order, one synchronous call each, and none uses an earlier result.
    // A new line can be inserted anywhere in the method without affecting the others.
    LayoutIds.layoutDialogForCancel = resources.getIdentifier("cw_dialog_for_cancel", "layout", packName);

    LayoutIds.layoutItemPacket = resources.getIdentifier("cw_item_packet", "layout", packName);

    LayoutIds.layoutActivityPacket = resources.getIdentifier("cw_activity_packet", "layout", packName);

    LayoutIds.layoutLayoutPayMsg = resources.getIdentifier("cw_layout_pay_msg", "layout", packName);

    LayoutIds.layoutLayoutPhoneInputEt = resources.getIdentifier("cw_layout_phone_input_et", "layout", packName);

    // Words that the resource name runs together stay together in the field: cw_item_paycenter
    // becomes layoutItemPaycenter, because the camel-case rule capitalizes only after an
    // underscore.
    LayoutIds.layoutItemPaycenter = resources.getIdentifier("cw_item_paycenter", "layout", packName);

    LayoutIds.layoutLayoutUpdate = resources.getIdentifier("cw_layout_update", "layout", packName);

    // Resource IDs do not change with screen orientation or other configuration changes, so the
    // value stored here stays valid across them, and one init per process is enough.
    LayoutIds.layoutLayoutSwitchAccountBg = resources.getIdentifier("cw_layout_switch_account_bg", "layout", packName);

    // The dropdown and its items are two lookups. Removing one file zeroes only its own field and
    // leaves the other filled.
    LayoutIds.layoutLayoutMyspinnerDropdown = resources.getIdentifier("cw_layout_myspinner_dropdown", "layout", packName);

    LayoutIds.layoutLayoutMyspinnerDropdownItems = resources.getIdentifier("cw_layout_myspinner_dropdown_items", "layout", packName);

    // The loading layout is looked up here as a layout; a drawable with a similar name, looked up
    // in the drawable loader, lives in a separate table and never collides with it.
    LayoutIds.layoutLayoutLoadingProgressdialog = resources.getIdentifier("cw_layout_loading_progressdialog", "layout", packName);

    LayoutIds.layoutLayoutPlatformBtn = resources.getIdentifier("cw_layout_platform_btn", "layout", packName);

    // When a process is recreated, its static fields start again at 0. init must run again in each
    // new process before these IDs are read.
    LayoutIds.layoutActivityRechargeDone = resources.getIdentifier("cw_activity_recharge_done", "layout", packName);

    LayoutIds.layoutCardTipDialog = resources.getIdentifier("cw_card_tip_dialog", "layout", packName);

    // The query layouts are one screen, two section layouts and two item layouts. Each of the five
    // names is looked up on its own, so a missing one affects only its own field.
    LayoutIds.layoutActivityQuery = resources.getIdentifier("cw_activity_query", "layout", packName);

    LayoutIds.layoutItemQueryRecharge = resources.getIdentifier("cw_item_query_recharge", "layout", packName);

    LayoutIds.layoutLayoutQueryRecharge = resources.getIdentifier("cw_layout_query_recharge", "layout", packName);

    LayoutIds.layoutLayoutQueryPay = resources.getIdentifier("cw_layout_query_pay", "layout", packName);

    LayoutIds.layoutItemQueryPay = resources.getIdentifier("cw_item_query_pay", "layout", packName);

    // The string must keep the spelling the resource file uses, "paltfrom" as written. Changing it
    // here without renaming the file makes getIdentifier miss and return 0.
    LayoutIds.layoutLayoutPaltfromPwd = resources.getIdentifier("cw_layout_paltfrom_pwd", "layout", packName);

    LayoutIds.layoutLayoutChangePwd = resources.getIdentifier("cw_layout_change_pwd", "layout", packName);

    LayoutIds.layoutActivityDone = resources.getIdentifier("cw_activity_done", "layout", packName);

    // The pay-password layouts cover four states, open, close, opening and closing, each with its
    // own file and field. A state whose file is absent reads as 0 while the other three stay
    // valid.
    LayoutIds.layoutLayoutPayPwdOpen = resources.getIdentifier("cw_layout_pay_pwd_open", "layout", packName);

    LayoutIds.layoutLayoutPayPwdClose = resources.getIdentifier("cw_layout_pay_pwd_close", "layout", packName);

    LayoutIds.layoutLayoutPayPwdOpening = resources.getIdentifier("cw_layout_pay_pwd_opening", "layout", packName);

    LayoutIds.layoutLayoutPayPwdClosing = resources.getIdentifier("cw_layout_pay_pwd_closing", "layout", packName);

    // Finding the pay password uses one container layout plus three numbered step layouts; the
    // digits at the end of "step1" to "step3" carry straight into the field names.
    LayoutIds.layoutLayoutPaltfromFindPayPwd = resources.getIdentifier("cw_layout_paltfrom_find_pay_pwd", "layout", packName);

    LayoutIds.layoutLayoutFindPayPwdStep1 = resources.getIdentifier("cw_layout_find_pay_pwd_step1", "layout", packName);

    LayoutIds.layoutLayoutFindPayPwdStep2 = resources.getIdentifier("cw_layout_find_pay_pwd_step2", "layout", packName);

    LayoutIds.layoutLayoutFindPayPwdStep3 = resources.getIdentifier("cw_layout_find_pay_pwd_step3", "layout", packName);

    // Bind and unbind are two separate layout files, and each field is filled only by its own
    // name.
    LayoutIds.layoutLayoutBindPhone = resources.getIdentifier("cw_layout_bind_phone", "layout", packName);

    LayoutIds.layoutLayoutUnbindPhone = resources.getIdentifier("cw_layout_unbind_phone", "layout", packName);

    // Only a leading cw is dropped from layout names. These two names start with a different word,
    // so the field keeps it: the type prefix followed by the full camel-cased name.
    LayoutIds.layoutEwanSuspensionWindowLeftView = resources.getIdentifier("ewan_suspension_window_left_view", "layout", packName);

    LayoutIds.layoutEwanSuspensionWindowRightView = resources.getIdentifier("ewan_suspension_window_right_view", "layout", packName);

    // Related layouts are spread across the method, such as this one and the card and net variants
    // near the end. That has no effect, because no line reads another's result.
    LayoutIds.layoutLayoutPayEpay = resources.getIdentifier("cw_layout_pay_epay", "layout", packName);

    LayoutIds.layoutActivityEpayDone = resources.getIdentifier("cw_activity_epay_done", "layout", packName);

    LayoutIds.layoutActivityEpayInputPaypwd = resources.getIdentifier("cw_activity_epay_input_paypwd", "layout", packName);

    LayoutIds.layoutActivityPayDone = resources.getIdentifier("cw_activity_pay_done", "layout", packName);

    LayoutIds.layoutLayoutQueryNothingData = resources.getIdentifier("cw_layout_query_nothing_data", "layout", packName);

    // The two exit-dialog names differ only by the word "pay". If both strings were ever made the
    // same, both fields would silently get the same ID.
    LayoutIds.layoutDialogForPayExit = resources.getIdentifier("cw_dialog_for_pay_exit", "layout", packName);

    LayoutIds.layoutDialogForExit = resources.getIdentifier("cw_dialog_for_exit", "layout", packName);

    // The second login name is a separate file whose name extends the first with "input_et"; it is
    // not a part of the first layout as far as this lookup is concerned.
    LayoutIds.layoutLayoutLoginReg = resources.getIdentifier("cw_layout_login_reg", "layout", packName);

    LayoutIds.layoutLayoutLoginRegInputEt = resources.getIdentifier("cw_layout_login_reg_input_et", "layout", packName);

    LayoutIds.layoutActivityForgetPwd = resources.getIdentifier("cw_activity_forget_pwd", "layout", packName);

    // The voucher layouts are a query section, a query item, a query screen, a select dialog and a
    // select item, each filled by one independent lookup.
    LayoutIds.layoutLayoutQueryVoucher = resources.getIdentifier("cw_layout_query_voucher", "layout", packName);

    LayoutIds.layoutItemQueryVoucher = resources.getIdentifier("cw_item_query_voucher", "layout", packName);

    LayoutIds.layoutActivityQueryVoucher = resources.getIdentifier("cw_activity_query_voucher", "layout", packName);

    LayoutIds.layoutDialogForSelectVoucher = resources.getIdentifier("cw_dialog_for_select_voucher", "layout", packName);

    LayoutIds.layoutItemSelectVoucher = resources.getIdentifier("cw_item_select_voucher", "layout", packName);

    LayoutIds.layoutLayoutEpayCard = resources.getIdentifier("cw_layout_epay_card", "layout", packName);

    LayoutIds.layoutLayoutEpayNet = resources.getIdentifier("cw_layout_epay_net", "layout", packName);

    // Last layout lookup. The method has no loop or reflection that would pick up new LayoutIds
    // fields, so a new layout needs its own line here.
    LayoutIds.layoutDialogForAppgift = resources.getIdentifier("cw_dialog_for_appgift", "layout", packName);
  }

  /**
   * Fills ColorIds from names under type "color". Unlike the other holders, these fields have no
   * type prefix: cw_background becomes cwBackground. The values are color resource IDs, so they
   * must be resolved through Resources before use; used directly as ARGB values they would give
   * unrelated colors.
   */
  private static void initColorIds(Resources resources, String packName) {
    // A missing name leaves 0 here. Passing 0 to Resources.getColor throws
    // Resources.NotFoundException; it does not fall back to a default color.
    ColorIds.cwBackground = resources.getIdentifier("cw_background", "color", packName);

    ColorIds.cwBalanceColor = resources.getIdentifier("cw_balance_color", "color", packName);

    ColorIds.cwBlack = resources.getIdentifier("cw_black", "color", packName);

    ColorIds.cwBlue = resources.getIdentifier("cw_blue", "color", packName);

    // The shadow color is its own entry and its own lookup; nothing derives it from the blue entry
    // above.
    ColorIds.cwBlueShadow = resources.getIdentifier("cw_blue_shadow", "color", packName);

    ColorIds.cwBtnFontColor = resources.getIdentifier("cw_btn_font_color", "color", packName);

    ColorIds.cwDarkBlue = resources.getIdentifier("cw_dark_blue", "color", packName);

    ColorIds.cwDelBg = resources.getIdentifier("cw_del_bg", "color", packName);

    ColorIds.cwDoubleItem = resources.getIdentifier("cw_double_item", "color", packName);

    ColorIds.cwFontColor = resources.getIdentifier("cw_font_color", "color", packName);

    ColorIds.cwGrey = resources.getIdentifier("cw_grey", "color", packName);

    ColorIds.cwListViewDivider = resources.getIdentifier("cw_list_view_divider", "color", packName);

    ColorIds.cwRechargePayRecordBgColor = resources.getIdentifier("cw_recharge_pay_record_bg_color", "color", packName);

    ColorIds.cwRed = resources.getIdentifier("cw_red", "color", packName);

    ColorIds.cwTipColor = resources.getIdentifier("cw_tip_color", "color", packName);

    // These two names differ only by the trailing "_n", which the camel-case rule turns into a
    // capital N (cwTranslucentN). The two strings must stay distinct, or both fields would hold
    // the same ID.
    ColorIds.cwTranslucent = resources.getIdentifier("cw_translucent", "color", packName);

    ColorIds.cwTranslucentN = resources.getIdentifier("cw_translucent_n", "color", packName);

    ColorIds.cwUserSettingHintColor = resources.getIdentifier("cw_user_setting_hint_color", "color", packName);

    ColorIds.cwWhite = resources.getIdentifier("cw_white", "color", packName);

    // A color state list file under the color type also resolves here and returns an ID like a
    // plain color, so this loader cannot tell the two kinds apart.
    ColorIds.cwTabNorText = resources.getIdentifier("cw_tab_nor_text", "color", packName);

    ColorIds.cwTabSelText = resources.getIdentifier("cw_tab_sel_text", "color", packName);

    ColorIds.cwCustomText = resources.getIdentifier("cw_custom_text", "color", packName);

    ColorIds.cwPhoneText = resources.getIdentifier("cw_phone_text", "color", packName);

    ColorIds.cwRegTitleText = resources.getIdentifier("cw_reg_title_text", "color", packName);

    // The title colors are separate entries from the layouts and drawables that share words with
    // them, because the type argument limits each search to the color table.
    ColorIds.cwExitDialogTitleBg = resources.getIdentifier("cw_exit_dialog_title_bg", "color", packName);

    ColorIds.cwLoginDialogTitleText = resources.getIdentifier("cw_login_dialog_title_text", "color", packName);
  }

  /**
   * Fills DrawableIds with IDs looked up under type "drawable". Field names are "drawable"
   * followed by the full camel-cased name, and unlike layouts the leading cw is kept, so
   * cw_account_content_bg becomes drawableCwAccountContentBg. Many names come in groups ending in
   * Btn, Nor and Sel. Each member of a group is looked up separately, so finding the Btn entry
   * says nothing about whether its Nor or Sel siblings exist.
   */
  private static void initDrawableIds(Resources resources, String packName) {
    DrawableIds.drawableCwAccountContentBg = resources.getIdentifier("cw_account_content_bg", "drawable", packName);

    DrawableIds.drawableCwAccountDownBtn = resources.getIdentifier("cw_account_down_btn", "drawable", packName);

    DrawableIds.drawableCwAccountDownNor = resources.getIdentifier("cw_account_down_nor", "drawable", packName);

    DrawableIds.drawableCwAccountDownSel = resources.getIdentifier("cw_account_down_sel", "drawable", packName);

    // Suffixes are copied as written, "_un" to Un and "_nor" to Nor, with nothing expanded. To
    // find the field for a resource name, camel-case the name exactly.
    DrawableIds.drawableCwAccountDownUn = resources.getIdentifier("cw_account_down_un", "drawable", packName);

    DrawableIds.drawableCwAccountItemNor = resources.getIdentifier("cw_account_item_nor", "drawable", packName);

    DrawableIds.drawableCwAccountTip = resources.getIdentifier("cw_account_tip", "drawable", packName);

    // The top group repeats the down group's pattern of Btn, Nor, Sel and Un. The two groups share
    // no lookups and can be present or absent independently.
    DrawableIds.drawableCwAccountTopBtn = resources.getIdentifier("cw_account_top_btn", "drawable", packName);

    DrawableIds.drawableCwAccountTopNor = resources.getIdentifier("cw_account_top_nor", "drawable", packName);

    DrawableIds.drawableCwAccountTopSel = resources.getIdentifier("cw_account_top_sel", "drawable", packName);

    DrawableIds.drawableCwAccountTopUn = resources.getIdentifier("cw_account_top_un", "drawable", packName);

    DrawableIds.drawableCwApkInstallBtn = resources.getIdentifier("cw_apk_install_btn", "drawable", packName);

    DrawableIds.drawableCwApkInstallNor = resources.getIdentifier("cw_apk_install_nor", "drawable", packName);

    DrawableIds.drawableCwApkInstallSel = resources.getIdentifier("cw_apk_install_sel", "drawable", packName);

    // Each drawable name is looked up once, whatever its folder. One ID covers every density
    // variant of the same file name, and the system picks the density only when the drawable is
    // loaded.
    DrawableIds.drawableCwBackBtn = resources.getIdentifier("cw_back_btn", "drawable", packName);

    DrawableIds.drawableCwBarNor = resources.getIdentifier("cw_bar_nor", "drawable", packName);

    DrawableIds.drawableCwBarSel = resources.getIdentifier("cw_bar_sel", "drawable", packName);

    DrawableIds.drawableCwBindPhone = resources.getIdentifier("cw_bind_phone", "drawable", packName);

    DrawableIds.drawableCwBlueBigBtn = resources.getIdentifier("cw_blue_big_btn", "drawable", packName);

    DrawableIds.drawableCwBlueBigNor = resources.getIdentifier("cw_blue_big_nor", "drawable", packName);

    DrawableIds.drawableCwBlueBigSel = resources.getIdentifier("cw_blue_big_sel", "drawable", packName);

    // Names without a suffix, such as this line, are looked up the same way as the suffixed ones.
    // The suffix is part of the name and carries no meaning to getIdentifier.
    DrawableIds.drawableCwCenterBtnLine = resources.getIdentifier("cw_center_btn_line", "drawable", packName);

    DrawableIds.drawableCwChangeAvatar = resources.getIdentifier("cw_change_avatar", "drawable", packName);

    DrawableIds.drawableCwChangeAvatarNor = resources.getIdentifier("cw_change_avatar_nor", "drawable", packName);

    DrawableIds.drawableCwChangeAvatarSel = resources.getIdentifier("cw_change_avatar_sel", "drawable", packName);

    DrawableIds.drawableCwChangePwd = resources.getIdentifier("cw_change_pwd", "drawable", packName);

    DrawableIds.drawableCwChannelListBg = resources.getIdentifier("cw_channel_list_bg", "drawable", packName);

    DrawableIds.drawableCwChannelTitle = resources.getIdentifier("cw_channel_title", "drawable", packName);

    // cw_check_chk and the two chk names after it are three separate files. If the first is a
    // selector that refers to the other two, that link is held in the resource XML, not here.
    DrawableIds.drawableCwCheckChk = resources.getIdentifier("cw_check_chk", "drawable", packName);

    DrawableIds.drawableCwChkClick = resources.getIdentifier("cw_chk_click", "drawable", packName);

    DrawableIds.drawableCwChkUnclick = resources.getIdentifier("cw_chk_unclick", "drawable", packName);

    DrawableIds.drawableCwDefaultApp = resources.getIdentifier("cw_default_app", "drawable", packName);

    DrawableIds.drawableCwDefaultRedNor = resources.getIdentifier("cw_default_red_nor", "drawable", packName);

    DrawableIds.drawableCwDefaultRedSel = resources.getIdentifier("cw_default_red_sel", "drawable", packName);

    // The download-related drawables start here and run through the download status images. Each
    // line stands alone, and a missing file zeroes only its own field.
    DrawableIds.drawableCwDownBtn = resources.getIdentifier("cw_down_btn", "drawable", packName);

    DrawableIds.drawableCwDownDelBg = resources.getIdentifier("cw_down_del_bg", "drawable", packName);

    DrawableIds.drawableCwDownDelBtn = resources.getIdentifier("cw_down_del_btn", "drawable", packName);

    DrawableIds.drawableCwDownDelNor = resources.getIdentifier("cw_down_del_nor", "drawable", packName);

    DrawableIds.drawableCwDownDelSel = resources.getIdentifier("cw_down_del_sel", "drawable", packName);

    DrawableIds.drawableCwDownFailNor = resources.getIdentifier("cw_down_fail_nor", "drawable", packName);

    DrawableIds.drawableCwDownFailSel = resources.getIdentifier("cw_down_fail_sel", "drawable", packName);

    DrawableIds.drawableCwDownItemBg = resources.getIdentifier("cw_down_item_bg", "drawable", packName);

    DrawableIds.drawableCwDownNor = resources.getIdentifier("cw_down_nor", "drawable", packName);

    DrawableIds.drawableCwDownSel = resources.getIdentifier("cw_down_sel", "drawable", packName);

    // The start, stop and wait groups each have a Btn, a Nor and a Sel name, nine lookups in all,
    // each independent of the others.
    DrawableIds.drawableCwDownStartBtn = resources.getIdentifier("cw_down_start_btn", "drawable", packName);

    DrawableIds.drawableCwDownStartNor = resources.getIdentifier("cw_down_start_nor", "drawable", packName);

    DrawableIds.drawableCwDownStartSel = resources.getIdentifier("cw_down_start_sel", "drawable", packName);

    DrawableIds.drawableCwDownStopBtn = resources.getIdentifier("cw_down_stop_btn", "drawable", packName);

    DrawableIds.drawableCwDownStopNor = resources.getIdentifier("cw_down_stop_nor", "drawable", packName);

    DrawableIds.drawableCwDownStopSel = resources.getIdentifier("cw_down_stop_sel", "drawable", packName);

    DrawableIds.drawableCwDownWaitBtn = resources.getIdentifier("cw_down_wait_btn", "drawable", packName);

    DrawableIds.drawableCwDownWaitNor = resources.getIdentifier("cw_down_wait_nor", "drawable", packName);

    DrawableIds.drawableCwDownWaitSel = resources.getIdentifier("cw_down_wait_sel", "drawable", packName);

    // The download status images are looked up under drawable like the buttons; whether they are
    // bitmaps or XML makes no difference to the returned ID.
    DrawableIds.drawableCwDownloadFinished = resources.getIdentifier("cw_download_finished", "drawable", packName);

    DrawableIds.drawableCwDownloadIng = resources.getIdentifier("cw_download_ing", "drawable", packName);

    DrawableIds.drawableCwGreenBtn = resources.getIdentifier("cw_green_btn", "drawable", packName);

    DrawableIds.drawableCwGreenNor = resources.getIdentifier("cw_green_nor", "drawable", packName);

    DrawableIds.drawableCwGreenSel = resources.getIdentifier("cw_green_sel", "drawable", packName);

    DrawableIds.drawableCwGreyBg = resources.getIdentifier("cw_grey_bg", "drawable", packName);

    DrawableIds.drawableCwGreyBtn = resources.getIdentifier("cw_grey_btn", "drawable", packName);

    // After "drawable", a field's name always starts with the camel-cased first word of its
    // string: Cw for names starting cw_, and the other leading word for the names further down
    // that use one.
    DrawableIds.drawableCwIcActionSearch = resources.getIdentifier("cw_ic_action_search", "drawable", packName);

    // The launcher icon is searched only in the drawable table. If the file sits in a mipmap
    // folder instead, this line returns 0, because mipmap is a separate resource type.
    DrawableIds.drawableCwIcLauncher = resources.getIdentifier("cw_ic_launcher", "drawable", packName);

    DrawableIds.drawableCwInfo = resources.getIdentifier("cw_info", "drawable", packName);

    DrawableIds.drawableCwInputBg = resources.getIdentifier("cw_input_bg", "drawable", packName);

    DrawableIds.drawableCwInputEt = resources.getIdentifier("cw_input_et", "drawable", packName);

    DrawableIds.drawableCwLogo = resources.getIdentifier("cw_logo", "drawable", packName);

    DrawableIds.drawableCwPayRecord = resources.getIdentifier("cw_pay_record", "drawable", packName);

    DrawableIds.drawableCwPayRecordNor = resources.getIdentifier("cw_pay_record_nor", "drawable", packName);

    DrawableIds.drawableCwPayRecordSel = resources.getIdentifier("cw_pay_record_sel", "drawable", packName);

    DrawableIds.drawableCwPaySelType = resources.getIdentifier("cw_pay_sel_type", "drawable", packName);

    DrawableIds.drawableCwPayTitleBg = resources.getIdentifier("cw_pay_title_bg", "drawable", packName);

    // The field copies the resource's own spelling, "defalut" as written, so a search for this
    // field has to use that spelling too.
    DrawableIds.drawableCwPersonAvatarDefalut = resources.getIdentifier("cw_person_avatar_defalut", "drawable", packName);

    DrawableIds.drawableCwPhoneCodeTip = resources.getIdentifier("cw_phone_code_tip", "drawable", packName);

    DrawableIds.drawableCwPhoneTip = resources.getIdentifier("cw_phone_tip", "drawable", packName);

    DrawableIds.drawableCwPwdTip = resources.getIdentifier("cw_pwd_tip", "drawable", packName);

    // cw_radio, cw_radio_nor and cw_radio_sel are three entries, and nothing here checks that they
    // belong together.
    DrawableIds.drawableCwRadio = resources.getIdentifier("cw_radio", "drawable", packName);

    DrawableIds.drawableCwRadioNor = resources.getIdentifier("cw_radio_nor", "drawable", packName);

    DrawableIds.drawableCwRadioSel = resources.getIdentifier("cw_radio_sel", "drawable", packName);

    DrawableIds.drawableCwRbLoginBg = resources.getIdentifier("cw_rb_login_bg", "drawable", packName);

    DrawableIds.drawableCwRedBtn = resources.getIdentifier("cw_red_btn", "drawable", packName);

    DrawableIds.drawableCwRedDefaultBtn = resources.getIdentifier("cw_red_default_btn", "drawable", packName);

    DrawableIds.drawableCwRedNor = resources.getIdentifier("cw_red_nor", "drawable", packName);

    DrawableIds.drawableCwRedSel = resources.getIdentifier("cw_red_sel", "drawable", packName);

    DrawableIds.drawableCwRepwdTip = resources.getIdentifier("cw_repwd_tip", "drawable", packName);

    // Server and service are two different stems with their own groups. The service group adds
    // "bg" before its Nor and Sel suffixes, giving ServiceBgNor and ServiceBgSel.
    DrawableIds.drawableCwServerBtn = resources.getIdentifier("cw_server_btn", "drawable", packName);

    DrawableIds.drawableCwServerNor = resources.getIdentifier("cw_server_nor", "drawable", packName);

    DrawableIds.drawableCwServerSel = resources.getIdentifier("cw_server_sel", "drawable", packName);

    DrawableIds.drawableCwServiceBg = resources.getIdentifier("cw_service_bg", "drawable", packName);

    DrawableIds.drawableCwServiceBgNor = resources.getIdentifier("cw_service_bg_nor", "drawable", packName);

    DrawableIds.drawableCwServiceBgSel = resources.getIdentifier("cw_service_bg_sel", "drawable", packName);

    DrawableIds.drawableCwServiceChannel = resources.getIdentifier("cw_service_channel", "drawable", packName);

    DrawableIds.drawableCwServiceTip = resources.getIdentifier("cw_service_tip", "drawable", packName);

    // "spliteline" is one word in the string, so the field keeps it as Spliteline; the rule
    // capitalizes only the letter after an underscore.
    DrawableIds.drawableCwSpliteline = resources.getIdentifier("cw_spliteline", "drawable", packName);

    DrawableIds.drawableCwTabAccountNor = resources.getIdentifier("cw_tab_account_nor", "drawable", packName);

    DrawableIds.drawableCwTabAccountSel = resources.getIdentifier("cw_tab_account_sel", "drawable", packName);

    DrawableIds.drawableCwTabBg = resources.getIdentifier("cw_tab_bg", "drawable", packName);

    DrawableIds.drawableCwTabBtn = resources.getIdentifier("cw_tab_btn", "drawable", packName);

    DrawableIds.drawableCwTabDownNor = resources.getIdentifier("cw_tab_down_nor", "drawable", packName);

    DrawableIds.drawableCwTabDownSel = resources.getIdentifier("cw_tab_down_sel", "drawable", packName);

    DrawableIds.drawableCwTabExitBtn = resources.getIdentifier("cw_tab_exit_btn", "drawable", packName);

    DrawableIds.drawableCwTabExitNor = resources.getIdentifier("cw_tab_exit_nor", "drawable", packName);

    DrawableIds.drawableCwTabExitSel = resources.getIdentifier("cw_tab_exit_sel", "drawable", packName);

    // cw_tab_exit_sel_bg is a fourth name beside the exit Btn, Nor and Sel trio. Every underscore
    // adds a capital, giving TabExitSelBg.
    DrawableIds.drawableCwTabExitSelBg = resources.getIdentifier("cw_tab_exit_sel_bg", "drawable", packName);

    DrawableIds.drawableCwTabIngameNor = resources.getIdentifier("cw_tab_ingame_nor", "drawable", packName);

    DrawableIds.drawableCwTabIngameSel = resources.getIdentifier("cw_tab_ingame_sel", "drawable", packName);

    DrawableIds.drawableCwTabIntoGame = resources.getIdentifier("cw_tab_into_game", "drawable", packName);

    DrawableIds.drawableCwTabItemBg = resources.getIdentifier("cw_tab_item_bg", "drawable", packName);

    DrawableIds.drawableCwTabItemSel = resources.getIdentifier("cw_tab_item_sel", "drawable", packName);

    // cw_tab_item_sel and cw_tab_item_sel1 differ only by the trailing digit, which is kept as
    // written (TabItemSel and TabItemSel1). A digit after a letter gets no capital or separator.
    DrawableIds.drawableCwTabItemSel1 = resources.getIdentifier("cw_tab_item_sel1", "drawable", packName);

    DrawableIds.drawableCwTabLoginNor = resources.getIdentifier("cw_tab_login_nor", "drawable", packName);

    DrawableIds.drawableCwTabLoginSel = resources.getIdentifier("cw_tab_login_sel", "drawable", packName);

    DrawableIds.drawableCwTabLogo = resources.getIdentifier("cw_tab_logo", "drawable", packName);

    DrawableIds.drawableCwTabLogoBg = resources.getIdentifier("cw_tab_logo_bg", "drawable", packName);

    DrawableIds.drawableCwTabRcdGameNor = resources.getIdentifier("cw_tab_rcd_game_nor", "drawable", packName);

    DrawableIds.drawableCwTabRcdGameSel = resources.getIdentifier("cw_tab_rcd_game_sel", "drawable", packName);

    DrawableIds.drawableCwTabRepeatBg = resources.getIdentifier("cw_tab_repeat_bg", "drawable", packName);

    // The next three groups pair a base name with its Nor and Sel forms. The base name has no Btn
    // suffix, unlike the button groups above, and the loader treats both patterns the same way.
    DrawableIds.drawableCwThirdIaround = resources.getIdentifier("cw_third_iaround", "drawable", packName);

    DrawableIds.drawableCwThirdIaroundNor = resources.getIdentifier("cw_third_iaround_nor", "drawable", packName);

    DrawableIds.drawableCwThirdIaroundSel = resources.getIdentifier("cw_third_iaround_sel", "drawable", packName);

    DrawableIds.drawableCwThirdQq = resources.getIdentifier("cw_third_qq", "drawable", packName);

    DrawableIds.drawableCwThirdQqNor = resources.getIdentifier("cw_third_qq_nor", "drawable", packName);

    DrawableIds.drawableCwThirdQqSel = resources.getIdentifier("cw_third_qq_sel", "drawable", packName);

    DrawableIds.drawableCwThirdWeibo = resources.getIdentifier("cw_third_weibo", "drawable", packName);

    DrawableIds.drawableCwThirdWeiboNor = resources.getIdentifier("cw_third_weibo_nor", "drawable", packName);

    DrawableIds.drawableCwThirdWeiboSel = resources.getIdentifier("cw_third_weibo_sel", "drawable", packName);

    DrawableIds.drawableCwTipCount = resources.getIdentifier("cw_tip_count", "drawable", packName);

    DrawableIds.drawableCwTitleBg = resources.getIdentifier("cw_title_bg", "drawable", packName);

    DrawableIds.drawableCwTitleBlueNor = resources.getIdentifier("cw_title_blue_nor", "drawable", packName);

    DrawableIds.drawableCwTitleBlueSel = resources.getIdentifier("cw_title_blue_sel", "drawable", packName);

    // cw_triange_right and the cw_triangle_* names are spelled differently and are separate files.
    // Each string must match its own file name exactly.
    DrawableIds.drawableCwTriangeRight = resources.getIdentifier("cw_triange_right", "drawable", packName);

    DrawableIds.drawableCwTriangleDown = resources.getIdentifier("cw_triangle_down", "drawable", packName);

    DrawableIds.drawableCwTriangleRightNor = resources.getIdentifier("cw_triangle_right_nor", "drawable", packName);

    DrawableIds.drawableCwTriangleRightSel = resources.getIdentifier("cw_triangle_right_sel", "drawable", packName);

    DrawableIds.drawableCwTriangleUp = resources.getIdentifier("cw_triangle_up", "drawable", packName);

    DrawableIds.drawableCwYellowBtn = resources.getIdentifier("cw_yellow_btn", "drawable", packName);

    DrawableIds.drawableCwYellowNor = resources.getIdentifier("cw_yellow_nor", "drawable", packName);

    DrawableIds.drawableCwYellowSel = resources.getIdentifier("cw_yellow_sel", "drawable", packName);

    DrawableIds.drawableCwWhiteBg = resources.getIdentifier("cw_white_bg", "drawable", packName);

    // The progress-bar and dialog backgrounds are looked up under drawable like the images; an XML
    // shape or layer-list file resolves the same way as a bitmap.
    DrawableIds.drawableCwCustomPb = resources.getIdentifier("cw_custom_pb", "drawable", packName);

    DrawableIds.drawableCwDialogBg = resources.getIdentifier("cw_dialog_bg", "drawable", packName);

    DrawableIds.drawableCwDialogBackBtn = resources.getIdentifier("cw_dialog_back_btn", "drawable", packName);

    DrawableIds.drawableCwSendingSmsBg = resources.getIdentifier("cw_sending_sms_bg", "drawable", packName);

    DrawableIds.drawableCwAccountSecurity = resources.getIdentifier("cw_account_security", "drawable", packName);

    DrawableIds.drawableCwLogout = resources.getIdentifier("cw_logout", "drawable", packName);

    DrawableIds.drawableCwResetPwd = resources.getIdentifier("cw_reset_pwd", "drawable", packName);

    // The button names here come before their Nor and Sel images, but lookup order has no effect.
    // Any selector inside a Btn file loads its images through the resource system, not through
    // these fields.
    DrawableIds.drawableCwAccountBtn = resources.getIdentifier("cw_account_btn", "drawable", packName);

    DrawableIds.drawableCwForumBtn = resources.getIdentifier("cw_forum_btn", "drawable", packName);

    // cw_geme_center_btn and cw_game_center_nor use different spellings of their first word. Each
    // string matches only its own file, so neither spelling can be changed to match the other
    // without renaming a file.
    DrawableIds.drawableCwGemeCenterBtn = resources.getIdentifier("cw_geme_center_btn", "drawable", packName);

    DrawableIds.drawableCwHelpBtn = resources.getIdentifier("cw_help_btn", "drawable", packName);

    DrawableIds.drawableCwShareBtn = resources.getIdentifier("cw_share_btn", "drawable", packName);

    DrawableIds.drawableCwAccountNor = resources.getIdentifier("cw_account_nor", "drawable", packName);

    DrawableIds.drawableCwAccountSel = resources.getIdentifier("cw_account_sel", "drawable", packName);

    DrawableIds.drawableCwForumNor = resources.getIdentifier("cw_forum_nor", "drawable", packName);

    DrawableIds.drawableCwForumSel = resources.getIdentifier("cw_forum_sel", "drawable", packName);

    DrawableIds.drawableCwGameCenterNor = resources.getIdentifier("cw_game_center_nor", "drawable", packName);

    DrawableIds.drawableCwGameCenterSel = resources.getIdentifier("cw_game_center_sel", "drawable", packName);

    DrawableIds.drawableCwHelpNor = resources.getIdentifier("cw_help_nor", "drawable", packName);

    DrawableIds.drawableCwHelpSel = resources.getIdentifier("cw_help_sel", "drawable", packName);

    DrawableIds.drawableCwShareNor = resources.getIdentifier("cw_share_nor", "drawable", packName);

    DrawableIds.drawableCwShareSel = resources.getIdentifier("cw_share_sel", "drawable", packName);

    // The slide entries are searched only under drawable. A file with the same name under another
    // type, such as anim, would not be found by these lines.
    DrawableIds.drawableCwBottomSlideInLeft = resources.getIdentifier("cw_bottom_slide_in_left", "drawable", packName);

    DrawableIds.drawableCwBottomSlideInRight = resources.getIdentifier("cw_bottom_slide_in_right", "drawable", packName);

    DrawableIds.drawableCwBottomSlideOutLeft = resources.getIdentifier("cw_bottom_slide_out_left", "drawable", packName);

    DrawableIds.drawableCwBottomSlideOutRight = resources.getIdentifier("cw_bottom_slide_out_right", "drawable", packName);

    DrawableIds.drawableCwPlatformCenterDialogBg = resources.getIdentifier("cw_platform_center_dialog_bg", "drawable", packName);

    // The four share groups each list a Btn name followed by a Nor and a Sel name, twelve lookups
    // in all. The Nor and Sel names drop the "share_" stem that the Btn names keep.
    DrawableIds.drawableCwShareChatBtn = resources.getIdentifier("cw_share_chat_btn", "drawable", packName);

    DrawableIds.drawableCwChatNor = resources.getIdentifier("cw_chat_nor", "drawable", packName);

    DrawableIds.drawableCwChatSel = resources.getIdentifier("cw_chat_sel", "drawable", packName);

    DrawableIds.drawableCwShareFriendBtn = resources.getIdentifier("cw_share_friend_btn", "drawable", packName);

    DrawableIds.drawableCwFriendNor = resources.getIdentifier("cw_friend_nor", "drawable", packName);

    DrawableIds.drawableCwFriendSel = resources.getIdentifier("cw_friend_sel", "drawable", packName);

    DrawableIds.drawableCwShareQqBtn = resources.getIdentifier("cw_share_qq_btn", "drawable", packName);

    DrawableIds.drawableCwQqNor = resources.getIdentifier("cw_qq_nor", "drawable", packName);

    DrawableIds.drawableCwQqSel = resources.getIdentifier("cw_qq_sel", "drawable", packName);

    DrawableIds.drawableCwShareSinaBtn = resources.getIdentifier("cw_share_sina_btn", "drawable", packName);

    DrawableIds.drawableCwSinaNor = resources.getIdentifier("cw_sina_nor", "drawable", packName);

    DrawableIds.drawableCwSinaSel = resources.getIdentifier("cw_sina_sel", "drawable", packName);

    DrawableIds.drawableCwShareEditBg = resources.getIdentifier("cw_share_edit_bg", "drawable", packName);

    DrawableIds.drawableCwTitleFinishBtn = resources.getIdentifier("cw_title_finish_btn", "drawable", packName);

    DrawableIds.drawableCwTitleFinishNor = resources.getIdentifier("cw_title_finish_nor", "drawable", packName);

    DrawableIds.drawableCwTitleFinishSel = resources.getIdentifier("cw_title_finish_sel", "drawable", packName);

    DrawableIds.drawableCwTabShareNor = resources.getIdentifier("cw_tab_share_nor", "drawable", packName);

    DrawableIds.drawableCwTabShareSel = resources.getIdentifier("cw_tab_share_sel", "drawable", packName);

    DrawableIds.drawableCwTabHelpNor = resources.getIdentifier("cw_tab_help_nor", "drawable", packName);

    DrawableIds.drawableCwTabHelpSel = resources.getIdentifier("cw_tab_help_sel", "drawable", packName);

    DrawableIds.drawableCwTabForumNor = resources.getIdentifier("cw_tab_forum_nor", "drawable", packName);

    DrawableIds.drawableCwTabForumSel = resources.getIdentifier("cw_tab_forum_sel", "drawable", packName);

    // The field copies "platfrom" as written, giving drawableCwPlatfromCenterBgNor; the resource
    // file must use that same spelling.
    DrawableIds.drawableCwPlatfromCenterBgNor = resources.getIdentifier("cw_platfrom_center_bg_nor", "drawable", packName);

    DrawableIds.drawableCwPlatfromCenterBgSel = resources.getIdentifier("cw_platfrom_center_bg_sel", "drawable", packName);

    DrawableIds.drawableCwMailCodeTip = resources.getIdentifier("cw_mail_code_tip", "drawable", packName);

    DrawableIds.drawableCwMailTip = resources.getIdentifier("cw_mail_tip", "drawable", packName);

    DrawableIds.drawableCwTabAccountLoginNor = resources.getIdentifier("cw_tab_account_login_nor", "drawable", packName);

    DrawableIds.drawableCwTabAccountLoginSel = resources.getIdentifier("cw_tab_account_login_sel", "drawable", packName);

    DrawableIds.drawableCwGrayBtn = resources.getIdentifier("cw_gray_btn", "drawable", packName);

    // Sel is looked up before Nor here. The order has no effect, since each line writes a
    // different field.
    DrawableIds.drawableCwGrayBigBtnSel = resources.getIdentifier("cw_gray_big_btn_sel", "drawable", packName);

    DrawableIds.drawableCwGrayBigBtnNor = resources.getIdentifier("cw_gray_big_btn_nor", "drawable", packName);

    DrawableIds.drawableCwBlueCircularBtn = resources.getIdentifier("cw_blue_circular_btn", "drawable", packName);

    DrawableIds.drawableCwTitleBlueCircularSel = resources.getIdentifier("cw_title_blue_circular_sel", "drawable", packName);

    DrawableIds.drawableCwTitleBlueCircularNor = resources.getIdentifier("cw_title_blue_circular_nor", "drawable", packName);

    DrawableIds.drawableCwPayMycardIcon = resources.getIdentifier("cw_pay_mycard_icon", "drawable", packName);

    DrawableIds.drawableCwPayMycardPaycard = resources.getIdentifier("cw_pay_mycard_paycard", "drawable", packName);

    DrawableIds.drawableCwBindTip = resources.getIdentifier("cw_bind_tip", "drawable", packName);

    DrawableIds.drawableCwPlatformBg = resources.getIdentifier("cw_platform_bg", "drawable", packName);

    DrawableIds.drawableCwTitleTipBg = resources.getIdentifier("cw_title_tip_bg", "drawable", packName);

    DrawableIds.drawableCwTitleActiveBg = resources.getIdentifier("cw_title_active_bg", "drawable", packName);

    DrawableIds.drawableCwTitleLeftIcon = resources.getIdentifier("cw_title_left_icon", "drawable", packName);

    DrawableIds.drawableCwTitleRightIcon = resources.getIdentifier("cw_title_right_icon", "drawable", packName);

    DrawableIds.drawableCwCloseBtn = resources.getIdentifier("cw_close_btn", "drawable", packName);

    DrawableIds.drawableCwLoginLogo = resources.getIdentifier("cw_login_logo", "drawable", packName);

    DrawableIds.drawableCwLoginMessage = resources.getIdentifier("cw_login_message", "drawable", packName);

    DrawableIds.drawableCwLoginPhoneIcon = resources.getIdentifier("cw_login_phone_icon", "drawable", packName);

    // The get-code button has four names: Nor, Sel, Gray and the plain Btn. Gray is a third suffix
    // beside Nor and Sel, and all four resolve independently.
    DrawableIds.drawableCwGetCodeBtnNor = resources.getIdentifier("cw_get_code_btn_nor", "drawable", packName);

    DrawableIds.drawableCwGetCodeBtnSel = resources.getIdentifier("cw_get_code_btn_sel", "drawable", packName);

    DrawableIds.drawableCwGetCodeBtnGray = resources.getIdentifier("cw_get_code_btn_gray", "drawable", packName);

    DrawableIds.drawableCwGetCodeBtn = resources.getIdentifier("cw_get_code_btn", "drawable", packName);

    DrawableIds.drawableCwTipDialogBtn = resources.getIdentifier("cw_tip_dialog_btn", "drawable", packName);

    DrawableIds.drawableCwTipDialogIcon = resources.getIdentifier("cw_tip_dialog_icon", "drawable", packName);

    DrawableIds.drawableCwPlatformCloseBtn = resources.getIdentifier("cw_platform_close_btn", "drawable", packName);

    DrawableIds.drawableCwTabMsgNor = resources.getIdentifier("cw_tab_msg_nor", "drawable", packName);

    DrawableIds.drawableCwTabMsgSel = resources.getIdentifier("cw_tab_msg_sel", "drawable", packName);

    DrawableIds.drawableCwTabPacketNor = resources.getIdentifier("cw_tab_packet_nor", "drawable", packName);

    DrawableIds.drawableCwTabPacketSel = resources.getIdentifier("cw_tab_packet_sel", "drawable", packName);

    DrawableIds.drawableCwPlTopBg = resources.getIdentifier("cw_pl_top_bg", "drawable", packName);

    DrawableIds.drawableCwPlatformTitleBackBtn = resources.getIdentifier("cw_platform_title_back_btn", "drawable", packName);

    DrawableIds.drawableCwPwdInputEg = resources.getIdentifier("cw_pwd_input_eg", "drawable", packName);

    // This test-named drawable is looked up like the rest. If a build leaves the file out, only
    // this field drops to 0.
    DrawableIds.drawableCwTestShengge = resources.getIdentifier("cw_test_shengge", "drawable", packName);

    DrawableIds.drawableCwPacketGetBtn = resources.getIdentifier("cw_packet_get_btn", "drawable", packName);

    DrawableIds.drawableCwPacketGetBtnFinish = resources.getIdentifier("cw_packet_get_btn_finish", "drawable", packName);

    DrawableIds.drawableCwPacketCopyBg = resources.getIdentifier("cw_packet_copy_bg", "drawable", packName);

    DrawableIds.drawableCwCopyTitleLeft = resources.getIdentifier("cw_copy_title_left", "drawable", packName);

    DrawableIds.drawableCwCopyTitleRight = resources.getIdentifier("cw_copy_title_right", "drawable", packName);

    DrawableIds.drawableCwGreyBtnStatu = resources.getIdentifier("cw_grey_btn_statu", "drawable", packName);

    DrawableIds.drawableCwTabItemNor = resources.getIdentifier("cw_tab_item_nor", "drawable", packName);

    DrawableIds.drawableCwPayInputEg = resources.getIdentifier("cw_pay_input_eg", "drawable", packName);

    // The pay-method images run in Nor and Sel pairs, one pair per method. A missing Sel image
    // zeroes only that field and leaves its Nor partner valid.
    DrawableIds.drawableCwPayAlipayNor = resources.getIdentifier("cw_pay_alipay_nor", "drawable", packName);

    DrawableIds.drawableCwPayAlipaySel = resources.getIdentifier("cw_pay_alipay_sel", "drawable", packName);

    DrawableIds.drawableCwPayCreditcardNor = resources.getIdentifier("cw_pay_creditcard_nor", "drawable", packName);

    DrawableIds.drawableCwPayCreditcardSel = resources.getIdentifier("cw_pay_creditcard_sel", "drawable", packName);

    DrawableIds.drawableCwPayJcardNor = resources.getIdentifier("cw_pay_jcard_nor", "drawable", packName);

    DrawableIds.drawableCwPayJcardSel = resources.getIdentifier("cw_pay_jcard_sel", "drawable", packName);

    DrawableIds.drawableCwPayMo9Nor = resources.getIdentifier("cw_pay_mo9_nor", "drawable", packName);

    DrawableIds.drawableCwPayMo9Sel = resources.getIdentifier("cw_pay_mo9_sel", "drawable", packName);

    DrawableIds.drawableCwPayPhonecardNor = resources.getIdentifier("cw_pay_phonecard_nor", "drawable", packName);

    DrawableIds.drawableCwPayPhonecardSel = resources.getIdentifier("cw_pay_phonecard_sel", "drawable", packName);

    DrawableIds.drawableCwPayPhonemsgNor = resources.getIdentifier("cw_pay_phonemsg_nor", "drawable", packName);

    DrawableIds.drawableCwPayPhonemsgSel = resources.getIdentifier("cw_pay_phonemsg_sel", "drawable", packName);

    DrawableIds.drawableCwPayTenpayNor = resources.getIdentifier("cw_pay_tenpay_nor", "drawable", packName);

    DrawableIds.drawableCwPayTenpaySel = resources.getIdentifier("cw_pay_tenpay_sel", "drawable", packName);

    DrawableIds.drawableCwPayUnionpayNor = resources.getIdentifier("cw_pay_unionpay_nor", "drawable", packName);

    DrawableIds.drawableCwPayUnionpaySel = resources.getIdentifier("cw_pay_unionpay_sel", "drawable", packName);

    DrawableIds.drawableCwPaySelect = resources.getIdentifier("cw_pay_select", "drawable", packName);

    // Some methods have a second pair with "btn" before the suffix, giving BtnNor and BtnSel.
    // These are independent of the plain pair for the same method.
    DrawableIds.drawableCwPayPhonecardBtnNor = resources.getIdentifier("cw_pay_phonecard_btn_nor", "drawable", packName);

    DrawableIds.drawableCwPayPhonecardBtnSel = resources.getIdentifier("cw_pay_phonecard_btn_sel", "drawable", packName);

    DrawableIds.drawableCwPayManualchargeNor = resources.getIdentifier("cw_pay_manualcharge_nor", "drawable", packName);

    DrawableIds.drawableCwPayManualchargeSel = resources.getIdentifier("cw_pay_manualcharge_sel", "drawable", packName);

    // This name is searched in the drawable table despite its wording. The type argument, not the
    // name, decides which table is searched.
    DrawableIds.drawableCwPacketGetBtnFontStyle = resources.getIdentifier("cw_packet_get_btn_font_style", "drawable", packName);

    DrawableIds.drawableCwPayMycardNor = resources.getIdentifier("cw_pay_mycard_nor", "drawable", packName);

    DrawableIds.drawableCwPayMycardSel = resources.getIdentifier("cw_pay_mycard_sel", "drawable", packName);

    DrawableIds.drawableCwPayMycardPaycardNor = resources.getIdentifier("cw_pay_mycard_paycard_nor", "drawable", packName);

    DrawableIds.drawableCwPayMycardPaycardSel = resources.getIdentifier("cw_pay_mycard_paycard_sel", "drawable", packName);

    DrawableIds.drawableCwSwitchAccountArrowBtn = resources.getIdentifier("cw_switch_account_arrow_btn", "drawable", packName);

    DrawableIds.drawableCwAccountSelectNor = resources.getIdentifier("cw_account_select_nor", "drawable", packName);

    DrawableIds.drawableCwAccountSelectSel = resources.getIdentifier("cw_account_select_sel", "drawable", packName);

    // The spinner item has a base name and Nor, Sel and Del forms. Del is a fourth suffix, handled
    // like the others.
    DrawableIds.drawableCwMyspinnerPreferenceItem = resources.getIdentifier("cw_myspinner_preference_item", "drawable", packName);

    DrawableIds.drawableCwMyspinnerPreferenceItemNor = resources.getIdentifier("cw_myspinner_preference_item_nor", "drawable", packName);

    DrawableIds.drawableCwMyspinnerPreferenceItemSel = resources.getIdentifier("cw_myspinner_preference_item_sel", "drawable", packName);

    DrawableIds.drawableCwMyspinnerPreferenceItemDel = resources.getIdentifier("cw_myspinner_preference_item_del", "drawable", packName);

    DrawableIds.drawableEwanLoadingProgressdialog = resources.getIdentifier("ewan_loading_progressdialog", "drawable", packName);

    DrawableIds.drawableCwPlatformCenterBg = resources.getIdentifier("cw_platform_center_bg", "drawable", packName);

    // The bottom tabs come in left, mid and right positions, each with Nor and Sel, so six lookups
    // with the position word in each field name.
    DrawableIds.drawableCwTabBottomLeftNor = resources.getIdentifier("cw_tab_bottom_left_nor", "drawable", packName);

    DrawableIds.drawableCwTabBottomLeftSel = resources.getIdentifier("cw_tab_bottom_left_sel", "drawable", packName);

    DrawableIds.drawableCwTabBottomMidNor = resources.getIdentifier("cw_tab_bottom_mid_nor", "drawable", packName);

    DrawableIds.drawableCwTabBottomMidSel = resources.getIdentifier("cw_tab_bottom_mid_sel", "drawable", packName);

    DrawableIds.drawableCwTabBottomRightNor = resources.getIdentifier("cw_tab_bottom_right_nor", "drawable", packName);

    DrawableIds.drawableCwTabBottomRightSel = resources.getIdentifier("cw_tab_bottom_right_sel", "drawable", packName);

    DrawableIds.drawableCwProgressDialogBg = resources.getIdentifier("cw_progress_dialog_bg", "drawable", packName);

    DrawableIds.drawableCwPlatformCenterWebviewBg = resources.getIdentifier("cw_platform_center_webview_bg", "drawable", packName);

    DrawableIds.drawableCwRechargeDoneIcon = resources.getIdentifier("cw_recharge_done_icon", "drawable", packName);

    DrawableIds.drawableCwLeftBottomIcon = resources.getIdentifier("cw_left_bottom_icon", "drawable", packName);

    DrawableIds.drawableCwPayActivityBg = resources.getIdentifier("cw_pay_activity_bg", "drawable", packName);

    DrawableIds.drawableCwPayTypeBg = resources.getIdentifier("cw_pay_type_bg", "drawable", packName);

    DrawableIds.drawableCwPayNetInputEt = resources.getIdentifier("cw_pay_net_input_et", "drawable", packName);

    DrawableIds.drawableCwLoginPwdLogo = resources.getIdentifier("cw_login_pwd_logo", "drawable", packName);

    // The close group of the pay-password buttons comes before the open group, each with Nor, Sel
    // and a plain Btn name, followed by three close logos. Lookup order between the groups has no
    // effect.
    DrawableIds.drawableCwPayPwdLogo = resources.getIdentifier("cw_pay_pwd_logo", "drawable", packName);

    DrawableIds.drawableCwPayPwdCloseBtnNor = resources.getIdentifier("cw_pay_pwd_close_btn_nor", "drawable", packName);

    DrawableIds.drawableCwPayPwdCloseBtnSel = resources.getIdentifier("cw_pay_pwd_close_btn_sel", "drawable", packName);

    DrawableIds.drawableCwPayPwdCloseBtn = resources.getIdentifier("cw_pay_pwd_close_btn", "drawable", packName);

    DrawableIds.drawableCwPayPwdOpenBtnNor = resources.getIdentifier("cw_pay_pwd_open_btn_nor", "drawable", packName);

    DrawableIds.drawableCwPayPwdOpenBtnSel = resources.getIdentifier("cw_pay_pwd_open_btn_sel", "drawable", packName);

    DrawableIds.drawableCwPayPwdOpenBtn = resources.getIdentifier("cw_pay_pwd_open_btn", "drawable", packName);

    DrawableIds.drawableCwPayPwdCloseLogo = resources.getIdentifier("cw_pay_pwd_close_logo", "drawable", packName);

    DrawableIds.drawableCwPayPwdCloseRightLineLogo = resources.getIdentifier("cw_pay_pwd_close_right_line_logo", "drawable", packName);

    DrawableIds.drawableCwPayPwdCloseLeftLineLogo = resources.getIdentifier("cw_pay_pwd_close_left_line_logo", "drawable", packName);

    // The step images are listed with all Nor names first and then all Sel names. The digit comes
    // right after "step", so cw_find_pay_pwd_step1_nor becomes drawableCwFindPayPwdStep1Nor.
    DrawableIds.drawableCwFindPayPwdStep1Nor = resources.getIdentifier("cw_find_pay_pwd_step1_nor", "drawable", packName);

    DrawableIds.drawableCwFindPayPwdStep2Nor = resources.getIdentifier("cw_find_pay_pwd_step2_nor", "drawable", packName);

    DrawableIds.drawableCwFindPayPwdStep3Nor = resources.getIdentifier("cw_find_pay_pwd_step3_nor", "drawable", packName);

    DrawableIds.drawableCwFindPayPwdStep1Sel = resources.getIdentifier("cw_find_pay_pwd_step1_sel", "drawable", packName);

    DrawableIds.drawableCwFindPayPwdStep2Sel = resources.getIdentifier("cw_find_pay_pwd_step2_sel", "drawable", packName);

    DrawableIds.drawableCwFindPayPwdStep3Sel = resources.getIdentifier("cw_find_pay_pwd_step3_sel", "drawable", packName);

    DrawableIds.drawableCwBindPhoneSecureLevelHigh = resources.getIdentifier("cw_bind_phone_secure_level_high", "drawable", packName);

    DrawableIds.drawableCwBindPhoneSecureLevelLow = resources.getIdentifier("cw_bind_phone_secure_level_low", "drawable", packName);

    // The message mark group lists Nor and Sel before the plain message Btn and the mark Btn. The
    // two Btn names are different resources, even though both contain "message".
    DrawableIds.drawableCwMessageMarkNor = resources.getIdentifier("cw_message_mark_nor", "drawable", packName);

    DrawableIds.drawableCwMessageMarkSel = resources.getIdentifier("cw_message_mark_sel", "drawable", packName);

    DrawableIds.drawableCwMessageBtn = resources.getIdentifier("cw_message_btn", "drawable", packName);

    DrawableIds.drawableCwMessageMarkBtn = resources.getIdentifier("cw_message_mark_btn", "drawable", packName);

    DrawableIds.drawableCwGameCenterMarkNor = resources.getIdentifier("cw_game_center_mark_nor", "drawable", packName);

    DrawableIds.drawableCwGameCenterMarkSel = resources.getIdentifier("cw_game_center_mark_sel", "drawable", packName);

    DrawableIds.drawableCwPayEpayNor = resources.getIdentifier("cw_pay_epay_nor", "drawable", packName);

    DrawableIds.drawableCwPayEpaySel = resources.getIdentifier("cw_pay_epay_sel", "drawable", packName);

    DrawableIds.drawableCwQueryNothingDataLogo = resources.getIdentifier("cw_query_nothing_data_logo", "drawable", packName);

    // The pay-exit dialog buttons list Nor, Sel and Btn for cancel, then the same for sure, six
    // lookups with "for_pay_exit" in each name.
    DrawableIds.drawableCwDialogForPayExitCancelNor = resources.getIdentifier("cw_dialog_for_pay_exit_cancel_nor", "drawable", packName);

    DrawableIds.drawableCwDialogForPayExitCancelSel = resources.getIdentifier("cw_dialog_for_pay_exit_cancel_sel", "drawable", packName);

    DrawableIds.drawableCwDialogForPayExitCancelBtn = resources.getIdentifier("cw_dialog_for_pay_exit_cancel_btn", "drawable", packName);

    DrawableIds.drawableCwDialogForPayExitSureNor = resources.getIdentifier("cw_dialog_for_pay_exit_sure_nor", "drawable", packName);

    DrawableIds.drawableCwDialogForPayExitSureSel = resources.getIdentifier("cw_dialog_for_pay_exit_sure_sel", "drawable", packName);

    DrawableIds.drawableCwDialogForPayExitSureBtn = resources.getIdentifier("cw_dialog_for_pay_exit_sure_btn", "drawable", packName);

    DrawableIds.drawableCwLoginAccountArrowUp = resources.getIdentifier("cw_login_account_arrow_up", "drawable", packName);

    // Three exit-dialog button groups, blue, plain and org, each list Btn, Sel and Nor in that
    // order, nine independent lookups.
    DrawableIds.drawableCwDialogExitBlueBtn = resources.getIdentifier("cw_dialog_exit_blue_btn", "drawable", packName);

    DrawableIds.drawableCwDialogExitBlueSel = resources.getIdentifier("cw_dialog_exit_blue_sel", "drawable", packName);

    DrawableIds.drawableCwDialogExitBlueNor = resources.getIdentifier("cw_dialog_exit_blue_nor", "drawable", packName);

    DrawableIds.drawableCwDialogExitBtn = resources.getIdentifier("cw_dialog_exit_btn", "drawable", packName);

    DrawableIds.drawableCwDialogExitSel = resources.getIdentifier("cw_dialog_exit_sel", "drawable", packName);

    DrawableIds.drawableCwDialogExitNor = resources.getIdentifier("cw_dialog_exit_nor", "drawable", packName);

    DrawableIds.drawableCwDialogExitOrgBtn = resources.getIdentifier("cw_dialog_exit_org_btn", "drawable", packName);

    DrawableIds.drawableCwDialogExitOrgSel = resources.getIdentifier("cw_dialog_exit_org_sel", "drawable", packName);

    DrawableIds.drawableCwDialogExitOrgNor = resources.getIdentifier("cw_dialog_exit_org_nor", "drawable", packName);

    DrawableIds.drawableCwDialogExitForum = resources.getIdentifier("cw_dialog_exit_forum", "drawable", packName);

    DrawableIds.drawableCwDialogExitGift = resources.getIdentifier("cw_dialog_exit_gift", "drawable", packName);

    // These two names use "dialog_pay_exit" without "for", so they are different resources from
    // the cancel and sure buttons above and each needs its own file.
    DrawableIds.drawableCwDialogPayExitCancelBtn = resources.getIdentifier("cw_dialog_pay_exit_cancel_btn", "drawable", packName);

    DrawableIds.drawableCwDialogPayExitSureBtn = resources.getIdentifier("cw_dialog_pay_exit_sure_btn", "drawable", packName);

    // The left and right suspension buttons each have a plain and a Mark form: four lookups, the
    // left pair first.
    DrawableIds.drawableEwanSuspensionLeftBtn = resources.getIdentifier("ewan_suspension_left_btn", "drawable", packName);

    DrawableIds.drawableEwanSuspensionLeftMarkBtn = resources.getIdentifier("ewan_suspension_left_mark_btn", "drawable", packName);

    DrawableIds.drawableEwanSuspensionRightBtn = resources.getIdentifier("ewan_suspension_right_btn", "drawable", packName);

    DrawableIds.drawableEwanSuspensionRightMarkBtn = resources.getIdentifier("ewan_suspension_right_mark_btn", "drawable", packName);

    // Notice back and close each have Nor and Sel forms, and a frame follows: five lookups in this
    // group.
    DrawableIds.drawableEwanNoticeBackNor = resources.getIdentifier("ewan_notice_back_nor", "drawable", packName);

    DrawableIds.drawableEwanNoticeBackSel = resources.getIdentifier("ewan_notice_back_sel", "drawable", packName);

    DrawableIds.drawableEwanNoticeCloseNor = resources.getIdentifier("ewan_notice_close_nor", "drawable", packName);

    DrawableIds.drawableEwanNoticeCloseSel = resources.getIdentifier("ewan_notice_close_sel", "drawable", packName);

    DrawableIds.drawableEwanNoticeFrame = resources.getIdentifier("ewan_notice_frame", "drawable", packName);

    DrawableIds.drawableEwanEtPwdTipLogo = resources.getIdentifier("ewan_et_pwd_tip_logo", "drawable", packName);

    DrawableIds.drawableEwanEtAccountTipLogo = resources.getIdentifier("ewan_et_account_tip_logo", "drawable", packName);

    DrawableIds.drawableEwanLoginTipLogo = resources.getIdentifier("ewan_login_tip_logo", "drawable", packName);

    DrawableIds.drawableEwanForgetPwdLogo = resources.getIdentifier("ewan_forget_pwd_logo", "drawable", packName);

    DrawableIds.drawableEwanQuickRegLogo = resources.getIdentifier("ewan_quick_reg_logo", "drawable", packName);

    DrawableIds.drawableEwanMsgIcon = resources.getIdentifier("ewan_msg_icon", "drawable", packName);

    // The four login tip buttons are looked up as drawables. "accout" in the switch-account name
    // is copied into the field as written.
    DrawableIds.drawableCwLoginAccountTipBtn = resources.getIdentifier("cw_login_account_tip_btn", "drawable", packName);

    DrawableIds.drawableCwLoginForgetPwdTipBtn = resources.getIdentifier("cw_login_forget_pwd_tip_btn", "drawable", packName);

    DrawableIds.drawableCwLoginQuickRegTipBtn = resources.getIdentifier("cw_login_quick_reg_tip_btn", "drawable", packName);

    DrawableIds.drawableCwLoginSwitchAccoutTipBtn = resources.getIdentifier("cw_login_switch_accout_tip_btn", "drawable", packName);

    DrawableIds.drawableCwOrangeBtn = resources.getIdentifier("cw_orange_btn", "drawable", packName);

    // The four unclick logos follow. "pwed" in one name is copied unchanged, and the file must
    // match that spelling for the lookup to succeed.
    DrawableIds.drawableEwanLoginUnclickLogo = resources.getIdentifier("ewan_login_unclick_logo", "drawable", packName);

    DrawableIds.drawableEwanForgetPwedUnclickLogo = resources.getIdentifier("ewan_forget_pwed_unclick_logo", "drawable", packName);

    DrawableIds.drawableEwanQuickRegUnclickLogo = resources.getIdentifier("ewan_quick_reg_unclick_logo", "drawable", packName);

    DrawableIds.drawableEwanSwitchAccountUnclickLogo = resources.getIdentifier("ewan_switch_account_unclick_logo", "drawable", packName);

    // This name is searched in the drawable table because the type argument says drawable; a file
    // of the same name under the color type would not be found here.
    DrawableIds.drawableCwLoginTextColor = resources.getIdentifier("cw_login_text_color", "drawable", packName);

    DrawableIds.drawableEwanAccountPlatformIcon = resources.getIdentifier("ewan_account_platform_icon", "drawable", packName);

    DrawableIds.drawableEwanLoginArrowDown = resources.getIdentifier("ewan_login_arrow_down", "drawable", packName);

    DrawableIds.drawableEwanLoginArrowUp = resources.getIdentifier("ewan_login_arrow_up", "drawable", packName);

    DrawableIds.drawableEwanLoginBackIcon = resources.getIdentifier("ewan_login_back_icon", "drawable", packName);

    // The voucher expired, used and unused-background images are three separate lookups, all in
    // the drawable table.
    DrawableIds.drawableEwanQueryVoucherExpiredLogo = resources.getIdentifier("ewan_query_voucher_expired_logo", "drawable", packName);

    DrawableIds.drawableEwanQueryVoucherUsedLogo = resources.getIdentifier("ewan_query_voucher_used_logo", "drawable", packName);

    DrawableIds.drawableEwanQueryVoucherListUnusedBg = resources.getIdentifier("ewan_query_voucher_list_unused_bg", "drawable", packName);

    // This check drawable is separate from cw_check_chk earlier in the method; both names are
    // looked up and neither replaces the other.
    DrawableIds.drawableCwSelectVoucherCheckChk = resources.getIdentifier("cw_select_voucher_check_chk", "drawable", packName);

    DrawableIds.drawableEwanPayCenterVoucherNor = resources.getIdentifier("ewan_pay_center_voucher_nor", "drawable", packName);

    DrawableIds.drawableEwanPayCenterVoucherBg = resources.getIdentifier("ewan_pay_center_voucher_bg", "drawable", packName);

    DrawableIds.drawableEwanExitDialogBg = resources.getIdentifier("ewan_exit_dialog_bg", "drawable", packName);

    // Last drawable lookup. The exit dialog's close image has only a Nor name here, so DrawableIds
    // has no Sel field for it.
    DrawableIds.drawableEwanExitDialogCloseNor = resources.getIdentifier("ewan_exit_dialog_close_nor", "drawable", packName);
  }

  /**
   * Fills ViewIds with IDs looked up under type "id". View IDs are global within the package:
   * getIdentifier does not know which layout declares a name. An ID declared in two layouts gives
   * one value, and a name declared in none gives 0. Field names are "id" followed by the
   * camel-cased name, keeping the leading cw.
   */
  private static void initViewIds(Resources resources, String packName) {
    // The endings _cb, _tv, _et, _rb, _btn, _iv and _lv are copied into the field names as Cb, Tv,
    // Et, Rb, Btn, Iv and Lv. They matter to the lookup only as part of the name.
    ViewIds.idCwItemPayDelCb = resources.getIdentifier("cw_item_pay_del_cb", "id", packName);

    // IDs whose names start with cw_item_pay_record share that start with the layout of the same
    // name. This is only a naming pattern; the lookup does not check that the layout declares
    // them.
    ViewIds.idCwItemPayRecordBillTv = resources.getIdentifier("cw_item_pay_record_bill_tv", "id", packName);

    ViewIds.idCwItemPayRecordOrdernumTv = resources.getIdentifier("cw_item_pay_record_ordernum_tv", "id", packName);

    ViewIds.idCwItemPayRecordPaytimeTv = resources.getIdentifier("cw_item_pay_record_paytime_tv", "id", packName);

    ViewIds.idCwItemPayRecordPaytypeTv = resources.getIdentifier("cw_item_pay_record_paytype_tv", "id", packName);

    ViewIds.idCwItemPayRecordStatusTv = resources.getIdentifier("cw_item_pay_record_status_tv", "id", packName);

    ViewIds.idCwLoginAccountEt = resources.getIdentifier("cw_login_account_et", "id", packName);

    // cw_pay_card_01_rb and cw_pay_card_0_rb are two different IDs. The digits are copied
    // unchanged, so idCwPayCard01Rb and idCwPayCard0Rb stay separate fields instead of collapsing
    // into one.
    ViewIds.idCwPayCard01Rb = resources.getIdentifier("cw_pay_card_01_rb", "id", packName);

    ViewIds.idCwPayCard0Rb = resources.getIdentifier("cw_pay_card_0_rb", "id", packName);

    // The card amounts are listed 100, 10, 300, 30, 500, 50, in text order rather than numeric
    // order. Each line writes its own field, so the order has no effect.
    ViewIds.idCwPayCard100Rb = resources.getIdentifier("cw_pay_card_100_rb", "id", packName);

    ViewIds.idCwPayCard10Rb = resources.getIdentifier("cw_pay_card_10_rb", "id", packName);

    ViewIds.idCwPayCard300Rb = resources.getIdentifier("cw_pay_card_300_rb", "id", packName);

    ViewIds.idCwPayCard30Rb = resources.getIdentifier("cw_pay_card_30_rb", "id", packName);

    ViewIds.idCwPayCard500Rb = resources.getIdentifier("cw_pay_card_500_rb", "id", packName);

    ViewIds.idCwPayCard50Rb = resources.getIdentifier("cw_pay_card_50_rb", "id", packName);

    ViewIds.idCwPayCardChooseTipTv = resources.getIdentifier("cw_pay_card_choose_tip_tv", "id", packName);

    ViewIds.idCwPayCardChooseTypeTipTv = resources.getIdentifier("cw_pay_card_choose_type_tip_tv", "id", packName);

    // A radio group ID and the button IDs inside it are unrelated as far as getIdentifier is
    // concerned; each is looked up by its own name.
    ViewIds.idCwPayCardFirstGroupRg = resources.getIdentifier("cw_pay_card_first_group_rg", "id", packName);

    ViewIds.idCwPayCardGoPayBtn = resources.getIdentifier("cw_pay_card_go_pay_btn", "id", packName);

    ViewIds.idCwPayCardIntroTv = resources.getIdentifier("cw_pay_card_intro_tv", "id", packName);

    ViewIds.idCwPayCardPwdEt = resources.getIdentifier("cw_pay_card_pwd_et", "id", packName);

    ViewIds.idCwPayCardRateTipTv = resources.getIdentifier("cw_pay_card_rate_tip_tv", "id", packName);

    ViewIds.idCwPayCardSecondGroupRg = resources.getIdentifier("cw_pay_card_second_group_rg", "id", packName);

    ViewIds.idCwPayCardSerialEt = resources.getIdentifier("cw_pay_card_serial_et", "id", packName);

    // The pay center text view IDs are six separate lookups, none checked for 0. The title lookup
    // after them follows the same pattern without a Tv ending.
    ViewIds.idCwPayCenterAlipayTv = resources.getIdentifier("cw_pay_center_alipay_tv", "id", packName);

    ViewIds.idCwPayCenterCmccTv = resources.getIdentifier("cw_pay_center_cmcc_tv", "id", packName);

    ViewIds.idCwPayCenterCtccTv = resources.getIdentifier("cw_pay_center_ctcc_tv", "id", packName);

    ViewIds.idCwPayCenterCuccTv = resources.getIdentifier("cw_pay_center_cucc_tv", "id", packName);

    ViewIds.idCwPayCenterMethodTv = resources.getIdentifier("cw_pay_center_method_tv", "id", packName);

    ViewIds.idCwPayCenterTenpayTv = resources.getIdentifier("cw_pay_center_tenpay_tv", "id", packName);

    ViewIds.idCwPayCenterTitle = resources.getIdentifier("cw_pay_center_title", "id", packName);

    ViewIds.idCwPayLoadTypeLayout = resources.getIdentifier("cw_pay_load_type_layout", "id", packName);

    // The net amount buttons are fourteen names from 5 to 5000, listed in text order: 1000, 100,
    // 10 and so on. The field names carry the digits exactly, so idCwPayNet5Rb and idCwPayNet50Rb
    // are unrelated fields.
    ViewIds.idCwPayNet1000Rb = resources.getIdentifier("cw_pay_net_1000_rb", "id", packName);

    ViewIds.idCwPayNet100Rb = resources.getIdentifier("cw_pay_net_100_rb", "id", packName);

    ViewIds.idCwPayNet10Rb = resources.getIdentifier("cw_pay_net_10_rb", "id", packName);

    ViewIds.idCwPayNet1500Rb = resources.getIdentifier("cw_pay_net_1500_rb", "id", packName);

    ViewIds.idCwPayNet2000Rb = resources.getIdentifier("cw_pay_net_2000_rb", "id", packName);

    ViewIds.idCwPayNet3000Rb = resources.getIdentifier("cw_pay_net_3000_rb", "id", packName);

    ViewIds.idCwPayNet5000Rb = resources.getIdentifier("cw_pay_net_5000_rb", "id", packName);

    ViewIds.idCwPayNet200Rb = resources.getIdentifier("cw_pay_net_200_rb", "id", packName);

    ViewIds.idCwPayNet20Rb = resources.getIdentifier("cw_pay_net_20_rb", "id", packName);

    ViewIds.idCwPayNet300Rb = resources.getIdentifier("cw_pay_net_300_rb", "id", packName);

    ViewIds.idCwPayNet30Rb = resources.getIdentifier("cw_pay_net_30_rb", "id", packName);

    ViewIds.idCwPayNet500Rb = resources.getIdentifier("cw_pay_net_500_rb", "id", packName);

    ViewIds.idCwPayNet50Rb = resources.getIdentifier("cw_pay_net_50_rb", "id", packName);

    ViewIds.idCwPayNet5Rb = resources.getIdentifier("cw_pay_net_5_rb", "id", packName);

    ViewIds.idCwPayNetChooseTypeTipTv = resources.getIdentifier("cw_pay_net_choose_type_tip_tv", "id", packName);

    // The first, second and third layout IDs are three names; the ordinal words are copied into
    // the fields as First, Second and Third.
    ViewIds.idCwPayNetFirstLayout = resources.getIdentifier("cw_pay_net_first_layout", "id", packName);

    ViewIds.idCwPayNetGoPayBtn = resources.getIdentifier("cw_pay_net_go_pay_btn", "id", packName);

    ViewIds.idCwPayNetRateTipTv = resources.getIdentifier("cw_pay_net_rate_tip_tv", "id", packName);

    ViewIds.idCwPayNetSecondLayout = resources.getIdentifier("cw_pay_net_second_layout", "id", packName);

    ViewIds.idCwPayNetThirdLayout = resources.getIdentifier("cw_pay_net_third_layout", "id", packName);

    ViewIds.idCwPayRecordDelBtn = resources.getIdentifier("cw_pay_record_del_btn", "id", packName);

    ViewIds.idCwPayRecordDelLayout = resources.getIdentifier("cw_pay_record_del_layout", "id", packName);

    ViewIds.idCwPayRecordLv = resources.getIdentifier("cw_pay_record_lv", "id", packName);

    ViewIds.idCwPayRecordMarkBtn = resources.getIdentifier("cw_pay_record_mark_btn", "id", packName);

    ViewIds.idCwPayRecordTitle = resources.getIdentifier("cw_pay_record_title", "id", packName);

    // This name is copied as idCwPayTwelteRb. Like every line here, it matches only an ID with
    // exactly that spelling.
    ViewIds.idCwPayTwelteRb = resources.getIdentifier("cw_pay_twelte_rb", "id", packName);

    ViewIds.idCwPlatTabLayout = resources.getIdentifier("cw_plat_tab_layout", "id", packName);

    // This name has no cw prefix, and the field still follows the id-plus-camel-case rule, giving
    // idTabTh.
    ViewIds.idTabTh = resources.getIdentifier("tab_th", "id", packName);

    ViewIds.idCwTitleContentTv = resources.getIdentifier("cw_title_content_tv", "id", packName);

    ViewIds.idCwTitleLeftBtn = resources.getIdentifier("cw_title_left_btn", "id", packName);

    ViewIds.idCwTitleRightBtn = resources.getIdentifier("cw_title_right_btn", "id", packName);

    ViewIds.idCwPayCardRateTv = resources.getIdentifier("cw_pay_card_rate_tv", "id", packName);

    ViewIds.idCwPayCardSecondLayout = resources.getIdentifier("cw_pay_card_second_layout", "id", packName);

    ViewIds.idCwPaycenterGv = resources.getIdentifier("cw_paycenter_gv", "id", packName);

    // The platform tab IDs form Layout, Iv and Tv triples for four tabs, listed by kind rather
    // than by tab: all four layouts, then all four images, then all four texts.
    ViewIds.idCwPlTabRcdLayout = resources.getIdentifier("cw_pl_tab_rcd_layout", "id", packName);

    ViewIds.idCwPlTabDownLayout = resources.getIdentifier("cw_pl_tab_down_layout", "id", packName);

    ViewIds.idCwPlTabManagerLayout = resources.getIdentifier("cw_pl_tab_manager_layout", "id", packName);

    ViewIds.idCwPlTabRegisterLayout = resources.getIdentifier("cw_pl_tab_register_layout", "id", packName);

    ViewIds.idCwPlTabRcdIv = resources.getIdentifier("cw_pl_tab_rcd_iv", "id", packName);

    ViewIds.idCwPlTabDownIv = resources.getIdentifier("cw_pl_tab_down_iv", "id", packName);

    ViewIds.idCwPlTabManagerIv = resources.getIdentifier("cw_pl_tab_manager_iv", "id", packName);

    ViewIds.idCwPlTabRegisterIv = resources.getIdentifier("cw_pl_tab_register_iv", "id", packName);

    ViewIds.idCwPlTabRcdTv = resources.getIdentifier("cw_pl_tab_rcd_tv", "id", packName);

    ViewIds.idCwPlTabDownTv = resources.getIdentifier("cw_pl_tab_down_tv", "id", packName);

    ViewIds.idCwPlTabManagerTv = resources.getIdentifier("cw_pl_tab_manager_tv", "id", packName);

    ViewIds.idCwPlTabRegisterTv = resources.getIdentifier("cw_pl_tab_register_tv", "id", packName);

    // The count layout and its text view are a separate pair from the tab triples; a layout that
    // has no count badge simply never declares these names, and the fields read 0.
    ViewIds.idCwPlTabCountLayout = resources.getIdentifier("cw_pl_tab_count_layout", "id", packName);

    ViewIds.idCwPlTabCountTv = resources.getIdentifier("cw_pl_tab_count_tv", "id", packName);

    ViewIds.idCwPlCloseIv = resources.getIdentifier("cw_pl_close_iv", "id", packName);

    ViewIds.idCwPlGameIv = resources.getIdentifier("cw_pl_game_iv", "id", packName);

    ViewIds.idCwPayNetRateTv = resources.getIdentifier("cw_pay_net_rate_tv", "id", packName);

    ViewIds.idCwItemPayIconIv = resources.getIdentifier("cw_item_pay_icon_iv", "id", packName);

    ViewIds.idCwItemPayNameTv = resources.getIdentifier("cw_item_pay_name_tv", "id", packName);

    ViewIds.idCwDownProgress = resources.getIdentifier("cw_down_progress", "id", packName);

    ViewIds.idCwFilePercent = resources.getIdentifier("cw_file_percent", "id", packName);

    // More card amount buttons follow. The 1500 button comes after the third and four layout IDs
    // rather than next to 1000 and 2000, which makes no difference to the results.
    ViewIds.idCwPayCard1000Rb = resources.getIdentifier("cw_pay_card_1000_rb", "id", packName);

    ViewIds.idCwPayCard2000Rb = resources.getIdentifier("cw_pay_card_2000_rb", "id", packName);

    ViewIds.idCwPayCard2500Rb = resources.getIdentifier("cw_pay_card_2500_rb", "id", packName);

    ViewIds.idCwPayCard3000Rb = resources.getIdentifier("cw_pay_card_3000_rb", "id", packName);

    ViewIds.idCwPayCard5000Rb = resources.getIdentifier("cw_pay_card_5000_rb", "id", packName);

    ViewIds.idCwPayCardThirdLayout = resources.getIdentifier("cw_pay_card_third_layout", "id", packName);

    // The name uses "four" rather than an ordinal, and the field copies it as
    // idCwPayCardFourLayout.
    ViewIds.idCwPayCardFourLayout = resources.getIdentifier("cw_pay_card_four_layout", "id", packName);

    ViewIds.idCwPayCard1500Rb = resources.getIdentifier("cw_pay_card_1500_rb", "id", packName);

    ViewIds.idCwPaySelectTypeLv = resources.getIdentifier("cw_pay_select_type_lv", "id", packName);

    ViewIds.idCwPayNetCustomEt = resources.getIdentifier("cw_pay_net_custom_et", "id", packName);

    ViewIds.idCwPayCenterChoosePayTv = resources.getIdentifier("cw_pay_center_choose_pay_tv", "id", packName);

    // The money, product and note text views exist once for net and once for card: six lookups
    // with matching suffixes but different names, so the net and card fields never share a value.
    ViewIds.idCwPayNetPayMoneyTv = resources.getIdentifier("cw_pay_net_pay_money_tv", "id", packName);

    ViewIds.idCwPayNetPayProductTv = resources.getIdentifier("cw_pay_net_pay_product_tv", "id", packName);

    ViewIds.idCwPayNetPayNoteTv = resources.getIdentifier("cw_pay_net_pay_note_tv", "id", packName);

    ViewIds.idCwPayCardPayMoneyTv = resources.getIdentifier("cw_pay_card_pay_money_tv", "id", packName);

    ViewIds.idCwPayCardPayProductTv = resources.getIdentifier("cw_pay_card_pay_product_tv", "id", packName);

    ViewIds.idCwPayCardPayNoteTv = resources.getIdentifier("cw_pay_card_pay_note_tv", "id", packName);

    ViewIds.idCwPayCardNofoTv = resources.getIdentifier("cw_pay_card_nofo_tv", "id", packName);

    ViewIds.idCwCustomDialogTitle = resources.getIdentifier("cw_custom_dialog_title", "id", packName);

    ViewIds.idCwCustomDialogMessage = resources.getIdentifier("cw_custom_dialog_message", "id", packName);

    // Mixed case in an ID name is kept exactly: the string needs the capital B in
    // "positiveButton", and the field becomes idCwCustomDialogPositiveButton.
    ViewIds.idCwCustomDialogPositiveButton = resources.getIdentifier("cw_custom_dialog_positiveButton", "id", packName);

    ViewIds.idCwDialogCloseIv = resources.getIdentifier("cw_dialog_close_iv", "id", packName);

    ViewIds.idCwSendingSmsContent = resources.getIdentifier("cw_sending_sms_content", "id", packName);

    ViewIds.idCwPlBackBtn = resources.getIdentifier("cw_pl_back_btn", "id", packName);

    ViewIds.idCwPlatCenterTabLayout = resources.getIdentifier("cw_plat_center_tab_layout", "id", packName);

    // The platform-center tabs are again Layout, Iv and Tv triples, this time grouped per tab, for
    // account, forum, packet, help and msg: fifteen lookups.
    ViewIds.idCwPlTabAccountLayout = resources.getIdentifier("cw_pl_tab_account_layout", "id", packName);

    ViewIds.idCwPlTabAccountIv = resources.getIdentifier("cw_pl_tab_account_iv", "id", packName);

    ViewIds.idCwPlTabAccountTv = resources.getIdentifier("cw_pl_tab_account_tv", "id", packName);

    ViewIds.idCwPlTabForumLayout = resources.getIdentifier("cw_pl_tab_forum_layout", "id", packName);

    ViewIds.idCwPlTabForumIv = resources.getIdentifier("cw_pl_tab_forum_iv", "id", packName);

    ViewIds.idCwPlTabForumTv = resources.getIdentifier("cw_pl_tab_forum_tv", "id", packName);

    ViewIds.idCwPlTabPacketLayout = resources.getIdentifier("cw_pl_tab_packet_layout", "id", packName);

    ViewIds.idCwPlTabPacketIv = resources.getIdentifier("cw_pl_tab_packet_iv", "id", packName);

    ViewIds.idCwPlTabPacketTv = resources.getIdentifier("cw_pl_tab_packet_tv", "id", packName);

    ViewIds.idCwPlTabHelpLayout = resources.getIdentifier("cw_pl_tab_help_layout", "id", packName);

    ViewIds.idCwPlTabHelpIv = resources.getIdentifier("cw_pl_tab_help_iv", "id", packName);

    ViewIds.idCwPlTabHelpTv = resources.getIdentifier("cw_pl_tab_help_tv", "id", packName);

    ViewIds.idCwPlTabMsgLayout = resources.getIdentifier("cw_pl_tab_msg_layout", "id", packName);

    ViewIds.idCwPlTabMsgIv = resources.getIdentifier("cw_pl_tab_msg_iv", "id", packName);

    ViewIds.idCwPlTabMsgTv = resources.getIdentifier("cw_pl_tab_msg_tv", "id", packName);

    ViewIds.idCwGridviewShare = resources.getIdentifier("cw_gridview_share", "id", packName);

    ViewIds.idCwShareIcon = resources.getIdentifier("cw_share_icon", "id", packName);

    ViewIds.idCwShareTitle = resources.getIdentifier("cw_share_title", "id", packName);

    // The cancel dialog has title, message, positive-button and negative-button IDs. The button
    // names use the same mixed-case "Button" spelling as the custom dialog above, and the strings
    // must keep it.
    ViewIds.idCwDialogCancelTitle = resources.getIdentifier("cw_dialog_cancel_title", "id", packName);

    ViewIds.idCwDialogCancelMessage = resources.getIdentifier("cw_dialog_cancel_message", "id", packName);

    ViewIds.idCwDialogCancelPositiveButton = resources.getIdentifier("cw_dialog_cancel_positiveButton", "id", packName);

    ViewIds.idCwDialogCancelNegativeButton = resources.getIdentifier("cw_dialog_cancel_negativeButton", "id", packName);

    ViewIds.idCwPlTitleTv = resources.getIdentifier("cw_pl_title_tv", "id", packName);

    // "paltform" is copied into the field as written, so this ID resolves only if a layout
    // declares it with that spelling.
    ViewIds.idCwPaltformTabBg = resources.getIdentifier("cw_paltform_tab_bg", "id", packName);

    ViewIds.idCwItemGameIconIv = resources.getIdentifier("cw_item_game_icon_iv", "id", packName);

    ViewIds.idCwItemContentLayout = resources.getIdentifier("cw_item_content_layout", "id", packName);

    ViewIds.idCwItemPacketTitleTv = resources.getIdentifier("cw_item_packet_title_tv", "id", packName);

    ViewIds.idCwItemPacketContentTv = resources.getIdentifier("cw_item_packet_content_tv", "id", packName);

    ViewIds.idCwItemBtnIconIv = resources.getIdentifier("cw_item_btn_icon_iv", "id", packName);

    ViewIds.idCwPacketGv = resources.getIdentifier("cw_packet_gv", "id", packName);

    ViewIds.idCwPayNetTipTv = resources.getIdentifier("cw_pay_net_tip_tv", "id", packName);

    ViewIds.idCwPayCmccBtn = resources.getIdentifier("cw_pay_cmcc_btn", "id", packName);

    ViewIds.idCwPayCuccBtn = resources.getIdentifier("cw_pay_cucc_btn", "id", packName);

    ViewIds.idCwPayNetNoRadioTipTv = resources.getIdentifier("cw_pay_net_no_radio_tip_tv", "id", packName);

    // The msg amount buttons are twelve names from 5 to 2000, again in text order. They share
    // amounts with the net list but not IDs, because every name differs.
    ViewIds.idCwPayMsg1000Rb = resources.getIdentifier("cw_pay_msg_1000_rb", "id", packName);

    ViewIds.idCwPayMsg100Rb = resources.getIdentifier("cw_pay_msg_100_rb", "id", packName);

    ViewIds.idCwPayMsg10Rb = resources.getIdentifier("cw_pay_msg_10_rb", "id", packName);

    ViewIds.idCwPayMsg1500Rb = resources.getIdentifier("cw_pay_msg_1500_rb", "id", packName);

    ViewIds.idCwPayMsg2000Rb = resources.getIdentifier("cw_pay_msg_2000_rb", "id", packName);

    ViewIds.idCwPayMsg200Rb = resources.getIdentifier("cw_pay_msg_200_rb", "id", packName);

    ViewIds.idCwPayMsg20Rb = resources.getIdentifier("cw_pay_msg_20_rb", "id", packName);

    ViewIds.idCwPayMsg300Rb = resources.getIdentifier("cw_pay_msg_300_rb", "id", packName);

    ViewIds.idCwPayMsg30Rb = resources.getIdentifier("cw_pay_msg_30_rb", "id", packName);

    ViewIds.idCwPayMsg500Rb = resources.getIdentifier("cw_pay_msg_500_rb", "id", packName);

    ViewIds.idCwPayMsg50Rb = resources.getIdentifier("cw_pay_msg_50_rb", "id", packName);

    ViewIds.idCwPayMsg5Rb = resources.getIdentifier("cw_pay_msg_5_rb", "id", packName);

    // The msg tip IDs parallel the net ones in name only. Since names are global, the msg and net
    // versions stay distinct fields even if both appear in one screen.
    ViewIds.idCwPayMsgChooseTypeTipTv = resources.getIdentifier("cw_pay_msg_choose_type_tip_tv", "id", packName);

    ViewIds.idCwPayMsgFirstLayout = resources.getIdentifier("cw_pay_msg_first_layout", "id", packName);

    ViewIds.idCwPayMsgGoPayBtn = resources.getIdentifier("cw_pay_msg_go_pay_btn", "id", packName);

    ViewIds.idCwPayMsgRateTipTv = resources.getIdentifier("cw_pay_msg_rate_tip_tv", "id", packName);

    ViewIds.idCwPayMsgSecondLayout = resources.getIdentifier("cw_pay_msg_second_layout", "id", packName);

    ViewIds.idCwPayMsgThirdLayout = resources.getIdentifier("cw_pay_msg_third_layout", "id", packName);

    ViewIds.idCwPayMsgTipTv = resources.getIdentifier("cw_pay_msg_tip_tv", "id", packName);

    ViewIds.idCwPhoneEt = resources.getIdentifier("cw_phone_et", "id", packName);

    // Existing capitals inside a name are kept: cw_myspinner_listView gives idCwMyspinnerListView,
    // and the string must keep its capital V for the lookup to match.
    ViewIds.idCwMyspinnerListView = resources.getIdentifier("cw_myspinner_listView", "id", packName);

    ViewIds.idCwMyspinnerDropdownLayout = resources.getIdentifier("cw_myspinner_dropdown_layout", "id", packName);

    ViewIds.idCwMyspinnerDelImage = resources.getIdentifier("cw_myspinner_delImage", "id", packName);

    ViewIds.idCwMyspinnerDropdownTv = resources.getIdentifier("cw_myspinner_dropdown_tv", "id", packName);

    ViewIds.idCwLoginAccountArrow = resources.getIdentifier("cw_login_account_arrow", "id", packName);

    ViewIds.idCwLayoutLoadingTipTv = resources.getIdentifier("cw_layout_loading_tip_tv", "id", packName);

    // The recharge-done layout IDs run title, icon, tip, button and bottom; each is a plain
    // lookup, independent of the recharge-done layout file in LayoutIds.
    ViewIds.idCwActivityRechargeDoneTitleLayout = resources.getIdentifier("cw_activity_recharge_done_title_layout", "id", packName);

    ViewIds.idCwActivityRechargeDoneIconLayout = resources.getIdentifier("cw_activity_recharge_done_icon_layout", "id", packName);

    ViewIds.idCwActivityRechargeDoneTipLayout = resources.getIdentifier("cw_activity_recharge_done_tip_layout", "id", packName);

    ViewIds.idCwActivityRechargeDoneBtnLayout = resources.getIdentifier("cw_activity_recharge_done_btn_layout", "id", packName);

    ViewIds.idCwActivityRechargeBottomLayout = resources.getIdentifier("cw_activity_recharge_bottom_layout", "id", packName);

    // The four platform button layouts, recharge, query, change password and bind, are each a
    // plain ID lookup.
    ViewIds.idCwPlatformRechargeBtnLayout = resources.getIdentifier("cw_platform_recharge_btn_layout", "id", packName);

    ViewIds.idCwPlatformQueryBtnLayout = resources.getIdentifier("cw_platform_query_btn_layout", "id", packName);

    ViewIds.idCwPlatformChangepwdBtnLayout = resources.getIdentifier("cw_platform_changepwd_btn_layout", "id", packName);

    ViewIds.idCwPlatformBindBtnLayout = resources.getIdentifier("cw_platform_bind_btn_layout", "id", packName);

    ViewIds.idCwActivityRechargeDoneIconIv = resources.getIdentifier("cw_activity_recharge_done_icon_iv", "id", packName);

    ViewIds.idCwActivityRechargeDoneIconTipTv = resources.getIdentifier("cw_activity_recharge_done_icon_tip_tv", "id", packName);

    ViewIds.idCwActivityRechargeDoneTipTv = resources.getIdentifier("cw_activity_recharge_done_tip_tv", "id", packName);

    ViewIds.idCwActivityRechargeDoneLeftBtn = resources.getIdentifier("cw_activity_recharge_done_left_btn", "id", packName);

    ViewIds.idCwActivityRechargeDoneRightBtn = resources.getIdentifier("cw_activity_recharge_done_right_btn", "id", packName);

    ViewIds.idCwActivityRechargeWebTv = resources.getIdentifier("cw_activity_recharge_web_tv", "id", packName);

    ViewIds.idCwActivityRechargeTelTv = resources.getIdentifier("cw_activity_recharge_tel_tv", "id", packName);

    ViewIds.idCwActivityRechargeDoneRightIconIv = resources.getIdentifier("cw_activity_recharge_done_right_icon_iv", "id", packName);

    // Tel, recharge, getfoods and account text IDs are looked up for net; in this block only tel
    // has a card counterpart.
    ViewIds.idCwPayNetTelTv = resources.getIdentifier("cw_pay_net_tel_tv", "id", packName);

    ViewIds.idCwPayNetRechargeTv = resources.getIdentifier("cw_pay_net_recharge_tv", "id", packName);

    ViewIds.idCwPayNetGetfoodsTv = resources.getIdentifier("cw_pay_net_getfoods_tv", "id", packName);

    ViewIds.idCwPayNetAccountTv = resources.getIdentifier("cw_pay_net_account_tv", "id", packName);

    ViewIds.idCwPayCardTelTv = resources.getIdentifier("cw_pay_card_tel_tv", "id", packName);

    // The query activity IDs are a title layout, recharge and pay buttons, and a data layout.
    ViewIds.idCwActivityQueryTitleLayout = resources.getIdentifier("cw_activity_query_title_layout", "id", packName);

    ViewIds.idCwActivityQueryRechargeBtn = resources.getIdentifier("cw_activity_query_recharge_btn", "id", packName);

    ViewIds.idCwActivityQueryPayBtn = resources.getIdentifier("cw_activity_query_pay_btn", "id", packName);

    ViewIds.idCwActivityQueryDataLayout = resources.getIdentifier("cw_activity_query_data_layout", "id", packName);

    ViewIds.idCwActivityRechargeMoreTipTv = resources.getIdentifier("cw_activity_recharge_more_tip_tv", "id", packName);

    ViewIds.idCwActivityRechargeWebTv = resources.getIdentifier("cw_activity_recharge_web_tv", "id", packName);

    ViewIds.idCwActivityRechargeTelTv = resources.getIdentifier("cw_activity_recharge_tel_tv", "id", packName);

    ViewIds.idCwActivityRechargeDoneRightIconIv = resources.getIdentifier("cw_activity_recharge_done_right_icon_iv", "id", packName);

    ViewIds.idCwQueryGv = resources.getIdentifier("cw_query_gv", "id", packName);

    // Recharge rows have date, charge, order-number and status IDs, while pay rows have date,
    // charge and status only, so ViewIds has no pay order-number field.
    ViewIds.idCwItemQueryRechargeDateTv = resources.getIdentifier("cw_item_query_recharge_date_tv", "id", packName);

    ViewIds.idCwItemQueryRechargeChargeTv = resources.getIdentifier("cw_item_query_recharge_charge_tv", "id", packName);

    ViewIds.idCwItemQueryRechargeOrderNumTv = resources.getIdentifier("cw_item_query_recharge_order_num_tv", "id", packName);

    ViewIds.idCwItemQueryRechargeStatusTv = resources.getIdentifier("cw_item_query_recharge_status_tv", "id", packName);

    ViewIds.idCwItemQueryPayDateTv = resources.getIdentifier("cw_item_query_pay_date_tv", "id", packName);

    ViewIds.idCwItemQueryPayChargeTv = resources.getIdentifier("cw_item_query_pay_charge_tv", "id", packName);

    ViewIds.idCwItemQueryPayStatusTv = resources.getIdentifier("cw_item_query_pay_status_tv", "id", packName);

    // The suspension-window IDs start with the left side and continue with the right. Each side
    // has a menu layout and, per item, a layout, an image and a text ID.
    ViewIds.idEwanLayoutSuspensionMenuLeft = resources.getIdentifier("ewan_layout_suspension_menu_left", "id", packName);

    ViewIds.idEwanLayoutSuspensionAccountLeft = resources.getIdentifier("ewan_layout_suspension_account_left", "id", packName);

    ViewIds.idEwanSusAccountLeftIv = resources.getIdentifier("ewan_sus_account_left_iv", "id", packName);

    // The left account text name has no side word, while the right-side text has one. Both strings
    // must be kept as written for the lookups to succeed.
    ViewIds.idEwanSusAccountTv = resources.getIdentifier("ewan_sus_account_tv", "id", packName);

    ViewIds.idEwanLayoutSuspensionMessageLeft = resources.getIdentifier("ewan_layout_suspension_message_left", "id", packName);

    ViewIds.idEwanSusMessageLeftIv = resources.getIdentifier("ewan_sus_message_left_iv", "id", packName);

    ViewIds.idEwanSusMessageLeftTv = resources.getIdentifier("ewan_sus_message_left_tv", "id", packName);

    ViewIds.idEwanLayoutSuspensionHelpLeft = resources.getIdentifier("ewan_layout_suspension_help_left", "id", packName);

    ViewIds.idEwanSusHelpLeftIv = resources.getIdentifier("ewan_sus_help_left_iv", "id", packName);

    ViewIds.idEwanSusHelpLeftTv = resources.getIdentifier("ewan_sus_help_left_tv", "id", packName);

    ViewIds.idEwanLayoutSuspensionShareLeft = resources.getIdentifier("ewan_layout_suspension_share_left", "id", packName);

    ViewIds.idEwanSusShareLeftIv = resources.getIdentifier("ewan_sus_share_left_iv", "id", packName);

    ViewIds.idEwanSusShareLeftTv = resources.getIdentifier("ewan_sus_share_left_tv", "id", packName);

    // The right side starts with share rather than the order used on the left. Order has no
    // effect, since each line fills its own field.
    ViewIds.idEwanLayoutSuspensionShareRight = resources.getIdentifier("ewan_layout_suspension_share_right", "id", packName);

    ViewIds.idEwanSusShareRightIv = resources.getIdentifier("ewan_sus_share_right_iv", "id", packName);

    ViewIds.idEwanSusShareRightTv = resources.getIdentifier("ewan_sus_share_right_tv", "id", packName);

    ViewIds.idEwanLayoutSuspensionMenuRight = resources.getIdentifier("ewan_layout_suspension_menu_right", "id", packName);

    ViewIds.idEwanLayoutSuspensionHelpRight = resources.getIdentifier("ewan_layout_suspension_help_right", "id", packName);

    ViewIds.idEwanSusHelpRightIv = resources.getIdentifier("ewan_sus_help_right_iv", "id", packName);

    ViewIds.idEwanSusHelpRightTv = resources.getIdentifier("ewan_sus_help_right_tv", "id", packName);

    ViewIds.idEwanLayoutSuspensionMessageRight = resources.getIdentifier("ewan_layout_suspension_message_right", "id", packName);

    ViewIds.idEwanSusMessageRightIv = resources.getIdentifier("ewan_sus_message_right_iv", "id", packName);

    ViewIds.idEwanSusMessageRightTv = resources.getIdentifier("ewan_sus_message_right_tv", "id", packName);

    ViewIds.idEwanLayoutSuspensionAccountRight = resources.getIdentifier("ewan_layout_suspension_account_right", "id", packName);

    ViewIds.idEwanSusAccountRightIv = resources.getIdentifier("ewan_sus_account_right_iv", "id", packName);

    ViewIds.idEwanSusAccountRightTv = resources.getIdentifier("ewan_sus_account_right_tv", "id", packName);

    // The change-password IDs cover login and pay variants of the layout and tip, plus old, new
    // and renew inputs, a submit button and an error tip.
    ViewIds.idCwModifyLoginPwdLayout = resources.getIdentifier("cw_modify_login_pwd_layout", "id", packName);

    ViewIds.idCwModifyPayPwdLayout = resources.getIdentifier("cw_modify_pay_pwd_layout", "id", packName);

    ViewIds.idCwLayoutChangePwdOldpwdEt = resources.getIdentifier("cw_layout_change_pwd_oldpwd_et", "id", packName);

    ViewIds.idCwLayoutChangePwdNewEt = resources.getIdentifier("cw_layout_change_pwd_new_et", "id", packName);

    ViewIds.idCwLayoutChangePwdRenewEt = resources.getIdentifier("cw_layout_change_pwd_renew_et", "id", packName);

    ViewIds.idCwLayoutChangePwdSubmitBtn = resources.getIdentifier("cw_layout_change_pwd_submit_btn", "id", packName);

    ViewIds.idCwLayoutChangePwdErrorTipTv = resources.getIdentifier("cw_layout_change_pwd_error_tip_tv", "id", packName);

    ViewIds.idCwModifyLoginPwdTipTv = resources.getIdentifier("cw_modify_login_pwd_tip_tv", "id", packName);

    ViewIds.idCwModifyPayPwdTipTv = resources.getIdentifier("cw_modify_pay_pwd_tip_tv", "id", packName);

    // The pay-password status IDs are grouped by state: open, opening, close and closing. Each
    // state gets its own status text, button or inputs, and error tip.
    ViewIds.idCwLayoutPayPwdOpenStatusTv = resources.getIdentifier("cw_layout_pay_pwd_open_status_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdOpenBtn = resources.getIdentifier("cw_layout_pay_pwd_open_btn", "id", packName);

    ViewIds.idCwLayoutPayPwdOpeningStatusTv = resources.getIdentifier("cw_layout_pay_pwd_opening_status_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdOpeningBindInfoTv = resources.getIdentifier("cw_layout_pay_pwd_opening_bind_info_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdOpeningGetcodeBtn = resources.getIdentifier("cw_layout_pay_pwd_opening_getcode_btn", "id", packName);

    ViewIds.idCwLayoutPayPwdOpeningCodeEt = resources.getIdentifier("cw_layout_pay_pwd_opening_code_et", "id", packName);

    ViewIds.idCwLayoutPayPwdOpeningInputPwdEt = resources.getIdentifier("cw_layout_pay_pwd_opening_input_pwd_et", "id", packName);

    ViewIds.idCwLayoutPayPwdOpeningReinputPwdEt = resources.getIdentifier("cw_layout_pay_pwd_opening_reinput_pwd_et", "id", packName);

    // "sumbit" is copied into both the string and the field as written. The lookup succeeds only
    // if a layout declares the ID with that same spelling.
    ViewIds.idCwLayoutPayPwdOpeningSumbitBtn = resources.getIdentifier("cw_layout_pay_pwd_opening_sumbit_btn", "id", packName);

    ViewIds.idCwLayoutPayPwdOpeningErrorTipTv = resources.getIdentifier("cw_layout_pay_pwd_opening_error_tip_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdCloseStatusTv = resources.getIdentifier("cw_layout_pay_pwd_close_status_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdCloseBtn = resources.getIdentifier("cw_layout_pay_pwd_close_btn", "id", packName);

    ViewIds.idCwLayoutPayPwdCloseErrorTipTv = resources.getIdentifier("cw_layout_pay_pwd_close_error_tip_tv", "id", packName);

    // The close-status group has old, new and renew password inputs plus a find text and its own
    // close button, all looked up by name.
    ViewIds.idCwLayoutPayPwdCloseStatusOldPwdEt = resources.getIdentifier("cw_layout_pay_pwd_close_status_old_pwd_et", "id", packName);

    ViewIds.idCwLayoutPayPwdCloseStatusFindTv = resources.getIdentifier("cw_layout_pay_pwd_close_status_find_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdCloseStatusNewPwdEt = resources.getIdentifier("cw_layout_pay_pwd_close_status_new_pwd_et", "id", packName);

    ViewIds.idCwLayoutPayPwdCloseStatusRenewPwdEt = resources.getIdentifier("cw_layout_pay_pwd_close_status_renew_pwd_et", "id", packName);

    ViewIds.idCwLayoutPayPwdCloseStatusCloseBtn = resources.getIdentifier("cw_layout_pay_pwd_close_status_close_btn", "id", packName);

    ViewIds.idCwLayoutPayPwdClosingStatusTv = resources.getIdentifier("cw_layout_pay_pwd_closing_status_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdClosingBindInfoTv = resources.getIdentifier("cw_layout_pay_pwd_closing_bind_info_tv", "id", packName);

    ViewIds.idCwLayoutPayPwdClosingGetcodeBtn = resources.getIdentifier("cw_layout_pay_pwd_closing_getcode_btn", "id", packName);

    ViewIds.idCwLayoutPayPwdClosingCodeEt = resources.getIdentifier("cw_layout_pay_pwd_closing_code_et", "id", packName);

    ViewIds.idCwLayoutPayPwdClosingInputPwdEt = resources.getIdentifier("cw_layout_pay_pwd_closing_input_pwd_et", "id", packName);

    ViewIds.idCwLayoutPayPwdClosingSumbitBtn = resources.getIdentifier("cw_layout_pay_pwd_closing_sumbit_btn", "id", packName);

    ViewIds.idCwLayoutPayPwdClosingErrorTipTv = resources.getIdentifier("cw_layout_pay_pwd_closing_error_tip_tv", "id", packName);

    // The find-pay-password IDs cover the code step and the new-password step. "setp2" and
    // "conform" are copied into the fields as written.
    ViewIds.idCwLayoutFindPayPwdBindTv = resources.getIdentifier("cw_layout_find_pay_pwd_bind_tv", "id", packName);

    ViewIds.idCwLayoutFindPayPwdGetCodeBtn = resources.getIdentifier("cw_layout_find_pay_pwd_get_code_btn", "id", packName);

    ViewIds.idCwLayoutFindPayPwdCodeEt = resources.getIdentifier("cw_layout_find_pay_pwd_code_et", "id", packName);

    ViewIds.idCwLayoutFindPayPwdSubmitBtn = resources.getIdentifier("cw_layout_find_pay_pwd_submit_btn", "id", packName);

    ViewIds.idCwLayoutFindPayPwdErrorTipTv = resources.getIdentifier("cw_layout_find_pay_pwd_error_tip_tv", "id", packName);

    ViewIds.idCwLayoutFindPayPwdNewPwdEt = resources.getIdentifier("cw_layout_find_pay_pwd_new_pwd_et", "id", packName);

    ViewIds.idCwLayoutFindPayPwdRenewPwdEt = resources.getIdentifier("cw_layout_find_pay_pwd_renew_pwd_et", "id", packName);

    ViewIds.idCwLayoutFindPayPwdConformBtn = resources.getIdentifier("cw_layout_find_pay_pwd_conform_btn", "id", packName);

    ViewIds.idCwLayoutFindPayPwdSetp2ErrorTipTv = resources.getIdentifier("cw_layout_find_pay_pwd_setp2_error_tip_tv", "id", packName);

    ViewIds.idCwLayoutFindPayPwdSureBtn = resources.getIdentifier("cw_layout_find_pay_pwd_sure_btn", "id", packName);

    // The bind IDs are account text, phone input, get-code button, code input, bind button and
    // tip; the unbind group that follows mirrors them with info text in place of a phone input.
    ViewIds.idCwLayoutBindPhoneAccountTv = resources.getIdentifier("cw_layout_bind_phone_account_tv", "id", packName);

    ViewIds.idCwLayoutBindPhoneInputPhoneEt = resources.getIdentifier("cw_layout_bind_phone_input_phone_et", "id", packName);

    ViewIds.idCwLayoutBindPhoneGetCodeBtn = resources.getIdentifier("cw_layout_bind_phone_get_code_btn", "id", packName);

    ViewIds.idCwLayoutBindPhoneInputCodeEt = resources.getIdentifier("cw_layout_bind_phone_input_code_et", "id", packName);

    ViewIds.idCwLayoutBindPhoneBindBtn = resources.getIdentifier("cw_layout_bind_phone_bind_btn", "id", packName);

    ViewIds.idCwLayoutBindPhoneTipTv = resources.getIdentifier("cw_layout_bind_phone_tip_tv", "id", packName);

    ViewIds.idCwLayoutUnbindPhoneAccountTv = resources.getIdentifier("cw_layout_unbind_phone_account_tv", "id", packName);

    ViewIds.idCwLayoutUnbindPhoneInfoTv = resources.getIdentifier("cw_layout_unbind_phone_info_tv", "id", packName);

    ViewIds.idCwLayoutUnbindPhoneCodeEt = resources.getIdentifier("cw_layout_unbind_phone_code_et", "id", packName);

    ViewIds.idCwLayoutUnbindPhoneGetCodeBtn = resources.getIdentifier("cw_layout_unbind_phone_get_code_btn", "id", packName);

    ViewIds.idCwLayoutUnbindPhoneUnbindBtn = resources.getIdentifier("cw_layout_unbind_phone_unbind_btn", "id", packName);

    ViewIds.idCwLayoutUnbindPhoneTipTv = resources.getIdentifier("cw_layout_unbind_phone_tip_tv", "id", packName);

    // This status error tip is a single ID outside the bind and unbind groups, looked up on its
    // own.
    ViewIds.idCwBindPhoneStatusErrorTipTv = resources.getIdentifier("cw_bind_phone_status_error_tip_tv", "id", packName);

    // The epay IDs are tel, recharge, getfoods and account texts, then balance, recharge, need-pay
    // and need-recharge tips, a pay button and an info text.
    ViewIds.idCwPayEpayTelTv = resources.getIdentifier("cw_pay_epay_tel_tv", "id", packName);

    ViewIds.idCwPayEpayRechargeTv = resources.getIdentifier("cw_pay_epay_recharge_tv", "id", packName);

    ViewIds.idCwPayEpayGetfoodsTv = resources.getIdentifier("cw_pay_epay_getfoods_tv", "id", packName);

    ViewIds.idCwPayEpayAccountTv = resources.getIdentifier("cw_pay_epay_account_tv", "id", packName);

    ViewIds.idCwPayEpayBalanceTipTv = resources.getIdentifier("cw_pay_epay_balance_tip_tv", "id", packName);

    ViewIds.idCwPayEpayRechargeTipTv = resources.getIdentifier("cw_pay_epay_recharge_tip_tv", "id", packName);

    ViewIds.idCwPayEpayNeedPayTipTv = resources.getIdentifier("cw_pay_epay_need_pay_tip_tv", "id", packName);

    ViewIds.idCwPayEpayNeedRechargeTipTv = resources.getIdentifier("cw_pay_epay_need_recharge_tip_tv", "id", packName);

    ViewIds.idCwPayEpayPayBtn = resources.getIdentifier("cw_pay_epay_pay_btn", "id", packName);

    ViewIds.idCwPayEpayInfoTv = resources.getIdentifier("cw_pay_epay_info_tv", "id", packName);

    // The need-ecoin texts exist for net and card, two names, two fields.
    ViewIds.idCwPayNetNeedEcoinTv = resources.getIdentifier("cw_pay_net_need_ecoin_tv", "id", packName);

    ViewIds.idCwPayCardNeedEcoinTv = resources.getIdentifier("cw_pay_card_need_ecoin_tv", "id", packName);

    // The done screen has two text IDs; the password-input screen after it has three texts, a
    // password input and a find text.
    ViewIds.idCwActivityEpayDoneHavePayTv = resources.getIdentifier("cw_activity_epay_done_have_pay_tv", "id", packName);

    ViewIds.idCwActivityEpayDoneBalanceTv = resources.getIdentifier("cw_activity_epay_done_balance_tv", "id", packName);

    ViewIds.idCwActivityEpayInputPaypwdRechargeTv = resources.getIdentifier("cw_activity_epay_input_paypwd_recharge_tv", "id", packName);

    ViewIds.idCwActivityEpayInputPaypwdGetfoodsTv = resources.getIdentifier("cw_activity_epay_input_paypwd_getfoods_tv", "id", packName);

    ViewIds.idCwActivityEpayInputPaypwdAccountTv = resources.getIdentifier("cw_activity_epay_input_paypwd_account_tv", "id", packName);

    ViewIds.idCwActivityEpayInputPaypwdPwdEt = resources.getIdentifier("cw_activity_epay_input_paypwd_pwd_et", "id", packName);

    ViewIds.idCwActivityEpayInputPaypwdFindTv = resources.getIdentifier("cw_activity_epay_input_paypwd_find_tv", "id", packName);

    // The negative button of the custom dialog is looked up far from its positive counterpart;
    // where a line sits in the method has no effect.
    ViewIds.idCwCustomDialogNegativeButton = resources.getIdentifier("cw_custom_dialog_negativeButton", "id", packName);

    ViewIds.idCwPayCardExplainFirstTv = resources.getIdentifier("cw_pay_card_explain_first_tv", "id", packName);

    ViewIds.idCwPayCardExplainSecondTv = resources.getIdentifier("cw_pay_card_explain_second_tv", "id", packName);

    ViewIds.idCwActivityRechargeDoneInfoTv = resources.getIdentifier("cw_activity_recharge_done_info_tv", "id", packName);

    ViewIds.idCwActivityRechargeInfoTv = resources.getIdentifier("cw_activity_recharge_info_tv", "id", packName);

    ViewIds.idCwActivityRechargeDoneContentLayout = resources.getIdentifier("cw_activity_recharge_done_content_layout", "id", packName);

    // A capital after an underscore is kept: cw_exit_dialog_gift_Button gives
    // idCwExitDialogGiftButton, and the forum button follows the same form.
    ViewIds.idCwExitDialogGiftButton = resources.getIdentifier("cw_exit_dialog_gift_Button", "id", packName);

    ViewIds.idCwExitDialogForumButton = resources.getIdentifier("cw_exit_dialog_forum_Button", "id", packName);

    ViewIds.idCwCustomDialogCloseIv = resources.getIdentifier("cw_custom_dialog_close_iv", "id", packName);

    // Gift and voucher suspension layouts, with a hint for each of message, gift and voucher on
    // both sides: six hint names, listed left then right but not in pairs.
    ViewIds.idEwanLayoutSuspensionGiftLeft = resources.getIdentifier("ewan_layout_suspension_gift_left", "id", packName);

    ViewIds.idEwanLayoutSuspensionGiftRight = resources.getIdentifier("ewan_layout_suspension_gift_right", "id", packName);

    ViewIds.idEwanHintSusMessageLeft = resources.getIdentifier("ewan_hint_sus_message_left", "id", packName);

    ViewIds.idEwanHintSusGiftLeft = resources.getIdentifier("ewan_hint_sus_gift_left", "id", packName);

    ViewIds.idEwanLayoutSuspensionVoucherLeft = resources.getIdentifier("ewan_layout_suspension_voucher_left", "id", packName);

    ViewIds.idEwanHintSusVoucherLeft = resources.getIdentifier("ewan_hint_sus_voucher_left", "id", packName);

    ViewIds.idEwanLayoutSuspensionVoucherRight = resources.getIdentifier("ewan_layout_suspension_voucher_right", "id", packName);

    ViewIds.idEwanHintSusVoucherRight = resources.getIdentifier("ewan_hint_sus_voucher_right", "id", packName);

    ViewIds.idEwanHintSusGiftRight = resources.getIdentifier("ewan_hint_sus_gift_right", "id", packName);

    ViewIds.idEwanHintSusMessageRight = resources.getIdentifier("ewan_hint_sus_message_right", "id", packName);

    // The ad image and ad text IDs of the custom dialog are two more plain lookups.
    ViewIds.idCwCustomDialogAdIv = resources.getIdentifier("cw_custom_dialog_ad_iv", "id", packName);

    ViewIds.idCwCustomDialogAdTv = resources.getIdentifier("cw_custom_dialog_ad_tv", "id", packName);

    ViewIds.idCwPlatformTitleTv = resources.getIdentifier("cw_platform_title_tv", "id", packName);

    ViewIds.idCwPlatformCloseIv = resources.getIdentifier("cw_platform_close_iv", "id", packName);

    ViewIds.idCwPlatformContentLayout = resources.getIdentifier("cw_platform_content_layout", "id", packName);

    // The three numbered platform buttons each have Layout, Iv and Tv IDs. The digit follows
    // "button", so cw_platform_button2_iv becomes idCwPlatformButton2Iv.
    ViewIds.idCwPlatformButton1Layout = resources.getIdentifier("cw_platform_button1_layout", "id", packName);

    ViewIds.idCwPlatformButton1Iv = resources.getIdentifier("cw_platform_button1_iv", "id", packName);

    ViewIds.idCwPlatformButton1Tv = resources.getIdentifier("cw_platform_button1_tv", "id", packName);

    ViewIds.idCwPlatformButton2Layout = resources.getIdentifier("cw_platform_button2_layout", "id", packName);

    ViewIds.idCwPlatformButton2Iv = resources.getIdentifier("cw_platform_button2_iv", "id", packName);

    ViewIds.idCwPlatformButton2Tv = resources.getIdentifier("cw_platform_button2_tv", "id", packName);

    ViewIds.idCwPlatformButton3Layout = resources.getIdentifier("cw_platform_button3_layout", "id", packName);

    ViewIds.idCwPlatformButton3Iv = resources.getIdentifier("cw_platform_button3_iv", "id", packName);

    ViewIds.idCwPlatformButton3Tv = resources.getIdentifier("cw_platform_button3_tv", "id", packName);

    // The message tip text and image, and the back layout, are separate names from the title and
    // close IDs above.
    ViewIds.idCwPlatformMsgTipTv = resources.getIdentifier("cw_platform_msg_tip_tv", "id", packName);

    ViewIds.idCwPlatformMsgTipIv = resources.getIdentifier("cw_platform_msg_tip_iv", "id", packName);

    ViewIds.idCwPlatformBackLayout = resources.getIdentifier("cw_platform_back_layout", "id", packName);

    // The voucher query item IDs cover balance, voucher, title and time texts plus a used layout
    // and image. The select item ID after them keeps the capital B of "checkBox".
    ViewIds.idCwItemQueryVoucherBalanceTv = resources.getIdentifier("cw_item_query_voucher_balance_tv", "id", packName);

    ViewIds.idCwItemQueryVoucherTv = resources.getIdentifier("cw_item_query_voucher_tv", "id", packName);

    ViewIds.idCwItemQueryVoucherTitleTv = resources.getIdentifier("cw_item_query_voucher_title_tv", "id", packName);

    ViewIds.idCwItemQueryVoucherTimeTv = resources.getIdentifier("cw_item_query_voucher_time_tv", "id", packName);

    ViewIds.idCwItemQueryVoucherUsedLayout = resources.getIdentifier("cw_item_query_voucher_used_layout", "id", packName);

    ViewIds.idCwItemQueryVoucherUsedIv = resources.getIdentifier("cw_item_query_voucher_used_iv", "id", packName);

    ViewIds.idCwItemSelectVoucherCheckBox = resources.getIdentifier("cw_item_select_voucher_checkBox", "id", packName);

    ViewIds.idCwCustomDialogGv = resources.getIdentifier("cw_custom_dialog_gv", "id", packName);

    // The voucher text, tip and arrow image IDs come in three sets, net, card and epay; the arrow
    // layouts later are separate IDs from these arrow images.
    ViewIds.idCwPayNetVoucherTv = resources.getIdentifier("cw_pay_net_voucher_tv", "id", packName);

    ViewIds.idCwPayNetVoucherTipTv = resources.getIdentifier("cw_pay_net_voucher_tip_tv", "id", packName);

    ViewIds.idCwPayNetArrowIv = resources.getIdentifier("cw_pay_net_arrow_iv", "id", packName);

    ViewIds.idCwPayCardVoucherTv = resources.getIdentifier("cw_pay_card_voucher_tv", "id", packName);

    ViewIds.idCwPayCardVoucherTipTv = resources.getIdentifier("cw_pay_card_voucher_tip_tv", "id", packName);

    ViewIds.idCwPayCardArrowIv = resources.getIdentifier("cw_pay_card_arrow_iv", "id", packName);

    ViewIds.idCwPayEpayVoucherTv = resources.getIdentifier("cw_pay_epay_voucher_tv", "id", packName);

    ViewIds.idCwPayEpayVoucherTipTv = resources.getIdentifier("cw_pay_epay_voucher_tip_tv", "id", packName);

    ViewIds.idCwPayEpayArrowIv = resources.getIdentifier("cw_pay_epay_arrow_iv", "id", packName);

    ViewIds.idCwPayNetVoucherLayout = resources.getIdentifier("cw_pay_net_voucher_layout", "id", packName);

    ViewIds.idCwPayEpayVoucherLayout = resources.getIdentifier("cw_pay_epay_voucher_layout", "id", packName);

    ViewIds.idCwPayCardVoucherLayout = resources.getIdentifier("cw_pay_card_voucher_layout", "id", packName);

    ViewIds.idCwPayCardArrowLayout = resources.getIdentifier("cw_pay_card_arrow_layout", "id", packName);

    ViewIds.idCwPayNetArrowLayout = resources.getIdentifier("cw_pay_net_arrow_layout", "id", packName);

    ViewIds.idCwPayEpayArrowLayout = resources.getIdentifier("cw_pay_epay_arrow_layout", "id", packName);

    ViewIds.idCwPlatformCloseLayout = resources.getIdentifier("cw_platform_close_layout", "id", packName);

    // The pay voucher text and need-recharge IDs exist for net and card, four names looked up
    // independently.
    ViewIds.idCwPayNetPayVoucherTextTv = resources.getIdentifier("cw_pay_net_pay_voucher_text_tv", "id", packName);

    ViewIds.idCwPayNetPayVoucherNeedRechargeTv = resources.getIdentifier("cw_pay_net_pay_voucher_need_recharge_tv", "id", packName);

    ViewIds.idCwPayCardPayVoucherTextTv = resources.getIdentifier("cw_pay_card_pay_voucher_text_tv", "id", packName);

    ViewIds.idCwPayCardPayVoucherNeedRechargeTv = resources.getIdentifier("cw_pay_card_pay_voucher_need_recharge_tv", "id", packName);

    // Last view lookup. A new view ID needs both a ViewIds field and a line here.
    ViewIds.idCwCustomDialogCloseLayout = resources.getIdentifier("cw_custom_dialog_close_layout", "id", packName);
  }

  /**
   * Fills StringIds with IDs looked up under type "string". Each value is an ID, not the text; the
   * text comes later through getString, which picks the current locale's translation. A name
   * present only in the default resources still resolves here, because getIdentifier checks the
   * name, not each locale.
   */
  private static void initStringIds(Resources resources, String packName) {
    // Field names are "string" followed by the camel-cased name with the leading cw kept, so
    // cw_about_detail becomes stringCwAboutDetail.
    StringIds.stringCwAboutDetail = resources.getIdentifier("cw_about_detail", "string", packName);

    StringIds.stringCwAccount = resources.getIdentifier("cw_account", "string", packName);

    StringIds.stringCwAccountSetAccount = resources.getIdentifier("cw_account_set_account", "string", packName);

    StringIds.stringCwAppName = resources.getIdentifier("cw_app_name", "string", packName);

    StringIds.stringCwArea = resources.getIdentifier("cw_area", "string", packName);

    StringIds.stringCwBack = resources.getIdentifier("cw_back", "string", packName);

    // Bind and unbind account strings are separate names, and each field is filled only from its
    // own.
    StringIds.stringCwBindPhoneAccount = resources.getIdentifier("cw_bind_phone_account", "string", packName);

    StringIds.stringCwBindTipDetail = resources.getIdentifier("cw_bind_tip_detail", "string", packName);

    StringIds.stringCwCancel = resources.getIdentifier("cw_cancel", "string", packName);

    StringIds.stringCwChannel = resources.getIdentifier("cw_channel", "string", packName);

    StringIds.stringCwChooseImage = resources.getIdentifier("cw_choose_image", "string", packName);

    StringIds.stringCwChoosePayMethod = resources.getIdentifier("cw_choose_pay_method", "string", packName);

    StringIds.stringCwChoosePayType = resources.getIdentifier("cw_choose_pay_type", "string", packName);

    StringIds.stringCwDownloadFinish = resources.getIdentifier("cw_download_finish", "string", packName);

    StringIds.stringCwDownloading = resources.getIdentifier("cw_downloading", "string", packName);

    StringIds.stringCwEdit = resources.getIdentifier("cw_edit", "string", packName);

    StringIds.stringCwFinish = resources.getIdentifier("cw_finish", "string", packName);

    StringIds.stringCwForgetPwd = resources.getIdentifier("cw_forget_pwd", "string", packName);

    StringIds.stringCwFromCamera = resources.getIdentifier("cw_from_camera", "string", packName);

    StringIds.stringCwFromLocalPic = resources.getIdentifier("cw_from_local_pic", "string", packName);

    StringIds.stringCwIntoGame = resources.getIdentifier("cw_into_game", "string", packName);

    // A string's formatting placeholders are invisible to getIdentifier, which returns the same
    // kind of ID for plain and format strings.
    StringIds.stringCwLeftTimeTip = resources.getIdentifier("cw_left_time_tip", "string", packName);

    StringIds.stringCwLimitAccount = resources.getIdentifier("cw_limit_account", "string", packName);

    StringIds.stringCwLogin = resources.getIdentifier("cw_login", "string", packName);

    StringIds.stringCwLoginIaroundErr = resources.getIdentifier("cw_login_iaround_err", "string", packName);

    StringIds.stringCwLoginIaroundErrDesc = resources.getIdentifier("cw_login_iaround_err_desc", "string", packName);

    StringIds.stringCwMarkAll = resources.getIdentifier("cw_mark_all", "string", packName);

    StringIds.stringCwMarkCancel = resources.getIdentifier("cw_mark_cancel", "string", packName);

    StringIds.stringCwOperationCanceled = resources.getIdentifier("cw_operation_canceled", "string", packName);

    // The pay method names are one string each, looked up in the same table as all other strings
    // and unchecked for 0.
    StringIds.stringCwPayAlipay = resources.getIdentifier("cw_pay_alipay", "string", packName);

    StringIds.stringCwPayCmcc = resources.getIdentifier("cw_pay_cmcc", "string", packName);

    StringIds.stringCwPayCtcc = resources.getIdentifier("cw_pay_ctcc", "string", packName);

    StringIds.stringCwPayCucc = resources.getIdentifier("cw_pay_cucc", "string", packName);

    StringIds.stringCwPayIntro = resources.getIdentifier("cw_pay_intro", "string", packName);

    StringIds.stringCwPaySavecard = resources.getIdentifier("cw_pay_savecard", "string", packName);

    StringIds.stringCwPayCreditcard = resources.getIdentifier("cw_pay_creditcard", "string", packName);

    StringIds.stringCwPayRateBill = resources.getIdentifier("cw_pay_rate_bill", "string", packName);

    StringIds.stringCwPayRecordBill = resources.getIdentifier("cw_pay_record_bill", "string", packName);

    StringIds.stringCwPayRecordOrdernum = resources.getIdentifier("cw_pay_record_ordernum", "string", packName);

    StringIds.stringCwPayRecordPayType = resources.getIdentifier("cw_pay_record_pay_type", "string", packName);

    StringIds.stringCwPayRecordStatus = resources.getIdentifier("cw_pay_record_status", "string", packName);

    StringIds.stringCwPayRecordTime = resources.getIdentifier("cw_pay_record_time", "string", packName);

    StringIds.stringCwPayTenpay = resources.getIdentifier("cw_pay_tenpay", "string", packName);

    StringIds.stringCwPayTipDetail = resources.getIdentifier("cw_pay_tip_detail", "string", packName);

    StringIds.stringCwPersonName = resources.getIdentifier("cw_person_name", "string", packName);

    StringIds.stringCwPersonNickname = resources.getIdentifier("cw_person_nickname", "string", packName);

    // "preson" is copied into the field as written, giving stringCwPresonAccount, and must match
    // the resource name exactly.
    StringIds.stringCwPresonAccount = resources.getIdentifier("cw_preson_account", "string", packName);

    StringIds.stringCwPwd = resources.getIdentifier("cw_pwd", "string", packName);

    StringIds.stringCwQuickRegister = resources.getIdentifier("cw_quick_register", "string", packName);

    StringIds.stringCwRecommendGame = resources.getIdentifier("cw_recommend_game", "string", packName);

    StringIds.stringCwRegister = resources.getIdentifier("cw_register", "string", packName);

    // "remeber" is likewise copied unchanged, so the field is stringCwRemeberPwd.
    StringIds.stringCwRemeberPwd = resources.getIdentifier("cw_remeber_pwd", "string", packName);

    StringIds.stringCwRepeatPwd = resources.getIdentifier("cw_repeat_pwd", "string", packName);

    StringIds.stringCwSdNotExists = resources.getIdentifier("cw_sd_not_exists", "string", packName);

    StringIds.stringCwSubmitReg = resources.getIdentifier("cw_submit_reg", "string", packName);

    StringIds.stringCwSure = resources.getIdentifier("cw_sure", "string", packName);

    // "litmit" in these tip names is kept as written in both the strings and the fields.
    StringIds.stringCwTipAccountLitmit = resources.getIdentifier("cw_tip_account_litmit", "string", packName);

    StringIds.stringCwTipInputAccount = resources.getIdentifier("cw_tip_input_account", "string", packName);

    StringIds.stringCwTipInputPwd = resources.getIdentifier("cw_tip_input_pwd", "string", packName);

    StringIds.stringCwTipPwdLitmit = resources.getIdentifier("cw_tip_pwd_litmit", "string", packName);

    StringIds.stringCwTipRepeatPwd = resources.getIdentifier("cw_tip_repeat_pwd", "string", packName);

    StringIds.stringCwTipUsesThirdAccountLogin = resources.getIdentifier("cw_tip_uses_third_account_login", "string", packName);

    StringIds.stringCwUnbindPhoneAccount = resources.getIdentifier("cw_unbind_phone_account", "string", packName);

    StringIds.stringCwPayJcard = resources.getIdentifier("cw_pay_jcard", "string", packName);

    StringIds.stringCwPayUnionpay = resources.getIdentifier("cw_pay_unionpay", "string", packName);

    StringIds.stringCwLoginSinaErr = resources.getIdentifier("cw_login_sina_err", "string", packName);

    StringIds.stringCwLoginQqErr = resources.getIdentifier("cw_login_qq_err", "string", packName);

    StringIds.stringCwLogining = resources.getIdentifier("cw_logining", "string", packName);

    // The account and password tips come as several close names, cannot_be_empty, input_error and
    // format_error; each is its own resource and field.
    StringIds.stringCwTipAccountCannotBeEmpty = resources.getIdentifier("cw_tip_account_cannot_be_empty", "string", packName);

    StringIds.stringCwTipAccountInputError = resources.getIdentifier("cw_tip_account_input_error", "string", packName);

    StringIds.stringCwTipPwdCannotBeEmpty = resources.getIdentifier("cw_tip_pwd_cannot_be_empty", "string", packName);

    StringIds.stringCwTipPwdInputError = resources.getIdentifier("cw_tip_pwd_input_error", "string", packName);

    StringIds.stringCwTipPwdFormatError = resources.getIdentifier("cw_tip_pwd_format_error", "string", packName);

    StringIds.stringCwUpdateing = resources.getIdentifier("cw_updateing", "string", packName);

    StringIds.stringCwSelectMoney = resources.getIdentifier("cw_select_money", "string", packName);

    StringIds.stringCwCheckPayInfo = resources.getIdentifier("cw_check_pay_info", "string", packName);

    // "promt" is copied as written into stringCwPromt.
    StringIds.stringCwPromt = resources.getIdentifier("cw_promt", "string", packName);

    StringIds.stringCwInitFail = resources.getIdentifier("cw_init_fail", "string", packName);

    StringIds.stringCwTipThirdAccountLogin = resources.getIdentifier("cw_tip_third_account_login", "string", packName);

    StringIds.stringCwTipSecurityCode = resources.getIdentifier("cw_tip_security_code", "string", packName);

    // The error tips are one string per error kind. Nothing here maps error codes to them, and a
    // tip missing from the resources reads as 0.
    StringIds.stringCwTipErrorServerBusy = resources.getIdentifier("cw_tip_error_server_busy", "string", packName);

    // "exixt" is kept as written in the string and the field.
    StringIds.stringCwTipErrorExixtUsername = resources.getIdentifier("cw_tip_error_exixt_username", "string", packName);

    StringIds.stringCwTipErrorInput = resources.getIdentifier("cw_tip_error_input", "string", packName);

    StringIds.stringCwTipErrorOriginalPwd = resources.getIdentifier("cw_tip_error_original_pwd", "string", packName);

    StringIds.stringCwTipErrorPhoneCode = resources.getIdentifier("cw_tip_error_phone_code", "string", packName);

    StringIds.stringCwTipErrorUnbindPhone = resources.getIdentifier("cw_tip_error_unbind_phone", "string", packName);

    StringIds.stringCwTipErrorSendPhone = resources.getIdentifier("cw_tip_error_send_phone", "string", packName);

    StringIds.stringCwTipErrorRequestAlipay = resources.getIdentifier("cw_tip_error_request_alipay", "string", packName);

    StringIds.stringCwTipErrorPayChannel = resources.getIdentifier("cw_tip_error_pay_channel", "string", packName);

    StringIds.stringCwTipErrorUserLogin = resources.getIdentifier("cw_tip_error_user_login", "string", packName);

    StringIds.stringCwTipErrorPhoneCorrectFgt = resources.getIdentifier("cw_tip_error_phone_correct_fgt", "string", packName);

    StringIds.stringCwTipErrorPhoneCorrectUnbind = resources.getIdentifier("cw_tip_error_phone_correct_unbind", "string", packName);

    StringIds.stringCwTipErrorAppidOauth = resources.getIdentifier("cw_tip_error_appid_oauth", "string", packName);

    StringIds.stringCwTipErrorUnbindOvertime = resources.getIdentifier("cw_tip_error_unbind_overtime", "string", packName);

    StringIds.stringCwTipErrorUploadAvatar = resources.getIdentifier("cw_tip_error_upload_avatar", "string", packName);

    // "netword" is kept as written in the string and the field.
    StringIds.stringCwTipErrorNetwordDisconnect = resources.getIdentifier("cw_tip_error_netword_disconnect", "string", packName);

    // Capitals in a string name are kept: the lookup needs "SERVER" in upper case, while the field
    // uses the camel-case form stringCwTipErrorServer.
    StringIds.stringCwTipErrorServer = resources.getIdentifier("cw_tip_error_SERVER", "string", packName);

    StringIds.stringCwTipErrorJsonParse = resources.getIdentifier("cw_tip_error_json_parse", "string", packName);

    StringIds.stringCwTipErrorUnknown = resources.getIdentifier("cw_tip_error_unknown", "string", packName);

    // The phone and security-code tips are separate names for input prompts and their error texts.
    StringIds.stringCwTipInputPhoneNum = resources.getIdentifier("cw_tip_input_phone_num", "string", packName);

    StringIds.stringCwTipPhoneNumFormatError = resources.getIdentifier("cw_tip_phone_num_format_error", "string", packName);

    StringIds.stringCwTipInputSecurityCode = resources.getIdentifier("cw_tip_input_security_code", "string", packName);

    StringIds.stringCwTipInputSecurityCodeError = resources.getIdentifier("cw_tip_input_security_code_error", "string", packName);

    StringIds.stringCwTipLoading = resources.getIdentifier("cw_tip_loading", "string", packName);

    StringIds.stringCwTipGetSecurityCode = resources.getIdentifier("cw_tip_get_security_code", "string", packName);

    StringIds.stringCwTipInputPhoneSecurityCode = resources.getIdentifier("cw_tip_input_phone_security_code", "string", packName);

    // Input account-name and input-pwd strings are distinct from the tip strings with similar
    // words; the "tip" part is part of the name, not a flag.
    StringIds.stringCwInputAccountName = resources.getIdentifier("cw_input_account_name", "string", packName);

    StringIds.stringCwInputPwd = resources.getIdentifier("cw_input_pwd", "string", packName);

    StringIds.stringCwTipFinishAndLogin = resources.getIdentifier("cw_tip_finish_and_login", "string", packName);

    StringIds.stringCwTipRegistering = resources.getIdentifier("cw_tip_registering", "string", packName);

    StringIds.stringCwTipYourAccountName = resources.getIdentifier("cw_tip_your_account_name", "string", packName);

    StringIds.stringCwTipYourPwd = resources.getIdentifier("cw_tip_your_pwd", "string", packName);

    StringIds.stringCwTipRememberAccountNameAndPwd = resources.getIdentifier("cw_tip_remember_account_name_and_pwd", "string", packName);

    // Null and length errors for the account name and password are four separate strings.
    StringIds.stringCwTipAccountNameIsNull = resources.getIdentifier("cw_tip_account_name_is_null", "string", packName);

    StringIds.stringCwTipAccountNameLengthError = resources.getIdentifier("cw_tip_account_name_length_error", "string", packName);

    StringIds.stringCwTipPwdIsNull = resources.getIdentifier("cw_tip_pwd_is_null", "string", packName);

    StringIds.stringCwTipPwdLengthError = resources.getIdentifier("cw_tip_pwd_length_error", "string", packName);

    StringIds.stringCwTipInputPwdAgain = resources.getIdentifier("cw_tip_input_pwd_again", "string", packName);

    StringIds.stringCwTipInputPwdAgainError = resources.getIdentifier("cw_tip_input_pwd_again_error", "string", packName);

    StringIds.stringCwTipInputPwdFormatError = resources.getIdentifier("cw_tip_input_pwd_format_error", "string", packName);

    StringIds.stringCwTipModifyPhotoSuccessful = resources.getIdentifier("cw_tip_modify_photo_successful", "string", packName);

    StringIds.stringCwAccountManagement = resources.getIdentifier("cw_account_management", "string", packName);

    StringIds.stringCwModifyPwd = resources.getIdentifier("cw_modify_pwd", "string", packName);

    StringIds.stringCwTipBindPhoneNum = resources.getIdentifier("cw_tip_bind_phone_num", "string", packName);

    StringIds.stringCwTipUnbindPhoneNum = resources.getIdentifier("cw_tip_unbind_phone_num", "string", packName);

    StringIds.stringCwTipExit = resources.getIdentifier("cw_tip_exit", "string", packName);

    StringIds.stringCwTipBind = resources.getIdentifier("cw_tip_bind", "string", packName);

    StringIds.stringCwTipThirdAccountUnsupport = resources.getIdentifier("cw_tip_third_account_unsupport", "string", packName);

    StringIds.stringCwTipAnswerLogout = resources.getIdentifier("cw_tip_answer_logout", "string", packName);

    StringIds.stringCwYes = resources.getIdentifier("cw_yes", "string", packName);

    StringIds.stringCwNo = resources.getIdentifier("cw_no", "string", packName);

    StringIds.stringCwTipLogouting = resources.getIdentifier("cw_tip_logouting", "string", packName);

    // "seccessful" is copied as written into stringCwTipLogoutSeccessful.
    StringIds.stringCwTipLogoutSeccessful = resources.getIdentifier("cw_tip_logout_seccessful", "string", packName);

    StringIds.stringCwTipSelectPhotoCancel = resources.getIdentifier("cw_tip_select_photo_cancel", "string", packName);

    StringIds.stringCwTipTakePhotoCancel = resources.getIdentifier("cw_tip_take_photo_cancel", "string", packName);

    StringIds.stringCwTipUploadingAvatar = resources.getIdentifier("cw_tip_uploading_avatar", "string", packName);

    // "cancer" is copied unchanged into stringCwTipBindPhoneCancer.
    StringIds.stringCwTipBindPhoneCancer = resources.getIdentifier("cw_tip_bind_phone_cancer", "string", packName);

    StringIds.stringCwTipBindPhoneImmediately = resources.getIdentifier("cw_tip_bind_phone_immediately", "string", packName);

    StringIds.stringCwTipBindSuccessful = resources.getIdentifier("cw_tip_bind_successful", "string", packName);

    StringIds.stringCwTipPhone = resources.getIdentifier("cw_tip_phone", "string", packName);

    StringIds.stringCwTipRetrieveAccountInfo = resources.getIdentifier("cw_tip_retrieve_account_info", "string", packName);

    StringIds.stringCwForgetAccount = resources.getIdentifier("cw_forget_account", "string", packName);

    StringIds.stringCwTipCallService = resources.getIdentifier("cw_tip_call_service", "string", packName);

    // The retrieve tips cover phone and mail for the account and for the password: four names in
    // two pairs.
    StringIds.stringCwTipRetrieveFromPhone = resources.getIdentifier("cw_tip_retrieve_from_phone", "string", packName);

    StringIds.stringCwTipRetrieveFromMail = resources.getIdentifier("cw_tip_retrieve_from_mail", "string", packName);

    StringIds.stringCwTipRetrievePwdFromPhone = resources.getIdentifier("cw_tip_retrieve_pwd_from_phone", "string", packName);

    StringIds.stringCwTipRetrievePwdFromMail = resources.getIdentifier("cw_tip_retrieve_pwd_from_mail", "string", packName);

    StringIds.stringCwInputPhone = resources.getIdentifier("cw_input_phone", "string", packName);

    StringIds.stringCwInputCode = resources.getIdentifier("cw_input_code", "string", packName);

    StringIds.stringCwPhoneTime = resources.getIdentifier("cw_phone_time", "string", packName);

    StringIds.stringCwGetCode = resources.getIdentifier("cw_get_code", "string", packName);

    StringIds.stringCwTipForgetAccountPwd = resources.getIdentifier("cw_tip_forget_account_pwd", "string", packName);

    StringIds.stringCwTipNextStep = resources.getIdentifier("cw_tip_next_step", "string", packName);

    StringIds.stringCwWarmTip = resources.getIdentifier("cw_warm_tip", "string", packName);

    // The reset-password strings are a title plus tips for format, null, length, input-again,
    // error and success, each looked up on its own.
    StringIds.stringCwTitleResetPwd = resources.getIdentifier("cw_title_reset_pwd", "string", packName);

    StringIds.stringCwTipResetPwd = resources.getIdentifier("cw_tip_reset_pwd", "string", packName);

    StringIds.stringCwTipResetPwdFormat = resources.getIdentifier("cw_tip_reset_pwd_format", "string", packName);

    StringIds.stringCwTipResetPwdNull = resources.getIdentifier("cw_tip_reset_pwd_null", "string", packName);

    StringIds.stringCwTipResetPwdLengthError = resources.getIdentifier("cw_tip_reset_pwd_length_error", "string", packName);

    StringIds.stringCwTipResetPwdInputAgain = resources.getIdentifier("cw_tip_reset_pwd_input_again", "string", packName);

    StringIds.stringCwTipResetPwdError = resources.getIdentifier("cw_tip_reset_pwd_error", "string", packName);

    StringIds.stringCwTipResetPwdSuccessful = resources.getIdentifier("cw_tip_reset_pwd_successful", "string", packName);

    StringIds.stringCwTipGoBackLogin = resources.getIdentifier("cw_tip_go_back_login", "string", packName);

    // The mail account tips include a format error for the mail name, separate from the
    // phone-number format error earlier.
    StringIds.stringCwTipMailAccount = resources.getIdentifier("cw_tip_mail_account", "string", packName);

    StringIds.stringCwTipInputAccountName = resources.getIdentifier("cw_tip_input_account_name", "string", packName);

    StringIds.stringCwTipInputMailAccountName = resources.getIdentifier("cw_tip_input_mail_account_name", "string", packName);

    StringIds.stringCwTipInputMailAccountFormatError = resources.getIdentifier("cw_tip_input_mail_account_format_error", "string", packName);

    StringIds.stringCwTipRetrieveAccountFromPhone = resources.getIdentifier("cw_tip_retrieve_account_from_phone", "string", packName);

    StringIds.stringCwTipRetrieveAccountFromMail = resources.getIdentifier("cw_tip_retrieve_account_from_mail", "string", packName);

    // The phone-register strings are a tip, content and button text, plus a quick-register tip
    // between them.
    StringIds.stringCwTipPhoneRegister = resources.getIdentifier("cw_tip_phone_register", "string", packName);

    StringIds.stringCwTipQuickRegister = resources.getIdentifier("cw_tip_quick_register", "string", packName);

    StringIds.stringCwTipPhoneRegisterContent = resources.getIdentifier("cw_tip_phone_register_content", "string", packName);

    StringIds.stringCwTipPhoneRegisterButton = resources.getIdentifier("cw_tip_phone_register_button", "string", packName);

    StringIds.stringCwTipSendingSms = resources.getIdentifier("cw_tip_sending_sms", "string", packName);

    StringIds.stringCwTipAccountSecurity = resources.getIdentifier("cw_tip_account_security", "string", packName);

    StringIds.stringCwTipLogout = resources.getIdentifier("cw_tip_logout", "string", packName);

    // The old, new and renew password tips are followed by format errors and hints. The new and
    // renew hints are separate names from their tips.
    StringIds.stringCwTipInputOldPwd = resources.getIdentifier("cw_tip_input_old_pwd", "string", packName);

    StringIds.stringCwTipInputNewPwd = resources.getIdentifier("cw_tip_input_new_pwd", "string", packName);

    StringIds.stringCwTipInputRenewPwd = resources.getIdentifier("cw_tip_input_renew_pwd", "string", packName);

    StringIds.stringCwTipInputOldPwdFormatError = resources.getIdentifier("cw_tip_input_old_pwd_format_error", "string", packName);

    StringIds.stringCwTipInputNewPwdFormatError = resources.getIdentifier("cw_tip_input_new_pwd_format_error", "string", packName);

    StringIds.stringCwTipInputChangPwdError = resources.getIdentifier("cw_tip_input_chang_pwd_error", "string", packName);

    StringIds.stringCwTipInputNewPwdHint = resources.getIdentifier("cw_tip_input_new_pwd_hint", "string", packName);

    StringIds.stringCwTipInputRenewPwdHint = resources.getIdentifier("cw_tip_input_renew_pwd_hint", "string", packName);

    // The bind and unbind strings cover phone and mail, with "show" variants for unbinding. Each
    // is a separate resource.
    StringIds.stringCwTipBindMail = resources.getIdentifier("cw_tip_bind_mail", "string", packName);

    StringIds.stringCwTipInputBindPhoneNum = resources.getIdentifier("cw_tip_input_bind_phone_num", "string", packName);

    StringIds.stringCwTipSubmit = resources.getIdentifier("cw_tip_submit", "string", packName);

    StringIds.stringCwTipInputBindMail = resources.getIdentifier("cw_tip_input_bind_mail", "string", packName);

    StringIds.stringCwTipRemoveBindPhoneNum = resources.getIdentifier("cw_tip_remove_bind_phone_num", "string", packName);

    StringIds.stringCwTipUnbindPhoneNumShow = resources.getIdentifier("cw_tip_unbind_phone_num_show", "string", packName);

    StringIds.stringCwTipRemoveBindMail = resources.getIdentifier("cw_tip_remove_bind_mail", "string", packName);

    StringIds.stringCwTipUnbindMailAccountShow = resources.getIdentifier("cw_tip_unbind_mail_account_show", "string", packName);

    // The platform center strings are a title, tab labels and four share entries, each looked up
    // independently.
    StringIds.stringCwPlatformCenter = resources.getIdentifier("cw_platform_center", "string", packName);

    StringIds.stringCwPlatformCenterForum = resources.getIdentifier("cw_platform_center_forum", "string", packName);

    StringIds.stringCwPlatformCenterShare = resources.getIdentifier("cw_platform_center_share", "string", packName);

    StringIds.stringCwPlatformCenterHelp = resources.getIdentifier("cw_platform_center_help", "string", packName);

    StringIds.stringCwPlatformCenterShareSina = resources.getIdentifier("cw_platform_center_share_sina", "string", packName);

    StringIds.stringCwPlatformCenterShareQq = resources.getIdentifier("cw_platform_center_share_qq", "string", packName);

    StringIds.stringCwPlatformCenterShareChat = resources.getIdentifier("cw_platform_center_share_chat", "string", packName);

    StringIds.stringCwPlatformCenterShareFriend = resources.getIdentifier("cw_platform_center_share_friend", "string", packName);

    StringIds.stringCwTipShareTitleSina = resources.getIdentifier("cw_tip_share_title_sina", "string", packName);

    // The dialer service-number tip is an ordinary string ID here; nothing in this loader dials
    // anything.
    StringIds.stringCwTipDialerServiceNum = resources.getIdentifier("cw_tip_dialer_service_num", "string", packName);

    StringIds.stringCwTipNotice = resources.getIdentifier("cw_tip_notice", "string", packName);

    StringIds.stringCwTipBindInfo = resources.getIdentifier("cw_tip_bind_info", "string", packName);

    StringIds.stringCwTipBindImmediately = resources.getIdentifier("cw_tip_bind_immediately", "string", packName);

    StringIds.stringCwTipBindLater = resources.getIdentifier("cw_tip_bind_later", "string", packName);

    StringIds.stringCwTipBindSuccess = resources.getIdentifier("cw_tip_bind_success", "string", packName);

    // The get-code success strings for mail and phone are separate resources, as are the bind and
    // change-password success tips.
    StringIds.stringCwBindMailGetCodeSuccess = resources.getIdentifier("cw_bind_mail_get_code_success", "string", packName);

    StringIds.stringCwBindPhoneGetCodeSuccess = resources.getIdentifier("cw_bind_phone_get_code_success", "string", packName);

    StringIds.stringCwTipChangPwdSuccess = resources.getIdentifier("cw_tip_chang_pwd_success", "string", packName);

    StringIds.stringCwTitleRetrieveAccount = resources.getIdentifier("cw_title_retrieve_account", "string", packName);

    // The retrieve-account success tips exist for phone and mail, followed by the
    // retrieve-password title.
    StringIds.stringCwTipRetrieveAccountByPhoneSuccess = resources.getIdentifier("cw_tip_retrieve_account_by_phone_success", "string", packName);

    StringIds.stringCwTipRetrieveAccountByMailSuccess = resources.getIdentifier("cw_tip_retrieve_account_by_mail_success", "string", packName);

    StringIds.stringCwTitleRetrievePwd = resources.getIdentifier("cw_title_retrieve_pwd", "string", packName);

    // Login-related strings: direct login, personal info, login type, switch account, login
    // failure and auto-login.
    StringIds.stringCwDirectLogin = resources.getIdentifier("cw_direct_login", "string", packName);

    StringIds.stringCwTipGetPersonalInfo = resources.getIdentifier("cw_tip_get_personal_info", "string", packName);

    StringIds.stringCwTipSelectLoginType = resources.getIdentifier("cw_tip_select_login_type", "string", packName);

    StringIds.stringCwTipSwitchAccount = resources.getIdentifier("cw_tip_switch_account", "string", packName);

    StringIds.stringCwTipGetWeiboPersonalInfo = resources.getIdentifier("cw_tip_get_weibo_personal_info", "string", packName);

    StringIds.stringCwTipWeiboInfoError = resources.getIdentifier("cw_tip_weibo_info_error", "string", packName);

    StringIds.stringCwLoginFail = resources.getIdentifier("cw_login_fail", "string", packName);

    StringIds.stringCwAutoLogining = resources.getIdentifier("cw_auto_logining", "string", packName);

    StringIds.stringCwAccountLogin = resources.getIdentifier("cw_account_login", "string", packName);

    StringIds.stringCwTipPayCmcc = resources.getIdentifier("cw_tip_pay_cmcc", "string", packName);

    // There are two yuan strings, cw_tip_yuan and cw_yuan. They are separate resources and
    // separate fields, so changing one leaves the other as it was.
    StringIds.stringCwTipYuan = resources.getIdentifier("cw_tip_yuan", "string", packName);

    StringIds.stringCwTipPayCucc = resources.getIdentifier("cw_tip_pay_cucc", "string", packName);

    StringIds.stringCwTipPayCtcc = resources.getIdentifier("cw_tip_pay_ctcc", "string", packName);

    StringIds.stringCwTipPayJcard = resources.getIdentifier("cw_tip_pay_jcard", "string", packName);

    StringIds.stringCwYuan = resources.getIdentifier("cw_yuan", "string", packName);

    StringIds.stringCwTipConfirmPay = resources.getIdentifier("cw_tip_confirm_pay", "string", packName);

    // The card titles and explanations come in title-and-explain pairs, four pairs with one lookup
    // each.
    StringIds.stringCwTitleCmccCard = resources.getIdentifier("cw_title_cmcc_card", "string", packName);

    StringIds.stringCwCmccCardExplain = resources.getIdentifier("cw_cmcc_card_explain", "string", packName);

    StringIds.stringCwTitleCuccCard = resources.getIdentifier("cw_title_cucc_card", "string", packName);

    StringIds.stringCwCuccCardExplain = resources.getIdentifier("cw_cucc_card_explain", "string", packName);

    StringIds.stringCwTitleCtccCard = resources.getIdentifier("cw_title_ctcc_card", "string", packName);

    StringIds.stringCwCtccCardExplain = resources.getIdentifier("cw_ctcc_card_explain", "string", packName);

    StringIds.stringCwTitleJcard = resources.getIdentifier("cw_title_jcard", "string", packName);

    StringIds.stringCwJcardExplain = resources.getIdentifier("cw_jcard_explain", "string", packName);

    // The pay status strings cover paying, failure, error and submit success, along with
    // login-required and navigation tips.
    StringIds.stringCwTipPaying = resources.getIdentifier("cw_tip_paying", "string", packName);

    StringIds.stringCwTipPayFail = resources.getIdentifier("cw_tip_pay_fail", "string", packName);

    StringIds.stringCwInputCardNo = resources.getIdentifier("cw_input_card_no", "string", packName);

    StringIds.stringCwTipPayError = resources.getIdentifier("cw_tip_pay_error", "string", packName);

    StringIds.stringCwTipPaySumbitSuccess = resources.getIdentifier("cw_tip_pay_sumbit_success", "string", packName);

    StringIds.stringCwTipNeedLoginGame = resources.getIdentifier("cw_tip_need_login_game", "string", packName);

    StringIds.stringCwTipPaySumbitInfo = resources.getIdentifier("cw_tip_pay_sumbit_info", "string", packName);

    StringIds.stringCwTipNeedLoginAccount = resources.getIdentifier("cw_tip_need_login_account", "string", packName);

    StringIds.stringCwTipPayCenter = resources.getIdentifier("cw_tip_pay_center", "string", packName);

    StringIds.stringCwTipGobackGame = resources.getIdentifier("cw_tip_goback_game", "string", packName);

    StringIds.stringCwTipPayRecord = resources.getIdentifier("cw_tip_pay_record", "string", packName);

    StringIds.stringCwTipServiceNull = resources.getIdentifier("cw_tip_service_null", "string", packName);

    StringIds.stringCwTipManualPay = resources.getIdentifier("cw_tip_manual_pay", "string", packName);

    StringIds.stringCwPayMycard = resources.getIdentifier("cw_pay_mycard", "string", packName);

    // The amount and minimum-pay tips are separate strings from the pay success tip that follows.
    StringIds.stringCwTipInputAmountInForce = resources.getIdentifier("cw_tip_input_amount_in_force", "string", packName);

    StringIds.stringCwTipPayMin = resources.getIdentifier("cw_tip_pay_min", "string", packName);

    StringIds.stringCwTipPaySuccess = resources.getIdentifier("cw_tip_pay_success", "string", packName);

    StringIds.stringCwTipMycardPayFail = resources.getIdentifier("cw_tip_mycard_pay_fail", "string", packName);

    StringIds.stringCwTipMycardPayCancel = resources.getIdentifier("cw_tip_mycard_pay_cancel", "string", packName);

    StringIds.stringCwTipInstallUnionpay = resources.getIdentifier("cw_tip_install_unionpay", "string", packName);

    StringIds.stringCwPayUnionpay = resources.getIdentifier("cw_pay_unionpay", "string", packName);

    StringIds.stringCwTipMaycardPayPointError = resources.getIdentifier("cw_tip_maycard_pay_point_error", "string", packName);

    StringIds.stringCwTipMaycardPayRecDataError = resources.getIdentifier("cw_tip_maycard_pay_rec_data_error", "string", packName);

    // The loading-data, delete and delete-record strings are independent lookups.
    StringIds.stringCwTipLoadingData = resources.getIdentifier("cw_tip_loading_data", "string", packName);

    StringIds.stringCwDel = resources.getIdentifier("cw_del", "string", packName);

    StringIds.stringCwTipDelPayRecord = resources.getIdentifier("cw_tip_del_pay_record", "string", packName);

    StringIds.stringCwTipDelPayRecordSuccess = resources.getIdentifier("cw_tip_del_pay_record_success", "string", packName);

    StringIds.stringCwTipSendSmsFail = resources.getIdentifier("cw_tip_send_sms_fail", "string", packName);

    StringIds.stringCwTipResetPwdSuccess = resources.getIdentifier("cw_tip_reset_pwd_success", "string", packName);

    // The share content string comes before a block of status strings for one share service, each
    // looked up on its own.
    StringIds.stringCwTipShareContent = resources.getIdentifier("cw_tip_share_content", "string", packName);

    StringIds.stringCwTipShareQqAuthError = resources.getIdentifier("cw_tip_share_qq_auth_error", "string", packName);

    StringIds.stringCwTipShareQqWaiting = resources.getIdentifier("cw_tip_share_qq_waiting", "string", packName);

    StringIds.stringCwTipShareQqThirdLogin = resources.getIdentifier("cw_tip_share_qq_third_login", "string", packName);

    StringIds.stringCwTipShareQqAuthSuccess = resources.getIdentifier("cw_tip_share_qq_auth_success", "string", packName);

    StringIds.stringCwTipShareQqNetworkError = resources.getIdentifier("cw_tip_share_qq_network_error", "string", packName);

    StringIds.stringCwTipShareQqSendSuccess = resources.getIdentifier("cw_tip_share_qq_send_success", "string", packName);

    StringIds.stringCwTipShareQqNeedAuth = resources.getIdentifier("cw_tip_share_qq_need_auth", "string", packName);

    StringIds.stringCwTipShareQqSend = resources.getIdentifier("cw_tip_share_qq_send", "string", packName);

    StringIds.stringCwTipShareQqInputMax = resources.getIdentifier("cw_tip_share_qq_input_max", "string", packName);

    StringIds.stringCwTipShareTitleQq = resources.getIdentifier("cw_tip_share_title_qq", "string", packName);

    StringIds.stringCwTipShareLoading = resources.getIdentifier("cw_tip_share_loading", "string", packName);

    // The pay success and fail strings here are separate from the general pay success and fail
    // strings above, because the names differ.
    StringIds.stringCwTipTenpayPaySuccess = resources.getIdentifier("cw_tip_tenpay_pay_success", "string", packName);

    StringIds.stringCwTipTenpayPayFail = resources.getIdentifier("cw_tip_tenpay_pay_fail", "string", packName);

    StringIds.stringCwTipUnbindMailSuccess = resources.getIdentifier("cw_tip_unbind_mail_success", "string", packName);

    StringIds.stringCwTipUnbindPhoneSuccess = resources.getIdentifier("cw_tip_unbind_phone_success", "string", packName);

    // The update strings cover updating, download, URL error and the sure-button text, with later,
    // now, auto and manual variants further down.
    StringIds.stringCwTipUpdating = resources.getIdentifier("cw_tip_updating", "string", packName);

    StringIds.stringCwTipUpdateDownload = resources.getIdentifier("cw_tip_update_download", "string", packName);

    StringIds.stringCwTipUpdateUrlError = resources.getIdentifier("cw_tip_update_url_error", "string", packName);

    StringIds.stringCwTipUpdateSurebtnInfo = resources.getIdentifier("cw_tip_update_surebtn_info", "string", packName);

    StringIds.stringCwTipNetworkEnable = resources.getIdentifier("cw_tip_network_enable", "string", packName);

    StringIds.stringCwTipWeixinTitle = resources.getIdentifier("cw_tip_weixin_title", "string", packName);

    StringIds.stringCwTipWeixinShareSuccess = resources.getIdentifier("cw_tip_weixin_share_success", "string", packName);

    StringIds.stringCwTipWeixinShareCancel = resources.getIdentifier("cw_tip_weixin_share_cancel", "string", packName);

    StringIds.stringCwTipWeixinShareReject = resources.getIdentifier("cw_tip_weixin_share_reject", "string", packName);

    // This versions string is a string resource ID like the others, not a version number.
    StringIds.stringCwVersions = resources.getIdentifier("cw_versions", "string", packName);

    StringIds.stringCwTipReceiveNullData = resources.getIdentifier("cw_tip_receive_null_data", "string", packName);

    StringIds.stringCwTipUpdateLater = resources.getIdentifier("cw_tip_update_later", "string", packName);

    StringIds.stringCwTipUpdateNow = resources.getIdentifier("cw_tip_update_now", "string", packName);

    StringIds.stringCwTipSharing = resources.getIdentifier("cw_tip_sharing", "string", packName);

    StringIds.stringCwTipWeixinShareFail = resources.getIdentifier("cw_tip_weixin_share_fail", "string", packName);

    StringIds.stringCwTipWeixinVersions = resources.getIdentifier("cw_tip_weixin_versions", "string", packName);

    // The uninstall, customer service, update-mode and exit-game tips follow; each one zeroes only
    // its own field if missing.
    StringIds.stringCwTipUninstallApk = resources.getIdentifier("cw_tip_uninstall_apk", "string", packName);

    StringIds.stringCwTipCallCustomerService = resources.getIdentifier("cw_tip_call_customer_service", "string", packName);

    StringIds.stringCwTipAutoUpdate = resources.getIdentifier("cw_tip_auto_update", "string", packName);

    StringIds.stringCwTipManualUpdate = resources.getIdentifier("cw_tip_manual_update", "string", packName);

    StringIds.stringCwTipExitGame = resources.getIdentifier("cw_tip_exit_game", "string", packName);

    // The share-to strings cover four targets, plus a transmit-share tip before them.
    StringIds.stringCwTipTransmitShare = resources.getIdentifier("cw_tip_transmit_share", "string", packName);

    StringIds.stringCwTipShareToSina = resources.getIdentifier("cw_tip_share_to_sina", "string", packName);

    StringIds.stringCwTipShareToQq = resources.getIdentifier("cw_tip_share_to_qq", "string", packName);

    StringIds.stringCwTipShareToWeixin = resources.getIdentifier("cw_tip_share_to_weixin", "string", packName);

    StringIds.stringCwTipShareToFriend = resources.getIdentifier("cw_tip_share_to_friend", "string", packName);

    // The SIM-card and install tips are independent strings.
    StringIds.stringCwTipInsertSimCard = resources.getIdentifier("cw_tip_insert_sim_card", "string", packName);

    StringIds.stringCwTipInstallWeixin = resources.getIdentifier("cw_tip_install_weixin", "string", packName);

    StringIds.stringCwTipPlatfromCenterTitle = resources.getIdentifier("cw_tip_platfrom_center_title", "string", packName);

    // The agreement strings are the agreement link text, a quick-register tip, a title and the
    // content, four separate lookups.
    StringIds.stringCwUserAgreement = resources.getIdentifier("cw_user_agreement", "string", packName);

    StringIds.stringCwTipQuickReg = resources.getIdentifier("cw_tip_quick_reg", "string", packName);

    StringIds.stringCwTitleAgreement = resources.getIdentifier("cw_title_agreement", "string", packName);

    StringIds.stringCwUserAgreementContent = resources.getIdentifier("cw_user_agreement_content", "string", packName);

    StringIds.stringCwPayMo9 = resources.getIdentifier("cw_pay_mo9", "string", packName);

    StringIds.stringCwLimitPwd = resources.getIdentifier("cw_limit_pwd", "string", packName);

    StringIds.stringCwTitleLogin = resources.getIdentifier("cw_title_login", "string", packName);

    StringIds.stringCwTitleRegister = resources.getIdentifier("cw_title_register", "string", packName);

    // The msg and packet strings mirror the tab names but are string resources, separate from the
    // view IDs with similar words.
    StringIds.stringCwPlMsg = resources.getIdentifier("cw_pl_msg", "string", packName);

    StringIds.stringCwPlPacket = resources.getIdentifier("cw_pl_packet", "string", packName);

    // A test-named string is looked up like the rest; without the resource, only this field is 0.
    StringIds.stringCwTest = resources.getIdentifier("cw_test", "string", packName);

    StringIds.stringCwTitlePayCmcc = resources.getIdentifier("cw_title_pay_cmcc", "string", packName);

    StringIds.stringCwTitlePayCucc = resources.getIdentifier("cw_title_pay_cucc", "string", packName);

    // Recharge, query, change password and bind each have a Title, a Tip and a Tip2 string: twelve
    // lookups. "rechager" in the first three is copied into the fields as written.
    StringIds.stringCwAccountBalance = resources.getIdentifier("cw_account_balance", "string", packName);

    StringIds.stringCwPlatformRechagerTitle = resources.getIdentifier("cw_platform_rechager_title", "string", packName);

    StringIds.stringCwPlatformRechagerTip = resources.getIdentifier("cw_platform_rechager_tip", "string", packName);

    StringIds.stringCwPlatformRechagerTip2 = resources.getIdentifier("cw_platform_rechager_tip2", "string", packName);

    StringIds.stringCwPlatformQueryTitle = resources.getIdentifier("cw_platform_query_title", "string", packName);

    StringIds.stringCwPlatformQueryTip = resources.getIdentifier("cw_platform_query_tip", "string", packName);

    StringIds.stringCwPlatformQueryTip2 = resources.getIdentifier("cw_platform_query_tip2", "string", packName);

    StringIds.stringCwPlatformChangepwdTitle = resources.getIdentifier("cw_platform_changepwd_title", "string", packName);

    StringIds.stringCwPlatformChangepwdTip = resources.getIdentifier("cw_platform_changepwd_tip", "string", packName);

    StringIds.stringCwPlatformChangepwdTip2 = resources.getIdentifier("cw_platform_changepwd_tip2", "string", packName);

    StringIds.stringCwPlatformBindTitle = resources.getIdentifier("cw_platform_bind_title", "string", packName);

    StringIds.stringCwPlatformBindTip = resources.getIdentifier("cw_platform_bind_tip", "string", packName);

    StringIds.stringCwPlatformBindTip2 = resources.getIdentifier("cw_platform_bind_tip2", "string", packName);

    // The recharge and goods tips, login and pay password labels, and web and tel tips are plain
    // string lookups.
    StringIds.stringCwPayRecharge = resources.getIdentifier("cw_pay_recharge", "string", packName);

    StringIds.stringCwPayGetgoodsTip = resources.getIdentifier("cw_pay_getgoods_tip", "string", packName);

    StringIds.stringCwPayGetecoinTip = resources.getIdentifier("cw_pay_getecoin_tip", "string", packName);

    StringIds.stringCwLoginPwd = resources.getIdentifier("cw_login_pwd", "string", packName);

    StringIds.stringCwPayPwd = resources.getIdentifier("cw_pay_pwd", "string", packName);

    StringIds.stringCwWebTip = resources.getIdentifier("cw_web_tip", "string", packName);

    StringIds.stringCwTelTip = resources.getIdentifier("cw_tel_tip", "string", packName);

    // The current-password label, its tip and the renew tip follow as three names.
    StringIds.stringCwCurPwd = resources.getIdentifier("cw_cur_pwd", "string", packName);

    StringIds.stringCwCurPwdTip = resources.getIdentifier("cw_cur_pwd_tip", "string", packName);

    StringIds.stringCwRenewPwdTip = resources.getIdentifier("cw_renew_pwd_tip", "string", packName);

    // The pay-password status strings are grouped by open, opening, close and closing states, with
    // tips, hints, button and submit texts.
    StringIds.stringCwPaypwdCloseStatusBtnText = resources.getIdentifier("cw_paypwd_close_status_btn_text", "string", packName);

    StringIds.stringCwPaypwdCloseStatusTip = resources.getIdentifier("cw_paypwd_close_status_tip", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusTip = resources.getIdentifier("cw_paypwd_opening_status_tip", "string", packName);

    StringIds.stringCwPaypwdCloseStatusTip = resources.getIdentifier("cw_paypwd_close_status_tip", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusCodeTip = resources.getIdentifier("cw_paypwd_opening_status_code_tip", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusInputPwdTip = resources.getIdentifier("cw_paypwd_opening_status_input_pwd_tip", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusInputPwdHint = resources.getIdentifier("cw_paypwd_opening_status_input_pwd_hint", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusReinputPwdTip = resources.getIdentifier("cw_paypwd_opening_status_reinput_pwd_tip", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusReinputPwdHint = resources.getIdentifier("cw_paypwd_opening_status_reinput_pwd_hint", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusSubmitText = resources.getIdentifier("cw_paypwd_opening_status_submit_text", "string", packName);

    StringIds.stringCwPaypwdOpeningStatusBindTip = resources.getIdentifier("cw_paypwd_opening_status_bind_tip", "string", packName);

    StringIds.stringCwPaypwdOpenStatusTip = resources.getIdentifier("cw_paypwd_open_status_tip", "string", packName);

    StringIds.stringCwPaypwdOpenStatusBtnText = resources.getIdentifier("cw_paypwd_open_status_btn_text", "string", packName);

    StringIds.stringCwPaypwdOpenStatusCurPwdTip = resources.getIdentifier("cw_paypwd_open_status_cur_pwd_tip", "string", packName);

    StringIds.stringCwPaypwdOpenStatusFindTip = resources.getIdentifier("cw_paypwd_open_status_find_tip", "string", packName);

    StringIds.stringCwPaypwdOpenStatusNewPwdTip = resources.getIdentifier("cw_paypwd_open_status_new_pwd_tip", "string", packName);

    StringIds.stringCwPaypwdOpenStatusRenewPwdTip = resources.getIdentifier("cw_paypwd_open_status_renew_pwd_tip", "string", packName);

    StringIds.stringCwPaypwdOpenStatusSubmitText = resources.getIdentifier("cw_paypwd_open_status_submit_text", "string", packName);

    StringIds.stringCwPaypwdClosingStatusTip = resources.getIdentifier("cw_paypwd_closing_status_tip", "string", packName);

    StringIds.stringCwPaypwdClosingStatusSubmitText = resources.getIdentifier("cw_paypwd_closing_status_submit_text", "string", packName);

    // The find-pay-password strings are step texts 1 to 3 plus submit, new and renew texts; the
    // step digit is kept in each field name.
    StringIds.stringCwPaypwdFindStep1Text = resources.getIdentifier("cw_paypwd_find_step1_text", "string", packName);

    StringIds.stringCwPaypwdFindStep2Text = resources.getIdentifier("cw_paypwd_find_step2_text", "string", packName);

    StringIds.stringCwPaypwdFindStep3Text = resources.getIdentifier("cw_paypwd_find_step3_text", "string", packName);

    StringIds.stringCwPaypwdFindSubmitText = resources.getIdentifier("cw_paypwd_find_submit_text", "string", packName);

    StringIds.stringCwPaypwdFindNewText = resources.getIdentifier("cw_paypwd_find_new_text", "string", packName);

    StringIds.stringCwPaypwdFindRenewText = resources.getIdentifier("cw_paypwd_find_renew_text", "string", packName);

    // The bind-phone status strings cover account text, status, low and high texts, a low tip and
    // a bind hint, plus an unbind tip.
    StringIds.stringCwBindPhoneAccountText = resources.getIdentifier("cw_bind_phone_account_text", "string", packName);

    StringIds.stringCwBindPhoneStatusText = resources.getIdentifier("cw_bind_phone_status_text", "string", packName);

    StringIds.stringCwBindPhoneStatusLowText = resources.getIdentifier("cw_bind_phone_status_low_text", "string", packName);

    StringIds.stringCwBindPhoneStatusLowTipText = resources.getIdentifier("cw_bind_phone_status_low_tip_text", "string", packName);

    StringIds.stringCwBindPhoneStatusBindHint = resources.getIdentifier("cw_bind_phone_status_bind_hint", "string", packName);

    StringIds.stringCwBindPhoneStatusHighText = resources.getIdentifier("cw_bind_phone_status_high_text", "string", packName);

    StringIds.stringCwUnbindPhoneTipText = resources.getIdentifier("cw_unbind_phone_tip_text", "string", packName);

    // The epay strings cover tips, button texts, balance, need-pay and need-recharge tips, and the
    // done screen.
    StringIds.stringCwPayEpayTipText = resources.getIdentifier("cw_pay_epay_tip_text", "string", packName);

    StringIds.stringCwPayEpayPayBtnText = resources.getIdentifier("cw_pay_epay_pay_btn_text", "string", packName);

    StringIds.stringCwPayEpayBalanceTip = resources.getIdentifier("cw_pay_epay_balance_tip", "string", packName);

    StringIds.stringCwPayEpayNeedPayTip = resources.getIdentifier("cw_pay_epay_need_pay_tip", "string", packName);

    StringIds.stringCwPayEpayNeedRechargeTip = resources.getIdentifier("cw_pay_epay_need_recharge_tip", "string", packName);

    // cw_pay is the shortest string name here, and the field is stringCwPay.
    StringIds.stringCwPay = resources.getIdentifier("cw_pay", "string", packName);

    StringIds.stringCwPayEpayRecharge = resources.getIdentifier("cw_pay_epay_recharge", "string", packName);

    StringIds.stringCwPayEpayBalanceEnoughTipText = resources.getIdentifier("cw_pay_epay_balance_enough_tip_text", "string", packName);

    StringIds.stringCwPayEpayPayImmediatelyBtnText = resources.getIdentifier("cw_pay_epay_pay_immediately_btn_text", "string", packName);

    StringIds.stringCwPayEpayNeedRechargeEcoinTip = resources.getIdentifier("cw_pay_epay_need_recharge_ecoin_tip", "string", packName);

    StringIds.stringCwPayEpayDoneHavePayTip = resources.getIdentifier("cw_pay_epay_done_have_pay_tip", "string", packName);

    StringIds.stringCwPayEpayDoneBalanceTip = resources.getIdentifier("cw_pay_epay_done_balance_tip", "string", packName);

    // The pay-password tip and the ecoin tips are separate names from the epay tips above.
    StringIds.stringCwPayPwdTip = resources.getIdentifier("cw_pay_pwd_tip", "string", packName);

    StringIds.stringCwPayEpayInputNeedEcoinTip = resources.getIdentifier("cw_pay_epay_input_need_ecoin_tip", "string", packName);

    StringIds.stringCwPayEcoinTipDetail = resources.getIdentifier("cw_pay_ecoin_tip_detail", "string", packName);

    StringIds.stringCwPayEpaycenterEcoinBalanceTip = resources.getIdentifier("cw_pay_epaycenter_ecoin_balance_tip", "string", packName);

    // The exit-dialog strings are gift, plain and forum tips: three lookups.
    StringIds.stringCwDialogExitGiftTip = resources.getIdentifier("cw_dialog_exit_gift_tip", "string", packName);

    StringIds.stringCwDialogExitTip = resources.getIdentifier("cw_dialog_exit_tip", "string", packName);

    StringIds.stringCwDialogExitForumTip = resources.getIdentifier("cw_dialog_exit_forum_tip", "string", packName);

    // The voucher strings are the last string lookups; a new string needs both a StringIds field
    // and a line here.
    StringIds.stringCwVouchersTip = resources.getIdentifier("cw_vouchers_tip", "string", packName);

    StringIds.stringCwPayCenterVoucherTip = resources.getIdentifier("cw_pay_center_voucher_tip", "string", packName);

    StringIds.stringCwPayCenterSelectVoucherBillTip = resources.getIdentifier("cw_pay_center_select_voucher_bill_tip", "string", packName);

    StringIds.stringCwPayCenterSelectVoucherBtnTip = resources.getIdentifier("cw_pay_center_select_voucher_btn_tip", "string", packName);
  }

  /**
   * Fills StyleIds from four names under type "style". Capitals are matched exactly, so
   * "cw_Dialog" with a capital D is a different name from "cw_dialog".
   */
  private static void initStyleIds(Resources resources, String packName) {
    // "AppTheme" has no cw prefix and maps to styleAppTheme. Lookups see only the app package, so
    // this returns the ID of whatever style is named AppTheme there.
    StyleIds.styleAppTheme = resources.getIdentifier("AppTheme", "style", packName);

    StyleIds.styleCwDialog = resources.getIdentifier("cw_Dialog", "style", packName);

    StyleIds.styleCwLoadingDialog = resources.getIdentifier("cw_loading_dialog", "style", packName);

    // "Progess" is copied as written into styleCustomProgessBarStyle, and the style resource must
    // use that spelling.
    StyleIds.styleCustomProgessBarStyle = resources.getIdentifier("CustomProgessBarStyle", "style", packName);
  }

  /**
   * Holds layout resource IDs written by initLayoutIds. The fields are public and non-final so the
   * loader can assign them after the class loads; a field reads 0 before init runs or when its
   * layout name was not found.
   */
  public static final class LayoutIds{
    public static int layoutActivityPayCenter;
    public static int layoutActivityPayRecord;
    public static int layoutActivityPlatform;
    public static int layoutItemPayRecord;
    public static int layoutLayoutInputEt;
    public static int layoutLayoutPayCard;
    public static int layoutLayoutPayNet;
    public static int layoutLayoutPayCardNoRadio;
    public static int layoutLayoutPayNetNoRadio;
    public static int layoutDialogNormal;
    public static int layoutSendingSmsDialog;
    public static int layoutPlatformCenterPopupDialog;
    public static int layoutActivityPlatformCenter;
    public static int layoutShareDialog;
    public static int layoutGridviewShareItem;
    public static int layoutDialogForCancel;
    public static int layoutItemPacket;
    public static int layoutActivityPacket;
    public static int layoutLayoutPayMsg;
    public static int layoutLayoutPhoneInputEt;
    public static int layoutItemPaycenter;
    public static int layoutLayoutUpdate;
    public static int layoutLayoutSwitchAccountBg;
    public static int layoutLayoutMyspinnerDropdown;
    public static int layoutLayoutMyspinnerDropdownItems;
    public static int layoutLayoutLoadingProgressdialog;
    public static int layoutLayoutPlatformBtn;
    public static int layoutActivityRechargeDone;
    public static int layoutCardTipDialog;
    public static int layoutActivityQuery;
    public static int layoutItemQueryRecharge;
    public static int layoutLayoutQueryRecharge;
    public static int layoutLayoutQueryPay;
    public static int layoutItemQueryPay;
    public static int layoutLayoutPaltfromPwd;
    public static int layoutLayoutChangePwd;
    public static int layoutActivityDone;
    public static int layoutLayoutPayPwdOpen;
    public static int layoutLayoutPayPwdClose;
    public static int layoutLayoutPayPwdOpening;
    public static int layoutLayoutPayPwdClosing;
    public static int layoutLayoutPaltfromFindPayPwd;
    public static int layoutLayoutFindPayPwdStep1;
    public static int layoutLayoutFindPayPwdStep2;
    public static int layoutLayoutFindPayPwdStep3;
    public static int layoutLayoutBindPhone;
    public static int layoutLayoutUnbindPhone;
    /**
     * These two fields keep a leading word other than cw, unlike the cw-prefixed layouts, whose cw
     * is dropped from the field name.
     */
    public static int layoutEwanSuspensionWindowLeftView;
    public static int layoutEwanSuspensionWindowRightView;
    public static int layoutLayoutPayEpay;
    public static int layoutActivityEpayDone;
    public static int layoutActivityEpayInputPaypwd;
    public static int layoutActivityPayDone;
    public static int layoutLayoutQueryNothingData;
    public static int layoutDialogForPayExit;
    public static int layoutDialogForExit;
    public static int layoutLayoutLoginReg;
    public static int layoutLayoutLoginRegInputEt;
    public static int layoutActivityForgetPwd;
    public static int layoutLayoutQueryVoucher;
    public static int layoutItemQueryVoucher;
    public static int layoutActivityQueryVoucher;
    public static int layoutDialogForSelectVoucher;
    public static int layoutItemSelectVoucher;
    public static int layoutLayoutEpayCard;
    public static int layoutLayoutEpayNet;
    public static int layoutDialogForAppgift;
  }

  /**
   * Holds view IDs written by initViewIds, for finding views inside inflated layouts. A field
   * reads 0 before init or when no resource declares the name.
   */
  public static final class ViewIds{
    public static int idCwItemPayDelCb;
    public static int idCwItemPayRecordBillTv;
    public static int idCwItemPayRecordOrdernumTv;
    public static int idCwItemPayRecordPaytimeTv;
    public static int idCwItemPayRecordPaytypeTv;
    public static int idCwItemPayRecordStatusTv;
    public static int idCwLoginAccountEt;
    public static int idCwPayCard01Rb;
    public static int idCwPayCard0Rb;
    public static int idCwPayCard100Rb;
    public static int idCwPayCard10Rb;
    public static int idCwPayCard300Rb;
    public static int idCwPayCard30Rb;
    public static int idCwPayCard500Rb;
    public static int idCwPayCard50Rb;
    public static int idCwPayCardChooseTipTv;
    public static int idCwPayCardChooseTypeTipTv;
    public static int idCwPayCardFirstGroupRg;
    public static int idCwPayCardGoPayBtn;
    public static int idCwPayCardIntroTv;
    public static int idCwPayCardPwdEt;
    public static int idCwPayCardRateTipTv;
    public static int idCwPayCardSecondGroupRg;
    public static int idCwPayCardSerialEt;
    public static int idCwPayCenterAlipayTv;
    public static int idCwPayCenterCmccTv;
    public static int idCwPayCenterCtccTv;
    public static int idCwPayCenterCuccTv;
    public static int idCwPayCenterMethodTv;
    public static int idCwPayCenterTenpayTv;
    public static int idCwPayCenterTitle;
    public static int idCwPayLoadTypeLayout;
    public static int idCwPayNet1000Rb;
    public static int idCwPayNet100Rb;
    public static int idCwPayNet10Rb;
    public static int idCwPayNet1500Rb;
    public static int idCwPayNet2000Rb;
    public static int idCwPayNet3000Rb;
    public static int idCwPayNet5000Rb;
    public static int idCwPayNet200Rb;
    public static int idCwPayNet20Rb;
    public static int idCwPayNet300Rb;
    public static int idCwPayNet30Rb;
    public static int idCwPayNet500Rb;
    public static int idCwPayNet50Rb;
    public static int idCwPayNet5Rb;
    public static int idCwPayNetChooseTypeTipTv;
    public static int idCwPayNetFirstLayout;
    public static int idCwPayNetGoPayBtn;
    public static int idCwPayNetRateTipTv;
    public static int idCwPayNetSecondLayout;
    public static int idCwPayNetThirdLayout;
    public static int idCwPayRecordDelBtn;
    public static int idCwPayRecordDelLayout;
    public static int idCwPayRecordLv;
    public static int idCwPayRecordMarkBtn;
    public static int idCwPayRecordTitle;
    public static int idCwPayTwelteRb;
    public static int idCwPlatTabLayout;
    public static int idTabTh;
    public static int idCwTitleContentTv;
    public static int idCwTitleLeftBtn;
    public static int idCwTitleRightBtn;
    public static int idCwPayCardRateTv;
    public static int idCwPayCardSecondLayout;
    public static int idCwPaycenterGv;
    public static int idCwPlTabRcdLayout;
    public static int idCwPlTabDownLayout;
    public static int idCwPlTabManagerLayout;
    public static int idCwPlTabRegisterLayout;
    public static int idCwPlTabRcdIv;
    public static int idCwPlTabDownIv;
    public static int idCwPlTabManagerIv;
    public static int idCwPlTabRegisterIv;
    public static int idCwPlTabRcdTv;
    public static int idCwPlTabDownTv;
    public static int idCwPlTabManagerTv;
    public static int idCwPlTabRegisterTv;
    public static int idCwPlTabCountLayout;
    public static int idCwPlTabCountTv;
    public static int idCwPlCloseIv;
    public static int idCwPlGameIv;
    public static int idCwPayNetRateTv;
    public static int idCwItemPayIconIv;
    public static int idCwItemPayNameTv;
    public static int idCwDownProgress;
    public static int idCwFilePercent;
    public static int idCwPayCard1000Rb;
    public static int idCwPayCard2000Rb;
    public static int idCwPayCard2500Rb;
    public static int idCwPayCard3000Rb;
    public static int idCwPayCard5000Rb;
    public static int idCwPayCardThirdLayout;
    public static int idCwPayCardFourLayout;
    public static int idCwPayCard1500Rb;
    public static int idCwPaySelectTypeLv;
    public static int idCwPayNetCustomEt;
    public static int idCwPayCenterChoosePayTv;
    public static int idCwPayNetPayMoneyTv;
    public static int idCwPayNetPayProductTv;
    public static int idCwPayNetPayNoteTv;
    public static int idCwPayCardPayMoneyTv;
    public static int idCwPayCardPayProductTv;
    public static int idCwPayCardPayNoteTv;
    public static int idCwPayCardNofoTv;
    public static int idCwCustomDialogTitle;
    public static int idCwCustomDialogMessage;
    public static int idCwCustomDialogPositiveButton;
    public static int idCwDialogCloseIv;
    public static int idCwSendingSmsContent;
    public static int idCwPlBackBtn;
    public static int idCwPlatCenterTabLayout;
    public static int idCwPlTabAccountLayout;
    public static int idCwPlTabAccountIv;
    public static int idCwPlTabAccountTv;
    public static int idCwPlTabForumLayout;
    public static int idCwPlTabForumIv;
    public static int idCwPlTabForumTv;
    public static int idCwPlTabPacketLayout;
    public static int idCwPlTabPacketIv;
    public static int idCwPlTabPacketTv;
    public static int idCwPlTabHelpLayout;
    public static int idCwPlTabHelpIv;
    public static int idCwPlTabHelpTv;
    public static int idCwPlTabMsgLayout;
    public static int idCwPlTabMsgIv;
    public static int idCwPlTabMsgTv;
    public static int idCwGridviewShare;
    public static int idCwShareIcon;
    public static int idCwShareTitle;
    public static int idCwDialogCancelTitle;
    public static int idCwDialogCancelMessage;
    public static int idCwDialogCancelPositiveButton;
    public static int idCwDialogCancelNegativeButton;
    public static int idCwPlTitleTv;
    public static int idCwPaltformTabBg;
    public static int idCwItemGameIconIv;
    public static int idCwItemContentLayout;
    public static int idCwItemPacketTitleTv;
    public static int idCwItemPacketContentTv;
    public static int idCwItemBtnIconIv;
    public static int idCwPacketGv;
    public static int idCwPayNetTipTv;
    public static int idCwPayCmccBtn;
    public static int idCwPayCuccBtn;
    public static int idCwPayNetNoRadioTipTv;
    public static int idCwPayMsg1000Rb;
    public static int idCwPayMsg100Rb;
    public static int idCwPayMsg10Rb;
    public static int idCwPayMsg1500Rb;
    public static int idCwPayMsg2000Rb;
    public static int idCwPayMsg200Rb;
    public static int idCwPayMsg20Rb;
    public static int idCwPayMsg300Rb;
    public static int idCwPayMsg30Rb;
    public static int idCwPayMsg500Rb;
    public static int idCwPayMsg50Rb;
    public static int idCwPayMsg5Rb;
    public static int idCwPayMsgChooseTypeTipTv;
    public static int idCwPayMsgFirstLayout;
    public static int idCwPayMsgGoPayBtn;
    public static int idCwPayMsgRateTipTv;
    public static int idCwPayMsgSecondLayout;
    public static int idCwPayMsgThirdLayout;
    public static int idCwPayMsgTipTv;
    public static int idCwPhoneEt;
    public static int idCwMyspinnerListView;
    public static int idCwMyspinnerDropdownLayout;
    public static int idCwMyspinnerDelImage;
    public static int idCwMyspinnerDropdownTv;
    public static int idCwLoginAccountArrow;
    public static int idCwLayoutLoadingTipTv;
    public static int idCwActivityRechargeDoneTitleLayout;
    public static int idCwActivityRechargeDoneIconLayout;
    public static int idCwActivityRechargeDoneTipLayout;
    public static int idCwActivityRechargeDoneBtnLayout;
    public static int idCwActivityRechargeBottomLayout;
    public static int idCwPlatformRechargeBtnLayout;
    public static int idCwPlatformQueryBtnLayout;
    public static int idCwPlatformChangepwdBtnLayout;
    public static int idCwPlatformBindBtnLayout;
    public static int idCwActivityRechargeDoneIconIv;
    public static int idCwActivityRechargeDoneIconTipTv;
    public static int idCwActivityRechargeDoneTipTv;
    public static int idCwActivityRechargeDoneLeftBtn;
    public static int idCwActivityRechargeDoneRightBtn;
    public static int idCwActivityRechargeWebTv;
    public static int idCwActivityRechargeTelTv;
    public static int idCwActivityRechargeDoneRightIconIv;
    public static int idCwPayNetTelTv;
    public static int idCwPayNetRechargeTv;
    public static int idCwPayNetGetfoodsTv;
    public static int idCwPayNetAccountTv;
    public static int idCwPayCardTelTv;
    public static int idCwActivityQueryTitleLayout;
    public static int idCwActivityQueryRechargeBtn;
    public static int idCwActivityQueryPayBtn;
    public static int idCwActivityQueryDataLayout;
    public static int idCwActivityRechargeMoreTipTv;
    public static int idCwQueryGv;
    public static int idCwItemQueryRechargeDateTv;
    public static int idCwItemQueryRechargeChargeTv;
    public static int idCwItemQueryRechargeOrderNumTv;
    public static int idCwItemQueryRechargeStatusTv;
    public static int idCwItemQueryPayDateTv;
    public static int idCwItemQueryPayChargeTv;
    public static int idCwItemQueryPayStatusTv;
    public static int idEwanLayoutSuspensionMenuLeft;
    public static int idEwanLayoutSuspensionAccountLeft;
    public static int idEwanSusAccountLeftIv;
    public static int idEwanSusAccountTv;
    public static int idEwanLayoutSuspensionMessageLeft;
    public static int idEwanSusMessageLeftIv;
    public static int idEwanSusMessageLeftTv;
    public static int idEwanLayoutSuspensionHelpLeft;
    public static int idEwanSusHelpLeftIv;
    public static int idEwanSusHelpLeftTv;
    public static int idEwanLayoutSuspensionShareLeft;
    public static int idEwanSusShareLeftIv;
    public static int idEwanSusShareLeftTv;
    public static int idEwanLayoutSuspensionShareRight;
    public static int idEwanSusShareRightIv;
    public static int idEwanSusShareRightTv;
    public static int idEwanLayoutSuspensionMenuRight;
    public static int idEwanLayoutSuspensionHelpRight;
    public static int idEwanSusHelpRightIv;
    public static int idEwanSusHelpRightTv;
    public static int idEwanLayoutSuspensionMessageRight;
    public static int idEwanSusMessageRightIv;
    public static int idEwanSusMessageRightTv;
    public static int idEwanLayoutSuspensionAccountRight;
    public static int idEwanSusAccountRightIv;
    public static int idEwanSusAccountRightTv;
    public static int idCwModifyLoginPwdLayout;
    public static int idCwModifyPayPwdLayout;
    public static int idCwLayoutChangePwdOldpwdEt;
    public static int idCwLayoutChangePwdNewEt;
    public static int idCwLayoutChangePwdRenewEt;
    public static int idCwLayoutChangePwdSubmitBtn;
    public static int idCwLayoutChangePwdErrorTipTv;
    public static int idCwModifyLoginPwdTipTv;
    public static int idCwModifyPayPwdTipTv;
    public static int idCwLayoutPayPwdOpenStatusTv;
    public static int idCwLayoutPayPwdOpenBtn;
    public static int idCwLayoutPayPwdOpeningStatusTv;
    public static int idCwLayoutPayPwdOpeningBindInfoTv;
    public static int idCwLayoutPayPwdOpeningGetcodeBtn;
    public static int idCwLayoutPayPwdOpeningCodeEt;
    public static int idCwLayoutPayPwdOpeningInputPwdEt;
    public static int idCwLayoutPayPwdOpeningReinputPwdEt;
    public static int idCwLayoutPayPwdOpeningSumbitBtn;
    public static int idCwLayoutPayPwdOpeningErrorTipTv;
    public static int idCwLayoutPayPwdCloseStatusTv;
    public static int idCwLayoutPayPwdCloseBtn;
    public static int idCwLayoutPayPwdCloseErrorTipTv;
    public static int idCwLayoutPayPwdCloseStatusOldPwdEt;
    public static int idCwLayoutPayPwdCloseStatusFindTv;
    public static int idCwLayoutPayPwdCloseStatusNewPwdEt;
    public static int idCwLayoutPayPwdCloseStatusRenewPwdEt;
    public static int idCwLayoutPayPwdCloseStatusCloseBtn;
    public static int idCwLayoutPayPwdClosingStatusTv;
    public static int idCwLayoutPayPwdClosingBindInfoTv;
    public static int idCwLayoutPayPwdClosingGetcodeBtn;
    public static int idCwLayoutPayPwdClosingCodeEt;
    public static int idCwLayoutPayPwdClosingInputPwdEt;
    public static int idCwLayoutPayPwdClosingSumbitBtn;
    public static int idCwLayoutPayPwdClosingErrorTipTv;
    public static int idCwLayoutFindPayPwdBindTv;
    public static int idCwLayoutFindPayPwdGetCodeBtn;
    public static int idCwLayoutFindPayPwdCodeEt;
    public static int idCwLayoutFindPayPwdSubmitBtn;
    public static int idCwLayoutFindPayPwdErrorTipTv;
    public static int idCwLayoutFindPayPwdNewPwdEt;
    public static int idCwLayoutFindPayPwdRenewPwdEt;
    public static int idCwLayoutFindPayPwdConformBtn;
    public static int idCwLayoutFindPayPwdSetp2ErrorTipTv;
    public static int idCwLayoutFindPayPwdSureBtn;
    public static int idCwLayoutBindPhoneAccountTv;
    public static int idCwLayoutBindPhoneInputPhoneEt;
    public static int idCwLayoutBindPhoneGetCodeBtn;
    public static int idCwLayoutBindPhoneInputCodeEt;
    public static int idCwLayoutBindPhoneBindBtn;
    public static int idCwLayoutBindPhoneTipTv;
    public static int idCwLayoutUnbindPhoneAccountTv;
    public static int idCwLayoutUnbindPhoneInfoTv;
    public static int idCwLayoutUnbindPhoneCodeEt;
    public static int idCwLayoutUnbindPhoneGetCodeBtn;
    public static int idCwLayoutUnbindPhoneUnbindBtn;
    public static int idCwLayoutUnbindPhoneTipTv;
    public static int idCwBindPhoneStatusErrorTipTv;
    public static int idCwPayEpayTelTv;
    public static int idCwPayEpayRechargeTv;
    public static int idCwPayEpayGetfoodsTv;
    public static int idCwPayEpayAccountTv;
    public static int idCwPayEpayBalanceTipTv;
    public static int idCwPayEpayRechargeTipTv;
    public static int idCwPayEpayNeedPayTipTv;
    public static int idCwPayEpayNeedRechargeTipTv;
    public static int idCwPayEpayPayBtn;
    public static int idCwPayEpayInfoTv;
    public static int idCwPayNetNeedEcoinTv;
    public static int idCwPayCardNeedEcoinTv;
    public static int idCwActivityEpayDoneHavePayTv;
    public static int idCwActivityEpayDoneBalanceTv;
    public static int idCwActivityEpayInputPaypwdRechargeTv;
    public static int idCwActivityEpayInputPaypwdGetfoodsTv;
    public static int idCwActivityEpayInputPaypwdAccountTv;
    public static int idCwActivityEpayInputPaypwdPwdEt;
    public static int idCwActivityEpayInputPaypwdFindTv;
    public static int idCwCustomDialogNegativeButton;
    public static int idCwPayCardExplainFirstTv;
    public static int idCwPayCardExplainSecondTv;
    public static int idCwActivityRechargeDoneInfoTv;
    public static int idCwActivityRechargeInfoTv;
    public static int idCwActivityRechargeDoneContentLayout;
    public static int idCwExitDialogGiftButton;
    public static int idCwExitDialogForumButton;
    public static int idCwCustomDialogCloseIv;
    public static int idEwanLayoutSuspensionGiftLeft;
    public static int idEwanLayoutSuspensionGiftRight;
    public static int idEwanHintSusMessageLeft;
    public static int idEwanHintSusGiftLeft;
    public static int idEwanLayoutSuspensionVoucherLeft;
    public static int idEwanHintSusVoucherLeft;
    public static int idEwanLayoutSuspensionVoucherRight;
    public static int idEwanHintSusVoucherRight;
    public static int idEwanHintSusGiftRight;
    public static int idEwanHintSusMessageRight;
    public static int idCwCustomDialogAdIv;
    public static int idCwCustomDialogAdTv;
    public static int idCwPlatformTitleTv;
    public static int idCwPlatformCloseIv;
    public static int idCwPlatformContentLayout;
    public static int idCwPlatformButton1Layout;
    public static int idCwPlatformButton1Iv;
    public static int idCwPlatformButton1Tv;
    public static int idCwPlatformButton2Layout;
    public static int idCwPlatformButton2Iv;
    public static int idCwPlatformButton2Tv;
    public static int idCwPlatformButton3Layout;
    public static int idCwPlatformButton3Iv;
    public static int idCwPlatformButton3Tv;
    public static int idCwPlatformMsgTipTv;
    public static int idCwPlatformMsgTipIv;
    public static int idCwPlatformBackLayout;
    public static int idCwItemQueryVoucherBalanceTv;
    public static int idCwItemQueryVoucherTv;
    public static int idCwItemQueryVoucherTitleTv;
    public static int idCwItemQueryVoucherTimeTv;
    public static int idCwItemQueryVoucherUsedLayout;
    public static int idCwItemQueryVoucherUsedIv;
    public static int idCwItemSelectVoucherCheckBox;
    public static int idCwCustomDialogGv;
    public static int idCwPayNetVoucherTv;
    public static int idCwPayNetVoucherTipTv;
    public static int idCwPayNetArrowIv;
    public static int idCwPayCardVoucherTv;
    public static int idCwPayCardVoucherTipTv;
    public static int idCwPayCardArrowIv;
    public static int idCwPayEpayVoucherTv;
    public static int idCwPayEpayVoucherTipTv;
    public static int idCwPayEpayArrowIv;
    public static int idCwPayNetVoucherLayout;
    public static int idCwPayEpayVoucherLayout;
    public static int idCwPayCardVoucherLayout;
    public static int idCwPayCardArrowLayout;
    public static int idCwPayNetArrowLayout;
    public static int idCwPayEpayArrowLayout;
    public static int idCwPlatformCloseLayout;
    public static int idCwPayNetPayVoucherTextTv;
    public static int idCwPayNetPayVoucherNeedRechargeTv;
    public static int idCwPayCardPayVoucherTextTv;
    public static int idCwPayCardPayVoucherNeedRechargeTv;
    public static int idCwCustomDialogCloseLayout;
  }

  /**
   * Holds string IDs written by initStringIds. The text itself is not cached, so each use fetches
   * the current translation through Resources.
   */
  public static final class StringIds{
    public static int stringCwAboutDetail;
    public static int stringCwAccount;
    public static int stringCwAccountSetAccount;
    public static int stringCwAppName;
    public static int stringCwArea;
    public static int stringCwBack;
    public static int stringCwBindPhoneAccount;
    public static int stringCwBindTipDetail;
    public static int stringCwCancel;
    public static int stringCwChannel;
    public static int stringCwChooseImage;
    public static int stringCwChoosePayMethod;
    public static int stringCwChoosePayType;
    public static int stringCwDownloadFinish;
    public static int stringCwDownloading;
    public static int stringCwEdit;
    public static int stringCwFinish;
    public static int stringCwForgetPwd;
    public static int stringCwFromCamera;
    public static int stringCwFromLocalPic;
    public static int stringCwIntoGame;
    public static int stringCwLeftTimeTip;
    public static int stringCwLimitAccount;
    public static int stringCwLogin;
    public static int stringCwLoginIaroundErr;
    public static int stringCwLoginIaroundErrDesc;
    public static int stringCwMarkAll;
    public static int stringCwMarkCancel;
    public static int stringCwOperationCanceled;
    public static int stringCwPayAlipay;
    public static int stringCwPayCmcc;
    public static int stringCwPayCtcc;
    public static int stringCwPayCucc;
    public static int stringCwPayIntro;
    public static int stringCwPaySavecard;
    public static int stringCwPayCreditcard;
    public static int stringCwPayRateBill;
    public static int stringCwPayRecordBill;
    public static int stringCwPayRecordOrdernum;
    public static int stringCwPayRecordPayType;
    public static int stringCwPayRecordStatus;
    public static int stringCwPayRecordTime;
    public static int stringCwPayTenpay;
    public static int stringCwPayTipDetail;
    public static int stringCwPersonName;
    public static int stringCwPersonNickname;
    public static int stringCwPresonAccount;
    public static int stringCwPwd;
    public static int stringCwQuickRegister;
    public static int stringCwRecommendGame;
    public static int stringCwRegister;
    public static int stringCwRemeberPwd;
    public static int stringCwRepeatPwd;
    public static int stringCwSdNotExists;
    public static int stringCwSubmitReg;
    public static int stringCwSure;
    public static int stringCwTipAccountLitmit;
    public static int stringCwTipInputAccount;
    public static int stringCwTipInputPwd;
    public static int stringCwTipPwdLitmit;
    public static int stringCwTipRepeatPwd;
    public static int stringCwTipUsesThirdAccountLogin;
    public static int stringCwUnbindPhoneAccount;
    public static int stringCwPayJcard;
    public static int stringCwPayUnionpay;
    public static int stringCwLoginSinaErr;
    public static int stringCwLoginQqErr;
    public static int stringCwLogining;
    public static int stringCwTipAccountCannotBeEmpty;
    public static int stringCwTipAccountInputError;
    public static int stringCwTipPwdCannotBeEmpty;
    public static int stringCwTipPwdInputError;
    public static int stringCwTipPwdFormatError;
    public static int stringCwUpdateing;
    public static int stringCwSelectMoney;
    public static int stringCwCheckPayInfo;
    public static int stringCwPromt;
    public static int stringCwInitFail;
    public static int stringCwTipThirdAccountLogin;
    public static int stringCwTipSecurityCode;
    public static int stringCwTipErrorServerBusy;
    public static int stringCwTipErrorExixtUsername;
    public static int stringCwTipErrorInput;
    public static int stringCwTipErrorOriginalPwd;
    public static int stringCwTipErrorPhoneCode;
    public static int stringCwTipErrorUnbindPhone;
    public static int stringCwTipErrorSendPhone;
    public static int stringCwTipErrorRequestAlipay;
    public static int stringCwTipErrorPayChannel;
    public static int stringCwTipErrorUserLogin;
    public static int stringCwTipErrorPhoneCorrectFgt;
    public static int stringCwTipErrorPhoneCorrectUnbind;
    public static int stringCwTipErrorAppidOauth;
    public static int stringCwTipErrorUnbindOvertime;
    public static int stringCwTipErrorUploadAvatar;
    public static int stringCwTipErrorNetwordDisconnect;
    public static int stringCwTipErrorServer;
    public static int stringCwTipErrorJsonParse;
    public static int stringCwTipErrorUnknown;
    public static int stringCwTipInputPhoneNum;
    public static int stringCwTipPhoneNumFormatError;
    public static int stringCwTipInputSecurityCode;
    public static int stringCwTipInputSecurityCodeError;
    public static int stringCwTipLoading;
    public static int stringCwTipGetSecurityCode;
    public static int stringCwTipInputPhoneSecurityCode;
    public static int stringCwInputAccountName;
    public static int stringCwInputPwd;
    public static int stringCwTipFinishAndLogin;
    public static int stringCwTipRegistering;
    public static int stringCwTipYourAccountName;
    public static int stringCwTipYourPwd;
    public static int stringCwTipRememberAccountNameAndPwd;
    public static int stringCwTipAccountNameIsNull;
    public static int stringCwTipAccountNameLengthError;
    public static int stringCwTipPwdIsNull;
    public static int stringCwTipPwdLengthError;
    public static int stringCwTipInputPwdAgain;
    public static int stringCwTipInputPwdAgainError;
    public static int stringCwTipInputPwdFormatError;
    public static int stringCwTipModifyPhotoSuccessful;
    public static int stringCwAccountManagement;
    public static int stringCwModifyPwd;
    public static int stringCwTipBindPhoneNum;
    public static int stringCwTipUnbindPhoneNum;
    public static int stringCwTipExit;
    public static int stringCwTipBind;
    public static int stringCwTipThirdAccountUnsupport;
    public static int stringCwTipAnswerLogout;
    public static int stringCwYes;
    public static int stringCwNo;
    public static int stringCwTipLogouting;
    public static int stringCwTipLogoutSeccessful;
    public static int stringCwTipSelectPhotoCancel;
    public static int stringCwTipTakePhotoCancel;
    public static int stringCwTipUploadingAvatar;
    public static int stringCwTipBindPhoneCancer;
    public static int stringCwTipBindPhoneImmediately;
    public static int stringCwTipBindSuccessful;
    public static int stringCwTipPhone;
    public static int stringCwTipRetrieveAccountInfo;
    public static int stringCwForgetAccount;
    public static int stringCwTipCallService;
    public static int stringCwTipRetrieveFromPhone;
    public static int stringCwTipRetrieveFromMail;
    public static int stringCwTipRetrievePwdFromPhone;
    public static int stringCwTipRetrievePwdFromMail;
    public static int stringCwInputPhone;
    public static int stringCwInputCode;
    public static int stringCwPhoneTime;
    public static int stringCwGetCode;
    public static int stringCwTipForgetAccountPwd;
    public static int stringCwTipNextStep;
    public static int stringCwWarmTip;
    public static int stringCwTitleResetPwd;
    public static int stringCwTipResetPwd;
    public static int stringCwTipResetPwdFormat;
    public static int stringCwTipResetPwdNull;
    public static int stringCwTipResetPwdLengthError;
    public static int stringCwTipResetPwdInputAgain;
    public static int stringCwTipResetPwdError;
    public static int stringCwTipResetPwdSuccessful;
    public static int stringCwTipGoBackLogin;
    public static int stringCwTipMailAccount;
    public static int stringCwTipInputAccountName;
    public static int stringCwTipInputMailAccountName;
    public static int stringCwTipInputMailAccountFormatError;
    public static int stringCwTipRetrieveAccountFromPhone;
    public static int stringCwTipRetrieveAccountFromMail;
    public static int stringCwTipPhoneRegister;
    public static int stringCwTipQuickRegister;
    public static int stringCwTipPhoneRegisterContent;
    public static int stringCwTipPhoneRegisterButton;
    public static int stringCwTipSendingSms;
    public static int stringCwTipAccountSecurity;
    public static int stringCwTipLogout;
    public static int stringCwTipInputOldPwd;
    public static int stringCwTipInputNewPwd;
    public static int stringCwTipInputRenewPwd;
    public static int stringCwTipInputOldPwdFormatError;
    public static int stringCwTipInputNewPwdFormatError;
    public static int stringCwTipInputChangPwdError;
    public static int stringCwTipInputNewPwdHint;
    public static int stringCwTipInputRenewPwdHint;
    public static int stringCwTipBindMail;
    public static int stringCwTipInputBindPhoneNum;
    public static int stringCwTipSubmit;
    public static int stringCwTipInputBindMail;
    public static int stringCwTipRemoveBindPhoneNum;
    public static int stringCwTipUnbindPhoneNumShow;
    public static int stringCwTipRemoveBindMail;
    public static int stringCwTipUnbindMailAccountShow;
    public static int stringCwPlatformCenter;
    public static int stringCwPlatformCenterForum;
    public static int stringCwPlatformCenterShare;
    public static int stringCwPlatformCenterHelp;
    public static int stringCwPlatformCenterShareSina;
    public static int stringCwPlatformCenterShareQq;
    public static int stringCwPlatformCenterShareChat;
    public static int stringCwPlatformCenterShareFriend;
    public static int stringCwTipShareTitleSina;
    public static int stringCwTipDialerServiceNum;
    public static int stringCwTipNotice;
    public static int stringCwTipBindInfo;
    public static int stringCwTipBindImmediately;
    public static int stringCwTipBindLater;
    public static int stringCwTipBindSuccess;
    public static int stringCwBindMailGetCodeSuccess;
    public static int stringCwBindPhoneGetCodeSuccess;
    public static int stringCwTipChangPwdSuccess;
    public static int stringCwTitleRetrieveAccount;
    public static int stringCwTipRetrieveAccountByPhoneSuccess;
    public static int stringCwTipRetrieveAccountByMailSuccess;
    public static int stringCwTitleRetrievePwd;
    public static int stringCwDirectLogin;
    public static int stringCwTipGetPersonalInfo;
    public static int stringCwTipSelectLoginType;
    public static int stringCwTipSwitchAccount;
    public static int stringCwTipGetWeiboPersonalInfo;
    public static int stringCwTipWeiboInfoError;
    public static int stringCwLoginFail;
    public static int stringCwAutoLogining;
    public static int stringCwAccountLogin;
    public static int stringCwTipPayCmcc;
    public static int stringCwTipYuan;
    public static int stringCwTipPayCucc;
    public static int stringCwTipPayCtcc;
    public static int stringCwTipPayJcard;
    public static int stringCwYuan;
    public static int stringCwTipConfirmPay;
    public static int stringCwTitleCmccCard;
    public static int stringCwCmccCardExplain;
    public static int stringCwTitleCuccCard;
    public static int stringCwCuccCardExplain;
    public static int stringCwTitleCtccCard;
    public static int stringCwCtccCardExplain;
    public static int stringCwTitleJcard;
    public static int stringCwJcardExplain;
    public static int stringCwTipPaying;
    public static int stringCwTipPayFail;
    public static int stringCwInputCardNo;
    public static int stringCwTipPayError;
    public static int stringCwTipPaySumbitSuccess;
    public static int stringCwTipNeedLoginGame;
    public static int stringCwTipPaySumbitInfo;
    public static int stringCwTipNeedLoginAccount;
    public static int stringCwTipPayCenter;
    public static int stringCwTipGobackGame;
    public static int stringCwTipPayRecord;
    public static int stringCwTipServiceNull;
    public static int stringCwTipManualPay;
    public static int stringCwPayMycard;
    public static int stringCwTipInputAmountInForce;
    public static int stringCwTipPayMin;
    public static int stringCwTipPaySuccess;
    public static int stringCwTipMycardPayFail;
    public static int stringCwTipMycardPayCancel;
    public static int stringCwTipInstallUnionpay;
    public static int stringCwTipMaycardPayPointError;
    public static int stringCwTipMaycardPayRecDataError;
    public static int stringCwTipLoadingData;
    public static int stringCwDel;
    public static int stringCwTipDelPayRecord;
    public static int stringCwTipDelPayRecordSuccess;
    public static int stringCwTipSendSmsFail;
    public static int stringCwTipResetPwdSuccess;
    public static int stringCwTipShareContent;
    public static int stringCwTipShareQqAuthError;
    public static int stringCwTipShareQqWaiting;
    public static int stringCwTipShareQqThirdLogin;
    public static int stringCwTipShareQqAuthSuccess;
    public static int stringCwTipShareQqNetworkError;
    public static int stringCwTipShareQqSendSuccess;
    public static int stringCwTipShareQqNeedAuth;
    public static int stringCwTipShareQqSend;
    public static int stringCwTipShareQqInputMax;
    public static int stringCwTipShareTitleQq;
    public static int stringCwTipShareLoading;
    public static int stringCwTipTenpayPaySuccess;
    public static int stringCwTipTenpayPayFail;
    public static int stringCwTipUnbindMailSuccess;
    public static int stringCwTipUnbindPhoneSuccess;
    public static int stringCwTipUpdating;
    public static int stringCwTipUpdateDownload;
    public static int stringCwTipUpdateUrlError;
    public static int stringCwTipUpdateSurebtnInfo;
    public static int stringCwTipNetworkEnable;
    public static int stringCwTipWeixinTitle;
    public static int stringCwTipWeixinShareSuccess;
    public static int stringCwTipWeixinShareCancel;
    public static int stringCwTipWeixinShareReject;
    public static int stringCwVersions;
    public static int stringCwTipReceiveNullData;
    public static int stringCwTipUpdateLater;
    public static int stringCwTipUpdateNow;
    public static int stringCwTipSharing;
    public static int stringCwTipWeixinShareFail;
    public static int stringCwTipWeixinVersions;
    public static int stringCwTipUninstallApk;
    public static int stringCwTipCallCustomerService;
    public static int stringCwTipAutoUpdate;
    public static int stringCwTipManualUpdate;
    public static int stringCwTipExitGame;
    public static int stringCwTipTransmitShare;
    public static int stringCwTipShareToSina;
    public static int stringCwTipShareToQq;
    public static int stringCwTipShareToWeixin;
    public static int stringCwTipShareToFriend;
    public static int stringCwTipInsertSimCard;
    public static int stringCwTipInstallWeixin;
    public static int stringCwTipPlatfromCenterTitle;
    public static int stringCwUserAgreement;
    public static int stringCwTipQuickReg;
    public static int stringCwTitleAgreement;
    public static int stringCwUserAgreementContent;
    public static int stringCwPayMo9;
    public static int stringCwLimitPwd;
    public static int stringCwTitleLogin;
    public static int stringCwTitleRegister;
    public static int stringCwPlMsg;
    public static int stringCwPlPacket;
    public static int stringCwTest;
    public static int stringCwTitlePayCmcc;
    public static int stringCwTitlePayCucc;
    public static int stringCwAccountBalance;
    public static int stringCwPlatformRechagerTitle;
    public static int stringCwPlatformRechagerTip;
    public static int stringCwPlatformRechagerTip2;
    public static int stringCwPlatformQueryTitle;
    public static int stringCwPlatformQueryTip;
    public static int stringCwPlatformQueryTip2;
    public static int stringCwPlatformChangepwdTitle;
    public static int stringCwPlatformChangepwdTip;
    public static int stringCwPlatformChangepwdTip2;
    public static int stringCwPlatformBindTitle;
    public static int stringCwPlatformBindTip;
    public static int stringCwPlatformBindTip2;
    public static int stringCwPayRecharge;
    public static int stringCwPayGetgoodsTip;
    public static int stringCwPayGetecoinTip;
    public static int stringCwLoginPwd;
    public static int stringCwPayPwd;
    public static int stringCwWebTip;
    public static int stringCwTelTip;
    public static int stringCwCurPwd;
    public static int stringCwCurPwdTip;
    public static int stringCwRenewPwdTip;
    public static int stringCwPaypwdCloseStatusBtnText;
    public static int stringCwPaypwdCloseStatusTip;
    public static int stringCwPaypwdOpeningStatusTip;
    public static int stringCwPaypwdOpeningStatusCodeTip;
    public static int stringCwPaypwdOpeningStatusInputPwdTip;
    public static int stringCwPaypwdOpeningStatusInputPwdHint;
    public static int stringCwPaypwdOpeningStatusReinputPwdTip;
    public static int stringCwPaypwdOpeningStatusReinputPwdHint;
    public static int stringCwPaypwdOpeningStatusSubmitText;
    public static int stringCwPaypwdOpeningStatusBindTip;
    public static int stringCwPaypwdOpenStatusTip;
    public static int stringCwPaypwdOpenStatusBtnText;
    public static int stringCwPaypwdOpenStatusCurPwdTip;
    public static int stringCwPaypwdOpenStatusFindTip;
    public static int stringCwPaypwdOpenStatusNewPwdTip;
    public static int stringCwPaypwdOpenStatusRenewPwdTip;
    public static int stringCwPaypwdOpenStatusSubmitText;
    public static int stringCwPaypwdClosingStatusTip;
    public static int stringCwPaypwdClosingStatusSubmitText;
    public static int stringCwPaypwdFindStep1Text;
    public static int stringCwPaypwdFindStep2Text;
    public static int stringCwPaypwdFindStep3Text;
    public static int stringCwPaypwdFindSubmitText;
    public static int stringCwPaypwdFindNewText;
    public static int stringCwPaypwdFindRenewText;
    public static int stringCwBindPhoneAccountText;
    public static int stringCwBindPhoneStatusText;
    public static int stringCwBindPhoneStatusLowText;
    public static int stringCwBindPhoneStatusLowTipText;
    public static int stringCwBindPhoneStatusBindHint;
    public static int stringCwBindPhoneStatusHighText;
    public static int stringCwUnbindPhoneTipText;
    public static int stringCwPayEpayTipText;
    public static int stringCwPayEpayPayBtnText;
    public static int stringCwPayEpayBalanceTip;
    public static int stringCwPayEpayNeedPayTip;
    public static int stringCwPayEpayNeedRechargeTip;
    public static int stringCwPay;
    public static int stringCwPayEpayRecharge;
    public static int stringCwPayEpayBalanceEnoughTipText;
    public static int stringCwPayEpayPayImmediatelyBtnText;
    public static int stringCwPayEpayNeedRechargeEcoinTip;
    public static int stringCwPayEpayDoneHavePayTip;
    public static int stringCwPayEpayDoneBalanceTip;
    public static int stringCwPayPwdTip;
    public static int stringCwPayEpayInputNeedEcoinTip;
    public static int stringCwPayEcoinTipDetail;
    public static int stringCwPayEpaycenterEcoinBalanceTip;
    public static int stringCwDialogExitGiftTip;
    public static int stringCwDialogExitTip;
    public static int stringCwDialogExitForumTip;
    public static int stringCwVouchersTip;
    public static int stringCwPayCenterVoucherTip;
    public static int stringCwPayCenterSelectVoucherBillTip;
    public static int stringCwPayCenterSelectVoucherBtnTip;
  }

  /**
   * Holds drawable IDs written by initDrawableIds. Each field keeps the leading word of its
   * resource name after the "drawable" prefix.
   */
  public static final class DrawableIds{
    public static int drawableCwAccountContentBg;
    public static int drawableCwAccountDownBtn;
    public static int drawableCwAccountDownNor;
    public static int drawableCwAccountDownSel;
    public static int drawableCwAccountDownUn;
    public static int drawableCwAccountItemNor;
    public static int drawableCwAccountTip;
    public static int drawableCwAccountTopBtn;
    public static int drawableCwAccountTopNor;
    public static int drawableCwAccountTopSel;
    public static int drawableCwAccountTopUn;
    public static int drawableCwApkInstallBtn;
    public static int drawableCwApkInstallNor;
    public static int drawableCwApkInstallSel;
    public static int drawableCwBackBtn;
    public static int drawableCwBarNor;
    public static int drawableCwBarSel;
    public static int drawableCwBindPhone;
    public static int drawableCwBlueBigBtn;
    public static int drawableCwBlueBigNor;
    public static int drawableCwBlueBigSel;
    public static int drawableCwCenterBtnLine;
    public static int drawableCwChangeAvatar;
    public static int drawableCwChangeAvatarNor;
    public static int drawableCwChangeAvatarSel;
    public static int drawableCwChangePwd;
    public static int drawableCwChannelListBg;
    public static int drawableCwChannelTitle;
    public static int drawableCwCheckChk;
    public static int drawableCwChkClick;
    public static int drawableCwChkUnclick;
    public static int drawableCwDefaultApp;
    public static int drawableCwDefaultRedNor;
    public static int drawableCwDefaultRedSel;
    public static int drawableCwDownBtn;
    public static int drawableCwDownDelBg;
    public static int drawableCwDownDelBtn;
    public static int drawableCwDownDelNor;
    public static int drawableCwDownDelSel;
    public static int drawableCwDownFailNor;
    public static int drawableCwDownFailSel;
    public static int drawableCwDownItemBg;
    public static int drawableCwDownNor;
    public static int drawableCwDownSel;
    public static int drawableCwDownStartBtn;
    public static int drawableCwDownStartNor;
    public static int drawableCwDownStartSel;
    public static int drawableCwDownStopBtn;
    public static int drawableCwDownStopNor;
    public static int drawableCwDownStopSel;
    public static int drawableCwDownWaitBtn;
    public static int drawableCwDownWaitNor;
    public static int drawableCwDownWaitSel;
    public static int drawableCwDownloadFinished;
    public static int drawableCwDownloadIng;
    public static int drawableCwGreenBtn;
    public static int drawableCwGreenNor;
    public static int drawableCwGreenSel;
    public static int drawableCwGreyBg;
    public static int drawableCwGreyBtn;
    public static int drawableCwIcActionSearch;
    public static int drawableCwIcLauncher;
    public static int drawableCwInfo;
    public static int drawableCwInputBg;
    public static int drawableCwInputEt;
    public static int drawableCwLogo;
    public static int drawableCwPayRecord;
    public static int drawableCwPayRecordNor;
    public static int drawableCwPayRecordSel;
    public static int drawableCwPaySelType;
    public static int drawableCwPayTitleBg;
    public static int drawableCwPersonAvatarDefalut;
    public static int drawableCwPhoneCodeTip;
    public static int drawableCwPhoneTip;
    public static int drawableCwPwdTip;
    public static int drawableCwRadio;
    public static int drawableCwRadioNor;
    public static int drawableCwRadioSel;
    public static int drawableCwRbLoginBg;
    public static int drawableCwRedBtn;
    public static int drawableCwRedDefaultBtn;
    public static int drawableCwRedNor;
    public static int drawableCwRedSel;
    public static int drawableCwRepwdTip;
    public static int drawableCwServerBtn;
    public static int drawableCwServerNor;
    public static int drawableCwServerSel;
    public static int drawableCwServiceBg;
    public static int drawableCwServiceBgNor;
    public static int drawableCwServiceBgSel;
    public static int drawableCwServiceChannel;
    public static int drawableCwServiceTip;
    public static int drawableCwSpliteline;
    public static int drawableCwTabAccountNor;
    public static int drawableCwTabAccountSel;
    public static int drawableCwTabBg;
    public static int drawableCwTabBtn;
    public static int drawableCwTabDownNor;
    public static int drawableCwTabDownSel;
    public static int drawableCwTabExitBtn;
    public static int drawableCwTabExitNor;
    public static int drawableCwTabExitSel;
    public static int drawableCwTabExitSelBg;
    public static int drawableCwTabIngameNor;
    public static int drawableCwTabIngameSel;
    public static int drawableCwTabIntoGame;
    public static int drawableCwTabItemBg;
    public static int drawableCwTabItemSel;
    public static int drawableCwTabItemSel1;
    public static int drawableCwTabLoginNor;
    public static int drawableCwTabLoginSel;
    public static int drawableCwTabLogo;
    public static int drawableCwTabLogoBg;
    public static int drawableCwTabRcdGameNor;
    public static int drawableCwTabRcdGameSel;
    public static int drawableCwTabRepeatBg;
    public static int drawableCwThirdIaround;
    public static int drawableCwThirdIaroundNor;
    public static int drawableCwThirdIaroundSel;
    public static int drawableCwThirdQq;
    public static int drawableCwThirdQqNor;
    public static int drawableCwThirdQqSel;
    public static int drawableCwThirdWeibo;
    public static int drawableCwThirdWeiboNor;
    public static int drawableCwThirdWeiboSel;
    public static int drawableCwTipCount;
    public static int drawableCwTitleBg;
    public static int drawableCwTitleBlueNor;
    public static int drawableCwTitleBlueSel;
    public static int drawableCwTriangeRight;
    public static int drawableCwTriangleDown;
    public static int drawableCwTriangleRightNor;
    public static int drawableCwTriangleRightSel;
    public static int drawableCwTriangleUp;
    public static int drawableCwYellowBtn;
    public static int drawableCwYellowNor;
    public static int drawableCwYellowSel;
    public static int drawableCwWhiteBg;
    public static int drawableCwCustomPb;
    public static int drawableCwDialogBg;
    public static int drawableCwDialogBackBtn;
    public static int drawableCwSendingSmsBg;
    public static int drawableCwAccountSecurity;
    public static int drawableCwLogout;
    public static int drawableCwResetPwd;
    public static int drawableCwAccountBtn;
    public static int drawableCwForumBtn;
    public static int drawableCwGemeCenterBtn;
    public static int drawableCwHelpBtn;
    public static int drawableCwShareBtn;
    public static int drawableCwAccountNor;
    public static int drawableCwAccountSel;
    public static int drawableCwForumNor;
    public static int drawableCwForumSel;
    public static int drawableCwGameCenterNor;
    public static int drawableCwGameCenterSel;
    public static int drawableCwHelpNor;
    public static int drawableCwHelpSel;
    public static int drawableCwShareNor;
    public static int drawableCwShareSel;
    public static int drawableCwBottomSlideInLeft;
    public static int drawableCwBottomSlideInRight;
    public static int drawableCwBottomSlideOutLeft;
    public static int drawableCwBottomSlideOutRight;
    public static int drawableCwPlatformCenterDialogBg;
    public static int drawableCwShareChatBtn;
    public static int drawableCwChatNor;
    public static int drawableCwChatSel;
    public static int drawableCwShareFriendBtn;
    public static int drawableCwFriendNor;
    public static int drawableCwFriendSel;
    public static int drawableCwShareQqBtn;
    public static int drawableCwQqNor;
    public static int drawableCwQqSel;
    public static int drawableCwShareSinaBtn;
    public static int drawableCwSinaNor;
    public static int drawableCwSinaSel;
    public static int drawableCwShareEditBg;
    public static int drawableCwTitleFinishBtn;
    public static int drawableCwTitleFinishNor;
    public static int drawableCwTitleFinishSel;
    public static int drawableCwTabShareNor;
    public static int drawableCwTabShareSel;
    public static int drawableCwTabHelpNor;
    public static int drawableCwTabHelpSel;
    public static int drawableCwTabForumNor;
    public static int drawableCwTabForumSel;
    public static int drawableCwPlatfromCenterBgNor;
    public static int drawableCwPlatfromCenterBgSel;
    public static int drawableCwMailCodeTip;
    public static int drawableCwMailTip;
    public static int drawableCwTabAccountLoginNor;
    public static int drawableCwTabAccountLoginSel;
    public static int drawableCwGrayBtn;
    public static int drawableCwGrayBigBtnSel;
    public static int drawableCwGrayBigBtnNor;
    public static int drawableCwBlueCircularBtn;
    public static int drawableCwTitleBlueCircularSel;
    public static int drawableCwTitleBlueCircularNor;
    public static int drawableCwPayMycardIcon;
    public static int drawableCwPayMycardPaycard;
    public static int drawableCwBindTip;
    public static int drawableCwPlatformBg;
    public static int drawableCwTitleTipBg;
    public static int drawableCwTitleActiveBg;
    public static int drawableCwTitleLeftIcon;
    public static int drawableCwTitleRightIcon;
    public static int drawableCwCloseBtn;
    public static int drawableCwLoginLogo;
    public static int drawableCwLoginMessage;
    public static int drawableCwLoginPhoneIcon;
    public static int drawableCwGetCodeBtnNor;
    public static int drawableCwGetCodeBtnSel;
    public static int drawableCwGetCodeBtnGray;
    public static int drawableCwGetCodeBtn;
    public static int drawableCwTipDialogBtn;
    public static int drawableCwTipDialogIcon;
    public static int drawableCwPlatformCloseBtn;
    public static int drawableCwTabMsgNor;
    public static int drawableCwTabMsgSel;
    public static int drawableCwTabPacketNor;
    public static int drawableCwTabPacketSel;
    public static int drawableCwPlTopBg;
    public static int drawableCwPlatformTitleBackBtn;
    public static int drawableCwPwdInputEg;
    public static int drawableCwTestShengge;
    public static int drawableCwPacketGetBtn;
    public static int drawableCwPacketGetBtnFinish;
    public static int drawableCwPacketCopyBg;
    public static int drawableCwCopyTitleLeft;
    public static int drawableCwCopyTitleRight;
    public static int drawableCwGreyBtnStatu;
    public static int drawableCwTabItemNor;
    public static int drawableCwPayInputEg;
    public static int drawableCwPayAlipayNor;
    public static int drawableCwPayAlipaySel;
    public static int drawableCwPayCreditcardNor;
    public static int drawableCwPayCreditcardSel;
    public static int drawableCwPayJcardNor;
    public static int drawableCwPayJcardSel;
    public static int drawableCwPayMo9Nor;
    public static int drawableCwPayMo9Sel;
    public static int drawableCwPayPhonecardNor;
    public static int drawableCwPayPhonecardSel;
    public static int drawableCwPayPhonemsgNor;
    public static int drawableCwPayPhonemsgSel;
    public static int drawableCwPayTenpayNor;
    public static int drawableCwPayTenpaySel;
    public static int drawableCwPayUnionpayNor;
    public static int drawableCwPayUnionpaySel;
    public static int drawableCwPaySelect;
    public static int drawableCwPayPhonecardBtnNor;
    public static int drawableCwPayPhonecardBtnSel;
    public static int drawableCwPayManualchargeNor;
    public static int drawableCwPayManualchargeSel;
    public static int drawableCwPacketGetBtnFontStyle;
    public static int drawableCwPayMycardNor;
    public static int drawableCwPayMycardSel;
    public static int drawableCwPayMycardPaycardNor;
    public static int drawableCwPayMycardPaycardSel;
    public static int drawableCwSwitchAccountArrowBtn;
    public static int drawableCwAccountSelectNor;
    public static int drawableCwAccountSelectSel;
    public static int drawableCwMyspinnerPreferenceItem;
    public static int drawableCwMyspinnerPreferenceItemNor;
    public static int drawableCwMyspinnerPreferenceItemSel;
    public static int drawableCwMyspinnerPreferenceItemDel;
    public static int drawableEwanLoadingProgressdialog;
    public static int drawableCwPlatformCenterBg;
    public static int drawableCwTabBottomLeftNor;
    public static int drawableCwTabBottomLeftSel;
    public static int drawableCwTabBottomMidNor;
    public static int drawableCwTabBottomMidSel;
    public static int drawableCwTabBottomRightNor;
    public static int drawableCwTabBottomRightSel;
    public static int drawableCwProgressDialogBg;
    public static int drawableCwPlatformCenterWebviewBg;
    public static int drawableCwRechargeDoneIcon;
    public static int drawableCwLeftBottomIcon;
    public static int drawableCwPayActivityBg;
    public static int drawableCwPayTypeBg;
    public static int drawableCwPayNetInputEt;
    public static int drawableCwLoginPwdLogo;
    public static int drawableCwPayPwdLogo;
    public static int drawableCwPayPwdCloseBtnNor;
    public static int drawableCwPayPwdCloseBtnSel;
    public static int drawableCwPayPwdCloseBtn;
    public static int drawableCwPayPwdOpenBtnNor;
    public static int drawableCwPayPwdOpenBtnSel;
    public static int drawableCwPayPwdOpenBtn;
    public static int drawableCwPayPwdCloseLogo;
    public static int drawableCwPayPwdCloseRightLineLogo;
    public static int drawableCwPayPwdCloseLeftLineLogo;
    public static int drawableCwFindPayPwdStep1Nor;
    public static int drawableCwFindPayPwdStep2Nor;
    public static int drawableCwFindPayPwdStep3Nor;
    public static int drawableCwFindPayPwdStep1Sel;
    public static int drawableCwFindPayPwdStep2Sel;
    public static int drawableCwFindPayPwdStep3Sel;
    public static int drawableCwBindPhoneSecureLevelHigh;
    public static int drawableCwBindPhoneSecureLevelLow;
    public static int drawableCwMessageMarkNor;
    public static int drawableCwMessageMarkSel;
    public static int drawableCwMessageBtn;
    public static int drawableCwMessageMarkBtn;
    public static int drawableCwGameCenterMarkNor;
    public static int drawableCwGameCenterMarkSel;
    public static int drawableCwPayEpayNor;
    public static int drawableCwPayEpaySel;
    public static int drawableCwQueryNothingDataLogo;
    public static int drawableCwDialogForPayExitCancelNor;
    public static int drawableCwDialogForPayExitCancelSel;
    public static int drawableCwDialogForPayExitCancelBtn;
    public static int drawableCwDialogForPayExitSureNor;
    public static int drawableCwDialogForPayExitSureSel;
    public static int drawableCwDialogForPayExitSureBtn;
    public static int drawableCwLoginAccountArrowUp;
    public static int drawableCwDialogExitBlueBtn;
    public static int drawableCwDialogExitBlueSel;
    public static int drawableCwDialogExitBlueNor;
    public static int drawableCwDialogExitBtn;
    public static int drawableCwDialogExitSel;
    public static int drawableCwDialogExitNor;
    public static int drawableCwDialogExitOrgBtn;
    public static int drawableCwDialogExitOrgSel;
    public static int drawableCwDialogExitOrgNor;
    public static int drawableCwDialogExitForum;
    public static int drawableCwDialogExitGift;
    public static int drawableCwDialogPayExitCancelBtn;
    public static int drawableCwDialogPayExitSureBtn;
    public static int drawableEwanSuspensionLeftBtn;
    public static int drawableEwanSuspensionLeftMarkBtn;
    public static int drawableEwanSuspensionRightBtn;
    public static int drawableEwanSuspensionRightMarkBtn;
    public static int drawableEwanNoticeBackNor;
    public static int drawableEwanNoticeBackSel;
    public static int drawableEwanNoticeCloseNor;
    public static int drawableEwanNoticeCloseSel;
    public static int drawableEwanNoticeFrame;
    public static int drawableEwanEtPwdTipLogo;
    public static int drawableEwanEtAccountTipLogo;
    public static int drawableEwanLoginTipLogo;
    public static int drawableEwanForgetPwdLogo;
    public static int drawableEwanQuickRegLogo;
    public static int drawableEwanMsgIcon;
    public static int drawableCwLoginAccountTipBtn;
    public static int drawableCwLoginForgetPwdTipBtn;
    public static int drawableCwLoginQuickRegTipBtn;
    public static int drawableCwLoginSwitchAccoutTipBtn;
    public static int drawableCwOrangeBtn;
    public static int drawableEwanLoginUnclickLogo;
    public static int drawableEwanForgetPwedUnclickLogo;
    public static int drawableEwanQuickRegUnclickLogo;
    public static int drawableEwanSwitchAccountUnclickLogo;
    public static int drawableCwLoginTextColor;
    public static int drawableEwanAccountPlatformIcon;
    public static int drawableEwanLoginArrowDown;
    public static int drawableEwanLoginArrowUp;
    public static int drawableEwanLoginBackIcon;
    public static int drawableEwanQueryVoucherExpiredLogo;
    public static int drawableEwanQueryVoucherUsedLogo;
    public static int drawableEwanQueryVoucherListUnusedBg;
    public static int drawableCwSelectVoucherCheckChk;
    public static int drawableEwanPayCenterVoucherNor;
    public static int drawableEwanPayCenterVoucherBg;
    public static int drawableEwanExitDialogBg;
    public static int drawableEwanExitDialogCloseNor;
  }

  /**
   * Holds the four style IDs written by initStyleIds, each read as 0 until init runs or when its
   * style name is absent.
   */
  public static final class StyleIds{
    public static int styleAppTheme;
    public static int styleCwDialog;
    public static int styleCwLoadingDialog;
    public static int styleCustomProgessBarStyle;
  }

  /**
   * Holds color resource IDs written by initColorIds. The field names have no type prefix, unlike
   * the other holders, and the values are IDs rather than color values.
   */
  public static final class ColorIds{
    public static int cwAboutUnusedPlaceholderNeverDeclared;
    public static int cwBackground;
    public static int cwBalanceColor;
    public static int cwBlack;
    public static int cwBlue;
    public static int cwBlueShadow;
    public static int cwBtnFontColor;
    public static int cwDarkBlue;
    public static int cwDelBg;
    public static int cwDoubleItem;
    public static int cwFontColor;
    public static int cwGrey;
    public static int cwListViewDivider;
    public static int cwRechargePayRecordBgColor;
    public static int cwRed;
    public static int cwTipColor;
    public static int cwTranslucent;
    public static int cwTranslucentN;
    public static int cwUserSettingHintColor;
    public static int cwWhite;
    public static int cwTabNorText;
    public static int cwTabSelText;
    public static int cwCustomText;
    public static int cwPhoneText;
    public static int cwRegTitleText;
    public static int cwExitDialogTitleBg;
    public static int cwLoginDialogTitleText;
  }

}
