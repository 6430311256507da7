package com.dalvedor.jumpball;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ToggleButton;

/**
 * The start of the app: the options that every screen reads, and the way to the stage list.
 */
public class MainMenuActivity extends Activity {

	public static boolean MUSIC_ON = true;
	public static boolean SOUND_ON = true;
	public static boolean VIBRATION_ON = true;

	/**
	 * Shared by every screen that reads or writes the record; each creates it when it is null.
	 */
	public static SqlDB mySqlDB = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreenLandscape(this);

		// The game's grid, particles and images are all sized from the screen, so it is measured
		// before Multimedia scales its images.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		SurfaceActivity.SCREEN_WIDTH = displayMetrics.widthPixels;
		SurfaceActivity.SCREEN_HEIGHT = displayMetrics.heightPixels;
		Multimedia.load(this);

		setContentView(R.layout.main_menu_layout);
		((ToggleButton) findViewById(R.id.music)).setChecked(MUSIC_ON);
		((ToggleButton) findViewById(R.id.sound)).setChecked(SOUND_ON);
		((ToggleButton) findViewById(R.id.vibration)).setChecked(VIBRATION_ON);
	}

	/**
	 * No title, landscape and full screen, as StageSelectorActivity sets up its own window.
	 */
	public static void setFullScreenLandscape(Activity activity){
		// NO TITLE
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// SET THE ORIENTATION OF THE SCREEN
		if (Build.VERSION.SDK_INT >= StageSelectorActivity.ANDROID_BUILD_GINGERBREAD){
			activity.setRequestedOrientation(StageSelectorActivity.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// SET THE FULL SCREEN
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void playGame(View v){
		startActivity(new Intent(MainMenuActivity.this, StageSelectorActivity.class));
	}

	/**
	 * A toggle has already changed its own state when this runs, so the flag takes that state.
	 */
	public void switchOption(View v){
		boolean on = ((ToggleButton) v).isChecked();
		if (v.getId() == R.id.music){
			MUSIC_ON = on;
		} else if (v.getId() == R.id.sound){
			SOUND_ON = on;
		} else {
			VIBRATION_ON = on;
		}
	}

	public void exitGame(View v){
		MainMenuActivity.this.finish();
	}
}
