/*
 * Acts as the libGDX application listener. create loads assets and builds the Game, and each frame
 * updates and then draws it until exit is requested. exit disposes the Game and then hands off to
 * the master, or ends the process when there is none.
 */
package com.albezo.marblequest;

import com.badlogic.gdx.ApplicationListener;

public class Engine implements ApplicationListener {
	
	private Game game;
	private boolean exiting;
	private MarbleMaze master;
	
	public Engine(MarbleMaze master) {
		this.master = master;
	}
	
	@Override
	public void create() {
		Assets.load(this);
		exiting = false;
		game = new Game();
	}
	
	@Override
	public void render() {
		if(!exiting) {
			game.update();
			game.render();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		Assets.hideAds();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
	public void exit() {
		// Set before disposing so that later render calls no longer touch the disposed Game.
		exiting = true;
		game.dispose();
		if(master != null) {
			master.exit();
		} else {
			System.exit(0);
		}
	}
	
	public MarbleMaze getMaster() {
		return master;
	}

}
