/*
 * Shows a slot's downloaded image as a scene entity and opens the slot's link when clicked. The
 * constructor throws unless DynamicAdLoader already holds a texture under the slot's id, so ads
 * must be loaded or registered with addDefault first.
 */
package com.sytera.ads;

import com.sytera.core.AVGame;
import com.sytera.scene.AVColor;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.Tintable;
import com.badlogic.gdx.graphics.Texture;

public class AVAdvert extends Entity implements Tintable
{

	private final Slot m_Slot;
	private final AVSprite m_Ad;

	public AVAdvert(Slot slot) throws Exception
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

		addChild(m_Ad);

	}

	public void onClick(AVGame game)
	{
		// An empty adurl means the ad has no link, so the click does nothing.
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
