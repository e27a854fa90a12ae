/*
 * Applies an incremental H5 resource update: patchFiles parses the XML descriptor into
 * H5UpgradeItem records. For each record it copies, replaces or deletes a file in the module
 * directory, using the staged copy in the temp directory that H5FileUtils locates. Items whose
 * resolved paths fall outside either directory are skipped. The result is true only when at least
 * one item was parsed and the loop finished without an IO error; work done before an error is not
 * rolled back.
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

import android.content.Context;

import com.qualerel.cache.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 站内资源包增量更新
 */
public class H5UpgradeUtils {

	/**
	 * 解析增量更新描述文件
	 * 
	 * @param inputStream
	 * @return
	 */
	private static List<H5UpgradeItem> parseXml(InputStream inputStream) {
		// On a parse or read error an empty list is returned, so no partial list is ever
		// applied.
		List<H5UpgradeItem> upgradeItems = new ArrayList<H5UpgradeItem>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					System.out.println("Start document");
				} else if (eventType == XmlPullParser.START_TAG) {
					// Attributes are read by position, so each operation tag must list path, md5
					// and type in that order; attribute names are ignored.
					if (xpp.getName().equals("operation")) {
						H5UpgradeItem upgradeItem = new H5UpgradeItem();
						upgradeItem.filePath = xpp.getAttributeValue(0);
						upgradeItem.md5 = xpp.getAttributeValue(1);
						upgradeItem.type = xpp.getAttributeValue(2);
						upgradeItems.add(upgradeItem);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					System.out.println("End tag " + xpp.getName());
				} else if (eventType == XmlPullParser.TEXT) {
					System.out.println("Text " + xpp.getText());
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			upgradeItems.clear();
		} catch (IOException e) {
			e.printStackTrace();
			upgradeItems.clear();
		}
		return upgradeItems;
	}

	/**
	 * 增量更新文件替换
	 * 
	 * @param context
	 * @param upgradeDescFile
	 * @param modeleName
	 * @param exFileName
	 * @return
	 */
	public static boolean patchFiles(Context context, File upgradeDescFile,
			String modeleName, String exFileName) {
		InputStream inputStream;
		try {
			inputStream = new FileInputStream(upgradeDescFile);
			List<H5UpgradeItem> listItem = parseXml(inputStream);
			// An empty list, from a descriptor with no operation tags or from a parse failure,
			// makes patchFiles return false without touching any files.
			if (listItem.size() > 0) {
				File tempDir = new File(formatFilePath(H5FileUtils
						.getTempWebResourceDir(context, exFileName)));
				File modelDir = new File(formatFilePath(H5FileUtils
						.getModelDir(context, modeleName)));
				for (H5UpgradeItem item : listItem) {
					File fileOrigin, fileDest;
					String filePath = H5FileUtils.getAbsTempFilePath(context,
							item.filePath, exFileName);
					filePath = formatFilePath(filePath);
					fileOrigin = new File(filePath);
					String filePath2 = H5FileUtils.getAbsDestFilePath(context,
							item.filePath, modeleName);
					filePath2 = formatFilePath(filePath2);
					fileDest = new File(filePath2);
					// Canonical paths resolve ".." segments, so an entry such as "../../x" that
					// lands outside the temp or module directory is skipped.
					if (!isInsideDir(tempDir, fileOrigin)
							|| !isInsideDir(modelDir, fileDest)) {
						continue;
					}
					// Type strings match case-sensitively; any other value leaves the file
					// untouched.
					if (item.type.equals(H5UpgradeItem.UpgradeType.ADD)) {
						FileUtils.copyFile(fileOrigin, fileDest);
					} else if (item.type.equals(H5UpgradeItem.UpgradeType.DELETE)) {
						fileDest.delete();
					} else if (item.type.equals(H5UpgradeItem.UpgradeType.UPDATE)) {
						// Update removes the old file before copying the staged one into place.
						fileDest.delete();
						FileUtils.copyFile(fileOrigin, fileDest);
					}
				}
				return true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	private static String formatFilePath(String filePath) {
		// Turns backslashes into slashes so descriptor paths written with Windows separators
		// resolve on the device.
		return filePath.replace("\\", "/");
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops a sibling like ".../webapp/mod2" from passing as inside
		// ".../webapp/mod".
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}
}
