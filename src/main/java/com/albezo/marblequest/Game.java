/*
 * Runs a game session: it owns the Box2D world, the camera, the object, particle, background and
 * button lists, and the current screen. Each frame, update steps physics, updates entities and
 * eases the camera, then render draws the scene with the UI on top. Input and ContactManager
 * callbacks are dispatched to buttons, the selected object, the player and the objects. Screens
 * drive the flow through goToScreen, newGame and gameOver, and newGame(FileHandle) rebuilds the
 * world before the level loader fills it. On desktop, touches and keys also act as a level editor
 * for placing, moving, rotating and resizing objects.
 */
package com.albezo.marblequest;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.albezo.marblequest.objects.Background;
import com.albezo.marblequest.objects.BackgroundStatic;
import com.albezo.marblequest.objects.Button;
import com.albezo.marblequest.objects.DynamicObject;
import com.albezo.marblequest.objects.GameObject;
import com.albezo.marblequest.objects.Goal;
import com.albezo.marblequest.objects.Gun;
import com.albezo.marblequest.objects.Hole;
import com.albezo.marblequest.objects.Magnet;
import com.albezo.marblequest.objects.Obstacle;
import com.albezo.marblequest.objects.Particle;
import com.albezo.marblequest.objects.Player;
import com.albezo.marblequest.screens.GameOver;
import com.albezo.marblequest.screens.InGame;
import com.albezo.marblequest.screens.Screen;
import com.albezo.marblequest.screens.Splash;

import java.util.ArrayList;
import java.util.Random;

public class Game {
	
	private ArrayList<Background> backgrounds;	
	private OrthographicCamera camera;
	private Body ground;
	private FileHandle level;
	private ArrayList<GameObject> objects;
	private ArrayList<Particle> particles;
	private Player player;
	private float score;
	private GameObject selectedObject;
	private World world;
	/**
	 * Gap between fullscreen ads; it grows by one after each ad is shown.
	 */
	private int adCounterMax = 8;
	private boolean exiting = false;
	private Settings settings;
	public Random randomGenerator;
	private SpriteBatch spriteBatch;
	private SpriteBatch UIBatch;
	private ArrayList<Button> buttons;
	private Box2DDebugRenderer debugRenderer;
	private Screen screen;
	private float zoomTarget;
	/**
	 * Game overs left before the next fullscreen ad; the constructor starts it at 5.
	 */
	private int adCounter;

	/**
	 * The input processor is installed first, and start runs before the Splash screen is created
	 * and initialised, so the camera, world and backgrounds exist by then.
	 */
	public Game() {
		Gdx.input.setInputProcessor(new Input(this));
		settings = new Settings();
		randomGenerator = new Random();
		spriteBatch = new SpriteBatch();
		UIBatch = new SpriteBatch();
		buttons = new ArrayList<Button>();
		debugRenderer = new Box2DDebugRenderer();
		
		start();
		screen = new Splash(this);
		screen.init();
		
		zoomTarget = 1;
		adCounter = 5;
	}
	
	public void start() {
		// The view is 6 world units wide, with its height scaled by the screen aspect ratio; for
		// example, 480x800 pixels gives a height of 10.
		camera = new OrthographicCamera(6, (Gdx.graphics.getHeight() * 6f)/Gdx.graphics.getWidth());
		camera.zoom = 1;
		particles = new ArrayList<Particle>();
		resetWorld();
		resetBackground(Assets.GameTexture.BG_MENU);
	}
	
	public void resetBackground(Assets.GameTexture background) {
		backgrounds = new ArrayList<Background>();
		// Layer 0 is always drawn under the scene; the darkening layer 3 is sized to the whole
		// view and drawn over the scene only outside INGAME.
		addBackground(new Background(world, new Vector2(3, 6), new Vector2(0, 0), 0, background));
		addBackground(new BackgroundStatic(world, new Vector2(6, (Gdx.graphics.getHeight() * 6f)/Gdx.graphics.getWidth()),
					new Vector2(0, 0), 3, Assets.GameTexture.BG_DARKEN));
	}
	
	/**
	 * The world is reset before loading so the level's bodies go into a fresh world; the player is
	 * then added to it.
	 */
	public void newGame(FileHandle level) {
		resetWorld();
		LevelManager.load(this, world, level);
		this.level = level;
		newGame();
	}

	public void newGame() {
		addPlayer(new Vector2(-2.25f, 4));
		score = 0;
	}

	/**
	 * Progress is stored under the level's folder path and only when this index beats the saved
	 * one, so the repeated calls made while the player is absent write nothing further.
	 */
	public void gameOver() {
		if(level != null && LevelManager.getLevelIndex(level) > settings.getIntegerPreference(level.parent().toString()))
			settings.setPreference(level.parent().toString(), LevelManager.getLevelIndex(level));
		if(screen.getState() == Screen.GameState.INGAME) {
			removePlayer();
			// Starting from 5, the sixth game over shows an ad and resets the counter to 8 with
			// the gap becoming 9, so the next ad comes on the ninth game over after that.
			if(adCounter == 0) {
				goToScreen(new GameOver(this, true));
				Assets.showFullscreenAds();
				adCounter = adCounterMax;
				adCounterMax++;
			} else {
				adCounter--;
				goToScreen(new GameOver(this, true));
			}
		}
	}
	
	public void goBack(boolean menu) {
		screen.goBack(menu);
	}
	
	public void goToScreen(Screen screen) {
		// The old screen's buttons are cleared before init, so only the new screen's buttons
		// receive input.
		buttons.clear();
		this.screen = screen;
		this.screen.init();
	}
	
	public void update() {
		
		// While paused, physics, entities and score freeze, but the camera, buttons and
		// backgrounds keep updating.
		if(screen.getState() != Screen.GameState.PAUSE) {
			// Steps physics by the frame time, using 3 velocity and 3 position iterations.
			world.step(Gdx.app.getGraphics().getDeltaTime(), 3, 3);
			
			if(player != null) {
				player.update(this);
				for(int i = 0; i < objects.size(); i++)
					objects.get(i).update(this);
			}
			
			// With no player, gameOver runs on every unpaused frame until the screen leaves
			// INGAME.
			if(player != null)
				for(int j = 0; j < particles.size(); j++)
					particles.get(j).update(this, particles);
			else gameOver();
			
			// The score is the number of seconds played since it was last reset.
			score += Gdx.graphics.getDeltaTime();
		}
		scrollCamera();
		
		for(int i = 0; i < buttons.size(); i++) {
			buttons.get(i).update();
		}
		
		for(int i = 0; i < backgrounds.size(); i++) {
			backgrounds.get(i).update(this, backgrounds, camera.zoom);
		}
	}
	
	public void scrollCamera() {
		// Zoom is the width/height ratio divided by 0.6. At 480x854 it is about 0.94, which
		// becomes the in-game target while menus stay at 1. At 600x800 it is 1.25, so the in-game
		// target is 1 and menus zoom out to 1.25.
		float zoom = (float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
		zoom = zoom / 0.6f;
		if(zoom < 1)
			zoomTarget = zoom;
		else zoomTarget = 1;
		if(zoom < 1)
			zoom = 1;
		if(screen.getState() != Screen.GameState.INGAME) {
			// Menus ease the zoom by 1/20 and the position by 1/10 of the remaining gap toward the
			// origin on each frame.
			camera.zoom += (zoom - camera.zoom) / 20;
			camera.position.x += (0 - camera.position.x) / 10;
			camera.position.y += (0 - camera.position.y) / 10;
		} else {
			camera.zoom += (zoomTarget - camera.zoom) / 20;
			
			float delta1a, delta1b, delta2a, delta2b;
			float cameraMargin = 0.4f;
			// Outside the ±3 horizontal and ±5 vertical world bounds the camera does not follow on
			// that axis. On an axis it follows, it moves only once the player leaves the central
			// 40% of the view, and never so far that the view edge passes the bound. For example,
			// at zoom 0.9 the width is 5.4 and the camera sits at x 0. A player at x 1.5
			// overshoots the 1.08 margin by 0.42, but the edge may only move 0.3, so the camera
			// moves 0.3.
			if((getCameraSize().x/2) <= 3) {
				delta1a = player.getLocation().x - (getCameraLocation().x + getCameraSize().x*cameraMargin/2);
				delta1b = player.getLocation().x - (getCameraLocation().x - getCameraSize().x*cameraMargin/2);
				delta2a = 3 - (getCameraLocation().x + getCameraSize().x/2);
				delta2b = -3 - (getCameraLocation().x - getCameraSize().x/2);
				if(delta1a > 0) {
					if(delta1a < delta2a) camera.position.x+= delta1a;
					else camera.position.x+= delta2a;
				} else if(delta1b < 0) {
					if(delta1b > delta2b) camera.position.x+= delta1b;
					else camera.position.x+= delta2b;
				}
			}
			if((getCameraSize().y/2) <= 5) {
				delta1a = player.getLocation().y - (getCameraLocation().y + getCameraSize().y*cameraMargin/2);
				delta1b = player.getLocation().y - (getCameraLocation().y - getCameraSize().y*cameraMargin/2);
				delta2a = 5 - (getCameraLocation().y + getCameraSize().y/2);
				delta2b = -5 - (getCameraLocation().y - getCameraSize().y/2);
				if(delta1a > 0) {
					if(delta1a < delta2a) camera.position.y += delta1a;
					else camera.position.y += delta2a;
				} else if(delta1b < 0) {
					if(delta1b > delta2b) camera.position.y+= delta1b;
					else camera.position.y+= delta2b;
				}
			}
		}
		// Recomputes camera.combined, which render uses as the projection for the sprites and the
		// debug view.
		camera.update();
	}

	public void render() {
		spriteBatch.setProjectionMatrix(camera.combined);

		// Debug mode replaces the sprite scene with Box2D outlines; the UI is drawn on top in both
		// modes.
		if(getSettings().getBooleanPreference("debugMode")) {
			GL10 gl = Gdx.app.getGraphics().getGL10();
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			camera.apply(gl);
			debugRenderer.render(world, camera.combined);
		} else {
			spriteBatch.begin();
			renderGame(spriteBatch);
			spriteBatch.end();
		}
		UIBatch.begin();
		renderUI(UIBatch);
		UIBatch.end();
	}
	
	private void renderGame(SpriteBatch spriteBatch) {
		
		GL10 gl = Gdx.app.getGraphics().getGL10();
		gl.glClearColor(1f, 0.7f, 0.4f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// noBackground skips only the base layer; the layer 3 overlay is still drawn outside
		// INGAME.
		if(!getSettings().getBooleanPreference("noBackground")) {
			for(int i = 0; i < backgrounds.size(); i++)
				backgrounds.get(i).draw(spriteBatch, 0);
		}
		
		for(int i = 0; i < objects.size(); i++)
			objects.get(i).draw(spriteBatch);
		
		for(int i = 0; i < particles.size(); i++)
			particles.get(i).draw(spriteBatch);
		
		if(player != null)
			player.draw(spriteBatch);
		
		if(screen.getState() != Screen.GameState.INGAME) {
			for(int i = 0; i < backgrounds.size(); i++)
				backgrounds.get(i).draw(spriteBatch, 3);
		}
		
	}
	
	private void renderUI(SpriteBatch spriteBatch) { 
		// The rate is 1/delta with 0.25 added and then truncated; for example, a delta of 0.0167
		// gives 59.88 + 0.25, so it shows 60.
		if(getSettings().getBooleanPreference("showFPS"))
			Assets.GameFont.NORMAL.draw(spriteBatch, "FPS: " + (int)(1/Gdx.graphics.getDeltaTime()+0.25), new Vector2(10, Assets.screenHeight-8));
		screen.renderUI(spriteBatch);
		for(int i = 0; i < buttons.size(); i++) {
			buttons.get(i).draw(spriteBatch);
		}
	}
	
	public void onTouchEvent(Vector2 location) {
		// The first button that reports handling the touch stops the button loop, but on desktop
		// object selection still runs afterwards.
		for(int i = 0; i < buttons.size(); i++) {
			if(buttons.get(i).event(this, location))
				break;
		}
		if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// The first object that returns a hit becomes the drag target until the touch is
			// released.
			for(int i = 0; i < objects.size(); i++) {
				GameObject object = objects.get(i).event(this, location);
				if(object != null) {
					selectedObject = object;
					break;
				}
			}
		}
	}
	
	public void onTouchUpEvent() {
		selectedObject = null;
	}
	
	public void onDragEvent(Vector2 start, Vector2 amount) {
		if(selectedObject != null) {
			// Pixel drag is turned into world units at 6 per screen width and 10 per screen
			// height. Subtracting a negated x moves the object with the pointer horizontally, and
			// the vertical term is subtracted because screen y grows downward.
			selectedObject.getBody().setTransform(selectedObject.getLocation().sub(-6*amount.x/Assets.screenWidth, 10*amount.y/Assets.screenHeight),
					selectedObject.getBody().getAngle());
			selectedObject.update();
		}
		// Buttons scroll on every drag, whether or not an object is selected.
		for(int i = 0; i < buttons.size(); i++)
			buttons.get(i).scroll(-amount.y);
	}
	
	public void onKeyEvent(int keycode) {
		if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// The mouse position is converted from pixels to UI coordinates, with y flipped to
			// count from the bottom, and then into game coordinates.
			Vector2 location = Assets.ui2game(new Vector2(Gdx.input.getX()/Assets.screenZoom, (Gdx.graphics.getHeight() - Gdx.input.getY()) / Assets.screenZoom));
			if(keycode == Keys.DEL && selectedObject != null) {
				remove(selectedObject);
				selectedObject = null;
			} else if(keycode == Keys.Q) {
				// Every created object is added and selected at once, so it can be dragged,
				// rotated or deleted next.
				createObject(new Obstacle(world, new Vector2(1, 0.1f), location, 0));
			} else if(keycode == Keys.W) {
				createObject(new Hole(world, location));
			} else if(keycode == Keys.E) {
				createObject(new DynamicObject(world, new Vector2(0.5f, 0.5f), location, 0));
			} else if(keycode == Keys.R) {
				createObject(new Magnet(world, location));
			} else if(keycode == Keys.T) {
				createObject(new Gun(world, location, 0.5f));
			} else if(keycode == Keys.U) {
				createObject(new Goal(world, location, 0));
			} else if((keycode == Keys.J || keycode == -1) && selectedObject != null) {
				// rotate by 22.5 degrees
				selectedObject.getBody().setTransform(selectedObject.getLocation(), selectedObject.getBody().getAngle() + 0.3926991f);
				selectedObject.update();
			} else if((keycode == Keys.L || keycode == -2) && selectedObject != null) {
				selectedObject.getBody().setTransform(selectedObject.getLocation(), selectedObject.getBody().getAngle() - 0.3926991f);
				selectedObject.update();
			} else if(keycode == Keys.I && selectedObject instanceof Obstacle) {
				// Widening builds a new obstacle 0.25 wider at the same place and angle, swaps it
				// in, and leaves it selected.
				Obstacle obstacle = new Obstacle(world, new Vector2(selectedObject.getSize().x+0.25f, selectedObject.getSize().y),
						selectedObject.getLocation(), selectedObject.getBody().getAngle());
				remove(selectedObject);
				createObject(obstacle);
			} else if(keycode == Keys.K && selectedObject instanceof Obstacle) {
				// Narrowing happens only above 0.25, so a width of 0.5 becomes 0.25 and one of
				// 0.25 is left unchanged.
				if(selectedObject.getSize().x > 0.25f) {
					Obstacle obstacle = new Obstacle(world, new Vector2(selectedObject.getSize().x-0.25f, selectedObject.getSize().y),
							selectedObject.getLocation(), selectedObject.getBody().getAngle());
					remove(selectedObject);
					createObject(obstacle);
				}
			} else if(keycode == Keys.Z && screen.getState() == Screen.GameState.INGAME) {
				((InGame) screen).exportLevel();
			}
		}
	}
	
	/**
	 * Unlike addObject, this also makes the new object the editor selection.
	 */
	private void createObject(GameObject object) {
		objects.add(object);
		selectedObject = object;
	}
	
	public void onContactEvent(Contact contact, boolean beginPhase) {
		// The player receives both begin and end contacts, while the objects receive begins only.
		if(player != null) player.onContactEvent(this, contact, beginPhase);
		if(beginPhase) {
			for(int i = 0; i < objects.size(); i++)
				objects.get(i).onContactEvent(this, contact);
		}
	}
	
	public float getScore() {
		return score;
	}
	
	public void resetScore() {
		score = 0;
	}
	
	/* Get the current level name */
	public String getLevelName() {
		return LevelManager.getLevelName(level);
	}
	
	/* Get the current world folder */
	public FileHandle getLevelFolder() {
		// Valid only after newGame(FileHandle) has set a level.
		return level.parent();
	}
	
	public int getNextLevelIndex() {
		return LevelManager.getLevelIndex(level)+1;
	}
	
	public Vector2 getCameraSize() {
		// Gives the visible area in world units; for example, a width of 6 at zoom 0.9 gives 5.4.
		return new Vector2(camera.viewportWidth, camera.viewportHeight).mul(camera.zoom);
	}
	
	public Vector2 getCameraLocation() {
		return new Vector2(camera.position.x, camera.position.y);
	}
	
	public World getWorld() {
		return world;
	}
	
	public Screen getScreen() {
		return screen;
	}
	
	public Vector2 getPlayerLocation() {
		// Falls back to the origin when there is no player.
		return player != null ? player.getLocation() : new Vector2(0, 0);
	}
	public Player getPlayer() { return player; }
	
	public Body getPlayerBody() {
		return player != null ? player.getBody() : null;
	}
	
	public ArrayList<GameObject> getObjects() {
		return objects;
	}
	
	public Body getGround() {
		return ground;
	}
	
	public void addPlayer(Vector2 location) {
		player = new Player(world, location);
	}
	
	public void removePlayer() {
		// Does nothing when there is no player, so repeated calls from gameOver do no harm.
		if(player != null) {
			world.destroyBody(player.getBody());
			player = null;
		}
	}
	
	public void dropPlayer(Vector2 location, boolean dropGoal) {
		// Requires a player to be present.
		player.drop(location, dropGoal);
	}
	
	public void remove(GameObject object) {
		// The body is destroyed in the world before the object is dropped from the list.
		world.destroyBody(object.getBody());
		objects.remove(object);
	}
	
	public void resetWorld() {
		player = null;
		// The old world and its bodies are released, so none of them stays selected.
		selectedObject = null;
		objects = new ArrayList<GameObject>();
		// Disposing the old world frees every body it held; particles and backgrounds are not
		// rebuilt here.
		if(world != null) world.dispose();
		// A zero vector gives no gravity, and true lets resting bodies sleep.
		world = new World(new Vector2(), true);
		world.setContactListener(new ContactManager(this));
		// The ground is a fixtureless body at the origin, exposed through getGround.
		ground = world.createBody(new BodyDef());
	}
	
	public void remove(Body body) {
		world.destroyBody(body);
	}
	
	public void addParticle(Particle particle) {
		particles.add(particle);
	}
	
	public void addBackground(Background background) {
		backgrounds.add(background);
	}
	
	public void addObject(GameObject object) {
		objects.add(object);
	}
	
	/**
	 * Returns the same button so a caller can add it and keep a reference in one call.
	 */
	public Button addButton(Button button) {
		buttons.add(button);
		return button;
	}
	
	public void removeButton(Button button) {
		buttons.remove(button);
	}
	
	public Settings getSettings() {
		return settings;
	}
	
	public void exiting() {
		exiting = true;
	}
	
	public boolean isExiting() {
		return exiting;
	}
	
	/**
	 * The world, both batches and the debug renderer are released here; Engine stops calling update
	 * and render before this runs.
	 */
	public void dispose() {
		world.dispose();
		spriteBatch.dispose();
		UIBatch.dispose();
		debugRenderer.dispose();
	}
}
