/*
 * Keeps remembered login credentials in one single-line file under GlobalConfig.appDir. Each entry
 * is the CryptoUtils-encrypted text of "userName#pwd", and entries are joined by commas with the
 * newest first. saveAccount, deleteAccount and refreshAccount each read that line through
 * readAccounts, edit the list in memory and rewrite the whole file, and writeAccountList writes a
 * list the caller built. Writes go ahead only after ensureAppDir succeeds, and reads only after
 * hasAccountFile. The remaining write and read helpers work on app-internal files through the
 * constructor's Context, except writeExternal, which writes to the external storage root.
 */
package com.cw.platform.util;

import android.content.Context;
import android.os.Environment;

import com.cw.platform.config.AccountManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class FileAccountStore {

    /**
     * sd卡的应用程序根路径
     */
    private static String accountDir = GlobalConfig.appDir;

    private static String accountFileName = "ewan.sys";


    /**
     * Used by the internal-file helpers and by deleteAccount for its encryption config;
     * saveAccount and refreshAccount take their own Context instead.
     */
    private Context context;
    /**
     * Resolves to the same file as new File(accountDir, accountFileName); hasAccountFile checks
     * this path, while the writers build it from accountDir.
     */
    private static String accountFilePath = GlobalConfig.appDir
            + System.getProperty("file.separator") + accountFileName;

    public FileAccountStore(Context context) {
        this.context = context;
    }

    public void writeExternal(String fileName, String content) throws Exception {
        // Targets the root of external storage and replaces any existing file of that name; the
        // bytes use the platform default charset.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(content.getBytes());
        fos.close();
    }

    public void writePrivate(String fileName, String content) throws Exception {
        // MODE_PRIVATE truncates the internal file, so each call replaces the whole content.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        fos.write(content.getBytes());
        fos.close();
    }

    public void writeMultiProcess(String fileName, String content) throws Exception {
        // MODE_APPEND adds the bytes to the end of any existing internal file instead of replacing
        // it.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_APPEND);
        fos.write(content.getBytes());
        fos.close();
    }

    public void writeWorldReadable(String fileName, String content) throws Exception {
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
        fos.write(content.getBytes());
        fos.close();
    }

    public void writeShared(String filename, String fileContent) throws Exception {
        // MODE_APPEND | MODE_WORLD_READABLE | MODE_WORLD_WRITEABLE
        FileOutputStream outStream = context.openFileOutput(filename, Context.MODE_APPEND + 3);
        outStream.write(fileContent.getBytes());
        outStream.close();
    }

    /**
     * Gathers every 1024-byte chunk into one buffer and decodes only at the end, so a multibyte
     * character split across two reads is not broken; a missing file makes openFileInput throw
     * FileNotFoundException to the caller.
     */
    public String readFile(String fileName) throws Exception {
        FileInputStream fis = context.openFileInput(fileName);
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = (fis.read(buffer))) != -1) {
            bos.write(buffer, 0, len);
        }

        byte[] data = bos.toByteArray();
        bos.close();
        fis.close();
        return new String(data);
    }

    /**
     * 本地保存成功登录的账号密码
     *
     * @param activity Context
     * @param userName 用户名字符串
     * @param pwd      用户名密码字符串
     */
    public void saveAccount(Context activity, String userName, String pwd) {

        StringBuilder info = new StringBuilder();
        List<String> list = new ArrayList<String>();
        String saveStr = "";
        String temp = "";
        // Nothing is written unless both user name and password are non-empty; otherwise only a
        // log line is emitted.
        if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(pwd)) {
            // 判断sd卡是否存在, 存在获取系统目录
            boolean isExsit = ensureAppDir();
            if (!isExsit) {
                Logger.info("FileService", "获取账号目录出错,请检查是否存在SD卡,或是否有读写权限");
            } else {
                // refreshAccount splits the decrypted text on "#" to get the name and password
                // back.
                info.append(userName).append("#").append(pwd);
                try {
                    // If encryption throws, temp stays empty and the check below only logs,
                    // leaving the file untouched.
                    temp = CryptoUtils
                            .Encrypt(info.toString(), AccountManager.getConfig(activity).getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.isEmpty(temp)) {
                    if (hasAccountFile()) {
                        String strAry[] = readAccounts();
                        if (strAry != null) {
                            for (int i = 0; i < strAry.length; i++) {
                                list.add(strAry[i]);
                            }
                        }
                        // The new entry goes to index 0 so the latest login is first, and
                        // removeDuplicates keeps the first copy of each string, so an equal older
                        // entry is dropped. Example: with the file "B,A", saving A gives [A, B,
                        // A], then [A, B], written as "A,B". Equality is on the encrypted text, so
                        // entries collapse only when their ciphertext matches.
                        list.add(0, temp);
                    } else {
                        list.add(0, temp);
                    }
                    list = removeDuplicates(list);
                    String newStr[] = list.toArray(new String[1]);
                    // Joins entries with a comma after each and then cuts the last one: [A, B]
                    // gives "A,B," and then "A,B".
                    for (int i = 0; i < newStr.length; i++) {
                        saveStr += newStr[i] + ",";
                    }
                    saveStr = saveStr.substring(0, saveStr.length() - 1);

                    File file = new File(accountDir, accountFileName);
                    // if file doesnt exists, then create it
                    if (!file.exists()) {
                        // If the file can't be created, the save stops here with only a log line.
                        try {
                            if (!file.createNewFile()) {
                                Logger.info("FileService", "delAccountInfo 创建账号文件失败！！");
                                return;
                            }
                        } catch (IOException e) {
                            Logger.info("FileService", "delAccountInfo 创建账号文件失败！！");
                            return;
                        }
                    }
                    try {
                        // With append false, the whole file is replaced by the one joined line
                        // plus a line break; readAccounts reads only that first line.
                        FileWriter filerWriter = new FileWriter(file, false);
                        BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                        bufWriter.write(saveStr);
                        bufWriter.newLine();
                        bufWriter.close();
                        filerWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.info("FileService", "保存字串为空~~");
                }
            }
        } else {
            Logger.info("FileService", "saveAccountInfo~~账号或密码为空~");
        }
    }

    /**
     * Moves userName's stored entry to the front by recovering its password from the file and
     * saving it again. Nothing happens when the name is empty, the file is missing or unreadable,
     * or no entry matches.
     */
    public void refreshAccount(Context context, String userName) {
        String pwd = null;
        String strAry[] = readAccounts();
        // The strAry[0] check rejects a file whose first line is empty, which split turns into a
        // single empty element.
        if (!StringUtil.isEmpty(userName) && strAry != null && !StringUtil.isEmpty(strAry[0])) {
            String content;
            //找到账号对应的密码后重新保存，使其排到第一个
            for (int i = strAry.length - 1; i >= 0; --i) {
                // The scan runs from the end toward the front, so if several entries share the
                // user name, the one nearest the end supplies the password.
                try {
                    content = CryptoUtils.Decrypt(
                            strAry[i].toString(),
                            AccountManager.getConfig(context).getContent());
                } catch (Exception e) {
                    // Any entry that fails to decrypt, or decrypts to empty, deletes the whole
                    // account file and ends the scan; pwd stays null, so nothing is saved again.
                    deleteAccountFile();
                    break;
                }
                if (StringUtil.isEmpty(content)) {
                    deleteAccountFile();
                    break;
                }
                String[] info = content.split("#");
                if (userName.equals(info[0])) {//找到了
                    pwd = info[1];
                    break;
                }
            }

            if (!StringUtil.isEmpty(pwd)) {
                // saveAccount encrypts the pair again and inserts it at index 0, so this user
                // becomes the first entry.
                saveAccount(context, userName, pwd);
            }

        }

    }

    /**
     * 将加密的账号密码字串列表写入账号文件
     *
     * @param list 加密的账号密码字串列表
     */
    public void writeAccountList(ArrayList<String> list) {
        String saveStr = "";
        // Entries that StringUtil.isEmpty rejects are skipped while joining, and the trailing
        // comma is cut only when something was joined.
        String newStr[] = list.toArray(new String[1]);
        for (int i = 0; i < newStr.length; i++) {
            if (!StringUtil.isEmpty(newStr[i])) {
                saveStr += newStr[i] + ",";
            }
        }
        if (!StringUtil.isEmpty(saveStr)) {
            saveStr = saveStr.substring(0, saveStr.length() - 1);
        }
        // Nothing is written unless ensureAppDir succeeds; the file is then replaced just as in
        // saveAccount.
        boolean isExsit = ensureAppDir();
        if (!isExsit) {
            Logger.info("FileService", "获取账号目录出错,请检查是否存在SD卡,或是否有读写权限");
        } else {
            File file = new File(accountDir, accountFileName);
            // if file doesnt exists, then create it
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        Logger.info("FileService", "delAccountInfo 创建账号文件失败！！");
                        return;
                    }
                } catch (IOException e) {
                    Logger.info("FileService", "delAccountInfo 创建账号文件失败！！");
                    return;
                }
            }
            try {
                FileWriter filerWriter = new FileWriter(file, false);
                BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(saveStr);
                bufWriter.newLine();
                bufWriter.close();
                filerWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 读取本地账号文件
     *
     * @return strAry[] 加密的账号密码数组
     */
    public String[] readAccounts() {
        String fileName;
        String str;
        // 存放账号信息的数组
        String[] strAry = null;
        // A missing file, or any read failure, yields null, which every caller here checks before
        // use.
        if (!hasAccountFile()) {
            Logger.info("FileService", "readAccountInfo 账号文件失败！！");
        } else {
            try {
                fileName = accountDir
                        + System.getProperty("file.separator") + accountFileName;
                Logger.info("FileService", "readAccountInfo fileName== " + fileName);
                FileInputStream fis = new FileInputStream(fileName);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                // Only the first line is read and split on commas, giving the encrypted entries in
                // stored order. An empty file makes readLine return null, the split then throws,
                // and the catch leaves strAry null.
                str = br.readLine();
                strAry = str.split(",");//以","分割成strAry数组

                br.close();
                fis.close();
                isr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return strAry;
    }

    /**
     * 删除本地保存的用户名密码信息
     *
     * @param userName 用户名
     * @param pwd      用户密码
     */
    public void deleteAccount(String userName, String pwd) {
        String temp = "";
        List<String> list = new ArrayList<String>();
        String saveStr = "";
        StringBuilder info = new StringBuilder();
        if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(pwd)) {
            // 判断sd卡是否存在, 存在获取系统目录
            boolean isExsit = ensureAppDir();
            if (!isExsit) {
                Logger.info("FileService", "获取账号目录出错,请检查是否存在SD卡,或是否有读写权限");
            } else {
                // The pair is encrypted with the constructor's context, and every list entry equal
                // to that ciphertext is removed, so an entry is deleted only when its encrypted
                // text matches exactly.
                info.append(userName).append("#").append(pwd);
                try {
                    temp = CryptoUtils.Encrypt(info.toString(), AccountManager.getConfig(context)
                            .getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.isEmpty(temp)) {
                    if (hasAccountFile()) {
                        String strAry[] = readAccounts();

                        if (strAry != null) {//先装入list 再根据条件移除
                            for (int i = 0; i < strAry.length; i++) {
                                list.add(strAry[i]);
                            }
                        }

                        Iterator<String> iter = list.iterator();
                        while (iter.hasNext()) {
                            String element = iter.next();
                            if (element.equals(temp)) {
                                Logger.info("FileService", "del111111111111");
                                iter.remove();
                            } // 查询是否需要删除的账号
                        }
                        // If every entry was removed, the empty list gives a one-slot array
                        // holding null. The null check skips it, so the file is rewritten as a
                        // bare line break, which readAccounts later returns as a single empty
                        // element.
                        strAry = list.toArray(new String[1]);
                        Logger.info("FileService", "newStr ==" + strAry);
                        String newStr = "";
                        for (int i = 0; i < strAry.length; i++) {
                            if (strAry[i] != null) {
                                newStr += strAry[i] + ",";
                            }

                        }
                        if (!StringUtil.isEmpty(newStr)) {
                            newStr = newStr.substring(0, newStr.length() - 1);
                        }


                        File file = new File(accountDir, accountFileName);
                        // if file doesnt exists, then create it
                        if (!file.exists()) {
                            try {
                                if (!file.createNewFile()) {
                                    Logger.info("FileService", "delAccountInfo 创建账号文件失败！！");
                                    return;
                                }
                            } catch (IOException e) {
                                Logger.info("FileService", "delAccountInfo 创建账号文件失败！！");
                                return;
                            }
                        }
                        try {
                            FileWriter filerWriter = new FileWriter(file, false);
                            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                            bufWriter.write(newStr);
                            bufWriter.newLine();
                            bufWriter.close();
                            filerWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Logger.info("FileService", "delAccountInfo file is not exit!");
                    }
                }
            }
        } else {
            Logger.info("FileService", "delAccountInfo~~账号或密码为空~");
        }
    }

    /**
     * 获取SD卡根目录路径
     *
     * @return String
     */
    public static String getSdDirPath() {
        File sdDir = null;
        // Only the MEDIA_MOUNTED state counts as storage being present; in that case the external
        // storage root is returned as a path string.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    /**
     * 判断账号文件是否存在
     *
     * @return boolean
     */
    public boolean hasAccountFile() {
        boolean flag = false;
        // 判断SDCard上指定路径的文件是否存在
        try {
            // Any exception from the check, such as a SecurityException, is reported as no file.
            File file = new File(accountFilePath);
            if (file.exists()) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 除去list中的重复项
     */
    public static List<String> removeDuplicates(List<String> list) {
        HashSet<String> h = new HashSet<String>();
        List<String> newlist = new ArrayList<String>();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String element = iterator.next();
            // HashSet.add returns false for a string already seen, so only first occurrences are
            // kept, in their original order: [A, B, A, C, B] gives [A, B, C].
            if (h.add(element)) {
                newlist.add(element);
            }
        }
        // The argument list is emptied and refilled in place and the same object is returned, so
        // it must be modifiable; saveAccount passes an ArrayList.
        list.clear();
        list.addAll(newlist);
        return list;
    }

    /**
     * 删除账号文件
     */
    public void deleteAccountFile() {
        File file = new File(accountDir, accountFileName);
        // if file exists, then delete it
        if (file.exists()) {
            // The result of delete is ignored; refreshAccount calls this when stored entries can't
            // be decrypted.
            file.delete();
        }
    }

    /**
     * 確保应用文件夹存在
     */
    public static boolean ensureAppDir() {
        boolean ret = false;
        // Returns true only when ApkInstaller.existSD() holds and GlobalConfig.appDir already
        // exists or mkdirs creates it along with any missing parents.
        if (ApkInstaller.existSD()) {
            File dir = new File(GlobalConfig.appDir);
            if (!dir.exists()) {
                ret = dir.mkdirs();
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
