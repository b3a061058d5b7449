/*
 * Owns one texture and a name-to-region map built over it. The two-argument constructor loads an
 * internal image, sets nearest filtering and fills the map from the SubTexture entries of an XML
 * atlas. The slot constructor loads an external image and registers a single fixed region named
 * customHead. Callers then look regions up by name and get null for unknown names.
 */
package com.sytera.gdxutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {

    private Texture texture;

    private Map<String, AVTextureRegion> madeRegions;

    public TextureManager(String image, String xmlFile) {

        madeRegions = new HashMap<String, AVTextureRegion>();
        texture = loadTexture(image);
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        readXML(xmlFile);
    }

    /**
     * Any exception here is swallowed, leaving texture and the map in whatever state they had
     * reached.
     */
    public TextureManager(int slot) {
        try {
            madeRegions = new HashMap<String, AVTextureRegion>();
            texture = loadTextureExternal(slot);
            madeRegions.put("customHead", new AVTextureRegion(texture, 20, 0, 88, 114, 0, 0, 88, 114));
          } catch(Exception e){
            //no texture found
        }

    }

    private void readXML(String xmlFile) {
        String xml = Gdx.files.internal(xmlFile).readString();
        XmlReader xmlString = new XmlReader();
        XmlReader.Element root = xmlString.parse(xml);

        // x, y, width, height and name are read without a presence check. The frame attributes are
        // optional and default to no trim and a frame the size of the region. A later entry with
        // the same name replaces an earlier one in the map.
        Array<XmlReader.Element> subTextures = root.getChildrenByName("SubTexture");

        for (int i = 0; i < subTextures.size; i++) {
            int x = subTextures.get(i).getIntAttribute("x");
            int y = subTextures.get(i).getIntAttribute("y");

            int width = subTextures.get(i).getIntAttribute("width");
            int height = subTextures.get(i).getIntAttribute("height");

            String name = subTextures.get(i).getAttribute("name");
            int trimX = 0;
            int trimY = 0;

            if (subTextures.get(i).getAttributes().containsKey("frameX")) {
                trimX = subTextures.get(i).getIntAttribute("frameX");
            }

            if (subTextures.get(i).getAttributes().containsKey("frameY")) {
                trimY = subTextures.get(i).getIntAttribute("frameY");
            }

            int frameWidth = width;
            int frameHeight = height;

            if (subTextures.get(i).getAttributes().containsKey("frameWidth")) {
                frameWidth = subTextures.get(i).getIntAttribute("frameWidth");
            }

            if (subTextures.get(i).getAttributes().containsKey("frameHeight")) {
                frameHeight = subTextures.get(i).getIntAttribute("frameHeight");
            }

            madeRegions.put(name, new AVTextureRegion(texture, x, y, width, height, trimX, trimY, frameWidth, frameHeight));
        }
    }

    public Texture getTexture() {
        return texture;
    }

    public AVTextureRegion getTextureRegion(String name) {
        return madeRegions.containsKey(name) ? madeRegions.get(name) : null;
    }

    public static Texture loadTexture(String file) {

        // Loads as RGBA8888 without mipmaps.
        return new Texture(Gdx.files.internal(file), Pixmap.Format.RGBA8888, false);
    }

    public static Texture loadTextureExternal(int slot) {
        Texture texture = null;
        try {
            // The file name is built from the slot, so slot 2 reads agt2.png from external
            // storage. Any failure returns null instead of throwing.
            texture = new Texture(Gdx.files.external("agt" + slot + ".png"), Pixmap.Format.RGBA8888, false);
        } catch (Exception y) {

        }
        return texture;
    }
}
