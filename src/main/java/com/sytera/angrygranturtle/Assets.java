/*
 * Holds every font and texture atlas in static fields so screens can reach them without passing
 * references around. load builds them all from pairs of PNG image and XML files under
 * data/graphics. It must run before any field is read, because each field is null until then;
 * AGT.create calls it after loading settings and sounds. playSound plays an effect only while
 * sound is enabled in Settings.
 */
package com.sytera.angrygranturtle;

import com.sytera.gdxutils.AVFont;
import com.sytera.gdxutils.TextureManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class Assets {

	/**
	 * Bitmap fonts, each built from a glyph image and an XML description.
	 */
	public static AVFont chilliFont;
	public static AVFont whiteFont;
	public static AVFont yellowFont;
	public static AVFont inAppFont;
	public static AVFont heliFont;

	/**
	 * Texture atlases, each pairing a sheet image with its XML file.
	 */
	public static TextureManager preloader;
	public static TextureManager cannons;
	public static TextureManager endScreen;
	public static TextureManager titleScreen;
	public static TextureManager howToPlay;
	public static TextureManager shop;
	public static TextureManager shopItems;
	public static TextureManager inApps;
	public static TextureManager achievements;
	public static TextureManager granPoses;
	public static TextureManager space;
	public static TextureManager enemies;
	public static TextureManager enemies2;
	public static TextureManager clouds;
	public static TextureManager suburbs1;
	public static TextureManager city1;
	public static TextureManager city2;
	public static TextureManager suburbs2;
	public static TextureManager country1;
	
	public static TextureManager petScreen;
	public static TextureManager pets;
	public static TextureManager petImages;

	public static TextureManager intro;
	public static TextureManager wacky;
	public static TextureManager tapPop;
	public static TextureManager wheelOfFortune;
	public static TextureManager wheelOfFortune2;

	/**
	 * Builds a new Texture from an internal asset path on every call and caches nothing. The
	 * caller owns the result and must dispose it, as libGDX textures require.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	public static void loadCustom(int slot) {

	}

	/**
	 * Each call constructs fresh font and atlas objects and overwrites the static fields, so any
	 * reference taken earlier keeps pointing at the old object.
	 */
	public static void load() {
		// Fonts are built first, and every AVFont receives the same trailing 0.
		chilliFont = new AVFont("data/graphics/png/dimbo.png",
				"data/graphics/xml/dimbo.xml", 0);

		whiteFont = new AVFont(
				"data/graphics/png/whitefont.png", "data/graphics/xml/whitefont.xml",
				0);

		yellowFont = new AVFont(
				"data/graphics/png/yellowfont.png",
				"data/graphics/xml/yellowfont.xml", 0);

		inAppFont = new AVFont("data/graphics/png/inappfont.png",
				"data/graphics/xml/inappfont.xml", 0);
		
		heliFont = new AVFont(
				"data/graphics/png/helios.png", "data/graphics/xml/helios.xml",
				0);


		// Every atlas constructor takes only its own two paths, so the order of these loads does
		// not matter within this method.
		intro = new TextureManager("data/graphics/png/intro.png",
				"data/graphics/xml/intro.xml");

		petImages = new TextureManager("data/graphics/png/petimages.png",
				"data/graphics/xml/petimages.xml");

		achievements = new TextureManager(
				"data/graphics/png/achievements.png", "data/graphics/xml/achievements.xml");

		howToPlay = new TextureManager(
				"data/graphics/png/howtoplay.png", "data/graphics/xml/howtoplay.xml");

		endScreen = new TextureManager("data/graphics/png/endscreen.png",
				"data/graphics/xml/endscreen.xml");

		petScreen = new TextureManager("data/graphics/png/petscreen.png",
				"data/graphics/xml/petscreen.xml");

		shopItems = new TextureManager("data/graphics/png/shopitems.png",
				"data/graphics/xml/shopitems.xml");

		space = new TextureManager("data/graphics/png/space.png",
				"data/graphics/xml/space.xml");

		pets = new TextureManager(
				"data/graphics/png/pets.png", "data/graphics/xml/pets.xml");
		
		granPoses = new TextureManager("data/graphics/png/gran.png",
				"data/graphics/xml/gran.xml");

		inApps = new TextureManager("data/graphics/png/inapp.png",
				"data/graphics/xml/inapp.xml");

		shop = new TextureManager(
				"data/graphics/png/shop.png", "data/graphics/xml/shop.xml");

		titleScreen = new TextureManager("data/graphics/png/titlescreen.png",
				"data/graphics/xml/titlescreen.xml");

		cannons = new TextureManager("data/graphics/png/cannons.png",
				"data/graphics/xml/cannons.xml");

		suburbs1 = new TextureManager(
				"data/graphics/png/suburbs1.png", "data/graphics/xml/suburbs1.xml");
		
		suburbs2 = new TextureManager(
				"data/graphics/png/suburbs2.png", "data/graphics/xml/suburbs2.xml");
		
		country1 = new TextureManager(
				"data/graphics/png/country1.png", "data/graphics/xml/country1.xml");

		clouds = new TextureManager("data/graphics/png/clouds.png",
				"data/graphics/xml/clouds.xml");

		enemies = new TextureManager("data/graphics/png/enemies.png",
				"data/graphics/xml/enemies.xml");
		
		enemies2 = new TextureManager("data/graphics/png/enemies2.png",
				"data/graphics/xml/enemies2.xml");

		wacky = new TextureManager("data/graphics/png/wacky.png",
				"data/graphics/xml/wacky.xml");

		preloader = new TextureManager("data/graphics/png/preloader.png",
				"data/graphics/xml/preloader.xml");

		wheelOfFortune = new TextureManager(
				"data/graphics/png/wheeloffortune.png", "data/graphics/xml/wheeloffortune.xml");

		wheelOfFortune2 = new TextureManager(
				"data/graphics/png/wheeloffortune2.png", "data/graphics/xml/wheeloffortune2.xml");
		
		city1 = new TextureManager(
				"data/graphics/png/city1.png", "data/graphics/xml/city1.xml");
		
		city2 = new TextureManager(
				"data/graphics/png/city2.png", "data/graphics/xml/city2.xml");
		
		tapPop = new TextureManager(
				"data/graphics/png/tappop.png", "data/graphics/xml/tappop.xml");
	}

	/**
	 * Plays at full volume (1) and stays silent when Settings.soundEnabled is false. The sound
	 * must be non-null whenever sound is on.
	 */
	public static void playSound(Sound sound) {
		if (Settings.soundEnabled) {
			sound.play(1);
		}
	}
}
