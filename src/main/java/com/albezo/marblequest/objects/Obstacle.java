/*
 * A static box of any size and angle that blocks the marble. Its export line lists width, height,
 * x, y and angle, the same five values as a DynamicObject line.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

// A wall
public class Obstacle extends GameObject {
	
	public Obstacle(World world, Vector2 size, Vector2 location, float angle) {
		super(world, BodyType.StaticBody, size, location, angle, GameTexture.OBSTACLE);
		addFixture(false, false, 0);
	}
	
	@Override
	public String getExportData() {
		return export("Obstacle", size.x, size.y, body.getPosition().x, body.getPosition().y, body.getAngle());
	}
}
