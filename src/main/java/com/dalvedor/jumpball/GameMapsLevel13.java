/*
 * Holds the 75 level maps of one set, copies a chosen map into a grid shared through a static
 * field, and returns where the ball starts. The constructor points every map field at a single
 * 17-row, 22-column placeholder array. Generate subtracts 900 from currentLevel to pick a case,
 * reads that case's map starting at row startRowGridByResolution, and writes it transposed into
 * gridCells as [column][row]. gridCells belongs to the class rather than to an instance, so every
 * instance and every call after the first writes into the same array. The constructor must run
 * before Generate, because the map fields are null until then.
 */
package com.dalvedor.jumpball;

public class GameMapsLevel13 {
    /**
     * Indexed [column][row], the reverse of the map arrays. Because it is public and static, it is
     * the one grid the rest of the program reads after Generate. Each call overwrites the cells it
     * covers in place rather than handing back a new array.
     */
    public static int [][] gridCells = null;

    /**
     * Each map is indexed [row][column]. Case n of Generate reads gameLevel n, so this field
     * serves level 901 and gameLevel75 serves level 975.
     */
    private int[][] gameLevel1;
    private int[][] gameLevel2;
    private int[][] gameLevel3;
    private int[][] gameLevel4;
    private int[][] gameLevel5;
    private int[][] gameLevel6;
    private int[][] gameLevel7;
    private int[][] gameLevel8;
    private int[][] gameLevel9;
    private int[][] gameLevel10;
    private int[][] gameLevel11;
    private int[][] gameLevel12;
    private int[][] gameLevel13;
    private int[][] gameLevel14;
    private int[][] gameLevel15;
    private int[][] gameLevel16;
    private int[][] gameLevel17;
    private int[][] gameLevel18;
    private int[][] gameLevel19;
    private int[][] gameLevel20;
    private int[][] gameLevel21;
    private int[][] gameLevel22;
    private int[][] gameLevel23;
    private int[][] gameLevel24;
    private int[][] gameLevel25;
    private int[][] gameLevel26;
    private int[][] gameLevel27;
    private int[][] gameLevel28;
    private int[][] gameLevel29;
    private int[][] gameLevel30;
    private int[][] gameLevel31;
    private int[][] gameLevel32;
    private int[][] gameLevel33;
    private int[][] gameLevel34;
    private int[][] gameLevel35;
    private int[][] gameLevel36;
    private int[][] gameLevel37;
    private int[][] gameLevel38;
    private int[][] gameLevel39;
    private int[][] gameLevel40;
    private int[][] gameLevel41;
    private int[][] gameLevel42;
    private int[][] gameLevel43;
    private int[][] gameLevel44;
    private int[][] gameLevel45;
    private int[][] gameLevel46;
    private int[][] gameLevel47;
    private int[][] gameLevel48;
    private int[][] gameLevel49;
    private int[][] gameLevel50;
    private int[][] gameLevel51;
    private int[][] gameLevel52;
    private int[][] gameLevel53;
    private int[][] gameLevel54;
    private int[][] gameLevel55;
    private int[][] gameLevel56;
    private int[][] gameLevel57;
    private int[][] gameLevel58;
    private int[][] gameLevel59;
    private int[][] gameLevel60;
    private int[][] gameLevel61;
    private int[][] gameLevel62;
    private int[][] gameLevel63;
    private int[][] gameLevel64;
    private int[][] gameLevel65;
    private int[][] gameLevel66;
    private int[][] gameLevel67;
    private int[][] gameLevel68;
    private int[][] gameLevel69;
    private int[][] gameLevel70;
    private int[][] gameLevel71;
    private int[][] gameLevel72;
    private int[][] gameLevel73;
    private int[][] gameLevel74;
    /**
     * There is no field past this one, so no map exists for a level above 975.
     */
    private int[][] gameLevel75;

    /**
     * A placeholder map: an empty level over four rows of floor (type 1), with the exit (99)
     * standing on the floor at column 18, where no level of the set starts. It has the 17 rows
     * that Generate reads at the most and the grid's 22 columns.
     */
    private static final int[][] placeholderLevel = {
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, 0, 0, 0},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}
    };

    /**
     * Every level plays the placeholder map until the set's maps are drawn.
     */
    public GameMapsLevel13() {
        // All 75 fields receive the same array object, not 75 copies. A change to one cell through
        // any field would therefore change what every level reads.
        gameLevel1 = placeholderLevel;
        gameLevel2 = placeholderLevel;
        gameLevel3 = placeholderLevel;
        gameLevel4 = placeholderLevel;
        gameLevel5 = placeholderLevel;
        gameLevel6 = placeholderLevel;
        gameLevel7 = placeholderLevel;
        gameLevel8 = placeholderLevel;
        gameLevel9 = placeholderLevel;
        gameLevel10 = placeholderLevel;
        gameLevel11 = placeholderLevel;
        gameLevel12 = placeholderLevel;
        gameLevel13 = placeholderLevel;
        gameLevel14 = placeholderLevel;
        gameLevel15 = placeholderLevel;
        gameLevel16 = placeholderLevel;
        gameLevel17 = placeholderLevel;
        gameLevel18 = placeholderLevel;
        gameLevel19 = placeholderLevel;
        gameLevel20 = placeholderLevel;
        gameLevel21 = placeholderLevel;
        gameLevel22 = placeholderLevel;
        gameLevel23 = placeholderLevel;
        gameLevel24 = placeholderLevel;
        gameLevel25 = placeholderLevel;
        gameLevel26 = placeholderLevel;
        gameLevel27 = placeholderLevel;
        gameLevel28 = placeholderLevel;
        gameLevel29 = placeholderLevel;
        gameLevel30 = placeholderLevel;
        gameLevel31 = placeholderLevel;
        gameLevel32 = placeholderLevel;
        gameLevel33 = placeholderLevel;
        gameLevel34 = placeholderLevel;
        gameLevel35 = placeholderLevel;
        gameLevel36 = placeholderLevel;
        gameLevel37 = placeholderLevel;
        gameLevel38 = placeholderLevel;
        gameLevel39 = placeholderLevel;
        gameLevel40 = placeholderLevel;
        gameLevel41 = placeholderLevel;
        gameLevel42 = placeholderLevel;
        gameLevel43 = placeholderLevel;
        gameLevel44 = placeholderLevel;
        gameLevel45 = placeholderLevel;
        gameLevel46 = placeholderLevel;
        gameLevel47 = placeholderLevel;
        gameLevel48 = placeholderLevel;
        gameLevel49 = placeholderLevel;
        gameLevel50 = placeholderLevel;
        gameLevel51 = placeholderLevel;
        gameLevel52 = placeholderLevel;
        gameLevel53 = placeholderLevel;
        gameLevel54 = placeholderLevel;
        gameLevel55 = placeholderLevel;
        gameLevel56 = placeholderLevel;
        gameLevel57 = placeholderLevel;
        gameLevel58 = placeholderLevel;
        gameLevel59 = placeholderLevel;
        gameLevel60 = placeholderLevel;
        gameLevel61 = placeholderLevel;
        gameLevel62 = placeholderLevel;
        gameLevel63 = placeholderLevel;
        gameLevel64 = placeholderLevel;
        gameLevel65 = placeholderLevel;
        gameLevel66 = placeholderLevel;
        gameLevel67 = placeholderLevel;
        gameLevel68 = placeholderLevel;
        gameLevel69 = placeholderLevel;
        gameLevel70 = placeholderLevel;
        gameLevel71 = placeholderLevel;
        gameLevel72 = placeholderLevel;
        gameLevel73 = placeholderLevel;
        gameLevel74 = placeholderLevel;
        // After this line no field is null, so every case from 901 to 975 has rows to read.
        gameLevel75 = placeholderLevel;
    }

    // Fills gridCells (column-major) from the selected level map and returns the ball's start column.
    public int Generate(int dimensionWidth, int dimensionHeight, int currentLevel, int startRowGridByResolution) {
        // Stays 0 unless a case runs, and Generate returns it as the ball's start column.
        int startDownBall = 0;
        // Only the first call sets the grid's size. A later call with a larger width or height
        // indexes past these bounds and throws ArrayIndexOutOfBoundsException. A smaller one
        // writes only its first dimensionWidth columns and dimensionHeight rows and leaves the
        // rest as the earlier call wrote them.
        if (gridCells == null) {
            gridCells = new int[dimensionWidth][dimensionHeight];
        }
        // The outer loop walks columns i and the inner loop walks rows j, matching
        // gridCells[column][row]. The map reads below swap the indices because the maps store rows
        // first.
        for (int i = 0; i < dimensionWidth; i++) {
            // Rows j run up to dimensionHeight minus 1, and the map row read is j plus the offset.
            // The offset therefore shifts which map rows appear without changing how many are
            // copied.
            for (int j = 0; j < dimensionHeight; j++) {
                // Clearing each cell first means a level that reaches no case leaves its covered
                // cells empty instead of keeping the previous level's values.
                gridCells[i][j] = 0;
                // Levels of this set are numbered from 901
                switch (currentLevel - 900) {
                    // Each case sets the same start column on every pass, so its value comes only
                    // from the level and not from the cell being filled. Each case also needs its
                    // map assigned; a null map throws NullPointerException on the first cell.
                    case 1:
                        // Level 901 starts at column 21, the last column of a 22-column map. If
                        // the caller's width is 21 or less, this column lies outside gridCells.
                        startDownBall = 21;
                        // Worked example: with startRowGridByResolution 2, the cell at column 4,
                        // row 3 takes gameLevel1[5][4]. On the 17 by 22 placeholder, each read
                        // needs j plus the offset to be at most 16 and i to be at most 21. So a
                        // height of 15 with an offset of 3 throws ArrayIndexOutOfBoundsException
                        // at row 17, and a width of 23 throws at column 22. With offset 0 and
                        // height 17, the placeholder's exit at map row 12, column 18 lands in
                        // gridCells[18][12].
                        gridCells[i][j] = gameLevel1[j + startRowGridByResolution][i];
                        // The break keeps control from falling into case 2, where this cell and
                        // the start column would be overwritten with level 902's values.
                        break;
                    case 2:
                        // Level 902 returns 11, the first column of the right half of a 22-column
                        // map; level 941 returns the same.
                        startDownBall = 11;
                        gridCells[i][j] = gameLevel2[j + startRowGridByResolution][i];
                        break;
                    case 3:
                        // Level 903 starts at column 2, as does level 972. While every field holds
                        // the placeholder, levels differ only in this returned value.
                        startDownBall = 2;
                        gridCells[i][j] = gameLevel3[j + startRowGridByResolution][i];
                        break;
                    case 4:
                        // 44 of the 75 cases return 0, the same value the default branch leaves. A
                        // caller cannot tell from the result alone whether the level was one this
                        // set knows.
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel4[j + startRowGridByResolution][i];
                        break;
                    case 5:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel5[j + startRowGridByResolution][i];
                        break;
                    case 6:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel6[j + startRowGridByResolution][i];
                        break;
                    case 7:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel7[j + startRowGridByResolution][i];
                        break;
                    case 8:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel8[j + startRowGridByResolution][i];
                        break;
                    case 9:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel9[j + startRowGridByResolution][i];
                        break;
                    case 10:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel10[j + startRowGridByResolution][i];
                        break;
                    case 11:
                        // Level 911 starts at column 21. 19 of the 75 cases return 21, the highest
                        // start column in the set.
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel11[j + startRowGridByResolution][i];
                        break;
                    case 12:
                        // Level 912 returns 15, the highest start column in the set below 21.
                        startDownBall = 15;
                        gridCells[i][j] = gameLevel12[j + startRowGridByResolution][i];
                        break;
                    case 13:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel13[j + startRowGridByResolution][i];
                        break;
                    case 14:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel14[j + startRowGridByResolution][i];
                        break;
                    case 15:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel15[j + startRowGridByResolution][i];
                        break;
                    case 16:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel16[j + startRowGridByResolution][i];
                        break;
                    case 17:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel17[j + startRowGridByResolution][i];
                        break;
                    case 18:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel18[j + startRowGridByResolution][i];
                        break;
                    case 19:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel19[j + startRowGridByResolution][i];
                        break;
                    case 20:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel20[j + startRowGridByResolution][i];
                        break;
                    case 21:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel21[j + startRowGridByResolution][i];
                        break;
                    case 22:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel22[j + startRowGridByResolution][i];
                        break;
                    case 23:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel23[j + startRowGridByResolution][i];
                        break;
                    case 24:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel24[j + startRowGridByResolution][i];
                        break;
                    case 25:
                        // Level 925 returns 12, one column to the right of levels 902 and 941.
                        startDownBall = 12;
                        gridCells[i][j] = gameLevel25[j + startRowGridByResolution][i];
                        break;
                    case 26:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel26[j + startRowGridByResolution][i];
                        break;
                    case 27:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel27[j + startRowGridByResolution][i];
                        break;
                    case 28:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel28[j + startRowGridByResolution][i];
                        break;
                    case 29:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel29[j + startRowGridByResolution][i];
                        break;
                    case 30:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel30[j + startRowGridByResolution][i];
                        break;
                    case 31:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel31[j + startRowGridByResolution][i];
                        break;
                    case 32:
                        // Level 932 returns 13, the same column as level 951.
                        startDownBall = 13;
                        gridCells[i][j] = gameLevel32[j + startRowGridByResolution][i];
                        break;
                    case 33:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel33[j + startRowGridByResolution][i];
                        break;
                    case 34:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel34[j + startRowGridByResolution][i];
                        break;
                    case 35:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel35[j + startRowGridByResolution][i];
                        break;
                    case 36:
                        // Level 936 returns 4; the only smaller nonzero start column is the 2 of
                        // levels 903 and 972.
                        startDownBall = 4;
                        gridCells[i][j] = gameLevel36[j + startRowGridByResolution][i];
                        break;
                    case 37:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel37[j + startRowGridByResolution][i];
                        break;
                    case 38:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel38[j + startRowGridByResolution][i];
                        break;
                    case 39:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel39[j + startRowGridByResolution][i];
                        break;
                    case 40:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel40[j + startRowGridByResolution][i];
                        break;
                    case 41:
                        startDownBall = 11;
                        gridCells[i][j] = gameLevel41[j + startRowGridByResolution][i];
                        break;
                    case 42:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel42[j + startRowGridByResolution][i];
                        break;
                    case 43:
                        startDownBall = 10;
                        gridCells[i][j] = gameLevel43[j + startRowGridByResolution][i];
                        break;
                    case 44:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel44[j + startRowGridByResolution][i];
                        break;
                    case 45:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel45[j + startRowGridByResolution][i];
                        break;
                    case 46:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel46[j + startRowGridByResolution][i];
                        break;
                    case 47:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel47[j + startRowGridByResolution][i];
                        break;
                    case 48:
                        // Level 948 returns 14 and level 949 below returns 7. Changing a start
                        // column here changes only the return value, because the map read does not
                        // depend on it.
                        startDownBall = 14;
                        gridCells[i][j] = gameLevel48[j + startRowGridByResolution][i];
                        break;
                    case 49:
                        startDownBall = 7;
                        gridCells[i][j] = gameLevel49[j + startRowGridByResolution][i];
                        break;
                    case 50:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel50[j + startRowGridByResolution][i];
                        break;
                    case 51:
                        startDownBall = 13;
                        gridCells[i][j] = gameLevel51[j + startRowGridByResolution][i];
                        break;
                    case 52:
                        // Levels 952 to 955 all return 21, as do 957 to 959, while 956 between
                        // them returns 0.
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel52[j + startRowGridByResolution][i];
                        break;
                    case 53:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel53[j + startRowGridByResolution][i];
                        break;
                    case 54:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel54[j + startRowGridByResolution][i];
                        break;
                    case 55:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel55[j + startRowGridByResolution][i];
                        break;
                    case 56:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel56[j + startRowGridByResolution][i];
                        break;
                    case 57:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel57[j + startRowGridByResolution][i];
                        break;
                    case 58:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel58[j + startRowGridByResolution][i];
                        break;
                    case 59:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel59[j + startRowGridByResolution][i];
                        break;
                    case 60:
                        // Levels 960 to 964 all return 0. They read five separate fields, but the
                        // constructor gives those fields the same array.
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel60[j + startRowGridByResolution][i];
                        break;
                    case 61:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel61[j + startRowGridByResolution][i];
                        break;
                    case 62:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel62[j + startRowGridByResolution][i];
                        break;
                    case 63:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel63[j + startRowGridByResolution][i];
                        break;
                    case 64:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel64[j + startRowGridByResolution][i];
                        break;
                    case 65:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel65[j + startRowGridByResolution][i];
                        break;
                    case 66:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel66[j + startRowGridByResolution][i];
                        break;
                    case 67:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel67[j + startRowGridByResolution][i];
                        break;
                    case 68:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel68[j + startRowGridByResolution][i];
                        break;
                    case 69:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel69[j + startRowGridByResolution][i];
                        break;
                    case 70:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel70[j + startRowGridByResolution][i];
                        break;
                    case 71:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel71[j + startRowGridByResolution][i];
                        break;
                    case 72:
                        startDownBall = 2;
                        gridCells[i][j] = gameLevel72[j + startRowGridByResolution][i];
                        break;
                    case 73:
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel73[j + startRowGridByResolution][i];
                        break;
                    case 74:
                        startDownBall = 21;
                        gridCells[i][j] = gameLevel74[j + startRowGridByResolution][i];
                        break;
                    case 75:
                        // Level 975 is the last case. A level 976 needs its own field, constructor
                        // assignment and case, or it falls to the default branch.
                        startDownBall = 0;
                        gridCells[i][j] = gameLevel75[j + startRowGridByResolution][i];
                        break;
                    // Reached for level 900 and below and for 976 and above, including negative
                    // levels. Nothing is written here, so the cleared cells stay 0 and
                    // startDownBall keeps its starting 0 on every pass.
                    default:
                        break;
                }
            }
        }
        // Returns the start column from the last case that ran. It is 0 for an unknown level, for a
        // zero-sized grid, and for every level whose case sets 0. It does not change when
        // startRowGridByResolution shifts the visible rows.
        return startDownBall;
    }
}
