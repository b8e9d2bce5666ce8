/*
 * Holds which of the eight levels are open, in a static array mirrored to SaveData under
 * "level_lock" plus the index. loadUnlocks opens level 0 regardless of what is stored, and opens
 * the others only for a stored "1". unlockLevel opens the level after the given one and does
 * nothing past the last level.
 */
package MyGame;

public final class LevelManager {
	public static int levelCount = 8;
	public static int currentLevel = 0;
	public static int[] levelUnlocked = new int[levelCount];
	public static int defaultLevel = 3;

	public static void unlockLevel(int level) {
		int nextLevel = level + 1;
		if (nextLevel < levelCount) {
			levelUnlocked[nextLevel] = 1;
			SaveData.setValue("level_lock" + nextLevel, "1");
		}
	}

	public static void setCurrentLevel(int level) {
		currentLevel = level;
	}

	public static void loadUnlocks() {
		for (int i = 0; i < levelCount; i++) {
			String stored = SaveData.getValue("level_lock" + i).trim();
			if (i == 0) {
				levelUnlocked[i] = 1;
			} else if (stored.equals("1")) {
				try {
					levelUnlocked[i] = 1;
				} catch (Exception ignored) {
				}
			} else {
				levelUnlocked[i] = 0;
			}
		}
	}
}
