package com.dalvedor.jumpball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * The puff of fog left where the ball takes a diamond. It spreads and fades, then is gone until
 * the next start.
 */
public class DiamondSystem {
	private static final int PIECES = 10;
	// Each step takes this much alpha, so a puff is gone 17 steps after it starts.
	private static final int FADE_STEP = 15;

	private final Bitmap smallFog;
	private final float[] xpos = new float[PIECES];
	private final float[] ypos = new float[PIECES];
	private final float[] xMove = new float[PIECES];
	private final float[] yMove = new float[PIECES];
	private int alpha = 0;
	private final Paint paint = new Paint();
	private final Random rand = new Random();

	public DiamondSystem(Bitmap smallFog) {
		this.smallFog = smallFog;
	}

	public void start(int startXPos, int startYPos) {
		for (int i = 0; i < PIECES; i++) {
			xpos[i] = startXPos;
			ypos[i] = startYPos;
			// Up to a quarter of the fog's width a step, in any direction.
			xMove[i] = (rand.nextFloat() - 0.5f) * smallFog.getWidth() / 2;
			yMove[i] = (rand.nextFloat() - 0.5f) * smallFog.getWidth() / 2;
		}
		alpha = 255;
	}

	/**
	 * Returns true while the puff can still be seen.
	 */
	public boolean updatePhysics() {
		for (int i = 0; i < PIECES; i++) {
			xpos[i] += xMove[i];
			ypos[i] += yMove[i];
		}
		alpha = Math.max(0, alpha - FADE_STEP);
		return alpha > 0;
	}

	public void draw(Canvas canvas) {
		if (alpha <= 0) {
			return;
		}
		paint.setAlpha(alpha);
		for (int i = 0; i < PIECES; i++) {
			canvas.drawBitmap(smallFog, xpos[i], ypos[i], paint);
		}
	}
}
