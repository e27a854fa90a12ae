/*
 * Sets up one cache entry through chained setters, then reads, writes or deletes it. Every I/O
 * call works out the file path again from the current settings. The path is a storage root picked
 * by path type, an optional preset_forever folder, the directory, and a file name built from the
 * name and the validity value. Reads, writes and deletes go through a chain built in the
 * constructor. It starts from one base cache for the chosen format, can be wrapped in memory
 * layers, and for writes only can also be wrapped in a write queue. Reads also get a timeout
 * check. The async helpers use the unwrapped base cache, and the stream and file helpers call
 * BaseCache's static methods.
 */
package com.qualerel.cache;

import android.content.Context;

import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.IWriter;
import com.qualerel.cache.op.async.AsyncReader;
import com.qualerel.cache.op.async.AsyncWriter;
import com.qualerel.cache.op.memory.MemoryDeleter;
import com.qualerel.cache.op.memory.MemoryReader;
import com.qualerel.cache.op.memory.MemoryWriter;
import com.qualerel.cache.op.process.BaseCache;
import com.qualerel.cache.op.process.JsonCache;
import com.qualerel.cache.op.process.ObjectCache;
import com.qualerel.cache.op.process.TimeoutReader;
import com.qualerel.cache.op.process.WriteQueue;
import com.qualerel.cache.path.IPathGetter;
import com.qualerel.cache.path.InnerPathGetter;
import com.qualerel.cache.path.SdCardPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;
import com.qualerel.cache.wrapper.CacheNameFactory;
import com.qualerel.cache.wrapper.CachePathFactory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 *
 * obj json读写入口,获取{@link IReader},{@link IWriter}和{@link IDeleter}
 *
 */
@SuppressWarnings("unused")
public class CacheHandler{

    /**
     * These markers are stored in mValidTime. Any other value is a time span in milliseconds, set
     * through limit.
     */
    public static final int CACHE_VALID_TIME_FOREVER = -2;//文件缓存永久有效
    public static final int CACHE_VALID_TIME_NORMAL = -1;//正常读写文件不受过期时间影响
    /**
     * Values for mPathType; sPathFactory maps each one to a path getter.
     */
    public static final int CACHE_ROOT_PATH_INNER = 1;//缓存文件存储于手机内部空间
    public static final int CACHE_ROOT_PATH_SDCARD = 2;//缓存文件存储于手机外部空间
    public static final int CACHE_ROOT_PATH_AUTO = 3;//缓存文件自动检测存储空间

    private final Context mContext;
    @SuppressWarnings("rawtypes")
    private BaseCache mDefaultCache;
    private IReader mReader;
    private IWriter mWriter;
    private IDeleter mDeleter;

    private long mValidTime;
    /**
     * Null unless undeletableFolder was called. In that case it names a folder placed between the
     * root and the directory.
     */
    private String mForeverDir;
    private int mPathType;
    private String mDirString;
    private String mFileName;

    private static final CacheNameFactory sNameFactory = new CacheNameFactory();
    private static final CachePathFactory sPathFactory = new CachePathFactory<IPathGetter>(){
          @Override public IPathGetter get(int pathType){
              IPathGetter getter;
              switch (pathType) {
                  case CACHE_ROOT_PATH_INNER:
                      getter = new InnerPathGetter();
                      break;
                  case CACHE_ROOT_PATH_SDCARD:
                      // With no SD card the getter is null, so cachePath returns null instead of
                      // falling back to inner storage.
                      getter = checkSDcard()?new SdCardPathGetter():null;
                      break;
                  default:
                      // Auto, and any unknown type, prefer the SD card and fall back to inner
                      // storage.
                      getter = checkSDcard()?new SdCardPathGetter():new InnerPathGetter();
                      break;
              }
              return getter;
          }
    };

    /**
     * Starts with normal validity and auto storage. The format picks the base cache, and any
     * unmatched format also gets JSON.
     */
    CacheHandler(Context context, boolean async, boolean memory, CacheHandler.Format format){
        mValidTime = CACHE_VALID_TIME_NORMAL;
        mPathType = CACHE_ROOT_PATH_AUTO;
        mContext = context.getApplicationContext();
        @SuppressWarnings("rawtypes") BaseCache defaultCache = null;
        switch (format){
            case OBJ_STREAM:
                defaultCache = new ObjectCache();
                break;
            case OBJ_JSON:
            default:
                defaultCache = new JsonCache();
                break;
        }
        IDeleter deleter = defaultCache;
        IReader reader = defaultCache;
        IWriter writer = defaultCache;
        // The memory layers wrap all three operations around the same base cache.
        if (memory) {
            reader = new MemoryReader(reader);
            writer = new MemoryWriter(writer);
            deleter = new MemoryDeleter(deleter);
        }
        // Only writes are queued; reads and deletes stay synchronous.
        if (async)writer = new WriteQueue(writer);
        mDefaultCache = defaultCache;
        mReader = reader;
        mWriter = writer;
        mDeleter = deleter;
    }

    /**
     * 设置缓存永久有效
     * @return this
     */
    public CacheHandler forever(){
        limit(CACHE_VALID_TIME_FOREVER);
        return this;
    }

    /**
     * 设置缓存为一般有效,不受过期时间影响
     * @return this
     */
    public CacheHandler normal(){
        limit(CACHE_VALID_TIME_NORMAL);
        return this;
    }

    /**
     * 设置缓存有效的时间(即离创建时间再n毫秒内缓存有效)
     * @param validTimeMillis 时间段
     * @return this
     */
    public CacheHandler limit(long validTimeMillis){
        // This value goes into both the file name, through sNameFactory, and the TimeoutReader
        // used for reads. Changing it can change which file is addressed.
        mValidTime = validTimeMillis;
        return this;
    }

    /**
     * 设置不可删除文件目录
     * @return this
     */
    public CacheHandler undeletableFolder(){
        mForeverDir = "preset_forever";
        return this;
    }

    /**
     * 设置缓存文件存储于手机内部空间
     * @return this
     */
    public CacheHandler useInner(){
        mPathType = CACHE_ROOT_PATH_INNER;
        return this;
    }

    /**
     * 设置缓存文件存储于手机外部空间
     * @return this
     */
    public CacheHandler useSdcard(){
        mPathType = CACHE_ROOT_PATH_SDCARD;
        return this;
    }

    /**
     * 设置缓存文件自动检测存储空间,手机上有sdcard则存储至sdcard,否则存储于手机内部空间
     * @return this
     */
    public CacheHandler useAuto(){
        mPathType = CACHE_ROOT_PATH_AUTO;
        return this;
    }

    /**
     * 根据路径的参数初始化路径
     * @param dir 文件目录
     * @param name 文件名
     * @return this
     */
    public CacheHandler path(String dir, String name){
        mDirString = dir;
        mFileName = name;
        return this;
    }

    /**
     * 根据{@link #path(String, String)}的常用字段第一位设置路径
     * @param dir 文件路径
     * @return this
     */
    public CacheHandler dir(String dir){
        // Keeps the current file name and replaces only the directory.
        return path(dir, mFileName);
    }

    /**
     * 根据{@link #path(String, String)}的常用字段第二位设置文件路径
     * @param name 文件名称
     * @return this
     */
    public CacheHandler name(String name){
        return path(mDirString, name);
    }

    private File rootDirectory(IPathGetter pathGetter){
        if (pathGetter == null) return null;
        // Without the forever folder, the empty child leaves the root path unchanged.
        String dirString = mForeverDir == null ? "" : mForeverDir;
        return new File(pathGetter.rootFile(mContext), dirString);
    }

    public String cachePath(){
        File rootDirectory = rootDirectory(sPathFactory.get(mPathType));
        if (rootDirectory == null) return null;
        // If a plain file sits where the root folder should be, it is removed so the root can work
        // as a directory.
        if (rootDirectory.exists() && rootDirectory.isFile()) rootDirectory.delete();
        String dirString = mDirString;
        String fileName = mFileName;
        String fileString = sNameFactory.get(fileName, mValidTime);
        // For example, an inner root R with dir "user" gives R/user/ followed by the generated
        // name. With dir null the file sits directly in R.
        return combination(rootDirectory, dirString, fileString);
    }

    /**
     * 异步写入
     * @return writer
     */
    public AsyncWriter asyncWriter(){
        // The path is captured once, when the writer is created, so setter calls made later do not
        // move this writer.
        return new AsyncWriter(mDefaultCache, cachePath());
    }

    /**
     * 异步读取
     * @return reader
     */
    public AsyncReader asyncReader(){
        // Uses the base cache and skips the memory layers, but applies the same validity check as
        // synchronous reads.
        return new AsyncReader(new TimeoutReader(mDefaultCache, mValidTime), cachePath());
    }

    IDeleter deleter() {
        return mDeleter;
    }

    IReader reader() {
        // A new timeout wrapper is made for each read, so it always sees the current mValidTime.
        return new TimeoutReader(mReader, mValidTime);
    }

    IWriter writer() {
        return mWriter;
    }

    /**
     * 移除缓存,启用默认删除策略
     * @see IDeleteStrategy#STRATEGY_DELETE_DEFAULT
     * @return 是否删除成功
     */
    public boolean delete() {
        return delete(null);
    }

    /**
     * 移除缓存
     * @param strategy 删除策略,为空时启用默认删除策略
     * @return 是否删除成功
     */
    public boolean delete(IDeleteStrategy strategy) {
        // A null strategy falls back to the default delete strategy.
        if (strategy == null) strategy = IDeleteStrategy.STRATEGY_DELETE_DEFAULT;
        return deleter().delete(cachePath(), strategy);
    }

    public boolean writeBytes(byte[] string) {
        // Null input returns false before any path is worked out or anything is written.
        return string != null && writer().writeBytes(cachePath(), string);
    }

    public boolean writeString(String string) {
        return string != null && writer().writeString(cachePath(),string);
    }

    public boolean writeObject(Object object) {
        // The runtime class has no generic type arguments. For a generic object, the overload that
        // takes a Type is the one that keeps them.
        return object != null && writeObject(object,object.getClass());
    }

    public boolean writeObject(Object object, Type type) {
        return object != null && writer().writeObject(cachePath(),object,type);
    }

    /**
     * The unchecked cast relies on the caller's T matching the stored data. A mismatch shows up as
     * a ClassCastException where the result is used.
     */
    public <T> T readObject(Type type) {
        //noinspection unchecked
        return (T) reader().readObject(cachePath(),type);
    }

    public String readString() {
        return reader().readString(cachePath());
    }

    public byte[] readBytes() {
        return reader().readBytes(cachePath());
    }

    /**
     * @param mode 转换单位
     * @return 文件大小
     */
    public double fileSize(int mode){
        return BaseCache.FileCalc.getSize(cachePath(), mode);
    }

    public File cacheFile(){
        return BaseCache.getValidFile(cachePath());
    }

    public OutputStream openOutputStream(){
        return openOutputStream(false);
    }

    public OutputStream openOutputStream(boolean append){
        return BaseCache.openOutputStream(cachePath(), append);
    }

    public InputStream openInputStream(){
        return BaseCache.openInputStream(cachePath());
    }

    public boolean touch(){
        // True when BaseCache.create returns a file for the current path.
        return BaseCache.create(cachePath())!=null;
    }

    public enum Format{
        OBJ_STREAM,OBJ_JSON;
    }

    public static String combination(File root, String dir, String name){
        // A null dir puts the file straight under the root: root /r, dir null and name n give
        // /r/n.
        File fp = new File(root, dir == null ? "" : dir);
        File ff = new File(fp, name);
        return ff.getAbsolutePath();
    }

}
