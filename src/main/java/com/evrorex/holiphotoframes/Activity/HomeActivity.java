/*
 * Home screen with two buttons. onCreate finds both and registers the activity as their shared
 * click listener. onClick tells them apart by comparing the clicked view with the stored
 * references, then starts FramesActivity for one and BackgroundsActivity for the other.
 */
package com.evrorex.holiphotoframes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorex.holiphotoframes.R;

/**
 * The screen after the splash: one button opens the frames, the other the backgrounds.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so onClick can compare the clicked view by identity; both are set in onCreate before
     * any click can arrive.
     */
    View framesButton, backgroundsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        framesButton = findViewById(R.id.frames_button);
        framesButton.setOnClickListener(this);
        backgroundsButton = findViewById(R.id.backgrounds_button);
        backgroundsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == framesButton) {
            startActivity(new Intent(this, FramesActivity.class));
        } else if (view == backgroundsButton) {
            startActivity(new Intent(this, BackgroundsActivity.class));
        }
    }
}
