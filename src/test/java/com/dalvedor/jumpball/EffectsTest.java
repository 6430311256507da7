/*
 * Checks the particle effects and cell images under Robolectric. setUp opens the menu first, so
 * the screen size and the Multimedia images exist before any test builds an effect or a canvas.
 * RecordingCanvas takes the place of real drawing: it keeps each bitmap drawn, and for the
 * position overload also its place and size, so the tests can check what was drawn and where.
 */
package com.dalvedor.jumpball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	/**
	 * Keeps where and what is drawn.
	 */
	private static class RecordingCanvas extends Canvas {
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<float[]> places = new ArrayList<float[]>();

		RecordingCanvas() {
			// The backing bitmap is sized from the screen fields that setUp fills; at their
			// starting value of 0 Bitmap.createBitmap would throw.
			super(Bitmap.createBitmap(SurfaceActivity.SCREEN_WIDTH, SurfaceActivity.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			// Left, top, width and height are kept, so a test can check the right and bottom edges
			// as well as the left and top.
			places.add(new float[] {left, top, bitmap.getWidth(), bitmap.getHeight()});
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			// Only the bitmap is kept here, which is all the image test checks.
			bitmaps.add(bitmap);
		}
	}

	@Before
	public void setUp() {
		// The menu measures the screen and loads the images.
		Robolectric.setupActivity(MainMenuActivity.class);
	}

	@Test
	public void aDiamondPuffEndsAfterABoundedNumberOfSteps() {
		// From alpha 255, each update takes 15, so updates return true 16 times and the 17th
		// returns false, leaving steps at 17, well under 100.
		DiamondSystem puff = new DiamondSystem(Multimedia.smallFog);
		puff.start(100, 100);
		int steps = 1;
		while (puff.updatePhysics()) {
			steps++;
			assertTrue(steps < 100);
		}
		RecordingCanvas canvas = new RecordingCanvas();
		puff.draw(canvas);
		// At alpha 0 draw returns before drawing anything.
		assertTrue(canvas.bitmaps.isEmpty());

		// A new start sets alpha back to 255, so the next update leaves 240 and returns true.
		puff.start(100, 100);
		assertTrue(puff.updatePhysics());
	}

	@Test
	public void firefliesStayOnTheScreen() {
		FireFlySystem fireFlies = new FireFlySystem(Multimedia.firefly1, Multimedia.firefly2, Multimedia.firefly3, Multimedia.firefly4, 12);
		// Many steps give each firefly many chances to reach an edge, where the clamp must hold
		// it.
		for (int i = 0; i < 2000; i++) {
			fireFlies.updatePhysics();
		}
		RecordingCanvas canvas = new RecordingCanvas();
		fireFlies.draw(canvas);
		// One draw per firefly.
		assertTrue(canvas.places.size() == 12);
		for (float[] place : canvas.places) {
			assertTrue(place[0] >= 0 && place[0] + place[2] <= SurfaceActivity.SCREEN_WIDTH);
			assertTrue(place[1] >= 0 && place[1] + place[3] <= SurfaceActivity.SCREEN_HEIGHT);
		}
	}

	/**
	 * A type counts as known when any of these Cell checks is true for it.
	 */
	private static boolean hasFlag(Cell cell) {
		return cell.isSolidBase() || cell.isTopSolidObjectForImpact() || cell.isLeftSolidObjectForImpact()
				|| cell.isRightSolidObjectForImpact() || cell.isPowerJump() || cell.isEndCell() || cell.isDeadCell()
				|| cell.isTopDeadObjectForImpact() || cell.isLeftDeadObjectForImpact() || cell.isRightDeadObjectForImpact();
	}

	@Test
	public void everyImageThatCellDrawCanReadForAKnownTypeIsLoaded() {
		RecordingCanvas canvas = new RecordingCanvas();
		for (int type = 1; type < Multimedia.objectImage.length; type++) {
			Cell cell = new Cell(new PointF(0, 0), new Point(0, 0), 20, 20, 1);
			cell.setObjectType(type);
			boolean known = hasFlag(cell);
			// A type may be known as an object type or as a start type, so both are tried.
			cell.setStartObjectType(type);
			if (known || hasFlag(cell)) {
				cell.setIsGhost(false);
				// Flickering types pick one of two images at random on each draw.
				for (int i = 0; i < 40; i++) {
					cell.draw(canvas);
				}
			}
		}
		Cell liftEnd = new Cell(new PointF(0, 0), new Point(0, 0), 20, 20, 1);
		liftEnd.setPosStartEnd(true);
		liftEnd.drawBackIcon(canvas, 0);

		// Without draws the null check below would pass and prove nothing.
		assertFalse(canvas.bitmaps.isEmpty());
		for (Bitmap bitmap : canvas.bitmaps) {
			assertNotNull(bitmap);
		}
	}
}
