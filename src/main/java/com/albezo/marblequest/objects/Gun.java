/*
 * A small static box that adds a Particle to the Game every 2 seconds of frame time, moving along
 * the gun's angle.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.albezo.marblequest.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

// Fires a shot along its angle every 2 seconds
public class Gun extends GameObject {
	
	private float time = 0;
	
	public Gun(World world, Vector2 location, float angle) {
		super(world, BodyType.StaticBody, new Vector2(0.3f, 0.3f), location, angle, GameTexture.GUN);
		addFixture(false, false, 0);
	}
	
	@Override
	public void update(Game game) {
		time += Gdx.graphics.getDeltaTime();
		// The timer resets to 0 instead of subtracting 2, so any time past 2 seconds is dropped.
		if(time >= 2) {
			time = 0;
			Vector2 direction = new Vector2((float)Math.cos(body.getAngle()), (float)Math.sin(body.getAngle()));
			// The shot starts 0.3 units ahead of the centre, outside the 0.3-wide box, and flies
			// at 3 units per second. `direction` is scaled in place only after its copy has set
			// the start.
			game.addParticle(new Particle(getLocation().add(direction.cpy().mul(0.3f)), direction.mul(3)));
		}
	}
	
	@Override
	public String getExportData() {
		return export("Gun", body.getPosition().x, body.getPosition().y, body.getAngle());
	}
}
