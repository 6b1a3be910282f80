/*
 * A Hole with the goal flag set and its own texture, so a drop into it asks the Game for the next
 * level. Unlike Hole, it also exports its angle.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

// A hole that leads to the next level
public class Goal extends Hole {
	
	public Goal(World world, Vector2 location, float angle) {
		super(world, location, angle, GameTexture.GOAL, true);
	}
	
	@Override
	public String getExportData() {
		return export("Goal", body.getPosition().x, body.getPosition().y, body.getAngle());
	}
}
