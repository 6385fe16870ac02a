package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AvvioTest {
	@TempDir
	Path dir;

	@Test
	void caricaLaModEApreIlTaccuino() throws Exception {
		Partita partita = Partita.locale(dir);
		String uscita = partita.gioca("key 78", "render", "screen", "key 256", "screen", "render");

		assertTrue(partita.leggi("Saves/GlobalSettings.data").contains("compasshud_enabled:true"));
		assertTrue(uscita.contains("loaded columbus_utilities"), uscita);
		assertTrue(uscita.contains("screen nimble.columbus_utilities.latoclient.guis.CoordsNotebookGUI"));
		assertTrue(uscita.contains("text 181.5 35 #ff383838 scale 1.75 \"Page 1\""), uscita);
		assertTrue(uscita.contains("screen none"));
		assertTrue(uscita.contains("fill 190 18 211 20 #ffffffff"), uscita);
	}
}
