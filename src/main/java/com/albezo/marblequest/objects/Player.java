package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.albezo.marblequest.Game;
import com.albezo.marblequest.LevelManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

// The marble
public class Player extends GameObject {
	
	private Vector2 dropLocation;
	private boolean dropGoal;
	
	public Player(World world, Vector2 location) {
		super(world, BodyType.DynamicBody, new Vector2(0.4f, 0.4f), location, 0, GameTexture.MARBLE);
		addFixture(true, false, 1).setRestitution(0.3f);
	}
	
	@Override
	public void update(Game game) {
		if(dropLocation == null) {
			// The tilt rolls it downhill, as gravity would
			body.applyForceToCenter(new Vector2(-Gdx.input.getAccelerometerX(), -Gdx.input.getAccelerometerY()).mul(body.getMass()), true);
			return;
		}
		// Dropping: it moves into the hole and shrinks
		float delta = Gdx.graphics.getDeltaTime();
		body.setLinearVelocity(dropLocation.cpy().sub(getLocation()).mul(5));
		size.sub(delta, delta);
		if(size.x <= 0) {
			FileHandle next = dropGoal ? LevelManager.getLevel(game.getLevelFolder(), game.getNextLevelIndex()) : null;
			if(next != null) game.newGame(next);
			else game.removePlayer();
		}
	}
	
	// Starts a drop once
	public void drop(Vector2 location, boolean goal) {
		if(dropLocation == null) {
			dropLocation = location;
			dropGoal = goal;
		}
	}
	
	// Buzzes when it hits something solid; an end may come from a destroyed body, with no fixtures
	public void onContactEvent(Game game, Contact contact, boolean beginPhase) {
		Fixture other = beginPhase ? other(contact) : null;
		if(other != null && !other.isSensor() && game.getSettings().getBooleanPreference("vibration"))
			Gdx.input.vibrate(30);
	}
}
