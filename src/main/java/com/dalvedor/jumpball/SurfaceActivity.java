package com.dalvedor.jumpball;

import adnetwork.AdNetwork;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

/**
 * The game screen: a MainGamePanel that plays MainGamePanel.CURRENT_LEVEL, with the ads and the
 * store dialogs that the game asks for.
 */
public class SurfaceActivity extends Activity {

	/**
	 * Measured by MainMenuActivity; the grid, the images and the particles are sized from them.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;

	/**
	 * Set by SurfaceGame and read on every frame: the banner shows while showADS is true, and
	 * showInterstitialADS asks for one interstitial.
	 */
	public static boolean showADS = false;
	public static boolean showInterstitialADS = false;

	// The ad network, a stand-in here (stubs/adnetwork): a new one for each game screen.
	public static AdNetwork adNetwork;

	private MainGamePanel mainGamePanel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainMenuActivity.setFullScreenLandscape(this);

		adNetwork = new AdNetwork();
		// One interstitial is kept ready, so the first that the game asks for can show.
		loadADSInterstitial();

		mainGamePanel = new MainGamePanel(this);
		setContentView(mainGamePanel);
	}

	@Override
	public void onResume() {
		super.onResume();
		MediaPlayer music = SurfaceGame.getMultimediaGame();
		if (MainMenuActivity.MUSIC_ON && music != null) {
			music.start();
		}
	}

	/**
	 * Leaving the screen pauses the game, so the play button shows and a centre tap resumes it.
	 */
	@Override
	public void onPause() {
		mainGamePanel.surfaceGame.onPause = true;
		MediaPlayer music = SurfaceGame.getMultimediaGame();
		if (music != null) {
			music.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mainGamePanel.surfaceGame.timerloop.cancel();
		MediaPlayer music = SurfaceGame.getMultimediaGame();
		if (music != null) {
			music.stop();
		}
		super.onDestroy();
	}

	public static void loadADS() {
		adNetwork.loadBanner();
	}

	public static void loadADSInterstitial() {
		adNetwork.loadInterstitial();
	}

	public static void displayInterstitial() {
		if (adNetwork.isInterstitialLoaded()) {
			adNetwork.showInterstitial();
		}
	}

	/**
	 * Called after each frame, so the ads follow the flags that the game set while drawing it.
	 */
	public static void updateADS() {
		adNetwork.setBannerVisible(showADS);
		if (showInterstitialADS) {
			showInterstitialADS = false;
			displayInterstitial();
		}
	}

	public void testRate(int level) {
		askForStore("Level " + level + "! Would you rate Jump Ball?", "market://details?id=com.dalvedor.jumpball");
	}

	public void downloadNewGame() {
		askForStore("Try our new game!", "market://search?q=pub:Dalvedor");
	}

	/**
	 * Yes opens the store page, no closes the dialog.
	 */
	private void askForStore(String message, final String storePage) {
		AlertDialog.Builder alertD = new AlertDialog.Builder(SurfaceActivity.this);
		alertD.setMessage(message);
		alertD.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)));
			}
		});
		alertD.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		alertD.create();
		alertD.show();
	}
}
