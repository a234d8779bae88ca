/*
 * Sends the SuperSDK's server requests. Each public method starts a parameter map with params,
 * adds its own fields and passes the map to request, or to send when the answer has no fields of
 * its own. request signs the map, posts it on a new thread and gives the listener either a parsed
 * response or an error code. init must run first, because it stores the InitInfo whose app id,
 * sign key and debug mode every later request reads. unionLogin and setLogin store the login whose
 * openid the account, order, role and phone requests send. Listeners are called on the request
 * thread, not the UI thread.
 */
package cn.mibetia.supersdk.openinternal;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import app.network.ErrorCodes;
import app.network.HttpRequest;

import cn.mibetia.supersdk.callback.ResponseListener;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.channel.ui.Md5Util;
import cn.mibetia.supersdk.flow.PhoneCodeResponse;
import cn.mibetia.supersdk.flow.RoleBindResponse;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.view.ViewController;

import com.cw.platform.response2.BaseResponse2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SuperSDK server requests. Each runs on its own thread and answers its listener there. The
 * server answers JSON: "status" 200 with the fields of the request, or "error" and "errorMsg".
 * Requests carry the app id and a sign, the MD5 of their values joined with the app's sign key.
 */
public class SuperSdkUtil {

    /**
     * request appends the path to one of these two base URLs. It uses the test one only when init
     * has stored an InitInfo in test mode.
     */
    public static final String BASE_URL = "http://api.supersdk.example/supersdk/";

    public static final String TEST_URL = "http://test.supersdk.example/supersdk/";

    /**
     * Sent as sdkversion with init, and returned by getSuperSdkVersionCode.
     */
    private static final String SDK_VERSION = "1";

    /**
     * Set only by init. Until then, requests send an empty appid, sign with an empty key and use
     * BASE_URL.
     */
    private static InitInfo initInfo;
    /**
     * Read by each request that sends an openid; while it is null, they send an empty openid.
     */
    private static SuperLogin login;

    public static String getSuperSdkVersionCode() {
        return SDK_VERSION;
    }

    /** Test mode (0 or 2) uses the test server. */
    public static boolean isTestMode(InitInfo info) {
        return info.getDebugMode() == 0 || info.getDebugMode() == 2;
    }

    public static void setLogin(Context context, SuperLogin superLogin) {
        // Replaces the stored login, as a confirmed unionLogin also does.
        login = superLogin;
    }

    public static SuperLogin getLogin() {
        return login;
    }

    public static void init(Activity activity, InitInfo info, ResponseListener listener) {
        // Stored before params is called, so this request already carries the app id and is signed
        // with this sign key.
        initInfo = info;
        Map<String, String> params = params(activity);
        params.put("packetid", info.getPacketid());
        params.put("sdkversion", SDK_VERSION);
        request(activity, "init", params, listener, new Parser() {
            @Override
            public BaseResponse2 parse(JSONObject json) throws JSONException {
                ResponseInit init = new ResponseInit();
                init.setUnionappid(json.getString("unionappid"));
                init.setUnionappkey(json.getString("unionappkey"));
                init.setNoticeFlag(json.optInt("noticeFlag"));
                init.setNoticeContent(json.optString("noticeContent"));
                init.setSwitchAccountFlag(json.optInt("switchAccountFlag"));
                return init;
            }
        });
    }

    /** Calls back with the account status code the server gives (500: normal). */
    public static void checkAccountStatus(Activity activity, final ResultCallback callback) {
        Map<String, String> params = params(activity);
        params.put("openid", login == null ? "" : login.getOpenid());
        request(activity, "account/status", params, new ResponseListener() {
            @Override
            public void onResponse(BaseResponse2 response) {
                // The cast holds because this request's parser only builds StatusResponse. The
                // server's account code and any request error code reach the same callback method,
                // for example 500 for a normal account or an ErrorCodes value when the request
                // fails.
                StatusResponse status = (StatusResponse) response;
                callback.callback(status.code, status.msg);
            }

            @Override
            public void onError(int code, String msg) {
                callback.callback(code, msg);
            }
        }, new Parser() {
            @Override
            public BaseResponse2 parse(JSONObject json) throws JSONException {
                return new StatusResponse(json.getInt("code"), json.optString("msg"));
            }
        });
    }

    /** The login goes to the server with a loading view up until it answers; the listener gets what it confirmed. */
    public static void unionLogin(final Activity activity, SuperLogin superLogin, final SuperUnionLoginListener listener) {
        // Posted because callers may be on any thread, while ViewController must be used on the UI
        // thread. The request starts at once without waiting for the loading view to appear.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewController.getInstance(activity).showLoading();
            }
        });
        Map<String, String> params = params(activity);
        params.put("openid", superLogin.getOpenid());
        params.put("username", superLogin.getUsername());
        params.put("token", superLogin.getToken());
        request(activity, "union/login", params, new ResponseListener() {
            @Override
            public void onResponse(BaseResponse2 response) {
                // Listener methods run on the request thread, so the dismiss is posted to the UI
                // thread, and the listener is called without waiting for it.
                activity.runOnUiThread(() -> ViewController.getInstance(activity).dismiss());
                // Stored before the listener runs, so getLogin and every later request, inside or
                // after onSuccess, use the server-confirmed login rather than the superLogin
                // passed in.
                login = ((LoginResponse) response).login;
                listener.onSuccess(login);
            }

            @Override
            public void onError(int code, String msg) {
                activity.runOnUiThread(() -> ViewController.getInstance(activity).dismiss());
                listener.onFail(msg);
            }
        }, new Parser() {
            @Override
            public BaseResponse2 parse(JSONObject json) throws JSONException {
                // Only openid is required; a missing username, logintime, sign or token reads as
                // an empty string or 0.
                return new LoginResponse(new SuperLogin(json.getString("openid"), json.optString("username"),
                        json.optLong("logintime"), json.optString("sign"), true, null, json.optString("token")));
            }
        });
    }

    public static void createOrder(Activity activity, PayInfo payInfo, ResponseListener listener) {
        Map<String, String> params = params(activity);
        // Numbers go in as decimal strings. As with every field, the order of the puts fixes each
        // value's place in the signed text.
        params.put("openid", login == null ? "" : login.getOpenid());
        params.put("price", String.valueOf(payInfo.getPrice()));
        params.put("serverid", payInfo.getServerId());
        params.put("productname", payInfo.getProductName());
        params.put("productnumber", String.valueOf(payInfo.getProductNumber()));
        params.put("custominfo", payInfo.getCutsomInfo());
        request(activity, "order", params, listener, new Parser() {
            @Override
            public BaseResponse2 parse(JSONObject json) throws JSONException {
                ResponseOrder order = new ResponseOrder();
                order.setOrdernum(json.getString("ordernum"));
                return order;
            }
        });
    }

    public static void collectData(Activity activity, CollectInfo info, ResponseListener listener) {
        Map<String, String> params = params(activity);
        params.put("openid", login == null ? "" : login.getOpenid());
        params.put("datatype", String.valueOf(info.getDataType()));
        params.put("serverid", info.getServerid());
        params.put("servername", info.getServerName());
        params.put("roleid", info.getRoleId());
        params.put("rolename", info.getRolename());
        params.put("rolelevel", String.valueOf(info.getRoleLevel()));
        params.put("extend", info.getExtend());
        // role/collect answers nothing beyond status, so send is used and the listener gets a
        // plain BaseResponse2.
        send(activity, "role/collect", params, listener);
    }

    /** Converts the channel account into a SuperSDK account with this name and password. */
    public static void register(Context context, String openId, String username, String password,
            ResponseListener listener) {
        Map<String, String> params = params(context);
        params.put("openid", openId);
        params.put("username", username);
        // Only the MD5 of the password goes into the parameters, so the sign is also computed over
        // the hash.
        params.put("password", Md5Util.md5(password));
        send(context, "account/register", params, listener);
    }

    public static void getPhoneCode(Context context, String phone, ResponseListener listener) {
        Map<String, String> params = params(context);
        params.put("openid", login == null ? "" : login.getOpenid());
        params.put("phone", phone);
        request(context, "phone/code", params, listener, new Parser() {
            @Override
            public BaseResponse2 parse(JSONObject json) throws JSONException {
                PhoneCodeResponse response = new PhoneCodeResponse();
                // Read with getString, so an answer without phoneCode fails with
                // ERROR_DATA_INVALID.
                response.setPhoneCode(json.getString("phoneCode"));
                return response;
            }
        });
    }

    public static void sendRoleBindData(Context context, String serverId, String roleId, String phone, String code,
            ResponseListener listener) {
        Map<String, String> params = params(context);
        params.put("openid", login == null ? "" : login.getOpenid());
        params.put("serverid", serverId);
        params.put("roleid", roleId);
        params.put("phone", phone);
        params.put("code", code);
        send(context, "role/bind", params, listener);
    }

    public static void queryRoleBindData(Context context, String serverId, String roleId, ResponseListener listener) {
        Map<String, String> params = params(context);
        params.put("openid", login == null ? "" : login.getOpenid());
        params.put("serverid", serverId);
        params.put("roleid", roleId);
        request(context, "role/bind/query", params, listener, new Parser() {
            @Override
            public BaseResponse2 parse(JSONObject json) {
                RoleBindResponse response = new RoleBindResponse();
                // optBoolean gives false when bound is absent, so such an answer reads as not
                // bound rather than as an error.
                response.setBound(json.optBoolean("bound"));
                return response;
            }
        });
    }

    /**
     * Turns an answer whose status is OK into the request's response type. A JSONException thrown
     * here makes request report ERROR_DATA_INVALID.
     */
    private interface Parser {
        BaseResponse2 parse(JSONObject json) throws JSONException;
    }

    /**
     * Carries the server's account code and message from the parser to checkAccountStatus.
     */
    private static class StatusResponse extends BaseResponse2 {
        final int code;
        final String msg;

        StatusResponse(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * Carries the confirmed login from the parser to unionLogin.
     */
    private static class LoginResponse extends BaseResponse2 {
        final SuperLogin login;

        LoginResponse(SuperLogin login) {
            this.login = login;
        }
    }

    private static Map<String, String> params(Context context) {
        // A LinkedHashMap keeps insertion order, which the sign depends on: appid, then deviceid,
        // then the caller's fields in the order they are put.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid", initInfo == null ? "" : initInfo.getAppId());
        // Settings.Secure.ANDROID_ID identifies the device to the server.
        params.put("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return params;
    }

    /** A request whose answer has no fields of its own beyond status, error and errorMsg. */
    private static void send(Context context, String path, Map<String, String> params, ResponseListener listener) {
        // A null parser makes request answer with a plain BaseResponse2.
        request(context, path, params, listener, null);
    }

    private static void request(final Context context, final String path, final Map<String, String> params,
            final ResponseListener listener, final Parser parser) {
        // Example: for init, the signed text is appid + deviceid + packetid + "1" + sign key, with
        // any null value taken as empty, and sign is its MD5. The sign is put into the same map
        // afterwards, so it is posted with the other values but is not part of its own text.
        StringBuilder signText = new StringBuilder();
        for (String value : params.values()) {
            signText.append(value == null ? "" : value);
        }
        signText.append(initInfo == null ? "" : initInfo.getSignKey());
        params.put("sign", Md5Util.md5(signText.toString()));
        // Falls back to BASE_URL when init has not run.
        final String url = (initInfo != null && isTestMode(initInfo) ? TEST_URL : BASE_URL) + path;
        // Starts one thread per request, named after its path, and the method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseResponse2 response;
                try {
                    String body = HttpRequest.request(context, url, HttpRequest.METHOD_POST, params, null,
                            HttpRequest.CHARSET_UTF8, false, null);
                    JSONObject json = new JSONObject(body);
                    // A missing status reads as 0 and so takes the error path. error defaults to
                    // ErrorCodes.CODE_FAILURE, and errorMsg defaults to that code's standard
                    // message.
                    int status = json.optInt("status");
                    if (status != ErrorCodes.CODE_OK) {
                        int error = json.optInt("error", ErrorCodes.CODE_FAILURE);
                        listener.onError(error, json.optString("errorMsg", ErrorCodes.getErrorMessage(error)));
                        return;
                    }
                    // The answer's status, error and errorMsg are copied onto the parsed response,
                    // so listeners can read them from any response type.
                    response = parser == null ? new BaseResponse2() : parser.parse(json);
                    response.setStatus(status);
                    response.setError(json.optInt("error"));
                    response.setErrorMsg(json.optString("errorMsg"));
                } catch (NetworkErrorException e) {
                    listener.onError(ErrorCodes.ERROR_NETWORK_UNAVAILABLE, e.getMessage());
                    return;
                } catch (IOException e) {
                    listener.onError(ErrorCodes.ERROR_SERVER, ErrorCodes.getErrorMessage(ErrorCodes.ERROR_SERVER));
                    return;
                } catch (JSONException e) {
                    listener.onError(ErrorCodes.ERROR_DATA_INVALID, ErrorCodes.getErrorMessage(ErrorCodes.ERROR_DATA_INVALID));
                    return;
                }
                // Called outside the try, so an exception thrown by the listener is not turned
                // into an onError call.
                listener.onResponse(response);
            }
        }, "supersdk-" + path).start();
    }
}
