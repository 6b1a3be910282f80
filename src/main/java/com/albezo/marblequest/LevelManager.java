package com.albezo.marblequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.albezo.marblequest.objects.DynamicObject;
import com.albezo.marblequest.objects.GameObject;
import com.albezo.marblequest.objects.Goal;
import com.albezo.marblequest.objects.Gun;
import com.albezo.marblequest.objects.Hole;
import com.albezo.marblequest.objects.Magnet;
import com.albezo.marblequest.objects.Obstacle;
import com.albezo.marblequest.objects.Spinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LevelManager {
	
	// Loads level `level` to `game`
	public static void load(Game game, World world, FileHandle level) {
		
		Assets.showLoading(Assets.l10n.get("loadinglevel"));
		
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(level.read()));
			String line;
			
			// Loop that reads the file line by line
			while((line = reader.readLine()) != null) {
				
				// If the line contains a Obstacle
				if(getObjectParams(line, "Obstacle") != null) {
					game.addObject(new Obstacle(world, 
															new Vector2(getObjectParams(line, "Obstacle")[0], getObjectParams(line, "Obstacle")[1]),	// Size
															new Vector2(getObjectParams(line, "Obstacle")[2], getObjectParams(line, "Obstacle")[3]),	// Initial coordinates
															getObjectParams(line, "Obstacle")[4]));				// Angle
				}
				
				// If the line contains a Hole
				else if(getObjectParams(line, "Hole") != null) {
					game.addObject(new Hole(world,
											new Vector2(getObjectParams(line, "Hole")[0], getObjectParams(line, "Hole")[1])));	// Initial coordinates
				}
				
				// If the line contains a Goal
				else if(getObjectParams(line, "Goal") != null) {
					game.addObject(new Goal(world, 
											new Vector2(getObjectParams(line, "Goal")[0], getObjectParams(line, "Goal")[1]),	// Initial coordinates
											getObjectParams(line, "Goal")[2]));					// Angle
				}
				
				// if the line contains a Magnet
				else if(getObjectParams(line, "Magnet") != null) {
					game.addObject(new Magnet(world, 
											new Vector2(getObjectParams(line, "Magnet")[0], getObjectParams(line, "Magnet")[1])));	// Initial coordinates
				}
				
				// if the line contains a Gun
				else if(getObjectParams(line, "Gun") != null) {
					game.addObject(new Gun(world, 
											new Vector2(getObjectParams(line, "Gun")[0], getObjectParams(line, "Gun")[1]),	// Initial coordinates
											getObjectParams(line, "Gun")[2]));			// Angle
				}
				
				// If the line contains a DynamicObject
				else if(getObjectParams(line, "DynamicObject") != null) {
					game.addObject(new DynamicObject(world, 
													new Vector2(getObjectParams(line, "DynamicObject")[0], getObjectParams(line, "DynamicObject")[1]),	// Size
													new Vector2(getObjectParams(line, "DynamicObject")[2], getObjectParams(line, "DynamicObject")[3]),	// Initial coordinates
													getObjectParams(line, "DynamicObject")[4]));	// Angle
				}
				
				// If the line contains a Spinner
				else if(getObjectParams(line, "Spinner") != null) {
					game.addObject(new Spinner(world, 
												game.getGround(), 
												new Vector2(getObjectParams(line, "Spinner")[0], getObjectParams(line, "Spinner")[1]),	// Size
												new Vector2(getObjectParams(line, "Spinner")[2], getObjectParams(line, "Spinner")[3]),	// Initial coordinates
												getObjectParams(line, "Spinner")[4],	// Angle
												new Vector2(getObjectParams(line, "Spinner")[5], getObjectParams(line, "Spinner")[6]),
												getObjectParams(line, "Spinner")[7],
												getObjectParams(line, "Spinner")[8]));
				}
				
				// If the line contains garbage
				else {
					// Lines with an unknown name, or without the space after the colon, end up
					// here and are skipped.
					System.out.println("Error: " + line);
				}
			}
			
		} catch(GdxRuntimeException ex) {
			System.out.println(ex.toString());
		} catch(IOException ex) {
			System.out.println(ex.toString());
		} finally {
			try {
				if(reader != null) {
					reader.close();
				}
			} catch(IOException ex) {
				System.out.println(ex.toString());
			}
		}
		
		// Runs after the finally block, so the dialog is also hidden when reading fails with an
		// exception caught above.
		Assets.hideLoading();
	}
	
	// Returns an array with the object's params (if exists)
	private static float[] getObjectParams(String line, String object) {
		float[] params = null;
		// The prefix includes ": ", so "Goal:4;2;90" does not match. "Hole: 3.5;2" gives [3.5, 2].
		if(line.startsWith(object+": ")) {
			params = new float[line.substring((object+": ").length()).split(";").length];
			for(int i=0; i<line.substring((object+": ").length()).split(";").length; i++) {
				params[i] = Float.parseFloat(line.substring((object+": ").length()).split(";")[i]);
			}
		}
		return params;
	}
	
	// Returns a list with all the files inside `folder` (including folders), sorted alphabetically
	public static List<FileHandle> getLevels(FileHandle folder) {
		List<FileHandle> levels;
		if(folder == null) {
			levels = new ArrayList<FileHandle>(Arrays.asList(Gdx.files.internal("data/levels/").list()));
			// The external folder is added as one entry, and only when it holds at least one file.
			if(Gdx.files.isExternalStorageAvailable() && Gdx.files.external(".marblelevels/My Levels/").list().length > 0) {
				levels.add(Gdx.files.external(".marblelevels/My Levels/"));
			}
		} else {
			levels = new ArrayList<FileHandle>(Arrays.asList(folder.list()));
		}
		// Names compare as text, so "02_a" sorts before "10_b", but "2_a" sorts after it.
		Collections.sort(levels, new Comparator<FileHandle>() {
			@Override
			public int compare(FileHandle f1, FileHandle f2) {
				return f1.nameWithoutExtension().compareToIgnoreCase(f2.nameWithoutExtension());
			}
		});
		return levels;
	}
	
	// Returns the level with the index `num` (if exists)
	public static FileHandle getLevel(FileHandle folder, int num) {
		if(folder != null) {
			for(FileHandle level : folder.list()) {
				// For 5, this matches "5_..." or "05_...". For 15 it matches only "15_...". The
				// first hit in list order wins.
				if(level.name().startsWith(num + "_") || level.name().startsWith("0" + num + "_")) {
					return level;
				}
			}
		}
		return null;
	}
	
	// Returns the index of a specific level, -1 if unknown, -2 for names starting with "00_" and -3 for non-.txt files
	public static int getLevelIndex(FileHandle level) {
		int index = -1;
		// The extension is checked first, so "00_x.png" gives -3, not -2.
		if(!level.name().endsWith(".txt")) {
			index = -3;
		} else if(level.name().startsWith("00_")) {
			index = -2;
		} else {
			// An index above 0 excludes names that start with '_', which would parse an empty
			// string.
			if(level.name().indexOf('_') > 0) {
				try {
					index = Integer.parseInt(level.name().substring(0, level.name().indexOf('_')));
				} catch(NumberFormatException ex) {}
			}
		}
		return index;
	}
	
	// Returns the name of a specific level (translated)
	public static String getLevelName(FileHandle level) {
		String name = "";
		
		if(level.name().indexOf('_') > 0) {
			// "03_forest.txt" gives the key "forest".
			name = level.nameWithoutExtension().substring(level.name().indexOf('_') + 1);
		} else {
			name = level.nameWithoutExtension();
		}
		
		String l10nName = Assets.l10n.get(name);
		
		// A missing key comes back as "#key#". A found text is formatted with "" to empty any %s
		// placeholder.
		if(!l10nName.substring(0, 1).equals("#")) {
			name = String.format(l10nName, ""); // For formatted locales
		} else {
			// Fallback for keys like "world_12": base "world" (the character before the digits is
			// dropped) and number "12". The base text is formatted with "12". A key that starts
			// with its digits has no base and stays as it is.
			l10nName = l10nName.substring(1, l10nName.length()-1);
			Pattern p = Pattern.compile("[0-9][0-9]*");
			Matcher m = p.matcher(l10nName);
			if(m.find() && m.start() > 0) {
				String baseName = l10nName.substring(0, m.start() - 1);
				if(!Assets.l10n.get(baseName).substring(0, 1).equals("#")) {
					name = String.format(Assets.l10n.get(baseName), l10nName.substring(m.start(), m.end()));
				}
			}
		}
		
		return name;
	}
	
	// Exports a level to the "My Levels" folder on the external storage
	public static void export(ArrayList<GameObject> objects, String filename) {
		
		// Removing slashes keeps the file inside the My Levels folder.
		filename = filename.replace("/", "").replace("\\", "");
		// Sorts the caller's list in place, highest priority first, so those objects are written
		// first.
		Collections.sort(objects, new Comparator<GameObject>() {
			@Override
			public int compare(GameObject gameObject1, GameObject gameObject2) {
				return gameObject2.getPriority() - gameObject1.getPriority();
			}
		});
		
		if(Gdx.files.isExternalStorageAvailable()) {
			
			if(!Gdx.files.external(".marblelevels/My Levels/").exists()) {
				Gdx.files.external(".marblelevels/My Levels/").mkdirs();
			}
			
			BufferedWriter out = null;
			try {
				// write(false) replaces any existing file with the same name.
				out = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(".marblelevels/My Levels/" + filename + ".txt").write(false)));
				
				for(int i = 0; i < objects.size(); i++) {
					// Objects without export data are not written.
					if(objects.get(i).getExportData() != null) {
						out.write(objects.get(i).getExportData());
					}
				}
				
			} catch(GdxRuntimeException ex) {
				System.out.println(ex.toString());
			} catch(IOException ex) {
				System.out.println(ex.toString());
			} finally {
				try {
					if(out != null) {
						out.close();
					}
				} catch(IOException ex) {
					System.out.println(ex.toString());
				}
			}
			
		}
	}
	
}
