/*
 * Turns libGDX input callbacks into calls on the Game. Touches in pixels become UI points with y
 * up, drags become a start pixel plus the step since the last event, and keys split into back,
 * menu and the rest. `last` is shared by touchDown and touchDragged. Every handler returns true,
 * so each event counts as handled.
 */
package com.albezo.marblequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;

public class Input extends InputAdapter {
	
	private Game game;
	// The last touched pixel, y down
	private Vector2 last = new Vector2();
	
	public Input(Game game) {
		this.game = game;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Drags are measured from here; without this, the first drag step would start from where
		// the previous gesture ended.
		last.set(x, y);
		// Pixels become UI units, with y up
		game.onTouchEvent(new Vector2(x / Assets.screenZoom, (Gdx.graphics.getHeight() - y) / Assets.screenZoom));
		return true;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		game.onTouchUpEvent();
		return true;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Copied before `last` is overwritten. The step is in pixels with y down, so 240,400 to
		// 240,320 gives (0, -80).
		Vector2 start = last.cpy();
		last.set(x, y);
		game.onDragEvent(start, last.cpy().sub(start));
		return true;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE)
			game.goBack(false);
		else if(keycode == Keys.MENU)
			game.goBack(true);
		else game.onKeyEvent(keycode);
		return true;
	}
	
	// The wheel rotates like J (-1) and L (-2)
	@Override
	public boolean scrolled(int amount) {
		game.onKeyEvent(amount < 0 ? -1 : -2);
		return true;
	}
}
