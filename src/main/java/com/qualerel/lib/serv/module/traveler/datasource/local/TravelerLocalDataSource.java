/*
 * Keeps the user's travelers on the device as one list, stored as Base64-encoded JSON in a single
 * cache entry and mirrored in memory by mTravelers. The first read or edit loads that entry
 * asynchronously. Later edits change the in-memory list and then rewrite the whole list through
 * saveTravelers. Add, remove and update each load the list first if it is not yet in memory, then
 * run their execute step. Every result reaches the caller through notify methods that post to the
 * main thread. Readers receive cloned travelers, while add and update store the caller's own
 * Traveler object in the list.
 */
package com.qualerel.lib.serv.module.traveler.datasource.local;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.op.async.AsyncReader;
import com.qualerel.cache.op.async.AsyncWriter;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.netframe.entity.ErrorInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 旅客信息本地数据源
 * <p/>
 * <p/>
 * 单例数据源
 *
 */
public class TravelerLocalDataSource implements ITravelerDataSource {


    /**
     * 缓存旅客数据时使用的key
     */
    private static final String TRAVELERS_KEY = "local_travelers";


    /**
     * 主线程的Handler，用于将回调执行在主线程
     */
    private Handler mHandler;


    /**
     * 缓存处理器
     */
    private CacheHandler mCacheHandler;


    /**
     * 用于保存当前的旅客列表，保证查询的时候可以得到正确且最新的数据
     */
    private ArrayList<Traveler> mTravelers;


    /**
     * 单例容器类
     */
    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE on the first use of SingletonHolder, which is the
         * first getInstance call, and class initialization makes that creation happen once.
         */
        private static final TravelerLocalDataSource INSTANCE = new TravelerLocalDataSource();
    }


    /**
     * 构造方法，单例
     */
    private TravelerLocalDataSource() {
        // Bound to the main looper, so every notification posted through it runs on the main
        // thread, whichever thread the cache callbacks arrive on.
        mHandler = new Handler(Looper.getMainLooper());
        // Builds the cache handler for the "traveler" directory. loadTravelers and saveTravelers
        // each select the entry name on it before reading or writing.
        mCacheHandler = Cache.with(TongChengDiaryApplication.getInstance().getApplicationContext()).load().useInner()
                .undeletableFolder().forever().dir("traveler");
    }


    /**
     * 获取实例
     *
     * @return 实例
     */
    public static TravelerLocalDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    public void getTravelers(String projectTag, LoadTravelersCallback callback) {
        // Reads the one stored list through loadTravelers, whatever projectTag holds. A null
        // callback means no read is started.
        loadTravelers(callback);
    }


    @Override
    public void addTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        if (traveler == null) {
            notifyModifyFail(null, callback);

        } else if (mTravelers == null) {
            // First edit since start: load the stored list so that mTravelers holds it, then add.
            // The add runs on every outcome, including a load error, which leaves mTravelers null.
            loadTravelers(new LoadTravelersCallback() {
                @Override
                public void onTravelersLoaded(ArrayList<Traveler> value) {
                    executeAddTraveler(traveler, callback);
                }


                @Override
                public void onNoTravelers() {
                    executeAddTraveler(traveler, callback);
                }


                @Override
                public void onLoadError(ErrorInfo errInfo) {
                    executeAddTraveler(traveler, callback);
                }
            });

        } else {
            executeAddTraveler(traveler, callback);
        }
    }


    @Override
    public void removeTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        if (traveler == null) {
            notifyModifyFail(null, callback);

        } else if (mTravelers == null) {
            // Same load-then-act order as addTraveler, so the removal searches the stored list
            // rather than an empty one.
            loadTravelers(new LoadTravelersCallback() {
                @Override
                public void onTravelersLoaded(ArrayList<Traveler> value) {
                    executeRemoveTraveler(traveler, callback);
                }


                @Override
                public void onNoTravelers() {
                    executeRemoveTraveler(traveler, callback);
                }


                @Override
                public void onLoadError(ErrorInfo errInfo) {
                    executeRemoveTraveler(traveler, callback);
                }
            });

        } else {
            executeRemoveTraveler(traveler, callback);
        }
    }


    @Override
    public void updateTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        if (traveler == null) {
            notifyModifyFail(null, callback);

        } else if (mTravelers == null) {
            // Load first as in addTraveler. If the load failed, mTravelers stays null and
            // executeUpdateTraveler reports failure because findTraveler finds nothing.
            loadTravelers(new LoadTravelersCallback() {
                @Override
                public void onTravelersLoaded(ArrayList<Traveler> value) {
                    executeUpdateTraveler(traveler, callback);
                }


                @Override
                public void onNoTravelers() {
                    executeUpdateTraveler(traveler, callback);
                }


                @Override
                public void onLoadError(ErrorInfo errInfo) {
                    executeUpdateTraveler(traveler, callback);
                }
            });

        } else {
            executeUpdateTraveler(traveler, callback);
        }
    }


    /**
     * 执行添加旅客
     *
     * @param traveler 被添加的旅客对象
     * @param callback 回调
     */
    private void executeAddTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        // mTravelers is still null here only after a failed load, and the add then starts from an
        // empty list.
        if (mTravelers == null) {
            mTravelers = new ArrayList<>();
        }

        // Every added traveler gets a fresh random linkerId, replacing any it had. findTraveler
        // matches on this id, so later removes and updates must pass a traveler carrying this same
        // id.
        traveler.linkerId = UUID.randomUUID().toString();

        // Fills certNoHidden on each identification from its own data before the list is stored,
        // so the stored copy already holds the hidden form.
        if (traveler.certList != null && !traveler.certList.isEmpty()) {
            for (Identification cert : traveler.certList) {
                cert.certNoHidden = TravelerUtils.generateHiddenIdentificationNum(cert);
            }
        }

        // New entries go to the front, so the list is newest first, and the caller's object is
        // stored, not a copy.
        mTravelers.add(0, traveler);

        // Writes the whole list, not just the new entry. The in-memory list has already changed
        // even when the write fails.
        saveTravelers(mTravelers, new AsyncWriter.Callback() {
            @Override
            public void onWriteFinish(boolean success) {
                if (success) {
                    notifyModifySuccess(callback);

                } else {
                    notifyModifyFail(null, callback);
                }
            }
        });
    }


    /**
     * 执行删除旅客
     *
     * @param traveler 被删除的旅客对象
     * @param callback 回调
     */
    private void executeRemoveTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        if (mTravelers == null) {
            mTravelers = new ArrayList<>();
        }

        Traveler target = findTraveler(mTravelers, traveler);

        // A traveler that is not in the list (no matching linkerId, or a null linkerId) is
        // skipped. The list is still saved and success is reported.
        if (target != null) {
            mTravelers.remove(target);
        }

        saveTravelers(mTravelers, new AsyncWriter.Callback() {
            @Override
            public void onWriteFinish(boolean success) {
                if (success) {
                    notifyModifySuccess(callback);

                } else {
                    notifyModifyFail(null, callback);
                }
            }
        });
    }


    /**
     * 执行修改旅客
     *
     * @param traveler 被修改的旅客对象
     * @param callback 回调
     */
    private void executeUpdateTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        // Unlike add and remove, no empty list is created here. A null mTravelers makes
        // findTraveler return null, and the update fails.
        Traveler target = findTraveler(mTravelers, traveler);

        if (target == null) {
            notifyModifyFail(null, callback);
        } else {

            if (traveler.certList != null && !traveler.certList.isEmpty()) {
                for (Identification cert : traveler.certList) {
                    cert.certNoHidden = TravelerUtils.generateHiddenIdentificationNum(cert);
                }
            }

            // Replaces the stored entry with the given object and moves it to the front. For list
            // [A, B, C] and an update of B, the result is [B', A, C].
            mTravelers.remove(target);
            mTravelers.add(0, traveler);

            saveTravelers(mTravelers, new AsyncWriter.Callback() {
                @Override
                public void onWriteFinish(boolean success) {
                    if (success) {
                        notifyModifySuccess(callback);

                    } else {
                        notifyModifyFail(null, callback);
                    }
                }
            });
        }
    }


    /**
     * 加入读取指定数据的编码的任务到任务栈中
     *
     * @param callback 回调
     */
    private void loadTravelers(final LoadTravelersCallback callback) {
        if (callback != null) {
            // The entry name is the MD5 of TRAVELERS_KEY, the same name saveTravelers writes to.
            mCacheHandler.name(MD5.getMD5(TRAVELERS_KEY))
                    .asyncReader()
                    .readString(new AsyncReader.Callback() {
                        @Override
                        public void onReadFinish(Object object) {
                            ArrayList<Traveler> travelers = null;

                            // No entry yet, or a value that is not a String, counts as an empty
                            // result: notifyLoadSuccess turns null into an empty list and calls
                            // onNoTravelers.
                            if (object == null || !(object instanceof String)) {
                                notifyLoadSuccess(travelers, callback);

                            } else {
                                try {
                                    // Reverses saveTravelers: decode the Base64 text, then parse
                                    // the JSON into ArrayList<Traveler> using the Gson TypeToken.
                                    // Any exception while decoding or parsing goes to onLoadError.
                                    String data = Base64.decode((String) object);
                                    Type type = new TypeToken<ArrayList<Traveler>>() {
                                    }.getType();
                                    travelers = (ArrayList<Traveler>) JsonHelper.getInstance().fromJson(data, type);
                                    notifyLoadSuccess(travelers, callback);

                                } catch (Exception e) {
                                    notifyLoadError(callback);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * 加入写入新数据的编码的任务到任务栈中
     *
     * @param travelers 新的旅客列表
     * @param callback  回调
     */
    private void saveTravelers(ArrayList<Traveler> travelers, final AsyncWriter.Callback callback) {
        // A null list fails at once, on the calling thread, without touching the cache.
        if (travelers == null) {
            callback.onWriteFinish(false);
        } else {
            try {
                // The stored form is Base64 of the JSON text. An exception while encoding or
                // starting the write is reported as a failed write.
                String data = Base64.encode(JsonHelper.getInstance().toJson(travelers));
                mCacheHandler.name(MD5.getMD5(TRAVELERS_KEY))
                        .asyncWriter()
                        .writeString(data, callback);

            } catch (Exception e) {
                callback.onWriteFinish(false);
            }
        }
    }


    /**
     * 通知读取编码成功
     *
     * @param travelers 读取到到数据
     * @param callback  回调
     */
    private void notifyLoadSuccess(final ArrayList<Traveler> travelers, final LoadTravelersCallback callback) {
        // With a null callback nothing is posted, so mTravelers is not filled from this read
        // either.
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // mTravelers is assigned only here, on the main thread, and only while it is
                    // still null, so a later load never replaces a list already in memory. A null
                    // result becomes a new empty list.
                    if (mTravelers == null) {
                        mTravelers = travelers == null ? new ArrayList<Traveler>() : travelers;
                    }

                    // An empty stored list and a missing entry both end in onNoTravelers.
                    if (mTravelers.isEmpty()) {
                        callback.onNoTravelers();

                    } else {
                        // The cache keeps the in-memory list, and the caller gets a new list of
                        // Traveler.createClone copies, so edits to the returned list do not reach
                        // mTravelers.
                        callback.onTravelersLoaded(cloneTravelers(mTravelers));
                    }
                }
            });
        }
    }


    /**
     * 通知读取编码时发生错误
     *
     * @param callback 回调
     */
    private void notifyLoadError(final LoadTravelersCallback callback) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Load errors carry no ErrorInfo, and the parse exception is not passed on.
                    callback.onLoadError(null);
                }
            });
        }
    }


    /**
     * 通知修改数据成功
     *
     * @param callback 回调
     */
    private void notifyModifySuccess(final ModifyTravelerCallback callback) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The local source passes null as the success payload, while the remote source
                    // passes the server response.
                    callback.onModifySuccess(null);
                }
            });
        }
    }


    /**
     * 通知修改数据失败
     *
     * @param msg      失败原因
     * @param callback 回调
     */
    private void notifyModifyFail(final TravelerFailInfo msg, final ModifyTravelerCallback callback) {
        // Every local failure path passes a null TravelerFailInfo, so callers get no message from
        // this source.
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onModifyFail(msg);
                }
            });
        }
    }


    /**
     * 在列表中按linkerId查找指定旅客
     *
     * @param list     旅客列表
     * @param traveler 期望查找的旅客对象
     * @return 找到的旅客，找不到返回null
     */
    private Traveler findTraveler(ArrayList<Traveler> list, Traveler traveler) {
        Traveler target = null;

        if (list != null && !list.isEmpty() && traveler != null) {

            for (Traveler item : list) {
                // Matches by linkerId only. A traveler with a null linkerId never matches, null
                // list entries are skipped, and the first match wins.
                if (item != null && traveler.linkerId != null && traveler.linkerId.equals(item.linkerId)) {
                    target = item;
                    break;
                }
            }
        }

        return target;
    }


    /**
     * 克隆一个列表，生成新的列表对象，列表中的每个旅客也会被克隆
     *
     * @param list 待克隆列表
     * @return 克隆的列表
     */
    private ArrayList<Traveler> cloneTravelers(ArrayList<Traveler> list) {
        ArrayList<Traveler> travelers = null;

        // A null input gives null and an empty one gives a new empty list. Otherwise each element
        // is copied through Traveler.createClone, in the same order.
        if (list != null) {
            travelers = new ArrayList<>();

            for (Traveler item : list) {
                travelers.add(Traveler.createClone(item));
            }
        }

        return travelers;
    }
}
