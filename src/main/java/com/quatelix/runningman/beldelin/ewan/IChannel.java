package com.quatelix.runningman.beldelin.ewan;

import android.content.Context;

/**
 *  渠道接口
 *
 */
public interface IChannel
{
	/**
	 * 获取渠道的环境
	 */
    Context getContext();
    /**
     * 监听渠道模块的状态
     */
    void callback(String _tag, String status);
    /**
     * 监听渠道模块的日志状况
     */
    void Logger( String _info);
}
