/*
 * A dynamic box pinned to the `ground` body by a motorized revolute joint at `anchor`. It turns at
 * motorSpeed unless that needs more torque than maxMotorTorque. The joint settings are kept in
 * fields only to be written by getExportData.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

// A bar turned by a motor around `anchor`
public class Spinner extends GameObject {
	
	private Vector2 anchor;
	private float motorSpeed;
	private float maxMotorTorque;
	
	public Spinner(World world, Body ground, Vector2 size, Vector2 location, float angle, Vector2 anchor, float motorSpeed, float maxMotorTorque) {
		super(world, BodyType.DynamicBody, size, location, angle, GameTexture.SPINNER);
		addFixture(false, false, 1);
		this.anchor = anchor;
		this.motorSpeed = motorSpeed;
		this.maxMotorTorque = maxMotorTorque;
		RevoluteJointDef joint = new RevoluteJointDef();
		// initialize takes the anchor as a world point, so the bar turns around that point
		// wherever it lies relative to the box centre.
		joint.initialize(ground, body, anchor);
		joint.enableMotor = true;
		joint.motorSpeed = motorSpeed;
		joint.maxMotorTorque = maxMotorTorque;
		world.createJoint(joint);
	}
	
	@Override
	public String getExportData() {
		return export("Spinner", size.x, size.y, body.getPosition().x, body.getPosition().y, body.getAngle(),
				anchor.x, anchor.y, motorSpeed, maxMotorTorque);
	}
}
