// Stand-in for the Yixia video editor's native adapter (com.yixia.videoeditor), which cannot be had. FFmpegRun
// takes an ffmpeg command line; with no native encoder here it does the one job the app asks of it, re-encoding
// "ffmpeg -i IN ... OUT", by copying IN to OUT unchanged. Returns 0 on success, -1 otherwise.
package com.yixia.videoeditor.adapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilityAdapter {

    public static int FFmpegRun(String hashTag, String cmd) {
        String[] args = cmd.trim().split("\\s+");
        String in = null;
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                in = args[i + 1];
            }
        }
        if (in == null || args.length < 4) {
            return -1;
        }
        File out = new File(args[args.length - 1]);
        try {
            InputStream is = new FileInputStream(in);
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                is.close();
                os.close();
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
