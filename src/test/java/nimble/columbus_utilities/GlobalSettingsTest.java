package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobalSettingsTest {
	@TempDir
	Path dir;

	@Test
	void spegnereLaBussolaLaToglieDalloSchermo() throws Exception {
		Partita partita = Partita.locale(dir);
		String prima = partita.gioca("render 2");
		// the "Compass enabled" switch on the compass tab
		String dopo = partita.gioca("key 79", "click 278 178", "key 256", "render 40");

		assertTrue(prima.contains("fill 190 18 211 20 #ffffffff"), prima);
		assertTrue(partita.leggi("Saves/GlobalSettings.data").contains("compasshud_enabled:false"));
		assertEquals(0, Partita.righe(dopo, "fill ").size(), dopo);
		assertEquals(0, Partita.righe(dopo, "text ").size(), dopo);
	}
}
