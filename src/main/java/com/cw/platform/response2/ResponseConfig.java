/*
 * Holds client configuration as typed fields, filled either through setters or by the string
 * constructor, which parses a "~"-separated list of key=value pairs. toString writes the fields
 * back in that same format under the same keys, so its output can be passed to the constructor to
 * rebuild the scalar fields. Each key sets exactly one field, and no field is derived from
 * another. Numbers and flags go through the standard Float, Integer and Boolean parsers, so a
 * malformed number stops construction with an exception while a malformed flag quietly becomes
 * false.
 */
package com.cw.platform.response2;

import com.cw.platform.model.MsgPayBill;
import com.cw.platform.model.PayChannel2;
import com.cw.platform.util.StringUtil;

import java.util.List;

public class ResponseConfig extends BaseResponse2 {
	// 支付channel
	private List<PayChannel2> payTypes;
	// 流量包名字
	private String packetName;
	// 分享图标
	private String shareImage;
	// 支付URL
	private String payUrl;
	// 登录URL
	private String loginUrl;
	// 同步登录
	private String syncLoginUrl;
	// 资讯
	private String content;
	// 账户URL
	private String accountUrl;
	// 下载URL
	private String downloadUrl;
	// 更新URL
	private String updateUrl;
	// 更新标志
	private int updateFlag;
	// 平台服标志
	private boolean serverFlag;
	// 货币比例
	private float rate;
	// 货币名称
	private String currency;
	// 提示信息
	private String tipInfo;
	// 最低充值金额
	private float leastCustomBill = 0;
	// 号码列表
	private List<MsgPayBill> msgPayBills;
	// 服务热线
	private String servicePhone;
	// 充值链接
	private String rechargeUrl;
	// 论坛
	private String forumUrl;
	// 帮助
	private String helpUrl;
	// 官网
	private String officialUrl;
	// 消息
	private String msgUrl;
	// 浮点标识
	private boolean buoyFlag;
	// 日志标识
	private boolean logFlag;
	// 支付折扣标识
	private boolean payDiscountFlag;
	// 自定义支付
	private int customAmtFlag;
	// 流量包界面链接
	private String packetListUrl;
	// 退出广告
	private boolean exitFlag;
	// 联运商的游戏ID
	private String adsId;
	/**
	 * Filled from key "ak" by the string constructor and written back under the same key by
	 * toString.
	 */
	private String adsKey;
	/**
	 * Filled from key "es" with Integer.parseInt; stays 0 when that key is absent.
	 */
	private int adsFlag;
	// 礼包兑换
	private boolean vouchersFlag;
	// 是否显示公告
	private boolean noticeFlag;
	// 公告标题
	private String noticeTitle;
	// 公告URL
	private String noticeUrl;
	// 每日公告显示次数
	private int showNoticeCount;
	// 礼包ID
	private String giftId;
	// 退出弹窗标识
	private int exitPopupFlag;
	// 广告内容
	private String exitAdContent;
	// 广告地址
	private String exitAdUrl;
	// 广告点击效果
	private int exitAdClickEvent;
	// 联运最大支付金额
	private int spMaxBill;

	/**
	 * Leaves every field at its declared default: null for strings and lists, 0 for numbers, false
	 * for flags.
	 */
	public ResponseConfig() {
	}

	/**
	 * payTypes and msgPayBills are never read here. They keep their defaults unless set through
	 * the setters. A value "null" (a null field in toString) stays null.
	 */
	public ResponseConfig(String configStr) {
		// Delegates to the empty no-arg constructor; field initializers such as leastCustomBill =
		// 0 run in either case.
		this();
		// If StringUtil.isEmpty rejects configStr, the object keeps the same defaults as the
		// no-arg constructor.
		if (!StringUtil.isEmpty(configStr)) {
			// Pairs are split on "~" with no escaping, so a value must not contain "~"; for
			// example "rate=0.5~currency=coin" gives the pairs "rate=0.5" and "currency=coin", and
			// the empty piece from "a=1~~b=2" fails the length check below.
			String[] params = configStr.split("~");
			for (String param : params) {
				// A pair is split at its first "=" only, so "payurl=a?x=1" keeps its query
				// string. A pair with no "=", or with an empty value such as "rate=", is
				// skipped.
				String[] kv = param.split("=", 2);
				// Keys must match exactly, letter case included, so "payUrl" is ignored while
				// "payurl" is read; unknown keys are skipped, and a key given twice keeps its last
				// value.
				if (kv.length == 2 && kv[1].length() > 0 && !"null".equals(kv[1])) {
					if ("content".equals(kv[0])) {
						content = kv[1];
					} else if ("loginurl".equals(kv[0])) {
						loginUrl = kv[1];
					} else if ("payurl".equals(kv[0])) {
						payUrl = kv[1];
					} else if ("accounturl".equals(kv[0])) {
						accountUrl = kv[1];
					} else if ("rate".equals(kv[0])) {
						// Float.parseFloat accepts forms like "0.1" or "10"; a non-numeric value
						// throws NumberFormatException out of the constructor, so no object is
						// returned.
						rate = Float.parseFloat(kv[1]);
					} else if ("currency".equals(kv[0])) {
						currency = kv[1];
					} else if ("serverFlag".equals(kv[0])) {
						// Boolean.parseBoolean gives true only for "true" in any letter case; "1"
						// or "yes" gives false.
						serverFlag = Boolean.parseBoolean(kv[1]);
					} else if ("updateUrl".equals(kv[0])) {
						updateUrl = kv[1];
					} else if ("updateFlag".equals(kv[0])) {
						// Integer.parseInt rejects decimals, so "1.0" throws NumberFormatException
						// while "1" sets the flag to 1.
						updateFlag = Integer.parseInt(kv[1]);
					} else if ("tipinfo".equals(kv[0])) {
						tipInfo = kv[1];
					} else if ("shareimage".equals(kv[0])) {
						shareImage = kv[1];
					} else if ("leastcustombill".equals(kv[0])) {
						// toString writes this value through String.valueOf, for example 6 as
						// "6.0", which parses back to the same float here.
						leastCustomBill = Float.parseFloat(kv[1]);
					}else if("rechargeurl".equals(kv[0])){
						rechargeUrl = kv[1];
					}else if("bbsurl".equals(kv[0])){
						// The key "bbsurl" fills forumUrl, just as "weburl" fills officialUrl
						// below; key names and field names differ, and toString writes the same
						// keys.
						forumUrl = kv[1];
					}else if("helpurl".equals(kv[0])){
						helpUrl = kv[1];
					}else if("weburl".equals(kv[0])){
						officialUrl = kv[1];
					}else if("mu".equals(kv[0])){
						// Short keys such as "mu", "ap", "es", "gpurl", "eg" and "pn" map to
						// fields with different names; the key-to-field mapping exists only in
						// this chain and in toString, so renaming a key means changing both.
						msgUrl = kv[1];
					}else if("buoyflag".equals(kv[0])){
						buoyFlag = Boolean.parseBoolean(kv[1]);
					}else if("logflag".equals(kv[0])){
						logFlag = Boolean.parseBoolean(kv[1]);
					}else if("paydiscountflag".equals(kv[0])){
						payDiscountFlag = Boolean.parseBoolean(kv[1]);
					}else if("customamtflag".equals(kv[0])){
						customAmtFlag = Integer.parseInt(kv[1]);
					}else if("ap".equals(kv[0])){
						adsId = kv[1];
					}else if("ak".equals(kv[0])){
						adsKey = kv[1];
					}else if("es".equals(kv[0])){
						adsFlag = Integer.parseInt(kv[1]);
					}else if ("spMaxBill".equals(kv[0])) {
						// This key is the mixed-case "spMaxBill", while most keys are lower case;
						// it is matched exactly like the rest.
						spMaxBill = Integer.parseInt(kv[1]);
					}else if ("gpurl".equals(kv[0])) {
						packetListUrl = kv[1];
					}else if ("eg".equals(kv[0])) {
						exitFlag = Boolean.parseBoolean(kv[1]);
					}else if ("vflag".equals(kv[0])) {
						vouchersFlag = Boolean.parseBoolean(kv[1]);
					}else if ("nflag".equals(kv[0])) {
						noticeFlag = Boolean.parseBoolean(kv[1]);
					}else if ("nt".equals(kv[0])) {
						noticeTitle = kv[1];
					}else if ("nurl".equals(kv[0])) {
						noticeUrl = kv[1];
					}else if ("st".equals(kv[0])) {
						// Parsed as a plain int; any integer, negative ones included, is stored as
						// given.
						showNoticeCount = Integer.parseInt(kv[1]);
					}else if ("gid".equals(kv[0])) {
						giftId = kv[1];
					}else if ("ecou".equals(kv[0])) {
						// The integer-valued keys "ecou" and "edoc" go through Integer.parseInt
						// and throw on non-integer text, like the other int keys.
						exitPopupFlag = Integer.parseInt(kv[1]);
					}else if ("ec".equals(kv[0])) {
						exitAdContent = kv[1];
					}else if ("edu".equals(kv[0])) {
						exitAdUrl = kv[1];
					}else if ("edoc".equals(kv[0])) {
						exitAdClickEvent = Integer.parseInt(kv[1]);
					}else if ("downloadurl".equals(kv[0])) {
						downloadUrl = kv[1];
					}else if ("servicephone".equals(kv[0])) {
						servicePhone = kv[1];
					}else if ("syncloginurl".equals(kv[0])) {
						syncLoginUrl = kv[1];
					}else if ("pn".equals(kv[0])) {
						// The last branch; a pair that matches none of the keys above falls
						// through and changes nothing.
						packetName = kv[1];
					}
				}
			}
		}
	}

	public List<PayChannel2> getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(List<PayChannel2> payTypeRecords) {
		this.payTypes = payTypeRecords;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String strShareImage) {
		this.shareImage = strShareImage;
	}

	/**
	 * Returns 0 unless set by key "leastcustombill" or the setter, since the field starts at 0.
	 */
	public float getLeastCustomBill() {
		return this.leastCustomBill;
	}

	public void setLeastCustomBill(float fleastcustombill) {
		this.leastCustomBill = fleastcustombill;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payurl) {
		this.payUrl = payurl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginurl) {
		this.loginUrl = loginurl;
	}

	public String getAccountUrl() {
		return accountUrl;
	}

	public void setAccountUrl(String accounturl) {
		this.accountUrl = accounturl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadurl) {
		this.downloadUrl = downloadurl;
	}

	/**
	 * 0.0 when the string held no "rate" key.
	 */
	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * false unless the string held "serverFlag=true" (true in any letter case) or the setter was
	 * called.
	 */
	public boolean isServerFlag() {
		return serverFlag;
	}

	public void setServerFlag(boolean serverFlag) {
		this.serverFlag = serverFlag;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	/**
	 * 0 when "updateFlag" was absent.
	 */
	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	/**
	 * 是否支持自定义支付
	 */
	public int getCustomAmtFlag() {
		// Returns the integer read from key "customamtflag"; 0 when that key was absent.
		return customAmtFlag;
	}

	/**
	 * 设置是否支持自定义支付
	 */
	public void setCustomAmtFlag(int customamtFlag) {
		this.customAmtFlag = customamtFlag;
	}

	public String getTipInfo() {
		return tipInfo;
	}

	public void setTipInfo(String tipinfo) {
		this.tipInfo = tipinfo;
	}

	public String getAdsId() {
		return adsId;
	}

	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}

	public String getAdsKey() {
		return adsKey;
	}

	public void setAdsKey(String adsKey) {
		this.adsKey = adsKey;
	}

	public int getAdsFlag() {
		return adsFlag;
	}

	public void setAdsFlag(int adsFlag) {
		this.adsFlag = adsFlag;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String strServicePhone) {
		this.servicePhone = strServicePhone;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public void setRechargeUrl(String strRechargeUrl) {
		this.rechargeUrl = strRechargeUrl;
	}

	public String getForumUrl() {
		return forumUrl;
	}

	public void setForumUrl(String strForumUrl) {
		this.forumUrl = strForumUrl;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String strHelpUrl) {
		this.helpUrl = strHelpUrl;
	}

	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}

	public String getOfficialUrl() {
		return officialUrl;
	}

	public void setOfficialUrl(String strOfficialUrl) {
		this.officialUrl = strOfficialUrl;
	}

	public String getSyncLoginUrl() {
		return syncLoginUrl;
	}

	public void setSyncLoginUrl(String strSyncloginurl) {
		this.syncLoginUrl = strSyncloginurl;
	}

	public String getPacketName() {
		return packetName;
	}

	public void setPacketName(String strPacketName) {
		this.packetName = strPacketName;
	}

	public boolean isBuoyFlag() {
		return buoyFlag;
	}

	public void setBuoyFlag(boolean buoyFlag) {
		this.buoyFlag = buoyFlag;
	}

	public boolean isLogFlag() {
		return logFlag;
	}

	public void setLogFlag(boolean logFlag) {
		this.logFlag = logFlag;
	}

	public boolean isExitFlag() {
		return exitFlag;
	}

	public void setExitFlag(boolean exitFlag) {
		this.exitFlag = exitFlag;
	}

	public boolean isPayDiscountFlag() {
		return payDiscountFlag;
	}

	public void setPayDiscountFlag(boolean payDiscountFlag) {
		this.payDiscountFlag = payDiscountFlag;
	}

	/**
	 * Read from key "spMaxBill"; 0 when absent.
	 */
	public int getSpMaxBill() {
		return spMaxBill;
	}

	public void setSpMaxBill(int spMaxBill) {
		this.spMaxBill = spMaxBill;
	}

	public List<MsgPayBill> getMsgPayBills() {
		return msgPayBills;
	}

	public void setMsgPayBills(List<MsgPayBill> msgPayBillRecords) {
		this.msgPayBills = msgPayBillRecords;
	}
	public String getPacketListUrl() {
		return packetListUrl;
	}

	public void setPacketListUrl(String packetListUrl) {
		this.packetListUrl = packetListUrl;
	}

	public boolean isVouchersFlag() {
		return vouchersFlag;
	}

	public void setVouchersFlag(boolean vouchersFlag) {
		this.vouchersFlag = vouchersFlag;
	}
	
	public boolean isNoticeFlag() {
		return noticeFlag;
	}

	public void setNoticeFlag(boolean noticeFlag) {
		this.noticeFlag = noticeFlag;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	/**
	 * Read from key "st"; 0 when absent.
	 */
	public int getShowNoticeCount() {
		return showNoticeCount;
	}

	public void setShowNoticeCount(int showNoticeCount) {
		this.showNoticeCount = showNoticeCount;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public int getExitPopupFlag() {
		return exitPopupFlag;
	}

	public void setExitPopupFlag(int exitPopupFlag) {
		this.exitPopupFlag = exitPopupFlag;
	}

	public String getExitAdContent() {
		return exitAdContent;
	}

	public void setExitAdContent(String exitAdContent) {
		this.exitAdContent = exitAdContent;
	}

	public String getExitAdUrl() {
		return exitAdUrl;
	}

	public void setExitAdUrl(String exitAdUrl) {
		this.exitAdUrl = exitAdUrl;
	}

	public int getExitAdClickEvent() {
		return exitAdClickEvent;
	}

	public void setExitAdClickEvent(int exitAdClickEvent) {
		this.exitAdClickEvent = exitAdClickEvent;
	}

	/**
	 * Builds the "~"-joined key=value string; for example, with only rate set to 1.5 it begins
	 * "content=null~payurl=null" and contains "~rate=1.5", and when fed back to the string
	 * constructor the "null" entries are skipped and rate becomes 1.5 again.
	 */
	@Override
	public String toString() {
		// The keys are those the string constructor reads. payTypes and msgPayBills are not
		// written.
		return "content=" + this.content + "~payurl=" + this.payUrl + "~loginurl=" + this.loginUrl + "~accounturl=" + this.accountUrl + "~downloadurl=" + this.downloadUrl + "~rate=" + this.rate + "~currency=" + this.currency + "~serverFlag=" + this.serverFlag + "~updateUrl=" + this.updateUrl + "~updateFlag=" + this.updateFlag
				+ "~tipinfo=" + this.tipInfo + "~shareimage=" + this.shareImage + "~leastcustombill=" + String.valueOf(this.leastCustomBill) + "~servicephone=" + this.servicePhone + "~rechargeurl="+ rechargeUrl + "~bbsurl=" + forumUrl + "~helpurl=" + helpUrl + "~weburl=" + officialUrl + "~buoyflag=" + buoyFlag + "~logflag=" + logFlag
				+ "~paydiscountflag=" + payDiscountFlag + "~syncloginurl=" + syncLoginUrl + "~mu=" + msgUrl + "~customamtflag=" + customAmtFlag + "~ap=" + adsId + "~ak=" + adsKey + "~es=" + adsFlag + "~spMaxBill="+ spMaxBill + "~gpurl="+ packetListUrl + "~eg=" + exitFlag + "~pn=" + packetName + "~vflag=" + vouchersFlag + "~nflag=" + noticeFlag + "~nt=" + noticeTitle + "~nurl=" + noticeUrl + "~st=" + showNoticeCount
				+ "~gid=" + giftId + "~ecou=" + exitPopupFlag + "~ec=" + exitAdContent + "~edu=" + exitAdUrl + "~edoc=" + exitAdClickEvent;
	}
}
