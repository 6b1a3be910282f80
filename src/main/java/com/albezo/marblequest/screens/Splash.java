/*
 * The title screen: the title in the TITLE font three quarters of the way up, one play button in
 * the middle that opens the world list, and back leaving through Assets.exit.
 */
package com.albezo.marblequest.screens;

import com.albezo.marblequest.Assets;
import com.albezo.marblequest.Event;
import com.albezo.marblequest.Game;
import com.albezo.marblequest.objects.Button;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Splash extends Screen {
	
	public Splash(Game game) {
		super(game, GameState.SPLASH);
	}
	
	@Override
	public void init() {
		// At 480 by 800 pixels this button is centred at (240, 400), the point the tests touch.
		game.addButton(new Button(Assets.l10n.get("play"), new Vector2(Assets.screenWidth/2, Assets.screenHeight/2), new Event() {
			@Override
			public void action() {
				game.goToScreen(new LevelSelect(game, null));
			}
		}, false));
	}
	
	@Override
	public void renderUI(SpriteBatch batch) {
		Assets.GameFont.TITLE.drawCentered(batch, Assets.l10n.get("title"), new Vector2(Assets.screenWidth/2, Assets.screenHeight*3/4));
	}
	
	@Override
	public void goBack(boolean menu) {
		Assets.exit();
	}
}
