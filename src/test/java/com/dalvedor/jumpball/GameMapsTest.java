/*
 * Checks that a level set fills the static GameMapsLevel13.gridCells with a floor and an exit and
 * returns the start column. setUp clears the grid, so each test builds it at its own size.
 */
package com.dalvedor.jumpball;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class GameMapsTest {

	@Before
	public void setUp() {
		// The grid keeps the size of the first call that makes it.
		GameMapsLevel13.gridCells = null;
	}

	private static void assertFloorAndExit(int exitRow) {
		for (int x = 0; x < 22; x++) {
			// The floor is value 1, one row below the exit row; the exit, 99, is only in column
			// 18, and the rest of that row is 0.
			assertEquals(1, GameMapsLevel13.gridCells[x][exitRow + 1]);
			assertEquals(x == 18 ? 99 : 0, GameMapsLevel13.gridCells[x][exitRow]);
		}
	}

	@Test
	public void eachSetFillsTheGridWithTheFloorAndTheExitAndReturnsTheStartColumn() {
		// GameMapsLevel1 shifts level 1 to 901 and GameMapsLevel7 shifts 452 to 902.
		assertEquals(21, new GameMapsLevel1().Generate(22, 14, 1, 1));
		assertFloorAndExit(11);
		assertEquals(11, new GameMapsLevel7().Generate(22, 14, 452, 1));
		assertFloorAndExit(11);
		assertEquals(0, new GameMapsLevel13().Generate(22, 14, 930, 1));
		assertFloorAndExit(11);
	}

	@Test
	public void theRowsAreReadFromTheResolutionsOffset() {
		// At height 16, offset 0 puts the exit at row 12 and offset 1 at row 11.
		new GameMapsLevel13().Generate(22, 16, 901, 0);
		assertFloorAndExit(12);
		new GameMapsLevel13().Generate(22, 16, 901, 1);
		assertFloorAndExit(11);
	}

	@Test
	public void aLevelPast975LeavesTheGridEmpty() {
		GameMapsLevel13 maps = new GameMapsLevel13();
		maps.Generate(22, 14, 901, 1);
		// Level 976 returns 0 and clears what level 901 left in the grid.
		assertEquals(0, maps.Generate(22, 14, 976, 1));
		for (int x = 0; x < 22; x++) {
			for (int y = 0; y < 14; y++) {
				assertEquals(0, GameMapsLevel13.gridCells[x][y]);
			}
		}
	}
}
