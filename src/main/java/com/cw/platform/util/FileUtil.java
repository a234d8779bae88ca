/*
 * Deletes a file or a whole directory tree. Directories are emptied depth-first, because
 * File.delete fails on a directory that still has children.
 */
package com.cw.platform.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result of delete is ignored, so an entry that can't be removed is skipped without
        // notice.
        file.delete();
    }
}
