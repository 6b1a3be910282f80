/*
 * Base of every screen: it carries the Game and a fixed GameState. Subclasses add their buttons in
 * init, may draw UI text in renderUI, and decide what back and menu do in goBack.
 */
package com.albezo.marblequest.screens;

import com.albezo.marblequest.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Screen {
	
	public enum GameState { SPLASH, MENU, INGAME, PAUSE, GAMEOVER }
	
	protected Game game;
	private GameState state;
	
	public Screen(Game game, GameState state) {
		this.game = game;
		this.state = state;
	}
	
	public GameState getState() {
		return state;
	}
	
	// Adds the screen's buttons
	public abstract void init();
	
	public void renderUI(SpriteBatch batch) {
	}
	
	public abstract void goBack(boolean menu);
}
