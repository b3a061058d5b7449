/*
 * Builds its own GameHarness rather than the shared one. It checks that the first screen is the
 * title and that every public Assets field is non-null, naming the field on failure. Three frames
 * then must run without throwing.
 */
package screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.GameHarness;

import java.lang.reflect.Field;

import org.junit.Test;

public class TitleScreenTest {

	@Test
	public void gameStartsOnTitleScreenWithAllAssetsLoaded() throws Exception {
		GameHarness h = new GameHarness();

		assertTrue(h.screen() instanceof TitleScreen);
		for (Field f : Assets.class.getFields()) {
			assertNotNull(f.getName(), f.get(null));
		}
		h.frames(3);
	}
}
