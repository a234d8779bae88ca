/*
 * Plain holder for the game's user id, name, access token and channel-side id. Every field stays
 * null until its setter runs, and ChannelBase.setUserInfo sets all four together.
 */
package com.quatelix.runningman.beldelin.ewan;

/**
 * 
 * 用户信息类
 * 
 */
public class UserInfo
{
	/**
	 * Holds whatever token the game passes in; nothing here checks or expires it.
	 */
	private String mUserAccessToken = null;
	private String mUserIdInChannel = null;
	private String mUserId = null;
	private String mUserName = null;

	public String getUserAccessToken()
	{
		return mUserAccessToken;
	}

	public void setUserAccessToken(String _userAccessToken)
	{
		this.mUserAccessToken = _userAccessToken;
	}

	public String getUserIdInChannel()
	{
		return mUserIdInChannel;
	}

	public void setUserIdInChannel(String _userIdInChannel)
	{
		this.mUserIdInChannel = _userIdInChannel;
	}

	public String getUserId()
	{
		return mUserId;
	}

	public void setUserId(String _userId)
	{
		this.mUserId = _userId;
	}

	public String getUserName()
	{
		return mUserName;
	}

	public void setUserName(String _userName)
	{
		this.mUserName = _userName;
	}
}
