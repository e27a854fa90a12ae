package com.qualerel.lib.serv.module.image.photoup;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.view.PhotoItemLayout;

import java.io.File;

public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {

	private BaseActionBarActivity activity;

	private PhotoController mPhotoController;

	public UsersPhotosCursorAdapter(Context context, Cursor c, PhotoController controller) {
		super(context, R.layout.item_grid_photo_user, c, 0);
		// The context must be a BaseActionBarActivity, or this cast throws.
		activity = (BaseActionBarActivity) context;
		this.mPhotoController = controller;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		PhotoItemLayout layout = (PhotoItemLayout) view;
		layout.setController(mPhotoController);
		ImageView imageView = layout.getImageView();
		// Stays null if the path column cannot be read; the checked state below is still set from
		// it.
		String path = null;
		try {
			path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
			layout.setImagePath(path);
			File file = new File(path);
			// The image is loaded only when the file exists on disk.
			if (file.exists()) {
				activity.imageLoader.displayImageFileFitView(file, imageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		layout.setChecked(mPhotoController.isSelected(path));
	}
}
