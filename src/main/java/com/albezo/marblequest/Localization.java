/*
 * Loads a dictionary of strings from the English XML file when constructed and serves lookups by
 * key. A key that is not found comes back wrapped in '#' marks, so callers can tell it apart from
 * a real translation.
 */
package com.albezo.marblequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

public class Localization {

	private Map<String, String> dictionary = new HashMap<String, String>();
	
	public Localization() {
		load("english");
	}
	
	private void load(String language) {
		XmlReader reader = new XmlReader();
		XmlReader.Element xml;
		try {
			// If parsing fails for any reason, the method returns with the dictionary empty, so
			// every later get returns "#key#".
			xml = reader.parse(Gdx.files.internal("data/language/" + language + ".xml"));
		} catch(Exception e) {
			return;
		}
		
		for(int i = 0; i < xml.getChildCount(); i++) {
			// Each child element's name attribute becomes the key and its text the value; a
			// repeated name keeps the last one.
			dictionary.put(xml.getChild(i).getAttribute("name"), xml.getChild(i).getText());
		}
	}
	
	public String get(String key) {
		return dictionary.containsKey(key) ? dictionary.get(key) : "#" + key + "#";
	}
	
}
