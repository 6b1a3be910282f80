/*
 * A static round sensor, 0.6 units wide, that tells the Game to drop the marble into it when the
 * marble's body touches it. The goal flag is false from the public constructor; only the protected
 * one, used by subclasses, can set it. The flag is passed on to dropPlayer.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.albezo.marblequest.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

// The marble touching it drops into it
public class Hole extends GameObject {
	
	private boolean goal;
	
	public Hole(World world, Vector2 location) {
		this(world, location, 0, GameTexture.HOLE, false);
	}
	
	protected Hole(World world, Vector2 location, float angle, GameTexture texture, boolean goal) {
		super(world, BodyType.StaticBody, new Vector2(0.6f, 0.6f), location, angle, texture);
		// A sensor reports contacts without pushing back, so the marble rolls onto the hole
		// instead of bouncing off it.
		addFixture(true, true, 0);
		this.goal = goal;
	}
	
	@Override
	public void onContactEvent(Game game, Contact contact) {
		Fixture other = other(contact);
		if(other != null && other.getBody() == game.getPlayerBody())
			game.dropPlayer(getLocation(), goal);
	}
	
	// Under the other objects
	@Override
	public int getPriority() {
		return 1;
	}
	
	@Override
	public String getExportData() {
		return export("Hole", body.getPosition().x, body.getPosition().y);
	}
}
