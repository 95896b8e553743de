/*
 * Sets up a VideoView with a MediaController for pause and seek, points it at the address in the
 * launching Intent, and starts playback in onCreate.
 */
package com.rendavel.videoplayer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.rendavel.peru.R;

/**
 * Plays the video at the address in the "Video" extra.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_layout);

		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		// The extra must be set, since getStringExtra returns null without it.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Video")));
		videoView.start();
	}
}
