/*
 * The play screen: init sets the game background and renderUI shows the level's name at the top
 * left and the score at the top right. Back or menu opens the pause screen.
 */
package com.albezo.marblequest.screens;

import com.albezo.marblequest.Assets;
import com.albezo.marblequest.Game;
import com.albezo.marblequest.LevelManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class InGame extends Screen {
	
	public InGame(Game game) {
		super(game, GameState.INGAME);
	}
	
	@Override
	public void init() {
		game.resetBackground(Assets.GameTexture.BG_GAME);
	}
	
	@Override
	public void renderUI(SpriteBatch batch) {
		Assets.GameFont.NORMAL.draw(batch, game.getLevelName(), new Vector2(10, Assets.screenHeight - 10));
		// The cast drops the fraction, so a score of 3.9 shows as 3.
		Assets.GameFont.NORMAL.draw(batch, "" + (int)game.getScore(), new Vector2(Assets.screenWidth - 80, Assets.screenHeight - 10));
	}
	
	// Back or menu pauses
	@Override
	public void goBack(boolean menu) {
		game.goToScreen(new GameOver(game, false));
	}
	
	// Writes the objects to "My Levels" under the level's name
	public void exportLevel() {
		LevelManager.export(game.getObjects(), game.getLevelName());
	}
}
