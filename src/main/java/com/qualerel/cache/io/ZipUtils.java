/*
 * Extracts a zip archive entry by entry into a target folder and rejects any entry whose resolved
 * path falls outside it. The File overload opens and always closes the stream and turns an
 * IOException into false, while the stream overload throws and leaves closing to its caller.
 */
package com.qualerel.cache.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip到目录
 */
public class ZipUtils {

    /**
     * @return whether every entry was written
     */
    public static boolean unzip(File zipFile, String targetDir) {
        InputStream in = null;
        try {
            in = new FileInputStream(zipFile);
            unzip(in, targetDir);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            FileUtils.close(in);
        }
    }

    public static void unzip(InputStream in, String targetDir) throws IOException {
        File target = new File(targetDir);
        // The trailing separator stops a sibling such as out2 from passing the prefix check for
        // out.
        String targetPath = target.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zin.getNextEntry()) != null) {
            File file = new File(target, entry.getName());
            // Canonical paths resolve .. and links, so an entry named ../x fails here. The
            // exception ends the extraction, and entries already written stay on disk.
            if (!file.getCanonicalPath().startsWith(targetPath)) {
                throw new IOException("entry outside the target: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parent folders are created for each file because an archive need not list folder
            // entries before their files.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                // ZipInputStream returns -1 at the end of the current entry, so copy writes only
                // this entry and zin stays open for the next one.
                FileUtils.copy(zin, out);
            } finally {
                FileUtils.close(out);
            }
        }
    }
}
