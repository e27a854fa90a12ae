/*
 * File-system backend that implements string and byte reads and writes through FileUtils plus
 * strategy-driven deletion, leaving readObject and writeObject to subclasses. Writes first create
 * missing parent directories via makeExecutableFile; reads and deletes resolve the path through
 * getValidFile, which rejects only null or empty paths. The static helpers open streams, create
 * files, list directories and compute sizes.
 */
package com.qualerel.cache.op.process;

import android.text.TextUtils;
import android.util.Log;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.IWriter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class BaseCache implements IWriter, IReader, IDeleter {

    @Override
    public boolean writeBytes(String filepath, byte[] content) {
        boolean result = false;
        // Fails without touching the disk only for a null or empty path; otherwise the result is
        // whatever FileUtils.saveFile reports.
        if (makeExecutableFile(filepath) != null) {
            CacheLog.printf("WRITE FILE BYTES [%s]", filepath);
            result = FileUtils.saveFile(filepath, content);
        }
        return result;
    }

    @Override
    public boolean writeString(String filepath, String content) {
        boolean result = false;
        if (makeExecutableFile(filepath) != null) {
            CacheLog.printf("WRITE FILE STRING [%s]", filepath);
            result = FileUtils.saveFile(filepath, content);
        }
        return result;
    }

    @Override
    public byte[] readBytes(String filepath) {
        byte[] return_bytes = null;
        // getValidFile does not check existence, so a missing file still reaches
        // FileUtils.readBytes.
        if (getValidFile(filepath) == null) {
            return_bytes = null;
        } else {
            CacheLog.printf("READ FILE BYTES [%s]", filepath);
            return_bytes = FileUtils.readBytes(filepath);
        }
        return return_bytes;
    }

    @Override
    public String readString(String filepath) {
        String return_string = null;
        if (getValidFile(filepath) == null) {
            return_string = null;
        } else {
            CacheLog.printf("READ FILE STRING [%s]", filepath);
            return_string = FileUtils.readString(filepath);
        }
        return return_string;
    }

    @Override
    public boolean delete(String path, IDeleteStrategy strategy) {
        boolean result = false;
        // Returns true whenever the path is an existing file or directory, even if the strategy
        // kept every entry; false for an empty path or nothing at that path.
        File file = getValidFile(path);
        if (file != null) {
            if (file.isFile()) {
                del(file, strategy);
                result = true;
            } else if (file.isDirectory()) {
                delDir(file, strategy);
                result = true;
            }
        }
        return result;
    }

    private void del(File file, IDeleteStrategy strategy) {
        // The strategy decides whether this file goes; the File.delete result is ignored.
        if (strategy.delete(file)) {
            Log.println(Log.ASSERT, "DEL", String.format("del FILE : %s", file.getAbsoluteFile()));
            file.delete();
        }
    }

    /**
     * Asks the strategy about each child before descending, so a rejected subdirectory keeps its
     * whole subtree. Approved files are renamed to a new name and then deleted. The directory
     * itself is tested last; File.delete fails on a directory that still holds kept entries, so a
     * partly kept tree stays in place.
     */
    private void delDir(File file, IDeleteStrategy strategy) {
        File[] fileList = file.listFiles();
        for (File f : fileList) {
            if (!strategy.delete(f)) {
                CacheLog.printf("BaseCache", "KEEP - %s", f.getAbsolutePath());
                continue;
            }
            if (f.isDirectory()) {
                delDir(f, strategy);
            }
            if (f.isFile()) {
                rename(f.getAbsolutePath()).delete();
            }
        }
        if (strategy.delete(file)) {
            rename(file.getAbsolutePath()).delete();
        } else {
            CacheLog.printf("BaseCache", "KEEP - %s", file.getAbsolutePath());
        }
    }

    private File rename(String path) {

        // Drops a trailing separator so the suffix is added to the last name instead of forming a
        // child path.
        if (path.endsWith(File.separator)) {
            int index = path.lastIndexOf(File.separator);
            path = path.substring(0, index);
        }
        // Appends the current millisecond count, so /c/a.txt becomes /c/a.txt followed by those
        // digits, freeing the original name before the delete.
        File file = new File(path + System.currentTimeMillis());
        new File(path).renameTo(file);
        return file;
    }


    public static File[] listFiles(String directPath) {
        // Null for a null or empty path; File.listFiles also returns null when the path is not a
        // listable directory.
        File destFile = getValidFile(directPath);
        return destFile == null ? null : destFile.listFiles();
    }

    public static InputStream openInputStream(String filepath) {
        File destFile = getValidFile(filepath);
        InputStream in = null;
        // Returns null unless the path names an existing, readable, non-directory file; an open
        // failure is printed and also yields null.
        if (destFile != null && destFile.exists() && !destFile.isDirectory() && destFile.canRead()) {
            in = null;
            try {
                in = new FileInputStream(destFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return in;
    }

    public static OutputStream openOutputStream(String filepath, boolean append) {
        File destFile = makeExecutableFile(filepath);
        OutputStream resultOut = null;
        if (destFile == null) {
            resultOut = null;
        } else {
            resultOut = null;
            try {
                // append false truncates an existing file; parent directories were already created
                // by makeExecutableFile.
                resultOut = new FileOutputStream(destFile, append);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resultOut;
    }

    public static File create(String filepath) {
        File destFile = makeExecutableFile(filepath);
        if (destFile == null) {
            destFile = null;
        } else {
            try {
                // createNewFile returns false without throwing when the file already exists, so an
                // existing file is returned too; only an IOException yields null.
                destFile.createNewFile();
            } catch (IOException e) {
                destFile = null;
            }
        }
        return destFile;
    }

    public static File getValidFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * Only makes sure the parent directories exist; the file itself is not created, and the mkdirs
     * result is not checked.
     */
    public static File makeExecutableFile(String path) {
        File destFile = getValidFile(path);
        if (destFile == null) {
            destFile = null;
        } else {
            File parent = destFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }
        return destFile;
    }



    public static class FileCalc {
        /**
         * Each unit is the power of two to divide by: KB is 10, meaning 2^10 = 1024 bytes.
         */
        public static final int B = 0;
        public static final int KB = 10;
        public static final int MB = 20;
        public static final int GB = 30;

        /**
         * Any exception while walking a directory leaves the size at 0, so a failure reads as an
         * empty path.
         */
        public static double getSize(String path, int sizeType) {
            File file = new File(path);
            long blockSize = 0;
            try {
                if (file.isDirectory()) {
                    blockSize = getFileSizes(file);
                } else {
                    blockSize = getFileSize(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return format(blockSize, sizeType);
        }

        private static long getFileSize(File file) {
            long size = 0;
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // Size comes from available() on a freshly opened stream rather than
                    // File.length(); a missing file or an open failure gives 0.
                    size = fis.available();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return size;
        }

        private static long getFileSizes(File f) throws Exception {
            long size = 0;
            // Sums sizes recursively; a directory that cannot be listed gives null here and
            // contributes 0.
            File flist[] = f.listFiles();
            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFileSizes(flist[i]);
                    } else {
                        size = size + getFileSize(flist[i]);
                    }
                }
            }
            return size;
        }

        private static double format(long fileS, int sizeType) {
            // Locale.US forces a '.' decimal separator so Double.valueOf can parse the text.
            // Example: 1536 bytes in KB is 1536 / 1024 = 1.5, formatted 1.50; 512 bytes gives .50,
            // which parses as 0.5.
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            return (double) Double.valueOf(df.format((double) fileS / Math.pow(2, sizeType)));

        }
    }

}
