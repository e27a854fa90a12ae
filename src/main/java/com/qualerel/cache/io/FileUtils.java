/*
 * Static java.io helpers for whole-file reads and writes, file copies and recursive deletes, which
 * report failure with a false or null return rather than an exception. Strings are encoded and
 * decoded as UTF-8, and the package-private copy and close helpers are also used by ZipUtils.
 */
package com.qualerel.cache.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件读写、复制与删除
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static boolean saveFile(String path, String content) {
        return saveFile(path, content.getBytes(UTF_8));
    }

    public static boolean saveFile(String path, byte[] content) {
        OutputStream out = null;
        try {
            // Creates or truncates the file; a missing parent folder makes this throw, so the
            // method returns false.
            out = new FileOutputStream(path);
            out.write(content);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Null when the file is missing or unreadable.
     */
    public static byte[] readBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static String readString(String path) {
        byte[] bytes = readBytes(path);
        // Passes a failed read's null through instead of decoding it.
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    /**
     * Copies the file, creating the destination's folders.
     */
    public static boolean copyFile(File from, File to) {
        File parent = to.getParentFile();
        // The mkdirs result is not checked; if it failed, opening the output throws and copyFile
        // returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Deletes the file or the folder with all it holds.
     */
    public static void deleteFiles(String path) {
        if (path != null) {
            deleteFiles(new File(path));
        }
    }

    private static void deleteFiles(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion there. Children are deleted first because File.delete fails on a non-empty
        // folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        // The result is ignored, so a partly deleted tree can remain without any signal.
        file.delete();
    }

    /**
     * Leaves both streams open for the caller to close; ZipUtils relies on this to keep reading
     * the next entry.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * Accepts null and swallows IOException, so it can run in finally blocks without hiding an
     * earlier error.
     */
    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
