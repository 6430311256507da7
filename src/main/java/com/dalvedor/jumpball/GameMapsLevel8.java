package com.dalvedor.jumpball;

/**
 * The set of levels 526 to 600. Its own maps are not drawn yet, so it hands each level on to
 * GameMapsLevel13 shifted into 901 to 975, and fills the same grid.
 */
public class GameMapsLevel8 extends GameMapsLevel13 {

    @Override
    public int Generate(int dimensionWidth, int dimensionHeight, int currentLevel, int startRowGridByResolution) {
        return super.Generate(dimensionWidth, dimensionHeight, currentLevel + 5 * 75, startRowGridByResolution);
    }
}
