/*
 * Builds a glyph lookup for a bitmap font: one texture plus an XML list of character rectangles,
 * each turned into a font region keyed by its character code. Either constructor sets linear
 * filtering and then parses the XML, so every region is ready once construction returns. Text
 * objects then fetch regions by character code and draw them from the texture they share.
 */
package com.sytera.scene.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

public class AVFont {
    private Texture texture;
    /**
     * Keyed by the XML "key" attribute. A duplicate key keeps the last entry read, and lookups
     * return the same instance each time.
     */
    private HashMap<Integer, AVFontTextureRegion> madeRegions = new HashMap<Integer, AVFontTextureRegion>();

    public AVFont(String image, String xmlFile, int padding) {
        texture = loadTexture(image);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        readXML(xmlFile, padding);
    }

    public AVFont(Texture fontTexture, String xmlFile, int padding) {
        this.texture = fontTexture;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        readXML(xmlFile, padding);
    }

    private void readXML(String xmlFile, int padding) {
        String xml = Gdx.files.internal(xmlFile).readString();
        XmlReader xmlReader = new XmlReader();
        XmlReader.Element root = xmlReader.parse(xml);
        Array<XmlReader.Element> subTextures = root.getChildrenByName("character");
        for (int i = 0; i < subTextures.size; i++) {
            // Padding grows each rectangle on every side: x 10, width 8 and padding 2 give x 8 and
            // width 12. The frame size equals the region size, and the offsets stay 0.
            int x = Integer.parseInt(subTextures.get(i).getChildByName("x").getText()) - padding;
            int y = Integer.parseInt(subTextures.get(i).getChildByName("y").getText()) - padding;
            int width = Integer.parseInt(subTextures.get(i).getChildByName("width").getText()) + (padding * 2);
            int height = Integer.parseInt(subTextures.get(i).getChildByName("height").getText()) + (padding * 2);

            Integer key = Integer.parseInt(subTextures.get(i).getAttribute("key"));
            madeRegions.put(key, new AVFontTextureRegion(texture, x, y, width, height, 0, 0, width, height, 0, 0));
        }


    }

    public float getLineHeight() {
        // Fixed at 20, whatever glyph heights the XML holds. Text objects use it for glyph
        // placement and for their height.
        return 20;
    }

    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file), Pixmap.Format.RGBA8888, false);
    }

    public Texture getTexture() {
        return texture;
    }

    public AVFontTextureRegion getTextureRegion(int value) {
        if (madeRegions.containsKey(value)) {
            return madeRegions.get(value);
        } else {
            return null;
        }
    }
}
