package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

// A crate the marble can push
public class DynamicObject extends GameObject {
	
	public DynamicObject(World world, Vector2 size, Vector2 location, float angle) {
		super(world, BodyType.DynamicBody, size, location, angle, GameTexture.CRATE);
		addFixture(false, false, 1);
		// There is no gravity, so damping stops it
		body.setLinearDamping(3);
		body.setAngularDamping(3);
	}
	
	@Override
	public String getExportData() {
		return export("DynamicObject", size.x, size.y, body.getPosition().x, body.getPosition().y, body.getAngle());
	}
}
