/*
 * Robolectric tests for the landscape editor and the screens it drives. They cover: the background
 * swap and unlock; adding text, frame and sticker items and saving the composed PNG; a gallery
 * photo passing through uCrop and SelectionActivity into a sticker; Back from the selection adding
 * nothing; cutOut's masking; and the crop history panel. Colours are compared by sampling one
 * pixel of a decoded drawable and one of a rendered view.
 */
package com.evrorex.holiphotoframes.Activity;

import static com.evrorex.holiphotoframes.TestSupport.className;
import static com.evrorex.holiphotoframes.TestSupport.clickItem;
import static com.evrorex.holiphotoframes.TestSupport.settle;
import static com.evrorex.holiphotoframes.TestSupport.waitForImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.TestSupport;
import com.evrorex.holiphotoframes.Utility.AppUtils;
import com.evrorex.holiphotoframes.Utility.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropLandscapeActivityTest {

    /**
     * The folder SelectionActivity writes cut-outs to; the tests count or fill its files.
     */
    static final File HISTORY = new File(Environment.getExternalStorageDirectory(), "Holi Photo Frames/Crop History");

    /**
     * Sets selectedPosition before the activity is created, because the editor's background comes
     * from it. Then it waits until the background view holds an image.
     */
    static CropLandscapeActivity open(int background) throws Exception {
        AppUtils.selectedPosition = background;
        CropLandscapeActivity crop = Robolectric.buildActivity(CropLandscapeActivity.class).setup().get();
        waitForImage(crop.findViewById(R.id.bg_frame));
        return crop;
    }

    static int color(int drawable) {
        // A single sample at (10,10) of the decoded drawable serves as its reference colour.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(10, 10);
    }

    static int pixel(View view) {
        return TestSupport.draw(view).getPixel(5, 5);
    }

    static int stickers(ViewGroup hold) {
        int count = 0;
        for (int i = 0; i < hold.getChildCount(); i++) {
            // Only StickerView children are counted, so other children of the holder layout do not
            // affect the total.
            count += hold.getChildAt(i) instanceof StickerView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void editorChangesBackgroundAddsItemsAndSavesThenShares() throws Exception {
        CropLandscapeActivity crop = open(4);
        ImageView background = crop.findViewById(R.id.bg_frame);
        ViewGroup hold = crop.findViewById(R.id.main_hold_lay);
        // open(4) shows bg5, because grid positions start at 0.
        assertEquals(color(R.drawable.bg5), pixel(background));

        crop.findViewById(R.id.bg_lay).performClick();
        // The old image is cleared so that waitForImage waits for the new one instead of returning
        // on the old one.
        background.setImageDrawable(null);
        // Position 7 is locked under sevenValue. After the video it shows bg8, and the key turns
        // false.
        clickItem(crop.findViewById(R.id.bgs_recycler_view), 7);
        settle();
        waitForImage(background);
        assertEquals("unlocked by the video", color(R.drawable.bg8), pixel(background));
        assertFalse(FramesActivityTest.prefs().getBoolean("sevenValue", true));

        crop.findViewById(R.id.add_text_lay).performClick();
        ShadowActivity.IntentForResult text = shadowOf(crop).getNextStartedActivityForResult();
        // The text screen is started for a result with request code 1. The reply carries the text
        // in the TADA extra, which is how TextActivity returns it.
        assertEquals(1, text.requestCode);
        shadowOf(crop).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("TADA", "Holi"));
        crop.findViewById(R.id.add_frame_lay).performClick();
        clickItem(crop.findViewById(R.id.frames_recycler_view), 0);
        crop.findViewById(R.id.add_stickers_lay).performClick();
        clickItem(crop.findViewById(R.id.stickers_recycler_view), 0);
        // The text, the frame and the sticker each add one StickerView.
        assertEquals(3, stickers(hold));
        settle();

        crop.findViewById(R.id.done_lay).performClick();
        assertEquals(ShareActivity.class.getName(), className(shadowOf(crop).getNextStartedActivity()));
        Bitmap png = BitmapFactory.decodeFile(AppUtils.savedImagePath);
        assertEquals("Saved Album", new File(AppUtils.savedImagePath).getParentFile().getName());
        // The corner pixel shows the background. The centre shows pixel (24,24) of sticker_1,
        // because a new sticker is centred in its parent.
        assertEquals(color(R.drawable.bg8), png.getPixel(2, 2));
        assertEquals(BitmapFactory.decodeResource(crop.getResources(), R.drawable.sticker_1).getPixel(24, 24),
                png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    @Test
    public void pickedPhotoIsCroppedCutOutAndAdded() throws Exception {
        CropLandscapeActivity crop = open(0);
        crop.findViewById(R.id.add_image_lay).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.action_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 100x100 blue PNG is written, and its file URI is returned as the picked photo.
        File photo = TestSupport.writePhoto(new File(crop.getCacheDir(), "pick.png"), Color.BLUE, 100, 100);
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult cropping = shadowOf(crop).getNextStartedActivityForResult();
        // The pick leads straight to uCrop's screen, with request code 69.
        assertEquals(69, cropping.requestCode);
        assertEquals("com.yalantis.ucrop.UCropActivity", className(cropping.intent));
        // uCrop's own screen writes the cropped photo where it was told to.
        TestSupport.writePhoto(CropLandscapeActivity.tempFile, Color.BLUE, 100, 100);
        shadowOf(crop).receiveResult(cropping.intent, Activity.RESULT_OK, new Intent());
        // The cropped file is read into croppedBitmap at its full 100-pixel width.
        assertEquals(100, AppUtils.croppedBitmap.getWidth());

        ShadowActivity.IntentForResult selecting = shadowOf(crop).getNextStartedActivityForResult();
        // After cropping, SelectionActivity is started with request code 10.
        assertEquals(10, selecting.requestCode);
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, selecting.intent).setup().get();
        View outline = selection.findViewById(R.id.outline_view);
        float w = outline.getWidth(), h = outline.getHeight();
        // The three points trace a triangle with a flat top and its apex pointing down.
        // OutlineView maps them to photo pixels, so the cut-out is narrower than the 100-pixel
        // photo.
        outline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w * 0.3f, h * 0.4f, 0));
        outline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w * 0.7f, h * 0.4f, 0));
        outline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w * 0.5f, h * 0.6f, 0));
        selection.findViewById(R.id.done_button).performClick();
        assertTrue(selection.isFinishing());
        Bitmap cutOut = AppUtils.selectedBitmap;
        assertTrue(cutOut.getWidth() < 100);
        // The top middle of the cut is inside the triangle and keeps the blue. The bottom-left
        // corner lies beside the downward apex, so it is transparent.
        assertEquals(Color.BLUE, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 4));
        assertEquals("outside the outline", 0, cutOut.getPixel(0, cutOut.getHeight() - 1));
        assertEquals(1, HISTORY.list().length);

        // Returning RESULT_OK to the editor adds selectedBitmap as one sticker.
        shadowOf(crop).receiveResult(selecting.intent, Activity.RESULT_OK, null);
        assertEquals(1, stickers(crop.findViewById(R.id.main_hold_lay)));
    }

    @Test
    public void leavingTheSelectionWithBackAddsNothing() throws Exception {
        CropLandscapeActivity crop = open(0);
        // Both fields are set to one bitmap, so the test can show that opening the selection
        // clears selectedBitmap before Back is pressed.
        AppUtils.croppedBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        AppUtils.selectedBitmap = AppUtils.croppedBitmap;
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        selection.onBackPressed();
        assertNull(AppUtils.selectedBitmap);
        // Request code 10 with RESULT_CANCELED, which is what Back returns, must add no sticker.
        crop.onActivityResult(10, Activity.RESULT_CANCELED, null);
        assertEquals(0, stickers(crop.findViewById(R.id.main_hold_lay)));
    }

    @Test
    public void cutOutIsTransparentOutsideTheOutline() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Path circle = new Path();
        circle.addCircle(20, 20, 10, Path.Direction.CW);
        Bitmap cut = SelectionActivity.cutOut(source, circle);
        // The circle of radius 10 at (20,20) has bounds from 10 to 30, so the cut is 20 wide. Its
        // centre (10,10) is red, and the corner (0,0), outside the circle, is transparent.
        assertEquals(20, cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(10, 10));
        assertEquals(0, cut.getPixel(0, 0));
        // An empty path takes the full-copy branch, so the result keeps the whole 40-pixel width.
        assertEquals("no outline keeps the whole image", 40, SelectionActivity.cutOut(source, new Path()).getWidth());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void historyPanelSaysWhenEmptyAndAddsATappedCutOut() throws Exception {
        // With no files in the history folder, tapping the history button only shows a toast and
        // keeps the panel hidden.
        CropLandscapeActivity empty = open(0);
        empty.findViewById(R.id.hist_lay).performClick();
        assertEquals("No History Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.findViewById(R.id.history_lay).getVisibility());

        // One 30x30 green PNG in the folder is enough for the panel to open with one cell.
        TestSupport.writePhoto(new File(HISTORY, "1.png"), Color.GREEN, 30, 30);
        CropLandscapeActivity crop = open(0);
        crop.findViewById(R.id.hist_lay).performClick();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.history_lay).getVisibility());
        settle();
        View cell = ((ViewGroup) crop.findViewById(R.id.history_recycler_view)).getChildAt(0);
        // The panel's height must equal one cell's height.
        assertEquals("the strip shows whole cells", cell.getHeight(), crop.findViewById(R.id.history_lay).getHeight());
        clickItem(crop.findViewById(R.id.history_recycler_view), 0);
        // Tapping the cell adds that image to the picture as a sticker.
        assertEquals(1, stickers(crop.findViewById(R.id.main_hold_lay)));
    }
}
