/*
 * Tests the whole path from a chosen photo to a saved, shared picture, with Robolectric. It starts
 * in the photo chooser, goes through the three frame editors, and also covers the frames panel and
 * a failed save. The tests talk to the app through static fields in AppUtils: selectedPosition,
 * selectedFrame, textColor and savedImagePath. These must be set before an editor is built, and
 * after a save they are read back. Every editor is built through openEditor, which seeds the
 * selection and hands over a photo path in the "image" extra.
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

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.TestSupport;
import com.evrorex.holiphotoframes.Utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorsTest {

    /**
     * One solid colour fills every test photo, so pixels of the saved picture that show this
     * colour must come from the photo.
     */
    static final int PHOTO = Color.BLUE;
    /**
     * The array is indexed by frame type: 0 is landscape, 1 is portrait and 2 is square, matching
     * what selectedFrame routes to.
     */
    static final Class<?>[] EDITORS = {LandscapeActivity.class, PortraitActivity.class, SquareActivity.class};

    /**
     * Writes a 200x200 photo of solid PHOTO into the cache dir. Calling it again with the same
     * name overwrites the file.
     */
    static File photo(String name) throws Exception {
        return TestSupport.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), PHOTO, 200, 200);
    }

    static Activity openEditor(Class<?> editor, int position) throws Exception {
        AppUtils.selectedPosition = position;
        // Groups are ten wide, so position 13 gives type 1 (portrait) and position 24 gives type
        // 2.
        AppUtils.selectedFrame = position / 10;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor).putExtra("image", photo("p.png").getAbsolutePath());
        // setup() runs the activity through create, start and resume, so the editor's views exist
        // before they are looked up.
        Activity activity = Robolectric.buildActivity(editor.asSubclass(Activity.class), intent).setup().get();
        // Waits on the frame ImageView before returning, so callers can use the frame at once.
        waitForImage(activity.findViewById(R.id.frame));
        return activity;
    }

    @Test
    public void galleryPhotoOpensTheEditorOfTheFrameType() throws Exception {
        // Each frame type must send the gallery pick to its own editor, so the same flow runs once
        // per type.
        for (int type = 0; type < 3; type++) {
            AppUtils.selectedFrame = type;
            PhotoChooseActivity choose = Robolectric.buildActivity(PhotoChooseActivity.class).setup().get();
            choose.findViewById(R.id.action_gallery).performClick();
            Intent pick = shadowOf(choose).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The pick comes back as a file Uri. The editor intent must then carry a path that
            // decodes to the 200-wide photo.
            shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("g.png"))));
            Intent editor = shadowOf(choose).getNextStartedActivity();
            assertEquals(EDITORS[type].getName(), className(editor));
            assertEquals(200, BitmapFactory.decodeFile(editor.getStringExtra("image")).getWidth());
        }
    }

    @Test
    public void cameraPhotoOpensTheEditor() throws Exception {
        TestSupport.forgetFileProviderRoots();
        AppUtils.selectedFrame = 1;
        PhotoChooseActivity choose = Robolectric.buildActivity(PhotoChooseActivity.class).setup().get();
        choose.findViewById(R.id.action_camera).performClick();
        Intent capture = shadowOf(choose).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // An app that declares CAMERA without holding it may not send this intent.
        String[] declared = choose.getPackageManager().getPackageInfo(choose.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertFalse(Arrays.asList(declared).contains(Manifest.permission.CAMERA));
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content Uri, not a file Uri.
        assertEquals("content", output.getScheme());
        // The camera writes its photo where the Uri points.
        TestSupport.writePhoto(new File(Environment.getExternalStorageDirectory(), "Holi Photo Frames/photo.jpg"), PHOTO, 120, 90);
        // The camera result carries no data, so the chooser must read the photo from the file it
        // gave the camera. The 120 width tells it apart from the 200-wide gallery photos.
        shadowOf(choose).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(choose).getNextStartedActivity();
        assertEquals(PortraitActivity.class.getName(), className(editor));
        assertEquals(120, BitmapFactory.decodeFile(editor.getStringExtra("image")).getWidth());
    }

    @Test
    public void cancelledPickOpensNothing() throws Exception {
        PhotoChooseActivity choose = Robolectric.buildActivity(PhotoChooseActivity.class).setup().get();
        choose.findViewById(R.id.action_gallery).performClick();
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled pick must neither start anything nor close the chooser.
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void editorsSavePhotoFrameStickerAndTextThenShare() throws Exception {
        // There is one position per ten-wide group, so the order matches EDITORS: 5, 13 and 24
        // give types 0, 1 and 2.
        int[] positions = {5, 13, 24};
        for (int e = 0; e < EDITORS.length; e++) {
            Activity editor = openEditor(EDITORS[e], positions[e]);
            ViewGroup hold = editor.findViewById(R.id.main_hold_lay);
            // The sticker and the text must each add exactly one view to this layout, which gives
            // the children + 2 checked below.
            int children = hold.getChildCount();

            editor.findViewById(R.id.add_stickers_lay).performClick();
            clickItem(editor.findViewById(R.id.stickers_recycler_view), 0);
            editor.findViewById(R.id.add_text_lay).performClick();
            ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(TextActivity.class.getName(), className(text.intent));
            // The text screen is opened for a result with request code 1, and the result is fed
            // back with the same intent.
            assertEquals(1, text.requestCode);
            // The colour is set before the result arrives, so the added text is drawn green and
            // can be found in the saved picture.
            AppUtils.textColor = Color.GREEN;
            shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("TADA", "Holi"));
            assertEquals(children + 2, hold.getChildCount());
            // Lets queued work run before Done, so the saved picture includes the sticker and the
            // text.
            settle();

            editor.findViewById(R.id.done_lay).performClick();
            assertEquals(ShareActivity.class.getName(), className(shadowOf(editor).getNextStartedActivity()));
            File saved = new File(AppUtils.savedImagePath);
            assertEquals("Saved Album", saved.getParentFile().getName());
            assertEquals("Holi Photo Frames", saved.getParentFile().getParentFile().getName());
            Bitmap png = BitmapFactory.decodeFile(saved.getAbsolutePath());
            if (EDITORS[e] == SquareActivity.class) {
                assertEquals("square", png.getWidth(), png.getHeight());
            }
            Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), AppUtils.frameImages[positions[e]]);
            Bitmap sticker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_1);
            // The frame sits over the photo at the border, so a pixel near the corner must match
            // the frame drawable's top-left pixel.
            assertEquals("frame", frame.getPixel(0, 0), png.getPixel(1, 1));
            // Both coordinates use the width: for a 1000-wide picture the point (200, 200) must
            // show the blue photo.
            assertEquals("photo", PHOTO, png.getPixel(png.getWidth() / 5, png.getWidth() / 5));
            int centerX = png.getWidth() / 2, centerY = png.getHeight() / 2;
            // The sticker must sit centred horizontally and one sixth of the width above the
            // centre. For a 600x600 picture that is (300, 200), compared with pixel (24, 24) of
            // sticker_1.
            assertEquals("sticker", sticker.getPixel(24, 24), png.getPixel(centerX, centerY - png.getWidth() / 6));
            boolean textShown = false;
            // The text's x position is not fixed, so the whole centre row is scanned for a green
            // pixel.
            for (int x = 0; x < png.getWidth(); x++) {
                textShown |= png.getPixel(x, centerY) == Color.GREEN;
            }
            assertTrue("text", textShown);
        }
    }

    @Test
    public void framesPanelChangesTheFrameAndUnlocksWithTheGridKeys() throws Exception {
        int[] firstOfGroup = {0, 10, 20};
        // These are the panel indices of the locked frames in each group: positions 1, 12 and 22,
        // whose keys follow.
        int[] lockedInPanel = {1, 2, 2};
        String[] keys = {"frame_oneValue", "frame_twelveValue", "frame_twentytwoValue"};
        for (int e = 0; e < EDITORS.length; e++) {
            Activity editor = openEditor(EDITORS[e], firstOfGroup[e]);
            ImageView frame = editor.findViewById(R.id.frame);
            editor.findViewById(R.id.add_frame_lay).performClick();
            RecyclerView panel = editor.findViewById(R.id.frames_recycler_view);
            // Clearing the drawable lets waitForImage tell the newly chosen frame from the old
            // one.
            frame.setImageDrawable(null);
            // Panel item 3 is position first + 3 (3, 13 or 23), which is free, so the frame
            // changes without an unlock.
            clickItem(panel, 3);
            waitForImage(frame);
            assertEquals(frameColor(firstOfGroup[e] + 3), TestSupport.draw(frame).getPixel(1, 1));

            editor.findViewById(R.id.add_frame_lay).performClick();
            frame.setImageDrawable(null);
            clickItem(panel, lockedInPanel[e]);
            // Choosing a locked frame goes through a reward step. settle lets it finish before the
            // frame and the key are checked.
            settle();
            waitForImage(frame);
            assertEquals(frameColor(firstOfGroup[e] + lockedInPanel[e]), TestSupport.draw(frame).getPixel(1, 1));
            // The default is true, so a key that was never written counts as still locked and
            // fails here.
            assertFalse(keys[e], FramesActivityTest.prefs().getBoolean(keys[e], true));
        }
        // A fresh grid reads the same preferences. The three unlocked tiles must show lockState 0,
        // while tile 4 stays locked.
        FramesActivity grid = FramesActivityTest.open();
        assertEquals(0, grid.frames.get(1).getLockState());
        assertEquals(0, grid.frames.get(12).getLockState());
        assertEquals(0, grid.frames.get(22).getLockState());
        assertEquals(1, grid.frames.get(4).getLockState());
    }

    @Test
    public void failedSaveSaysSoAndStaysInTheEditor() throws Exception {
        // A file where the album folder belongs keeps the picture from being written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Holi Photo Frames").createNewFile());
        // This value marks that no save happened: a failed save must leave it as it is.
        AppUtils.savedImagePath = "earlier.png";
        Activity[] editors = {openEditor(LandscapeActivity.class, 5), openEditor(PortraitActivity.class, 13),
                openEditor(SquareActivity.class, 24), CropLandscapeActivityTest.open(4)};
        for (Activity editor : editors) {
            editor.findViewById(R.id.done_lay).performClick();
            // Naming the activity class in the message shows which editor started a screen after a
            // failed save.
            assertNull(editor.getLocalClassName(), shadowOf(editor).getNextStartedActivity());
            assertFalse(editor.isFinishing());
            assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
            assertEquals("earlier.png", AppUtils.savedImagePath);
        }
    }

    /**
     * The top-left pixel of the frame drawable at a position is used to tell frames apart.
     */
    static int frameColor(int position) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), AppUtils.frameImages[position]).getPixel(0, 0);
    }
}
