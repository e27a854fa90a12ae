package com.qualerel.lib.core.encode.sha1;

import com.qualerel.lib.core.encode.md5.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * SHA-1 of files as lower-case hex.
 */
public class SHA1 {

    /** Lower-case hex SHA-1 of the file, or null when it can't be read. */
    public static String sha1File(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return MD5.hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the file's SHA-1 equals the given hex (case ignored). */
    public static boolean sha1VerifyCheck(File file, String sha1) {
        String actual = sha1File(file);
        return actual != null && actual.equalsIgnoreCase(sha1);
    }

    public static boolean sha1VerifyCheck(String path, String sha1) {
        return path != null && sha1VerifyCheck(new File(path), sha1);
    }
}
