/*
 * End-to-end start-up checks. Each test launches the game through Partita on a fresh temporary
 * folder, feeds it key, click and render acts, and asserts on the printed drawing lines and on
 * files under config/columbus_utilities. Together they cover the default settings file, opening
 * and closing the notebook, one folder per world, the test menu's screen, and the mod's screen
 * texts and textures.
 */
package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
		// 78 and 256 are the GLFW codes for N and Escape. N opens the notebook and Escape closes
		// it, so the two screen queries print the notebook class and then none.
		String uscita = partita.gioca("key 78", "render", "screen", "key 256", "screen", "render");

		// On first start the settings file is written with every default, one key:value per line
		// in this fixed order, ending with a newline.
		assertEquals(String.join("\n", "compasshud_colore1:0xffc3c3c3", "compasshud_colore2:0xffffffff", "compasshud_colore3:0xffFFAA00",
				"compasshud_enabled:true", "compasshud_offsety:0", "compasshud_scale:1", "waypoint_enabled:true", "waypoint_on_top_of_blocks:false",
				"coordinate_notebook_death_position:true", "todolist_posizione:true", "todolist_offsety:0", "todolist_scale:1") + "\n",
				partita.leggi("Saves/GlobalSettings.data"));
		assertTrue(uscita.contains("loaded columbus_utilities: 6 key mappings"), uscita);
		assertTrue(uscita.contains("screen nimble.columbus_utilities.latoclient.guis.CoordsNotebookGUI"));
		assertTrue(uscita.contains("text 181.5 35 #ff383838 scale 1.75 \"Page 1\""), uscita);
		assertTrue(uscita.contains("screen none"));
		// Once the notebook is closed, the last render still draws the compass bar's white fill,
		// from x 190 to 211 at y 18.
		assertTrue(uscita.contains("fill 190 18 211 20 #ffffffff"), uscita);
	}

	@Test
	void ogniMondoHaLaSuaCartella() throws Exception {
		Partita.locale(dir).gioca();
		new Partita(dir, "--server", "play.example.net:25565").gioca();

		assertTrue(Files.isDirectory(dir.resolve("config/columbus_utilities/worlds/local/Mondo")));
		// A server's folder holds host-port in parentheses, with the port's colon turned into a
		// hyphen.
		assertTrue(Files.isDirectory(dir.resolve("config/columbus_utilities/worlds/server/ (play.example.net-25565)")));
	}

	@Test
	void ilMenuDiProvaApreLaSuaSchermata() throws Exception {
		String uscita = Partita.locale(dir).gioca();

		// Starting the game with no acts is enough for this line to be printed.
		assertTrue(uscita.contains("menu columbus_utilities:test_gui opens nimble.columbus_utilities.client.gui.TestGuiScreen"), uscita);
	}

	@Test
	void leSchermateHannoTestiETextureDellaMod() throws Exception {
		// notebook, global settings, to-do manager and its settings (the gear)
		String uscita = Partita.locale(dir).gioca("key 78", "render", "key 256", "key 79", "render", "key 256",
				"key 269 shift", "render", "click 293 60", "render");

		for (String testo : new String[] { "Page 1", "Global Settings", "Compass offset Y", "Compass enabled", "Settings", "Count placed" })
			assertTrue(uscita.contains("\"" + testo + "\""), testo);
		// None of the screens prints a string with these prefixes; only readable texts such as
		// those listed above appear.
		assertFalse(uscita.contains("coordinate_notebook_"));
		assertFalse(uscita.contains("globalsettingsgui_"));
		assertFalse(uscita.contains("todolistgui_"));
		// More than 20 textured draws across the four screens, and the output never contains
		// (missing) or (outside).
		assertTrue(Partita.righe(uscita, "blit ").size() > 20);
		assertFalse(uscita.contains("(missing)"));
		assertFalse(uscita.contains("(outside)"));
	}
}
