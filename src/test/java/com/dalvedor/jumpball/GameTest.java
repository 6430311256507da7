package com.dalvedor.jumpball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays levels through SurfaceActivity as the app opens it. The game's clock runs in real time on
 * its own thread, so frames are drawn with short pauses and the tests wait for its countdowns.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private ActivityController<SurfaceActivity> controller;
	private MainGamePanel panel;

	@Before
	public void setUp() {
		MainMenuActivity.mySqlDB = null;
		// The menu measures the screen and loads the images, as when the app starts.
		Robolectric.setupActivity(MainMenuActivity.class);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void open(int level) {
		MainGamePanel.CURRENT_LEVEL = level;
		controller = Robolectric.buildActivity(SurfaceActivity.class).setup();
		panel = (MainGamePanel) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private Object field(String name) throws Exception {
		Field f = SurfaceGame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(panel.surfaceGame);
	}

	/**
	 * A canvas with no bitmap: Robolectric's stand-in canvas then records the frame without
	 * copying pixels, which it can't do for images partly off the screen.
	 */
	private void frame() throws Exception {
		panel.drawFrame(new Canvas());
		Thread.sleep(5);
	}

	private void touch(int action, int x, int y) {
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tapCentre() {
		touch(MotionEvent.ACTION_DOWN, SurfaceActivity.SCREEN_WIDTH / 2, SurfaceActivity.SCREEN_HEIGHT / 2);
		touch(MotionEvent.ACTION_UP, SurfaceActivity.SCREEN_WIDTH / 2, SurfaceActivity.SCREEN_HEIGHT / 2);
	}

	private void land() throws Exception {
		for (int i = 0; i < 200 && (Boolean) field("waitForFirstImpact"); i++) {
			frame();
		}
		assertFalse((Boolean) field("waitForFirstImpact"));
	}

	/**
	 * Holds a touch, low on the screen, on the side that the ball has to go, until the wanted
	 * state is reached.
	 */
	private void steer(boolean right, String flag) throws Exception {
		touch(MotionEvent.ACTION_DOWN, right ? SurfaceActivity.SCREEN_WIDTH - 1 : 0, SurfaceActivity.SCREEN_HEIGHT - 1);
		for (int i = 0; i < 1000 && !(Boolean) field(flag); i++) {
			frame();
		}
		assertTrue((Boolean) field(flag));
	}

	/**
	 * Steers as a player does: holds the side towards the exit, which the placeholder map puts in
	 * column 18 of 22, and lets go while the ball is over it, until the ball drops in.
	 */
	private void steerToExit() throws Exception {
		land();
		int held = 0;
		for (int i = 0; i < 2000 && !SurfaceGame.foundSolutionGame; i++) {
			int column = (int) (((Float) field("xPos") + Multimedia.ball.getWidth() / 2) * 22 / SurfaceActivity.SCREEN_WIDTH);
			int wanted = Integer.signum(18 - column);
			if (wanted != held) {
				touch(MotionEvent.ACTION_UP, 0, SurfaceActivity.SCREEN_HEIGHT - 1);
				if (wanted != 0) {
					touch(MotionEvent.ACTION_DOWN, wanted > 0 ? SurfaceActivity.SCREEN_WIDTH - 1 : 0, SurfaceActivity.SCREEN_HEIGHT - 1);
				}
				held = wanted;
			}
			frame();
		}
		assertTrue(SurfaceGame.foundSolutionGame);
	}

	/**
	 * The next-level button shows, or the game ends, 3.5 s to 5.5 s after the exit.
	 */
	private void waitForCelebration() throws Exception {
		for (int i = 0; i < 200 && !(Boolean) field("buttonNextLevelEnable") && !SurfaceGame.endGame; i++) {
			Thread.sleep(50);
		}
	}

	private void answerYes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theBallDropsOntoTheLevelAndATouchRightOfCentreMovesItRight() throws Exception {
		open(1);
		assertTrue(shadowOf(Multimedia.soundPool).wasResourcePlayed(R.raw.sound_start));
		land();
		float landed = (Float) field("xPos");
		touch(MotionEvent.ACTION_DOWN, SurfaceActivity.SCREEN_WIDTH * 3 / 4, SurfaceActivity.SCREEN_HEIGHT - 1);
		for (int i = 0; i < 10; i++) {
			frame();
		}
		assertTrue((Float) field("xPos") > landed);
	}

	@Test
	public void aBallThatLeavesTheScreenIsLostCountedAndComesBack() throws Exception {
		// Level 1 starts in the last column, so the ball leaves the screen on the right.
		open(1);
		land();
		steer(true, "deadBall");
		assertEquals(1, field("countBallLost"));
		assertTrue(shadowOf(Multimedia.soundPool).wasResourcePlayed(R.raw.sound_lost));
		assertEquals(30, shadowOf(Multimedia.vibe).getMilliseconds());

		touch(MotionEvent.ACTION_UP, SurfaceActivity.SCREEN_WIDTH - 1, SurfaceActivity.SCREEN_HEIGHT - 1);
		// The ball comes back about 2 s after it is lost.
		for (int i = 0; i < 100 && (Boolean) field("deadBall"); i++) {
			Thread.sleep(50);
		}
		frame();
		assertFalse((Boolean) field("deadBall"));
		assertTrue((Float) field("yPos") < 0);
	}

	@Test
	public void reachingTheExitSavesTheRecordAndTheCentreButtonStartsTheNextLevel() throws Exception {
		open(23);
		steerToExit();
		assertEquals(23, MenuTest.storedRecord());
		assertTrue(shadowOf(Multimedia.soundPool).wasResourcePlayed(R.raw.sound_done));

		waitForCelebration();
		tapCentre();
		// Level 24 is reached through the rate dialog, whose yes opens the game's store page.
		answerYes();
		Intent store = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dalvedor.jumpball", store.getDataString());
		assertEquals(24, field("currentLevel"));
		assertFalse(SurfaceGame.foundSolutionGame);
	}

	@Test
	public void after100LostBallsTheNextTapOffersToUnlockTheNextLevel() throws Exception {
		// Level 5 starts in the first column, so the ball leaves the screen on the left.
		open(5);
		Field lost = SurfaceGame.class.getDeclaredField("countBallLost");
		lost.setAccessible(true);
		lost.set(panel.surfaceGame, 99);
		land();
		steer(false, "deadBall");
		touch(MotionEvent.ACTION_UP, 0, SurfaceActivity.SCREEN_HEIGHT - 1);

		touch(MotionEvent.ACTION_DOWN, 0, SurfaceActivity.SCREEN_HEIGHT - 1);
		AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unlock next level?", shadowOf(unlock).getMessage().toString());
		answerYes();
		assertEquals(5, MenuTest.storedRecord());

		frame();
		tapCentre();
		assertEquals(6, field("currentLevel"));
		assertFalse(SurfaceGame.foundSolutionGame);
	}

	@Test
	public void aLevelPast3OffersTheMakersNewGame() {
		open(4);
		answerYes();
		assertEquals("market://search?q=pub:Dalvedor", shadowOf(controller.get()).getNextStartedActivity().getDataString());
	}

	@Test
	public void finishingTheLastLevelEndsTheGame() throws Exception {
		open(930);
		steerToExit();
		waitForCelebration();
		assertTrue(SurfaceGame.endGame);
		assertEquals(930, MenuTest.storedRecord());
		assertEquals(930, field("currentLevel"));
	}

	@Test
	public void leavingTheScreenPausesAndACentreTapResumes() throws Exception {
		open(1);
		land();
		controller.pause();
		assertTrue(panel.surfaceGame.onPause);
		controller.resume();
		float y = (Float) field("yPos");
		frame();
		frame();
		assertEquals(y, (Float) field("yPos"), 0);

		tapCentre();
		assertFalse(panel.surfaceGame.onPause);
		frame();
		frame();
		assertTrue(y != (Float) field("yPos"));
	}

	@Test
	public void theAdFlagsReachTheStandIn() throws Exception {
		open(1);
		SurfaceActivity.showADS = true;
		frame();
		assertTrue(SurfaceActivity.adNetwork.bannerVisible);

		SurfaceActivity.showInterstitialADS = true;
		frame();
		assertEquals(1, SurfaceActivity.adNetwork.interstitialsShown);
		assertFalse(SurfaceActivity.showInterstitialADS);

		// The first touch loads the banner and takes it off the screen.
		touch(MotionEvent.ACTION_DOWN, 0, SurfaceActivity.SCREEN_HEIGHT - 1);
		frame();
		assertTrue(SurfaceActivity.adNetwork.bannerLoaded);
		assertFalse(SurfaceActivity.adNetwork.bannerVisible);
	}
}
