/*
 * Checks against the real level folders how LevelManager turns file names into display names and
 * indexes, and finds a world's level by its index.
 */
package com.albezo.marblequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;

import org.junit.BeforeClass;
import org.junit.Test;

// Needs no natives: runs on Arm too
public class LevelManagerTest {
	
	@BeforeClass
	public static void texts() {
		// The working directory is the assets folder
		Gdx.files = new LwjglFiles();
		// Both tests read the static Assets.l10n, so it is set once before any test runs.
		Assets.l10n = new Localization();
	}
	
	@Test
	public void namesComeFromTheTexts() {
		assertEquals("World 12", LevelManager.getLevelName(new FileHandle("03_world_12")));
		assertEquals("Level 2", LevelManager.getLevelName(new FileHandle("02_level_2.txt")));
		assertEquals("My Levels", LevelManager.getLevelName(new FileHandle("My Levels")));
		assertEquals("2012", LevelManager.getLevelName(new FileHandle("05_2012.txt")));
		// A key with no text comes back wrapped in hashes, not null.
		assertEquals("#key#", Assets.l10n.get("key"));
	}
	
	@Test
	public void levelsAreFoundByTheirIndex() {
		FileHandle world = Gdx.files.internal("data/levels/01_world_1");
		assertEquals("02_level_2.txt", LevelManager.getLevel(world, 2).name());
		assertNull(LevelManager.getLevel(world, 3));
		assertEquals(2, LevelManager.getLevelIndex(LevelManager.getLevels(world).get(1)));
		// -2 and -1 tell apart a file numbered zero from one with no number prefix at all.
		assertEquals(-2, LevelManager.getLevelIndex(new FileHandle("00_intro.txt")));
		assertEquals(-1, LevelManager.getLevelIndex(new FileHandle("mine.txt")));
	}
}
