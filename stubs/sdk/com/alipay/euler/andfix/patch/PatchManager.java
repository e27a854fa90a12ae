// Stand-in for the AndFix hot-fix SDK's PatchManager (com.alipay.euler.andfix): keeps the added patch files in its own
// folder for the app version; loading a patch swaps no methods here.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PatchManager {
    private final Context mContext;
    private final File mPatchDir;

    public PatchManager(Context context) {
        mContext = context;
        mPatchDir = new File(context.getFilesDir(), "apatch");
    }

    /** Drops the patches kept for another app version. */
    public void init(String appVersion) {
        SharedPreferences sp = mContext.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
        if (!appVersion.equals(sp.getString("version", null))) {
            removeAllPatch();
            sp.edit().putString("version", appVersion).apply();
        }
        mPatchDir.mkdirs();
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
        File src = new File(path);
        mPatchDir.mkdirs();
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(new File(mPatchDir, src.getName()));
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public void removeAllPatch() {
        File[] files = mPatchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
