/*
 * A small static round body that pulls the marble toward its own centre on every update.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.albezo.marblequest.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

public class Magnet extends GameObject {
	
	public Magnet(World world, Vector2 location) {
		super(world, BodyType.StaticBody, new Vector2(0.4f, 0.4f), location, 0, GameTexture.MAGNET);
		addFixture(true, false, 0);
	}
	
	// Pulls the marble, with the inverse square of the distance
	@Override
	public void update(Game game) {
		Vector2 pull = getLocation().sub(game.getPlayerLocation());
		// Distances under 0.5 count as 0.5, which caps the force at 2. At distance 1 the force is
		// 0.5; at 2 it is 0.125.
		float distance = Math.max(pull.len(), 0.5f);
		// nor changes `pull` in place, leaving a unit vector before scaling.
		game.getPlayerBody().applyForceToCenter(pull.nor().mul(0.5f / (distance * distance)), true);
	}
	
	@Override
	public String getExportData() {
		return export("Magnet", body.getPosition().x, body.getPosition().y);
	}
}
