/*
 * Full-screen landscape screen that lists stages in a one-column grid backed by StagesAdapter.
 * Picking an open stage starts LevelSelectorActivity with the stage number in the STAGE extra. The
 * grid is rebuilt in every onResume, so the record is reloaded each time the screen returns.
 * Looping music plays between onResume and onPause while MainMenuActivity.MUSIC_ON is set.
 */
package com.dalvedor.jumpball;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

public class StageSelectorActivity extends Activity{
	
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	/**
	 * Same value as the platform's sensor-landscape orientation constant, which exists from API 9
	 * on.
	 */
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	private MediaPlayer musicPlayer = null;
	private int textDim;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// NO TITLE
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// SET THE ORIENTATION OF THE SCREEN
		if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD){
			setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// SET THE FULL SCREEN
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		// Comes after requestWindowFeature, because a window feature only takes effect when
		// requested before content is set.
		setContentView(R.layout.stage_selector_layout);
		
		TextView t = findViewById(R.id.stageDescription);
		// Large and extra-large screens both pass, since size classes are ordered. The same text
		// size is passed to each grid row through StagesAdapter.
		if ((getResources().getConfiguration().screenLayout &  Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			textDim = 35;
		} else {
			textDim = 18;
		}
		t.setTextSize(textDim);
	}
	
	private void setGridLevelAndRecord() {
		GridView gridview = findViewById(R.id.gridview);
	    gridview.setAdapter(new StagesAdapter(this, textDim));
	    gridview.setNumColumns(1);
	    gridview.setColumnWidth(SurfaceActivity.SCREEN_WIDTH/5);
	
	    gridview.setOnItemClickListener(new OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        	// Highlight the clicked stage, then try to open it
	        	v.setBackgroundColor(Color.argb(180, 215, 255, 225));
	        	// Grid positions start at 0 and stages at 1.
	        	stageGameSelected(v ,(position + 1));
	        }
	   });
	}
	
	public void stageGameSelected(View img, int selectStage){
		// A stage opens once currentLevel reaches (stage - 1) * 15. With currentLevel 30, stage 3
		// (needs 30) opens and stage 4 (needs 45) does not. Stage 63 and above never open.
		if (((selectStage - 1) * 15 > StagesAdapter.currentLevel) || (selectStage > 62)){
				// A refused pick replaces the highlight with the row's usual background.
				// setBackground needs API 16, so older versions get plain white.
				if (Build.VERSION.SDK_INT < 16){
					img.setBackgroundColor(Color.WHITE);
				} else {
					GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xEEFFFFFF, 0x77DDDDDD, 0xEEFFFFFF});
					img.setBackground(gd);
				}
	        	return;
		}
		if (musicPlayer != null){
			// The player is only stopped here. onPause, which runs as the next activity comes up,
			// releases it.
			musicPlayer.stop();
		}
		System.gc();
		Intent myIntent = new Intent(StageSelectorActivity.this, LevelSelectorActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle b = new Bundle();
		b.putInt("STAGE", selectStage);
		myIntent.putExtras(b);
		img.getContext().startActivity(myIntent);
	}
	@Override
	public void onResume(){
		if (MainMenuActivity.MUSIC_ON){
			musicPlayer = MediaPlayer.create(StageSelectorActivity.this, R.raw.musica);
			if (musicPlayer != null){
				musicPlayer.setLooping(true);  
				musicPlayer.start();
			}
		} 
		// A new adapter rereads the record, so progress made on other screens shows on return.
		setGridLevelAndRecord();
		super.onResume();
	}
	@Override
	public void onPause(){
		if (musicPlayer != null){
			musicPlayer.stop();
			// onResume creates a new player, so this one is done with.
			musicPlayer.release();
			musicPlayer = null;
		}
    	super.onPause();
	}
	
	public void exitGame(View v){
		StageSelectorActivity.this.finish();
    }
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

}
