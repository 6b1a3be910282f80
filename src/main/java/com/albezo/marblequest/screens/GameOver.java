/*
 * One screen for both the end of a run and the pause. `over` picks the state, the first button's
 * label and action, and the heading. init reads the score once, so the heading shows it as it was
 * at that moment. Resume and retry go to InGame; the menu button and back call game.start and open
 * the current world's level list.
 */
package com.albezo.marblequest.screens;

import com.albezo.marblequest.Assets;
import com.albezo.marblequest.Event;
import com.albezo.marblequest.Game;
import com.albezo.marblequest.objects.Button;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

// The end of a run when `over`, else the pause
public class GameOver extends Screen {
	
	private boolean over;
	private int score;
	
	public GameOver(Game game, boolean over) {
		super(game, over ? GameState.GAMEOVER : GameState.PAUSE);
		this.over = over;
	}
	
	@Override
	public void init() {
		score = (int)game.getScore();
		// Keeps the progress Game.gameOver stored
		if(over) game.getSettings().savePreferences();
		game.addButton(new Button(Assets.l10n.get(over ? "retry" : "resume"), new Vector2(Assets.screenWidth/2, Assets.screenHeight/2), new Event() {
			@Override
			public void action() {
				// Retry starts the level anew before switching screens. Resume skips this, so the
				// paused run carries on.
				if(over) game.newGame();
				game.goToScreen(new InGame(game));
			}
		}, false));
		game.addButton(new Button(Assets.l10n.get("menu"), new Vector2(Assets.screenWidth/2, Assets.screenHeight/2 - 100), new Event() {
			@Override
			public void action() {
				goBack(true);
			}
		}, false));
	}
	
	@Override
	public void renderUI(SpriteBatch batch) {
		Assets.GameFont.NORMAL.drawCentered(batch, Assets.l10n.get(over ? "gameover" : "paused") + "  " + score,
				new Vector2(Assets.screenWidth/2, Assets.screenHeight*3/4));
	}
	
	// Back to the level browser of the level's world
	@Override
	public void goBack(boolean menu) {
		game.start();
		game.goToScreen(new LevelSelect(game, game.getLevelFolder()));
	}
}
