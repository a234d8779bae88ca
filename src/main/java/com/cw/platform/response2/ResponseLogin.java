/*
 * Holds a login result: user identity, session and app server address, account flags, balances and
 * a LoginType. The string constructor reads an "&"-separated key=value list into these fields, and
 * toString writes them back in the same format, so a login can be kept as one string and rebuilt.
 * Numbers and flags go through the standard Long, Integer and Boolean parsers, and loginType goes
 * through LoginType.parse, which never throws. Fields that neither path sets keep Java defaults,
 * except loginType, which starts at none.
 */
package com.cw.platform.response2;

import com.cw.platform.util.StringUtil;

import java.util.List;

public class ResponseLogin extends BaseResponse2 {
	/**
	 * The constant names are the exact strings accepted from the "loginType" key and written by
	 * toString.
	 */
	public enum LoginType {
		none, chuangwan, iaround, qq, weibo;

		/**
		 * Maps a name to its constant through valueOf, which is case-sensitive, so "qq" gives qq
		 * but "QQ" gives none.
		 */
		public static LoginType parse(String value) {
			LoginType result = none;
			try {
				// valueOf throws IllegalArgumentException for an unknown name and
				// NullPointerException for null; both are caught, and result stays none.
				result = valueOf(value);
			} catch (Exception e) {
				// unknown names fall back to none
			}
			return result;
		}
	}

	// 平台用户ID
	private long userId;
	// 用户名
	private String username;
	// userToken
	private String token;
	// 应用服务器
	private String appServer;
	// 应用端口
	private int appPort;
	// 会话ID
	private String sessionId;
	// 手机号码绑定标志
	private boolean bandPhoneFlag;
	// 邮箱绑定标志
	private boolean bandMailFlag;
	// openid
	private String openid;
	// 图标地址
	private String iconUrl;
	// 手机号码
	private String phone;
	// 邮件
	private String email;
	// 登陆类型
	private LoginType loginType = LoginType.none;
	// 昵称
	private String nickName;
	// 时间戳
	private long timestamp;
	// 签名
	private String sign;
	// 余额
	private String balance;

	/**
	 * Filled from key "vb"; like balance it is kept as text and never parsed as a number.
	 */
	private String vBalance;
	// 未读消息数
	private int msgNum;
	// 手机号码激活标志
	private boolean bindPhoneFlag;
	// 支付密码标志
	private boolean payPwdFlag;

	/**
	 * Leaves loginType at none and every other field at its Java default.
	 */
	public ResponseLogin() {

	}

	/**
	 * titleLists is never read here.
	 */
	public ResponseLogin(String loginStr) {
		// Runs the empty no-arg constructor; the loginType = none initializer applies either way.
		this();
		if (!StringUtil.isEmpty(loginStr)) {
			// Pairs are split on "&" with no unescaping, so a value must not contain "&";
			// "userId=7&mn=3" gives userId 7 and msgNum 3.
			String[] params = loginStr.split("&");
			for (String param : params) {
				String[] kv = param.split("=", 2);
				// A pair is split at its first "=" only, so a value may contain "=". An empty
				// value is skipped. Unknown keys are ignored, and a repeated key keeps its last
				// value. A value "null" (a null field in toString) stays null.
				if (kv.length == 2 && kv[1].length() > 0 && !"null".equals(kv[1])) {
					if ("userId".equals(kv[0])) {
						// Long.parseLong throws NumberFormatException on non-numeric text, which
						// ends the constructor with no object; the int keys "appPort" and "mn"
						// behave the same way.
						userId = Long.parseLong(kv[1]);
					} else if ("username".equals(kv[0])) {
						username = kv[1];
					} else if ("appServer".equals(kv[0])) {
						appServer = kv[1];
					} else if ("appPort".equals(kv[0])) {
						appPort = Integer.parseInt(kv[1]);
					} else if ("sessionId".equals(kv[0])) {
						sessionId = kv[1];
					} else if ("bandPhoneFlag".equals(kv[0])) {
						// Boolean.parseBoolean gives true only for "true" in any letter case;
						// anything else gives false.
						bandPhoneFlag = Boolean.parseBoolean(kv[1]);
					} else if ("bandMailFlag".equals(kv[0])) {
						bandMailFlag = Boolean.parseBoolean(kv[1]);
					} else if ("openid".equals(kv[0])) {
						openid = kv[1];
					} else if ("iconUrl".equals(kv[0])) {
						iconUrl = kv[1];
					} else if ("phone".equals(kv[0])) {
						phone = kv[1];
					} else if ("email".equals(kv[0])) {
						email = kv[1];
					} else if ("nickName".equals(kv[0])) {
						nickName = kv[1];
					} else if ("timestamp".equals(kv[0])) {
						timestamp = Long.parseLong(kv[1]);
					} else if ("sign".equals(kv[0])) {
						sign = kv[1];
					} else if("bv".equals(kv[0])){
						// The key "bv" fills bindPhoneFlag, a separate field from bandPhoneFlag,
						// which is read from "bandPhoneFlag".
						bindPhoneFlag = Boolean.parseBoolean(kv[1]);
					} else if("mn".equals(kv[0])){
						msgNum = Integer.parseInt(kv[1]);
					} else if("token".equals(kv[0])){
						token = kv[1];
					} else if ("balance".equals(kv[0])) {
						balance = kv[1];
					} else if ("vb".equals(kv[0])) {
						vBalance = kv[1];
					} else if ("paypwd".equals(kv[0])) {
						payPwdFlag = Boolean.parseBoolean(kv[1]);
					} else if ("loginType".equals(kv[0])) {
						// An unknown or misspelled type yields none rather than an exception.
						loginType = LoginType.parse(kv[1]);
					}

				}
			}
		}
	}

	public long getUserId() {
		return userId;
	}

	/** 头像在本地缓存中的文件名 */
	public String getAvatarName() {
		// Built from userId alone; userId 1024 gives "avatar_1024.png", and before userId is set
		// it gives "avatar_0.png".
		return "avatar_" + userId + ".png";
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAppServer() {
		return appServer;
	}

	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	public int getAppPort() {
		return appPort;
	}

	public void setAppPort(int appPort) {
		this.appPort = appPort;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isBandPhoneFlag() {
		return bandPhoneFlag;
	}

	public void setBandPhoneFlag(boolean bandPhoneFlag) {
		this.bandPhoneFlag = bandPhoneFlag;
	}

	public boolean isBandMailFlag() {
		return bandMailFlag;
	}

	public void setBandMailFlag(boolean bandMailFlag) {
		this.bandMailFlag = bandMailFlag;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Not null after either constructor, since parse falls back to none; only setLoginType can
	 * store null.
	 */
	public LoginType getLoginType() {
		return loginType;
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	public boolean isBindPhoneFlag() {
		return bindPhoneFlag;
	}

	public void setBindPhoneFlag(boolean bindPhoneFlag) {
		this.bindPhoneFlag = bindPhoneFlag;
	}

	public boolean isPayPwdFlag() {
		return payPwdFlag;
	}

	public void setPayPwdFlag(boolean payPwdFlag) {
		this.payPwdFlag = payPwdFlag;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(int msgNum) {
		this.msgNum = msgNum;
	}
	
	public String getVBalance() {
		return vBalance;
	}

	public void setVBalance(String balance) {
		this.vBalance = balance;
	}
	/**
	 * toString leaves this list out, so it does not survive a round trip through the string form.
	 */
	private List<String> titleLists;
	
	public List<String> getTitleLists() {
		return titleLists;
	}

	public void setTitleLists(List<String> titleLists) {
		this.titleLists = titleLists;
	}
	/**
	 * Example: userId 5 with everything else unset gives
	 * "userId=5&username=null&...&loginType=none&..."; on reparse the "null" values are skipped
	 * and "none" maps back to LoginType.none.
	 */
	@Override
	public String toString() {
		// The keys are those the string constructor reads, so a parsed copy holds the same values.
		return "userId=" + this.userId + "&username=" + this.username + "&appServer=" + this.appServer + "&appPort=" + this.appPort + "&sessionId=" + this.sessionId + "&bandPhoneFlag=" +
				this.bandPhoneFlag + "&bandMailFlag=" + this.bandMailFlag + "&openid=" + this.openid + "&loginType=" + this.loginType + "&iconUrl=" + this.iconUrl + "&phone=" + this.phone + "&email=" + this.email + "&nickName=" + this.nickName + "&timestamp=" + this.timestamp + "&sign=" + this.sign
				+ "&bv=" + this.bindPhoneFlag + "&mn=" + this.msgNum + "&token=" + this.token + "&paypwd=" + this.payPwdFlag + "&balance=" + this.balance + "&vb=" + this.vBalance;
	}
}
