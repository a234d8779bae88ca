/*
 * Keeps a log of SDK interface calls in a file at the root of external storage and compares it
 * with a fixed catalog of 26 interface labels. write(String) appends one record per call as label
 * + "_" + timestamp + ";". The first write after clearFlag is set to true empties the file, and
 * clear() sets the flag to false so later writes append. read() splits the file back into records.
 * singleElement, noAddSupersdkInterface and resortLostApi then filter those records against the
 * catalog that getAllSuperSdkInterFace builds once and caches on the singleton.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cw.platform.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * @Description: 接口 读取操作类
 */
public class SuperSdkFileUtil {

    public static String TAG = SuperSdkFileUtil.class.getSimpleName();
    /**
     * Computed during class initialization by building the catalog once: 17 call labels plus 9
     * flag and setter labels give 26. The label constants are compile-time constants, so they are
     * already usable during this call.
     */
    public   static final int ApiMax = getInstence().getAllSuperSdkInterFace().size();
    /**
     * Appended to the canonical path of the external storage directory by read, clear and write,
     * so all three use the same file.
     */
    public static final String FILE_NAME = "/supersdk.bin";
    /**
     * Ends every record in write and splits records in read.
     */
    private static final String recordSeparator = ";";
    /**
     * Joins a label to its timestamp. resortLostApi splits on it to drop the timestamp, and no
     * label contains it.
     */
    private static final String fieldSeparator = "_";

    /**
     * The number before the first "." in each label is read by resortLostApi as a 1-based slot, so
     * the numbers must stay unique and no greater than ApiMax.
     */
    public static final String SUPERSDK_INIT = "1.init    初始化动作";
    public static final String SUPERSDK_LOGIN = "2.login    登录动作";
    public static final String SUPERSDK_PAY = "3.pay    支付动作";
    public static final String SUPERSDK_ENTER_PLATFORM = "4.enterPlatform    进入 平台";
    public static final String SUPERSDK_LOGOUT = "5.logout    登出接口";
    public static final String SUPERSDK_COLLECT_DATE = "6.collectDate    游戏数据采集";
    public static final String SUPERSDK_ON_CREATE = "7.onCreate    生命周期onCreate";
    public static final String SUPERSDK_ON_RESUME = "8.onResume    生命周期onResume";
    public static final String SUPERSDK_ON_PAUSE = "9.onPause    生命周期onPause";
    public static final String SUPERSDK_ON_START = "10.onStart    生命周期onStart";
    public static final String SUPERSDK_ON_RESTART = "11.onRestart    生命周期onRestart";
    public static final String SUPERSDK_ON_STOP = "12.onStop    生命周期onStop";
    public static final String SUPERSDK_ON_DESTORY = "13.onDestroy    生命周期onDestroy";
    public static final String SUPERSDK_SWITCH_ACCOUNT = "14.switchAccount    切换账号";
    public static final String SUPERSDK_ENTER_SHARE_BOARD_VIEW = "17.enterShareBoardView    分享面板";
    public static final String SUPERSDK_REGISTER_SHARE_SHAKE = "18.registerShareShake    注册摇一摇";
    public static final String SUPERSDK_UN_REGISTER_SHARE_SHAKE = "19.unregisterShareShake    注销摇一摇";

    /**
     * These numbers fill 15, 16 and 20 to 26, so together with the call labels they cover 1 to 26.
     */
    public static final String IS_HAS_PLATFORM = "15.isHasPlatform    是否有平台标识";
    public static final String IS_HAS_SWITCH_ACCOUNT = "16.isHasSwitchAccount    是否有切换账号标识";
    public static final String IS_HAS_SHARE_BOARD = "20.isHasShareBoard    是否有分享按钮";
    public static final String IS_HAS_THIRD_NEAR_BY_USER = "21.isHasThirdNearbyUser    是否有第三方附近用户";
    public static final String ENTRY_THRID_NEAR_BY_USER = "22.entryThirdNearbyUser    附近用户";
    public static final String SET_SHARE_PIC = "23.setSharePic    设置分享图片";
    public static final String SET_QQ_SHARE_PIC = "24.setQQSharePic    设置QQ分享图片";
    public static final String SET_SHARE_CONTENT = "25.setShareContent    设置分享内容";
    public static final String EXIT = "26.EXIT    退出接口";

    /**
     * Filled on the first call to getAllSuperSdkInterFace and returned as the same list
     * afterwards.
     */
    private ArrayList<String> superSdkInterfaces = null;
    private SuperSdkFileUtil() {
        super();
    }

    public static SuperSdkFileUtil superSdkFileUtils = null;

    /**
     * Synchronized so two threads calling at the same time both get one shared instance.
     */
    public static synchronized SuperSdkFileUtil getInstence() {
        if (null == superSdkFileUtils) {
            superSdkFileUtils = new SuperSdkFileUtil();
        }
        return superSdkFileUtils;
    }

    /**
     * 读取API
     *
     * @param act
     */
    public static ArrayList<String> read(final Activity act) {
        ArrayList<String> outLists = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            // If storage is not mounted, the method shows a toast on the UI thread (only when act
            // is non-null) and returns an empty list.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (null != act) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act, "没有检查到sd卡", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return outLists;
            }
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取SD卡目录
            FileInputStream fis = new FileInputStream(sdCardDir.getCanonicalPath() + FILE_NAME);
            reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder("");
            String line = "";
            // Line breaks are dropped while joining lines, so records are found only by the ";"
            // separators.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String names = sb.toString();
            if (names == null || "".equals(names))
                return outLists;
            // String.split discards trailing empty strings, so "a;b;" gives two records, not
            // three.
            String temp[] = names.split(recordSeparator);
            for (int i = 0; i < temp.length; i++) {
                // Duplicates and timestamps are kept; singleElement can remove exact repeats
                // later.
                outLists.add(temp[i]);
            }
        } catch (Exception e) {
            // A missing or unreadable file ends up here, and the method returns whatever was
            // collected, usually an empty list.
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outLists;
    }

    /**
     * 清空文件
     *
     */
    public static void clear() {
        Boolean clearFlag = false;
        // Resetting the flag first means only the first write that sees clearFlag true empties the
        // file, and later writes append.
        setClearFlag(clearFlag);
        FileWriter fw = null;
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取SD卡目录
            File targetFile = new File(sdCardDir.getCanonicalPath() + FILE_NAME);
            // FileWriter without the append flag truncates the file. Writing "" then leaves it at
            // zero length, and creates it if it is absent.
            fw = new FileWriter(targetFile);
            fw.write("");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fw) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True at class load, so the first write in a process discards records from earlier runs.
     */
    public static Boolean clearFlag = true;

    public static void setClearFlag(Boolean flag) {
        clearFlag = flag;
    }

    /**
     * Example: "3.pay    支付动作" becomes "3.pay    支付动作_" + "yyyy-MM-dd HH:mm:ss" + ";". The
     * timestamp contains no "_" or ";", so both separators stay unambiguous.
     */
    public static void write(String setApi) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        setApi = setApi + fieldSeparator + dateFormat.format(new Date()).toString();
        setApi = setApi + recordSeparator;
        RandomAccessFile raf = null;
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            File sdCardDir = Environment.getExternalStorageDirectory();
            File targetFile = new File(sdCardDir.getCanonicalPath() + FILE_NAME);
            // The file is emptied here before this write's record is appended, so this record is
            // the first in the file.
            if (clearFlag) {
                clear();
            }
            raf = new RandomAccessFile(targetFile, "rw");
            long fileLength = targetFile.length();
            // Seeking to the current length turns the "rw" file into an append. Bytes use the
            // platform default charset, which read also uses when decoding.
            raf.seek(fileLength);
            raf.write(setApi.getBytes());
            Log.d(TAG, setApi);
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取所有的接口
     *
     * @return 所有接口的列表
     */
    @SuppressWarnings("null")
    public ArrayList<String> getAllSuperSdkInterFace() {
        // Order matters: resortLostApi maps list position i to slot i. The 15, 16 and 20 to 26
        // labels come after the 17, 18 and 19 labels.
        if (null == superSdkInterfaces) {
            superSdkInterfaces = new ArrayList<String>();
            superSdkInterfaces.add(SUPERSDK_INIT);
            superSdkInterfaces.add(SUPERSDK_LOGIN);
            superSdkInterfaces.add(SUPERSDK_PAY);
            superSdkInterfaces.add(SUPERSDK_ENTER_PLATFORM);
            superSdkInterfaces.add(SUPERSDK_LOGOUT);
            superSdkInterfaces.add(SUPERSDK_COLLECT_DATE);
            superSdkInterfaces.add(SUPERSDK_ON_CREATE);
            superSdkInterfaces.add(SUPERSDK_ON_RESUME);
            superSdkInterfaces.add(SUPERSDK_ON_PAUSE);
            superSdkInterfaces.add(SUPERSDK_ON_START);
            superSdkInterfaces.add(SUPERSDK_ON_RESTART);
            superSdkInterfaces.add(SUPERSDK_ON_STOP);
            superSdkInterfaces.add(SUPERSDK_ON_DESTORY);
            superSdkInterfaces.add(SUPERSDK_SWITCH_ACCOUNT);
            superSdkInterfaces.add(SUPERSDK_ENTER_SHARE_BOARD_VIEW);
            superSdkInterfaces.add(SUPERSDK_REGISTER_SHARE_SHAKE);
            superSdkInterfaces.add(SUPERSDK_UN_REGISTER_SHARE_SHAKE);

            superSdkInterfaces.add(IS_HAS_PLATFORM);
            superSdkInterfaces.add(IS_HAS_SWITCH_ACCOUNT);
            superSdkInterfaces.add(IS_HAS_SHARE_BOARD);
            superSdkInterfaces.add(IS_HAS_THIRD_NEAR_BY_USER);
            superSdkInterfaces.add(ENTRY_THRID_NEAR_BY_USER);
            superSdkInterfaces.add(SET_SHARE_PIC);
            superSdkInterfaces.add(SET_QQ_SHARE_PIC);
            superSdkInterfaces.add(SET_SHARE_CONTENT);
            superSdkInterfaces.add(EXIT);
        }
        return superSdkInterfaces;
    }

    /**
     * 单一元素的ArrayList
     *
     * @param arrayList
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList singleElement(ArrayList arrayList) {
        // Keeps the first occurrence of each element in original order, compared with equals. The
        // cost is quadratic because of contains on a list.
        ArrayList newList = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!newList.contains(obj)) {
                newList.add(obj);
            }
        }
        return newList;
    }

    /**
     * 没有接入的接口
     *
     * @param allSuperSdkList
     * @param cpSuperSdkList
     * @return
     */
    public static ArrayList<String> noAddSupersdkInterface(ArrayList<String> allSuperSdkList, ArrayList<String> cpSuperSdkList) {
        ArrayList<String> a1 = new ArrayList<String>();
        ArrayList<String> b1 = new ArrayList<String>();
        // Returns null if either list is null, otherwise a new list. The argument lists are not
        // modified.
        if (null == allSuperSdkList || null == cpSuperSdkList) {
            a1 = null;
        } else {
            a1.addAll(allSuperSdkList);
            b1.addAll(cpSuperSdkList);
            // removeAll drops every occurrence of each matching string, so the result holds the
            // catalog entries with no exactly equal record in the second list.
            a1.removeAll(b1);
        }
        return a1;
    }

    /**
     * 没有调用的API重新在上面所有的API的基础上重新排期
     *
     * @param allSuperSdkList
     * @return
     */
    public static ArrayList<String> resortLostApi(ArrayList<String> allSuperSdkList) {
        ArrayList<String> retArrayList = new ArrayList<String>();
        // One slot per catalog entry, indexed by the label's number minus 1. A slot that stays
        // null marks an interface with no record.
        String[] apiArrayStr = new String[ApiMax];
        if (null != allSuperSdkList) {
            for (int i = 0; i < allSuperSdkList.size(); i++) {
                String cpApi = allSuperSdkList.get(i);
                String strIndex[] = cpApi.split("\\.");
                String funName[] = cpApi.split(fieldSeparator);
                // Example: "10.onStart    生命周期onStart_<timestamp>" gives "10", so slot 9 gets the
                // label without its timestamp. A non-numeric prefix throws NumberFormatException,
                // a number above ApiMax throws ArrayIndexOutOfBoundsException, and neither is
                // caught.
                int index = Integer.parseInt(strIndex[0]) - 1;
                apiArrayStr[index] = funName[0];
            }
        }
        /**
         * 所有的接口
         */
        String[] allApi = getInstence().getAllSuperSdkInterFace().toArray(new String[ApiMax]);

        for (int i = 0; i < apiArrayStr.length; i++) {
            // Catalog entries are taken by list position i, so the result keeps catalog order.
            if (null == apiArrayStr[i] || StringUtil.isEmpty(apiArrayStr[i])) {
                retArrayList.add(allApi[i]);
            }
        }
        return retArrayList;
    }

    /**
     * Holds the last looked-up package info. It is set only when getAppName succeeds.
     */
    private static PackageInfo packageInfo;
    /**
     * Cleared after the first logged app name, so the two-argument write logs the name at most
     * once per process.
     */
    public static Boolean getAppFlag = true;

    public static String getAppName(Context mContext) {
        String appName = "";
        if (mContext != null) {
            Activity act = null;
            try {
                // A Context that is not an Activity throws ClassCastException here. The exception
                // is logged, act stays null and the method returns "".
                act = (Activity) mContext;
            } catch (Exception e) {
                Log.e(TAG, "传入的并非当前的act==" + mContext.getClass());
            }
            if (act != null) {
                try {
                    packageInfo = act.getPackageManager().getPackageInfo(act.getApplication().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException error) {
                    /** 没有找打包名 **/
                    Log.e(TAG, "NameNotFoundException");
                    // Returns null for a missing package but "" for any other failure or a null
                    // context, so callers need to handle both.
                    return null;
                } catch (Exception error) {
                    Log.e(TAG, error.toString());
                    return "";
                }
                // The label is loaded through the package manager from the application info,
                // giving the display name rather than the package name.
                appName = packageInfo.applicationInfo.loadLabel(act.getPackageManager()).toString();
            }

        }
        return appName;
    }

    public static void write(String setApi, Context mContext) {
        write(setApi);
        if (mContext != null) {
            // The record is written even when mContext is null. Only the one-time name log depends
            // on the context.
            if (getAppFlag) {
                Log.d(TAG, getAppName(mContext));
                getAppFlag = false;
            }
        }
    }

}
