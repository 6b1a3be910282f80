/*
 * Draws one texture tiled across the camera's whole view on a single layer, with the tile grid
 * pinned to `location` in the world. update stores the camera's centre and size from the Game and
 * the zoom, and draw reads them. Until update has run, the view has zero size and nothing visible
 * is drawn.
 */
package com.albezo.marblequest.objects;

import com.albezo.marblequest.Assets.GameTexture;
import com.albezo.marblequest.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

// Tiles of `size` from `location`, over the whole view
public class Background {
	
	protected Vector2 size;
	protected Vector2 location;
	protected int layer;
	protected GameTexture texture;
	// The camera's view
	protected Vector2 view = new Vector2();
	protected Vector2 viewSize = new Vector2();
	protected float zoom = 1;
	
	public Background(World world, Vector2 size, Vector2 location, int layer, GameTexture texture) {
		this.size = size;
		this.location = location;
		this.layer = layer;
		this.texture = texture;
	}
	
	public void update(Game game, ArrayList<Background> backgrounds, float zoom) {
		view = game.getCameraLocation();
		viewSize = game.getCameraSize();
		this.zoom = zoom;
	}
	
	public void draw(SpriteBatch batch, int layer) {
		if(layer == this.layer) {
			float x = view.x - viewSize.x/2, y = view.y - viewSize.y/2;
			// u counts tiles from location.x: with size 1 and the view's left edge 2.5 units right
			// of it, u starts at 2.5 and the Repeat wrap tiles it. v is location.y minus y, so it
			// shrinks as y rises.
			batch.draw(texture.getTexture(), x, y, viewSize.x, viewSize.y, (x - location.x)/size.x, (location.y - y)/size.y,
					(x + viewSize.x - location.x)/size.x, (location.y - y - viewSize.y)/size.y);
		}
	}
}
