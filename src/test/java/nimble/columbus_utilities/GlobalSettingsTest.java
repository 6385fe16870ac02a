/*
 * Drives the global settings screen, opened with key 79 (GLFW's O), and checks both the values
 * saved in Saves/GlobalSettings.data and their effect on later renders.
 */
package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobalSettingsTest {
	@TempDir
	Path dir;

	@Test
	void spegnereLaBussolaLaToglieDalloSchermo() throws Exception {
		Partita partita = Partita.locale(dir);
		// Before the change, the compass bar's white fill is drawn.
		String prima = partita.gioca("render 2");
		// the "Compass enabled" switch on the compass tab
		String dopo = partita.gioca("key 79", "click 278 178", "key 256", "render 40");

		assertTrue(prima.contains("fill 190 18 211 20 #ffffffff"), prima);
		assertTrue(partita.leggi("Saves/GlobalSettings.data").contains("compasshud_enabled:false"));
		// After switching the compass off and closing with Escape, nothing at all is filled or
		// written on screen.
		assertEquals(0, Partita.righe(dopo, "fill ").size(), dopo);
		assertEquals(0, Partita.righe(dopo, "text ").size(), dopo);
	}

	@Test
	void leImpostazioniSiSalvanoSubito() throws Exception {
		Partita partita = Partita.locale(dir);
		// offset Y typed; scale typed, then +; the to-do tab and its side switch
		String uscita = partita.gioca("key 79", "click 270 76", "type -30", "click 270 96", "type 1.1", "click 288 96",
				"click 160 40", "click 278 98", "key 256", "key 269", "wait 700", "render");

		String impostazioni = partita.leggi("Saves/GlobalSettings.data");
		// Typed values are saved with no confirm step, as floats: −30 becomes −30.0.
		assertTrue(impostazioni.contains("compasshud_offsety:-30.0\n"), impostazioni);
		// 1.1 plus one press of + gives 1.2, so the button steps by 0.1.
		assertTrue(impostazioni.contains("compasshud_scale:1.2\n"));
		assertTrue(impostazioni.contains("todolist_posizione:false\n"));
		assertTrue(uscita.contains("fill 211.8 33.6 214.2 36 #ffc3c3c3"), uscita);
		assertTrue(uscita.contains("blit columbus_utilities:textures/screens/todolist.png 0 61 82 179 region 0 0 82 118"));
	}

	@Test
	void iNumeriRestanoNeiLimiti() throws Exception {
		Partita partita = Partita.locale(dir);
		partita.gioca("key 79", "click 270 76", "type -999", "click 270 96", "type 7", "click 288 96");
		String alti = partita.leggi("Saves/GlobalSettings.data");
		partita.gioca("key 79", "click 270 96", "type 0", "click 259 96");
		String bassi = partita.leggi("Saves/GlobalSettings.data");
		String virgola = partita.gioca("key 79", "click 270 76", "type -.", "click 270 96", "type 2.345");

		// −999 is clamped to −500, and 7 is clamped to 5; pressing + at the top keeps 5.0.
		assertTrue(alti.contains("compasshud_offsety:-500.0\n"), alti);
		assertTrue(alti.contains("compasshud_scale:5.0\n"));
		// 0 is raised to the minimum of 0.1, and − does not go below it.
		assertTrue(bassi.contains("compasshud_scale:0.1\n"), bassi);
		// 2.345 is kept to one decimal, 2.3.
		assertTrue(partita.leggi("Saves/GlobalSettings.data").contains("compasshud_scale:2.3\n"));
		// A lone −. typed in the offset field prints no error.
		assertEquals(List.of(), Partita.righe(virgola, "error"), virgola);
	}
}
