/*
 * Turns each account, payment, gift, device and update operation into a flat map of string
 * parameters tagged with a numeric protocol id. It then hands that map to RequestSender together
 * with a response handler, which parses the reply and reports to the caller's ResponseCallback.
 * Most methods go through sendRequest, which looks up the URL from the protocol id via
 * ProtocolUrls and encrypts all but two ids; the startup calls and the session page request
 * instead use sendRequestToUrl with an explicit URL and encryption flag. The avatar upload calls
 * RequestSender directly so it can attach a byte body. Values are read from GlobalConfig (app id,
 * packet id, server URL) and DeviceUtil, while SettingsStore is written by the account-login
 * methods (login type) and the code-request methods (blanked codes). Methods that start with
 * addCommonParams get the device and platform fields in the map first, and any later put of the
 * same key overwrites them.
 */
package com.cw.platform.config;

import android.content.Context;

import com.cw.platform.http.RequestSender;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.PayType;
import com.cw.platform.response.ActivationResponseHandler;
import com.cw.platform.response.ApkUrlResponseHandler;
import com.cw.platform.response.AvatarResponseHandler;
import com.cw.platform.response.BaseResponseHandler;
import com.cw.platform.response.InitResponseHandler;
import com.cw.platform.response.InitResponseHandler2;
import com.cw.platform.response.LoginInfoParser;
import com.cw.platform.response.MailCodeResponseHandler;
import com.cw.platform.response.MsgBillListResponseHandler;
import com.cw.platform.response.PacketCodeResponseHandler;
import com.cw.platform.response.PacketListResponseHandler;
import com.cw.platform.response.PayBalanceResponseHandler;
import com.cw.platform.response.PayBillingResponseHandler;
import com.cw.platform.response.PayPointResponseHandler;
import com.cw.platform.response.PayRecordParser;
import com.cw.platform.response.PayResponseHandler;
import com.cw.platform.response.PhoneCodeParser;
import com.cw.platform.response.PhoneRegContentParser;
import com.cw.platform.response.QuickLoginParser;
import com.cw.platform.response.QuickRegisterParser;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response.ResponseListener;
import com.cw.platform.response.VoucherAndUsedParser;
import com.cw.platform.response.VoucherListParser;
import com.cw.platform.response2.ActivationResponse;
import com.cw.platform.response2.AvatarInfoResponse;
import com.cw.platform.response2.ResponseLogin.LoginType;
import com.cw.platform.response2.ResponseValidateCode.ValidateCodeType;
import com.cw.platform.response2.ResponseValidateCodeV2.ExtendedValidateCodeType;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ProtocolUrls;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议聚合
 */
public class ApiRequests {
	/*协议ID*/
	public static final String PROTOCOL ="protocol";
	/*手机平台类型*/
	public static final String PLAT = "plat";
	/*语言版本*/
	public static final String LANGUAGE = "language";
	/*sdk的id*/
	public static final String SDK_VERSION_ID = "sdkversionid";
	/*手机型号*/
	public static final String MODEL = "model";
	/*使用的系统版本*/
	public static final String SYS_VERSION = "sysversion";
	/*设备码*/
	public static final String DEVICE_CODE = "devicecode";
	/*手机IMEI号*/
	public static final String IMEI = "imei";
	/*手机IMSI号*/
	public static final String IMSI = "imsi";
	/*当前手机的Mac地址*/
	public static final String MAC = "mac";
	/*屏幕分辩率*/
	public static final String RESOLUTION = "resolution";
	/*平台的Id*/
	public static final String PACKET_ID = "packetid";
	/*应用的ID*/
	public static final String APP_ID = "appid";
	/*用户的ID*/
	public static final String USER_ID = "userid";
	/*会话ID*/
	private static final String SESSION_ID = "sessionid";
	/*游戏区服中的区服ID*/
	public static final String APP_SERVER_ID = "appserverid";
	/*默认值*/
	public static final String DEFAULT_ZERO = "0";
	/*指定的计费ID*/
	public static final String COOPERATION_ID = "cooperationid";
	/*使用的礼包ID*/
	public static final String GIFT_PACK_ID = "giftpackid";
	/*标识关闭*/
	public static final String FLAG_OFF = "0";
	// ================ Log标识 ====================
	protected static final String TAG = ApiRequests.class.getSimpleName();
	// ================ 启动相关协议 ====================
	/**
	 * 激活
	 */
	public static void activate(Context context, String sign, ResponseCallback callback) {
		// The activation marker is read before the config and cache clears below, so the decision
		// uses the value as it stood when the call began.
		SettingsStore settingsStore = SettingsStore.getInstance(context);
		String activation = settingsStore.getString("activation");
		// 清除配置文件，动态配置信息
		AccountManager.saveConfig(context, null);
		// 清除缓存
		AccountManager.clearCache(context);
		// 之前已经激活过，无需再次请求
		if (!StringUtil.isEmpty(activation)) {
			// Already activated: the callback is answered at once on the calling thread with an
			// empty ActivationResponse and no network request is made, although the config and
			// cache have still been cleared above.
			callback.onSuccess(new ActivationResponse());
		} else {
			// First activation: the common fields, the device identifiers and the caller's sign
			// are sent unencrypted straight to GlobalConfig.serverUrl, bypassing the ProtocolUrls
			// lookup that sendRequest uses; ActivationResponseHandler receives the reply.
			Map<String, String> params = new HashMap<String, String>();
			// addCommonParams fills and returns the same map, so the reassignment keeps the same
			// object; it must run before the puts below so that none of this method's own keys is
			// replaced by a common value.
			params = addCommonParams(context, params);
			params.put(PROTOCOL, String.valueOf(100001));
			params.put(APP_ID, GlobalConfig.appId);
			params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
			params.put(IMEI, DeviceUtil.getIMEI(context));
			params.put(IMSI, DeviceUtil.getIMSI(context));
			params.put(MAC, DeviceUtil.getMacAddress(context));
			params.put(RESOLUTION, DeviceUtil.getResolution(context));
			params.put("sign", sign);
			sendRequestToUrl(context, GlobalConfig.serverUrl, params, false, new ActivationResponseHandler(context, callback));
		}
	}
	/**
	 * 登录、注册
	 */
	public static void loginAccount(Context context, String usrname, String pwd,ResponseCallback callback) {
		// Plain account login with no chosen server: appserverid is fixed at "0" and userpoint at
		// "1", and the full set of device identifiers is added. Unlike loginWithServer, it records
		// no login_type in SettingsStore; LoginInfoParser handles the reply.
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(100002));
		params.put("username", usrname);
		params.put("password", pwd);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));// 设备编号
		params.put(APP_SERVER_ID, "0");
		params.put("userpoint", "1");// 默认传1
		params.put(APP_ID, GlobalConfig.appId);
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put(RESOLUTION, DeviceUtil.getResolution(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		sendRequest(context, params, new LoginInfoParser(context, callback));
	}
	/**
	 * 带区服的账号登陆
	 */
	public static void loginWithServer(Context context, String username, String pwd, String serverId,int loginPoint, ResponseCallback callback){
		// The login type is saved before the request is even built, so it is recorded whether or
		// not the login later succeeds.
		SettingsStore store = SettingsStore.getInstance(context);
		store.saveString("login_type", LoginType.chuangwan.name());
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		// This variant sends only the device code, without IMEI, IMSI, MAC or resolution, and
		// passes the caller's server id and login point through instead of the fixed "0" and "1"
		// used by loginAccount.
		params.put(PROTOCOL, String.valueOf(100003));
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put("username", username);
		params.put("password", pwd);
		params.put(APP_SERVER_ID, serverId);
		params.put(APP_ID, GlobalConfig.appId);
		// The int login point is sent as decimal text, e.g. 2 becomes "2".
		params.put("userpoint", String.valueOf(loginPoint));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		sendRequest(context, params, new LoginInfoParser(context,callback));
	}
	/**
	 * 信任登录（iaround）
	 */
	public static void loginWithIaround(Context context, String openId, String token, String appserverid, int loginPoint, ResponseCallback callback){
		// Token login: the login type is stored first, then openid and token go out with the full
		// device identifiers and QuickLoginParser reads the reply. loginWithQq and loginWithWeibo
		// follow the same shape and differ only in protocol id, stored login type and the Java
		// type of openid.
		SettingsStore settingsStore = SettingsStore.getInstance(context);
		settingsStore.saveString("login_type", LoginType.iaround.name());
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(100004));
		params.put("openid", openId);
		params.put("token", token);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(APP_SERVER_ID, appserverid); 
		params.put("userpoint", String.valueOf(loginPoint));
		params.put(APP_ID, GlobalConfig.appId);
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(RESOLUTION, DeviceUtil.getResolution(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		sendRequest(context, params, new QuickLoginParser(context,callback));
	}
	
	/**
	 * QQ登录
	 */
	public static void loginWithQq(Context context, String openId, String token, String appserverid, int loginPoint,ResponseCallback callback) {
		// Same steps as loginWithIaround, but tagged with protocol 110005 and LoginType.qq.
		SettingsStore settingsStore = SettingsStore.getInstance(context);
		settingsStore.saveString("login_type", LoginType.qq.name());
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(110005));
		params.put("openid", openId);
		params.put("token", token);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(APP_ID, GlobalConfig.appId);
		params.put(APP_SERVER_ID, appserverid);
		params.put("userpoint", String.valueOf(loginPoint));
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(RESOLUTION, DeviceUtil.getResolution(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		 sendRequest(context, params, new QuickLoginParser(context,callback));
	}
	/**
	 * WEIBO登录
	 */
	public static void loginWithWeibo(Context context, long openId, String token, String appserverid, int loginPoint,ResponseCallback callback) {
		SettingsStore settingsStore = SettingsStore.getInstance(context);
		settingsStore.saveString("login_type", LoginType.weibo.name());
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(110006));
		// openid arrives as a long here and is sent as its decimal text, e.g. 123456789L becomes
		// "123456789".
		params.put("openid", String.valueOf(openId));
		params.put("token", token);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(APP_ID, GlobalConfig.appId);
		params.put(APP_SERVER_ID, appserverid);
		params.put("userpoint", String.valueOf(loginPoint));
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(RESOLUTION, DeviceUtil.getResolution(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		sendRequest(context, params, new QuickLoginParser(context,callback));
	}
///////////////////--------------------------------------------------0000  用户相关协议  00000--------------------------------------////////////////
	/**
	 * 获取区服游戏包参数（只组装参数，不发送请求）
	 */
	public static void fetchServerPackets(Context context, String appserverid, ResponseCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100007));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_SERVER_ID, appserverid);
		params.put(APP_ID, GlobalConfig.appId);
	}
	/**
	 * 帐户信息查询
	 */
	public static void fetchAccountInfo(Context context, ResponseCallback callback) {
		// Account info query without username or password: the caller is identified only by the
		// common fields and device identifiers, with server "0" and userpoint "1". The reply is
		// parsed by QuickRegisterParser, the same parser bindPhoneAccount uses.
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(100008));
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(APP_SERVER_ID, "0");
		params.put(APP_ID, GlobalConfig.appId);
		params.put("userpoint", "1");
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put(RESOLUTION, DeviceUtil.getResolution(context));
		sendRequest(context, params, new QuickRegisterParser(context,callback));
	}
	/**
	 * 系统配置信息请求（只组装参数，不发送请求）
	 */
	public static void fetchConfig(Context context, int page, ResponseCallback callback){
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100009));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(PLAT, DeviceUtil.getPlatType());
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(LANGUAGE, DeviceUtil.getLocalLanguage());
		params.put(SDK_VERSION_ID, String.valueOf(322));
		params.put(MODEL, DeviceUtil.getModel());
		params.put(SYS_VERSION, DeviceUtil.getSysVersion());
		params.put("page", String.valueOf(page));
	}
	/**
	 * 带session的页面请求
	 */
	public static synchronized void openUrlWithSession(Context context,long userId, String sessionId, int appId,String url, ResponseCallback callback) {
		// Synchronized on the ApiRequests class, so threads calling this method take turns
		// building and handing off the request; no other method in this class takes that lock.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100010));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, String.valueOf(appId));
		// The caller supplies the URL and the request goes encrypted; the int appId is sent in
		// place of GlobalConfig.appId and is also given to ApkUrlResponseHandler.
		sendRequestToUrl(context, url, params,true, new ApkUrlResponseHandler(context, appId, callback));
	}
	/**
	 * 计费支付的请求
	 */
	public static void pay(Context context, long userId, String sessionID,  PayType payTpye, ChargeType payMethodTpye,  String subject, 
				 String appserverid, String payBill, String gameBill, String cardNo, String cardPwd, String customInfo, String cid, ResponseCallback callback) {
		// payBill and gameBill must be whole-number strings: a value such as "12.5" or null makes
		// Integer.parseInt throw below, before anything is sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100011));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionID);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_SERVER_ID, appserverid);	//区服id
		// The two enum arguments contribute their numeric getType() values, under the keys paytype
		// and payflag.
		params.put("paytype", String.valueOf(payTpye.getType()));
		params.put("payflag", String.valueOf(payMethodTpye.getType()));
		params.put("subject", subject);
		// Both amounts are multiplied by 100 before sending, so "12" becomes "1200" and "0" stays
		// "0".
		params.put("paybill", String.valueOf(Integer.parseInt(payBill) * 100));
		params.put("gamebill", String.valueOf(Integer.parseInt(gameBill) * 100));
		params.put("cardno", cardNo);	//卡号
		params.put("cardpwd", cardPwd);
		params.put("custominfo", customInfo);
		params.put("cids", cid);	//计费点id
		params.put(IMSI, DeviceUtil.getIMSI(context));
		sendRequest(context, params, new PayResponseHandler(context, callback));
	}
	/**
	 * 订单确认
	 */
	public static void confirmOrder(Context context, long userId, String sessionId, String serverId, String orderNum,String result, ResponseCallback callback) {
		// Reports the client-side outcome of an order; orderNum and result are passed through as
		// given, and BaseResponseHandler handles the generic reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100012));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_SERVER_ID, serverId);
		params.put("ordernum", orderNum);
		params.put("result", result);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 客户退出
	 */
	public static void logout(Context context, long userid, String sessionId, ResponseCallback callback) {
		// Sends only the user id and session id; this method itself changes no local state.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100013));
		params.put(USER_ID, String.valueOf(userid));
		params.put(SESSION_ID, sessionId);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 密码修改
	 */
	public static void changePassword(Context context, String userid, String sessionId, String username, String oldpassword, String newpassword, ResponseCallback callback) {
		// userid arrives already as a String and is sent unchanged, unlike the long user ids
		// converted with String.valueOf elsewhere.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100014));
		params.put(USER_ID, userid);
		params.put(SESSION_ID, sessionId);
		params.put("username", username);
		params.put("oldpassword", oldpassword);
		params.put("newpassword", newpassword);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 请求手机验证码
	 */
	public static void requestPhoneCode(Context context, long userId, String sessionId, String username, String phone, ExtendedValidateCodeType type,
									ResponseCallback callback) {
		// Before a new code is requested, the stored code is blanked: the forget type clears
		// phone_pwd_code and every other type clears phone_bind_code. A null type throws here,
		// before any request is built.
		if (type.equals(ExtendedValidateCodeType.forget)) {
			SettingsStore.getInstance(context).saveString("phone_pwd_code", "");
		} else {
			SettingsStore.getInstance(context).saveString("phone_bind_code", "");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100015));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put("username", username);
		params.put("phone", phone);
		// type is sent as its getType() string, the same field verifyPhoneCode sends for the
		// check.
		params.put("type", type.getType());
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new PhoneCodeParser(context, callback));
	}
	/**
	 * 手机验证码验证
	 */
	public static void verifyPhoneCode(Context context, long userId, String sessionId, String username, String phone, ExtendedValidateCodeType type, String code, ResponseCallback callback) {

		// Checks a code the user typed against the one issued by requestPhoneCode; this method
		// leaves the stored code keys untouched.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100016));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put("username", username);
		params.put("phone", phone);
		params.put("validatecode", code);
		params.put("type", type.getType());
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 交易记录获取
	 */
	public static void fetchPayRecords(Context context, long userId, String sessionId, ResponseCallback callback) {
		// Record listing uses user, session, app, packet and SDK id; PayRecordParser turns the
		// reply into records.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100017));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new PayRecordParser(context, callback));
	}
	
	/**
	 * 忘记密码-手机号码验证
	 */
	public static void verifyPhoneForReset(Context context, String username, String phone, String validatecode, ResponseCallback callback) {
		// First step of the sessionless phone reset: the user id is the fixed string "0" and no
		// session id is sent, so the user is identified only by username, phone and the code
		// received earlier.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100018));
		params.put(USER_ID, "0");
		params.put("username", username);
		params.put("phone", phone);
		params.put("validatecode", validatecode);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}

	/**
	 * 忘记密码-手机号码修改密码
	 */
	public static void resetPasswordByPhone(Context context, String username, String phone, String validatecode,
											String newpassword, ResponseCallback callback) {

		// Second step of the phone reset: it repeats the same three fields as verifyPhoneForReset
		// and adds the new password.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(100019));
		params.put(USER_ID, "0");
		params.put("username", username);
		params.put("phone", phone);
		params.put("validatecode", validatecode);
		params.put("newpassword", newpassword);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 获取用户资料（头像的上传地址、路径和文件名）
	 */
	public static void fetchUserProfile(Context context, long userId, String sessionId, ResponseCallback callback) {
		// The reply is parsed by AvatarResponseHandler; uploadAvatar and downloadAvatar take an
		// AvatarInfoResponse and read its path, file name and URL.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(110023));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);
		sendRequest(context, params, new AvatarResponseHandler(context, callback));
	}
	/**
	 * 上传头像
	 */
	public static void uploadAvatar(Context context, long userId, String sessionId, AvatarInfoResponse queryAvatar, byte []data, ResponseCallback callback) {

		// The upload bypasses sendRequest: the URL comes from queryAvatar.getUrl() rather than
		// ProtocolUrls, and the image bytes go to RequestSender as the body argument, with
		// encryption on.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(110024));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);

		// A null queryAvatar throws at getPath(), before anything is sent.
		params.put("path", queryAvatar.getPath());
		params.put("filename", queryAvatar.getFileName());
		new RequestSender().send(context, queryAvatar.getUrl(), params, null, data, new BaseResponseHandler(context, callback), "UTF-8", true);
	}
	/**
	 * 下载头像
	 */
	public static void downloadAvatar(Context context, long userId, String sessionId, AvatarInfoResponse queryAvatar,
									  ResponseCallback callback) {
		// Same parameters as the upload but without a body; it goes through sendRequest to the URL
		// for 110025 and is parsed by AvatarResponseHandler.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(110025));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);

		params.put("path", queryAvatar.getPath());
		params.put("filename", queryAvatar.getFileName());
		sendRequest(context, params, new AvatarResponseHandler(context, callback));
	}
	/**
	 * 删除交易记录
	 * @param ordernum 订单号，多个用逗号分割
 	 */
	public static void deletePayRecords(Context context, long userId, String sessionId, String ordernum,ResponseCallback callback) {
		// ordernum is forwarded as one string, so "A1,A2" names two orders in a single request.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(110026));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put("ordernum", ordernum);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	// ================ 版本更新 ====================
	/**
	 * 客户端更新的地址的配置
	 */
	public static void checkUpdate(Context context, String sign, ResponseCallback callback){
		// 清除配置文件，动态配置信息
		AccountManager.saveConfig(context, null);
		// 清除缓存
		AccountManager.clearCache(context);
		
		// Same clears as activate, done every time, followed by an unencrypted send to
		// GlobalConfig.serverUrl with the app version name, device identifiers, sign and sdkflag
		// "0"; InitResponseHandler handles the reply.
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(120020));
		params.put(APP_ID, GlobalConfig.appId);
		params.put("appversion", DeviceUtil.getAppVersionName(context));
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		params.put("sign", sign);
		params.put("sdkflag", "0");
		sendRequestToUrl(context, GlobalConfig.serverUrl, params,false, new InitResponseHandler(context, callback));
	}
	/**
	 * 角色信息上传
	 */
	public static void uploadRoleInfo(Context context, long userId, String sessionId, int dataflag, String serverid, String rolename, String rolelevel,	String extend, ResponseCallback callback) {

		// dataflag is sent as decimal text, the role level goes under the key "level", and the
		// server id goes under "serverid" rather than appserverid.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(120029));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put("dataflag", String.valueOf(dataflag));
		params.put("serverid", serverid);
		params.put("rolename", rolename);
		params.put("extend", extend);
		params.put("level", rolelevel);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	

	// ================ 手机号码绑定功能 ====================
	/**
	 * 手机绑定相关信息查询
	 */
	public static void fetchSecurityInfo(Context context, ResponseCallback callback) {
		// This query needs no user or session: only packet, app and device code are sent, and
		// PhoneRegContentParser reads the reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130001));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));

		sendRequest(context, params, new PhoneRegContentParser(context, callback));
	}
	/**
	 * 手机号自动注册
	 */
	public static void bindPhoneAccount(Context context, String phoneContent, String pwd, ResponseCallback callback) {
		// Same device-rich shape as loginAccount, but with the phone content in place of a
		// username; QuickRegisterParser parses the reply.
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(130002));
		params.put("content", phoneContent);
		params.put("password", pwd);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(APP_SERVER_ID, "0");
		params.put("userpoint", "1");
		params.put(APP_ID, GlobalConfig.appId);
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put(RESOLUTION, DeviceUtil.getResolution(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		sendRequest(context, params, new QuickRegisterParser(context,callback));
	}
	/**
	 * 请求手机验证码
	 */
	public static void requestMobileCode(Context context, String phone, ResponseCallback callback){
		// Sends only the packet id and phone number: there is no user, no session and no blanking
		// of stored codes, unlike requestPhoneCode.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130003));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put("phone", phone);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 邮箱验证码-请求
	 */
	public static void requestEmailCode(Context context, long userId, String sessionId, String username, String mail, ValidateCodeType type,
			ResponseCallback callback) {

		// Email counterpart of requestPhoneCode, using ValidateCodeType: forget blanks
		// mail_pwd_code and every other type blanks mail_bind_code.
		if (type.equals(ValidateCodeType.forget)) {
			SettingsStore.getInstance(context).saveString("mail_pwd_code", "");
		} else {
			SettingsStore.getInstance(context).saveString("mail_bind_code", "");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130004));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put("username", username);
		params.put("email", mail);
		params.put("type", type.getType());
		// MailCodeResponseHandler handles this reply, whereas the matching verification in
		// verifyEmailCode uses the generic BaseResponseHandler.
		sendRequest(context, params, new MailCodeResponseHandler(context, callback));
	}
	/**
	 * 邮箱验证码-验证
	 */
	public static void verifyEmailCode(Context context, long userId, String sessionId, String username,	String mail, ValidateCodeType type, String code, ResponseCallback callback) {
		// Checks an emailed code together with its type, against the code issued by
		// requestEmailCode.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130005));
		params.put(USER_ID, String.valueOf(userId));
		params.put(SESSION_ID, sessionId);
		params.put("username", username);
		params.put("email", mail);
		params.put("validatecode", code);
		params.put("type", type.getType());
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 忘记密码
	 */
	public static void verifyEmailForReset(Context context, String username, String mail, String validatecode, ResponseCallback callback) {
		// First step of the sessionless email reset: the user id is "0", and username, mail and
		// code identify the account.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130006));
		params.put(USER_ID, "0");
		params.put("username", username);
		params.put("email", mail);
		params.put("validatecode", validatecode);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}

	/**
	 * 忘记密码-修改密码
	 */
	public static void resetPasswordByEmail(Context context, String username, String mail, String validatecode,	String newpassword, ResponseCallback callback) {
		// Second step of the email reset: it repeats the three fields of verifyEmailForReset and
		// adds the new password.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130007));
		params.put(USER_ID, "0");
		params.put("username", username);
		params.put("email", mail);
		params.put("validatecode", validatecode);
		params.put("newpassword", newpassword);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 邮箱绑定
	 */
	
	public static void requestEmailBind(Context context, String mail, ResponseCallback callback) {
		// Sends only the packet id and the email address, with no user id or session.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130008));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put("email", mail);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 修改帐号的属性
	 */
	public static void setAccountType(Context context, long userId, String type, ResponseCallback callback) {
		// The caller's type string is sent unchanged along with the device identifiers; no session
		// id is included.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130009));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(USER_ID, String.valueOf(userId));
		params.put(APP_ID, GlobalConfig.appId);
		params.put("type", type);
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}

	// ================ 普通计费功能 ===================
	/**
	 * 获取帐户
	 */
	public static void fetchAccountState(Context context, ResponseCallback callback) {
		// Sends nothing but the protocol id; PayPointResponseHandler parses the reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130011));
		sendRequest(context, params, new PayPointResponseHandler(context, callback));
	}
	/**
	 * 获取指定计费
	 */
	public static void fetchCooperation(Context context, String cooperationid, ResponseCallback callback) {
		// The given cooperation id is forwarded as is, and PayBillingResponseHandler reads the
		// reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(130012));
		params.put(COOPERATION_ID, cooperationid);
		sendRequest(context, params, new PayBillingResponseHandler(context, callback));
	}

	// ================ 礼包功能 ===================
	/**
	 * 礼包列表获取
	 */
	public static void fetchGiftPacks(Context context, long userId, ResponseCallback callback) {
		// The gift list request carries user, packet, app and device code, but no session id.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(200001));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		sendRequest(context, params, new PacketListResponseHandler(context, callback));
	}
	/**
	 * 领取礼包
	 */
	public static void receiveGiftPack(Context context, String packetid, long userId, ResponseCallback callback) {
		// The packetid argument is the gift pack id and is sent as giftpackid, while the packetid
		// key itself still carries GlobalConfig.packetId.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(200002));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(GIFT_PACK_ID, packetid);
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		sendRequest(context, params, new PacketCodeResponseHandler(context, callback));
	}
	/**
	 * 是否有新礼包可以领取
	 */
	public static void fetchGiftStatus(Context context, long userId, ResponseCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(200003));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		// MsgBillListResponseHandler is built from the callback alone, without the context the
		// other handlers receive.
		sendRequest(context, params, new MsgBillListResponseHandler(callback));
	}


	// ================ 手机号登录功能 ===================
	/**
	 * 绑定手机
	 */
	public static void bindMobile(Context context, long userId, String sessionId, String phoneNum, String validateCode, String password, int type,
			ResponseCallback callback) {
		// The code, password and binding type travel in one request; the int type is sent as
		// decimal text.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(300001));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		params.put("phone", phoneNum);
		params.put("validatecode", validateCode);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		params.put("password", password);
		params.put("type", String.valueOf(type));
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 修改密码
	 */
	public static void changePasswordByOld(Context context, long userId, String sessionId, String oldpwd, String newpwd, ResponseCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(300002));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		// The keys here are oldpwd and newpwd, not the oldpassword and newpassword keys that
		// changePassword sends under protocol 100014.
		params.put("oldpwd", oldpwd);
		params.put("newpwd", newpwd);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 忘记密码
	 */
	public static void resetMobilePassword(Context context, long userId, String sessionId,	String phoneNum, String validateCode, String password, ResponseCallback callback) {

		// Unlike the phone reset under 100018 and 100019, this reset carries the user id and
		// session along with the phone, code and new password.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(300003));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		params.put("phone", phoneNum);
		params.put("validatecode", validateCode);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		params.put("password", password);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 使用余额支付
	 */	
	public static void payWithBalance(Context context, long userId, String sessionId, int balanceStatus, String orderNum, String password, String cid,
			ResponseCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(300004));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		// balanceStatus is sent under the short key "bl" as decimal text, e.g. 1 becomes "1",
		// alongside the order number, payment password and charge point ids.
		params.put("bl", String.valueOf(balanceStatus));
		params.put("ordernum", orderNum);
		params.put("password", password);
		params.put("cids", cid);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new PayBalanceResponseHandler(context, callback));
	}
	/**
	 * 绑定短信（手机绑定）
	 */
	public static void verifyPhoneBinding(Context context, long userId, String phone, String validatecode,	ResponseCallback callback) {
		// Only the user id, phone and code are sent; there is no session, app or packet field.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(300005));
		params.put(USER_ID, String.valueOf(userId));
		params.put("phone", phone);
		params.put("validatecode", validatecode);
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * 绑定手机账号和设备是否进行数据同步
	 */
	public static void fetchMobileStatus(Context context, long userId, String sessionId,	ResponseCallback callback) {
		// Parsed by PayBalanceResponseHandler, the same handler used by payWithBalance,
		// fetchVBalance and confirmPayment.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(300006));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new PayBalanceResponseHandler(context, callback));
	}

	// ================ 设备相关功能 ===================
	/**
	 * 初始化设备接口
	 */
	public static void initDevice(Context context, String sign, ResponseCallback callback){
		// Same parameters and unencrypted target as checkUpdate, but with protocol 320001 and
		// InitResponseHandler2, and without clearing the config or cache first.
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);
		params.put(PROTOCOL, String.valueOf(320001));
		params.put(APP_ID, GlobalConfig.appId);
		params.put("appversion", DeviceUtil.getAppVersionName(context));
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		params.put(IMEI, DeviceUtil.getIMEI(context));
		params.put(IMSI, DeviceUtil.getIMSI(context));
		params.put(MAC, DeviceUtil.getMacAddress(context));
		params.put("iosflag", FLAG_OFF); //1:IOS系统 ；0：android系统
		params.put("sign", sign);
		params.put("sdkflag", "0");
		sendRequestToUrl(context, GlobalConfig.serverUrl, params,false, new InitResponseHandler2(context, callback));
	}
	/**
	 * 查询设备状态接口
	 */
	public static void queryDeviceStatus(Context context, ResponseCallback callback){
		// Device status is keyed by packet, app, SDK id and device code only.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(320002));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		params.put(DEVICE_CODE, DeviceUtil.getDeviceID(context));
		sendRequest(context, params, new BaseResponseHandler(context, callback));
	}
	/**
	 * V币余额查询
	 */
	public static void fetchVBalance(Context context, long userId, String sessionId, ResponseCallback callback){
		// Balance query keyed by user and session; the reply goes to PayBalanceResponseHandler.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(320003));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new PayBalanceResponseHandler(context, callback));
	}
	/**
	 * 获取用户状态
	 */
	public static void fetchUserStatus(Context context, long userId, String sessionId, ResponseCallback callback){
		// Same fields as fetchVBalance, but the reply is parsed by VoucherAndUsedParser.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(320004));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new VoucherAndUsedParser(context, callback));
	}
	/**
	 * 查询状态接口
	 */
	public static void fetchAuthState(Context context, long userId, String sessionId, ResponseCallback callback){
		// Same fields again, with protocol 320005 and VoucherListParser.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(320005));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new VoucherListParser(context, callback));
	}
	/**
	 * 确认支付接口
	 */
	public static void confirmPayment(Context context, long userId, String sessionId, String orderNum, String cid, ResponseCallback callback){
		// Confirms an order together with its charge point ids; the reply is handled by
		// PayBalanceResponseHandler.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(320006));
		params.put(USER_ID, String.valueOf(userId));
		params.put(PACKET_ID, GlobalConfig.packetId);
		params.put(APP_ID, GlobalConfig.appId);
		params.put(SESSION_ID, sessionId);
		params.put("ordernum", orderNum);
		params.put("cids", cid);
		params.put(SDK_VERSION_ID, String.valueOf(322));
		sendRequest(context, params, new PayBalanceResponseHandler(context, callback));
	}

//---------------------------- Private Part ---------------------------------------------------------
	/**
	 * 为请求准备的通用参数
	 * @param params 参数MAP
	 * @return 填充之后的参数MAP
	 */
	private static Map<String, String> addCommonParams(Context context, Map<String, String> params) {
		// Adds six keys: platform type, locale language, the fixed sdkversionid 322, model, system
		// version and GlobalConfig.packetId. The passed map is mutated and returned, so the return
		// value can be ignored; a null map throws on the first put.
		params.put(PLAT, DeviceUtil.getPlatType());
		params.put(LANGUAGE, DeviceUtil.getLocalLanguage());
		params.put(SDK_VERSION_ID, String.valueOf(322));
		params.put(MODEL, DeviceUtil.getModel());
		params.put(SYS_VERSION, DeviceUtil.getSysVersion());
		params.put(PACKET_ID, GlobalConfig.packetId);
		return params;
	}
	/**
	 * 按协议号对应的地址发送请求到服务端
	 * @param params 参数Map
	 * @param listener 对请求到的响应的监听类
	 */
	private static void sendRequest(Context context, Map<String, String> params, ResponseListener listener) {
		// Both the target URL and the encryption flag are derived from the protocol value stored
		// in params.
		int protocol;
		boolean encryption;
		try {
			// If the protocol key is missing or not an integer, parseInt throws
			// NumberFormatException and the method returns without sending, so the listener is
			// never called.
			protocol = Integer.parseInt(params.get(PROTOCOL));
			Logger.info(TAG, "请求协议="+protocol);
			// Encryption is on by default, and only ids 100001 and 100020 turn it off; for
			// example, logout under 100013 is sent encrypted.
			encryption = true;	//加密
			if (100001 == protocol || 100020 == protocol) {	// 这两个协议不加密
				encryption = false;
			}
		} catch (NumberFormatException e) {
			return;
		}
		// No headers and no body are passed, the charset is UTF-8, and the URL is whatever
		// ProtocolUrls maps the protocol id to.
		new RequestSender().send(context, ProtocolUrls.getUrl(protocol), params, null, null, listener, "UTF-8", encryption);
	}
	/**
	 * 发送请求到指定的url
	 */
	private static void sendRequestToUrl(Context context, String url, Map<String, String> params,boolean encryption, ResponseListener listener) {
		// Unlike sendRequest, this neither reads the protocol id nor looks up a URL: the caller
		// chooses the URL and the encryption flag.
		new RequestSender().send(context, url, params, null, null, listener, "UTF-8", encryption);
	}
}
