/*
 * Gets a photo into one fixed file, then opens the editor that matches AppUtils.selectedFrame.
 * onCreate prepares the folder and photo.jpg inside it. The camera button asks the camera app to
 * write straight into that file. The gallery button picks an image, and onActivityResult copies
 * its bytes into the same file. Either way, a non-empty file leads to openEditor, which passes the
 * file's path in the "image" extra and closes this screen.
 */
package com.evrorex.holiphotoframes.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.Utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Between the frame grid and the editors: the user takes a photo or picks one, it is written to a
 * file, and the editor for the tapped frame's type opens on it.
 */
public class PhotoChooseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The two request codes only need to differ, so onActivityResult can tell a camera result from
     * a gallery result.
     */
    int cameraRequestCode = 121;
    int galleryRequestCode = 212;
    /**
     * Shared by both paths and overwritten each time, so the editor always receives the latest
     * photo at the same path.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_dialog);
        getSupportActionBar().setTitle("Choose Photo");

        // The result of mkdirs is not checked, since the folder may already exist from an earlier
        // run.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Holi Photo Frames");
        appDir.mkdirs();
        photoFile = new File(appDir, "photo.jpg");

        findViewById(R.id.cancel_lay).setOnClickListener(this);
        findViewById(R.id.action_camera).setOnClickListener(this);
        findViewById(R.id.action_gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_lay) {
            finish();
        } else if (view.getId() == R.id.action_camera) {
            // A file URI handed to another app is refused from Android N on, so from N a
            // FileProvider content URI under the authority package name + ".provider" is used. The
            // write-grant flag lets the camera app write through that URI.
            Uri uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(photoFile)
                    : FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, cameraRequestCode);
        } else if (view.getId() == R.id.action_gallery) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled photo or pick leaves the file as it was and opens nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The gallery returns a content URI in data. Its bytes are streamed into photoFile in
        // 8192-byte chunks, replacing any earlier photo.
        if (requestCode == galleryRequestCode && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photoFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("PhotoChooseActivity", "picked photo not copied", e);
                // When the copy fails, no editor opens.
                return;
            }
        } else if (requestCode != cameraRequestCode) {
            // Results for any other request code are ignored.
            return;
        }
        // The camera result reaches this point without reading data, because the camera wrote to
        // photoFile through EXTRA_OUTPUT; a gallery result reaches it after its copy. A length of
        // 0, meaning a missing or empty file, opens nothing.
        if (photoFile.length() > 0) {
            openEditor();
        }
    }

    /** Type 0 opens the landscape editor, 1 the portrait one and 2 the square one. */
    private void openEditor() {
        // Any value other than 0 or 1 opens the square editor.
        Class<?> editor = AppUtils.selectedFrame == 0 ? LandscapeActivity.class
                : AppUtils.selectedFrame == 1 ? PortraitActivity.class : SquareActivity.class;
        Intent intent = new Intent(this, editor);
        intent.putExtra("image", photoFile.getAbsolutePath());
        startActivity(intent);
        // finish removes this screen, so Back in the editor skips it.
        finish();
    }
}
