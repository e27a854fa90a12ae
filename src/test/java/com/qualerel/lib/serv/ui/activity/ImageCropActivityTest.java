/*
 * Runs the image crop activity on pictures written to temp files, with native graphics so bitmaps
 * are really encoded, decoded and drawn. The first test saves a crop and reads the file back. The
 * second feeds raw multi-touch events to the crop view and measures the picture's horizontal shift
 * from its image matrix. The third checks that a crop width of zero closes the screen.
 */
package com.qualerel.lib.serv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.crop.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {

    /**
     * Writes a solid blue w by h PNG to a new temp file and returns its path, the form in which
     * EXTRA_IMAGE_URI is passed in these tests.
     */
    private static String picture(int w, int h) throws Exception {
        File file = File.createTempFile("crop-src", ".png");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void cropsThePictureAndReturnsTheSavedFile() throws Exception {
        File save = File.createTempFile("crop-out", ".png");
        // Sizes are passed as strings: a 200 by 200 crop area, with the result scaled to 100 by
        // 100 and written to the save path.
        Intent intent = new Intent()
                .putExtra(ImageCropActivity.EXTRA_IMAGE_URI, picture(400, 300))
                .putExtra(ImageCropActivity.EXTRA_IMAGE_SAVE, save.getPath())
                .putExtra(ImageCropActivity.EXTRA_CROP_WIDTH, "200")
                .putExtra(ImageCropActivity.EXTRA_CROP_HEIGHT, "200")
                .putExtra(ImageCropActivity.EXTRA_FINAL_WIDTH, "100")
                .putExtra(ImageCropActivity.EXTRA_FINAL_HEIGHT, "100");
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().visible().get();
        // The menu click is called directly with a null item. The activity is expected to save,
        // set RESULT_OK with the save path, and finish.
        activity.onMenuItemClick(null);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(save.getPath(), shadow.getResultIntent().getStringExtra(ImageCropActivity.EXTRA_IMAGE_SAVE));
        Bitmap saved = BitmapFactory.decodeFile(save.getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertTrue(activity.isFinishing());
    }

    /**
     * Horizontal translation of the picture, read from entry MTRANS_X of the view's image matrix.
     */
    private static float left(CropImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Sends one MotionEvent with one pointer for each x, ids counting up from firstId and every y
     * at 500. The trailing arguments leave meta state, buttons, device, edge flags, source and
     * flags at 0, with precision 1.
     */
    private static void touch(CropImageView view, int action, int firstId, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 500;
        }
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void afterTwoFingersTheFingerLeftDownMovesThePictureByItsOwnDrag() throws Exception {
        Intent intent = new Intent()
                .putExtra(ImageCropActivity.EXTRA_IMAGE_URI, picture(400, 300))
                .putExtra(ImageCropActivity.EXTRA_CROP_WIDTH, "200")
                .putExtra(ImageCropActivity.EXTRA_CROP_HEIGHT, "200");
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().visible().get();
        CropImageView view = (CropImageView) activity.findViewById(R.id.crop_image);
        float before = left(view);
        // Finger 0 goes down at 100. Finger 1 joins at 200, with pointer index 1 encoded in the
        // action. Then finger 0 lifts; the action has no index bits, so it is index 0. The last
        // move has only finger 1, now at 205, so the picture must move 5 pixels, its own drag from
        // 200, and not 105 measured from finger 0's 100.
        touch(view, MotionEvent.ACTION_DOWN, 0, 100);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 200);
        touch(view, MotionEvent.ACTION_POINTER_UP, 0, 100, 200);
        touch(view, MotionEvent.ACTION_MOVE, 1, 205);
        assertEquals(before + 5, left(view), 0.01f);
    }

    @Test
    public void wrongSizesCloseTheScreen() throws Exception {
        Intent intent = new Intent()
                .putExtra(ImageCropActivity.EXTRA_IMAGE_URI, picture(40, 30))
                .putExtra(ImageCropActivity.EXTRA_CROP_WIDTH, "0")
                .putExtra(ImageCropActivity.EXTRA_CROP_HEIGHT, "200");
        // A crop width of 0 is rejected during setup, so the activity is already finishing.
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
