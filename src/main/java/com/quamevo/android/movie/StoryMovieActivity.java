/*
 * Plays one packaged video full screen and finishes when it completes or when the skip label is
 * tapped. A timer keeps fading that label in and out until the activity is destroyed. Across
 * pause and resume, the playback position is saved and restored through mPositionWhenPaused.
 */
package com.quamevo.android.movie;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;

import com.quamevo.android.zsdl.DK.R;

import java.util.Timer;
import java.util.TimerTask;

public class StoryMovieActivity extends Activity {

	FullScreenVideoView videoView = null;
	private Uri mUri;

	/**
	 * A value of -1 means there is no saved position. onPause stores the current playback
	 * position, and onResume seeks to it and then resets it to -1.
	 */
	private int mPositionWhenPaused = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_movie);
		videoView = findViewById(R.id.VideoView01);

		// Attach a hidden media controller.
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		// The controller is attached but stays invisible, so no playback controls are shown.
		mediaController.setVisibility(View.INVISIBLE);
		videoView.setMediaController(mediaController);

		// Fixes the video surface at the display's full width and height.
		videoView.getHolder().setFixedSize(getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight());
		
		mUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.story);
		videoView.setVideoURI(mUri);
		videoView.start();
		
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		
		// 跳过按钮
		final TextView skipBtn = this.findViewById(R.id.skipBtn);
		spark(skipBtn);
		
		skipBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	}
	/**
	 * Holds the skip label's alpha. While fadingOut is false the alpha rises, and while it is true
	 * the alpha falls.
	 */
	private int alpha = 0;
	private boolean fadingOut = false;
	private Timer timer;
	
	// Fades the skip button's text alpha up and down repeatedly.
	protected void spark(final TextView skipBtn) {
		// The timer first fires after 1 ms and then every 10 ms. Each tick posts to the UI thread,
		// so alpha and fadingOut change only there. The alpha climbs from 0 to 254 in 127 steps,
		// about 1.27 s, then falls back to 2, so the label pulses roughly every 2.5 s.
		timer = new Timer();
		TimerTask fadeTask= new TimerTask() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						skipBtn.setTextColor(Color.argb(alpha, 255, 255, 255));
						
						if(!fadingOut){
							alpha +=2;
							if(alpha>=254){
								fadingOut = true;
							}
						}else{
							alpha-=2;
							if(alpha<=2){
								fadingOut = false;
							}
						}
					}
				});
			}
		};
		timer.schedule(fadeTask, 1, 10);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onStart has already reset the URI and restarted playback before this runs, so the seek
		// jumps from the start back to the saved position.
		if (mPositionWhenPaused >= 0) {
			videoView.seekTo(mPositionWhenPaused);
			mPositionWhenPaused = -1;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			mPositionWhenPaused = videoView.getCurrentPosition();
			videoView.stopPlayback();
		}
	}

	@Override
	protected void onStart() {
		// Runs after onCreate on first launch and again after every stop. It therefore sets the
		// URI and starts playback each time, which lets onPause's stopPlayback be undone.
		videoView.setVideoURI(mUri);
		videoView.start();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
