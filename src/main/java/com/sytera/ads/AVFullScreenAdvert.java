/*
 * Full-screen form of the slot advert. The image is centred on the entity's origin, with a
 * caller-supplied close sprite pinned to its corner, and any touch counts as a hit. Like the plain
 * advert, it needs a texture already registered in DynamicAdLoader for the slot.
 */
package com.sytera.ads;

import com.sytera.core.AVGame;
import com.sytera.scene.AVColor;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.Tintable;
import com.badlogic.gdx.graphics.Texture;

public class AVFullScreenAdvert extends Entity implements Tintable
{

	private final Slot m_Slot;
	private final AVSprite m_Ad;
	public final AVSprite m_CloseButton;

	public AVFullScreenAdvert(Slot slot, AVSprite closeButton) throws Exception
	{

		if (slot == null)
		{
			throw new Exception("slot is null");
		}
		Texture t = DynamicAdLoader.getTexture(slot.slotid);
		if (t == null)
		{
			throw new Exception("texture is null");
		}
		m_Slot = slot;

		m_Ad = new AVSprite(t);
		// Centres the image on the origin; for example, a 400x300 ad is placed at (-200,-150).
		m_Ad.setPosition(-m_Ad.getWidth() / 2, -m_Ad.getHeight() / 2);

		addChild(m_Ad);

		m_CloseButton = closeButton;
		addChild(m_CloseButton);

		// Puts the button flush with the ad's right and top edges in y-up coordinates. Continuing
		// the example, a 50x50 button goes to (150,100).
		m_CloseButton
				.setPosition(
						m_Ad.getX() + m_Ad.getWidth() - m_CloseButton.getWidth(),
						m_Ad.getY() + m_Ad.getHeight()
								- m_CloseButton.getHeight());

	}

	/**
	 * Returns true for every point, so the entity claims touches anywhere, not only on the image.
	 */
	@Override
	public boolean contains(float tX, float tY)
	{
		return true;
	}

	public void onClick(AVGame game)
	{
		if (!"".equals(m_Slot.adurl))
		{
			game.getBase().getNativeControlManager()
					.openLink(m_Slot.adurl, m_Slot.slotid);
		}
	}

	@Override
	public void setTint(float r, float g, float b, float a)
	{
		m_Ad.setTint(r, g, b, a);

	}

	@Override
	public void setTint(AVColor c)
	{
		setTint(c.r, c.g, c.b, c.a);

	}

	public Slot getSlot()
	{
		return m_Slot;
	}

}
