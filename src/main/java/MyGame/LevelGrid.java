package MyGame;

/**
 * The live copy of the current level's map, rows by columns; LevelView clears cells in it.
 */
public final class LevelGrid {
	/**
	 * The map has 60 rows of 20 columns; the tests walk the same bounds.
	 */
	public static int[][] grid = new int[60][20];

	private LevelGrid() {
	}
}
