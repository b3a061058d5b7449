/*
 * Contract for a banner advert: whether adverts may show, showing and hiding, placement by
 * vertical and horizontal gravity, and its size.
 */
package com.sytera.core;

public interface BannerControl {

	public enum Gravity_Vertical {
		TOP, CENTER, BASE
	}

	public enum Gravity_Horizontal {
		LEFT, CENTER, RIGHT
	}

	public abstract void setShouldShowAdverts(boolean val);

	public abstract boolean canShowAdverts();

	public abstract void showAdvert();

	public abstract void hideAdvert();

	public abstract void moveAdvertVertically(Gravity_Vertical gravity);

	public abstract void moveAdvertHorizontally(Gravity_Horizontal gravity);

	public abstract int getAdvertWidth();

	public abstract int getAdvertHeight();
}
