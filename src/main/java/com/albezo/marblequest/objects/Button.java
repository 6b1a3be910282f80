/*
 * A touchable rectangle of fixed UI size with a label. event tests a UI point against it and fires
 * its Event, update counts down the pressed look, and draw picks the locked, pressed or normal
 * texture. Positions stay in UI units and are scaled by Assets.screenZoom only when drawn; scroll
 * takes pixels.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets;
import com.albezo.marblequest.Assets.GameFont;
import com.albezo.marblequest.Assets.GameTexture;
import com.albezo.marblequest.Event;
import com.albezo.marblequest.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Button {
	
	private static final Vector2 SIZE = new Vector2(320, 70);
	private String text;
	// Its centre, in UI units
	private Vector2 location;
	private Event event;
	// Buttons of a list scroll
	private boolean list;
	private float pressed = 0;
	
	public Button(String text, Vector2 location, Event event, boolean list) {
		this.text = text;
		this.location = location;
		this.event = event;
		this.list = list;
	}
	
	// Runs the event when the UI point is inside
	public boolean event(Game game, Vector2 point) {
		// Edges count as inside: with the centre at (240, 400), x from 80 to 400 and y from 365 to
		// 435 hit.
		if(Math.abs(point.x - location.x) > SIZE.x/2 || Math.abs(point.y - location.y) > SIZE.y/2)
			return false;
		pressed = 0.2f;
		event.action();
		return true;
	}
	
	public void update() {
		pressed -= Gdx.graphics.getDeltaTime();
	}
	
	public void scroll(float amount) {
		if(list) location.y += amount / Assets.screenZoom;
	}
	
	public void draw(SpriteBatch batch) {
		// Locked buttons do nothing
		GameTexture texture = event == Event.nop ? GameTexture.BUTTON_LOCKED : pressed > 0 ? GameTexture.BUTTON_PRESSED : GameTexture.BUTTON;
		texture.draw(batch, location.cpy().mul(Assets.screenZoom), SIZE.cpy().mul(Assets.screenZoom), 0);
		GameFont.NORMAL.drawCentered(batch, text, new Vector2(location.x, location.y + 12));
	}
}
