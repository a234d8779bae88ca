/*
 * Hosts the Unity player and forwards game requests to the Beldelin SDK, the location service, the
 * APK installer and a key-value property store. Results come back to Unity as UnitySendMessage
 * calls. onCreate must run before trades, role submissions and location requests, because it sets
 * activity, starts the SDK and creates mSDKLocation. Login, logout, trade and exit each hand the
 * SDK a listener whose completion sends a named method call to the Unity GameObject. The isRelogin
 * flag is shared between the logout listener and role submission.
 */
package com.quatelix.runningman.beldelin.ewan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.mibetia.supersdk.open.SuperPlatform;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.cw.platform.util.ApkInstaller;
import com.pandastudio.rm.qihoo.location.BDSDKLocation;
import com.pandastudio.rm.qihoo.location.ISDKLocation;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity host activity that bridges the game to the Beldelin SDK. Results go back through
 * UnitySendMessage to the GameObject set by setCallbackModule, and they are dropped while no
 * GameObject is set.
 */
public class ChannelBase extends UnityPlayerActivity implements IChannel
{
	/**
	 * Tag used for every log line this class writes; Logger prints them only after setDebugMode.
	 */
	protected static final String LOG_TAG = "RM";
	// 日志系统
	protected Logger mLogger = new Logger();
	// 回调的Unity GameObject，也就是监听角色
	protected String mUnityCallbackmoduleName = "";
	// 渠道用到的参数存放处
	protected ChannelProperty mProperty = new ChannelProperty();
	// 用户信息
	protected UserInfo mUserInfo = new UserInfo();

	// SDK定位
	protected ISDKLocation mSDKLocation = null;
	/**
	 * Set to this in onCreate. doTrade, role submission and the exit dialog pass it on, so they
	 * assume onCreate has already run.
	 */
	Activity activity;

	/**
	 * BeldeLin 登录监听
	 */
	private Beldelin.LoginListener loginListener;

	/**
	 * Returns Unity's current activity, which is not necessarily this instance.
	 */
	public static Activity getActivity(){
		return UnityPlayer.currentActivity;
	}
	
	/**
	 * 设置回调Unity的GameObject，这个需要提前告知，因为android向Unity回传数据需要
	 * 
	 * @param _moduleName
	 *            : 监听的游戏对象名字
	 */
	public void setCallbackModule(String _moduleName)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "setCallbackModule: " + _moduleName);

		// Null, empty or unchanged names are ignored, so once a module is set it can be replaced
		// but never cleared back to empty.
		if (_moduleName == null || _moduleName.length() == 0 || _moduleName.equals(mUnityCallbackmoduleName))
		{
			return;
		}

		mUnityCallbackmoduleName = _moduleName;
	}

	/**
	 * 设置是否是DebugMode
	 */
	public void setDebugMode()
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "SetDebugMode");
		mLogger.setDebugMode(true);

	}

	/**
	 * 设置用户信息
	 * 
	 * @param _userId
	 *            : 用户ID，这里是人写的那个UserID
	 * @param _userName
	 *            : 用户名称
	 * @param _userAccessToken
	 *            : 用户访问令牌
	 * @param _qiHooId
	 *            : 用户在渠道中的ID
	 */
	public void setUserInfo(String _userId, String _userName, String _userAccessToken, String _qiHooId)
	{
		// Values are stored as given, with no null or empty checks.
		mUserInfo.setUserId(_userId);
		mUserInfo.setUserName(_userName);
		mUserInfo.setUserAccessToken(_userAccessToken);
		mUserInfo.setUserIdInChannel(_qiHooId);
	}

	/**
	 * 注册一个商品，这样方便在点击购买的时候直接去拿到商品相关信息
	 * 
	 * @param _productId
	 *            : 商品ID
	 * @param _productName
	 *            : 商品名字
	 * @param _productPrice
	 *            : 商品价格
	 * @param _productRate
	 *            : 兑换比例
	 */
	public void registerProduct(String _productId, String _productName, float _productPrice, float _productRate)
	{
		// Registers into the process-wide table in Product; a second call with the same id
		// replaces the earlier entry.
		Product.registerProduct(_productId, _productName, _productPrice, _productRate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		
		// The init completion result is ignored, so later SDK calls neither wait for nor check
		// initialisation.
		BeldelinProxy.getInstance().init(this,new Beldelin.initCallback() {
			
			@Override
			public void onComplete(int arg0, Object arg1) {
			}
			});
		
		// The location object is created only here, so doGetLocation before onCreate would find
		// mSDKLocation null.
		mSDKLocation = BDSDKLocation.getInstance(this);
		mSDKLocation.init();
	}

	/**
	 * 去某个网址
	 */
	public void doGotoMarket(String _url){
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "doGotoMarket");
		// The URL goes to whichever activity handles ACTION_VIEW for it; if none does,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	/**
	 * 安装APK
	 * */
	public void doInstallAPK(String _url){
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "doInstallAPK");
		ApkInstaller.install(this, _url);
	}
	 /** 
     * 删除文件 
     */  
	public void doUninstallAPK(String _url){
		 // Deletes the file at the given path only when it exists, so a missing file is skipped
		 // without notice.
		 File myfile = new File(_url);  // APK路径  
		if (myfile.exists()) {  
			myfile.delete();  
		}
	}
    /**
     * Copies an asset to path in 1024-byte chunks and returns true only when the whole copy
     * finishes; any IOException is printed and yields false.
     */
    private boolean copyApkFromAssets(ChannelBase channelBase, String fileName, String path) {  
        boolean copyIsFinish = false;  
        try {  
            InputStream is = channelBase.getAssets().open(fileName);  
            File file = new File(path);  
            // createNewFile does nothing if the file already exists; the output stream then
            // overwrites it from the start.
            file.createNewFile();  
            FileOutputStream fos = new FileOutputStream(file);  
            byte[] temp = new byte[1024];  
            int i = 0;  
            // read returns -1 at end of stream, which ends the loop.
            while ((i = is.read(temp)) > 0) {  
                fos.write(temp, 0, i);  
            }  
            fos.close();  
            is.close();  
            copyIsFinish = true;  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return copyIsFinish;  
    } 
	/**
	 * 获取地理位置
	 */
	public void doGetLocation()
	{
		mSDKLocation.startLocation();
	}

	/********************************************************************************************************************
	 * /设置和获取字符串-整形-bool 一系列分组，以及清除字符串-整形-bool等
	 ********************************************************************************************************************/
	public String getPropStr(String _prop)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "GetPropStr: key: " + _prop);
		return mProperty.getPropString(_prop);
	}

	public int getPropInt(String _prop, int _defaultVal)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "GetPropInt: key: " + _prop + ", default: " + _defaultVal);

		return mProperty.getPropInteger(_prop, _defaultVal);
	}

	public int getPropBool(String _prop, int _defaultVal)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "getPropBool: key: " + _prop + ", default: " + _defaultVal);

		// Unity passes booleans as ints, and only 1 means true. Example: with the key missing and
		// a default of 2, the default becomes false and 0 is returned; a stored true gives 1.
		return mProperty.getPropBoolean(_prop, _defaultVal == 1 ? true : false) == true ? 1 : 0;
	}

	public void setPropStr(String _prop, String _val)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "SetPropStr: key: " + _prop + ", value: " + _val);
		mProperty.setPropString(_prop, _val);
	}

	public void setPropInt(String _prop, int _val)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "SetPropInt: key: " + _prop + ", value: " + _val);
		mProperty.setPropInteger(_prop, _val);
	}

	public void setPropBool(String _prop, int _val)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "setPropBool: key: " + _prop + ", value: " + _val);
		// Any value other than 1, such as 2 or -1, stores false.
		mProperty.setPropBoolean(_prop, _val == 1 ? true : false);
	}

	public void clearProp(String _prop)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "clearProp: key: " + _prop);
		mProperty.removeProp(_prop);
	}

	public void clearAllProp()
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "clearAllProp");
		mProperty.clear();
	}

	/********************************************************************************************************************
	 * /IChannel接口
	 ********************************************************************************************************************/
	protected String packageCallbackData(String _type, String _data)
	{
		// Adds _type under "tag" to the JSON object parsed from _data. Example: type "pay" with
		// data {"code":0} gives {"code":0,"tag":"pay"}. Data "ok" is not JSON, so the result is
		// just {"tag":"pay"}. A "tag" key already in _data is overwritten.
		JSONObject resultJson = null;
		try
		{
			resultJson = new JSONObject(_data);
			resultJson.put("tag", _type);
		} catch (JSONException e)
		{
			e.printStackTrace();
			resultJson = new JSONObject(Collections.singletonMap("tag", _type));
		}
		return resultJson.toString();
	}

	@Override
	public void Logger(String _info)
	{
		// IChannel's log hook goes through mLogger, so nothing prints until setDebugMode is
		// called.
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "Logger: " + _info);
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	public void callback(String _tag, String _data)
	{
		mLogger.Log(Logger.LogLevel.LOGLEVEL_DEBUG, LOG_TAG, _tag + ": callback: data: " + _data);

		if (null == mUnityCallbackmoduleName || mUnityCallbackmoduleName.length() == 0)
			return;

		// Unity's OnSdkCallback on the set GameObject receives the merged JSON string.
		UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "OnSdkCallback", packageCallbackData(_tag, _data));
	}

	/**
	 * BeldeLin USER
	 */

	boolean isRelogin = false;

	public void doLogin(){
		
		// The logout listener is replaced on every doLogin call. Only the first logout after
		// isRelogin was cleared sends reLogin "0"; later logouts are ignored until
		// EwanDoCreateRole resets the flag.
		BeldelinProxy.getInstance().setLogoutListener(new Beldelin.LogoutListener() {
			@Override
			public void onLogout(Object arg0) {
				if(!isRelogin){
					if (null != mUnityCallbackmoduleName && mUnityCallbackmoduleName.length() != 0)
					{
						UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "reLogin","0");
					}
					isRelogin = true;
				}
			}
		});
							
		loginListener = new Beldelin.LoginListener() {

			@Override
			public void onComplete(
					int index, 
					String data, 
					BeldelinEntity entity) {
				
				// 0 表示登录成功
				if (index == 0 && null != mUnityCallbackmoduleName && mUnityCallbackmoduleName.length() != 0)
				{																
					// Only index 0 reaches Unity, carrying the user name from the SDK entity;
					// other results are not forwarded.
					UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "OnBELDELIN_LoginCallback", entity.getUname());
				}
				};			
			};
			
		// The listener is kept in loginListener, so each call replaces the previous one.
		BeldelinProxy.getInstance().doLogin(this,loginListener);
	}
	
	/**
	 * BeldeLin Server
	 */
	
	public void setBeldelinServerId(){
		// Fixed server id string passed to the SDK; callers cannot choose another.
		BeldelinProxy.getInstance().setBeldelinServerId("2024001");
	}
	/**
	 * BeldeLin SMS
	 */
	
	public void doTrade(String _productId,String _orderId,int _count,int _isSMS){
        // Uses the activity field rather than this, so onCreate must have run. Every completion
        // sends OnSMSCallback with "0"; the SDK's result code and message are not passed to Unity.
        BeldelinProxy.getInstance().purchase(activity, _productId, _count, 1, _orderId, new Beldelin.PurchaseDialogListener() {
			
			@Override
			public void onComplete(int arg0, String arg1) {
				if (null != mUnityCallbackmoduleName && mUnityCallbackmoduleName.length() != 0)
				{
					UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "OnSMSCallback","0");
					
				}
			}
		});
	}
		
	/**
	 * BeldeLin Relogin
	 */
	public void relogin(){
		
	}
	
	/**
	 * BeldeLin Exit
	 */
	public void doExit(){
		// Same path as the back key: both go through quit.
		quit();
	}
	
	@Override
	public void onStop() {
		// Here the SDK is notified before super, as in onPause and onDestroy; onResume, onRestart
		// and onActivityResult notify it after super.
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BeldelinProxy.getInstance().onResume(this);
	}
	
	@Override
	public void onPause() {
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		BeldelinProxy.getInstance().onRestart(this);
	}


	@Override
	public void onDestroy() {
		BeldelinProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BeldelinProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	public void EwanDoCreateRole(String _Relogin,String _name,String _roleId,String _roleLevel,boolean _isCreate){
		// Clearing isRelogin re-arms the logout listener, so the next logout sends reLogin again.
		isRelogin = false;
		// true submits the login-role bundle with roleState "1"; false submits roleState "2"
		// marked as create role. Both use a fixed server name and serverId "1".
		if(_isCreate)
		{
			doLoginRole(_name,_roleId,_roleLevel);
		}
		else
		{
			Bundle gameRoleInfo = new Bundle();
			gameRoleInfo.putString("roleState", "2");
			gameRoleInfo.putString("roleId", _roleId);
			gameRoleInfo.putString("roleName", _name);
			gameRoleInfo.putString("roleLevel", _roleLevel);
			gameRoleInfo.putString("serverName", "奔跑吧兄弟2");
			gameRoleInfo.putString("serverId","1");
			gameRoleInfo.putString("extensionField", "create role");
			BeldelinProxy.getInstance().submitRoleInfo(activity, gameRoleInfo);
		}
	}
	
	public void doLoginRole(String _name,String _roleId,String _roleLevel)
	{
		// Same keys as the create path in EwanDoCreateRole; only roleState and extensionField
		// differ.
		Bundle gameRoleInfo = new Bundle();
		gameRoleInfo.putString("roleState", "1");
		gameRoleInfo.putString("roleId", _roleId);
		gameRoleInfo.putString("roleName", _name);
		gameRoleInfo.putString("roleLevel", _roleLevel);
		gameRoleInfo.putString("serverName", "奔跑吧兄弟2");
		gameRoleInfo.putString("serverId","1");
		gameRoleInfo.putString("extensionField", "Login role");
		BeldelinProxy.getInstance().submitRoleInfo(activity, gameRoleInfo);
	}
	
	//退出
    public void quit(){
        // onComplete finishes the activity directly; onNodialog instead shows a local confirmation
        // dialog before finishing.
        BeldelinProxy.getInstance().exit(this, new Beldelin.ExitCallback() {
			
			@Override
			public void onComplete() {
				finish();
			}

			@Override
			public void onNodialog() {
				new AlertDialog.Builder(activity)
				.setTitle("您确定要退出游戏吗？")
				.setNegativeButton(Beldelin.NOTICE_LANAGE_3, null).setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SuperPlatform.getInstance().exit(activity);
					finish();
				}
			}).create().show();
				
			}

		});
    	
    }
    
    //back 键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result;
		// The back key never reaches super.onKeyDown: it starts the exit flow and returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			quit();
			result =false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
		
	}
}
