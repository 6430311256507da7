/*
 * Runs one level of a ball-jumping game on a grid of Cell objects sized from the screen. The
 * constructor derives the grid and speed scales, reads the best level from the SQLite table
 * Records, builds the map through generateGrid and setDataOnCell, and starts a 50 ms Timer. Each
 * frame, draw runs drawCells, which moves the mobile cells, advances the ball along a parabolic
 * jump and tests it against cell types and per-frame virtual overlays. The timer thread holds the
 * same lock as draw; it ramps speed, counts down delays and cycles animated cell types. Cell lists
 * are arrays packed from index 0 and ended by the first null.
 */
package com.dalvedor.jumpball;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SurfaceGame {

	public static final String FILENAME = "JB";// Jump Ball

	/**
	 * Loss count that arms the unlock offer: setDeadBall sets tryUnlockTest at exactly this many
	 * losses. setDeadBall and testShowBanner also tie ad and respawn timing to 50 and to the 45–60
	 * window derived from it, and drawInfoGame prints the count as "Lost n/100".
	 */
	private static final int LOST_BALL_TO_UNLOCK = 100;

	/**
	 * Highest playable level. generateGrid and the timer's next-level countdown both clamp
	 * currentLevel to it and set endGame when it would be passed. setDeadBall offers no unlock on
	 * this level.
	 */
	public static final int MAX_LEVELS = 930;

	/**
	 * Static so other classes can read it. It is true from setLevelCompleted until the next level
	 * is built; meanwhile touches are ignored, drawCells shows only star particles and the timer
	 * counts down downTimeNewLevel.
	 */
	public static boolean foundSolutionGame = false;

	private static MediaPlayer mediasound = null;

	/**
	 * One map generator per band of 75 levels. generateGrid keeps only the one for the current
	 * band and nulls the rest, while resetPosition reads their static gridCells.
	 */
	private GameMapsLevel1 gameMapsLevel1;
	private GameMapsLevel2 gameMapsLevel2;
	private GameMapsLevel3 gameMapsLevel3;
	private GameMapsLevel4 gameMapsLevel4;
	private GameMapsLevel5 gameMapsLevel5;
	private GameMapsLevel6 gameMapsLevel6;
	private GameMapsLevel7 gameMapsLevel7;
	private GameMapsLevel8 gameMapsLevel8;
	private GameMapsLevel9 gameMapsLevel9;
	private GameMapsLevel10 gameMapsLevel10;
	private GameMapsLevel11 gameMapsLevel11;
	private GameMapsLevel12 gameMapsLevel12;
	private GameMapsLevel13 gameMapsLevel13;
	/**
	 * Tick counter, bumped once per 50 ms timer run. The animation schedules test it modulo their
	 * periods, so a period of 20 fires on ticks 20, 40, 60 and so on. Only startNewGame resets it.
	 */
	private long totalElapsedTime;
	/**
	 * Capacity of every mobile and virtual list. setCellObject appends at the first null and every
	 * walk stops there, so entries must stay packed from index 0.
	 */
	private final int MAX_OBJECTS = 50;
	/**
	 * System time of the last touch-down. handleActionUp subtracts it to get how long the finger
	 * was held, and that picks the glide length.
	 */
	private long upTapTime = 0;

	/**
	 * Cells whose position changes every frame; setLocationMobileObject walks this list and
	 * dispatches on object type.
	 */
	private Cell objectMobile[] = new Cell[MAX_OBJECTS];

	private final int MAX_FIXED_OBJECTS = 150;

	/**
	 * Cells drawn only by drawFixedCells onto the static background, not in the per-frame pass.
	 * setDataOnCell sends unlisted plain types and paired five-digit codes here.
	 */
	private Cell superFixedObject[] = new Cell[MAX_FIXED_OBJECTS];

	/**
	 * Write index into virtualObject. It is reset to 0 at the start of each drawCells and advanced
	 * by every position helper that marks an overlay.
	 */
	private int nextCell = 0;

	/**
	 * Indexed [column][row], dimensionWidth by dimensionHeight. startNewGame and setNextLevel
	 * replace every Cell with a fresh one before the map is loaded, so no per-cell state carries
	 * over between levels.
	 */
	private Cell cellGrid[][];

	/**
	 * Particle effects: setDeadBall starts the ball burst, setLevelCompleted the star burst, and
	 * landing on a type 6 cell starts the diamond burst. The firefly system runs in the
	 * background.
	 */
	private ParticleSystem particleBallSystem = null;
	private ParticleSystem particleStarSystem = null;
	private FireFlySystem fireFlySystem = null;
	private DiamondSystem particleDiamondSystem = null;

	/**
	 * Runs startTimerLoopGame's task every 50 ms on the Timer's own thread.
	 */
	public Timer timerloop = new Timer();

	private final Rect bounds = new Rect();
	private final Random rand = new Random();

	/**
	 * The pt/ptB pairs draw the same text twice, one pixel apart, to give it a shadow. setFontSize
	 * sizes them from the screen width.
	 */
	private final Paint pt1 = new Paint(), ptB1 = new Paint();
	private final Paint pt2 = new Paint(), ptB2 = new Paint();

	private final Paint pt3 = new Paint();

	/**
	 * Low-alpha white used for the moon circle in drawFixedCells.
	 */
	private final Paint ptMoon = new Paint();

	// set once the map of the level has been generated
	private boolean generate = false;

	/**
	 * Public so the panel can pause the game. While true, drawCells skips all physics and the
	 * timer returns right after bumping totalElapsedTime. Showing the next-level button clears it.
	 */
	public boolean onPause = false;

	/**
	 * True while the diamond burst plays; drawCells ends it when the particle system's update
	 * returns false.
	 */
	private boolean startDiamond = false;

	/**
	 * Static flag read outside this class. It is set on every new game and level and cleared by
	 * drawFixedCells once the background has been painted.
	 */
	public static boolean firstTime = true;
	/**
	 * Static flag. When set, touches are ignored, timer ticks skip all logic and drawInfoGame
	 * shows the closing message instead of the play overlays.
	 */
	public static boolean endGame = false;

	// timer period in milliseconds
	private final int timingTimer = 50;
	// 20 times for second
	private final int quoteForSecond = 1000 / timingTimer;
	// 40 times for two second
	private final int quoteForTwoSecond = 2000 / timingTimer;
	// every 11 ticks (about half a second)
	private final int quoteHalfSecond = 11;
	// 14 times for .7 second
	private final int quotePartialSecond = 700 / timingTimer;
	// every 7 ticks
	private final int quoteQuarterSecond = 7;

	/**
	 * The level being played, counting from 1. The constructor overwrites it from
	 * MainGamePanel.CURRENT_LEVEL, and the timer's next-level countdown or the unlock dialog
	 * raises it.
	 */
	private int currentLevel = 1;

	/**
	 * Best level stored in Records, loaded once by loadRecordFromFile. setLevelCompleted saves the
	 * current level only when it is greater.
	 */
	private int maxLevelCompleted = 1;

	/**
	 * Used only to derive the raw cell height in the constructor, before that height is clamped.
	 */
	private int numberRows = 0;

	/**
	 * Lists of animated cells, one per animation group, filled by setDataOnCell according to plain
	 * type. Lists 1 (11/12) and 6 (51/52) toggle every 40 ticks. Lists 2 (23/24), 3 (26/27), 7
	 * (53/54), 9 (65–68) and 10 (moving 69) change every 20 ticks. Lists 4 (41–44, 60–63) and 5
	 * (47–50) change every 20 ticks, 8 (random 55–57) and 11 (moving 75) every 11, 12 (81–84)
	 * every 14 and 13 (87–90) every 7. Lists 4, 5, 8, 11, 12 and 13 wait while the ball is dead.
	 */
	private Cell[] virtualWall1 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall2 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall3 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall4 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall5 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall6 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall7 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall8 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall9 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall10 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall11 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall12 = new Cell[MAX_OBJECTS];
	private Cell[] virtualWall13 = new Cell[MAX_OBJECTS];

	/**
	 * Cells drawn every frame by drawCells, above the static background. When a pushed block moves
	 * to a neighbouring cell, the timer's push step replaces its entry in place.
	 */
	private Cell[] fixedObject = new Cell[MAX_FIXED_OBJECTS];

	/**
	 * Cells carrying a virtual overlay this frame. drawCells clears their overlay codes first,
	 * then the mobile-object helpers mark the cells under each moving object again, so the
	 * collision tests see current positions.
	 */
	private Cell[] virtualObject = new Cell[MAX_OBJECTS];

	/**
	 * True during the glide after a release. drawCells then moves the ball by realDeceleration
	 * instead of the steering step, until that reaches zero or the timer's downTime runs out.
	 */
	private boolean delayUpdate = false;

	/**
	 * Glide ticks left. handleActionUp sets 8, and when the count reaches 0 the timer stops
	 * horizontal movement, about 400 ms after release.
	 */
	private int downTime = 0;

	/**
	 * True from each respawn until the ball first lands. drawCells ignores horizontal steering
	 * meanwhile, so the ball drops straight from its start column.
	 */
	private boolean waitForFirstImpact = true;

	/**
	 * Set by a touch and cleared when the glide ends or the ball sticks to a wall; it gates
	 * horizontal steering.
	 */
	private boolean startUpdate = false;

	/**
	 * Signed horizontal step per frame, in pixels. Its sign is the screen half last touched, and
	 * the timer ramps its size from deltaResolution/5 up to deltaResolution.
	 */
	private float settingMoveByResolution = 0;

	/**
	 * 2.2 times the step; drawCells uses it instead of the step while the red power-ball dash is
	 * active.
	 */
	private float doubleSettingMoveByResolution = 0.0f;

	public static int countInterstitial = 0;

	/**
	 * Divisors that turn the jump formula's values into pixels. setVelocityFactor computes them
	 * once from the cell size.
	 */
	private float jumpLeftRightVelocity = 0;
	private float jumpDownVelocity = 0;
	/**
	 * Launch strength F in y = base − (F·t − 4.9·t²) / jumpDownVelocity. 230 is the normal bounce.
	 * 0 marks a ball stuck to a wall side, which moves by updatePositionForShotBall instead of
	 * along the arc.
	 */
	private float forceBallY = 230;
	/**
	 * Baseline y from which the current arc is measured; landings and wall hits set it together
	 * with yPos.
	 */
	private float ballDeltaPositionY = 0;
	/**
	 * Time t in the jump formula, advanced by about 1 per frame. With F = 230 the arc peaks at t =
	 * 230/9.8 ≈ 23.5 and returns to the baseline at t = 230/4.9 ≈ 46.9, so values of 44 to 48 mean
	 * the ball is already falling.
	 */
	private float deltaT = 44;
	private float yPos = 0;
	private float xPos = 0;
	private float oldXPos = 0;
	private int startRowGridByResolution = 0;
	/**
	 * Besides the values in the note, 2 is used: a slow upward shot of 3 units per frame. Value 5
	 * moves 5 units per frame and backs off from solids.
	 */
	private int directionBall = 1;// 1 = >; -1 = <;5 = ^;-3 <<<;3 >>>;
	private boolean wallImpact = false;
	/**
	 * Start column returned by the map generator; the ball is spawned on it.
	 */
	private int startPosition = 0;
	private boolean deadBall = false;
	/**
	 * Set by the timer when a death's countdown ends and consumed by drawCells, so resetPosition
	 * runs on the drawing thread.
	 */
	private boolean resetUP = false;
	/**
	 * Timer ticks the death particles play before the respawn: 40 or 45 from testShowBanner, or 10
	 * on the 50th loss.
	 */
	private int downTimeDeadBall = 0;
	/**
	 * Ticks between completing a level and showing the next-level button, 70 to 110 depending on
	 * the level band.
	 */
	private int downTimeNewLevel = 0;
	/**
	 * Collecting a power cell sets powerBall, and typePowerBall records which one: 1 red dash, 2
	 * green high jump. crazyPowerBall adds random jitter to steering until the power is used or
	 * the ball respawns.
	 */
	private boolean powerBall = false;
	private boolean crazyPowerBall = false;
	private int typePowerBall = 0;
	/**
	 * True during the red dash; the timer clears it after downTimePowerBall ticks.
	 */
	private boolean jumpPowerBall = false;
	/**
	 * Double-tap window. A touch while a power is held opens it for 5 ticks, and a second touch
	 * inside the window fires the power.
	 */
	private int downTimeClickForPowerBall = 0;
	private int downTimePowerBall = 0;
	/**
	 * Deaths since the last ad request; testShowBanner resets it at the 7th death.
	 */
	private int countBanner = 0;
	/**
	 * True while star or ball particles play; drawCells then neither moves nor tests the ball.
	 */
	private boolean startParticles = false;
	/**
	 * Grid indices sampled around the ball. testImpact uses the wall* ones for side and head hits,
	 * drawCells uses the others for landings and pickups, and pushColumn and pushRow hold the
	 * block scheduled to be pushed.
	 */
	private int wallRightColumn = 0;
	private int wallCentreColumn = 0;
	private int wallCentreRow = 0;
	private int wallLeftColumn = 0;
	private int wallTopRow = 0;
	private int centreColumn = 0;
	private int belowRow = 0;
	private int centreRow = 0;
	private int bottomRow = 0;
	private int halfBelowRow = 0;
	private int pushColumn = 0;
	private int pushRow = 0;
	/**
	 * sin(π/2) is 1, so this factor leaves every force unchanged in the jump formulas.
	 */
	private final float mathSinCalculate = (float) Math
			.sin((float) Math.PI / 2);
	/**
	 * Ball sizes are read from the ball bitmap when the instance is built, so Multimedia must have
	 * loaded it first.
	 */
	private final int halfWidthBall = Multimedia.ball.getWidth() / 2;
	private final int halfHeightBall = Multimedia.ball.getHeight() / 2;
	private final int doubleHeightBall = Multimedia.ball.getHeight() * 2;
	private final int partHeightBall = Multimedia.ball.getHeight() / 3;
	private final int halfHeightBallPartHeightBall = halfHeightBall
			+ partHeightBall;
	private final float onePointFiveWidthBall = Multimedia.ball.getWidth() * 1.5f;

	private final int heightBall = Multimedia.ball.getHeight();
	private final int heightBallPlusHalfHeightBall = Multimedia.ball
			.getHeight() + Multimedia.ball.getHeight() / 2;
	private final int widthBall = Multimedia.ball.getWidth();
	/**
	 * A death count above this requests an ad; see testShowBanner.
	 */
	private final int numberShowBanner = 6;

	/**
	 * Current glide step in pixels; drawCells shrinks it each frame by factorDeceleration.
	 */
	private double realDeceleration = 0.0;
	/**
	 * True while the next-level button is shown. The timer countdown or an unlock sets it, and
	 * tapping the button clears it.
	 */
	private boolean buttonNextLevelEnable = false;
	private String finalLevelText = "";
	private int countBallLost = 0;
	/**
	 * True after the unlock dialog's Yes; drawInfoGame then shows the unlocked variant of the
	 * button.
	 */
	private boolean unlocked = false;
	/**
	 * Set on the 100th loss. The next touch opens the unlock dialog instead of steering.
	 */
	private boolean tryUnlockTest = false;
	// delta start step
	private final float deltaStart = 5f;

	/**
	 * Ramp increment per timer tick, deltaResolution/5. At width 1080 the step starts at 0.6 on a
	 * touch, grows to 1.2, 1.8 and 2.4, and is capped at 3.0 on the fourth tick, about 200 ms.
	 */
	private float deltaStartStep = 0.0f;

	/**
	 * Seconds since the previous frame, capped at 0.11. It is added to deltaT, so the arc runs
	 * slightly faster on slow frames.
	 */
	private float deltaTime = 0.0f;
	/**
	 * Frame timestamp in nanoseconds, reset at the end of every draw and by startNewGame.
	 */
	private long startTime = System.nanoTime();

	/**
	 * Direction of the scheduled push. The timer acts on at most one flag, checking right, left,
	 * down and up in that order.
	 */
	private boolean pushRight = false;
	private boolean pushLeft = false;
	private boolean pushDown = false;
	private boolean pushUp = false;
	/**
	 * Ticks until the scheduled push happens; counted only while enableDownTimeDelay is true.
	 */
	private int downTimeDelay = 10;
	private boolean enableDownTimeDelay = false;

	/**
	 * Cell the ball landed on when a push was scheduled; the timer clears its type when the push
	 * fires.
	 */
	private Cell cellReferenced = null;

	private final MainGamePanel mainGamePanel;

	/**
	 * Writable handle from the shared SqlDB helper, used for the Records table.
	 */
	private SQLiteDatabase db;

	/**
	 * SCREEN_WIDTH/22. Dividing the width by it again gives dimensionWidth, which comes out at 22
	 * on common widths (1920/87 = 22).
	 */
	private final int numberColumns;

	/**
	 * Speed scale: one unit per 360 pixels of screen width, 5.33 at 1920. The fields below are
	 * fixed multiples of it, used for steps, margins and object speeds.
	 */
	private final float deltaResolution;
	private final float deltaResolutionUp;
	private final float deltaThirdResolution;
	private final float deltaResolution3point4;
	private final float deltaResolutionFor3point4;
	private final float deltaResolutionFor2point5;
	private final float deltaResolutionFor0point42;
	private final float deltaResolutionFor0point54;
	private final float deltaResolutionFor1Point4;
	private final float deltaResolutionFor1point5;
	private final float deltaResolutionFor3;
	private final float deltaResolutionFor5;

	/**
	 * Per-frame shrink of the glide step. The constructor sets it, and handleActionUp replaces it
	 * on every release.
	 */
	private double factorDeceleration;

	/**
	 * Grid size in cells; the constructor clamps the height to 13–17.
	 */
	private final int dimensionWidth;
	private int dimensionHeight;

	/**
	 * Cell size in pixels, for example 1920/22 ≈ 87.3 by 1080/13 ≈ 83.1. The grid always spans the
	 * whole screen.
	 */
	private final float unitX;
	private final float unitY;

	private final int dimensionWidthMinusOne;
	private final int dimensionHeightMinusOne;

	private final float halfUnitX;
	private final float halfUnitY;

	/**
	 * Top y of the bottom strip bitmap, which drawFixedCells pins to the bottom of the screen.
	 */
	private final int bottomImg;

	/**
	 * Order matters here. Geometry comes first because setVelocityFactor and the grid need unitX
	 * and unitY; the record, fonts and first map follow; the timer starts last so its first tick
	 * finds the cell lists filled.
	 */
	public SurfaceGame(final MainGamePanel mainGamePanel) {

		this.mainGamePanel = mainGamePanel;
		this.currentLevel = 1;
		// The SQLite helper is shared through MainMenuActivity and is created here only when it
		// does not exist yet.
		if (MainMenuActivity.mySqlDB == null) {
			MainMenuActivity.mySqlDB = new SqlDB(mainGamePanel.getContext());
		}
		db = MainMenuActivity.mySqlDB.getWritableDatabase();

		// Worked numbers for a 1920×1080 screen: 87 columns and 83 rows (87 × 0.96 = 83.52,
		// truncated), so dimensionWidth is 1920/87 = 22 and the raw cell height is 1080/83 = 13.
		numberColumns = SurfaceActivity.SCREEN_WIDTH / 22;
		numberRows = (int) (SurfaceActivity.SCREEN_WIDTH / 22 * 0.96f);
		FONT_SIZE1 = SurfaceActivity.SCREEN_WIDTH / 20;
		FONT_SIZE2 = SurfaceActivity.SCREEN_WIDTH / 42;
		FONT_SIZE3 = SurfaceActivity.SCREEN_WIDTH / 38;

		// 1920/360 ≈ 5.33 pixels. Every speed and margin below scales from it, so movement keeps
		// the same proportions across widths.
		deltaResolution = SurfaceActivity.SCREEN_WIDTH / 360.0f;
		deltaResolutionUp = deltaResolution * 1.7f;
		// Initial step and per-tick step of the speed ramp, 5.33/5 ≈ 1.07 at width 1920.
		deltaStartStep = deltaResolution / deltaStart;
		deltaThirdResolution = deltaResolution / 2.8f;
		deltaResolution3point4 = deltaResolution / 3.4f;
		deltaResolutionFor3point4 = deltaResolution * 3.4f;
		deltaResolutionFor2point5 = deltaResolution * 2.5f;
		deltaResolutionFor0point42 = deltaResolution * 0.42f;
		deltaResolutionFor0point54 = deltaResolution * 0.54f;
		deltaResolutionFor1Point4 = deltaResolution * 1.4f;
		deltaResolutionFor1point5 = deltaResolution * 1.5f;
		deltaResolutionFor3 = deltaResolution * 3.0f;
		deltaResolutionFor5 = deltaResolution * 5.0f;

		// deceleration
		factorDeceleration = deltaResolution / 35;

		dimensionWidth = SurfaceActivity.SCREEN_WIDTH / numberColumns;
		dimensionHeight = SurfaceActivity.SCREEN_HEIGHT / numberRows;

		// Clamps the row count. A value of 17 or more gives 17 rows with map offset 0, and 13 or
		// fewer gives 13 rows with offset 1. 14 and 15 keep their value with offset 1, while 16
		// keeps offset 0. The offset is passed to the map generator and shifts the vertical mobile
		// ranges in setDataOnCell.
		if (dimensionHeight >= 17) {
			startRowGridByResolution = 0;
			dimensionHeight = 17;
		} else if (dimensionHeight <= 13) {
			startRowGridByResolution = 1;
			dimensionHeight = 13;
		} else {
			if (dimensionHeight == 16) {
				startRowGridByResolution = 0;
			} else {
				startRowGridByResolution = 1;
			}
		}

		// Recomputed from the clamped counts so the cells tile the screen exactly, even when
		// clamping changed the height.
		unitX = SurfaceActivity.SCREEN_WIDTH / (float) dimensionWidth;
		unitY = SurfaceActivity.SCREEN_HEIGHT / (float) dimensionHeight;

		dimensionWidthMinusOne = dimensionWidth - 1;
		dimensionHeightMinusOne = dimensionHeight - 1;

		halfUnitX = unitX / 2.0f;
		halfUnitY = unitY / 2.0f;

		bottomImg = SurfaceActivity.SCREEN_HEIGHT
				- Multimedia.bottom.getHeight();
		// Allocated once; startNewGame fills it with fresh Cell objects.
		cellGrid = new Cell[dimensionWidth][dimensionHeight];

		particleBallSystem = new ParticleSystem(
				SurfaceActivity.SCREEN_HEIGHT / 50,
				SurfaceActivity.SCREEN_HEIGHT / 50, Multimedia.ball1,
				Multimedia.ball2, Multimedia.ball3, Multimedia.ball4, 12, 1);

		particleStarSystem = new ParticleSystem(
				SurfaceActivity.SCREEN_HEIGHT / 50,
				SurfaceActivity.SCREEN_HEIGHT / 50, Multimedia.star1,
				Multimedia.star2, Multimedia.star3, Multimedia.star4, 14, 2);

		fireFlySystem = new FireFlySystem(Multimedia.firefly1,
				Multimedia.firefly2, Multimedia.firefly3, Multimedia.firefly4,
				9);

		particleDiamondSystem = new DiamondSystem(Multimedia.smallFog);

		// Translucent brown fill for the random mountain ridge drawn by drawFixedCells.
		paintMountain = new Paint();

		paintMountain.setAntiAlias(true);

		paintMountain.setStrokeWidth(1f);

		paintMountain.setColor(Color.argb(50, 145, 92, 52));

		// Replaces the 1 set above with the level the panel was opened with.
		currentLevel = MainGamePanel.CURRENT_LEVEL;

		// Needs unitX and unitY, computed above.
		setVelocityFactor();

		loadRecordFromFile();

		setFontSize();

		// The map is built before the timer starts, so the first tick never walks unfilled lists.
		startNewGame();
		startTimerLoopGame();

		// The music loops (setMultimediaGame turns looping on) and is held in a static field that
		// other classes can reach.
		if (MainMenuActivity.MUSIC_ON) {
			setMultimediaGame(MediaPlayer.create(mainGamePanel.getContext(), R.raw.clock));
			if (getMultimediaGame() != null) {
				getMultimediaGame().start();
			}
		}

		// From level 4 on, the activity's downloadNewGame step runs each time this screen is
		// built.
		if (currentLevel > 3) {
			mainGamePanel.surfaceActivity.downloadNewGame();
		}

	}

	/**
	 * Finds the divisors that make a normal bounce rise 1.07 cells at t = 30, where 230·30 −
	 * 4.9·30² = 2490. Each loop lowers its divisor from 200 in steps of 0.1 until 2490/divisor
	 * reaches 1.07 cells. With unitY ≈ 83.1 this stops near 28.0 for jumpDownVelocity; with unitX
	 * ≈ 87.3, near 26.7 for jumpLeftRightVelocity.
	 */
	private void setVelocityFactor() {

		// jumpDownVelocity<<<<<
		float yTempJump, yMax = 200;
		do {
			yMax -= 0.1f;
			yTempJump = forceBallY * mathSinCalculate * 30 - 4410.0f;
		} while ((yTempJump / yMax) < (unitY * 1.07));
		jumpDownVelocity = yMax;

		// jumpLeftRightVelocity<<<<<
		float xMax = 200;
		do {
			xMax -= 0.1f;
			yTempJump = forceBallY * 30 - 4410.0f;
		} while ((yTempJump / xMax) < (unitX * 1.07f));
		jumpLeftRightVelocity = xMax;

	}

	/**
	 * Restarts the current level from scratch. It clears the ad flags, win, death, pause and power
	 * state and any scheduled push, refills the grid with fresh cells, builds the map, and then
	 * resetPosition places the ball. resetPosition must follow generateGrid so it reads the new
	 * map and centres the ball on the new start column.
	 */
	public void startNewGame() {

		SurfaceActivity.showInterstitialADS = false;
		SurfaceActivity.showADS = false;

		firstTime = true;

		foundSolutionGame = false;
		startParticles = false;

		// pause
		onPause = false;

		startDiamond = false;

		totalElapsedTime = 0;
		endGame = false;

		startUpdate = false;
		downTime = 0;

		deadBall = false;

		waitForFirstImpact = true;
		downTimeDeadBall = 0;

		downTimeNewLevel = 0;

		countBanner = 0;

		powerBall = false;
		crazyPowerBall = false;
		jumpPowerBall = false;
		typePowerBall = 0;

		countBallLost = 0;
		unlocked = false;
		tryUnlockTest = false;

		pushRight = false;
		pushLeft = false;
		pushDown = false;
		pushUp = false;
		pushColumn = 0;
		pushRow = 0;
		enableDownTimeDelay = false;
		downTimeDelay = 10;

		// New Cell objects drop every per-cell flag and moved position left over from the previous
		// run.
		for (int x = 0; x < dimensionWidth; x++) {
			for (int y = 0; y < dimensionHeight; y++) {

				cellGrid[x][y] = new Cell(new PointF(x * unitX, y * unitY),
						new Point(x, y), unitX, unitY, deltaResolution);
			}
		}

		generateGrid();

		resetPosition();

		if (MainMenuActivity.SOUND_ON) {
			Multimedia.soundPool.play(1, 1, 1, 1, 0, 1);
		}

		// Restarting the frame clock keeps the first deltaTime from including the load time.
		startTime = System.nanoTime();

	}

	/**
	 * Builds the text paints: size 1 (width/20) for big messages, size 2 (width/42) for hints and
	 * size 3 (width/38) for the loss counter.
	 */
	private void setFontSize() {

		Typeface tf1 = Typeface.create(Typeface.SERIF, Typeface.ITALIC);

		pt1.setTextSize(FONT_SIZE1);
		pt1.setTypeface(tf1);
		pt1.setColor(Color.DKGRAY);
		pt1.setAntiAlias(true);

		ptB1.setTextSize(FONT_SIZE1);
		ptB1.setTypeface(tf1);
		ptB1.setColor(Color.WHITE);
		ptB1.setAntiAlias(true);

		pt2.setTextSize(FONT_SIZE2);
		pt2.setTypeface(tf1);
		pt2.setColor(Color.DKGRAY);
		pt2.setAntiAlias(true);

		ptB2.setTextSize(FONT_SIZE2);
		ptB2.setTypeface(tf1);
		ptB2.setColor(Color.RED);
		ptB2.setAntiAlias(true);

		pt3.setTextSize(FONT_SIZE3);
		pt3.setTypeface(tf1);
		pt3.setColor(Color.LTGRAY);
		pt3.setAntiAlias(true);

		ptMoon.setAntiAlias(true);
		ptMoon.setARGB(35, 255, 255, 255);
	}

	/**
	 * Called once per frame. It is synchronized with the timer tick and setDataOnCell, so the grid
	 * and the lists do not change mid-frame. The map layers and fireflies are drawn only once a
	 * map exists; the overlay text is always drawn.
	 */
	public synchronized void draw(final Canvas canvas) {

		if (generate) {

			// get current time
			deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;

			// A 33 ms frame gives 0.033. Anything over 0.11 s is capped, so a stall does not push
			// the ball far along its arc in one step.
			if (deltaTime > 0.11f) {
				deltaTime = 0.11f;
			}
			drawCells(canvas);

			// firefly
			fireFlySystem.draw(canvas);
			// The fireflies are drawn at their previous positions, then advanced.
			fireFlySystem.updatePhysics();

		}

		drawInfoGame(canvas);

		// update time
		startTime = System.nanoTime();
	}

	/**
	 * Draws the overlays. The game-over message replaces everything; otherwise the code draws the
	 * win text or next-level button, the pause icon, the loss counter while respawning, and the
	 * steering arrows on early levels. Each text is measured into bounds first so it can be
	 * centred.
	 */
	private void drawInfoGame(final Canvas canvas) {

		final int half = SurfaceActivity.SCREEN_WIDTH / 2;
		final int halfH = SurfaceActivity.SCREEN_HEIGHT / 2;
		if (endGame) {
			pt1.getTextBounds("GAME OVER!", 0, "GAME OVER!".length(), bounds);
			canvas.drawText("GAME OVER!", half - bounds.width() / 2 + 1, halfH
					- bounds.height() / 2 - 1, ptB1);
			canvas.drawText("GAME OVER!", half - bounds.width() / 2, halfH
					- bounds.height() / 2, pt1);

			pt2.getTextBounds("Stay tuned! New levels added soon!", 0,
					"Stay tuned! New levels added soon!".length(), bounds);
			canvas.drawText("Stay tuned! New levels added soon!", half
					- bounds.width() / 2 + 1,
					SurfaceActivity.SCREEN_HEIGHT / 3 * 2 - bounds.height() / 2
							- 1, ptB2);

			canvas.drawText("Stay tuned! New levels added soon!", half
					- bounds.width() / 2, SurfaceActivity.SCREEN_HEIGHT / 3 * 2
					- bounds.height() / 2, pt2);

		} else {
			if (!buttonNextLevelEnable) {
				if (unlocked) {
					// An unlock enables the button on the next frame, without waiting for the
					// timer countdown.
					buttonNextLevelEnable = true;
				} else {
					if (foundSolutionGame) {
						
						canvas.drawBitmap(Multimedia.backText, half
								- Multimedia.backText.getWidth() / 2, halfH
								- Multimedia.backText.getHeight() / 2, null);

						pt1.getTextBounds(finalLevelText, 0,
								finalLevelText.length(), bounds);

						// Wide screens get a third copy, offset by 2 pixels, for a heavier shadow.
						if (SurfaceActivity.SCREEN_WIDTH > 900) {

							canvas.drawText(finalLevelText, half - bounds.width()
											/ 2 + 2, halfH + bounds.height() / 3
											- 2, pt1);
						}

						canvas.drawText(finalLevelText, half - bounds.width()
								/ 2 + 1, halfH + bounds.height() / 3 - 1, ptB1);

						canvas.drawText(finalLevelText, half - bounds.width()
								/ 2, halfH + bounds.height() / 3, pt1);

					} else {
						// Hint shown only on level 61, while the level is being played.
						if (currentLevel == 61) {
							pt2.getTextBounds(
									"Power Ball! Double click for jump in jump!",
									0,
									"Power Ball! Double click for jump in jump!"
											.length(), bounds);

							canvas.drawText("Power Ball! Double click for jump in jump!", half
											- bounds.width() / 2,
									bounds.height() * 2, pt2);
						}
					}

				}

			} else {
				if (unlocked) {
					canvas.drawBitmap(Multimedia.nextLevelUnlocked, half
							- Multimedia.nextLevelUnlocked.getWidth() / 2, halfH
							- Multimedia.nextLevelUnlocked.getHeight() / 2, null);
				} else {
					canvas.drawBitmap(Multimedia.nextLevel, half
							- Multimedia.nextLevel.getWidth() / 2, halfH
							- Multimedia.nextLevel.getHeight() / 2, null);
				}
				// Showing the button clears pause, so a tap on it advances to the next level
				// instead of resuming.
				onPause = false;
			}

			// The play icon sits where the next-level button would be, and handleActionUp treats
			// the same area as the resume target.
			if (onPause && !foundSolutionGame && !endGame) {
				canvas.drawBitmap(Multimedia.play,
						half - Multimedia.play.getWidth() / 2,
						halfH - Multimedia.play.getHeight() / 2, null);

			}

			// Shown only during the death countdown, in the top-left corner.
			if (deadBall) {

				pt3.getTextBounds("Lost " + countBallLost + "/" + LOST_BALL_TO_UNLOCK, 0,
						("Lost " + countBallLost + "/" + LOST_BALL_TO_UNLOCK)
								.length(), bounds);

				canvas.drawText("Lost " + countBallLost + "/" + LOST_BALL_TO_UNLOCK, 0,
						bounds.height(), pt3);

			}

			// Left and right touch hints for the first seven levels. Steering reads the screen
			// halves, not these bitmaps.
			if (currentLevel < 8) {
				int delta = SurfaceActivity.SCREEN_HEIGHT / 20;
				// left
				canvas.drawBitmap(Multimedia.left, delta,
						SurfaceActivity.SCREEN_HEIGHT
								- Multimedia.left.getHeight() - delta, null);

				// rigth
				canvas.drawBitmap(Multimedia.right,
						SurfaceActivity.SCREEN_WIDTH
								- Multimedia.right.getWidth() - delta,
						SurfaceActivity.SCREEN_HEIGHT
								- Multimedia.left.getHeight() - delta, null);
			}
		}

	}

	/**
	 * Paints the static background layer: a new random mountain and moon on every call, the top
	 * and bottom strips, each cell's back icon and every superFixedObject. It also clears
	 * firstTime, which startNewGame and setNextLevel set.
	 */
	public void drawFixedCells(final Canvas canvas) {

		firstTime = false;

		createMountain();

		canvas.drawPath(pathMountain, paintMountain);

		canvas.drawCircle(rand.nextInt(SurfaceActivity.SCREEN_WIDTH),
				rand.nextInt(SurfaceActivity.SCREEN_HEIGHT / 4)
						+ SurfaceActivity.SCREEN_HEIGHT / 50,
				rand.nextInt(SurfaceActivity.SCREEN_HEIGHT / 25)
						+ SurfaceActivity.SCREEN_HEIGHT / 10, ptMoon);

		// top back image
		canvas.drawBitmap(Multimedia.top, 0, 0, null);

		// bottom back image
		canvas.drawBitmap(Multimedia.bottom, 0, bottomImg, null);

		for (int x = 0; x < dimensionWidth; x++) {
			// Rows start at 1 because each cell's back icon is drawn with the type of the cell
			// above it.
			for (int y = 1; y < dimensionHeight; y++) {
				cellGrid[x][y].drawBackIcon(canvas,
						cellGrid[x][y - 1].getObjectType());
			}
		}

		// Walks the list up to its first null.
		for (int x = 0; superFixedObject[x] != null; x++) {
			superFixedObject[x].drawFixed(canvas);
		}

	}

	private Path pathMountain;
	private Paint paintMountain;
	private int FONT_SIZE1 = 0;
	private int FONT_SIZE2 = 0;

	private int FONT_SIZE3 = 0;

	/**
	 * Builds a random closed ridge path from 10% left of the screen to 10% past its right edge,
	 * one point every width/150 pixels. direction sets the trend: when true, an up move (y
	 * decreases) is drawn from up to heightMax and a down move from up to heightMax/5, so the
	 * ridge mostly climbs; when false the signs swap. A point that lands above 52% or below 92% of
	 * the height gets a corrective step. Needs a width of at least 128 and a height of at least
	 * 70, otherwise Random.nextInt gets a zero bound.
	 */
	private void createMountain() {
		boolean direction = true;
		int nextValueUp = 0, nextValueDown = 0;
		// At a height of 1080, heightMax is 77. Up moves reach 76 pixels, or a spike of 154 pixels
		// one time in 20; down moves reach 14.
		int heightMax = SurfaceActivity.SCREEN_HEIGHT / 14;
		float oldDy = SurfaceActivity.SCREEN_HEIGHT
				- rand.nextInt(SurfaceActivity.SCREEN_HEIGHT / 4)
				- SurfaceActivity.SCREEN_HEIGHT / 30;
		float currentUpDistance = 0, currentDownDistance = 0;

		// seed is 0 to width/128 − 1. Each point flips direction with a chance of 1 in seed+5, so
		// wider screens can get longer climbs and descents.
		int seed = rand.nextInt(SurfaceActivity.SCREEN_WIDTH / 128);
		final int stepValue = (int) ((SurfaceActivity.SCREEN_WIDTH / 150.0f));
		final int stopValue = (int) (SurfaceActivity.SCREEN_WIDTH * 1.1f);

		pathMountain = new Path();
		pathMountain.moveTo(0, oldDy);

		for (int i = (int) (-SurfaceActivity.SCREEN_WIDTH * 0.1f); i <= stopValue; i += stepValue) {

			if (rand.nextInt(20) == 0) {
				nextValueUp = heightMax * 2;
			} else {
				nextValueUp = rand.nextInt(heightMax) + 1;
			}

			nextValueDown = rand.nextInt(heightMax / 5) + 1;

			if (rand.nextInt(seed + 5) == 0) {
				if (direction) {
					direction = false;
				} else {
					direction = true;
				}
			}

			if (direction) {

				if (rand.nextInt(2) == 0) {

					currentUpDistance = rand.nextInt(nextValueUp);

					// Damps steep zigzags. If the last down move and this up move both exceed half
					// their limits, the up move is redrawn from a third of its limit.
					if ((currentDownDistance > nextValueDown * 0.5f)
							&& (currentUpDistance > nextValueUp * 0.5f)) {

						currentUpDistance = rand.nextInt(nextValueUp / 3);
					}

					oldDy -= currentUpDistance;

					// Corrections keep the ridge between 52% and 92% of the screen height: a point
					// too low is lifted again, one too high is pushed down.
					if (oldDy > SurfaceActivity.SCREEN_HEIGHT * 0.92f) {
						currentUpDistance = rand.nextInt((int) (nextValueUp * 1.2f));
						oldDy -= currentUpDistance;

					} else if (oldDy < SurfaceActivity.SCREEN_HEIGHT * 0.52f) {

						currentUpDistance = rand.nextInt((int) (nextValueUp * 1.2f));
						oldDy += currentUpDistance;
					}

					pathMountain.lineTo(i, oldDy);

				} else {

					currentDownDistance = rand.nextInt(nextValueDown);

					if ((currentDownDistance > nextValueDown * 0.5f)
							&& (currentUpDistance > nextValueUp * 0.5f)) {
						currentDownDistance = rand.nextInt(nextValueDown / 3);
					}

					oldDy += currentDownDistance;

					if (oldDy > SurfaceActivity.SCREEN_HEIGHT * 0.92f) {
						currentDownDistance = rand.nextInt((int) (nextValueDown * 1.2f));
						oldDy -= currentDownDistance;
					} else if (oldDy < SurfaceActivity.SCREEN_HEIGHT * 0.52f) {
						currentDownDistance = rand.nextInt((int) (nextValueDown * 1.2f));
						oldDy += currentDownDistance;
					}

					pathMountain.lineTo(i, oldDy);

				}

			} else {

				// Trend reversed: here an up draw moves the ridge down and a down draw moves it
				// up, so the large draws make it descend.
				if (rand.nextInt(2) == 0) {
					currentUpDistance = rand.nextInt(nextValueUp);

					if ((currentDownDistance > nextValueDown * 0.5f)
							&& (currentUpDistance > nextValueUp * 0.5f)) {
						currentUpDistance = rand.nextInt(nextValueUp / 3);
					}

					oldDy += currentUpDistance;

					if (oldDy > SurfaceActivity.SCREEN_HEIGHT * 0.92f) {
						currentUpDistance = rand.nextInt((int) (nextValueUp * 1.2f));
						oldDy -= currentUpDistance;
					} else if (oldDy < SurfaceActivity.SCREEN_HEIGHT * 0.52f) {
						currentUpDistance = rand.nextInt((int) (nextValueUp * 1.2f));
						oldDy += currentUpDistance;
					}

					pathMountain.lineTo(i, oldDy);

				} else {

					currentDownDistance = rand.nextInt(nextValueDown);

					if ((currentDownDistance > nextValueDown * 0.5f)
							&& (currentUpDistance > nextValueUp * 0.5f)) {
						currentDownDistance = rand.nextInt(nextValueDown / 3);
					}

					oldDy -= currentDownDistance;

					if (oldDy > SurfaceActivity.SCREEN_HEIGHT * 0.92f) {
						currentDownDistance = rand.nextInt((int) (nextValueDown * 1.2f));
						oldDy -= currentDownDistance;
					} else if (oldDy < SurfaceActivity.SCREEN_HEIGHT * 0.52f) {
						currentDownDistance = rand.nextInt((int) (nextValueDown * 1.2f));
						oldDy += currentDownDistance;
					}

					pathMountain.lineTo(i, oldDy);

				}

			}

		}
		pathMountain.lineTo(SurfaceActivity.SCREEN_WIDTH,
				SurfaceActivity.SCREEN_WIDTH);
		pathMountain.lineTo(SurfaceActivity.SCREEN_WIDTH,
				SurfaceActivity.SCREEN_HEIGHT);
		pathMountain.lineTo(0, SurfaceActivity.SCREEN_HEIGHT);

		pathMountain.lineTo(0, 0);

		pathMountain.close();
	}

	/**
	 * One frame of play. It clears last frame's overlays, draws the fixed and invader cells,
	 * handles a pending respawn and particle effects, and if nothing is playing and the game is
	 * not paused it moves the mobile objects, then the ball, then tests where the ball is. The
	 * tests sample cells in the ball's column: centreRow for pickups, teleports and deaths,
	 * belowRow and bottomRow for landings, halfBelowRow for vertical platforms. The first matching
	 * case wins and may return early; otherwise testImpact checks side and head walls.
	 */
	private void drawCells(final Canvas canvas) {

		// save object mobile
		nextCell = 0;

		// Overlays are cleared before setLocationMobileObject marks them again, so a cell a
		// platform has left stops acting as solid.
		for (int x = 0; virtualObject[x] != null; x++) {
			virtualObject[x].setVirtualObject(0);
		}

		for (int x = 0; fixedObject[x] != null; x++) {
			fixedObject[x].draw(canvas);
		}

		// virtual wall
		for (int x = 0; virtualWall10[x] != null; x++) {
			// Invader cells of types 69 and 75 are only in these lists, not in fixedObject,
			// because they move from cell to cell.
			virtualWall10[x].draw(canvas);
		}

		for (int x = 0; virtualWall11[x] != null; x++) {
			virtualWall11[x].draw(canvas);
		}

		// The timer only flags the respawn; running it here keeps resetPosition on the drawing
		// thread.
		if (resetUP) {
			resetUP = false;
			resetPosition();
		}

		// draw diamond
		if (startDiamond) {
			// The burst continues until the particle system's update returns false, which ends
			// startDiamond.
			particleDiamondSystem.draw(canvas);
			startDiamond = particleDiamondSystem.updatePhysics();
		}

		// draw particles of star or blob
		if (startParticles) {

			// Particles replace gameplay: while stars or ball fragments play, the ball is neither
			// moved nor tested.
			if (foundSolutionGame) {
				particleStarSystem.draw(canvas);
				particleStarSystem.updatePhysics();
			} else {
				if (deadBall) {
					particleBallSystem.draw(canvas);
					particleBallSystem.updatePhysics();
				}
			}

		} else {

			// Pausing freezes the ball and the mobile objects, but both are still drawn.
			if (!onPause) {

				// Mobile objects move first so this frame's collision tests see their new
				// overlays.
				setLocationMobileObject();

				// The pre-move x lets testXImpactWall kill only when the ball actually moved into
				// a deadly side.
				oldXPos = xPos;
				// move ball

				if (jumpPowerBall) {
					// The red dash ignores steering and glide for its 8 ticks.
					xPos += doubleSettingMoveByResolution;
				} else {
					// No steering until the ball has landed once after spawning and a touch has
					// started movement.
					if (startUpdate && !waitForFirstImpact) {
						// Crazy power: one frame in three steps backwards by up to 1.5 units, the
						// others step forwards by up to 3 units plus 1/2.8 of a unit. The ball
						// jitters but drifts the way it is steered.
						if (crazyPowerBall) {
							if (settingMoveByResolution > 0) {
								if (rand.nextInt(3) == 0) {
									xPos -= rand.nextInt((int) deltaResolutionFor1point5);
								} else {
									xPos += rand.nextInt((int) deltaResolutionFor3)
											+ deltaThirdResolution;
								}
							} else {
								if (rand.nextInt(3) == 0) {
									xPos += rand.nextInt((int) deltaResolutionFor1point5);
								} else {
									xPos -= rand.nextInt((int) deltaResolutionFor3)
											+ deltaThirdResolution;
								}
							}

						} else {
							// The glide after release moves by realDeceleration in the last
							// direction until it drops to zero or below.
							if (delayUpdate) {
								if (settingMoveByResolution > 0) {
									xPos += realDeceleration;
								} else {
									xPos -= realDeceleration;
								}
								if (realDeceleration > 0) {
									realDeceleration -= factorDeceleration;
								} else {
									delayUpdate = false;
								}
							} else {
								xPos += settingMoveByResolution;
							}
						}
					}
				}

				// forceBallY 0 marks a ball stuck to a wall side; it moves in straight shots
				// instead of along arcs.
				if (forceBallY == 0) {
					// move ball falling on free surface
					updatePositionForShotBall();

				} else {

					// Flat-ball zones (a type 71 cell and the cells above it, or a type 77 column)
					// stop deltaT, so the ball holds its arc phase. In a vertical zone, on random
					// frames, the baseline drifts one unit up while the phase is before 35 and
					// down after it. On random frames the ball also moves sideways at half speed.
					if (cellGrid[centreColumn][belowRow].isFlatBall()) {
						if (cellGrid[centreColumn][belowRow].isVerticalFlatBall()) {
							if (deltaT < 35) {
								if (rand.nextInt(2) == 0) {
									ballDeltaPositionY -= deltaResolution;
									yPos = ballDeltaPositionY
											- ((forceBallY * mathSinCalculate
													* deltaT - 4.9f * deltaT
													* deltaT) / jumpDownVelocity);
								}
							} else {
								if (rand.nextInt(2) == 0) {
									ballDeltaPositionY += deltaResolution;
									yPos = ballDeltaPositionY
											- ((forceBallY * mathSinCalculate
													* deltaT - 4.9f * deltaT
													* deltaT) / jumpDownVelocity);
								}
							}
						}
						if (rand.nextInt(2) == 0) {
							xPos += (settingMoveByResolution / 2.0f);
						}

					} else {
						// Accelerated zones (a type 79 cell and three cells above) run the arc at
						// double speed and add 0.75 of a steering step.
						if (cellGrid[centreColumn][belowRow].isAcceleratedBall()) {
							deltaT += 2 * (1 + deltaTime);
							if (startUpdate) {
								xPos += (settingMoveByResolution * 0.75);
							}
						} else {
							// About +1.03 per frame at 30 frames per second.
							deltaT += 1 + deltaTime;
						}

						// Example with base 500, F = 230, t = 10 and divisor 28: (2300 − 490)/28 ≈
						// 64.6, so yPos ≈ 435.4, 64.6 pixels above the base.
						yPos = ballDeltaPositionY
								- ((forceBallY * mathSinCalculate * deltaT - 4.9f
										* deltaT * deltaT) / jumpDownVelocity);
					}

				}

				// testing lost ball
				if (yPos > SurfaceActivity.SCREEN_HEIGHT
						|| yPos < -doubleHeightBall || xPos <= -widthBall
						|| xPos >= SurfaceActivity.SCREEN_WIDTH) {

					// The ball is lost when its top edge is below the screen, when it is more than
					// two ball heights above the screen, or when it is fully off either side.
					setDeadBall();

					return;
				}

				// testing falling one cell (the ball is overlapping two cell)
				centreColumn = (int) ((xPos + halfWidthBall) / unitX);
				if (centreColumn > dimensionWidthMinusOne) {
					centreColumn = dimensionWidthMinusOne;
				}
				// Rows are sampled below the ball top: belowRow at two ball heights (the cell
				// beneath), halfBelowRow at one and a half. Only the upper bound is clamped; the
				// lost-ball test limits how far up yPos can be.
				belowRow = (int) ((yPos + doubleHeightBall) / unitY);
				if (belowRow > dimensionHeightMinusOne) {
					belowRow = dimensionHeightMinusOne;
				}

				// The grid tests run only while the ball's top is within the grid's height.
				if ((yPos / unitY) < dimensionHeight) {

					centreRow = (int) ((yPos + halfHeightBall) / unitY);
					if (centreRow > dimensionHeightMinusOne) {
						centreRow = dimensionHeightMinusOne;
					}

					// Reaching the end cell at the ball's centre wins the level at once.
					if (cellGrid[centreColumn][centreRow].isEndCell()) {
						setLevelCompleted();
						return;
					}

					bottomRow = (int) ((yPos + heightBall) / unitY);
					if (bottomRow > dimensionHeightMinusOne) {
						bottomRow = dimensionHeightMinusOne;
					}
					halfBelowRow = (int) ((yPos + heightBallPlusHalfHeightBall) / unitY);
					if (halfBelowRow > dimensionHeightMinusOne) {
						halfBelowRow = dimensionHeightMinusOne;
					}

					// The types are read once here. They hold for the whole frame because the
					// timer waits for the lock.
					final int centreType = cellGrid[centreColumn][centreRow].getObjectType();
					final int belowType = cellGrid[centreColumn][belowRow].getObjectType();
					final int bottomType = cellGrid[centreColumn][bottomRow].getObjectType();

					final int centreVirtual = cellGrid[centreColumn][centreRow].getVirtualObject();

					Cell cell = cellGrid[centreColumn][belowRow];

					// Nothing solid or overlaid at any sampled row of the ball's column, so only
					// side and head walls can matter.
					if (centreType == 0 && belowType == 0 && bottomType == 0
							&& centreVirtual == 0
							&& cellGrid[centreColumn][bottomRow].getVirtualObject() == 0
							&& cellGrid[centreColumn][halfBelowRow].getVirtualObject() == 0) {

						testImpact();

					} else {
						// Teleport: scans the grid for the type 22 cell with the same pair number,
						// restarts the arc there with deltaT 40 (already past the peak) and ends
						// the frame. If no cell matches, the frame goes on to draw the ball.
						if (centreType == 21) {
							if (MainMenuActivity.SOUND_ON) {
								Multimedia.soundPool.play(7, 1, 1, 1, 0, 1);
							}
							// the ball is in transport
							for (int x = 0; x < dimensionWidth; x++) {
								for (int y = 0; y < dimensionHeight; y++) {
									if (cellGrid[x][y].getObjectType() == 22
											&& cellGrid[x][y].getPairNumber() == cellGrid[centreColumn][centreRow]
													.getPairNumber()) {
										deltaT = 40;
										forceBallY = 230;
										xPos = cellGrid[x][y]
												.getLocationHalfUnitX()
												- halfHeightBall;
										ballDeltaPositionY = cellGrid[x][y]
												.getLocationUnitY()
												- heightBall;
										return;
									}
								}
							}
						} else {
							// Red power pickup; type 73 is the crazy variant. Clearing the cell
							// means it can be collected only once.
							if (centreType == 30 || centreType == 73) {
								if (MainMenuActivity.SOUND_ON) {
									Multimedia.soundPool.play(8, 1, 1, 1, 0, 1);
								}
								if (centreType == 73) {
									crazyPowerBall = true;
								}

								// collect power red ball
								cellGrid[centreColumn][centreRow].setObjectType(0);
								powerBall = true;
								typePowerBall = 1;

							} else {
								// Green power pickup; type 74 is the crazy variant.
								if (centreType == 32 || centreType == 74) {
									if (MainMenuActivity.SOUND_ON) {
										Multimedia.soundPool.play(8, 1, 1, 1,
												0, 1);
									}
									if (centreType == 74) {
										crazyPowerBall = true;
									}

									// collect power green ball
									cellGrid[centreColumn][centreRow].setObjectType(0);
									powerBall = true;
									typePowerBall = 2;

								} else {
									// Death tests: a dead cell, or an overlay the ball's centre is
									// on the wrong side of. Overlays 5 and 6 are the left and
									// right parts of a two-cell horizontal mover: 5 kills right of
									// its x, 6 left of its x. Overlays 8 and 9 are the upper and
									// lower cells of a vertical mover: 8 kills once the ball's
									// lower part passes its y, 9 while the ball's top is above its
									// y plus one cell.
									if (cellGrid[centreColumn][centreRow].isDeadCell()
											|| (centreVirtual == 5 && xPos
													+ halfWidthBall > cellGrid[centreColumn][centreRow]
													.getVirtualLocation().x)
											|| (centreVirtual == 6 && xPos
													+ halfWidthBall < cellGrid[centreColumn][centreRow]
													.getVirtualLocation().x)
											|| (centreVirtual == 8 && yPos
													+ halfHeightBallPartHeightBall > cellGrid[centreColumn][centreRow]
													.getVirtualLocation().y)
											|| (centreVirtual == 9 && yPos < cellGrid[centreColumn][centreRow]
													.getVirtualLocation().y
													+ unitY)) {

										setDeadBall();

										return;
									}

									// Landing on a type 31 cover gives a normal bounce from its
									// top and starts the cover falling; setLocationMobileObject
									// then moves it down.
									if (belowType == 31
											&& (cell.getLocation().y - yPos) < heightBall) {

										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(4, 1, 1,
													1, 0, 1);
										}

										deltaT = 0;
										forceBallY = 230;
										// positioning ball ontop of cell
										yPos = ballDeltaPositionY = cellGrid[centreColumn][bottomRow]
												.getLocation().y - heightBall;

										waitForFirstImpact = false;

										if (!cell.isStartedFallCell()) {
											cell.setStartedFallCell(true);
										}

									}

									else if (((cell.getLocation().y - yPos) < heightBall)
											&& (cell.isSolidBase()
													|| (cell.getVirtualObject() == 1 && xPos
															+ halfWidthBall > cell
															.getVirtualLocation().x)
													|| cell.getVirtualObject() == 2
													|| (cell.getVirtualObject() == 3 && xPos
															+ halfWidthBall < cell
															.getVirtualLocation().x))) {

										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(4, 1, 1,
													1, 0, 1);
										}

										// A landing means the ball's top is within one ball height
										// of the below cell's top, and that cell is solid or
										// carries a horizontal-lift overlay. Overlay 2 always
										// counts, 1 only right of the lift's left edge and 3 only
										// left of its right edge. deltaT 0 restarts the arc from
										// the new base.
										deltaT = 0;

										// Types 51 and 53 give a dead bounce. With F = 40 the arc
										// peaks near t = 4, at about (163 − 82)/28 ≈ 3 pixels.
										if (belowType == 51 || belowType == 53) {
											forceBallY = 40;
										} else {
											forceBallY = 230;
										}

										// Type 64 cells stop being ghosts once landed on, and no
										// push is scheduled for them.
										if (belowType == 64) {
											cell.setIsGhost(false);
										} else {
											// Push blocks 85, 86, 94 and 95 move one cell right,
											// left, down or up when the ball lands on them, but
											// only if the target cell is empty and no push is
											// pending. The timer performs the move about 7 ticks
											// (350 ms) later, because it counts 6 down to below
											// zero.
											if (!enableDownTimeDelay) {
												if (belowType == 85) {
													if ((centreColumn + 1) < dimensionWidth
															&& cellGrid[centreColumn + 1][belowRow]
																	.getObjectType() == 0) {

														cellReferenced = cell;

														enableDownTimeDelay = true;
														downTimeDelay = 6;

														pushRight = true;
														pushColumn = centreColumn;
														pushRow = belowRow;

													}
												} else {
													if (belowType == 86) {
														if ((centreColumn - 1) > -1
																&& cellGrid[centreColumn - 1][belowRow]
																		.getObjectType() == 0) {

															cellReferenced = cell;

															enableDownTimeDelay = true;
															downTimeDelay = 6;

															pushLeft = true;
															pushColumn = centreColumn;
															pushRow = belowRow;

														}
													} else {
														if (belowType == 94) {
															if ((belowRow + 1) < dimensionHeight
																	&& cellGrid[centreColumn][belowRow + 1]
																			.getObjectType() == 0) {

																cellReferenced = cell;

																enableDownTimeDelay = true;
																downTimeDelay = 6;

																pushDown = true;
																pushColumn = centreColumn;
																pushRow = belowRow;

															}
														} else {
															if (belowType == 95) {
																if ((belowRow - 1) > -1
																		&& cellGrid[centreColumn][belowRow - 1]
																				.getObjectType() == 0) {

																	cellReferenced = cell;

																	enableDownTimeDelay = true;
																	downTimeDelay = 6;

																	pushUp = true;
																	pushColumn = centreColumn;
																	pushRow = belowRow;

																}
															}
														}
													}
												}
											}
										}
										// positioning ball ontop of cell
										yPos = ballDeltaPositionY = cellGrid[centreColumn][bottomRow]
												.getLocation().y - heightBall;

										waitForFirstImpact = false;

									} else if (deltaT > 14
											&& cellGrid[centreColumn][bottomRow]
													.getVirtualObject() == 4
											&& forceBallY > 0) {

										// Vertical platform (overlay 4) in the bottom row while
										// the ball falls late in its arc. nextYPos predicts the
										// next frame, so a fast fall is caught before it passes
										// through the platform. A caught ball sits 0.9 ball
										// heights above the platform's y and relaunches with F 170
										// when the platform's direction is 1, otherwise with F
										// 250.
										float nextYPos = ballDeltaPositionY
												- ((forceBallY * (deltaT + 1) - 4.9f
														* (deltaT + 1)
														* (deltaT + 1)) / jumpDownVelocity);

										if (cellGrid[centreColumn][bottomRow].getDirection() == 1) {

											float alertVirtualY1 = cellGrid[centreColumn][bottomRow]
													.getVirtualLocation().y;
											// The ball is caught now if its bottom is already more
											// than 1.4 units below the platform's y. Otherwise it
											// is caught early if next frame's bottom would come
											// within 1.4 units above it.
											if (yPos > alertVirtualY1
													- heightBall
													+ deltaResolutionFor1Point4) {

												forceBallY = 170;

												yPos = ballDeltaPositionY = alertVirtualY1
														- heightBall * 0.9f;

												if (MainMenuActivity.SOUND_ON) {
													Multimedia.soundPool.play(
															4, 1, 1, 1, 0, 1);
												}

												deltaT = 0;

											} else {

												if (nextYPos > alertVirtualY1
														- heightBall
														- deltaResolutionFor1Point4) {

													forceBallY = 170;

													yPos = ballDeltaPositionY = alertVirtualY1
															- heightBall
															* 0.9f;

													if (MainMenuActivity.SOUND_ON) {
														Multimedia.soundPool
																.play(4, 1, 1,
																		1, 0, 1);
													}

													deltaT = 0;
												}
											}

										} else {

											float alertVirtualY1 = cellGrid[centreColumn][bottomRow]
													.getVirtualLocation().y;
											if (yPos > alertVirtualY1
													- heightBall
													+ deltaResolutionFor1Point4) {
												forceBallY = 250;

												yPos = ballDeltaPositionY = alertVirtualY1
														- heightBall * 0.9f;

												if (MainMenuActivity.SOUND_ON) {
													Multimedia.soundPool.play(
															4, 1, 1, 1, 0, 1);
												}

												deltaT = 0;

											} else {

												if (nextYPos > alertVirtualY1
														- heightBall
														- deltaResolutionFor1Point4) {

													forceBallY = 250;

													yPos = ballDeltaPositionY = alertVirtualY1
															- heightBall
															* 0.9f;

													if (MainMenuActivity.SOUND_ON) {
														Multimedia.soundPool
																.play(4, 1, 1,
																		1, 0, 1);
													}

													deltaT = 0;

												}

											}

										}

										// Side and head walls are still tested after a platform
										// contact.
										testImpact();

										waitForFirstImpact = false;

									} else if (cellGrid[centreColumn][halfBelowRow]
											.getVirtualObject() == 4
											&& forceBallY > 0) {

										// The same catch one half row higher, for platforms the
										// bottom-row test missed. Direction 1 uses a 1.1
										// ball-height snap and a margin of one unit.
										float nextYPos = ballDeltaPositionY
												- ((forceBallY * (deltaT + 1) - 4.9f
														* (deltaT + 1)
														* (deltaT + 1)) / jumpDownVelocity);

										float alertPos1 = cellGrid[centreColumn][halfBelowRow]
												.getVirtualLocation().y;

										if (cellGrid[centreColumn][halfBelowRow].getDirection() == 1) {

											if (yPos > alertPos1 - heightBall
													+ deltaResolution) {

												forceBallY = 170;

												yPos = ballDeltaPositionY = alertPos1
														- heightBall * 1.1f;

												if (MainMenuActivity.SOUND_ON) {
													Multimedia.soundPool.play(
															4, 1, 1, 1, 0, 1);
												}

												deltaT = 0;

											} else {

												if (nextYPos > alertPos1
														- heightBall
														+ deltaResolution
														* 2) {

													forceBallY = 170;

													yPos = ballDeltaPositionY = alertPos1
															- heightBall
															* 1.1f;

													if (MainMenuActivity.SOUND_ON) {
														Multimedia.soundPool
																.play(4, 1, 1,
																		1, 0, 1);
													}

													deltaT = 0;

												}

											}

										} else {

											float alertPos = cellGrid[centreColumn][halfBelowRow]
													.getVirtualLocation().y;

											if (yPos > alertPos - heightBall
													+ deltaResolutionFor1Point4) {

												forceBallY = 250;

												yPos = ballDeltaPositionY = alertPos
														- heightBall * 0.9f;

												if (MainMenuActivity.SOUND_ON) {
													Multimedia.soundPool.play(
															4, 1, 1, 1, 0, 1);
												}

												deltaT = 0;

											} else {

												if (nextYPos > alertPos
														- heightBall
														- deltaResolutionFor1Point4) {

													forceBallY = 250;

													yPos = ballDeltaPositionY = alertPos
															- heightBall
															* 0.9f;

													if (MainMenuActivity.SOUND_ON) {
														Multimedia.soundPool
																.play(4, 1, 1,
																		1, 0, 1);
													}

													deltaT = 0;

												}

											}

										}

										testImpact();

										waitForFirstImpact = false;

									} else if (cellGrid[centreColumn][bottomRow]
											.isPowerJump()
											&& (cellGrid[centreColumn][bottomRow].getLocation().y - yPos) < heightBall) {

										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(4, 1, 1,
													1, 0, 1);
										}

										deltaT = 0;
										// positioning ball ontop of cell
										yPos = ballDeltaPositionY = cellGrid[centreColumn][bottomRow]
												.getLocation().y - heightBall;
										// Power-jump cell. F 390 peaks near t = 39.8 at (15522 −
										// 7762)/28 ≈ 277 pixels, about 3.3 rows of 83.
										forceBallY = 390.0f;

										waitForFirstImpact = false;

									} else if (bottomType == 6
											&& (cellGrid[centreColumn][bottomRow]
													.getLocation().y - yPos) < heightBall) {
										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(4, 1, 1,
													1, 0, 1);
										}

										// The diamond (type 6) is collected: the cell is cleared,
										// the burst starts where the ball is, and the ball bounces
										// normally.
										cellGrid[centreColumn][bottomRow].setObjectType(0);
										deltaT = 0;

										particleDiamondSystem.start((int) xPos,
												(int) yPos);
										startDiamond = true;

										yPos = ballDeltaPositionY = cellGrid[centreColumn][bottomRow]
												.getLocation().y - heightBall;

										forceBallY = 230;

										waitForFirstImpact = false;

									} else if (bottomType == 9
											|| bottomType == 67
											|| bottomType == 96) {

										// Types 9, 67 and 96 catch the ball on their side. It is
										// centred on the cell's row, forceBallY 0 switches it to
										// straight shots, and directionBall 3 (fast, for 96) or 1
										// sends it right once a touch or wall bump releases it.
										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(6, 1, 1,
													1, 0, 1);
										}

										// stucked under wall horizontal
										yPos = ballDeltaPositionY = cellGrid[centreColumn][bottomRow]
												.getLocationHalfUnitY()
												- halfWidthBall;
										xPos = cellGrid[centreColumn][bottomRow]
												.getLocationUnitX();

										startUpdate = false;
										wallImpact = false;

										deltaT = 0;
										forceBallY = 0;
										if (bottomType == 96) {
											directionBall = 3;
										} else {
											directionBall = 1;
										}
										waitForFirstImpact = false;

										return;

									} else if (bottomType == 10
											|| bottomType == 65
											|| bottomType == 97) {

										// Mirror case for 10, 65 and 97: the ball is parked left
										// of the cell and will shoot left, fast for 97.
										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(6, 1, 1,
													1, 0, 1);
										}

										// stucked under wall horizontal
										yPos = ballDeltaPositionY = cellGrid[centreColumn][bottomRow]
												.getLocationHalfUnitY()
												- halfWidthBall;
										xPos = cellGrid[centreColumn][bottomRow].getLocation().x
												- widthBall;

										startUpdate = false;
										wallImpact = false;

										deltaT = 0;
										forceBallY = 0;
										if (bottomType == 97) {
											directionBall = -3;
										} else {
											directionBall = -1;
										}
										waitForFirstImpact = false;

										return;

									} else if (bottomType == 19
											|| bottomType == 66
											|| bottomType == 100) {

										// 19, 66 and 100 centre the ball on the column, half a row
										// higher; it will shoot upward, fast for 100.
										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(6, 1, 1,
													1, 0, 1);
										}

										// stucked under wall vertical
										xPos = cellGrid[centreColumn][bottomRow]
												.getLocationHalfUnitX()
												- halfWidthBall;
										yPos -= halfUnitY;

										startUpdate = false;
										wallImpact = false;

										deltaT = 0;
										forceBallY = 0;
										if (bottomType == 100) {
											directionBall = 5;
										} else {
											directionBall = 2;
										}
										waitForFirstImpact = false;

										return;

									} else if (bottomType == 68) {

										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(6, 1, 1,
													1, 0, 1);
										}

										// Type 68 drops the ball below the cell with deltaT 50,
										// past the end of the arc, so it falls away at once.
										deltaT = 50;
										forceBallY = 230;

										xPos = cellGrid[centreColumn][bottomRow]
												.getLocationHalfUnitX()
												- halfHeightBall;

										yPos = ballDeltaPositionY = cellGrid[centreColumn][bottomRow]
												.getLocationUnitY();

										return;

									} else {

										// No special cell applies, so only the wall tests run.
										testImpact();
									}

								}

							}

						}
					}

				}

			}

			// draw ball
			if (cellGrid[centreColumn][belowRow].isBallVisible()) {
				if (powerBall) {
					if (typePowerBall == 1) {
						canvas.drawBitmap(Multimedia.ballr, xPos, yPos, null);
					} else {
						canvas.drawBitmap(Multimedia.ballg, xPos, yPos, null);
					}

				} else {
					canvas.drawBitmap(Multimedia.ball, xPos, yPos, null);
				}
			} else {
				// Cells in invisible-grass zones (a type 58 cell and up to three cells above it)
				// draw the ballt bitmap instead.
				canvas.drawBitmap(Multimedia.ballt, xPos, yPos, null);
			}

		}

	}

	/**
	 * Samples the cells around the ball for the wall tests. wallLeftColumn and wallTopRow are not
	 * clamped, and testYImpactWall checks wallTopRow against −1.
	 */
	private final void testImpact() {

		// stucked and testing on the right side
		wallRightColumn = (int) ((xPos + widthBall) / unitX);
		// Side tests use the columns of the right edge, centre and left edge; head tests use the
		// top row.
		if (wallRightColumn > dimensionWidthMinusOne) {
			wallRightColumn = dimensionWidthMinusOne;
		}

		// available testing on the side wallCentreColumn (is only
		// positioning on impact)
		wallCentreColumn = (int) ((xPos + halfWidthBall) / unitX);
		if (wallCentreColumn > dimensionWidthMinusOne) {
			wallCentreColumn = dimensionWidthMinusOne;
		}

		// stucked and testing on the top
		wallCentreRow = (int) ((yPos + halfHeightBall) / unitY);
		if (wallCentreRow > dimensionHeightMinusOne) {
			wallCentreRow = dimensionHeightMinusOne;
		}

		// stucked on left or right side
		wallLeftColumn = (int) (xPos / unitX);

		wallTopRow = (int) (yPos / unitY);
		// Every index is taken before either test runs, so the head test uses the column from
		// before any side snap.
		testXImpactWall();

		// stucked on top or bottom height ball
		testYImpactWall();

	}

	/**
	 * Marks the level won. It stores a new best level, requests an ad, picks the countdown and
	 * praise text, and starts the star burst; the unlock dialog calls it too. The countdown grows
	 * by level band: 70 ticks up to level 3, 80 up to 8, 90 up to 15, 100 up to 30 and 110 beyond.
	 * The timer shows the button after the value plus one tick, 3.55 s for 70.
	 */
	public void setLevelCompleted() {

		if (currentLevel > maxLevelCompleted) {
			saveFileRecord(currentLevel);
		}

		SurfaceActivity.showADS = true;

		System.gc();

		if (currentLevel > 30) {
			downTimeNewLevel = 110;
		} else {

			if (currentLevel > 15) {
				downTimeNewLevel = 100;
			} else {
				if (currentLevel > 8) {
					downTimeNewLevel = 90;
				} else {
					if (currentLevel > 3) {
						downTimeNewLevel = 80;
					} else {
						downTimeNewLevel = 70;
					}
				}
			}

		}

		// nextInt(7) yields 0 to 6; 6 falls through to the default text.
		switch (rand.nextInt(7)) {
		case 0: {
			// win the game
			finalLevelText = "Marvelous!";
			break;
		}
		case 1: {
			// win the game
			finalLevelText = "Fantastic!";
			break;
		}
		case 2: {
			// win the game
			finalLevelText = "Excellent!";
			break;
		}
		case 3: {
			// win the game
			finalLevelText = "Very Good!";
			break;
		}
		case 4: {
			// win the game
			finalLevelText = "Exceptional!";
			break;
		}
		case 5: {
			// win the game
			finalLevelText = "Great!";
			break;
		}
		default: {
			// win the game
			finalLevelText = "Wonderful!";
			break;
		}
		}

		foundSolutionGame = true;

		startParticles = true;

		particleStarSystem.start((int) xPos, (int) yPos);

		if (MainMenuActivity.SOUND_ON) {
			Multimedia.soundPool.play(3, 1, 1, 1, 0, 1);
		}
		if (MainMenuActivity.VIBRATION_ON) {
			Multimedia.vibe.vibrate(30);
		}

	}

	/**
	 * Starts the death effect and counts the loss. testShowBanner runs first to set the respawn
	 * delay, which the 50th loss then shortens to 10 ticks together with an interstitial. The
	 * burst origin is pulled back onto the screen at the edge the ball left by; a ball below the
	 * screen bursts one ball height above the bottom.
	 */
	public void setDeadBall() {

		testShowBanner();

		if (yPos > SurfaceActivity.SCREEN_HEIGHT) {
			particleBallSystem.start((int) xPos, SurfaceActivity.SCREEN_HEIGHT
					- heightBall);
		} else {
			if (yPos < 0) {
				particleBallSystem.start((int) xPos, 1);
			} else {
				if (xPos <= -widthBall) {
					particleBallSystem.start(1, (int) yPos);
				} else {
					if (xPos > SurfaceActivity.SCREEN_WIDTH) {
						particleBallSystem.start(SurfaceActivity.SCREEN_WIDTH
								- widthBall, (int) yPos);
					} else {
						particleBallSystem.start((int) xPos - widthBall,
								(int) yPos);
					}
				}
			}
		}

		deadBall = true;
		startParticles = true;

		if (MainMenuActivity.SOUND_ON) {
			Multimedia.soundPool.play(2, 1, 1, 1, 0, 1);
		}
		if (MainMenuActivity.VIBRATION_ON) {
			Multimedia.vibe.vibrate(30);
		}

		countBallLost++;

		// At exactly 100 losses, and not on the last level, the next touch offers an unlock;
		// handleActionDown consumes the flag.
		if (countBallLost == LOST_BALL_TO_UNLOCK) {
			if (currentLevel < MAX_LEVELS) {
				tryUnlockTest = true;
			}
		} else {
			if (countBallLost == (LOST_BALL_TO_UNLOCK - 50)) {
				SurfaceActivity.showInterstitialADS = true;

				downTimeDeadBall = 10;
			}
		}
	}

	/**
	 * Moves a stuck ball (forceBallY 0) in a straight line. A touch or a wall bump releases it:
	 * the current height becomes the arc base with F 230, deltaT is 0 for upward shots, or 48 for
	 * sideways ones, past the arc's end at about 46.9, so the ball falls. The shot step still
	 * applies in this frame. Directions 1, −1 and 2 move 3 units per frame. Directions 3, −3 and 5
	 * move 5 units and back off half a step when the cell ahead is solid: 26.7 then 13.3 pixels at
	 * width 1920.
	 */
	public void updatePositionForShotBall() {

		if (startUpdate || wallImpact) {
			ballDeltaPositionY = yPos;
			forceBallY = 230;
			if (directionBall == 2 || directionBall == 5) {
				deltaT = 0;
			} else {
				deltaT = 48;
			}
			wallImpact = false;

		}

		switch (directionBall) {
		case 1: {

			xPos += deltaResolutionFor3;

			break;
		}
		case -1: {

			xPos -= deltaResolutionFor3;

			break;
		}
		case 3: {
			xPos += deltaResolutionFor5;
			// Tested only while the ball's right edge is inside the grid; leaving the grid is
			// handled by drawCells' lost-ball test.
			if (((int) ((xPos + widthBall) / unitX)) <= dimensionWidthMinusOne) {
				if (cellGrid[(int) ((xPos + widthBall) / unitX)][(int) (yPos / unitY)]
						.isSolidBase()
						|| cellGrid[(int) ((xPos + widthBall) / unitX)][(int) (yPos / unitY)]
								.isLeftSolidObjectForImpact()) {

					xPos -= (deltaResolutionFor5 / 2.0f);
				}
			}
			break;

		}
		case 2: {

			yPos -= deltaResolutionFor3;

			break;
		}
		case -3: {
			xPos -= deltaResolutionFor5;
			if (((int) (xPos / unitX)) >= 0) {
				if (cellGrid[(int) (xPos / unitX)][(int) (yPos / unitY)]
						.isSolidBase()
						|| cellGrid[(int) (xPos / unitX)][(int) (yPos / unitY)]
								.isRightSolidObjectForImpact()) {

					xPos += (deltaResolutionFor5 / 2.0f);
				}
			}
			break;
		}
		case 5: {
			yPos -= deltaResolutionFor5;
			if (((int) (yPos / unitY)) >= 0) {
				if (cellGrid[(int) (xPos / unitX)][(int) (yPos / unitY)]
						.isSolidBase()
						|| cellGrid[(int) (xPos / unitX)][(int) (yPos / unitY)]
								.isTopSolidObjectForImpact()) {

					yPos += (deltaResolutionFor5 / 2.0f);
				}
			}
			break;
		}
		}
	}

	/**
	 * Side collisions. If the cell under the ball's right edge is flagged right-solid and 1.5 ball
	 * widths reach it, the ball is pushed back so its right edge sits on the left column's right
	 * boundary. Column 5 with unitX 87.3 and width 40 gives 6 × 87.3 − 40 ≈ 483.6. The left case
	 * mirrors it, snapping the left edge to the right column's left boundary. A deadly side kills
	 * only if x changed this frame, and the bump sound plays only for stuck balls.
	 */
	public final void testXImpactWall() {

		// test X
		// left side is susceptible of lost ball if the rigth
		// side of the same cell (on your right) is solid

		if (cellGrid[wallRightColumn][wallCentreRow].isRightSolidObjectForImpact()
				&& (xPos + onePointFiveWidthBall) >= cellGrid[wallLeftColumn][wallCentreRow]
						.getLocationUnitX()) {

			if (cellGrid[wallRightColumn][wallCentreRow].isRightDeadObjectForImpact()) {
				if (oldXPos != xPos) {
					setDeadBall();
					return;
				}
			}

			if (forceBallY == 0) {
				if (MainMenuActivity.SOUND_ON) {
					Multimedia.soundPool.play(4, 1, 1, 1, 0, 1);
				}
			}

			xPos = (cellGrid[wallLeftColumn][wallCentreRow].Position().x * unitX) + unitX
					- widthBall;

			wallImpact = true;

		} else {

			// rigth side is susceptible of lost ball if the left
			// side of the same cell (on your left) is solid
			if (cellGrid[wallLeftColumn][wallCentreRow].isLeftSolidObjectForImpact()) {

				if ((xPos - halfWidthBall) <= cellGrid[wallRightColumn][wallCentreRow].getLocation().x) {

					if (cellGrid[wallLeftColumn][wallCentreRow].isLeftDeadObjectForImpact()) {

						if (oldXPos != xPos) {
							setDeadBall();
							return;
						}
					}

					if (forceBallY == 0) {
						if (MainMenuActivity.SOUND_ON) {
							Multimedia.soundPool.play(4, 1, 1, 1, 0, 1);
						}
					}

					xPos = (cellGrid[wallRightColumn][wallCentreRow].Position().x * unitX);

					wallImpact = true;

				}
			}

		}
	}

	/**
	 * Head collisions against the row at the ball's top. A top-solid cell pushes the ball to just
	 * below it (cell bottom plus 0.1 ball height) and restarts the arc at deltaT 46 so it falls; a
	 * top-deadly cell kills. A lift overlay (1, 2 or 3, with the same side rules as landing) does
	 * the same once the ball's top passes the cell's middle. A vertical platform (overlay 4) in
	 * this row or the row above rebounds a stuck ball, or stops a rising one.
	 */
	public final void testYImpactWall() {

		if (wallTopRow > -1) {
			// test Y

			// the bottom of the ball on the surface is always
			// susceptible of death ball if the bottom of the
			// cell (top of cell inferior) is solid
			if (cellGrid[wallCentreColumn][wallTopRow].isTopSolidObjectForImpact()
					&& (yPos < cellGrid[wallCentreColumn][wallTopRow].getLocationUnitY())) {

				if (cellGrid[wallCentreColumn][wallTopRow].isTopDeadObjectForImpact()) {
					setDeadBall();
					return;
				}

				if (MainMenuActivity.SOUND_ON) {
					Multimedia.soundPool.play(4, 1, 1, 1, 0, 1);
				}

				deltaT = 46;
				forceBallY = 230;

				wallImpact = true;

				yPos = ballDeltaPositionY = cellGrid[wallCentreColumn][wallTopRow]
						.getLocation().y
						+ unitY + heightBall * 0.1f;
			} else {

				// check for the built surface death ball
				if (cellGrid[wallCentreColumn][wallTopRow].getVirtualObject() != 0) {

					if (yPos < cellGrid[wallCentreColumn][wallTopRow].getLocationHalfUnitY()
							&& (cellGrid[wallCentreColumn][wallTopRow].getVirtualObject() == 2 ||
							// left side
									(cellGrid[wallCentreColumn][wallTopRow].getVirtualObject() == 1 && xPos > cellGrid[wallCentreColumn][wallTopRow]
											.getVirtualLocation().x) ||
									// right side
									(cellGrid[wallCentreColumn][wallTopRow].getVirtualObject() == 3 && xPos < cellGrid[wallCentreColumn][wallTopRow]
											.getVirtualLocation().x))) {

						if (MainMenuActivity.SOUND_ON) {
							Multimedia.soundPool.play(4, 1, 1, 1, 0, 1);
						}

						deltaT = 46;
						// A stronger force is cut to 230 and a stuck ball gets 230; weaker forces
						// such as 40 or 170 are kept.
						if (forceBallY > 230 || forceBallY == 0) {
							forceBallY = 230;
						}

						wallImpact = true;

						yPos = ballDeltaPositionY = cellGrid[wallCentreColumn][wallTopRow]
								.getLocation().y
								+ unitY + heightBall * 0.1f;

					} else {

						if (cellGrid[wallCentreColumn][wallTopRow].getVirtualObject() == 4) {
							float flagAlert = cellGrid[wallCentreColumn][wallTopRow]
									.getVirtualLocation().y
									+ unitY;

							if (forceBallY == 0) {

								if (MainMenuActivity.SOUND_ON) {
									Multimedia.soundPool.play(4, 1, 1, 1, 0, 1);
								}

								deltaT = 46;
								forceBallY = 230;

								wallImpact = true;

								if (cellGrid[wallCentreColumn][wallTopRow].getDirection() == 1) {

									yPos = ballDeltaPositionY = flagAlert
											- heightBall * 0.3f;

								} else {

									ballDeltaPositionY = flagAlert;
									yPos = flagAlert;
								}

							}

						}

					}

				} else {
					// another test left above is available a bar
					// mobile
					int wallAboveRow = wallTopRow - 1;
					// Also checks the row above, for a platform the ball is about to reach.
					if (wallAboveRow > -1) {

						if (cellGrid[wallCentreColumn][wallAboveRow].getVirtualObject() == 4) {

							float flagAlert = cellGrid[wallCentreColumn][wallAboveRow]
									.getVirtualLocation().y
									+ unitY;

							if (forceBallY == 0) {
								if (MainMenuActivity.SOUND_ON) {
									Multimedia.soundPool.play(4, 1, 1, 1, 0, 1);
								}

								deltaT = 46;
								forceBallY = 230;

								wallImpact = true;

								if (cellGrid[wallCentreColumn][wallAboveRow].getDirection() == 1) {

									yPos = ballDeltaPositionY = flagAlert
											- heightBall * 0.3f;

								} else {

									ballDeltaPositionY = flagAlert;
									yPos = flagAlert;

								}

							} else {
								if (deltaT < 46) {
									if (yPos <= flagAlert - heightBall * 0.35f) {
										if (MainMenuActivity.SOUND_ON) {
											Multimedia.soundPool.play(4, 1, 1,
													1, 0, 1);
										}

										deltaT = 46;
										forceBallY = 230;

										// positioning ball ontop of cell
										wallImpact = true;

										ballDeltaPositionY = yPos;
									}
								}

							}
						}

					}
				}
			}

		}

	}

	/**
	 * Moves every mobile cell one frame and marks the overlays under it again, so drawCells' tests
	 * see current positions. Back-and-forth movers flip direction once the next step would come
	 * within 1.7 units of an end; loopers jump back to their start; bouncy ones follow the jump
	 * formula with their own force. Each overlay write appends to virtualObject through nextCell.
	 */
	public final void setLocationMobileObject() {

		for (int x = 0; objectMobile[x] != null; x++) {
			Cell c = objectMobile[x];

			switch (c.getObjectType()) {
			case 14: {
				// horizontal lift
				if ((c.getDirection() == 1)
						&& ((c.getLocation().x + deltaResolutionUp) > c
								.getEndPositionObjectMobileX())) {
					c.setDirection();

				} else {
					if ((c.getLocation().x - deltaResolutionUp) < c
							.getStartPositionObjectMobileX()
							&& c.getDirection() == -1) {
						c.setDirection();
					}
				}
				setHorizontalLiftPosition(c, c.Position().x, c.Position().y,
						c.getDirection(), c.getPixelMove());
				break;
			}
			case 20: {
				// vertical mobile base
				if ((c.getDirection() == 1)
						&& ((c.getLocation().y + deltaResolutionUp) > c
								.getEndPositionObjectMobileY())) {
					c.setDirection();

				} else {
					if ((c.getLocation().y - deltaResolutionUp) < c
							.getStartPositionObjectMobileY()
							&& c.getDirection() == -1) {
						c.setDirection();
					}

				}

				// The vertical base moves by its signed pixelMove and marks overlay 4, with its
				// direction, on whichever row it is now in.
				c.setLocation(c.getLocation().x,
						c.getLocation().y + c.getPixelMove());

				cellGrid[c.Position().x][(int) (c.getLocation().y / unitY)]
						.setVirtualLocation(4, c.getLocation(),
								c.getDirection());
				virtualObject[nextCell++] = cellGrid[c.Position().x][(int) (c
						.getLocation().y / unitY)];

				break;

			}
			case 28: {
				// horizontal flame
				if ((c.getDirection() == 1)
						&& ((c.getLocation().x + deltaResolutionUp) > c
								.getEndPositionObjectMobileX())) {
					c.setDirection();

				} else {
					if ((c.getLocation().x - deltaResolutionUp) < c
							.getStartPositionObjectMobileX()
							&& c.getDirection() == -1) {
						c.setDirection();
					}
				}

				setFlamePosition(c, c.Position().x + 1, c.Position().y);

				break;
			}
			case 31: {

				// horizontal cover
				if (c.isStartedFallCell()) {

					// fall cell
					if (c.getLocation().y < c.getEndPositionObjectMobileY()) {

						// The cover falls by its step until it reaches the end row's y. Once there
						// it is pinned, and the end-row cell stops being deadly and becomes a
						// solid base the ball can land on.
						setVerticalCoverPosition(c, c.Position().x);

					} else {

						setVerticalCoverPositionSameY(c, c.Position().x);

						cellGrid[c.Position().x][c
								.getEndPositionObjectMobile()].setDeadCell(false);

						cellGrid[c.Position().x][c
								.getEndPositionObjectMobile()]
								.setSolidBase(true);

					}
				}

				break;
			}
			case 33: {
				// vertical flame
				if ((c.getDirection() == 1)
						&& ((c.getLocation().y + deltaResolutionUp) > c
								.getEndPositionObjectMobileY())) {
					c.setDirection();

				} else {
					if ((c.getLocation().y - deltaResolutionUp) < c
							.getStartPositionObjectMobileY()
							&& c.getDirection() == -1) {
						c.setDirection();
					}
				}

				setVerticalFlamePosition(c, c.Position().x);

				break;
			}
			case 35: {
				// vertical mannaia
				if ((c.getDirection() == 1)
						&& (c.getLocation().y > c
								.getEndPositionObjectMobileY())) {
					// After passing the end y the step becomes 1/3.4 of a unit; near the start y
					// it becomes 3.4 units, with the sign kept. At width 1920 that is 1.57 and
					// 18.1 pixels, so the two legs run at very different speeds.
					if (c.getPixelMove() > 0.0f) {
						c.setPixelMove(deltaResolution3point4);
					} else {
						c.setPixelMove(-deltaResolution3point4);
					}
					c.setDirection();
				} else {
					if ((c.getLocation().y - deltaResolutionUp) < c
							.getStartPositionObjectMobileY()
							&& c.getDirection() == -1) {
						if (c.getPixelMove() > 0.0f) {
							c.setPixelMove(deltaResolutionFor3point4);
						} else {
							c.setPixelMove(-deltaResolutionFor3point4);
						}
						c.setDirection();
					}
				}

				setVerticalMannaiaPosition(c, c.Position().x);

				break;
			}

			case 36: {
				// xl flame ball right
				if ((c.getLocation().x + deltaResolutionUp) > c
						.getEndPositionObjectMobileX()) {
					// Looping mover: once the next step would pass the end x it jumps back to the
					// start x, staying on its row.
					cellGrid[c.Position().x][c.Position().y].setLocation(c
							.getStartPositionObjectMobileX(),
							cellGrid[c.getStartPositionObjectMobile()][c
									.Position().y].getLocation().y);
				}

				setFlameBallPosition(c, c.Position().x + 1, c.Position().y);

				break;
			}
			case 39: {
				// xl flame ball left
				if ((c.getLocation().x - deltaResolutionUp) < c
						.getEndPositionObjectMobileX()) {
					// The same loop leftwards: it restarts when the next step would pass below the
					// end x.
					cellGrid[c.Position().x][c.Position().y].setLocation(c
							.getStartPositionObjectMobileX(),
							cellGrid[c.getStartPositionObjectMobile()][c
									.Position().y].getLocation().y);
				}

				setFlameBallPosition(c, c.Position().x + 1, c.Position().y);

				break;
			}
			case 45: {

				// right base
				if ((c.getSubLocation().x + deltaResolutionUp) > c
						.getEndPositionObjectMobileX()) {
					// Base movers track a smooth sub-location and wrap it at the end;
					// setVirtualBasePosition snaps the drawn location to whole cells.
					cellGrid[c.Position().x][c.Position().y]
							.setSubLocation(c.getStartPositionObjectMobileX(),
									cellGrid[c.getStartPositionObjectMobile()][c
											.Position().y].getSubLocation().y);
				}

				setVirtualBasePosition(c, c.Position().y);

				break;
			}
			case 46: {
				// left base
				if ((c.getSubLocation().x - deltaResolutionUp) < c
						.getEndPositionObjectMobileX()) {
					cellGrid[c.Position().x][c.Position().y]
							.setSubLocation(c.getStartPositionObjectMobileX(),
									cellGrid[c.getStartPositionObjectMobile()][c
											.Position().y].getSubLocation().y);
				}

				setVirtualBasePosition(c, c.Position().y);

				break;
			}

			// Bouncy types 91 and 101 have no end checks here; their motion comes from the formula
			// with their own force and time.
			case 91: {

				// vertical type 1
				setVerticalBouncyCell(c, c.Position().x);
				break;
			}
			case 92: {

				// horizontal slow lift
				if ((c.getDirection() == 1)
						&& ((c.getLocation().x + deltaResolutionUp) > c
								.getEndPositionObjectMobileX())) {
					c.setDirection();

				} else {
					if ((c.getLocation().x - deltaResolutionUp) < c
							.getStartPositionObjectMobileX()
							&& c.getDirection() == -1) {
						c.setDirection();

					}
				}

				setHorizontalLiftSlowPosition(c, c.Position().x,
						c.Position().y);

				break;
			}
			case 101: {
				// vertical inverted
				setVerticalBouncyCellType2(c, c.Position().x);
				break;
			}
			case 102: {
				// lv flame left
				setHorizontalBouncyCellLeft(c, c.Position().x + 1,
						c.Position().y);
				break;
			}
			case 103: {
				// lv flame rigth
				setHorizontalBouncyCellRight(c, c.Position().x + 1,
						c.Position().y);
				break;
			}
			default:
				break;
			}

		}
	}

	/**
	 * Two-cell horizontal mover. c steps by its pixelMove and the cell under its x gets overlay 5.
	 * The partner cell (column x, normally c's right neighbour) is placed one cell to the right of
	 * c, and the cell under it gets overlay 6. With c at x = 200 and unitX 87.3, overlay 5 goes to
	 * column 2 and overlay 6, at 287.3, to column 3.
	 */
	public final void setFlameBallPosition(Cell c, int x, int y) {

		c.setLocationPixelMoveX();

		cellGrid[(int) (c.getLocation().x / unitX)][y].setVirtualLocation(5,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (c.getLocation().x / unitX)][y];

		cellGrid[x][y].setLocation(c.getLocation().x + unitX, c.getLocation().y);
		cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
				.setVirtualLocation(6, cellGrid[x][y].getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
				.getLocation().x / unitX)][y];
	}

	/**
	 * Moves the sub-location by pixelMove and snaps the drawn location to the cell boundary at or
	 * left of it: sub x 200 with unitX 87.3 draws at 174.6. Overlay 2 goes to the cell that
	 * contains its centre.
	 */
	public final void setVirtualBasePosition(Cell c, int y) {

		c.setSubLocation(c.getSubLocation().x + c.getPixelMove(), c
				.getSubLocation().y);
		c.setLocation((int) (c.getSubLocation().x / unitX) * unitX, c
				.getSubLocation().y);

		cellGrid[(int) ((c.getLocation().x + halfUnitX) / unitX)][y]
				.setVirtualLocation(2, c.getLocation());

		virtualObject[nextCell++] = cellGrid[(int) ((c.getLocation().x + halfUnitX) / unitX)][y];
	}

	/**
	 * Slow lift. The head gets overlay 1, marking the left end. An optional type 93 right
	 * neighbour takes the head's direction and step and gets overlay 2. The cell right of the last
	 * part is placed one cell further right and gets overlay 3, the right end. Columns x + 1 and x
	 * + 2 are read, so the lift needs that many columns to its right.
	 */
	public final void setHorizontalLiftSlowPosition(Cell c, int x, int y) {

		c.setLocationPixelMoveX();

		cellGrid[(int) (c.getLocation().x / unitX)][y].setVirtualLocation(1,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (c.getLocation().x / unitX)][y];

		// test if containing lift on next cell right
		// if yes in continuation
		if (cellGrid[x + 1][y].getObjectType() == 93) {
			x++;

			cellGrid[x][y].setAllInfoCellMovement(
					cellGrid[x - 1][y].getDirection(),
					cellGrid[x - 1][y].getPixelMove());

			cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
					.setVirtualLocation(2, cellGrid[x][y].getLocation());
			virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
					.getLocation().x / unitX)][y];

		}

		cellGrid[x + 1][y].setLocation(cellGrid[x][y].getLocation().x + unitX,
				cellGrid[x][y].getLocation().y);

		cellGrid[(int) (cellGrid[x + 1][y].getLocation().x / unitX)][y]
				.setVirtualLocation(3, cellGrid[x + 1][y].getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x + 1][y]
				.getLocation().x / unitX)][y];
	}

	/**
	 * The same pattern for lifts of up to five cells: head 14, then 15, 16 and 17 only in that
	 * order, each given the head's direction and step, then the trailing cell. Overlay 1 marks the
	 * left end, 2 the middle parts and 3 the right end; the landing and head tests read them by
	 * side.
	 */
	public final void setHorizontalLiftPosition(Cell c, int x, int y, int dir,
			float pix) {

		c.setLocationPixelMoveX();

		cellGrid[(int) (c.getLocation().x / unitX)][y].setVirtualLocation(1,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (c.getLocation().x / unitX)][y];

		// test if containing lift on next cell right(continuation)
		if (cellGrid[x + 1][y].getObjectType() == 15) {
			x++;
			cellGrid[x][y].setAllInfoCellMovement(dir, pix);

			cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
					.setVirtualLocation(2, cellGrid[x][y].getLocation());
			virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
					.getLocation().x / unitX)][y];

			if (cellGrid[x + 1][y].getObjectType() == 16) {
				x++;
				cellGrid[x][y].setAllInfoCellMovement(dir, pix);

				cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
						.setVirtualLocation(2, cellGrid[x][y].getLocation());
				virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
						.getLocation().x / unitX)][y];

				if (cellGrid[x + 1][y].getObjectType() == 17) {
					x++;
					cellGrid[x][y].setAllInfoCellMovement(dir, pix);

					cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
							.setVirtualLocation(2, cellGrid[x][y].getLocation());
					virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
							.getLocation().x / unitX)][y];
				}
			}
		}

		cellGrid[x + 1][y].setLocation(cellGrid[x][y].getLocation().x + unitX,
				cellGrid[x][y].getLocation().y);

		cellGrid[(int) (cellGrid[x + 1][y].getLocation().x / unitX)][y]
				.setVirtualLocation(3, cellGrid[x + 1][y].getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x + 1][y]
				.getLocation().x / unitX)][y];
	}

	/**
	 * The same two-cell layout as setFlameBallPosition; only the caller's turning rule differs.
	 */
	public final void setFlamePosition(Cell c, int x, int y) {

		c.setLocationPixelMoveX();

		cellGrid[(int) (c.getLocation().x / unitX)][y].setVirtualLocation(5,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (c.getLocation().x / unitX)][y];

		cellGrid[x][y].setLocation(c.getLocation().x + unitX, c.getLocation().y);
		cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
				.setVirtualLocation(6, cellGrid[x][y].getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
				.getLocation().x / unitX)][y];
	}

	/**
	 * The falling cover moves down by its step and marks overlay 7 on the row it is in.
	 */
	public final void setVerticalCoverPosition(Cell c, int x) {

		c.setLocationPixelMoveY();

		cellGrid[x][(int) (c.getLocation().y / unitY)].setVirtualLocation(7,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][(int) (c.getLocation().y / unitY)];

	}

	/**
	 * Pins the cover's y at its end row (end index × unitY), so it stops exactly on the row
	 * boundary.
	 */
	public final void setVerticalCoverPositionSameY(Cell c, int x) {

		c.setLocation(c.getLocation().x, c.getEndPositionObjectMobile()
				* unitY);
		cellGrid[x][(int) (c.getLocation().y / unitY)].setVirtualLocation(7,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][(int) (c.getLocation().y / unitY)];

	}

	/**
	 * Vertical hazard spread over two rows: overlay 8, with direction, on the row holding its y,
	 * and overlay 9 on the row below. It reads row y1 + 1, so its y must stay above the last row.
	 */
	public final void setVerticalFlamePosition(Cell c, int x) {

		c.setLocationPixelMoveY();

		int y1 = (int) (c.getLocation().y / unitY);
		cellGrid[x][y1].setVirtualLocation(8, c.getLocation(),
				c.getDirection());
		virtualObject[nextCell++] = cellGrid[x][y1];

		cellGrid[x][y1 + 1].setVirtualLocation(9, c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][y1 + 1];

	}

	/**
	 * The same layout as the vertical flame; the two types differ only in their turning and speed
	 * rules.
	 */
	public final void setVerticalMannaiaPosition(Cell c, int x) {

		c.setLocationPixelMoveY();

		int y1 = (int) (c.getLocation().y / unitY);
		cellGrid[x][y1].setVirtualLocation(8, c.getLocation(),
				c.getDirection());
		virtualObject[nextCell++] = cellGrid[x][y1];

		cellGrid[x][y1 + 1].setVirtualLocation(9, c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][y1 + 1];

	}

	/**
	 * Follows the ball's own jump curve using the cell's force and time: y = base − (F·t −
	 * 4.9·t²)/jumpDownVelocity. With F 230 and divisor 28 it rises about 96 pixels above its base
	 * at the peak.
	 */
	public final void setVerticalBouncyCell(Cell c, int x) {

		c.setLocationY(c.getBasePositionY()
				- ((c.getForceBase() * mathSinCalculate * c.getDeltaT()) - 4.9f
						* c.getDeltaT() * c.getDeltaT())
				/ jumpDownVelocity);

		int y1 = (int) (c.getLocation().y / unitY);
		cellGrid[x][y1].setVirtualLocation(8, c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][y1];

		cellGrid[x][y1 + 1].setVirtualLocation(9, c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][y1 + 1];
	}

	/**
	 * Mirror of setVerticalBouncyCell: the arc term is added, so the cell sinks below its base and
	 * comes back.
	 */
	public final void setVerticalBouncyCellType2(Cell c, int x) {

		c.setInvertedLocationY(c.getBasePositionY()
				+ ((c.getForceBase() * mathSinCalculate * c.getDeltaT()) - 4.9f
						* c.getDeltaT() * c.getDeltaT())
				/ jumpDownVelocity);

		int y1 = (int) (c.getLocation().y / unitY);
		cellGrid[x][y1].setVirtualLocation(8, c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][y1];

		cellGrid[x][y1 + 1].setVirtualLocation(9, c.getLocation());
		virtualObject[nextCell++] = cellGrid[x][y1 + 1];
	}

	/**
	 * Horizontal version using jumpLeftRightVelocity: adds the arc term to the base x, then lays
	 * out the two-cell 5/6 overlays.
	 */
	public final void setHorizontalBouncyCellLeft(Cell c, int x, int y) {

		c.setInvertedLocationXLeft(c.getBasePositionX()
				+ ((c.getForceBase() * mathSinCalculate * c.getDeltaT()) - 4.9f
						* c.getDeltaT() * c.getDeltaT())
				/ jumpLeftRightVelocity);

		cellGrid[(int) (c.getLocation().x / unitX)][y].setVirtualLocation(5,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (c.getLocation().x / unitX)][y];

		cellGrid[x][y].setLocation(c.getLocation().x + unitX, c.getLocation().y);
		cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
				.setVirtualLocation(6, cellGrid[x][y].getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
				.getLocation().x / unitX)][y];

	}

	/**
	 * Subtracts the arc term instead, so it swings the other way from its base.
	 */
	public final void setHorizontalBouncyCellRight(Cell c, int x, int y) {

		c.setInvertedLocationXRight(c.getBasePositionX()
				- ((c.getForceBase() * mathSinCalculate * c.getDeltaT()) - 4.9f
						* c.getDeltaT() * c.getDeltaT())
				/ jumpLeftRightVelocity);

		cellGrid[(int) (c.getLocation().x / unitX)][y].setVirtualLocation(5,
				c.getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (c.getLocation().x / unitX)][y];

		cellGrid[x][y].setLocation(c.getLocation().x + unitX, c.getLocation().y);
		cellGrid[(int) (cellGrid[x][y].getLocation().x / unitX)][y]
				.setVirtualLocation(6, cellGrid[x][y].getLocation());
		virtualObject[nextCell++] = cellGrid[(int) (cellGrid[x][y]
				.getLocation().x / unitX)][y];
	}

	/**
	 * Respawns the ball without rebuilding the level. It reloads the current map into the grid
	 * with start false, so most movers keep their speeds, and resets the ball state. Each band
	 * test also needs that class's gridCells to be non-null; with a null array the chain goes on
	 * to the next band. The ball starts 1.5 ball widths above the top, centred on the start
	 * column, with deltaT 44 on the falling side of the arc.
	 */
	public void resetPosition() {

		if (currentLevel <= 75 && GameMapsLevel1.gridCells != null) {
			setDataOnCell(GameMapsLevel1.gridCells, false);
		} else {
			if (currentLevel <= 150 && GameMapsLevel2.gridCells != null) {
				setDataOnCell(GameMapsLevel2.gridCells, false);
			} else {
				if (currentLevel <= 225 && GameMapsLevel3.gridCells != null) {
					setDataOnCell(GameMapsLevel3.gridCells, false);
				} else {
					if (currentLevel <= 300 && GameMapsLevel4.gridCells != null) {
						setDataOnCell(GameMapsLevel4.gridCells, false);
					} else {
						if (currentLevel <= 375
								&& GameMapsLevel5.gridCells != null) {
							setDataOnCell(GameMapsLevel5.gridCells, false);
						} else {
							if (currentLevel <= 450
									&& GameMapsLevel6.gridCells != null) {
								setDataOnCell(GameMapsLevel6.gridCells, false);
							} else {
								if (currentLevel <= 525
										&& GameMapsLevel7.gridCells != null) {
									setDataOnCell(GameMapsLevel7.gridCells,
											false);
								} else {
									if (currentLevel <= 600
											&& GameMapsLevel8.gridCells != null) {
										setDataOnCell(GameMapsLevel8.gridCells,
												false);
									} else {
										if (currentLevel <= 675
												&& GameMapsLevel9.gridCells != null) {
											setDataOnCell(
													GameMapsLevel9.gridCells,
													false);
										} else {
											if (currentLevel <= 750
													&& GameMapsLevel10.gridCells != null) {
												setDataOnCell(
														GameMapsLevel10.gridCells,
														false);
											} else {
												if (currentLevel <= 825
														&& GameMapsLevel11.gridCells != null) {
													setDataOnCell(
															GameMapsLevel11.gridCells,
															false);
												} else {
													if (currentLevel <= 900
															&& GameMapsLevel12.gridCells != null) {
														setDataOnCell(
																GameMapsLevel12.gridCells,
																false);
													} else {
														if (currentLevel <= 975
																&& GameMapsLevel13.gridCells != null) {
															setDataOnCell(
																	GameMapsLevel13.gridCells,
																	false);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Example: start column 3, unitX 87.3 and ball width 40 give 3 × 87.3 + 43.65 − 20 ≈
		// 285.6.
		xPos = (unitX * startPosition) + halfUnitX - halfWidthBall;
		waitForFirstImpact = true;
		ballDeltaPositionY = 0;

		startUpdate = false;

		forceBallY = 230;
		deltaT = 44;
		// With base 0 the next frames give y ≈ −15 at t 45, −7.6 at t 46 and about 0 at t 47, so
		// the ball drops in from above.
		yPos = -onePointFiveWidthBall;

		wallImpact = false;

		delayUpdate = false;
		downTime = 0;

		powerBall = false;
		crazyPowerBall = false;
		jumpPowerBall = false;

		downTimeClickForPowerBall = 0;
		downTimePowerBall = 0;
		typePowerBall = 0;

	}

	/**
	 * Sets the respawn delay and throttles ads. Deaths 1 to 6 since the last ad wait 40 ticks,
	 * about 2 s. The 7th and later deaths wait 45 ticks, reset the count and request an ad, except
	 * while the loss count is 45 to 60, when they wait 40 and the count keeps growing. setDeadBall
	 * overrides the 50th loss to 10 ticks.
	 */
	public void testShowBanner() {

		countBanner++;

		if (countBanner > numberShowBanner) {

			// test dead ball
			if (countBallLost >= (LOST_BALL_TO_UNLOCK - 55)
					&& countBallLost <= (LOST_BALL_TO_UNLOCK - 40)) {

				downTimeDeadBall = 40;

			} else {

				downTimeDeadBall = 45;
				countBanner = 0;

				SurfaceActivity.showADS = true;

			}

		} else {
			downTimeDeadBall = 40;
		}
	}

	/**
	 * Schedules the 50 ms tick with no initial delay. Each tick, in order, it ramps the steering
	 * speed, ends the glide, performs a pending push, counts down the power, respawn and
	 * next-level timers, and advances the animation groups by totalElapsedTime.
	 */
	public void startTimerLoopGame() {

		// Runs every 50 ms on the Timer's own thread, independent of frames. totalElapsedTime
		// advances even while paused or ended, so animation phases keep counting while everything
		// else waits.
		timerloop.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				// Respawns and new levels empty and refill the cell lists on other threads. The
				// lock keeps them from emptying a list while this tick walks it.
				synchronized (SurfaceGame.this) {

					totalElapsedTime += 1;

					if (onPause || endGame) {
						return;
					}

					// Speed ramp: the step grows by deltaStartStep per tick toward
					// ±deltaResolution, keeping its sign. While the step is still 0 the negative
					// branch runs, so an idle value drifts to −deltaResolution; setMovement
					// overwrites it on every touch.
					if (settingMoveByResolution > 0) {
						if ((settingMoveByResolution + deltaStartStep) < deltaResolution) {
							settingMoveByResolution += deltaStartStep;
						} else {
							settingMoveByResolution = deltaResolution;
						}

						doubleSettingMoveByResolution = settingMoveByResolution * 2.2f;

					} else {
						if ((settingMoveByResolution - deltaStartStep) > (-deltaResolution)) {
							settingMoveByResolution -= deltaStartStep;
						} else {
							settingMoveByResolution = -deltaResolution;
						}
						doubleSettingMoveByResolution = settingMoveByResolution * 2.2f;
					}

					// Glide end: after handleActionUp's 8 ticks, steering stops until the next
					// touch.
					if (delayUpdate) {

						if (downTime > 0) {
							downTime--;
							if (downTime <= 0) {
								startUpdate = false;
								delayUpdate = false;
							}
						}
					}

					// Pending push. When the delay runs out, the block's type moves to the
					// neighbour if that cell is still empty, and the fixedObject entry at the old
					// position is pointed at the new cell so drawing follows. The push flag is
					// cleared even when the move is blocked.
					if (enableDownTimeDelay) {
						if (downTimeDelay-- <= 0) {
							enableDownTimeDelay = false;

							if (pushRight) {
								if (cellGrid[pushColumn + 1][pushRow].getObjectType() == 0) {
									cellReferenced.setObjectType(0);
									cellGrid[pushColumn + 1][pushRow].setObjectType(85);

									for (int x = 0; fixedObject[x] != null; x++) {
										if (fixedObject[x].Position().x == pushColumn
												&& fixedObject[x].Position().y == pushRow) {
											fixedObject[x] = cellGrid[pushColumn + 1][pushRow];
											break;
										}
									}
								}

								pushRight = false;
							} else {
								if (pushLeft) {
									if (cellGrid[pushColumn - 1][pushRow].getObjectType() == 0) {
										cellReferenced.setObjectType(0);
										cellGrid[pushColumn - 1][pushRow].setObjectType(86);

										for (int x = 0; fixedObject[x] != null; x++) {
											if (fixedObject[x].Position().x == pushColumn
													&& fixedObject[x].Position().y == pushRow) {
												fixedObject[x] = cellGrid[pushColumn - 1][pushRow];
												break;
											}
										}
									}

									pushLeft = false;
								} else {
									if (pushDown) {

										if (cellGrid[pushColumn][pushRow + 1]
												.getObjectType() == 0) {
											cellReferenced.setObjectType(0);
											cellGrid[pushColumn][pushRow + 1]
													.setObjectType(94);

											for (int x = 0; fixedObject[x] != null; x++) {
												if (fixedObject[x].Position().x == pushColumn
														&& fixedObject[x].Position().y == pushRow) {
													fixedObject[x] = cellGrid[pushColumn][pushRow + 1];
													break;
												}
											}
										}

										pushDown = false;
									} else {
										if (pushUp) {
											if (cellGrid[pushColumn][pushRow - 1]
													.getObjectType() == 0) {
												cellReferenced.setObjectType(0);
												cellGrid[pushColumn][pushRow - 1]
														.setObjectType(95);

												for (int x = 0; fixedObject[x] != null; x++) {
													if (fixedObject[x].Position().x == pushColumn
															&& fixedObject[x].Position().y == pushRow) {
														fixedObject[x] = cellGrid[pushColumn][pushRow - 1];
														break;
													}
												}
											}

											pushUp = false;
										}
									}
								}

							}
						}
					}

					// The double-tap window closes after 5 ticks and rests at 0.
					if (powerBall) {
						if (downTimeClickForPowerBall-- <= 0) {
							downTimeClickForPowerBall = 0;
						}
					}

					if (jumpPowerBall) {
						if (downTimePowerBall-- <= 0) {
							jumpPowerBall = false;
						}
					}

					// When the death countdown ends, drawCells is asked to respawn and the effects
					// stop. Lists 4, 5, 8, 11, 12 and 13 animate only while the ball is alive.
					if (deadBall) {
						if (downTimeDeadBall-- <= 0) {
							resetUP = true;
							deadBall = false;
							startParticles = false;
							startDiamond = false;
						}
					} else {

						if ((totalElapsedTime % quoteForSecond) == 0) {
							rotateTrapSecond();
						}
						if ((totalElapsedTime % quoteHalfSecond) == 0) {
							changeStatusEmptyGhostHalfSecond();
						}
						if ((totalElapsedTime % quotePartialSecond) == 0) {
							changeStatusBasePartialSecond();
						}

						if ((totalElapsedTime % quoteQuarterSecond) == 0) {
							changeStatusBaseQuarterSecond();
						}

					}

					// These two groups animate even during a death.
					if ((totalElapsedTime % quoteForTwoSecond) == 0) {
						changeStatusEmptyFullTwoSecond();
					}

					if ((totalElapsedTime % quoteForSecond) == 0) {
						changeStatusEmptyFullOneSecond();
					}

					// Win countdown. When it runs out the level number rises; past MAX_LEVELS the
					// game ends, otherwise the next-level button appears. The new map is built
					// only when the button is tapped.
					if (foundSolutionGame) {
						if (!buttonNextLevelEnable) {
							if (downTimeNewLevel-- <= 0) {
								currentLevel++;
								if (currentLevel > MAX_LEVELS) {
									foundSolutionGame = false;
									endGame = true;
									startParticles = false;
									currentLevel = MAX_LEVELS;
								} else {
									buttonNextLevelEnable = true;
								}

							}
						}
					}

				}
			}

			// animation trap
			public void rotateTrapSecond() {

				// retate trap full
				for (int x = 0; virtualWall4[x] != null; x++) {
					// Four-phase cycles, advanced one step per second: 41→42→43→44→41 and
					// 60→61→62→63→60. Other types in the list are left alone.
					switch (virtualWall4[x].getObjectType()) {
					case 41: {
						virtualWall4[x].setObjectType(42);
						break;
					}
					case 42: {
						virtualWall4[x].setObjectType(43);
						break;
					}
					case 43: {
						virtualWall4[x].setObjectType(44);
						break;
					}
					case 44: {
						virtualWall4[x].setObjectType(41);
						break;
					}
					case 60: {
						virtualWall4[x].setObjectType(61);
						break;
					}
					case 61: {
						virtualWall4[x].setObjectType(62);
						break;
					}
					case 62: {
						virtualWall4[x].setObjectType(63);
						break;
					}
					case 63: {
						virtualWall4[x].setObjectType(60);
						break;
					}
					default:
						break;
					}

				}

				// Four-phase cycle 47→48→49→50→47.
				for (int x = 0; virtualWall5[x] != null; x++) {
					switch (virtualWall5[x].getObjectType()) {

					case 47: {

						virtualWall5[x].setObjectType(48);
						break;
					}
					case 48: {

						virtualWall5[x].setObjectType(49);
						break;
					}
					case 49: {

						virtualWall5[x].setObjectType(50);
						break;
					}
					case 50: {

						virtualWall5[x].setObjectType(47);
						break;
					}

					default:

						break;
					}
				}

			}

			// full animation trap every two seconds
			public void changeStatusEmptyFullTwoSecond() {

				// Two-phase toggle every 2 s; any type other than 11 becomes 11.
				for (int x = 0; virtualWall1[x] != null; x++) {
					if (virtualWall1[x].getObjectType() == 11) {
						virtualWall1[x].setObjectType(12);
					} else {
						virtualWall1[x].setObjectType(11);

					}
				}

				// 51 ⇄ 52 every 2 s. Landing on 51 gives only the weak bounce of force 40.
				for (int x = 0; virtualWall6[x] != null; x++) {

					if (virtualWall6[x].getObjectType() == 51) {
						virtualWall6[x].setObjectType(52);
					} else {
						virtualWall6[x].setObjectType(51);

					}
				}

			}

			public void changeStatusEmptyGhostHalfSecond() {

				// count animation falling wall
				for (int x = 0; virtualWall8[x] != null; x++) {
					// Random three-phase cycle every 11 ticks: 55 advances with a chance of 1/3,
					// 56 with 1/2, and 57 returns to 55 with 1/3.
					switch (virtualWall8[x].getObjectType()) {
					case 55: {
						if (rand.nextInt(3) == 0) {
							virtualWall8[x].setObjectType(56);
						}
						break;
					}
					case 56: {
						if (rand.nextInt(2) == 0) {
							virtualWall8[x].setObjectType(57);
						}
						break;
					}
					case 57: {
						if (rand.nextInt(3) == 0) {
							virtualWall8[x].setObjectType(55);
						}
						break;
					}
					}
				}

				// count animation invaders space
				for (int x = 0; virtualWall11[x] != null; x++) {
					// Each type 75 invader may step one cell; see changeInvadersPosition.
					changeInvadersPosition(virtualWall11, x, 75,
							virtualWall11[x].Position().x,
							virtualWall11[x].Position().y);
				}

			}

			// animation trap
			public void changeStatusBaseQuarterSecond() {

				// count animation trap quarter second
				for (int x = 0; virtualWall13[x] != null; x++) {
					// 87→88→89→90→87 every 7 ticks.
					switch (virtualWall13[x].getObjectType()) {
					case 87: {
						virtualWall13[x].setObjectType(88);
						break;
					}
					case 88: {
						virtualWall13[x].setObjectType(89);
						break;
					}
					case 89: {
						virtualWall13[x].setObjectType(90);
						break;
					}
					case 90: {
						virtualWall13[x].setObjectType(87);
						break;
					}
					}
				}
			}

			// animation base destroyer
			public void changeStatusBasePartialSecond() {

				// change direction
				for (int x = 0; virtualWall12[x] != null; x++) {
					// 81→82→83→84→81 every 14 ticks, 0.7 s.
					switch (virtualWall12[x].getObjectType()) {
					case 81: {
						virtualWall12[x].setObjectType(82);
						break;
					}
					case 82: {
						virtualWall12[x].setObjectType(83);
						break;
					}
					case 83: {
						virtualWall12[x].setObjectType(84);
						break;
					}
					case 84: {
						virtualWall12[x].setObjectType(81);
						break;
					}
					}
				}
			}

			// animation invaders
			private void changeInvadersPosition(Cell[] virtualInvader, int pos,
					int type, int x, int y) {

				// change one position
				switch (rand.nextInt(4)) {
				// Picks one of four directions at random and moves the invader there only if that
				// cell is inside the grid and empty. The move clears the old cell and points the
				// list entry at the new one; a blocked move leaves the invader in place for this
				// tick.
				case 0: {
					// move to right
					if ((x + 1) < dimensionWidth
							&& cellGrid[x + 1][y].getObjectType() == 0) {
						cellGrid[x][y].setObjectType(0);
						cellGrid[x + 1][y].setObjectType(type);

						virtualInvader[pos] = cellGrid[x + 1][y];

					}
					break;
				}
				case 1: {
					// move to left
					if ((x - 1) >= 0 && cellGrid[x - 1][y].getObjectType() == 0) {
						cellGrid[x][y].setObjectType(0);
						cellGrid[x - 1][y].setObjectType(type);

						virtualInvader[pos] = cellGrid[x - 1][y];

					}
					break;
				}
				case 2: {
					// move to bottom
					if ((y + 1) < dimensionHeight
							&& cellGrid[x][y + 1].getObjectType() == 0) {
						cellGrid[x][y].setObjectType(0);
						cellGrid[x][y + 1].setObjectType(type);

						virtualInvader[pos] = cellGrid[x][y + 1];

					}
					break;
				}
				case 3: {
					// move to top
					if ((y - 1) >= 0 && cellGrid[x][y - 1].getObjectType() == 0) {
						cellGrid[x][y].setObjectType(0);
						cellGrid[x][y - 1].setObjectType(type);

						virtualInvader[pos] = cellGrid[x][y - 1];

					}
					break;
				}

				}

			}

			// animation trap
			public void changeStatusEmptyFullOneSecond() {

				// count animation fall wall
				for (int x = 0; virtualWall2[x] != null; x++) {
					// Toggles every second: 23 ⇄ 24, 26 ⇄ 27 and 53 ⇄ 54, with any other type
					// reset to the first phase.
					if (virtualWall2[x].getObjectType() == 23) {
						virtualWall2[x].setObjectType(24);
					} else {
						virtualWall2[x].setObjectType(23);

					}
				}
				for (int x = 0; virtualWall3[x] != null; x++) {

					if (virtualWall3[x].getObjectType() == 26) {
						virtualWall3[x].setObjectType(27);
					} else {
						virtualWall3[x].setObjectType(26);

					}

				}

				// Landing on 53 also gives the force-40 bounce, so this pad alternates between
				// weak and normal bounces.
				for (int x = 0; virtualWall7[x] != null; x++) {

					if (virtualWall7[x].getObjectType() == 53) {
						virtualWall7[x].setObjectType(54);
					} else {
						virtualWall7[x].setObjectType(53);

					}

				}
				// change direction
				for (int x = 0; virtualWall9[x] != null; x++) {
					// 65→66→67→68→65 each second. In drawCells, 65 parks the ball for a left shot,
					// 66 for an upward one and 67 for a right one, while 68 drops it, so the
					// cell's effect rotates.
					switch (virtualWall9[x].getObjectType()) {
					case 65: {
						virtualWall9[x].setObjectType(66);
						break;
					}
					case 66: {
						virtualWall9[x].setObjectType(67);
						break;
					}
					case 67: {
						virtualWall9[x].setObjectType(68);
						break;
					}
					case 68: {
						virtualWall9[x].setObjectType(65);
						break;
					}
					}
				}

				// change position
				for (int x = 0; virtualWall10[x] != null; x++) {
					// Type 69 invaders may step one cell each second.
					changeInvadersPosition(virtualWall10, x, 69,
							virtualWall10[x].Position().x,
							virtualWall10[x].Position().y);

				}

			}

		}, 0, timingTimer);

	}

	/**
	 * Moves to the level already set in currentLevel. It clears the loss and unlock state, refills
	 * the grid with fresh cells and gives the new level 10 to 15 fireflies. resetPosition then
	 * clears the ball state, and generateGrid builds the map and sets xPos from the new start
	 * column. The ad flags are lowered.
	 */
	public void setNextLevel() {
		countBallLost = 0;
		countBanner = 0;
		unlocked = false;
		tryUnlockTest = false;
		startDiamond = false;

		for (int x = 0; x < dimensionWidth; x++) {
			for (int y = 0; y < dimensionHeight; y++) {

				cellGrid[x][y] = new Cell(new PointF(x * unitX, y * unitY),
						new Point(x, y), unitX, unitY, deltaResolution);
			}
		}

		fireFlySystem = new FireFlySystem(Multimedia.firefly1,
				Multimedia.firefly2, Multimedia.firefly3, Multimedia.firefly4,
				rand.nextInt(6) + 10);

		// resetPosition runs before the new map is generated, so the ball's x comes from
		// generateGrid's formula rather than from resetPosition's.
		resetPosition();
		generateGrid();

		firstTime = true;
		foundSolutionGame = false;
		startParticles = false;

		SurfaceActivity.showADS = false;
		SurfaceActivity.showInterstitialADS = false;

	}

	/**
	 * Loads a map into the grid. It empties every list and resets each cell's zone flags. It then
	 * decodes each map value into a type plus movement data and files the cell into lists, marks
	 * lift ends and zones, and sets starting speeds. start is true when a map is first built (from
	 * generateGrid) and false on a respawn (from resetPosition).
	 */
	private synchronized void setDataOnCell(int[][] gridCells, boolean start) {

		// init cell fixed and mobile type
		// reset virtual wall
		resetCellObject(virtualWall1);
		resetCellObject(virtualWall2);
		resetCellObject(virtualWall3);
		resetCellObject(virtualWall4);
		resetCellObject(virtualWall5);
		resetCellObject(virtualWall6);
		resetCellObject(virtualWall7);
		resetCellObject(virtualWall8);
		resetCellObject(virtualWall9);
		resetCellObject(virtualWall10);
		resetCellObject(virtualWall11);
		resetCellObject(virtualWall12);
		resetCellObject(virtualWall13);

		// reset object
		resetCellObject(objectMobile);

		resetCellObject(virtualObject);

		// reset fixed
		resetCellObject(fixedObject);

		resetCellObject(superFixedObject);

		String str;
		for (int x = 0; x < dimensionWidth; x++) {
			for (int y = 0; y < dimensionHeight; y++) {

				final Cell cell = cellGrid[x][y];
				final int type = gridCells[x][y];

				// reset cell
				cell.setFlatBall(false);
				cell.setAcceleratedBall(false);
				cell.setVerticalFlatBall(false);
				cell.setBallVisibility(true);
				cell.setIsGhost(true);

				cell.setPosStartEnd(false);

				// if start play velocity move cell start
				if (start) {
					cell.setPixelMove(deltaResolution);
				}

				// Seven-digit values: characters 1–2 (zero-based) give the start index, 3–4 the
				// end index and 5–6 the object type; the leading digit is ignored. For example,
				// 1020914 gives a type 14 mover ranging over indices 2 to 9, with start x 2 ×
				// unitX. Types 20, 31, 33 and 35 on grids with map offset 0 get both indices
				// shifted by one.
				if (type > 1000000) {
					// xl type
					str = String.valueOf(type);

					if (startRowGridByResolution == 0
							&& (Integer.valueOf(str.substring(5, 7)) == 20
									|| Integer.valueOf(str.substring(5, 7)) == 31
									|| Integer.valueOf(str.substring(5, 7)) == 33 || Integer
									.valueOf(str.substring(5, 7)) == 35)) {
						cell.setStartPositionObjectMobile(Integer.valueOf(str
								.substring(1, 3)) + 1);
						cell.setEndPositionObjectMobile(Integer.valueOf(str
								.substring(3, 5)) + 1);

						cell.setStartPositionObjectMobileX((Float.valueOf(str
								.substring(1, 3)) + 1) * unitX);
						cell.setEndPositionObjectMobileX((Float.valueOf(str
								.substring(3, 5)) + 1) * unitX);
						cell.setStartPositionObjectMobileY((Float.valueOf(str
								.substring(1, 3)) + 1) * unitY);
						cell.setEndPositionObjectMobileY((Float.valueOf(str
								.substring(3, 5)) + 1) * unitY);
					} else {
						cell.setStartPositionObjectMobile(Integer.valueOf(str
								.substring(1, 3)));
						cell.setEndPositionObjectMobile(Integer.valueOf(str
								.substring(3, 5)));

						cell.setStartPositionObjectMobileX(Float.valueOf(str
								.substring(1, 3)) * unitX);
						cell.setEndPositionObjectMobileX(Float.valueOf(str
								.substring(3, 5)) * unitX);
						cell.setStartPositionObjectMobileY(Float.valueOf(str
								.substring(1, 3)) * unitY);
						cell.setEndPositionObjectMobileY(Float.valueOf(str
								.substring(3, 5)) * unitY);
					}

					// Every mover goes into both objectMobile, to be moved, and fixedObject, to be
					// drawn.
					cell.setStartObjectType(Integer.valueOf(str.substring(5, 7)));

					setCellObject(x, y, objectMobile);
					setCellObject(x, y, fixedObject);

					// A cover returns to its home cell and stops falling each time the map is
					// loaded, including on a respawn.
					if (cell.getObjectType() == 31) {
						cell.setLocation(x * unitX, y * unitY);
						cell.setStartedFallCell(false);

					}
					if (cell.getObjectType() == 92) {
						if (start) {
							cell.setPixelMove(deltaResolutionFor0point54);
						}

					}
				} else {
					// Six-digit values: the first three digits are a force and the last three a
					// type of 101, 102 or 103. For example, 230101 is a type 101 bouncy cell with
					// force 230.
					if (type > 100000) {
						str = String.valueOf(type);

						if (Integer.valueOf(str.substring(3, 6)) == 101) {
							cell.setStartObjectType(101);
							cell.setForceBase(Integer.valueOf(str.substring(0,
									3)));
							setCellObject(x, y, objectMobile);
							setCellObject(x, y, fixedObject);

						} else {
							if (Integer.valueOf(str.substring(3, 6)) == 102) {
								cell.setStartObjectType(102);
								cell.setForceBase(Integer.valueOf(str
										.substring(0, 3)));
								setCellObject(x, y, objectMobile);
								setCellObject(x, y, fixedObject);

							} else {
								if (Integer.valueOf(str.substring(3, 6)) == 103) {
									cell.setStartObjectType(103);
									cell.setForceBase(Integer.valueOf(str
											.substring(0, 3)));
									setCellObject(x, y, objectMobile);
									setCellObject(x, y, fixedObject);

								}
							}
						}

					} else {
						// Five-digit values. If the last two digits are 91, the first three are a
						// force. Otherwise characters 1–2 are a pair number and 3–4 the type:
						// 10521 is a type 21 cell of pair 5, which teleports to the type 22 cell
						// of the same pair. Paired cells go only to superFixedObject.
						if (type > 10000) {
							str = String.valueOf(type);

							if (Integer.valueOf(str.substring(3, 5)) == 91) {
								cell.setStartObjectType(91);
								cell.setForceBase(Integer.valueOf(str.substring(
										0, 3)));
								setCellObject(x, y, objectMobile);
								setCellObject(x, y, fixedObject);

							} else {

								cell.setPairNumber(Integer.valueOf(str
										.substring(1, 3)));
								cell.setStartObjectType(Integer.valueOf(str
										.substring(3, 5)));
								setCellObject(x, y, superFixedObject);

							}
						} else {
							// Plain types. Animated groups go to their virtual wall list and,
							// except invaders 69 and 75, to fixedObject for per-frame drawing. The
							// listed types go to fixedObject, and any other non-zero type goes to
							// superFixedObject, which is drawn once.
							cell.setStartObjectType(type);
							if (type == 11) {

								setCellObject(x, y, virtualWall1);

								setCellObject(x, y, fixedObject);
							} else if (type == 23) {

								setCellObject(x, y, virtualWall2);

								setCellObject(x, y, fixedObject);
							} else if (type == 26) {

								setCellObject(x, y, virtualWall3);

								setCellObject(x, y, fixedObject);
							} else {
								if (type == 41 || type == 42 || type == 43
										|| type == 44 || type == 60
										|| type == 61 || type == 62
										|| type == 63) {

									setCellObject(x, y, virtualWall4);

									setCellObject(x, y, fixedObject);
								} else {
									if (type == 47 || type == 48 || type == 49
											|| type == 50) {

										setCellObject(x, y, virtualWall5);

										setCellObject(x, y, fixedObject);
									} else {
										if (type == 51 || type == 52) {

											setCellObject(x, y, virtualWall6);

											setCellObject(x, y, fixedObject);
										} else if (type == 53 || type == 54) {

											setCellObject(x, y, virtualWall7);

											setCellObject(x, y, fixedObject);
										} else if (type == 55 || type == 56
												|| type == 57) {

											setCellObject(x, y, virtualWall8);

											setCellObject(x, y, fixedObject);
										} else if (type == 65 || type == 66
												|| type == 67 || type == 68) {

											setCellObject(x, y, virtualWall9);

											setCellObject(x, y, fixedObject);
										} else if (type == 69) {

											setCellObject(x, y, virtualWall10);

										} else if (type == 75) {

											setCellObject(x, y, virtualWall11);

										} else if (type == 81 || type == 82
												|| type == 83 || type == 84) {

											setCellObject(x, y, virtualWall12);

											setCellObject(x, y, fixedObject);
										} else if (type == 87 || type == 88
												|| type == 89 || type == 90) {

											setCellObject(x, y, virtualWall13);

											setCellObject(x, y, fixedObject);
										} else if (type != 0) {

											switch (type) {
											case 6:
											case 14:
											case 15:
											case 16:
											case 17:
											case 20:
											case 28:
											case 30:
											case 31:
											case 32:
											case 33:
											case 35:
											case 36:
											case 39:
											case 45:
											case 46:
											case 58:
											case 64:
											case 69:
											case 71:
											case 73:
											case 74:
											case 75:
											case 77:
											case 79:
											case 85:
											case 86:
											case 94:
											case 95: {
												setCellObject(x, y, fixedObject);
												break;
											}
											case 92:
											case 93: {
												if (start) {
													cell.setPixelMove(deltaResolutionFor0point54);
												}
												setCellObject(x, y, fixedObject);

												break;
											}
											default:
												setCellObject(x, y,
														superFixedObject);
												break;
											}

										}
									}
								}
							}
						}
					}
				}

			}
		}

		// set flag on next cell
		for (int x = 0; x < dimensionWidth; x++) {
			// Second pass, now that every type is set. It marks both range ends of each lift and
			// vertical base, offset for each extra lift part, and spreads zone flags upward from
			// grass (58), flat (71, 77) and acceleration (79) cells.
			for (int y = 0; y < dimensionHeight; y++) {

				if (cellGrid[x][y].getObjectType() == 14) {

					// type horizontal lift conculated estreme
					cellGrid[cellGrid[x][y].getStartPositionObjectMobile()][y]
							.setPosStartEnd(true);

					cellGrid[cellGrid[x][y].getEndPositionObjectMobile()][y]
							.setPosStartEnd(true);

					// calculated estreme xl
					if ((x + 1) < dimensionWidth) {
						if (cellGrid[x + 1][y].getObjectType() == 15) {
							cellGrid[cellGrid[x][y].getStartPositionObjectMobile() + 1][y]
									.setPosStartEnd(true);

							cellGrid[cellGrid[x][y].getEndPositionObjectMobile() + 1][y]
									.setPosStartEnd(true);
						}
					}
					if ((x + 2) < dimensionWidth) {
						if (cellGrid[x + 2][y].getObjectType() == 16) {
							cellGrid[cellGrid[x][y].getStartPositionObjectMobile() + 2][y]
									.setPosStartEnd(true);

							cellGrid[cellGrid[x][y].getEndPositionObjectMobile() + 2][y]
									.setPosStartEnd(true);

						}

					}
					if ((x + 3) < dimensionWidth) {
						if (cellGrid[x + 3][y].getObjectType() == 17) {
							cellGrid[cellGrid[x][y].getStartPositionObjectMobile() + 3][y]
									.setPosStartEnd(true);

							cellGrid[cellGrid[x][y].getEndPositionObjectMobile() + 3][y]
									.setPosStartEnd(true);

						}
					}

				} else {
					if (cellGrid[x][y].getObjectType() == 20) {

						// type vertical mobile base conculated estreme
						cellGrid[x][cellGrid[x][y].getStartPositionObjectMobile()]
								.setPosStartEnd(true);

						cellGrid[x][cellGrid[x][y].getEndPositionObjectMobile()]
								.setPosStartEnd(true);

					} else {

						if (cellGrid[x][y].getObjectType() == 92) {

							// type horizontal lift conculated estreme
							cellGrid[cellGrid[x][y]
									.getStartPositionObjectMobile()][y]
									.setPosStartEnd(true);

							cellGrid[cellGrid[x][y]
									.getEndPositionObjectMobile()][y]
									.setPosStartEnd(true);

							// calculated estreme xl
							if ((x + 1) < dimensionWidth) {
								if (cellGrid[x + 1][y].getObjectType() == 93) {
									cellGrid[cellGrid[x][y]
											.getStartPositionObjectMobile() + 1][y]
											.setPosStartEnd(true);

									cellGrid[cellGrid[x][y]
											.getEndPositionObjectMobile() + 1][y]
											.setPosStartEnd(true);
								}
							}

						}
					}
				}

				if (cellGrid[x][y].getObjectType() == 58) {
					// type invisible grass
					cellGrid[x][y].setBallVisibility(false);

					// Types 58 and 79 spread up to three rows and 71 two rows, but the test (y −
					// k) > 0 stops before row 0. Type 77 covers the whole column up to and
					// including row 0.
					if ((y - 1) > 0) {
						cellGrid[x][y - 1].setBallVisibility(false);
						if ((y - 2) > 0) {
							cellGrid[x][y - 2].setBallVisibility(false);
							if ((y - 3) > 0) {
								cellGrid[x][y - 3].setBallVisibility(false);
							}
						}
					}

				}

				if (cellGrid[x][y].getObjectType() == 71) {
					// flat ball
					cellGrid[x][y].setFlatBall(true);

					if ((y - 1) > 0) {
						cellGrid[x][y - 1].setFlatBall(true);
						if ((y - 2) > 0) {
							cellGrid[x][y - 2].setFlatBall(true);
						}
					}
				}

				if (cellGrid[x][y].getObjectType() == 77) {
					// vertical flat ball

					for (int b = y; (b >= 0); b--) {
						cellGrid[x][b].setFlatBall(true);
						cellGrid[x][b].setVerticalFlatBall(true);
					}

				}

				if (cellGrid[x][y].getObjectType() == 79) {
					// ball accelerated

					cellGrid[x][y].setAcceleratedBall(true);

					if ((y - 1) > 0) {
						cellGrid[x][y - 1].setAcceleratedBall(true);
						if ((y - 2) > 0) {
							cellGrid[x][y - 2].setAcceleratedBall(true);
							if ((y - 3) > 0) {
								cellGrid[x][y - 3].setAcceleratedBall(true);
							}
						}
					}

				}

			}
		}

		// Third pass: fixed starting speeds for loopers and base movers, applied on every load
		// whatever start is. It sets ±2.5 units for 36/39 and ±0.42 units for 45/46, which at
		// width 1920 are 13.3 and 2.24 pixels.
		for (int x = 0; objectMobile[x] != null; x++) {
			switch (objectMobile[x].getObjectType()) {
			case 36: {
				// xl

				objectMobile[x].setPixelMove(deltaResolutionFor2point5);

				break;
			}
			case 39: {
				// xl

				objectMobile[x].setPixelMove(-deltaResolutionFor2point5);

				break;
			}
			case 45: {
				// virtual base right

				objectMobile[x].setPixelMove(deltaResolutionFor0point42);

				break;
			}
			case 46: {
				// virtual base left

				objectMobile[x].setPixelMove(-deltaResolutionFor0point42);

				break;
			}
			default:
				break;

			}
		}

		System.gc();
	}

	/**
	 * Nulls the entries from 0 up to the first null, which empties a packed list.
	 */
	private void resetCellObject(Cell[] c) {

		for (int x = 0; c[x] != null; x++) {
			c[x] = null;
		}

	}

	/**
	 * Appends the grid cell at the first null. The scan stops there, so the list must still hold a
	 * null before its end.
	 */
	private void setCellObject(int x, int y, Cell[] c) {

		int e = 0;
		for (e = 0; c[e] != null; e++)
			;
		c[e] = cellGrid[x][y];
	}

	/**
	 * Builds the current level's map. Each band of 75 levels has its own generator: level 160
	 * falls in 151–225 and uses GameMapsLevel3. Only that generator is kept and the others are
	 * released. Its Generate returns the start column and fills its static gridCells, which
	 * setDataOnCell then loads with start true. generate stays false during the build so draw
	 * skips the map layers; past MAX_LEVELS the game ends instead.
	 */
	private void generateGrid() {
		generate = false;

		if (currentLevel > MAX_LEVELS) {
			endGame = true;
			startDiamond = false;
			currentLevel = MAX_LEVELS;
		} else {
			if (currentLevel <= 75) {
				// first 75 levels

				gameMapsLevel2 = null;
				gameMapsLevel3 = null;
				gameMapsLevel4 = null;
				gameMapsLevel5 = null;
				gameMapsLevel6 = null;
				gameMapsLevel7 = null;
				gameMapsLevel8 = null;
				gameMapsLevel9 = null;
				gameMapsLevel10 = null;
				gameMapsLevel11 = null;
				gameMapsLevel12 = null;
				gameMapsLevel13 = null;
				if (gameMapsLevel1 == null) {
					gameMapsLevel1 = new GameMapsLevel1();
				}

				startPosition = gameMapsLevel1.Generate(dimensionWidth,
						dimensionHeight, currentLevel, startRowGridByResolution);
				setDataOnCell(GameMapsLevel1.gridCells, true);

			} else {
				if (currentLevel <= 150) {
					// levels up to 150

					gameMapsLevel1 = null;
					gameMapsLevel3 = null;
					gameMapsLevel4 = null;
					gameMapsLevel5 = null;
					gameMapsLevel6 = null;
					gameMapsLevel7 = null;
					gameMapsLevel8 = null;
					gameMapsLevel9 = null;
					gameMapsLevel10 = null;
					gameMapsLevel11 = null;
					gameMapsLevel12 = null;
					gameMapsLevel13 = null;
					if (gameMapsLevel2 == null) {
						gameMapsLevel2 = new GameMapsLevel2();
					}
					startPosition = gameMapsLevel2.Generate(dimensionWidth,
							dimensionHeight, currentLevel,
							startRowGridByResolution);
					setDataOnCell(GameMapsLevel2.gridCells, true);

				} else {
					if (currentLevel <= 225) {

						gameMapsLevel1 = null;
						gameMapsLevel2 = null;
						gameMapsLevel4 = null;
						gameMapsLevel5 = null;
						gameMapsLevel6 = null;
						gameMapsLevel7 = null;
						gameMapsLevel8 = null;
						gameMapsLevel9 = null;
						gameMapsLevel10 = null;
						gameMapsLevel11 = null;
						gameMapsLevel12 = null;
						gameMapsLevel13 = null;

						if (gameMapsLevel3 == null) {
							gameMapsLevel3 = new GameMapsLevel3();
						}

						startPosition = gameMapsLevel3.Generate(dimensionWidth,
								dimensionHeight, currentLevel,
								startRowGridByResolution);
						setDataOnCell(GameMapsLevel3.gridCells, true);
					} else {
						if (currentLevel <= 300) {

							gameMapsLevel1 = null;
							gameMapsLevel2 = null;
							gameMapsLevel3 = null;
							gameMapsLevel5 = null;
							gameMapsLevel6 = null;
							gameMapsLevel7 = null;
							gameMapsLevel8 = null;
							gameMapsLevel9 = null;
							gameMapsLevel10 = null;
							gameMapsLevel11 = null;
							gameMapsLevel12 = null;
							gameMapsLevel13 = null;

							if (gameMapsLevel4 == null) {
								gameMapsLevel4 = new GameMapsLevel4();
							}
							startPosition = gameMapsLevel4.Generate(
									dimensionWidth, dimensionHeight,
									currentLevel, startRowGridByResolution);
							setDataOnCell(GameMapsLevel4.gridCells, true);
						} else {
							if (currentLevel <= 375) {

								gameMapsLevel1 = null;
								gameMapsLevel2 = null;
								gameMapsLevel3 = null;
								gameMapsLevel4 = null;
								gameMapsLevel6 = null;
								gameMapsLevel7 = null;
								gameMapsLevel8 = null;
								gameMapsLevel9 = null;
								gameMapsLevel10 = null;
								gameMapsLevel11 = null;
								gameMapsLevel12 = null;
								gameMapsLevel13 = null;

								if (gameMapsLevel5 == null) {
									gameMapsLevel5 = new GameMapsLevel5();
								}
								startPosition = gameMapsLevel5.Generate(
										dimensionWidth, dimensionHeight,
										currentLevel, startRowGridByResolution);
								setDataOnCell(GameMapsLevel5.gridCells, true);

							} else {
								if (currentLevel <= 450) {

									gameMapsLevel1 = null;
									gameMapsLevel2 = null;
									gameMapsLevel3 = null;
									gameMapsLevel4 = null;
									gameMapsLevel5 = null;
									gameMapsLevel7 = null;
									gameMapsLevel8 = null;
									gameMapsLevel9 = null;
									gameMapsLevel10 = null;
									gameMapsLevel11 = null;
									gameMapsLevel12 = null;
									gameMapsLevel13 = null;
									if (gameMapsLevel6 == null) {
										gameMapsLevel6 = new GameMapsLevel6();
									}
									startPosition = gameMapsLevel6.Generate(
											dimensionWidth, dimensionHeight,
											currentLevel,
											startRowGridByResolution);
									setDataOnCell(GameMapsLevel6.gridCells,
											true);

								} else {
									if (currentLevel <= 525) {

										gameMapsLevel1 = null;
										gameMapsLevel2 = null;
										gameMapsLevel3 = null;
										gameMapsLevel4 = null;
										gameMapsLevel5 = null;
										gameMapsLevel6 = null;
										gameMapsLevel8 = null;
										gameMapsLevel9 = null;
										gameMapsLevel10 = null;
										gameMapsLevel11 = null;
										gameMapsLevel12 = null;
										gameMapsLevel13 = null;
										if (gameMapsLevel7 == null) {
											gameMapsLevel7 = new GameMapsLevel7();
										}
										startPosition = gameMapsLevel7.Generate(
												dimensionWidth, dimensionHeight,
												currentLevel,
												startRowGridByResolution);
										setDataOnCell(GameMapsLevel7.gridCells,
												true);

									} else {
										if (currentLevel <= 600) {

											gameMapsLevel1 = null;
											gameMapsLevel2 = null;
											gameMapsLevel3 = null;
											gameMapsLevel4 = null;
											gameMapsLevel5 = null;
											gameMapsLevel6 = null;
											gameMapsLevel7 = null;
											gameMapsLevel9 = null;
											gameMapsLevel10 = null;
											gameMapsLevel11 = null;
											gameMapsLevel12 = null;
											gameMapsLevel13 = null;
											if (gameMapsLevel8 == null) {
												gameMapsLevel8 = new GameMapsLevel8();
											}

											startPosition = gameMapsLevel8
													.Generate(dimensionWidth,
															dimensionHeight,
															currentLevel,
															startRowGridByResolution);
											setDataOnCell(
													GameMapsLevel8.gridCells,
													true);
										} else {
											if (currentLevel <= 675) {

												gameMapsLevel1 = null;
												gameMapsLevel2 = null;
												gameMapsLevel3 = null;
												gameMapsLevel4 = null;
												gameMapsLevel5 = null;
												gameMapsLevel6 = null;
												gameMapsLevel7 = null;
												gameMapsLevel8 = null;
												gameMapsLevel10 = null;
												gameMapsLevel11 = null;
												gameMapsLevel12 = null;
												gameMapsLevel13 = null;

												if (gameMapsLevel9 == null) {
													gameMapsLevel9 = new GameMapsLevel9();
												}
												startPosition = gameMapsLevel9
														.Generate(
																dimensionWidth,
																dimensionHeight,
																currentLevel,
																startRowGridByResolution);
												setDataOnCell(
														GameMapsLevel9.gridCells,
														true);
											} else {
												if (currentLevel <= 750) {

													gameMapsLevel1 = null;
													gameMapsLevel2 = null;
													gameMapsLevel3 = null;
													gameMapsLevel4 = null;
													gameMapsLevel5 = null;
													gameMapsLevel6 = null;
													gameMapsLevel7 = null;
													gameMapsLevel8 = null;
													gameMapsLevel9 = null;
													gameMapsLevel11 = null;
													gameMapsLevel12 = null;
													gameMapsLevel13 = null;

													if (gameMapsLevel10 == null) {
														gameMapsLevel10 = new GameMapsLevel10();
													}
													startPosition = gameMapsLevel10
															.Generate(
																	dimensionWidth,
																	dimensionHeight,
																	currentLevel,
																	startRowGridByResolution);
													setDataOnCell(
															GameMapsLevel10.gridCells,
															true);
												} else {
													if (currentLevel <= 825) {

														gameMapsLevel1 = null;
														gameMapsLevel2 = null;
														gameMapsLevel3 = null;
														gameMapsLevel4 = null;
														gameMapsLevel5 = null;
														gameMapsLevel6 = null;
														gameMapsLevel7 = null;
														gameMapsLevel8 = null;
														gameMapsLevel9 = null;
														gameMapsLevel10 = null;
														gameMapsLevel12 = null;
														gameMapsLevel13 = null;

														if (gameMapsLevel11 == null) {
															gameMapsLevel11 = new GameMapsLevel11();
														}
														startPosition = gameMapsLevel11
																.Generate(
																		dimensionWidth,
																		dimensionHeight,
																		currentLevel,
																		startRowGridByResolution);
														setDataOnCell(
																GameMapsLevel11.gridCells,
																true);
													} else {
														if (currentLevel <= 900) {

															gameMapsLevel1 = null;
															gameMapsLevel2 = null;
															gameMapsLevel3 = null;
															gameMapsLevel4 = null;
															gameMapsLevel5 = null;
															gameMapsLevel6 = null;
															gameMapsLevel7 = null;
															gameMapsLevel8 = null;
															gameMapsLevel9 = null;
															gameMapsLevel10 = null;
															gameMapsLevel11 = null;
															gameMapsLevel13 = null;

															if (gameMapsLevel12 == null) {
																gameMapsLevel12 = new GameMapsLevel12();
															}
															startPosition = gameMapsLevel12
																	.Generate(
																			dimensionWidth,
																			dimensionHeight,
																			currentLevel,
																			startRowGridByResolution);

															setDataOnCell(
																	GameMapsLevel12.gridCells,
																	true);
														} else {
															if (currentLevel <= 975) {

																gameMapsLevel1 = null;
																gameMapsLevel2 = null;
																gameMapsLevel3 = null;
																gameMapsLevel4 = null;
																gameMapsLevel5 = null;
																gameMapsLevel6 = null;
																gameMapsLevel7 = null;
																gameMapsLevel8 = null;
																gameMapsLevel9 = null;
																gameMapsLevel10 = null;
																gameMapsLevel11 = null;
																gameMapsLevel12 = null;

																if (gameMapsLevel13 == null) {
																	gameMapsLevel13 = new GameMapsLevel13();
																}
																startPosition = gameMapsLevel13
																		.Generate(
																				dimensionWidth,
																				dimensionHeight,
																				currentLevel,
																				startRowGridByResolution);

																setDataOnCell(
																		GameMapsLevel13.gridCells,
																		true);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Places the ball by the start column. When resetPosition runs after this, its centred
			// formula replaces the value.
			xPos = (unitX * startPosition) + halfWidthBall;

			generate = true;
		}

	}

	/**
	 * On release the ball glides. downTime 8 stops movement after about 400 ms, and until then
	 * each frame moves the ball by realDeceleration, which shrinks by factorDeceleration.
	 * Shorter touches glide less: a 100 ms touch takes the >90 branch, 3.2 px at width 1920,
	 * shrinking by 0.063 per frame.
	 */
	public void handleActionUp(int eventX, int eventY) {

		// Only a release during steering starts a glide. deltaTapTime is how long the finger was
		// down, and longer holds give a longer glide that fades more slowly. A hold over 250 ms
		// starts at one unit and shrinks by 1/50 unit per frame; 40 ms or less starts at 0.2 unit
		// and shrinks by 1/150.
		if ((!foundSolutionGame) && (!endGame) && startUpdate && !onPause) {

			downTime = 8;

			delayUpdate = true;
			realDeceleration = deltaResolution;

			final long deltaTapTime = System.currentTimeMillis() - upTapTime;
			if (deltaTapTime > 250) {
				realDeceleration = deltaResolution;
				factorDeceleration = deltaResolution / 50;
			} else {
				if (deltaTapTime > 180) {
					realDeceleration = deltaResolution * 0.9f;
					factorDeceleration = deltaResolution / 55;
				} else {
					if (deltaTapTime > 150) {
						realDeceleration = deltaResolution * 0.85f;
						factorDeceleration = deltaResolution / 60;
					} else {
						if (deltaTapTime > 130) {
							realDeceleration = deltaResolution * 0.8f;
							factorDeceleration = deltaResolution / 65;
						} else {
							if (deltaTapTime > 120) {
								realDeceleration = deltaResolution * 0.75f;
								factorDeceleration = deltaResolution / 70;
							} else {
								if (deltaTapTime > 110) {
									realDeceleration = deltaResolution * 0.7f;
									factorDeceleration = deltaResolution / 75;
								} else {
									if (deltaTapTime > 100) {
										realDeceleration = deltaResolution * 0.65f;
										factorDeceleration = deltaResolution / 80;
									} else {
										if (deltaTapTime > 90) {
											realDeceleration = deltaResolution * 0.6f;
											factorDeceleration = deltaResolution / 85;
										} else {
											if (deltaTapTime > 80) {
												realDeceleration = deltaResolution * 0.55f;
												factorDeceleration = deltaResolution / 90;
											} else {
												if (deltaTapTime > 70) {
													realDeceleration = deltaResolution * 0.5f;
													factorDeceleration = deltaResolution / 95;
												} else {
													if (deltaTapTime > 60) {
														realDeceleration = deltaResolution * 0.45f;
														factorDeceleration = deltaResolution / 100;
													} else {
														if (deltaTapTime > 55) {
															realDeceleration = deltaResolution * 0.4f;
															factorDeceleration = deltaResolution / 105;
														} else {
															if (deltaTapTime > 50) {
																realDeceleration = deltaResolution * 0.35f;
																factorDeceleration = deltaResolution / 110;
															} else {
																if (deltaTapTime > 45) {
																	realDeceleration = deltaResolution * 0.3f;
																	factorDeceleration = deltaResolution / 115;
																} else {
																	if (deltaTapTime > 40) {
																		realDeceleration = deltaResolution * 0.25f;
																		factorDeceleration = deltaResolution / 130;
																	} else {
																		realDeceleration = deltaResolution * 0.2f;
																		factorDeceleration = deltaResolution / 150;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// The next-level bitmap's screen rectangle is the hit area for both resume and next level;
		// taps elsewhere only end steering.
		if (eventX >= (SurfaceActivity.SCREEN_WIDTH / 2)
				- (Multimedia.nextLevel.getWidth() / 2)
				&& eventX <= (SurfaceActivity.SCREEN_WIDTH / 2)
						+ (Multimedia.nextLevel.getWidth() / 2)) {
			if (eventY >= (SurfaceActivity.SCREEN_HEIGHT / 2)
					- (Multimedia.nextLevel.getHeight() / 2)
					&& eventY <= (SurfaceActivity.SCREEN_HEIGHT / 2)
							+ (Multimedia.nextLevel.getHeight() / 2)) {

				if (onPause) {
					onPause = false;
				} else {
					if (buttonNextLevelEnable) {
						// When the new level number is a multiple of 24, such as 24 or 48, a
						// rating request replaces the interstitial.
						if ((currentLevel % 24) == 0) {
							mainGamePanel.surfaceActivity.testRate(currentLevel);
						} else {
							SurfaceActivity.displayInterstitial();
							SurfaceActivity.loadADSInterstitial();
						}
						setNextLevel();
						buttonNextLevelEnable = false;

						if (MainMenuActivity.SOUND_ON) {
							Multimedia.soundPool.play(1, 1, 1, 1, 0, 1);
						}
					}
				}
			}
		}

	}

	/**
	 * A touch steers, unless the 100th loss armed the unlock offer, in which case this touch opens
	 * it instead. Ads are hidden while playing but kept during particle effects.
	 */
	public void handleActionDown(final int eventX, final int eventY) {

		if (!foundSolutionGame && !endGame && !onPause) {

			if (tryUnlockTest) {
				testUnlockLevel();
				tryUnlockTest = false;
			} else {
				upTapTime = System.currentTimeMillis();
				setMovement(eventX);
				if (!startParticles) {
					SurfaceActivity.showADS = false;
					SurfaceActivity.showInterstitialADS = false;
				}
			}
		}

	}

	/**
	 * A second finger steers just like the first.
	 */
	public void handleActionPointerDown(int eventX, int eventY) {
		handleActionDown(eventX, eventY);
	}

	/**
	 * Asks whether to skip the level. Yes completes it as a win, sets unlocked so drawInfoGame
	 * shows the button on the next frame, and raises currentLevel here, because the button appears
	 * before the timer's countdown ends. No resets the loss count, so the offer returns after
	 * another 100 losses.
	 */
	public void testUnlockLevel() {

		AlertDialog.Builder alertD = new AlertDialog.Builder(
				mainGamePanel.surfaceActivity);
		alertD.setMessage("Unlock next level?");
		alertD.setCancelable(false);
		alertD.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					setLevelCompleted();
					unlocked = true;
					currentLevel++;

				} catch (Exception e) {
				}
			}
		});
		alertD.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				countBallLost = 0;
				dialog.cancel();
			}
		});
		alertD.create();
		alertD.show();
	}

	/**
	 * Starts steering toward the touched screen half at one fifth of full speed, which the timer
	 * then ramps, and cancels any glide. With a power held, the first touch opens a 5-tick window
	 * and a second touch inside it fires the power. Red dashes sideways at 2.2 times the step for
	 * 8 ticks. Green jumps from the current height with F 315, peaking near (10125 − 5062)/28 ≈
	 * 181 pixels.
	 */
	public void setMovement(int eventX) {

		// An ad is preloaded only on the first touch of a run, and only when countBanner is 0.
		if (!startUpdate && countBanner == 0) {
			SurfaceActivity.loadADS();
		}

		downTime = 0;

		startUpdate = true;
		delayUpdate = false;

		if (eventX > (SurfaceActivity.SCREEN_WIDTH / 2)) {
			settingMoveByResolution = deltaResolution / deltaStart;
		} else {
			settingMoveByResolution = -(deltaResolution / deltaStart);
		}

		// The fire test runs before the window is opened, so a single touch can only open it.
		if (powerBall && downTimeClickForPowerBall > 0) {
			if (typePowerBall == 1) {

				ballDeltaPositionY = yPos;
				// power ball jump ball horizontal
				downTimePowerBall = 8;
				jumpPowerBall = true;
				powerBall = false;
				crazyPowerBall = false;
				deltaT = 0;

				if (MainMenuActivity.SOUND_ON) {
					Multimedia.soundPool.play(9, 1, 1, 1, 0, 1);
				}

			} else {
				if (typePowerBall == 2) {

					ballDeltaPositionY = yPos;
					// power green ball jump vertical
					powerBall = false;
					crazyPowerBall = false;
					forceBallY = 315;
					deltaT = 0;

					if (MainMenuActivity.SOUND_ON) {
						Multimedia.soundPool.play(9, 1, 1, 1, 0, 1);
					}
				}
			}
		}

		if (powerBall && downTimeClickForPowerBall <= 0) {
			downTimeClickForPowerBall = 5;
		}

	}

	/**
	 * Static music player, so it lives beyond this instance and other screens can reach it.
	 */
	public static MediaPlayer getMultimediaGame() {
		return mediasound;
	}

	public static void setMultimediaGame(MediaPlayer mediasound) {
		SurfaceGame.mediasound = mediasound;
		if (mediasound != null) {
			SurfaceGame.mediasound.setLooping(true);
		}
	}

	/**
	 * Reads nCurrent from every row of Records; the last row read wins, and an empty table leaves
	 * maxLevelCompleted at 1.
	 */
	public void loadRecordFromFile() {
		String query = "SELECT nCurrent FROM Records";
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			maxLevelCompleted = cursor.getInt(0);
		}
		cursor.close();

	}

	/**
	 * Sets nCurrent in every row of Records, since the where clause is null; if the table has no
	 * row, nothing is stored.
	 */
	public void saveFileRecord(int newRecord) {

		ContentValues values = new ContentValues();
		values.put("nCurrent", newRecord);
		db.update("Records", values, null, null);

	}

}
