package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.albezo.marblequest.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

// A gun's shot: no body, so it outlives the world it was fired in
public class Particle {
	
	private static final Vector2 SIZE = new Vector2(0.1f, 0.1f);
	private Vector2 location;
	private Vector2 velocity;
	private float life = 3;
	
	public Particle(Vector2 location, Vector2 velocity) {
		this.location = location;
		this.velocity = velocity;
	}
	
	public void update(Game game, ArrayList<Particle> particles) {
		float delta = Gdx.graphics.getDeltaTime();
		location.add(velocity.x * delta, velocity.y * delta);
		life -= delta;
		// Reaching the marble pushes it along the shot
		if(location.dst(game.getPlayerLocation()) < 0.25f) {
			game.getPlayerBody().applyLinearImpulse(velocity.cpy().mul(0.05f), game.getPlayerLocation(), true);
			particles.remove(this);
		} else if(life < 0) {
			particles.remove(this);
		}
	}
	
	public void draw(SpriteBatch batch) {
		GameTexture.PARTICLE.draw(batch, location, SIZE, 0);
	}
}
