package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVTextObject;

import org.junit.Test;

public class ShopTest extends StoreSteps {

	@Test
	public void buysWithCashAndCrystalsEquipsAndPlays() {
		Settings.cash = 1500;
		Settings.crystals = 4;
		Settings.tutorialCompleted = true;
		ShopScreen shop = toShop();
		h.frames(35); // the cannon strip scrolls in
		h.tap(shop.cannonPanels[0]); // cannon 1, 1000 cash
		h.tap(shop.buyButton);
		assertEquals(500, Settings.cash);
		assertTrue(Settings.cannonsOwned[1]);
		assertEquals(1, Settings.cannonType);
		h.tap(shop.cannonScroll); // cannon 0, owned
		h.tap(shop.equipButton);
		assertEquals(0, Settings.cannonType);
		h.tap(shop.selectionButtons[3]); // specials tab: strips scroll out, specials scroll in
		h.frames(45);
		h.tap(shop.specialScroll); // pepper sauce, 4 crystals, a level each
		h.tap(shop.buyButton);
		assertEquals(0, Settings.crystals);
		assertEquals(1, Settings.specialsLevels[0]);
		h.tap(shop.playButton);
		h.frame();
		assertEquals(gameScreen.class, h.screen().getClass()); // not the tutorial, which is done
	}

	@Test
	public void tooLittleMoneyOpensTheStoreOnThatCurrency() {
		Settings.cash = 999;
		Settings.crystals = 3;
		ShopScreen shop = toShop();
		h.frames(35);
		h.tap(shop.cannonPanels[0]);
		h.tap(shop.buyButton);
		assertFalse(screen(InAppScreen.class).gemHolder.visible);
		assertEquals(999, Settings.cash);
		assertFalse(Settings.cannonsOwned[1]);
		h.tap(screen(InAppScreen.class).back);
		shop = screen(ShopScreen.class);
		h.tap(shop.selectionButtons[3]);
		h.frames(45);
		h.tap(shop.specialScroll);
		h.tap(shop.buyButton);
		assertTrue(screen(InAppScreen.class).gemHolder.visible);
		assertEquals(3, Settings.crystals);
		assertEquals(0, Settings.specialsLevels[0]);
	}

	/** A three-line description is as wide as its widest line: each line break starts the width again. */
	@Test
	public void descriptionIsAsWideAsItsWidestLine() {
		ShopScreen shop = toShop();
		h.tap(shop.selectionButtons[3]);
		h.frames(45);
		h.tap(shop.specialPanels[2]); // "Raises the cash#gained from#gift boxes"
		AVTextObject text = get(get(shop, "descriptions"), "objectDescription");
		assertEquals(new AVTextObject(Assets.chilliFont, "Raises the cash", false).getWidth(), text.getWidth(), 0);
	}
}
