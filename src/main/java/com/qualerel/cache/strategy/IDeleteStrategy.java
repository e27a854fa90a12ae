/*
 * Decides for each file whether a cache cleanup may delete it, where true means delete. Two shared
 * instances are provided. The keep strategy protects the preset_forever folder under the
 * external-storage cache root. Subclasses can point it at another folder by overriding
 * keepDirectory().
 */
package com.qualerel.cache.strategy;

import com.qualerel.cache.path.SdCardPathGetter;

import java.io.File;

public interface IDeleteStrategy {
    String KEEP_DIRECTORY_NAME = "preset_forever";
    @SuppressWarnings("Range")
    File KEEP_DIRECTORY = new File(SdCardPathGetter.ROOT_DIRECTORY, KEEP_DIRECTORY_NAME);

    AllDeleteStrategy STRATEGY_DELETE_DEFAULT = new AllDeleteStrategy();
    KeepDeleteStrategy STRATEGY_KEEP_DEFAULT = new KeepDeleteStrategy();

    boolean delete(File file);

    /**
     * 默认策略 可删除
     */
    public class AllDeleteStrategy implements IDeleteStrategy {
        @Override
        public boolean delete(File file) {
            return true;
        }
    }

    /**
     * 可控策略 不可删除
     */
    public class KeepDeleteStrategy implements IDeleteStrategy {
        @Override
        public boolean delete(File file) {
            // Deletion is refused whenever parentOf reports a path relation with the keep
            // directory.
            return !parentOf(file, keepDirectory());
        }

        protected File keepDirectory() {
            return KEEP_DIRECTORY;
        }

        /**
         * <b>Return is true means preserve</b>
         */
        private boolean parentOf(File file, File maybeParent) {
            String child = file.getAbsolutePath();
            String parent = maybeParent.getAbsolutePath();
            // This is a plain substring test on absolute paths. With root /sd/TongCheng, both
            // /sd/TongCheng/preset_forever/a.db and /sd/TongCheng itself match, so both are kept.
            return child.contains(parent) || parent.contains(child);
        }
    }
}
