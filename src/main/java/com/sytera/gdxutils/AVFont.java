/*
 * Loads a glyph atlas image and an XML description of its characters, and builds one
 * AVTextureRegion per character element. Each region is keyed by the integer in the element's
 * "key" attribute. The constructor loads and filters the texture first, because readXML cuts every
 * region from it. Callers then fetch glyphs through getTextureRegion, which returns null and logs
 * a message for an unknown key.
 */
package com.sytera.gdxutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

public class AVFont {

        private Texture texture;
        /**
         * getTextureRegion hands out the stored region objects themselves, so a flag set on one
         * region is seen by every text that uses that glyph.
         */
        private HashMap<Integer, AVTextureRegion> madeRegions = new HashMap<Integer, AVTextureRegion>();

        public AVFont(String image, String xmlFile, int padding) {
                texture = loadTexture(image);
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                readXML(xmlFile, padding);
        }

        /**
         * A non-numeric x, y, width, height or key value makes Integer.parseInt throw, which stops
         * the constructor.
         */
        private void readXML(String xmlFile, int padding) {

                String xml = Gdx.files.internal(xmlFile).readString();
                XmlReader reader = new XmlReader();
                XmlReader.Element root = reader.parse(xml);
                Array<XmlReader.Element> subTextures = root
                                .getChildrenByName("character");

                for (int i = 0; i < subTextures.size; i++) {

                        int x = Integer.parseInt(subTextures.get(i)
                                        .getChildByName("x").getText());
                        int y = Integer.parseInt(subTextures.get(i)
                                        .getChildByName("y").getText());
                        int width = Integer.parseInt(subTextures.get(i)
                                        .getChildByName("width").getText());
                        int height = Integer.parseInt(subTextures.get(i)
                                        .getChildByName("height").getText());

                        Integer key = Integer.parseInt(subTextures.get(i)
                                        .getAttribute("key"));

                        // Padding grows each rectangle outward on all four sides: x=10, y=20,
                        // w=30, h=40 with padding 2 gives x=8, y=18, w=34, h=44.
                        x -= padding;
                        y -= padding;
                        width += padding*2;
                        height += padding*2;

                        // If two elements share a key, HashMap.put keeps the later one.
                        madeRegions.put(key, new AVTextureRegion(texture, x, y,
                                        width, height, 0, 0, width, height));
                }

        }

        public static Texture loadTexture(String file) {
                // Loads the image as RGBA8888 with mipmapping turned off.
                return new Texture(Gdx.files.internal(file), Pixmap.Format.RGBA8888,
                                false);
        }

        public Texture getTexture() {
                return texture;
        }

        public AVTextureRegion getTextureRegion(int value) {
                // An absent key leaves region null, so callers must handle a null return; the
                // lookup is logged under the tag "TextureManager".
                AVTextureRegion region = null;
                if (madeRegions.containsKey(value)) {
                        region = madeRegions.get(value);

                } else {
                        Gdx.app.log("TextureManager", "could not find " + value);
                }
                return (region);
        }

}
