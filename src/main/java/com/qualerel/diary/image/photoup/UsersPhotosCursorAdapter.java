package com.qualerel.diary.image.photoup;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.view.PhotoItemLayout;

import java.io.File;

/**
 * 显示用户所有照片的adapter
 */
public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {

    private DiaryBaseActionBarActivity activity;
    private PhotoController mPhotoController;

    /**
     * @param context 所在的Activity，须为DiaryBaseActionBarActivity
     * @param cursor  The database cursor. Can be null if the cursor is not available yet.
     */
    public UsersPhotosCursorAdapter(Context context, Cursor cursor, PhotoController photoController) {
        // Flags 0 registers no content observer, so the caller must swap in a new cursor when the
        // photos change.
        super(context, R.layout.item_grid_photo_user, cursor, 0);
        // The cast throws if the context is not a DiaryBaseActionBarActivity; its imageLoader is
        // needed in bindView.
        activity = (DiaryBaseActionBarActivity) context;
        mPhotoController = photoController;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PhotoItemLayout layout = (PhotoItemLayout) view;
        layout.setController(mPhotoController);
        ImageView iv = layout.getImageView();
        String path = null;
        try {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            layout.setImagePath(path);
            File imgFile = new File(path);
            // Files missing on disk are not loaded, but their checked state is still set below.
            if (imgFile.exists()) {
                activity.imageLoader.displayImageFileFitView(imgFile, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when reading the path failed, in which case isSelected receives null.
        layout.setChecked(mPhotoController.isSelected(path));
    }

}
