/*
 * Draws its texture once, untiled, at `location` offset from the camera centre stored by update,
 * scaled by the stored zoom. It therefore follows the view rather than the world.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

// Keeps its place on the view, whatever the camera does
public class BackgroundStatic extends Background {
	
	public BackgroundStatic(World world, Vector2 size, Vector2 location, int layer, GameTexture texture) {
		super(world, size, location, layer, texture);
	}
	
	@Override
	public void draw(SpriteBatch batch, int layer) {
		if(layer == this.layer)
			texture.draw(batch, view.cpy().add(location), size.cpy().mul(zoom), 0);
	}
}
