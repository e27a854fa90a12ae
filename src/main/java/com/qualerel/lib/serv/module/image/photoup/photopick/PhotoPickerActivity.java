/*
 * Lets the user choose photos from the device's MediaStore and returns the choice to the caller as
 * a PhotoController with result code IMAGE_RESULT_CODE. A single PhotoController holds the
 * selection and is shared with the grid adapter. The loader callbacks feed it every image path of
 * the current folder, and it is replaced whenever the preview screen returns. A folder list above
 * the grid slides in and out through two animator sets that initAnim builds and bindContainer and
 * bindUpDownView aim, so those calls must come in that order. Selection changes arrive as EventBus
 * events and rebuild the action bar counts.
 */
package com.qualerel.lib.serv.module.image.photoup.photopick;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpHelper;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucket;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucketsAsyncTask;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreCursorHelper;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoAddRemoveEvent;
import com.qualerel.diary.image.photoup.photopick.PhotoViewerActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotupCursorLoader;
import com.qualerel.lib.serv.module.image.photoup.UsersPhotosCursorAdapter;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图库：photo picker
 * 
 * 此页面有两个adapter。一个用在bucket项。一个用在photolist项。
 * 
 * 但是界面只有一个。
 */

public class PhotoPickerActivity extends BaseActionBarActivity implements MediaStoreBucketsAsyncTask.MediaStoreBucketsResultListener, Animator.AnimatorListener, View.OnClickListener {

    /**
     * One key serves three paths: the controller passed in, the controller handed back to the
     * caller, and the controller returned by the preview screen.
     */
    public static final String EXTRA_PHOTO = "photos";

    /**
     * Request code for the camera capture; onActivityResult tells camera results apart by it.
     */
    public static final int CAMERA_PHOTO = 103;

    /**
     * Each successful finish (done button, camera shot, preview finish) calls setResult with this
     * code rather than RESULT_OK.
     */
    public static final int IMAGE_RESULT_CODE = 11;

    /**
     * Result code from the preview screen meaning "finish picking now"; this activity then passes
     * the controller straight on to its own caller.
     */
    public static final int IMAGE_DETAIL_FINISH_RESULTCODE = 104;

    /**
     * Shared with mPhotoAdapter. When onActivityResult replaces it, the adapter must be
     * re-pointed, or the grid keeps checking the old selection.
     */
    private PhotoController mPhotoController;

    public static final int DEFAULT_MAX_NUM = 10;
    /**
     * Wraps the folder list. Its alpha is animated, it is made VISIBLE before expanding, and
     * onAnimationEnd sets it to GONE after collapsing.
     */
    private RelativeLayout mBucketContainer;
    // 目录： lv
    private ListView mBucketsListView;

    private RelativeLayout mPhotoContainer;
    // 照片：gv
    private GridView mGridView;

    /**
     * Starts with a null cursor and gets its data in onLoadFinished. It shows a camera cell only
     * in the all-photos view.
     */
    private UsersPhotosCursorAdapter mPhotoAdapter;
    // 目录adapter
    private BucketAdapter mBucketAdapter;

    /**
     * Row 0 is a synthetic all-photos bucket with an empty id, and the folders from the async task
     * follow it. List positions here are what currentBucketId stores.
     */
    private ArrayList<MediaStoreBucket> mBuckets = new ArrayList<MediaStoreBucket>();

    /**
     * The loader filters on BUCKET_ID only when its args bundle holds this key.
     */
    static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";
    /**
     * restartLoader and the callbacks both use this id.
     */
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;

    private RelativeLayout rl_bottom_function;
    // 全部图片目录
    private TextView tv_image_files;
    // 预览
    private TextView tv_choose_image_review;

    /**
     * File the camera app writes into. It is saved across recreation under "photo_file", and null
     * means no capture is pending.
     */
    private File mPhotoFile;

    // 动画等
    private static final long ALPHA_ANIM_DURATION = 100L;
    /**
     * Each direction plays one alpha step and one translation step in sequence, so a full expand
     * or collapse takes 100 + 250 = 350 ms.
     */
    private static final long TRANSLATION_ANIM_DURATION = 250L;
    /**
     * True while either animator set runs. Toggling, back presses and background taps are ignored
     * during that time, so a second set cannot start halfway.
     */
    private boolean isAnimating = false;
    /**
     * Measured height of the folder list. It stays 0 until the first layout pass, so until then
     * both translations run from 0 to 0.
     */
    private float height;
    private ObjectAnimator animCollaspe, animExpand, animShow, animDismiss;
    private AnimatorSet expandSet, collaseSet;

    /**
     * Rebuilt on every onCreateOptionsMenu call.
     */
    private ActionbarInfo actionbarInfo;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_upload_image_layout);
        // Restores the pending camera file, so a capture result still finds its file if the
        // activity was recreated while the camera app ran.
        if (savedInstanceState != null) {
            mPhotoFile = (File) savedInstanceState.getSerializable("photo_file");
        }
        // 初始化
        try {
            // The controller may arrive as a JSON string or as a Serializable extra, and
            // runActivityForResult sends the latter. No JSON (null) or any exception while parsing
            // falls back to the Serializable form. With neither (runActivity, a link) a new
            // controller of DEFAULT_MAX_NUM photos is used.
            mPhotoController = JsonHelper.getInstance().fromJson(getIntent().getStringExtra(EXTRA_PHOTO), PhotoController.class);
        } catch (Exception e) {
            // Clearing it lets the Serializable and default fallbacks below take over.
            mPhotoController = null;
        }
        if (mPhotoController == null) {
            mPhotoController = (PhotoController) getIntent().getSerializableExtra(EXTRA_PHOTO);
        }
        if (mPhotoController == null) {
            mPhotoController = new PhotoController(DEFAULT_MAX_NUM);
        }

        setActionBarTitle("选择照片");
        // Must run before bindContainer and bindUpDownView, which set targets on the animators
        // created here.
        initAnim();

        mBucketContainer = (RelativeLayout) findViewById(R.id.rl_image_dir);
        mBucketsListView = (ListView) findViewById(R.id.lv);
        mBucketAdapter = new BucketAdapter();
        mBucketsListView.setAdapter(mBucketAdapter);
        mBucketsListView.setOnItemClickListener(bucketItemClickListener);
        bindContainer();
        bindUpDownView();
        mPhotoContainer = (RelativeLayout) findViewById(R.id.rl_image);
        mGridView = (GridView) findViewById(R.id.gv);
        // The adapter receives the same controller instance, so marks made in the grid land
        // directly in mPhotoController.
        mPhotoAdapter = new UsersPhotosCursorAdapter(this, null, mPhotoController);
        mPhotoAdapter.setPhotoCameraListen(new UsersPhotosCursorAdapter.PhotoCameraListen() {
            @Override
            public void onPhotoCamera() {
                takePhoto(CAMERA_PHOTO);
            }
        });

        mGridView.setAdapter(mPhotoAdapter);
        rl_bottom_function = (RelativeLayout) findViewById(R.id.rl_bottom_function);
        tv_image_files = (TextView) findViewById(R.id.tv_image_files);
        tv_image_files.setOnClickListener(this);
        tv_choose_image_review = (TextView) findViewById(R.id.tv_choose_image_review);
        tv_choose_image_review.setOnClickListener(this);

        // 目录列表
        MediaStoreBucketsAsyncTask.execute(mActivity, this);
        // Needed for onEvent to receive PhotoAddRemoveEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // An empty id loads every image unfiltered, with the camera cell, which matches the
        // default highlight of row 0.
        loadBucketId("");
    }

    /**
     * 下滑的控制
     */
    private void initAnim() {

        // The listener goes on the sets, not on the single animators, so isAnimating and
        // onAnimationEnd follow whole expand and collapse sequences.
        expandSet = new AnimatorSet();
        collaseSet = new AnimatorSet();
        expandSet.addListener(this);
        collaseSet.addListener(this);
        // The animators are created without targets; bindContainer and bindUpDownView attach the
        // views later.
        animExpand = new ObjectAnimator();
        animExpand.setDuration(TRANSLATION_ANIM_DURATION);
        animExpand.setPropertyName("TranslationY");
        animCollaspe = new ObjectAnimator();
        animCollaspe.setDuration(TRANSLATION_ANIM_DURATION);
        animCollaspe.setPropertyName("TranslationY");
        animShow = new ObjectAnimator();
        animShow.setDuration(ALPHA_ANIM_DURATION);
        animShow.setPropertyName("Alpha");
        animShow.setFloatValues(0, 1);
        animDismiss = new ObjectAnimator();
        animDismiss.setPropertyName("Alpha");
        animDismiss.setFloatValues(1, 0);
        animDismiss.setDuration(ALPHA_ANIM_DURATION);

        // Expand fades the container in first, then slides the list from offset height to 0.
        // Collapse reverses this: slide out, then fade.
        expandSet.play(animExpand).after(animShow);
        collaseSet.play(animDismiss).after(animCollaspe);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Fires for both sets and holds off user toggles until onAnimationEnd.
        isAnimating = true;
    }

    private void bindUpDownView() {
        // isExpanded starts false, so this does nothing on the call from onCreate.
        if (isExpanded) {
            collaseSet.start();
        }
        animExpand.setTarget(mBucketsListView);
        animCollaspe.setTarget(mBucketsListView);
        // height is still 0 here, because the list has not been laid out yet.
        animExpand.setFloatValues(height, 0);
        animCollaspe.setFloatValues(0, height);
        // Calling end() without a start jumps the list to the collapsed offset at once. The
        // listener sits on the sets only, so onAnimationEnd is not triggered.
        animCollaspe.end();
        mBucketsListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself on the first layout pass, so height is measured
                // once. Removing from a dead observer would throw, hence the isAlive check.
                if (mBucketsListView.getViewTreeObserver().isAlive()) {
                    mBucketsListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                height = mBucketsListView.getHeight();

                // With a real height, say 600 px, expand runs 600→0 and collapse runs 0→600. end()
                // then parks the list 600 px off its place until the first expand.
                animExpand.setFloatValues(height, 0);
                animCollaspe.setFloatValues(0, height);
                animCollaspe.end();

            }

        });

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the collapse set hides the container and clears isExpanded. After an expand,
        // isExpanded keeps the value animationActionDo already gave it.
        if (animation == collaseSet) {
            isExpanded = false;
            mBucketContainer.setVisibility(View.GONE);
        }
        isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void bindContainer() {
        animShow.setTarget(mBucketContainer);
        animDismiss.setTarget(mBucketContainer);
        // Returning false leaves touches unconsumed, so the container's click listener below still
        // fires.
        mBucketContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 点击目录背景时收起目录
        mBucketContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dimmed area around the list collapses it unless an animation is
                // running.
                if (!isAnimating) {
                    collaseSet.start();
                }
            }

        });
    }

    // 展开还是收缩的标记
    private boolean isExpanded = false;

    @Override
    public void onClick(View v) {

        // Dispatches the bottom bar: the folder label toggles the folder list, and the preview
        // label opens the preview screen.
        int viewId = v.getId();
        if (viewId == R.id.tv_image_files) {
            animationActionDo();
        } else if (viewId == R.id.tv_choose_image_review) {

            // Preview needs at least one selected photo. Request code 101 must match the checks in
            // onActivityResult.
            if (mPhotoController.getselectedPhotoList().size() == 0) {
                UiKit.showToast("请至少选择1张图片", mActivity);
            } else {
                // 再去preview
                PhotoViewerActivity.runActivityForResult2(mActivity, mPhotoController, 0, false, true, 101);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从图集页面返回到这里
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The preview screen may have changed the selection. The returned controller replaces
            // the old one, the adapter is re-pointed, and the counts are rebuilt.
            mPhotoController = (PhotoController) data.getSerializableExtra(EXTRA_PHOTO);
            mPhotoAdapter.setPhotoController(mPhotoController);
            mPhotoAdapter.notifyDataSetChanged();
            // actionbar is auto handle.
            invalidateOptionsMenu();
        } else if (requestCode == 101 && resultCode == IMAGE_DETAIL_FINISH_RESULTCODE) {
            // The preview screen asked to end picking, so its controller goes straight back to
            // this activity's caller.
            mPhotoController = (PhotoController) data.getSerializableExtra(EXTRA_PHOTO);
            Intent i = new Intent();
            i.putExtra(EXTRA_PHOTO, mPhotoController);
            PhotoPickerActivity.this.setResult(IMAGE_RESULT_CODE, i);
            PhotoPickerActivity.this.finish();
        } else if (requestCode == CAMERA_PHOTO && mPhotoFile != null) {
            if (resultCode == Activity.RESULT_OK) {
                addPhoto2SelectedList();
                Intent i = new Intent();
                i.putExtra(EXTRA_PHOTO, mPhotoController);
                PhotoPickerActivity.this.setResult(IMAGE_RESULT_CODE, i);
                PhotoPickerActivity.this.finish();
            } else {
                mPhotoFile.delete();
            }
            mPhotoFile = null;
        }
    }

    /**
     * 全部图片动画处理：
     */
    private void animationActionDo() {
        // isExpanded flips at once rather than at animation end. The container is made VISIBLE
        // before expanding, because collapsing left it GONE.
        if (!isAnimating) {
            if (isExpanded) {
                tv_image_files.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_filter_down_rest), null);
                collaseSet.start();
            } else {
                tv_image_files.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_filter_up_rest), null);
                mBucketContainer.setVisibility(View.VISIBLE);
                expandSet.start();
            }
            isExpanded = !isExpanded;
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both labels are rebuilt from the controller. With 3 of 10 chosen, the preview label
        // reads "预览(3)" and the done button reads "完成(3/10)". Each invalidateOptionsMenu call
        // refreshes them.
        tv_choose_image_review.setText("预览(" + mPhotoController.getCurrentSize() + ")");
        TCActionBarMIManager actionBarMIManager = new TCActionBarMIManager(this, menu);
        actionbarInfo = new ActionbarInfo();
        actionbarInfo.title = "完成(" + mPhotoController.getCurrentSize() + "/" + mPhotoController.getMaxNum() + ")";

        actionbarInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The done button returns the controller only if something is selected; otherwise
                // it shows a toast and stays.
                if (mPhotoController.getCurrentSize() > 0) {
                    Intent i = new Intent();
                    i.putExtra(EXTRA_PHOTO, mPhotoController);
                    setResult(IMAGE_RESULT_CODE, i);
                    PhotoPickerActivity.this.finish();
                } else {
                    UiKit.showToast("请选择图片", getApplication());
                }
                return false;
            }
        });

        actionBarMIManager.showSingleButton(actionbarInfo);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the controller as a Serializable extra; onCreate falls back to reading it in that
     * form.
     */
    public static void runActivityForResult(Activity fromContext, PhotoController photoController, int code) {
        Intent intent = new Intent(fromContext, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_PHOTO, photoController);
        fromContext.startActivityForResult(intent, code);
    }

    /**
     * Sends no controller, so onCreate builds a default one with DEFAULT_MAX_NUM slots, and no
     * result reaches the caller.
     */
    public static void runActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, PhotoPickerActivity.class);
        fromContext.startActivity(intent);
    }

    @Override
    public void onBucketsLoaded(List<MediaStoreBucket> buckets) {
        // A null or empty result leaves the current list, and any earlier all-photos row,
        // untouched.
        if (buckets == null || buckets.isEmpty()) {
            return;
        }
        mBuckets.clear();
        // The all-photos row takes the first folder's cover. With 3 folders loaded, the list shows
        // 4 rows and row 0 is "所有图片".
        MediaStoreBucket allPhotoBucket = new MediaStoreBucket("", "所有图片", buckets.get(0).getCover());
        mBuckets.add(allPhotoBucket);
        mBuckets.addAll(buckets);
        mBucketAdapter.notifyDataSetChanged();
    }

    // bucket list

    class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the synthetic all-photos row too.
            return mBuckets.size();
        }

        @Override
        public MediaStoreBucket getItem(int position) {
            return mBuckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates with a null parent and reuses convertView when the list supplies one.
                convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.imagedir_listview_item, null);
            }
            ImageView image_dir_first = (ImageView) convertView.findViewById(R.id.image_dir_first);
            TextView name_and_count = (TextView) convertView.findViewById(R.id.name_and_count);

            // The all-photos row, whose id is empty, shows no capacity count; folder rows show
            // name(count).
            if (TextUtils.isEmpty(getItem(position).getId())) {
                name_and_count.setText(getItem(position).getName());
            } else {
                name_and_count.setText(getItem(position).getName() + "(" + getItem(position).getCapacity() + ")");
            }
            // currentBucketId holds a list position as a string, so the default "0" highlights the
            // all-photos row.
            if (currentBucketId.equals(String.valueOf(position))) {
                // 选中的目录显示绿色
                name_and_count.setTextColor(getResources().getColor(R.color.main_green));
            } else {
                name_and_count.setTextColor(getResources().getColor(R.color.main_primary));
            }
            // The row thumbnail is the bucket's cover, loaded from its file path.
            imageLoader.displayImageFileFitView(new File(getItem(position).getCover()), image_dir_first);

            return convertView;
        }

    }

    /**
     * Holds the clicked row position as a string, not a MediaStore bucket id. onItemClick sets it
     * and getView compares against it.
     */
    private String currentBucketId = "0";

    AdapterView.OnItemClickListener bucketItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Highlights the row, reloads the grid for that folder, collapses the list and renames
            // the folder label.
            currentBucketId = String.valueOf(position);
            mBucketAdapter.notifyDataSetChanged();
            // 更新gridview 为该文件夹下的图片
            loadBucketId(mBuckets.get(position).getId());
            // 文件夹动画
            animationActionDo();
            // 更改文件夹名称
            tv_image_files.setText(mBuckets.get(position).getName());
        }
    };

    /**
     * 根据bucket_id load cursor
     * 
     * @param id 相册id
     */

    private void loadBucketId(String id) {
        // A non-empty id adds the bucket filter and hides the camera cell. An empty id shows all
        // photos with the camera cell.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(id)) {
            bundle.putString(LOADER_PHOTOS_BUCKETS_PARAM, id);
            mPhotoAdapter.setNeedCameraIcon(false);
        } else {
            // 全部照片加拍照按钮
            mPhotoAdapter.setNeedCameraIcon(true);
        }
        try {
            // restartLoader drops any earlier loader for this id, so the grid switches folders. An
            // IllegalStateException is caught and only printed.
            getSupportLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, bundle, call);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 图片展示
    LoaderManager.LoaderCallbacks<Cursor> call = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            // Any other id returns null; only LOADER_USER_PHOTOS_EXTERNAL is created here.
            CursorLoader cursorLoader = null;
            switch (id) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    String selection = null;
                    String[] selectionArgs = null;
                    // Without the bucket key, selection stays null and every image is queried.
                    // Results come newest first by date_added.
                    if (bundle != null && bundle.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                        selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
                        selectionArgs = new String[] { bundle.getString(LOADER_PHOTOS_BUCKETS_PARAM) };
                    }
                    cursorLoader = new PhotupCursorLoader(mActivity, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                            MediaStoreCursorHelper.PHOTOS_PROJECTION, selection, selectionArgs
                            , "date_added desc", false); // Sort order.
                    break;
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    // Gathers the DATA path of each row so the controller knows every image in the
                    // current view. A null cursor gives an empty list.
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    while (data != null && data.moveToNext()) {
                        String imageUrl = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        imageUrls.add(imageUrl);
                    }
                    // 变更集合
                    mPhotoController.addBucketImagesAll(imageUrls);

                    // The grid receives the same cursor the loop above walked through.
                    mPhotoAdapter.swapCursor(data);

                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            switch (loader.getId()) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    // Drops the adapter's cursor when the loader resets, so the grid holds no
                    // stale data.
                    mPhotoAdapter.swapCursor(null);
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back does nothing during an animation. It first closes an open folder list, and only
        // otherwise cancels the picker with RESULT_CANCELED.
        if (!isAnimating) {
            if (isExpanded) {
                collaseSet.start();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }


    /**
     * adapter,event
     * 
     * @param event
     */
    public void onEvent(PhotoAddRemoveEvent event) {
        // photo added or removed from adapter
        invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a pending capture file; onCreate reads it back under the same key.
        if (mPhotoFile != null) {
            outState.putSerializable("photo_file", mPhotoFile);
        }
    }

    /** 启动相机，拍照 **/
    public void takePhoto(int requestCode) {
        // A new file comes from PhotoUpHelper and goes to the camera app as EXTRA_OUTPUT. Any
        // exception, such as no camera app to handle the intent, is only logged.
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            startActivityForResult(takePictureIntent, requestCode);
        } catch (Exception e) {
            LogCat.e("takePhoto", "don.t open the camera");
        }

    }

    public void addPhoto2SelectedList() {
        // Adds the captured file's path to the selection, then asks the media scanner to index the
        // file so it shows up in later MediaStore queries.
        if (mPhotoFile != null) {
            mPhotoController.addImage(mPhotoFile.getPath());
            // 刷新媒体文件夹
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentBc.setData(Uri.fromFile(mPhotoFile));
            // 这个广播的目的就是更新图库，发了这个广播会导致媒体扫描，这样你的图库里就能找到刚好拍的照片啦。
            sendBroadcast(intentBc);
        }

    }

}
