/*
 * Shows the chosen comment photos full-screen in a ViewPager so the user can uncheck or recheck
 * each one and, where allowed, write a description. onCreate merges the pictures passed in with
 * local file paths from the PhotoController into one paged list, with every picture checked at
 * first. Unchecking a local photo removes it from the controller right away, while unchecking a
 * passed-in picture only queues it in removeList. The done button then prunes the passed-in list
 * and hands both lists to EditObservable, whereas back and the describe button return only the
 * controller.
 */
package com.qualerel.lib.serv.module.comment.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.comment.entity.obj.PictureImage;
import com.qualerel.lib.serv.module.comment.observer.EditObservable;
import com.qualerel.diary.image.photoup.photopick.PhotoViewerActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.view.CheckableImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 照片预览界面
 */

public class CommentEditPhotoActivity extends BaseActionBarActivity implements  View.OnClickListener {

	/** 已选择的照片,用于勾选标记 */
	private PhotoController mPhotoController;
	
	/**
	 * Index of the page on screen: it starts from EXTRA_POSITION and is kept current by listener.
	 */
	private int position;
	
	private TextView image_indexer;
	private boolean showDescribe = true;
	private TextView mImageRemoveBtn;
	/**已添加的列表**/
	private ArrayList<String> mSelectedPhotoList = new ArrayList<String>(10);
    /**
     * Paged list: the passed-in pictures first, then the local ones, so page indexes count through
     * both groups in that order.
     */
    private ArrayList<PictureImage> mUpLoadPictureList = new ArrayList<PictureImage>();
    /**已选择列表**/
    private ArrayList<String> selectedList = new ArrayList<String>();
    /**未选择列表**/
    private ArrayList<PictureImage> removeList = new ArrayList<PictureImage>();
    
    /**
     * Replaced in onCreate by the list from EXTRA_EDIT_PHOTO; onCreate calls addAll on it, so
     * callers must supply it, as runActivityForResult3 does.
     */
    private ArrayList<PictureImage> upLoadPictureList = new ArrayList<PictureImage>();

	/**
	 * Key for the list of pictures that are not local files.
	 */
	public static final String EXTRA_EDIT_PHOTO = "editPhoto";
    /** 传递照片集合信息KEY */
	public static final String EXTRA_PHOTO = "photos";
	/** 传递照片位置KEY */
	public static final String EXTRA_POSITION = "position";
	/** 传递进入此界面是否可以编辑KEY */
	public static final String EXTRA_EDITABLE = "showDescribe";
	/** 照片是否可删除 */
    public static final String EXTRA_REMOVABLE = "ImageRemovable";
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_upload_image_preview);
        // The action bar is hidden; navigation goes through the actionbar_back view in this
        // activity's own layout.
        getActionBar().hide();
		getActionBar().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		getActionBarTitleView().findViewById(R.id.actionbar_back).setBackgroundDrawable(null);
		mPhotoController = (PhotoController) getIntent().getSerializableExtra(EXTRA_PHOTO);
		upLoadPictureList = (ArrayList<PictureImage>) getIntent().getSerializableExtra(EXTRA_EDIT_PHOTO);
		// Local photos exist only when a controller was passed, so the checkbox handlers that call
		// the controller are reached only with a non-null one.
		if(mPhotoController != null){
		    mSelectedPhotoList.addAll(mPhotoController.getselectedPhotoList());
		}
		ArrayList<PictureImage> localPictureList = new ArrayList<PictureImage>();
		for(String strUrl : mSelectedPhotoList){
		    PictureImage p = new PictureImage();
            p.imgUrl = strUrl;
            p.smallImageUrl = strUrl;
            p.localPicture = true;
            localPictureList.add(p);
		}
	    mUpLoadPictureList.addAll(upLoadPictureList);
	    mUpLoadPictureList.addAll(localPictureList);
	    for(PictureImage picture  : mUpLoadPictureList){
            selectedList.add(picture.imgUrl);
        }
		position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		showDescribe = getIntent().getBooleanExtra(EXTRA_EDITABLE, false);
		boolean mImageRemovable = getIntent().getBooleanExtra(EXTRA_REMOVABLE, false);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		image_indexer = (TextView) findViewById(R.id.image_indexer);
		ImageView actionbar_back = (ImageView) findViewById(R.id.actionbar_back);
		actionbar_back.setOnClickListener(this);
		mImageRemoveBtn = (TextView) findViewById(R.id.image_remove);
		if(mImageRemovable){
		    mImageRemoveBtn.setVisibility(View.VISIBLE);
		}else{
		    mImageRemoveBtn.setVisibility(View.GONE);
		}
		mImageRemoveBtn.setOnClickListener(this);
		// Every picture starts checked, so both numbers equal the list size: 2 passed-in plus 3
		// local pictures give "完成(5/5)".
		mImageRemoveBtn.setText("完成("+mUpLoadPictureList.size()+"/"+mUpLoadPictureList.size()+")");
		
		// The label is 1-based: page 0 of 5 shows "图片展示(1/5)".
		image_indexer.setText("图片展示(" + (position + 1) + "/" + mUpLoadPictureList.size() + ")");
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		viewPager.addOnPageChangeListener(listener);
	}

	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int page) {
			position = page;
			image_indexer.setText("图片展示(" + (position + 1) + "/" + mUpLoadPictureList.size() + ")");
		}

		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

    /**点击大图*/
    public static void runActivityForResult(Activity fromContext, PhotoController photoController, int position, boolean editable, int requestCode) {
        // Unlike runActivityForResult3, this starts PhotoViewerActivity, not this class.
        Intent intent = new Intent(fromContext, PhotoViewerActivity.class);
        intent.putExtra(EXTRA_PHOTO, photoController);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_EDITABLE, editable);
        fromContext.startActivityForResult(intent, requestCode);
    }
    
    /**旧预览界面*/
    public static void runActivityForResult2(Activity fromContext, PhotoController photoController, int position, boolean editable, boolean removable, int requestCode) {
        // Also starts PhotoViewerActivity, adding only the removable flag.
        Intent intent = new Intent(fromContext, PhotoViewerActivity.class);
        intent.putExtra(EXTRA_PHOTO, photoController);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_EDITABLE, editable);
        intent.putExtra(EXTRA_REMOVABLE, removable);
        fromContext.startActivityForResult(intent, requestCode);
    }
    
	/**新修改预览界面*/
	public static void runActivityForResult3(Activity fromContext, PhotoController photoController, ArrayList<PictureImage> mUpLoadPictureList, int position, boolean editable, boolean removable, int requestCode) {
		Intent intent = new Intent(fromContext, CommentEditPhotoActivity.class);
		// The remote list goes in as a Serializable ArrayList and onCreate casts it back.
		intent.putExtra(EXTRA_EDIT_PHOTO, mUpLoadPictureList);
		intent.putExtra(EXTRA_PHOTO, photoController);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_EDITABLE, editable);
		intent.putExtra(EXTRA_REMOVABLE, removable);
		fromContext.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The done button returns result code 104 instead of RESULT_OK, and only this path
		// notifies EditObservable.
		if (id == R.id.image_remove) {
            Intent i = new Intent();
            i.putExtra(EXTRA_PHOTO, mPhotoController);
            setResult(104, i);
            uploadPicture();
            finish();
		} else if (id == R.id.actionbar_back) {
            onBackPressed();
		}
	}
	
	private void uploadPicture(){
		// The same PictureImage objects sit in both lists, because onCreate's addAll puts these
		// references into mUpLoadPictureList, where the checkbox handler gets them.
		for(PictureImage p: removeList){
			upLoadPictureList.remove(p);
		}
	    // Observers receive the kept passed-in pictures and the removed ones as separate lists.
	    EditObservable.getInstance().notifyChange(upLoadPictureList, removeList);
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		i.putExtra(EXTRA_PHOTO, mPhotoController);
		// The controller goes back with any local removals, additions and descriptions already
		// applied.
		setResult(RESULT_OK, i);
		finish();
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUpLoadPictureList.size();
		}
        
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// This position parameter hides the activity's position field; here it is the page
			// being built.
			final PictureImage pictureImage = mUpLoadPictureList.get(position);
            final String photo = pictureImage.imgUrl;
            RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(R.layout.photo_image_upload_detail, container, false);
            LinearLayout layout1 = (LinearLayout) ll.findViewById(R.id.ll_describe);
            final CheckableImageView civ_button = (CheckableImageView) ll.findViewById(R.id.civ_button);
            // Pages are destroyed and rebuilt while paging, so the checked state comes from
            // selectedList and not from the view.
            civ_button.setChecked(selectedList.contains(photo));
            civ_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing is recorded in the controller for local files and in removeList for
                    // passed-in pictures; rechecking reverses whichever record applies.
                    if(civ_button.isChecked()){
                        if(pictureImage.localPicture){
                            mPhotoController.removeImage(photo);
                            civ_button.setChecked(false);
                        }else{
                            removeList.add(pictureImage);
                            civ_button.setChecked(false);
                        }
                        selectedList.remove(photo);
                    }else {
                        //调用图片增加接口
                        if(pictureImage.localPicture){
                            mPhotoController.addImage(photo);
                            civ_button.setChecked(true);
                        }else{
                            removeList.remove(pictureImage);
                            civ_button.setChecked(true);
                        }
                        // With 5 pictures, unchecking one leaves 4 paths, so the counter below
                        // shows "完成(4/5)".
                        selectedList.add(photo);
                    }
                    //更新当前页面张数
                    mImageRemoveBtn.setText("完成("+selectedList.size()+"/"+getCount()+")");
                }
            });
            
            ImageView photoView = (ImageView) ll.findViewById(R.id.photoView);
			
			// Local pictures are loaded from their file path and the others by their imgUrl.
			if(pictureImage.localPicture){
			    imageLoader.displayImageFileFitView(new File(pictureImage.imgUrl), photoView);
			}else{
			    imageLoader.displayImage(pictureImage.imgUrl, photoView);
			}
			
			final TextView ok = (TextView) ll.findViewById(R.id.ok);
			ok.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);
			final EditText edit = (EditText) ll.findViewById(R.id.edit);
			edit.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);

			// Hides ok while the text is empty and shows it once anything is typed.
			edit.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() > 0) ok.setVisibility(View.VISIBLE);
					else ok.setVisibility(View.GONE);
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}

			});

			// The watcher is attached first, so restoring a saved description here also fires it
			// and makes ok visible.
			String des = mPhotoController != null ? mPhotoController.getPhotoDes(photo) : null;
			if (!TextUtils.isEmpty(des)) edit.setText(des);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String msg = edit.getText().toString();
					// Stores the text under the photo's path, then leaves the screen the same way
					// as back.
					mPhotoController.putPhotoDes(photo, msg);
					onBackPressed();
				}
			});

			container.addView(ll);
			return ll;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pairs with instantiateItem, which returns the inflated layout itself as the page
			// key.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
        public int getItemPosition(Object object) {
            // Makes the ViewPager treat every page as changed, so notifyDataSetChanged rebuilds
            // all of them.
            return POSITION_NONE;
        }
    }
}
