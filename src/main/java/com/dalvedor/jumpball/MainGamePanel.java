package com.dalvedor.jumpball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface that the game is drawn on: a thread draws frames while the surface exists, and
 * touches go to the game.
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * The level that the next SurfaceGame plays; LevelSelectorActivity sets it.
	 */
	public static int CURRENT_LEVEL = 1;

	private static final int SKY = Color.rgb(90, 140, 190);

	public SurfaceActivity surfaceActivity;
	public SurfaceGame surfaceGame;

	private Thread drawingThread;
	private volatile boolean running = false;
	private Bitmap backdrop = null;

	public MainGamePanel(SurfaceActivity surfaceActivity) {
		super(surfaceActivity);
		// SurfaceGame's constructor already reaches the activity through this panel.
		this.surfaceActivity = surfaceActivity;
		getHolder().addCallback(this);
		surfaceGame = new SurfaceGame(this);
	}

	public void surfaceCreated(final SurfaceHolder holder) {
		running = true;
		drawingThread = new Thread(new Runnable() {
			public void run() {
				while (running) {
					Canvas canvas = holder.lockCanvas();
					if (canvas != null) {
						drawFrame(canvas);
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
		});
		drawingThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Waits for the thread, so that no frame is drawn on a surface that is gone.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		try {
			drawingThread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The backdrop changes only with the level, so it is painted once into a bitmap that every
	 * frame starts from.
	 */
	public void drawFrame(Canvas canvas) {
		if (SurfaceGame.firstTime) {
			if (backdrop == null) {
				backdrop = Bitmap.createBitmap(SurfaceActivity.SCREEN_WIDTH, SurfaceActivity.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
			}
			Canvas backCanvas = new Canvas(backdrop);
			backCanvas.drawColor(SKY);
			surfaceGame.drawFixedCells(backCanvas);
		}
		canvas.drawBitmap(backdrop, 0, 0, null);
		surfaceGame.draw(canvas);
		SurfaceActivity.updateADS();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			surfaceGame.handleActionDown((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
			surfaceGame.handleActionUp((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			int i = event.getActionIndex();
			surfaceGame.handleActionPointerDown((int) event.getX(i), (int) event.getY(i));
			break;
		}
		return true;
	}
}
