/*
 * Loads a comma-separated translation table into one map per language and looks up text by key, in
 * the language set by setLanguage or given per call. loadLanguages must run before any lookup,
 * since it creates the table.
 */
package com.sytera.translations;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AVTranslation {

	private static Map<String, Map<String, String>> s_Translations;
	private static String s_Language = "English";

	public static void loadLanguages(String languageFileLocation){
		
		// Newlines also become separators, so cells are read as one flat stream, not as rows.
		String[] values = Gdx.files.internal(languageFileLocation).readString().replace("\n", ",").replace("\r", "").split(",");
		boolean firstRun = true;
		String key = "";
		int currentLanguage = -1;
		s_Translations = new HashMap<String, Map<String,String>>();
		
		ArrayList<Map<String, String>> langTemp = new ArrayList<Map<String,String>>();
		
		// Index 1 skips the first cell; header cells name languages until one contains
		// "Localised", then each key cell is followed by one value per language, in header order.
		for(int i = 1; i < values.length; i++){
			if(firstRun){
				if(values[i].contains("Localised")){
					firstRun = false;
					currentLanguage = 0;
					key = "Localised";
				} else {
					String languageName = values[i];
					
					Map<String, String> lang = new HashMap<String, String>();
					
					s_Translations.put(languageName, lang);
					
					langTemp.add(lang);
				}
			} else {
				if(currentLanguage == -1){
					key = values[i];
					currentLanguage = 0;
				} else {
					
					// "**" stands in for a comma inside a translated value
					values[i] = values[i].replace("**", ",");

					// With English and French loaded, cells "Hi","Hello","Salut" store Hi=Hello
					// and Hi=Salut, then -1 waits for the next key.
					langTemp.get(currentLanguage).put(key, values[i]);
					
					currentLanguage++;
					if(currentLanguage >= langTemp.size()){
						currentLanguage = -1;
					}
					
				}
				
			}
		}
	}
	
	public static void setLanguage(String language){
		s_Language = language;
	}
	
	public static boolean hasLoadedLanguage(String language){
		return (s_Translations.get(language) != null);
	}
	
	public static String getTranslation(String key){
		return s_Translations.get(s_Language).get(key);
	}
	
	public static String getTranslation(String language, String key){
		return s_Translations.get(language).get(key);
	}
	
	/**
	 * Each "{i}" takes strings[i], so "Hi {0}" with ["there"] gives "Hi there".
	 */
	public static String getTranslation(String key, String[] strings){
		String s = s_Translations.get(s_Language).get(key);
		for(int i = 0; i < strings.length; i++){
			s = s.replace("{"+i+"}", strings[i]);
		}
		return s;
	}
	
}
