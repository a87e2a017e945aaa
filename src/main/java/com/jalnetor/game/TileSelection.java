package com.jalnetor.game;

/**
 * The tile selected on the map; the engine's scene would set it, AndroidLauncher polls it.
 */
public class TileSelection {
	public static int col = -1, row = -1;
}
