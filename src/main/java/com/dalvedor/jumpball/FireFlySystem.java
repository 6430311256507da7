package com.dalvedor.jumpball;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * Fireflies that wander over the whole screen for as long as the level lasts.
 */
public class FireFlySystem {
	private final Bitmap[] bitmaps;
	private final float[] xpos;
	private final float[] ypos;
	private final Random rand = new Random();

	public FireFlySystem(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, int numFireFlies) {
		bitmaps = new Bitmap[numFireFlies];
		xpos = new float[numFireFlies];
		ypos = new float[numFireFlies];
		Bitmap[] given = {bitmap1, bitmap2, bitmap3, bitmap4};
		for (int i = 0; i < numFireFlies; i++) {
			// Bitmaps are handed out in turn, as in ParticleSystem.
			bitmaps[i] = given[i % 4];
			xpos[i] = rand.nextInt(SurfaceActivity.SCREEN_WIDTH - bitmaps[i].getWidth());
			ypos[i] = rand.nextInt(SurfaceActivity.SCREEN_HEIGHT - bitmaps[i].getHeight());
		}
	}

	/**
	 * Each firefly moves up to one bitmap width either way on each axis, and is held on the screen.
	 */
	public void updatePhysics() {
		for (int i = 0; i < bitmaps.length; i++) {
			int step = bitmaps[i].getWidth();
			xpos[i] += rand.nextInt(2 * step + 1) - step;
			ypos[i] += rand.nextInt(2 * step + 1) - step;
			xpos[i] = Math.max(0, Math.min(xpos[i], SurfaceActivity.SCREEN_WIDTH - bitmaps[i].getWidth()));
			ypos[i] = Math.max(0, Math.min(ypos[i], SurfaceActivity.SCREEN_HEIGHT - bitmaps[i].getHeight()));
		}
	}

	public void draw(Canvas canvas) {
		for (int i = 0; i < bitmaps.length; i++) {
			canvas.drawBitmap(bitmaps[i], xpos[i], ypos[i], null);
		}
	}
}
