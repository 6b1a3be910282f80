package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets;
import com.albezo.marblequest.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public abstract class GameObject {
	
	protected Body body;
	protected Vector2 size;
	private Assets.GameTexture texture;
	
	protected GameObject(World world, BodyType type, Vector2 size, Vector2 location, float angle, Assets.GameTexture texture) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		bodyDef.position.set(location);
		bodyDef.angle = angle;
		body = world.createBody(bodyDef);
		this.size = size;
		this.texture = texture;
	}
	
	// Adds a box of the object's size, or a circle as wide when `round`
	protected Fixture addFixture(boolean round, boolean sensor, float density) {
		FixtureDef fixtureDef = new FixtureDef();
		if(round) {
			fixtureDef.shape = new CircleShape();
			fixtureDef.shape.setRadius(size.x/2);
		} else {
			PolygonShape box = new PolygonShape();
			box.setAsBox(size.x/2, size.y/2);
			fixtureDef.shape = box;
		}
		fixtureDef.isSensor = sensor;
		fixtureDef.density = density;
		Fixture fixture = body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();
		return fixture;
	}
	
	// A level line: "Name: 1.0;-2.0" and a line end
	protected static String export(String name, float... values) {
		String line = name + ": " + values[0];
		for(int i = 1; i < values.length; i++)
			line += ";" + values[i];
		return line + "\n";
	}
	
	// The other fixture of a contact this object is in, else null
	protected Fixture other(Contact contact) {
		if(contact.getFixtureA().getBody() == body) return contact.getFixtureB();
		if(contact.getFixtureB().getBody() == body) return contact.getFixtureA();
		return null;
	}
	
	public Body getBody() {
		return body;
	}
	
	public Vector2 getLocation() {
		return body.getPosition().cpy();
	}
	
	public Vector2 getSize() {
		return size;
	}
	
	// Exported first when higher
	public int getPriority() {
		return 0;
	}
	
	public String getExportData() {
		return null;
	}
	
	// After the editor moved or turned it
	public void update() {
		body.setAwake(true);
	}
	
	public void update(Game game) {
	}
	
	public void draw(SpriteBatch batch) {
		texture.draw(batch, getLocation(), size, body.getAngle());
	}
	
	// This object when the UI point lies in its body, else null
	public GameObject event(Game game, Vector2 location) {
		Vector2 point = Assets.ui2game(location);
		for(Fixture fixture : body.getFixtureList())
			if(fixture.testPoint(point)) return this;
		return null;
	}
	
	public void onContactEvent(Game game, Contact contact) {
	}
}
