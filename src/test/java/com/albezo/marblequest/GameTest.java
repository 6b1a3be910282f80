/*
 * Runs the real Engine with no window. Before each test, Gdx.files, gl, graphics, input and app
 * are replaced by reflection proxies, the Engine is created, and its private Game is read by
 * reflection. The tests then drive the Game with touches, keys and rendered frames. The fake
 * screen is 480 by 800 pixels at 1/60 s a frame, and the fake accelerometer's y comes from tiltY.
 * Levels and preferences written by tests live in a JUnit temporary folder, while internal files
 * come from the working directory.
 */
package com.albezo.marblequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albezo.marblequest.objects.DynamicObject;
import com.albezo.marblequest.objects.GameObject;
import com.albezo.marblequest.objects.Goal;
import com.albezo.marblequest.objects.Gun;
import com.albezo.marblequest.objects.Hole;
import com.albezo.marblequest.objects.Magnet;
import com.albezo.marblequest.objects.Obstacle;
import com.albezo.marblequest.objects.Spinner;
import com.albezo.marblequest.screens.InGame;
import com.albezo.marblequest.screens.LevelSelect;
import com.albezo.marblequest.screens.Screen.GameState;
import com.albezo.marblequest.screens.Splash;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The game's jobs through the real Engine, with test doubles for the desktop's window, GL and input
public class GameTest {
	
	/**
	 * One line per object type, followed by two lines the test expects the loader to skip: a
	 * Spinner with too few values and a word with no colon.
	 */
	static final String EVERY_OBJECT = "Obstacle: 1;0.1;0;2;0\nHole: 1.5;-2\nGoal: -1;-3;0.5\nMagnet: 2;3\nGun: -2;-2;1\n"
			+ "DynamicObject: 0.5;0.5;1;0;0\nSpinner: 2;0.2;0;-1;0;0;-1;1;100\nSpinner:1;2\nGarbage\n";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Read by the fake accelerometer on every call, so a test can tilt the board between frames;
	 * the x axis always reads 0.
	 */
	static float tiltY;
	/**
	 * Counted by the fake vibrate.
	 */
	static int buzzes;
	/**
	 * The last processor passed to the fake setInputProcessor; tests send events straight to it.
	 */
	static InputProcessor input;
	Engine engine;
	Game game;
	
	@BeforeClass
	public static void natives() {
		// Without the Box2D natives the tests are skipped rather than failed.
		try {
			GdxNativesLoader.load();
		} catch(Throwable e) {
			Assume.assumeNoException("libGDX 0.9.9 ships its natives for x86 only", e);
		}
	}
	
	interface Answer {
		Object answer(Method method, Object[] args) throws Throwable;
	}
	
	// A test double: what `answer` gives, else the return type's default
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object value = answer.answer(method, args);
			Class<?> result = method.getReturnType();
			// A null answer for a primitive return would fail on unboxing, so it becomes that
			// type's zero, read from a new one-element array. Void methods keep null.
			return value == null && result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : value;
		});
	}
	
	@Before
	public void start() throws Exception {
		// Ends in a slash so relative names join straight on.
		String home = folder.getRoot() + "/";
		LwjglFiles files = new LwjglFiles();
		tiltY = 0;
		buzzes = 0;
		// Internal files from the working directory, the assets folder; external ones in the temporary folder
		Gdx.files = fake(Files.class, (method, args) -> method.getName().equals("external") ? files.absolute(home + args[0]) : method.invoke(files, args));
		// Every GL call does nothing and returns zero, so rendering runs without a window.
		Gdx.gl = Gdx.gl10 = fake(GL10.class, (method, args) -> null);
		// With Assets.load's formulas these sizes give screenZoom 1 and screenHeight 800, so UI
		// units equal pixels.
		Gdx.graphics = fake(Graphics.class, (method, args) -> switch(method.getName()) {
			case "getWidth" -> 480;
			case "getHeight" -> 800;
			case "getDeltaTime" -> 1/60f;
			case "getGL10" -> Gdx.gl10;
			default -> null;
		});
		Gdx.input = fake(com.badlogic.gdx.Input.class, (method, args) -> switch(method.getName()) {
			// The assignment yields the processor, which the proxy discards because the method is
			// void.
			case "setInputProcessor" -> input = (InputProcessor) args[0];
			case "getAccelerometerY" -> tiltY;
			case "getX" -> 240;
			case "getY" -> 400;
			case "vibrate" -> buzzes++;
			default -> null;
		});
		Gdx.app = fake(Application.class, (method, args) -> switch(method.getName()) {
			case "getType" -> ApplicationType.Desktop;
			case "getGraphics" -> Gdx.graphics;
			// Each call builds a fresh LwjglPreferences over a file in the temporary folder, so a
			// later call sees only what an earlier flush wrote.
			case "getPreferences" -> new LwjglPreferences(Gdx.files.absolute(home + args[0]));
			default -> null;
		});
		engine = new Engine(null);
		engine.create();
		// Game is private in Engine, so it is read by reflection once create has run.
		Field field = Engine.class.getDeclaredField("game");
		field.setAccessible(true);
		game = (Game) field.get(engine);
	}
	
	void frames(int count) {
		for(int i = 0; i < count; i++)
			engine.render();
	}
	
	// A touch at a UI point
	void touch(int x, int y) {
		// y is flipped here and flipped back by Input, so touch(240, 400) reaches the Game as UI
		// point (240, 400).
		input.touchDown(x, 800 - y, 0, 0);
		// Each touch is a full press and release, so the Game's touch-up handling runs as well.
		input.touchUp(x, 800 - y, 0, 0);
	}
	
	FileHandle level(String path, String lines) {
		// Test levels live under the temporary folder; the first part of the path names the world
		// folder.
		FileHandle file = Gdx.files.absolute(folder.getRoot() + "/" + path);
		file.writeString(lines, false);
		return file;
	}
	
	// As a level's button does
	void play(FileHandle level) {
		game.newGame(level);
		game.goToScreen(new InGame(game));
	}
	
	GameState state() {
		return game.getScreen().getState();
	}
	
	List<String> exportData() {
		List<String> lines = new ArrayList<String>();
		for(GameObject object : game.getObjects())
			lines.add(object.getExportData());
		return lines;
	}
	
	@Test
	public void playOpensAWorldAndALevel() {
		assertTrue(game.getScreen() instanceof Splash);
		// The play button's centre.
		touch(240, 400);
		assertTrue(game.getScreen() instanceof LevelSelect);
		// The first list button sits at 800 - 100 = 700, which opens the first world and then its
		// first level from the shipped assets.
		touch(240, 700);
		touch(240, 700);
		assertEquals(GameState.INGAME, state());
		assertEquals("Level 1", game.getLevelName());
		assertEquals(5, game.getObjects().size());
		assertEquals(-2.25f, game.getPlayerLocation().x, 0);
		assertEquals(4, game.getPlayerLocation().y, 0);
		// Two rendered frames check that drawing a real level completes.
		frames(2);
	}
	
	@Test
	public void levelsAboveTheProgressAreLockedAndBackGoesUp() {
		touch(240, 400);
		// Escape in the world list goes back to the Splash.
		input.keyDown(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof Splash);
		touch(240, 400);
		touch(240, 700);
		// The second button, 90 lower at 610, is level 2; with no progress stored it is locked, so
		// the touch leaves the menu open.
		touch(240, 610);
		assertEquals(GameState.MENU, state());
		// Progress 2 under the world folder's path unlocks level 2.
		game.getSettings().setPreference("data/levels/01_world_1", 2);
		// BACK from a level list goes to the world list, so the next touches open the world and
		// then level 2.
		input.keyDown(Keys.BACK);
		touch(240, 700);
		touch(240, 610);
		assertEquals("Level 2", game.getLevelName());
	}
	
	@Test
	public void aLevelLoadsEveryObjectLineAndSkipsGarbage() {
		play(level("01_test/01_all.txt", EVERY_OBJECT));
		// The marble and the two bad lines are not in getObjects, and the order follows the file.
		List<Class<?>> types = new ArrayList<Class<?>>();
		for(GameObject object : game.getObjects())
			types.add(object.getClass());
		assertEquals(Arrays.asList(Obstacle.class, Hole.class, Goal.class, Magnet.class, Gun.class, DynamicObject.class, Spinner.class), types);
	}
	
	@Test
	public void theEditorCreatesMovesTurnsRemovesAndExports() {
		play(level("01_test/01_all.txt", EVERY_OBJECT));
		// The mouse is at the middle, (0, 0) in the world
		input.keyDown(Keys.Q);
		input.keyDown(Keys.I);
		input.scrolled(1);
		// Key meanings belong to the Game; the wheel step reaches it as key code -2. Afterwards
		// the new object is the eighth, with width 1.25 and the asserted angle.
		GameObject obstacle = game.getObjects().get(7);
		assertEquals(1.25f, obstacle.getSize().x, 0);
		assertEquals(-0.3926991f, obstacle.getBody().getAngle(), 1e-6);
		// A drag of 80 px up moves it 1 unit
		input.touchDown(240, 400, 0, 0);
		// The drag reaches the Game as start pixel (240, 400) and step (0, -80), y down.
		input.touchDragged(240, 320, 0);
		input.touchUp(240, 320, 0, 0);
		assertEquals(1, obstacle.getLocation().y, 1e-6);
		// The magnet at (2, 3)
		input.touchDown(400, 160, 0, 0);
		// DEL removes the touched magnet, so 8 objects become 7 and the new obstacle stays.
		input.keyDown(Keys.DEL);
		assertEquals(7, game.getObjects().size());
		assertTrue(game.getObjects().contains(obstacle));
		// After Z the level is expected in My Levels under the external root; loading it back must
		// give the same lines in the same order.
		input.keyDown(Keys.Z);
		List<String> exported = exportData();
		game.newGame(Gdx.files.external(".marblelevels/My Levels/all.txt"));
		assertEquals(exported, exportData());
	}
	
	@Test
	public void theMarbleDropsIntoAHoleAndRetryStartsAgain() {
		// The hole sits 2 units below the marble's start at (-2.25, 4). tiltY 9 is turned by
		// Player into a downward force.
		FileHandle level = level("01_test/01_hole.txt", "Hole: -2.25;2\n");
		play(level);
		tiltY = 9;
		// 120 frames, 2 seconds of game time, leave room to roll in and shrink away.
		frames(120);
		assertNull(game.getPlayer());
		assertEquals(GameState.GAMEOVER, state());
		// Stored and flushed
		assertEquals(1, Gdx.app.getPreferences(Settings.PREFERENCES_NAME).getInteger(level.parent().toString()));
		// Retry: the marble is back at its start height and the score at zero.
		touch(240, 400);
		assertEquals(GameState.INGAME, state());
		assertEquals(4, game.getPlayerLocation().y, 0);
		assertEquals(0, game.getScore(), 0);
	}
	
	@Test
	public void aGoalLoadsTheNextLevelAndTheLastOneEndsTheGame() {
		play(level("01_test/01_first.txt", "Goal: -2.25;2;0\n"));
		// The second level is written after the first starts; the goal looks it up by index when
		// the marble drops.
		level("01_test/02_second.txt", "Goal: -2.25;2;0\n");
		tiltY = 9;
		// 70 frames cover one roll and drop. The asserted name is what remains of 02_second.txt.
		frames(70);
		assertEquals("second", game.getLevelName());
		assertEquals(GameState.INGAME, state());
		// With no third level, the drop ends the run.
		frames(70);
		assertEquals(GameState.GAMEOVER, state());
	}
	
	@Test
	public void pauseFreezesTheMarbleUntilResume() {
		play(level("01_test/01_empty.txt", ""));
		// ESCAPE in play opens the pause.
		input.keyDown(Keys.ESCAPE);
		assertEquals(GameState.PAUSE, state());
		tiltY = 9;
		// While paused, the marble stays at its start despite the tilt.
		frames(10);
		assertEquals(4, game.getPlayerLocation().y, 0);
		// Resume keeps the run, so the marble then falls below 4.
		touch(240, 400);
		frames(10);
		assertTrue(game.getPlayerLocation().y < 4);
		// MENU in play also pauses; the second button, 100 lower at 300, leads to the level list.
		input.keyDown(Keys.MENU);
		touch(240, 300);
		assertTrue(game.getScreen() instanceof LevelSelect);
	}
	
	@Test
	public void aMagnetPullsAndAShotPushes() {
		play(level("01_test/01_magnet.txt", "Magnet: -1;4\n"));
		// The magnet at (-1, 4) is to the right of the start at (-2.25, 4), so the pull raises x.
		frames(30);
		assertTrue(game.getPlayerLocation().x > -2.25f);
		// A gun below the marble, aimed up
		play(level("01_test/02_gun.txt", "Gun: -2.25;2;1.5707964\n"));
		// The first shot leaves at 2 seconds from y 2.3 at 3 units per second and comes within
		// 0.25 of the marble about half a second later, all within the 3 seconds these frames
		// span.
		frames(180);
		assertTrue(game.getPlayerLocation().y > 4);
	}
	
	@Test
	public void hittingAWallBuzzesOnlyWithVibrationOn() {
		// A wall 1 unit below the marble's start, across its path when tilted down.
		FileHandle level = level("01_test/01_wall.txt", "Obstacle: 2;0.2;-2.25;3;0\n");
		play(level);
		tiltY = 9;
		frames(60);
		assertTrue(buzzes > 0);
		// Player reads the setting on each contact, so turning it off stops the buzz on the same
		// hit.
		game.getSettings().setPreference("vibration", false);
		buzzes = 0;
		// play rebuilds the level, so the marble starts above the wall again.
		play(level);
		frames(60);
		assertEquals(0, buzzes);
	}
}
