package com.albezo.marblequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Assets {
	
	public enum GameTexture {
		BG_MENU, BG_GAME, BG_DARKEN, OBSTACLE, CRATE, HOLE, GOAL, MAGNET, GUN, SPINNER, PARTICLE, MARBLE,
		BUTTON, BUTTON_PRESSED, BUTTON_LOCKED;
		
		private TextureRegion region;
		
		// data/bg_menu.png for BG_MENU, and so on
		private void load() {
			Texture texture = new Texture(Gdx.files.internal("data/" + name().toLowerCase() + ".png"));
			// Backgrounds are tiled
			texture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			region = new TextureRegion(texture);
		}
		
		public Texture getTexture() {
			return region.getTexture();
		}
		
		// Draws centered on `location`, turned by `angle` radians
		public void draw(SpriteBatch batch, Vector2 location, Vector2 size, float angle) {
			batch.draw(region, location.x - size.x/2, location.y - size.y/2, size.x/2, size.y/2, size.x, size.y, 1, 1, angle * 57.29578f);
		}
	}
	
	public enum GameFont {
		NORMAL(2), TITLE(4);
		
		private float scale;
		private BitmapFont font;
		
		private GameFont(float scale) {
			this.scale = scale;
		}
		
		// `location` is the top left corner of the text, in UI units
		public void draw(SpriteBatch batch, String text, Vector2 location) {
			font.draw(batch, text, location.x * screenZoom, location.y * screenZoom);
		}
		
		// Centred on `location.x`
		public void drawCentered(SpriteBatch batch, String text, Vector2 location) {
			font.draw(batch, text, location.x * screenZoom - font.getBounds(text).width/2, location.y * screenZoom);
		}
	}
	
	// UI units: 480 wide, y up
	public static float screenWidth = 480;
	public static float screenHeight;
	public static float screenZoom;
	public static Localization l10n;
	private static Engine engine;
	
	public static void load(Engine engine) {
		Assets.engine = engine;
		screenZoom = Gdx.graphics.getWidth() / screenWidth;
		screenHeight = Gdx.graphics.getHeight() / screenZoom;
		for(GameTexture texture : GameTexture.values())
			texture.load();
		for(GameFont font : GameFont.values()) {
			font.font = new BitmapFont();
			font.font.setScale(font.scale * screenZoom);
		}
		l10n = new Localization();
		// The back key goes to the game instead of closing the activity
		Gdx.input.setCatchBackKey(true);
	}
	
	// A UI point in the world: 6 units per screenWidth and 10 per screenHeight, centered
	public static Vector2 ui2game(Vector2 location) {
		return new Vector2(6 * (location.x / screenWidth - 0.5f), 10 * (location.y / screenHeight - 0.5f));
	}
	
	public static void showLoading(String message) {
		if(engine.getMaster() != null) engine.getMaster().showLoading(message);
	}
	
	public static void hideLoading() {
		if(engine.getMaster() != null) engine.getMaster().hideLoading();
	}
	
	public static void hideAds() {
		if(engine.getMaster() != null) engine.getMaster().hideAds();
	}
	
	public static void showFullscreenAds() {
		if(engine.getMaster() != null) engine.getMaster().showAdsFullscreen();
	}
	
	public static void exit() {
		engine.exit();
	}
}
