/*
 * Wraps the libGDX Preferences store named ".marblemaze" with typed getters and setters. Getters
 * without a default return libGDX's value for a missing key: false, 0, 0f or "". Setters only
 * change the in-memory copy; savePreferences writes it out.
 */
package com.albezo.marblequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	
	public static final String PREFERENCES_NAME = ".marblemaze";
	private Preferences preferences;
	
	public Settings() {
		preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
		
		// Sets vibration to true on first run, but it is only written to storage when
		// savePreferences is next called.
		if(!preferences.contains("vibration")) {
			setPreference("vibration", true);
		}
	}
	
	// BOOLEAN
	
	public boolean getBooleanPreference(String key) {
		return preferences.getBoolean(key);
	}
	public boolean getBooleanPreference(String key, Boolean def) {
		return preferences.getBoolean(key, def);
	}
	
	// INTEGER
	
	public int getIntegerPreference(String key) {
		return preferences.getInteger(key);
	}
	
	// FLOAT
	
	public float getFloatPreference(String key) {
		return preferences.getFloat(key);
	}
	
	// STRING
	
	public String getStringPreference(String key) {
		return preferences.getString(key);
	}
	
	public void setPreference(String key, boolean value) {
		preferences.putBoolean(key, value);
	}
	
	public void setPreference(String key, int value) {
		preferences.putInteger(key, value);
	}
	
	public void setPreference(String key, float value) {
		preferences.putFloat(key, value);
	}
	
	public void setPreference(String key, String value) {
		preferences.putString(key, value);
	}
	
	public void savePreferences() {
		// Writes every pending put to storage; without this call, changes are lost when the app
		// ends.
		preferences.flush();
	}

}
