/*
 * Robolectric tests that run the main menu, stage list and level list as real activities and check
 * which activity each click starts, with what extras or static values. They set the player's
 * record by updating the SQLite "Records" table, or by writing a saved file that the stage list
 * reads on resume. Static fields shared with the activities, the database helper and the music
 * flag, are reset in setUp before a fresh main menu is built. Helpers click grid items by position
 * and take the next started intent from the activity's shadow.
 */
package com.dalvedor.jumpball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Built fresh in setUp; also serves as the Context for the SqlDB helper and for the level
	 * list's intent.
	 */
	private MainMenuActivity menu;

	@Before
	public void setUp() {
		// The helper outlives a test's database, so each test opens its own.
		MainMenuActivity.mySqlDB = null;
		// Static, so a toggle left by an earlier test would otherwise carry over into the music
		// assertions.
		MainMenuActivity.MUSIC_ON = true;
		menu = Robolectric.setupActivity(MainMenuActivity.class);
	}

	private Intent nextStarted(Activity activity) {
		// Each call consumes the queued intent and gives null when nothing was started, so a
		// locked-item check only sees its own click.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void click(Activity activity, int position) {
		GridView grid = activity.findViewById(R.id.gridview);
		// Builds the item's view from the adapter so the grid's item-click listener runs as for a
		// tap; position 1 is the second item.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	private void setRecord(int record) {
		ContentValues cv = new ContentValues();
		cv.put("nCurrent", record);
		// A new helper replaces the one reset in setUp; the null where-clause updates every row of
		// Records.
		MainMenuActivity.mySqlDB = new SqlDB(menu);
		MainMenuActivity.mySqlDB.getWritableDatabase().update("Records", cv, null, null);
	}

	static int storedRecord() {
		// Reads only the first row, so the table must hold at least one.
		Cursor cursor = MainMenuActivity.mySqlDB.getWritableDatabase().rawQuery("SELECT nCurrent FROM Records", null);
		cursor.moveToNext();
		int record = cursor.getInt(0);
		cursor.close();
		return record;
	}

	@Test
	public void playOpensTheStageListAndAToggleSwitchesItsFlag() {
		menu.findViewById(R.id.play).performClick();
		assertEquals(StageSelectorActivity.class.getName(), nextStarted(menu).getComponent().getClassName());

		menu.findViewById(R.id.music).performClick();
		assertFalse(MainMenuActivity.MUSIC_ON);
		menu.findViewById(R.id.music).performClick();
		assertTrue(MainMenuActivity.MUSIC_ON);
	}

	@Test
	public void theStageListOpensAnOpenStageWithItsNumberAndRefusesALockedOne() {
		// With record 15, position 1 opens with STAGE 2 while position 2 starts nothing.
		setRecord(15);
		StageSelectorActivity stages = Robolectric.setupActivity(StageSelectorActivity.class);

		click(stages, 1);
		Intent levels = nextStarted(stages);
		assertEquals(LevelSelectorActivity.class.getName(), levels.getComponent().getClassName());
		assertEquals(2, levels.getExtras().getInt("STAGE"));

		click(stages, 2);
		assertNull(nextStarted(stages));
	}

	private static void writeLine(File file, String line) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(line + "\n");
		writer.close();
	}

	@Test
	public void aHigherSavedRecordIsTakenAndALowerOrUnreadableOneLeavesTheStoredRecord() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "JB.txt");
		// A value above the stored record is taken into both the adapter's static level and the
		// table, and the file is deleted once read.
		writeLine(file, "40");
		ActivityController<StageSelectorActivity> stages = Robolectric.buildActivity(StageSelectorActivity.class).setup();
		assertEquals(40, StagesAdapter.currentLevel);
		assertEquals(40, storedRecord());
		assertFalse(file.exists());

		// A lower value, 10, leaves 40 in place, but the file is still removed.
		writeLine(file, "10");
		// Pausing and resuming reruns the resume path that reads the file.
		stages.pause().resume();
		assertEquals(40, StagesAdapter.currentLevel);
		assertEquals(40, storedRecord());
		assertFalse(file.exists());

		writeLine(file, "forty");
		stages.pause().resume();
		assertEquals(40, StagesAdapter.currentLevel);
		assertEquals(40, storedRecord());
	}

	@Test
	public void theStageListPlaysMusicWhileShownAndReleasesItsPlayerWhenLeft() {
		// Registering media info for the music resource's URI lets the shadow player accept it as
		// a data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dalvedor.jumpball/" + R.raw.musica), new ShadowMediaPlayer.MediaInfo());
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Keeps every created player in order; index 1 holds the one made on resume, a new player
		// rather than the released one.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		ActivityController<StageSelectorActivity> stages = Robolectric.buildActivity(StageSelectorActivity.class).setup();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		stages.pause();
		// END is the state a released player reaches.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		stages.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
	}

	@Test
	public void theLevelListOpensAnOpenLevelWithItsNumberAndRefusesALockedOne() {
		setRecord(16);
		Intent intent = new Intent(menu, LevelSelectorActivity.class).putExtra("STAGE", 2);
		ActivityController<LevelSelectorActivity> controller = Robolectric.buildActivity(LevelSelectorActivity.class, intent).setup();
		LevelSelectorActivity levels = controller.get();
		assertEquals("Stage 2", ((TextView) levels.findViewById(R.id.stageDescription)).getText().toString());

		click(levels, 1);
		assertEquals(SurfaceActivity.class.getName(), nextStarted(levels).getComponent().getClassName());
		// In stage 2, position 1 sets level 17; with record 16, position 2 (level 18) stays
		// locked.
		assertEquals(17, MainGamePanel.CURRENT_LEVEL);

		click(levels, 2);
		assertNull(nextStarted(levels));

		// A level finished in the game opens the next one on return.
		setRecord(17);
		// Pausing and resuming makes the list reread the record, so 17 now unlocks position 2.
		controller.pause().resume();
		click(levels, 2);
		assertEquals(18, MainGamePanel.CURRENT_LEVEL);
	}
}
