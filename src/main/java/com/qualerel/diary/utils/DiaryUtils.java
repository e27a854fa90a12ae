/*
 * Collects static helpers for the diary screens: screen size through ScreenSizeUtil, date parsing
 * and formatting with fixed patterns, placeholder colors, image size and EXIF position, and
 * reading or deleting diaries saved as one serialized object per file. Each date helper builds a
 * new SimpleDateFormat per call, so no formatter is shared.
 */
package com.qualerel.diary.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualerel.diary.diary.entity.object.DiaryAllWriteObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 游记公用工具：屏幕尺寸、日期格式、图片信息、本地游记文件
 */
public class DiaryUtils {

    /**
     * The placeholder colors that getRandomColor picks from at random, one of six.
     */
    private static final String[] COLORS = {"#F2E6D9", "#E3EDE0", "#DDE7F0", "#F0E0E4", "#E9E4F2", "#F3EFD8"};

    private static final Random RANDOM = new Random();

    /** 评论变化的广播 */
    public static final String COMMENT_NOTE = "com.qualerel.diary.COMMENT_NOTE";

    /** 剪辑后视频的存放目录（外部存储下） */
    public static final String SAVE_VIDEO = "weiyouji/video";

    /** 选图页上次停留的标签 */
    public static int LAST_POSITION = 0;

    public static int getWidth(Context context) {
        return ScreenSizeUtil.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return ScreenSizeUtil.getScreenHeight(context);
    }

    /** 图片加载前的随机底色 */
    public static String getRandomColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }

    /** "yyyy-MM-dd" */
    public static Date getDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }

    /** "yyyy.MM.dd" */
    public static Date getDateFromDian(String date) {
        try {
            return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // An unparseable string yields the current time instead of an exception, so formatDate
            // gives today's date for bad input.
            return new Date();
        }
    }

    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    /** "yyyyMMddHHmmss" */
    public static String getDateString_HMS(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
    }

    /** "yyyy.MM.dd" -> "yyyy-MM-dd" */
    public static String formatDate(String date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(getDateFromDian(date));
    }

    /** 服务端日期 "yyyy-MM-dd..." 显示为 "yyyy.MM.dd" */
    public static String getStringDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // parse reads only the leading yyyy-MM-dd, so a server value with a trailing time
            // still converts. An unparseable value is returned unchanged.
            return getDateString(getDate(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** 第几天：同一天为第1天 */
    public static int daysBetween(Date start, Date end) {
        long day = 24L * 60 * 60 * 1000;
        // Counts whole days by truncating division plus one, e.g. equal times give 1 and times 48
        // hours apart give 3. A gap under 24 hours also counts as day 1.
        return (int) ((end.getTime() - start.getTime()) / day) + 1;
    }

    /** 秒数 -> "mm:ss" */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Minutes are not wrapped into hours, e.g. 125 gives 02:05 and 3725 gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", time / 60, time % 60);
    }

    public static void maxCountToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 图片宽高 {width, height} */
    public static int[] getImageDes(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no memory is allocated for pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** 图片拍摄位置 {纬度, 经度}，EXIF中的度分秒原文，没有时为空串 */
    public static String[] getImagePoi(String path) {
        String[] poi = {"", ""};
        try {
            ExifInterface exif = new ExifInterface(path);
            String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lon = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            poi[0] = lat == null ? "" : lat;
            poi[1] = lon == null ? "" : lon;
        } catch (Exception e) {
            // If ExifInterface cannot open the file, both entries stay empty strings.
            e.printStackTrace();
        }
        return poi;
    }

    /** 度分秒 "30/1,15/1,3000/100" -> 十进制度数 */
    public static String getPoi(String dms) {
        double value = 0;
        String[] parts = dms.split(",");
        for (int i = 0; i < parts.length && i < 3; i++) {
            String[] frac = parts[i].trim().split("/");
            double v = Double.parseDouble(frac[0]);
            if (frac.length > 1) {
                v = v / Double.parseDouble(frac[1]);
            }
            // Each part is divided by 60 to the power of its index, e.g. 30/1,15/1,3000/100 gives
            // 30 + 15/60 + 30/3600 = 30.258333…
            value += v / Math.pow(60, i);
        }
        return String.valueOf(value);
    }

    /** 读取本地保存的游记（每个文件一个序列化的游记对象），按文件名排序 */
    public static ArrayList<DiaryAllWriteObject> get(File dir, boolean isFirst) {
        ArrayList<DiaryAllWriteObject> list = new ArrayList<DiaryAllWriteObject>();
        File[] files = dir.listFiles();
        // A missing directory, or a path that is not a directory, makes listFiles return null,
        // which gives an empty list.
        if (files == null) {
            return list;
        }
        // File order is lexicographic by path, which within one directory means by name.
        Arrays.sort(files);
        for (File file : files) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                DiaryAllWriteObject object = (DiaryAllWriteObject) in.readObject();
                in.close();
                // The object keeps its file name so that del(dir, name) can remove the same file
                // later.
                object.name = file.getName();
                list.add(object);
            } catch (Exception e) {
                // A file that fails to read or cast is skipped, and the rest still load.
                e.printStackTrace();
            }
        }
        return list;
    }

    public static boolean del(File dir, String name) {
        return new File(dir, name).delete();
    }
}
