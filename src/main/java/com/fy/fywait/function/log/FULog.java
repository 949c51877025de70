/*
 * Sets up file-only logging through the xlog library and can bundle the kept logs into a zip. init
 * must run once; it prunes old logs, then writes every log level to a daily file named by xlog's
 * date generator with .log appended. Both zip methods run the same sequence: prune logs and empty
 * the zip and temp folders, copy the live folder's files into temp, then compress temp into zip
 * under today's yyyy-MM-dd.log name. The pruning step and getLogName share one static date
 * formatter, guarded by the class lock.
 */
package com.fy.fywait.function.log;

import android.content.Context;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogUtils;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FULog {
    private static final String LOG_SUFFIX = ".log";
    /**
     * Absolute root shared by the three folders below: xlog holds live logs, zip receives archives
     * and temp holds the copies being compressed.
     */
    private static final String BASE_PATH = "/sdcard/fyWait/";
    private static final String LOG_WRITE_PATH_FU = BASE_PATH + "xlog/";  //路径
    private static final String LOG_ZIP_PATH = BASE_PATH + "zip/";  //路径
    private static final String LOG_TEMP_PATH = BASE_PATH + "temp/";  //路径

    /**
     * SimpleDateFormat is not thread safe, and this instance is shared with the background zip
     * thread, so it is used only in the synchronized getLogName and deleteOldLogs.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Stays null until init runs; a non-null value is the only guard against configuring xlog
     * twice.
     */
    private static LogConfiguration configuration;

    public FULog() {
    }

    public static void init(Context context, boolean isDebug) {
        // A repeat call returns here before any pruning or printer setup, so the first call's
        // configuration stays in force.
        if (configuration != null) { //防止二次调用
            return;
        }
        // Pruning runs before the printer is built, so files outside the five-day window are gone
        // before writing resumes.
        deleteOldLogs();
        // Integer.MIN_VALUE as the threshold lets every log level through.
        configuration = new LogConfiguration
                .Builder()
                .logLevel(Integer.MIN_VALUE) // 指定日志级别，低于该级别的日志将不会被打印，这里打印所有级别
                .tag("fyWait") // 指定 TAG
                .build();
        // NeverBackupStrategy never rolls a file into a backup, so each day's file keeps growing
        // and date-based pruning is the only cleanup.
        Printer filePrinter = new FilePrinter
                .Builder(LOG_WRITE_PATH_FU)
                .fileNameGenerator(new MyDateFileNameGenerator())
                .backupStrategy(new NeverBackupStrategy())
                .flattener(new PatternFlattener("{d yyyy-MM-dd HH：mm：ss.SSS} {l} / {t}：{m}"))
                .build();
        // Only the file printer is passed to XLog, so output goes to the file only.
        XLog.init(configuration, new Printer[]{filePrinter});
    }


    /**
     * Static synchronized, so it shares the class lock with deleteOldLogs and the shared formatter
     * is never used by two threads at once.
     */
    public static synchronized String getLogName() {
        return sdf.format(new Date()) + LOG_SUFFIX;
    }

    /**
     * Joins the live log folder with today's yyyy-MM-dd.log name from getLogName.
     */
    public static String getLogPath() {
        return LOG_WRITE_PATH_FU + getLogName();
    }


    /**
     * Returns the archive path, or null if any step throws; the archive reuses getLogName, so it
     * carries the same .log suffix as a daily log file.
     */
    public static String logToZipPath() {
        try {
            String mLogZipName = getLogName();
            String zipPaths = LOG_ZIP_PATH + mLogZipName;
            // Emptying temp first means the archive holds only copies made in this run, and
            // emptying zip removes the previous archive.
            deleteOldLogs();
            //先复制一份日志到临时目录，再压缩临时目录
            copyLogFiles();
            // Compressing the temp copies rather than the live folder fixes the archive contents
            // at the moment of copying, even if xlog keeps writing.
            LogUtils.compress(LOG_TEMP_PATH, zipPaths);
            return zipPaths;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在子线程压缩日志文件
     */
    public static void logToZipPath(final ZipCallback callback) {
        // Each call starts a new thread and the callback runs on that worker thread, with true and
        // the path on success or false and a null path if any step throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String mLogZipName = getLogName();
                    String zipPaths = LOG_ZIP_PATH + mLogZipName;
                    deleteOldLogs();
                    //先复制一份日志到临时目录，再压缩临时目录
                    copyLogFiles();
                    LogUtils.compress(LOG_TEMP_PATH, zipPaths);
                    callback.result(true, zipPaths, "压缩成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.result(false, null, "压缩失败");
                }
            }
        }).start();
    }

    /**
     * Appends .log to the date-based name that xlog generates, so live files end in the same
     * suffix getLogName uses.
     */
    private static class MyDateFileNameGenerator extends DateFileNameGenerator {
        public MyDateFileNameGenerator() {
        }

        @Override
        public String generateFileName(int logLevel, long timeMillis) {
            return super.generateFileName(logLevel, timeMillis) + FULog.LOG_SUFFIX;
        }
    }

    /**
     * 删除旧日志文件及zip、临时目录中的文件
     */
    private static synchronized void deleteOldLogs() {
        // Each Calendar is taken fresh from now and shifted by its own offset, so the five strings
        // are today and the four days before it rather than a cumulative shift.
        String today = sdf.format(new Date());
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, -1);
        String yesterday = sdf.format(instance.getTime());
        Calendar instance2 = Calendar.getInstance();
        instance2.add(Calendar.DATE, -2);
        String twoBeforeDay = sdf.format(instance2.getTime());
        Calendar instance3 = Calendar.getInstance();
        instance3.add(Calendar.DATE, -3);
        String threeBeforeDay = sdf.format(instance3.getTime());
        Calendar instance4 = Calendar.getInstance();
        instance4.add(Calendar.DATE, -4);
        String fourBeforeDay = sdf.format(instance4.getTime());
        // The five strings are what deleteLogFiles keeps; any file in the xlog folder whose name
        // contains none of them, for example one dated five days back, is deleted.
        List<String> saveNames = new ArrayList<>();
        saveNames.add(today);
        saveNames.add(yesterday);
        saveNames.add(twoBeforeDay);
        saveNames.add(threeBeforeDay);
        saveNames.add(fourBeforeDay);
        //保留今天及前4天的日志，其余删除
        deleteLogFiles(LOG_WRITE_PATH_FU, saveNames);
        //清空zip目录中的文件
        deleteFile(LOG_ZIP_PATH);
        //清空temp目录中的文件
        deleteFile(LOG_TEMP_PATH);
    }

    /**
     * 删除名称不含任一保留日期的日志文件
     */
    private static void deleteLogFiles(String dirPath, List<String> saveNames) {
        try {
            File dir = new File(dirPath);
            // listFiles returns null for a missing folder, so when the folder does not exist
            // nothing is deleted and no error is raised.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String name = file.getName();
                    boolean isSave = false;
                    for (String saveName : saveNames) {
                        // A substring test, so a name survives if any kept date appears anywhere
                        // in it; the loop does not stop at the first match, but the outcome is the
                        // same.
                        if (name.contains(saveName)) {
                            isSave = true;
                        }
                    }
                    if (!isSave) {
                        // Directories reach this call too; File.delete fails on a non-empty
                        // directory and its result is ignored.
                        file.delete();
                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件（不包括文件夹）
     */
    private static void deleteFile(String dirPath) {
        try {
            File dir = new File(dirPath);
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Only plain files are removed; subfolders are walked recursively, but the
                    // folders themselves, including the root, are left in place.
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteFile(file.getPath());// 递归删除子目录中的文件
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制一份日志文件到临时目录
     */
    private static void copyLogFiles() {
        copyFileByPath(LOG_WRITE_PATH_FU);
    }

    /**
     * 复制目录中的文件到临时目录
     */
    private static void copyFileByPath(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // Only top-level files are copied; subfolders of the live log folder are skipped.
        if (files != null && files.length > 0) {
            File tempFile = new File(LOG_TEMP_PATH);
            if (!tempFile.exists()) {
                // Created on demand because it may not exist yet; deleteFile only empties this
                // folder and never removes it.
                tempFile.mkdirs();
            }
            FileChannel inc = null;
            FileChannel outc = null;
            for (File file : files) {
                if (file.isFile()) {
                    try {
                        inc = new FileInputStream(file).getChannel();
                        long size = inc.size();

                        // Each copy keeps the source file name, and FileOutputStream truncates any
                        // file of that name already in temp.
                        outc = new FileOutputStream(new File(tempFile, file.getName())).getChannel();
                        // Copies size bytes starting at position 0, using the length read when the
                        // input channel was opened.
                        outc.transferFrom(inc, 0, size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Each channel is closed in its own try block, so a failure closing one
                        // does not skip the other; a null channel throws inside the try and is
                        // only printed.
                        try {
                            inc.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            outc.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

    public static void destory() {
    }

    /**
     * Called with true and the archive path on success, or false and null on failure, plus a short
     * status text in both cases.
     */
    public interface ZipCallback {
        void result(boolean isSuccess, String filePath, String msg);
    }
}
