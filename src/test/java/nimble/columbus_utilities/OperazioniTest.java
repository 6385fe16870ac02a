/*
 * Unit checks of helpers: the yaw from one point to another, digit filtering for text fields,
 * colour blending, scrolling text, and the geometry of the to-do progress bar.
 */
package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import nimble.columbus_utilities.latoclient.overlay.aggiunte.ItemAndProgressBar;
import nimble.columbus_utilities.latoclient.utils.Operazioni;
import nimble.columbus_utilities.latoclient.utils.ScrollingText;

class OperazioniTest {
	@TempDir
	Path dir;

	@Test
	void yawVersoIlBersaglio() {
		// The expected yaws match −atan2(dx, dz) in degrees, with dx and dz taken from the first
		// point to the second. For (10,10) to (5,5), dx = dz = −5, giving 135.
		assertEquals(0f, Operazioni.getYawToTarget(0, 0, 0, 5));
		assertEquals(-90f, Operazioni.getYawToTarget(0, 0, 5, 0));
		assertEquals(90f, Operazioni.getYawToTarget(0, 0, -5, 0));
		assertEquals(-180f, Operazioni.getYawToTarget(0, 0, 0, -5));
		assertEquals(135f, Operazioni.getYawToTarget(10, 10, 5, 5));
	}

	@Test
	void soloNumeri() {
		// Letters are dropped, and a minus is kept only at the front; the first flag drops it even
		// there. If nothing is left, or only a lone minus, the result is 0.
		assertEquals("-12", Operazioni.OnlyNumberString("-1a2", false, false));
		assertEquals("34", Operazioni.OnlyNumberString("3-4", false, false));
		assertEquals("5", Operazioni.OnlyNumberString("-5", true, false));
		assertEquals("0", Operazioni.OnlyNumberString("abc", false, false));
		assertEquals("0", Operazioni.OnlyNumberString("-", false, false));
		// With the second flag only the first dot stays, and a leading dot is dropped.
		assertEquals("1.23", Operazioni.OnlyNumberString("1.2.3", false, true));
		assertEquals("5", Operazioni.OnlyNumberString(".5", false, true));
	}

	@Test
	void coloreInterpolato() {
		// Every channel, alpha included, is blended: halfway from 0 to 255 gives 0x7f.
		assertEquals(0xff7f7f7f, Operazioni.lerpColor(0xff000000, 0xffffffff, 0.5f));
		assertEquals(0x7fff0000, Operazioni.lerpColor(0x00ff0000, 0xffff0000, 0.5f));
		// The factor is clamped: 3 returns the end colour and −1 the start colour.
		assertEquals(0xffffffff, Operazioni.lerpColor(0xff000000, 0xffffffff, 3f));
		assertEquals(0xff000000, Operazioni.lerpColor(0xff000000, 0xffffffff, -1f));
	}

	@Test
	void testoCheScorre() {
		assertEquals("corto", new ScrollingText("corto", 12).TestoVisualizzabile);
		// A 16-letter text in a 12-wide window cycles through the text plus four spaces, 20
		// positions in all, and it starts at offset 1.
		ScrollingText st = new ScrollingText("abcdefghijklmnop", 12);
		assertEquals("bcdefghijklm", st.TestoVisualizzabile);
		for (int i = 0; i < 9; i++)
			st.update();
		// Nine updates later the offset is 10: klmnop, the four spaces, then ab wrapping round.
		assertEquals("klmnop    ab", st.TestoVisualizzabile);
		for (int i = 0; i < 10; i++)
			st.update();
		// Ten more updates reach 20, which wraps to offset 0.
		assertEquals("abcdefghijkl", st.TestoVisualizzabile);
		st.changeText("xy");
		// A new text that fits the window is shown whole after the next update.
		st.update();
		assertEquals("xy", st.TestoVisualizzabile);
	}

	@Test
	void laBarraSiFermaAlTraguardo() {
		new Minecraft(dir.toFile());
		// Target 10, placed at 0, 0.
		ItemAndProgressBar barra = new ItemAndProgressBar(new ItemStack(Items.get("stone")), 10, 0, 0);
		barra.setProgressing(5);
		// The bar runs 64 px, from x −76 to −12. Half done ends at −76 + 32 = −44, and the
		// finished icon is absent.
		assertEquals(-44, barra.GGEs[5].fillParametri.endPosX);
		assertNull(barra.GGEs[6].blitParametri);
		// 12 out of 10 stops at the full end, −12, and the icon appears.
		barra.setProgressing(12);
		assertEquals(-12, barra.GGEs[5].fillParametri.endPosX);
		assertNotNull(barra.GGEs[6].blitParametri);
		// ADestra(false) mirrors the layout: the bar ends at 0 and the icon moves to −76.
		barra.ADestra(false);
		assertEquals(0, barra.GGEs[5].fillParametri.endPosX);
		assertEquals(-76, barra.GGEs[6].blitParametri.startPosX);
	}
}
