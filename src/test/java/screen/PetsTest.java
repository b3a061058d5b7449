/*
 * Buys pets on PetScreen. The first test buys one for crystals and two random ones for cash, then
 * checks ownership, equipping, and that Back returns to the title. The second test enters from the
 * shop with one unit too little of each currency. Each purchase must open the in-app store and
 * spend nothing.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Settings;

import org.junit.Test;

public class PetsTest extends StoreSteps {

	@Test
	public void buysWithCrystalsAndCashEquipsAndGoesBack() {
		Settings.crystals = 10;
		// Exactly enough for both random pets: 2500 + 3500 = 6000, which leaves 0.
		Settings.cash = 2500 + 3500;
		h.tap(screen(TitleScreen.class).petButton);
		PetScreen pets = screen(PetScreen.class);
		h.frames(25); // a first visit gives pet 12; the strip scrolls in
		assertEquals(12, Settings.equippedPet);
		h.tap(pets.petHolder[3]);
		h.tap(pets.buyPet);
		// Buying pet 3 costs all 10 crystals and equips it at once.
		assertEquals(0, Settings.crystals);
		assertTrue(Settings.petsOwned[3]);
		assertEquals(3, Settings.equippedPet);
		h.tap(pets.randomPet); // 2500, then 1000 more for each pet bought this way
		h.tap(pets.randomPet);
		assertEquals(0, Settings.cash);
		assertEquals(3500 + 2 * 1000, pets.cashCost);
		int owned = 0;
		for (boolean b : Settings.petsOwned) owned += b ? 1 : 0;
		// Four are owned: 12 from the first visit, 3 bought with crystals, and the two random
		// ones, which therefore must be other pets.
		assertEquals(4, owned);
		h.tap(pets.petHolder[12]);
		h.tap(pets.equipPet);
		assertEquals(12, Settings.equippedPet);
		h.tap(pets.backButton);
		assertTrue(h.screen() instanceof TitleScreen);
	}

	@Test
	public void fromTheShopTooLittleMoneyOpensTheStore() {
		Settings.crystals = 9;
		Settings.cash = 2499;
		toShop();
		h.tap(toPets().backButton); // back to the shop, where it came from
		h.tap(toPets().randomPet); // 2500 cash
		assertTrue(h.screen() instanceof InAppScreen);
		h.tap(screen(InAppScreen.class).back);
		PetScreen pets = toPets();
		h.tap(pets.petHolder[3]);
		h.tap(pets.buyPet); // 10 crystals
		assertTrue(h.screen() instanceof InAppScreen);
		assertEquals(2499, Settings.cash);
		assertEquals(9, Settings.crystals);
	}

	/** The shop's pets button (placed by its first frame), then the pet strip's scroll-in. */
	PetScreen toPets() {
		// World y 240 is the top edge, since WheelTest maps world y to screen pixels as 240 − y.
		// The tap therefore lands 5 units lower than the Play button's height below the top, at x
		// 265.
		tap(265, 240 - screen(ShopScreen.class).playButton.getHeight() + 5);
		h.frames(25);
		return screen(PetScreen.class);
	}
}
