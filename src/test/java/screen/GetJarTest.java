/*
 * Walks the GetJar offer screens with the spied host returning a mocked GetJarInterface. It goes
 * once from the wheel's free-spins screen and once from the shop's free gold & gems chooser. Each
 * panel tap must request a payer of the right kind and show the offers for that panel's index, and
 * each Back must return to where the path came from.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.sytera.angrygranturtle.GetJarInterface;
import com.sytera.angrygranturtle.Settings;

import org.junit.Test;

public class GetJarTest extends StoreSteps {

	@Test
	public void offerScreensCallTheHostAndLeadBack() throws Exception {
		GetJarInterface jar = mock(GetJarInterface.class);
		// Any argument gets the mock back, so the verify calls below are what check the argument:
		// 0 from the spins screen, 1 from the gold screen.
		doReturn(jar).when(host).getGetJarPay(anyInt());
		Settings.getJarFrom = 1; // as if the in-app store had opened the chooser before
		toWheel();
		tap(70, -210); // free spins
		GetJarScreen spins = screen(GetJarScreen.class);
		h.frame();
		assertEquals("1 SPINS", get(spins.spins, "s"));
		h.tap(spins.panels[3]); // 30 spins
		verify(host).getGetJarPay(0);
		verify(jar).showOffers(3);
		h.tap(spins.backButton);
		h.tap(screen(WheelOfFortuneScreen.class).exitButton);

		toShop();
		tap(100, -15); // free gold & gems
		VideoGetJarScreen chooser = screen(VideoGetJarScreen.class);
		// The preset 1 is now 0, so opening the chooser from the shop has reset it.
		assertEquals(0, Settings.getJarFrom);
		h.tap(chooser.videoButton);
		verify(host).ShowAdColonyAd();
		h.tap(chooser.getjarButton);
		GetJarGoldScreen gold = screen(GetJarGoldScreen.class);
		h.tap(gold.panels[5]); // gems, second pack
		verify(host).getGetJarPay(1);
		verify(jar).showOffers(5);
		h.tap(gold.backButton);
		h.tap(screen(VideoGetJarScreen.class).backButton);
		assertTrue(h.screen() instanceof ShopScreen);
	}
}
