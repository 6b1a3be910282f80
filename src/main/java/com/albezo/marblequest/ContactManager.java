/*
 * Forwards Box2D contact callbacks to the Game. A begin is passed on only while the fixtures are
 * actually touching, every end is passed on unfiltered, and the solve callbacks do nothing.
 */
package com.albezo.marblequest;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public class ContactManager implements ContactListener {
	private Game game;
	
	public ContactManager(Game game) {
		this.game = game;
	}

	@Override
	public void beginContact(Contact contact) {
		// Begin events for fixtures that merely overlap bounding boxes are dropped here.
		if(contact.isTouching()) {
			game.onContactEvent(contact, true);
		}
	}

	@Override
	public void endContact(Contact contact) {
		game.onContactEvent(contact, false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}
}
