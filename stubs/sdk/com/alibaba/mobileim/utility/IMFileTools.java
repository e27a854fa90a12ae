// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.utility.IMFileTools), which can't be had.
package com.alibaba.mobileim.utility;

import java.io.File;

public class IMFileTools {
    public static File createImageFile(String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
