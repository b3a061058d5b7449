/*
 * Checks that one panel on the gold tab and one on the gems tab each call makePurchase on the
 * spied host with their product id. The free gold & gems spot, just right of Back, must set
 * getJarFrom to 1, so that the chooser's Back returns to the store and the store's Back returns to
 * the shop.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.sytera.angrygranturtle.Settings;

import org.junit.Test;

public class InAppTest extends StoreSteps {

	@Test
	public void panelsBuyTheirProductsOnBothTabs() {
		h.tap(toShop().moreCashButton); // the desktop host has no prices: labels stay empty
		InAppScreen store = screen(InAppScreen.class);
		h.tap(store.goldPopular);
		verify(host).makePurchase(Settings.GOLD_POPULAR);
		h.tap(store.gemsButton);
		assertTrue(store.gemHolder.visible);
		h.tap(store.gems75k);
		verify(host).makePurchase(Settings.GEMS75K);
		tap(store.back.getX() + store.back.getWidth() + 15, -230); // free gold & gems
		assertEquals(1, Settings.getJarFrom);
		h.tap(screen(VideoGetJarScreen.class).backButton);
		h.tap(screen(InAppScreen.class).back);
		assertTrue(h.screen() instanceof ShopScreen);
	}
}
