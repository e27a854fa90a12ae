/*
 * Lets the user pick gallery photos into a shared PhotoController, one media-store bucket at a
 * time or all at once, and hands the controller back to the caller. At start it takes the
 * controller from the intent, builds the animators, then starts a background bucket scan and a
 * cursor loader for all photos. A bucket tap restarts that loader with a BUCKET_ID filter and
 * slides the bucket list shut; the grid adapter reads and changes the same controller. Selection
 * changes arrive as PhotoAddRemoveEvent and rebuild the action bar counts. Results come back from
 * the preview screen (request 101) or the camera (CAMERA_PHOTO), and the done button, a preview
 * finish or a kept camera shot all return the controller with IMAGE_RESULT_CODE.
 */
package com.qualerel.diary.image.photoup.photopick;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.image.photoup.PhotoUpHelper;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucket;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucketsAsyncTask;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreCursorHelper;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoAddRemoveEvent;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotupCursorLoader;
import com.qualerel.diary.image.photoup.UsersPhotosCursorAdapter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device gallery, one bucket (folder) at a time, into the passed
 * PhotoController (or a new one of DEFAULT_MAX_NUM) and returns it under "photos" with
 * IMAGE_RESULT_CODE; a slide-down list switches buckets.
 */
public class PhotoPickerActivity extends DiaryBaseActionBarActivity implements MediaStoreBucketsAsyncTask.MediaStoreBucketsResultListener,Animator.AnimatorListener,View.OnClickListener{



    //相册图片 dir容器
    private RelativeLayout mBucketContainer ;


    //相册图片 dir
    private ListView mBucketsListView ;
    //相册图片 dir 列表适配器
    private BucketAdapter mBucketAdapter ;
    //相册图片 dir 列表
    private ArrayList<MediaStoreBucket> mBuckets = new ArrayList<MediaStoreBucket>();

    //相册图片展示容器
    private RelativeLayout mPhotoContainer ;
    //相册图片
    private GridView mGridView ;
    //相册图片展示适配器
    private UsersPhotosCursorAdapter mPhotoAdapter ;

    private RelativeLayout rl_bottom_function ;
    private TextView tv_image_files;
    /**
     * Preview button; onCreateOptionsMenu rewrites its text with the current selection count each
     * time the menu is rebuilt.
     */
    private TextView tv_choose_image_review;

    //进入动画
    private AnimatorSet expandSet ;
    //收回动画
    private AnimatorSet collaseSet ;

    //把小容器弄进去的动画
    private ObjectAnimator animExpand ;
    //收回
    private ObjectAnimator animCollaspe ;
    //显现半透明
    private ObjectAnimator animShow ;
    //消失半透明
    private ObjectAnimator animDismiss ;
    //是否在做动画
    private boolean isAnimating = false;
    //动画退出 还是进入
    private boolean isExpanded = false;

    //小容器的高度
    private float height ;


    /**
     * Bundle key read by the loader callbacks; when it is missing, the query has no selection and
     * returns every photo.
     */
    static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";
    /**
     * Loader id shared by restartLoader and the switch cases in the callbacks.
     */
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;
    //切换时候 动画的执行时间
    private static final long TRANSLATION_ANIM_DURATION = 250;
    // 文件名展示时候 动画的执行时间
    private static final long ALPHA_ANIM_DURATION = 100;
    //每次切换相册 更换 相册
    private String currentBucketId = "0";


    /**
     * 打开相机拍照完成返回
     */
    public static final int CAMERA_PHOTO = 103;

    /*默认最大的图片上传数*/
    public static final int DEFAULT_MAX_NUM = 10;

    /**
     * 图片选择回调 RESULT CODE 统一返回 确认选择的情况
     * */
    public static final int IMAGE_RESULT_CODE = 11;

    //退出此activity并确认所选图片
    public static final int IMAGE_DETAIL_FINISH_RESULTCODE = 104;

    /**
     * Selection state shared with the grid adapter; onActivityResult replaces it with the
     * preview's copy, so the adapter must be handed the new instance.
     */
    private  PhotoController mPhotoController;

    private ActionbarInfo actionbarInfo;

    /**
     * Target file of a pending camera shot; it is kept in the saved state so the result can still
     * be matched after the activity is recreated.
     */
    private File mPhotoFile;


    /**
     * Same key as the literal "photos" used for the extras elsewhere in this class.
     */
    public static final String EXTRA_PHOTO = "photos" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_upload_image_layout);
        if (savedInstanceState != null) {
            // Restores the camera target written by onSaveInstanceState so a CAMERA_PHOTO result
            // can still find its file.
            mPhotoFile = (File) savedInstanceState.getSerializable("photo_file");
        }
        try {
            // The controller may arrive as a JSON string or as a Serializable under the same
            // "photos" key; any exception while parsing, or no JSON string at all, falls back to
            // the Serializable form, which runActivityForResult uses; with neither (runActivity, a
            // link) a new controller of DEFAULT_MAX_NUM photos is used.
            mPhotoController = JsonHelper.getInstance().fromJson(getIntent().getStringExtra(EXTRA_PHOTO), PhotoController.class);
        } catch (Exception e) {
            mPhotoController = null;
        }
        if (mPhotoController == null) {
            mPhotoController = (PhotoController) getIntent().getSerializableExtra(EXTRA_PHOTO);
        }
        if (mPhotoController == null) {
            mPhotoController = new PhotoController(DEFAULT_MAX_NUM);
        }
        setActionBarTitle("选择照片");
        // Must run before bindContainer and bindUpDownView, which set targets and values on the
        // animators created here.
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
        // Starts with no cursor; onLoadFinished swaps one in once the media-store query returns.
        mPhotoAdapter = new UsersPhotosCursorAdapter(this, null, mPhotoController);
        mPhotoAdapter.setPhotoCameraListen(new UsersPhotosCursorAdapter.PhotoCameraListen() {
            @Override
            public void onPhotoCamera() {
                takePhoto(CAMERA_PHOTO);
            }
        });
        mGridView.setAdapter(mPhotoAdapter);
        rl_bottom_function = (RelativeLayout) findViewById(R.id.rl_bottom_function);
        tv_image_files = (TextView)findViewById(R.id.tv_image_files);
        tv_image_files.setOnClickListener(this);
        tv_choose_image_review = (TextView)findViewById(R.id.tv_choose_image_review);
        tv_choose_image_review.setOnClickListener(this);
        //获取图片dir
        MediaStoreBucketsAsyncTask.execute(mActivity,(MediaStoreBucketsAsyncTask.MediaStoreBucketsResultListener) this);
        // Registration is matched by the unregister in onDestroy; until then onEvent refreshes the
        // menu on every add or remove.
        EventBus.getDefault().register(this);
        // An empty id means no bucket filter, so the grid first shows all photos, with the camera
        // cell, before any bucket list arrives.
        loadBucketId("");
    }



    /**
     * Creates the two sets: expandSet fades the container in and only then slides the list from
     * height to 0, while collaseSet slides the list back to height first and then fades out. Both
     * sets report to this activity, so onAnimationStart and onAnimationEnd track isAnimating and
     * the collapsed state.
     */
    private void initAnim(){
        expandSet = new AnimatorSet();
        collaseSet = new AnimatorSet();
        expandSet.addListener(this);
        collaseSet.addListener(this);
        //容器从上面出来
        animExpand = new ObjectAnimator();
        animExpand.setDuration(TRANSLATION_ANIM_DURATION);
        animExpand.setPropertyName("TranslationY");
        //收起动画
        animCollaspe = new ObjectAnimator();
        animCollaspe.setDuration(TRANSLATION_ANIM_DURATION);
        animCollaspe.setPropertyName("TranslationY");
        //半透明 进入
        animShow = new ObjectAnimator();
        animShow.setDuration(ALPHA_ANIM_DURATION);
        animShow.setPropertyName("Alpha");
        animShow.setFloatValues(0f,1f);
        //半透明消失
        animDismiss = new ObjectAnimator();
        animDismiss.setPropertyName("Alpha");
        animDismiss.setFloatValues(1f,0f);
        animDismiss.setDuration(ALPHA_ANIM_DURATION);
        //从下面进去镶嵌两个动画
        expandSet.play(animExpand).after(animShow);
        //从里面出去镶嵌两个动画
        collaseSet.play(animDismiss).after(animCollaspe);
    }



    //动画开始 标记正在做动画
    @Override
    public void onAnimationStart(Animator animation) {
        isAnimating = true ;
    }


    //绑定 dir 容器
    private void bindUpDownView(){
        if(isExpanded){
            collaseSet.start();
        }
        //初始化
        animExpand.setTarget(mBucketsListView);
        animCollaspe.setTarget(mBucketsListView);
        // height is still 0 here, so these values become real only after the layout listener below
        // measures the list.
        animExpand.setFloatValues(height ,0f);
        animCollaspe.setFloatValues(0f,height);
        // end() jumps the list to the collapse end value, so it rests in its slid-away position
        // until expandSet runs.
        animCollaspe.end();
        mBucketsListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mBucketsListView.getViewTreeObserver().isAlive()){
                    // Removed on the first layout so the measurement and the reset to the
                    // collapsed position happen only once.
                    mBucketsListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                //找到dir 容器的高度， 为后面的进入 滑出顶部 做准备
                height = mBucketsListView.getHeight();
                animExpand.setFloatValues(height ,0f);
                animCollaspe.setFloatValues(0f,height);
                animCollaspe.end();
            }
        });
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the collapse hides the container; after an expand the container stays visible and
        // isExpanded has already been flipped by animationActionDo.
        if(animation == collaseSet){
            isExpanded = false;
            mBucketContainer.setVisibility(View.GONE);
        }
        isAnimating = false ;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    //绑定 dir 容器的半透明动画 点击容器时收缩
    public void bindContainer(){
        animShow.setTarget(mBucketContainer);
        animDismiss.setTarget(mBucketContainer);
        mBucketContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mBucketContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the dimmed background collapse the list, but are ignored while either
                // set is running so the two sets never overlap.
                if(isAnimating == false){
                    collaseSet.start();
                }
            }
        });
    }



    AdapterView.OnItemClickListener bucketItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the position, not the bucket id, because BucketAdapter highlights the row by
            // comparing this string with its position; for example, a tap on row 2 stores "2" and
            // row 2 turns green.
            currentBucketId = position+"";
            mBucketAdapter.notifyDataSetChanged();
            loadBucketId(mBuckets.get(position).getId());//选择dir之后 直接收缩
            animationActionDo();
            tv_image_files.setText(mBuckets.get(position).getName());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_image_files:
                animationActionDo();
                break;
            case R.id.tv_choose_image_review:
                // An empty selection only shows a toast; otherwise the preview opens with request
                // code 101, which onActivityResult handles.
                if(mPhotoController.getselectedPhotoList().size() == 0){
                    UiKit.showToast("请至少选择1张图片",mActivity);
                }else{
                    PhotoViewerActivity.runActivityForResult2(mActivity,mPhotoController,0,false,true,101);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the preview means the user stays here: the adapter gets the edited
        // controller and the menu counts are rebuilt.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            mPhotoController = (PhotoController) data.getSerializableExtra("photos");

            mPhotoAdapter.setPhotoController(mPhotoController);
            mPhotoAdapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        } else if (requestCode == 101 && resultCode == IMAGE_DETAIL_FINISH_RESULTCODE) {
            // The preview asked to finish, so its controller goes straight back to this activity's
            // caller.
            mPhotoController = (PhotoController) data.getSerializableExtra("photos");
            Intent i = new Intent();
            i.putExtra("photos",mPhotoController);
            setResult(IMAGE_RESULT_CODE,i);
            finish();
        }else if (requestCode == CAMERA_PHOTO && mPhotoFile!=null) {

            // A kept shot is added to the selection and returned at once; a cancelled one has its
            // empty target file deleted. Either way the pending file is cleared.
            if(resultCode == Activity.RESULT_OK) {
                addPhoto2SelectedList();
                Intent i = new Intent();
                i.putExtra("photos",mPhotoController);
                setResult(IMAGE_RESULT_CODE,i);
                finish();
            }else{
                mPhotoFile.delete();;
            }
            mPhotoFile = null;

        }

    }

    /**
     * Toggles the bucket list and swaps the arrow icon on the bucket title; the flag is flipped
     * when the animation starts, not when it ends, and calls made while a set is running are
     * dropped.
     */
    private void animationActionDo(){

        if(isAnimating ==false){
            if(isExpanded){
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_filter_down_rest);
                tv_image_files.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                collaseSet.start();
            }else{
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_filter_up_rest);
                tv_image_files.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                mBucketContainer.setVisibility(View.VISIBLE);//因为收缩的时候 隐藏掉了
                expandSet.start();
            }
            isExpanded = !isExpanded ;
        }
    }

    /**
     * Rows come from mBuckets, whose row 0 is the synthetic all-photos entry added in
     * onBucketsLoaded.
     */
    class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            if(convertView == null){
                convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.imagedir_listview_item,null);

            }
            ImageView image_dir_first = (ImageView) convertView.findViewById(R.id.image_dir_first);
            TextView name_and_count = (TextView) convertView.findViewById(R.id.name_and_count);
            // Only the all-photos entry has an empty id, so it shows its name without a count;
            // real buckets show the name followed by the capacity in brackets.
            if(TextUtils.isEmpty(getItem(position).getId())){
                name_and_count.setText(getItem(position).getName());
            }else{
                name_and_count.setText(getItem(position).getName()+"("+getItem(position).getCapacity()+")");
            }

            // currentBucketId starts at "0", so the all-photos row is highlighted until another
            // row is tapped.
            if(currentBucketId.equals(position+"")){
                name_and_count.setTextColor(getResources().getColor(R.color.main_green));
            }else{
                name_and_count.setTextColor(getResources().getColor(R.color.main_primary));
            }
            imageLoader.displayImageFileFitView(new File(getItem(position).getCover()),image_dir_first);
            return convertView;
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again on each invalidateOptionsMenu, so the preview label and the done title always
        // reflect the current controller.
        tv_choose_image_review.setText("预览("+mPhotoController.getCurrentSize()+")");
        TCActionBarMIManager actionBarMIManager = new TCActionBarMIManager(this, menu);
        actionbarInfo = new ActionbarInfo();
        // With 3 photos selected out of a maximum of 10, the title reads 完成(3/10).
        actionbarInfo.title = "完成(" + mPhotoController.getCurrentSize() + "/" + mPhotoController.getMaxNum() + ")";
        actionbarInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The controller is returned only when at least one photo is selected; otherwise a
                // toast appears and the activity stays open.
                if (mPhotoController.getCurrentSize() > 0) {
                    Intent i = new Intent();
                    i.putExtra("photos", mPhotoController);
                    setResult(IMAGE_RESULT_CODE, i);
                    finish();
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
     * Passes the controller as a Serializable, which onCreate reads back when the JSON form is
     * absent.
     */
    public static void runActivityForResult(Activity fromContext,PhotoController photoController, int code) {
        Intent intent = new Intent(fromContext, PhotoPickerActivity.class);
        intent.putExtra("photos",photoController);
        fromContext.startActivityForResult(intent, code);
    }
    /**
     * Starts without a controller, so onCreate falls back to a new one of DEFAULT_MAX_NUM.
     */
    public static void runActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, PhotoPickerActivity.class);
        fromContext.startActivity(intent);
    }


    @Override
    public void onBucketsLoaded(List<MediaStoreBucket> buckets) {
        // A null or empty scan leaves the old list as it is; otherwise an all-photos entry with an
        // empty id, using the first bucket's cover, is put in front of the scanned buckets.
        if (buckets != null && !buckets.isEmpty() ) {
            mBuckets.clear();
            MediaStoreBucket allPhotoBucket = new MediaStoreBucket("", "所有图片", buckets.get(0).getCover());
            mBuckets.add(allPhotoBucket);
            mBuckets.addAll(buckets);
            mBucketAdapter.notifyDataSetChanged();
        }
    }



    LoaderManager.LoaderCallbacks<Cursor> call = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            CursorLoader loader = null;
            switch (id) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    String selection = null;
                    String[] selectionArgs = null;
                    // A bucket id in the bundle narrows the query to that one folder; an empty
                    // bundle queries every photo.
                    if (bundle != null && bundle.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                        selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                        selectionArgs = new String[]{bundle.getString(LOADER_PHOTOS_BUCKETS_PARAM)};
                    }
                    // Orders by DATE_ADDED descending, so the newest photos come first in the
                    // grid.
                    loader = new PhotupCursorLoader(mActivity,
                            MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                            MediaStoreCursorHelper.PHOTOS_PROJECTION,
                            selection,
                            selectionArgs,
                            MediaStore.Images.Media.DATE_ADDED + " desc",false);
                    break;
            }
            return loader;
        }
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    // Walks the whole cursor to pass every file path of the bucket to the
                    // controller before the grid gets the cursor.
                    while (data != null && data.moveToNext()) {
                        String imageUrl = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        imageUrls.add(imageUrl);
                    }
                    mPhotoController.addBucketImagesAll(imageUrls);
                    mPhotoAdapter.swapCursor(data);
                    break;
            }
        }
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            switch (loader.getId()) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    mPhotoAdapter.swapCursor(null);
                    break;
            }
        }
    };

    /**
     * Restarts rather than inits the loader so each bucket change runs a new query with new
     * arguments; the camera cell is shown only in the all-photos view.
     */
    private void loadBucketId(String bucketId){
        Bundle args = new Bundle();
        //不是全部选
        if(!TextUtils.isEmpty(bucketId)){
            args.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
            mPhotoAdapter.setNeedCameraIcon(false);
        }else{
            mPhotoAdapter.setNeedCameraIcon(true);
        }
        try {
            // An IllegalStateException here is only logged, and the grid keeps the previous
            // bucket's cursor.
            getSupportLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, args, call);
        } catch (IllegalStateException e){
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Back is ignored during an animation, closes an open bucket list first, and only
        // otherwise cancels the whole picker.
        if(isAnimating == false){
            if(isExpanded){
                collaseSet.start();
            }
            else{
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }


    /**
     * Invoked through EventBus whenever the grid adds or removes a photo; rebuilding the menu
     * updates both counters.
     */
    public void onEvent(PhotoAddRemoveEvent event) {
        invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a camera shot is pending, matching the key read in onCreate.
        if (mPhotoFile != null) {
            outState.putSerializable("photo_file", mPhotoFile);
        }
    }



    /**
     * The camera writes to the file given as EXTRA_OUTPUT, so the result intent is not read; any
     * exception while starting the camera is only logged.
     */
    public void takePhoto(int requestCode){

        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //生成文件
            mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mPhotoFile));
            startActivityForResult(takePictureIntent, requestCode);
        }catch (Exception e){
            LogCat.e("takePhoto", "don.t open the camera");
        }
    }


    /*将拍照的结果加入到selectedList中 并通知系统刷新产生的文件*/
    public void addPhoto2SelectedList(){
        // Adds the file path to the selection, then asks the media scanner to index the new file
        // so later media-store queries include it.
        if(mPhotoFile!=null) {
            mPhotoController.addImage(mPhotoFile.getPath());
            //更新媒体库
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentBc.setData(Uri.fromFile(mPhotoFile));
            this.sendBroadcast(intentBc);
        }
    }

}
