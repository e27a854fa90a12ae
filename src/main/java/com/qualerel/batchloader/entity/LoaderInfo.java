/*
 * Immutable download description built through Builder: source URL, target folder, file name and
 * how many byte ranges to fetch in parallel. The constructor clamps the part count to at least 1,
 * and path() joins the folder and name into the target file path.
 */
package com.qualerel.batchloader.entity;

import java.io.File;

/**
 * 下载对象：地址、本地目录、文件名、分段数
 */
public class LoaderInfo {
    /**
     * Part count a Builder uses unless splitter is called.
     */
    public static final int DEFAULT_SPLITTER = 3;

    public final String url;
    public final String dir;
    public final String name;
    /**
     * Parallel parts when the server serves byte ranges; 1 loads in one stream.
     */
    public final int splitter;

    private LoaderInfo(Builder builder) {
        url = builder.url;
        dir = builder.dir;
        name = builder.name;
        // Example: splitter(0) or splitter(-2) becomes 1, meaning a single stream, while
        // splitter(5) stays 5.
        splitter = builder.splitter < 1 ? 1 : builder.splitter;
    }

    public String path() {
        // With a null dir, java.io.File uses the name alone, which getAbsolutePath resolves
        // against the working directory.
        return new File(dir, name).getAbsolutePath();
    }

    public static class Builder {
        private String url;
        private String dir;
        private String name;
        private int splitter = DEFAULT_SPLITTER;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder splitter(int splitter) {
            this.splitter = splitter;
            return this;
        }

        public LoaderInfo build() {
            return new LoaderInfo(this);
        }
    }
}
