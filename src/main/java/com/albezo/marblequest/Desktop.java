package com.albezo.marblequest;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

// The desktop start, with the editor; run it from the assets folder
public class Desktop {
	
	public static void main(String[] args) {
		new LwjglApplication(new Engine(null), "MarbleMaze", 480, 800, false);
	}
}
