package cn.mibetia.supersdk.openinternal;

import cn.mibetia.supersdk.channel.ui.Logger;

/**
 * The SuperSDK's log calls; the logging itself is channel.ui.Logger's.
 */
public class LogUtil extends Logger {
}
