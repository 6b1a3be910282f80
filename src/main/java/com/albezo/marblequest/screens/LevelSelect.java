/*
 * Lists the entries LevelManager gives for `folder` as a scrolling column of buttons, 90 UI units
 * apart, starting 100 below the top. A directory opens its own LevelSelect and a file starts that
 * level in InGame. Back walks up: from a world to the world list, and from the list to the Splash.
 */
package com.albezo.marblequest.screens;

import com.albezo.marblequest.Assets;
import com.albezo.marblequest.Event;
import com.albezo.marblequest.Game;
import com.albezo.marblequest.LevelManager;
import com.albezo.marblequest.objects.Button;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

// The worlds when `folder` is null, else the levels of that world
public class LevelSelect extends Screen {
	
	private FileHandle folder;
	
	public LevelSelect(Game game, FileHandle folder) {
		super(game, GameState.MENU);
		this.folder = folder;
	}
	
	@Override
	public void init() {
		List<FileHandle> entries = LevelManager.getLevels(folder);
		for(int i = 0; i < entries.size(); i++) {
			final FileHandle entry = entries.get(i);
			Event event = new Event() {
				@Override
				public void action() {
					if(entry.isDirectory()) {
						game.goToScreen(new LevelSelect(game, entry));
					} else {
						game.newGame(entry);
						game.goToScreen(new InGame(game));
					}
				}
			};
			// Levels above the highest one reached are locked, but never the first
			int index = LevelManager.getLevelIndex(entry);
			// Progress is stored under the folder's path string. With progress 2, indexes 1 and 2
			// are open and 3 is locked. In the world list `folder` is null, so nothing is locked.
			if(folder != null && index > 1 && index > game.getSettings().getIntegerPreference(folder.toString()))
				event = Event.nop;
			game.addButton(new Button(LevelManager.getLevelName(entry), new Vector2(Assets.screenWidth/2, Assets.screenHeight - 100 - 90*i), event, true));
		}
	}
	
	@Override
	public void goBack(boolean menu) {
		game.goToScreen(folder == null ? new Splash(game) : new LevelSelect(game, null));
	}
}
