/*
 * Checks PhotoPickerActivity's camera path and its default selection limit under Robolectric. The
 * camera tests read the output URI from the capture intent the picker starts, hand a RESULT_OK
 * answer back through ShadowActivity, and read the PhotoController returned under EXTRA_PHOTO. The
 * second camera test recreates the activity before the answer arrives, so the shot's path must
 * survive recreation. The last test opens the picker through runActivity and reads the menu title
 * that onCreateOptionsMenu builds.
 */
package com.qualerel.lib.serv.module.image.photoup.photopick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    @Test
    public void aPhotoTakenWithTheCameraIsReturnedAsPicked() {
        // A PhotoController(9) goes in under EXTRA_PHOTO, and the picker's result carries a
        // PhotoController under the same extra.
        Intent intent = new Intent().putExtra(PhotoPickerActivity.EXTRA_PHOTO, new PhotoController(9));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();

        picker.takePhoto(PhotoPickerActivity.CAMERA_PHOTO);
        ShadowActivity shadow = shadowOf(picker);
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file path the camera was told to write to; the returned selection must hold exactly
        // this path.
        String shot = ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();

        // The answer's data is empty, so the picker has to use the path it chose itself.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The picker answers with its own IMAGE_RESULT_CODE rather than RESULT_OK, and it
        // finishes.
        assertEquals(PhotoPickerActivity.IMAGE_RESULT_CODE, shadow.getResultCode());
        PhotoController picked = (PhotoController) shadow.getResultIntent()
                .getSerializableExtra(PhotoPickerActivity.EXTRA_PHOTO);
        assertEquals(1, picked.getCurrentSize());
        assertEquals(shot, picked.getselectedPhotoList().get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPhotoTakenWhileThePickerWasRecreatedIsReturned() {
        Intent intent = new Intent().putExtra(PhotoPickerActivity.EXTRA_PHOTO, new PhotoController(9));
        ActivityController<PhotoPickerActivity> screen = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup();
        screen.get().takePhoto(PhotoPickerActivity.CAMERA_PHOTO);
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        String shot = ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();

        // recreate destroys the activity and builds a new one from saved state, so the pending
        // shot's path has to be kept across it.
        PhotoPickerActivity picker = screen.recreate().get();      // low memory, while the camera is in front
        ShadowActivity shadow = shadowOf(picker);
        // The camera's answer reaches the new instance, which never started the camera itself.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        PhotoController picked = (PhotoController) shadow.getResultIntent()
                .getSerializableExtra(PhotoPickerActivity.EXTRA_PHOTO);
        assertEquals(shot, picked.getselectedPhotoList().get(0));
    }

    @Test
    public void aPickerOpenedThroughRunActivityPicksUpToTheDefaultLimit() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickerActivity.runActivity(from);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RoboMenu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        // The title counts 0 picked out of a limit of 10, the limit a picker gets when opened
        // through runActivity.
        assertEquals("完成(0/10)", menu.findItem(R.id.item_one).getTitle().toString());
    }
}
