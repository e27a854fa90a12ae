/*
 * Computes the on-device paths for H5 resource packages, all rooted at one directory that is
 * cached in the static toInstallPath on first use. Unpacked modules go under
 * <root>/webapp/<model>, download staging under <root>/temp_webapp<ex> with its
 * incrementUpdateInfo.xml, and the downloaded archive at <root>/web_resource_<ex>.zip. It also
 * unpacks a bundled asset archive into a module directory. Paths are built by plain string
 * concatenation with "/".
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qualerel.cache.io.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class H5FileUtils {

	public static final String WebAppFileName = "webapp";
	public static String toInstallPath = null;

	/**
	 * 计算本地H5资源包存放路径
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getFilesDir(Context mContext) {

		// Computed only while the cache is empty; later calls return the stored path even if the
		// storage state changes.
		if (TextUtils.isEmpty(toInstallPath)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File exFile = mContext.getExternalFilesDir(null);
				if (exFile != null)
					toInstallPath = exFile.getPath();
			}
			toInstallPath = mContext.getFilesDir().getPath();
		}
		return toInstallPath;
	}

	private static String getexTempFileName(String exFileName) {
		// Null becomes "", so a null exFileName gives "temp_webapp" and "web_resource_.zip";
		// exFileName "2" gives "temp_webapp2".
		return exFileName == null ? "" : exFileName;
	}

	/**
	 * 获得下载的H5资源临时存放目录
	 * 
	 * @param mContext
	 * @param exFileName
	 * @return
	 */
	public static String getTempWebResourceDir(Context mContext,
			String exFileName) {
		return getFilesDir(mContext) + "/" + "temp_webapp"
				+ getexTempFileName(exFileName);
	}

	/**
	 * 绝对临时增量文件
	 * 
	 * @param mContext
	 * @param relativeFilePath
	 * @param exFileName
	 * @return
	 */
	public static String getAbsTempFilePath(Context mContext,
			String relativeFilePath, String exFileName) {
		return getTempWebResourceDir(mContext, exFileName) + "/"
				+ relativeFilePath;
	}

	/**
	 * 绝对分包文件
	 * 
	 * @param mContext
	 * @param relativeFilePath
	 * @param modelName
	 * @return
	 */
	public static String getAbsDestFilePath(Context mContext,
			String relativeFilePath, String modelName) {
		return getModelDir(mContext, modelName) + "/" + relativeFilePath;
	}

	/**
	 * 获得增量更新的描述文件
	 * 
	 * @param context
	 * @param exFileName
	 * @return
	 */
	public static File getUpgradeDescFile(Context context, String exFileName) {
		// The update descriptor lives inside the temp directory, e.g.
		// <root>/temp_webapp2/incrementUpdateInfo.xml, which H5UpgradeUtils.patchFiles parses.
		return new File(getTempWebResourceDir(context, exFileName)
				+ "/incrementUpdateInfo.xml");
	}

	/**
	 * 下载到本地的文件目录
	 * 
	 * @param mContext
	 * @param exFileName
	 * @return
	 */
	public static File getDownloadZipFile(Context mContext, String exFileName) {
		return new File(getFilesDir(mContext) + "/" + "web_resource_"
				+ getexTempFileName(exFileName) + ".zip");
	}

	public static int unzipH5ResourceFromAssert(Context context, String zipName,
			String modelname) throws IOException {
		InputStream in = context.getAssets().open(zipName);
		// The reported size is available() read before unzipping, not a count of extracted bytes.
		int total = in.available();
		String targetPath = getModelDir(context, modelname);
		ZipUtils.unzip(in, targetPath);
		return total;
	}

	/**
	 * 解压后的资源包存放路径
	 * 
	 * @param mContext
	 * @param modelename
	 * @return
	 */
	public static String getModelDir(Context mContext, String modelename) {
		// A null modelename yields "<root>/webapp/null" through string concatenation.
		return getWebappDir(mContext) + "/" + modelename;
	}

	/**
	 * 描述：获取webapp文件夹路径
	 * 
	 * @return
	 */
	public static String getWebappDir(Context mContext) {
		return getFilesDir(mContext) + "/" + WebAppFileName;
	}

}
