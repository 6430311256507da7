package com.dalvedor.jumpball;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * The images, sounds and vibrator that the game draws and plays, loaded once the screen size is
 * known.
 */
public class Multimedia {

	public static Bitmap ball, ballg, ballr, ballt;
	public static Bitmap ball1, ball2, ball3, ball4;
	public static Bitmap star1, star2, star3, star4;
	public static Bitmap firefly1, firefly2, firefly3, firefly4;
	public static Bitmap smallFog, backText, top, bottom, left, right;
	public static Bitmap nextLevel, nextLevelUnlocked, play;

	/**
	 * Indexed by cell type. Type 0 is an empty cell and is never drawn, so index 0 stays null.
	 */
	public static Bitmap[] objectImage = new Bitmap[123];

	/**
	 * SurfaceGame plays the effects by the ids that the pool hands out in load order, 1 to 9.
	 */
	public static SoundPool soundPool;
	public static Vibrator vibe;

	public static void load(Context context) {
		Resources res = context.getResources();
		final int w = SurfaceActivity.SCREEN_WIDTH;
		final int h = SurfaceActivity.SCREEN_HEIGHT;

		// The ball is half a cell wide: SurfaceGame's physics take its size from this image.
		ball = scaled(res, R.drawable.ball, w / 44, w / 44);
		ballg = scaled(res, R.drawable.ballg, w / 44, w / 44);
		ballr = scaled(res, R.drawable.ballr, w / 44, w / 44);
		ballt = scaled(res, R.drawable.ballt, w / 44, w / 44);

		// Particles take random steps of up to half their width, so they stay a few pixels wide.
		ball1 = scaled(res, R.drawable.ball1, w / 100, w / 100);
		ball2 = scaled(res, R.drawable.ball2, w / 100, w / 100);
		ball3 = scaled(res, R.drawable.ball3, w / 100, w / 100);
		ball4 = scaled(res, R.drawable.ball4, w / 100, w / 100);
		star1 = scaled(res, R.drawable.star1, w / 100, w / 100);
		star2 = scaled(res, R.drawable.star2, w / 100, w / 100);
		star3 = scaled(res, R.drawable.star3, w / 100, w / 100);
		star4 = scaled(res, R.drawable.star4, w / 100, w / 100);
		firefly1 = scaled(res, R.drawable.firefly1, w / 100, w / 100);
		firefly2 = scaled(res, R.drawable.firefly2, w / 100, w / 100);
		firefly3 = scaled(res, R.drawable.firefly3, w / 100, w / 100);
		firefly4 = scaled(res, R.drawable.firefly4, w / 100, w / 100);
		smallFog = scaled(res, R.drawable.small_fog, w / 40, w / 40);

		top = scaled(res, R.drawable.top, w, h / 10);
		bottom = scaled(res, R.drawable.bottom, w, h / 10);
		backText = scaled(res, R.drawable.back_text, w / 2, h / 5);
		left = scaled(res, R.drawable.left, h / 8, h / 8);
		right = scaled(res, R.drawable.right, h / 8, h / 8);
		play = scaled(res, R.drawable.play, h / 3, h / 6);
		nextLevel = scaled(res, R.drawable.next_level, h / 3, h / 6);
		nextLevelUnlocked = scaled(res, R.drawable.next_level_unlocked, h / 3, h / 6);

		// Cells are drawn stretched into their grid rectangle, so these keep their own size.
		for (int i = 1; i < objectImage.length; i++) {
			objectImage[i] = BitmapFactory.decodeResource(res, res.getIdentifier("object" + i, "drawable", context.getPackageName()));
		}

		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// The order fixes the ids: 1 level start, 2 ball lost, 3 level done, 4 bounce, 5 unused,
		// 6 stuck to a wall, 7 transport, 8 power ball taken, 9 power jump.
		soundPool.load(context, R.raw.sound_start, 1);
		soundPool.load(context, R.raw.sound_lost, 1);
		soundPool.load(context, R.raw.sound_done, 1);
		soundPool.load(context, R.raw.sound_bounce, 1);
		soundPool.load(context, R.raw.sound_spare, 1);
		soundPool.load(context, R.raw.sound_stuck, 1);
		soundPool.load(context, R.raw.sound_transport, 1);
		soundPool.load(context, R.raw.sound_power_ball, 1);
		soundPool.load(context, R.raw.sound_power_jump, 1);

		vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static Bitmap scaled(Resources res, int id, int width, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, id), width, height, true);
	}
}
