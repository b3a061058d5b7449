/*
 * Builds named AVTextureRegion objects from one atlas texture and an XML description of its
 * sub-images. Each constructor first gets the texture, sets linear filtering, then calls readXML,
 * which turns every SubTexture element into a region stored under its name attribute. Regions are
 * looked up through getTextureRegion or the map from getRegions, and dispose releases the single
 * texture they all share.
 */
package com.sytera.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {

	/**
	 * Keyed by the name attribute; a repeated name replaces the earlier region.
	 */
	private final Map<String, AVTextureRegion> madeRegions = new HashMap<String, AVTextureRegion>();
	private Texture texture;

	/*
	 * internal: image is an internal file, otherwise an absolute path. The XML is always read internally.
	 */
	public TextureManager(String image, String xmlFile, boolean internal) {

		if (internal) {
			texture = TextureManager.loadTexture(image);

		} else {
			texture = TextureManager.loadExternalAbsTexture(image);
		}

		// Linear min and mag filtering gives smooth sampling when regions are drawn scaled.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		readXML(xmlFile, internal);
	}

	public TextureManager(String image, String xmlFile) {

		texture = TextureManager.loadTexture(image);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		readXML(xmlFile, true);
	}

	/**
	 * The passed texture becomes owned here in the sense that dispose on this manager disposes it.
	 */
	public TextureManager(Texture existingTexture, String xmlFile) {

		texture = existingTexture;
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		readXML(xmlFile, true);
	}

	private void readXML(String xmlFile, boolean internal) {

		// The internal flag is not used for the XML, which is always read as an internal file.
		String xml = Gdx.files.internal(xmlFile).readString();

		XmlReader xmlReader = new XmlReader();

		final Array<XmlReader.Element> subTextures = xmlReader.parse(xml).getChildrenByName("SubTexture");

		for (int i = 0; i < subTextures.size; ++i) {
			final int x = subTextures.get(i).getIntAttribute("x");
			final int y = subTextures.get(i).getIntAttribute("y");

			final int width = subTextures.get(i).getIntAttribute("width");
			final int height = subTextures.get(i).getIntAttribute("height");

			String name = subTextures.get(i).getAttribute("name");

			int trimX = 0;
			int trimY = 0;

			// frameX and frameY are optional and default to 0; frameWidth and frameHeight default
			// to the region's own size.
			if (subTextures.get(i).getAttributes().containsKey("frameX")) {
				trimX = subTextures.get(i).getIntAttribute("frameX");
			}

			if (subTextures.get(i).getAttributes().containsKey("frameY")) {
				trimY = subTextures.get(i).getIntAttribute("frameY");
			}

			int frameWidth = width;
			int frameHeight = height;

			if (subTextures.get(i).getAttributes().containsKey("frameWidth")) {
				frameWidth = (subTextures.get(i).getIntAttribute("frameWidth"));
			}

			if (subTextures.get(i).getAttributes().containsKey("frameHeight")) {
				frameHeight = (subTextures.get(i).getIntAttribute("frameHeight"));
			}
			// The constructor converts trimY: with height 50, frameY -2 and frameHeight 60 it
			// stores 60 - (50 + 2) = 8.
			AVTextureRegion add = new AVTextureRegion(texture, x, y, width, height, trimX, trimY, frameWidth, frameHeight);

			madeRegions.put(name, add);
		}

	}

	public Texture getTexture() {
		return texture;
	}

	public AVTextureRegion getTextureRegion(String name) {
		AVTextureRegion region;
		if (madeRegions.containsKey(name)) {
			region = madeRegions.get(name);
		} else {
			// A missing name is logged and null is returned, so callers must handle null.
			Gdx.app.log("TextureManager", "could not find " + name);
			region = null;
		}
		return region;
	}

	public static Texture loadTexture(String file) {
		// RGBA8888 without mipmaps; the two external loaders differ only in how the path is
		// resolved.
		return new Texture(Gdx.files.internal(file), Pixmap.Format.RGBA8888, false);
	}

	public static Texture loadExternalTexture(String file) {
		return new Texture(Gdx.files.external(file), Pixmap.Format.RGBA8888, false);
	}

	public static Texture loadExternalAbsTexture(String file) {
		return new Texture(Gdx.files.absolute(file), Pixmap.Format.RGBA8888, false);
	}

	public Map<String, AVTextureRegion> getRegions() {
		return madeRegions;
	}

	public void dispose() {
		texture.dispose();
	}

}
