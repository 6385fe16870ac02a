/*
 * Drives the coordinate notebook through the running game: adding, copying, sending to the
 * compass, removing, paging, ignoring empty fields, surviving a repeated init, and saving a death
 * position. Entries live one per line in the local world's Coords.data as x, y, z, dimension and
 * name tags. The compass keeps its own copy in CompassHUD.data, and the tests compare both files
 * after each session.
 */
package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import nimble.columbus_utilities.latoclient.guis.CoordsNotebookGUI;
import nimble.columbus_utilities.latoclient.utils.ConfigManager;

class CoordsNotebookTest {
	private static final String COORDS = "worlds/local/Mondo/Coords.data";

	@TempDir
	Path dir;

	/**
	 * Builds an overworld entry at y 64 and z 0 with the given x and name, in the file's tag
	 * order.
	 */
	private static String voce(int x, String nome) {
		return "<x>" + x + "</x><y>64</y><z>0</z><DimensionName>minecraft:overworld</DimensionName><Nome>" + nome + "</Nome>";
	}

	@Test
	void aggiungereCopiareEMettereInBussolaUnaCoordinata() throws Exception {
		Partita partita = Partita.locale(dir);
		// add page; name, X (a letter is dropped), Y, Z; Add; the new row, drawn; copy; compass; Remove
		String uscita = partita.gioca("key 78", "wait 200", "click 285 60", "wait 200",
				"click 180 80", "type Casa", "click 165 128", "type -12a", "click 210 128", "type 64", "click 255 128", "type 300",
				"click 200 170", "wait 200", "render", "click 150 56", "wait 200", "render", "click 270 65", "clipboard", "click 180 180", "wait 200");
		// Both files are read right after the first session, before the second session removes the
		// entry.
		String bussola = partita.leggi("worlds/local/Mondo/CompassHUD.data");
		String coordinate = partita.leggi(COORDS);
		// Second session: open the notebook, select the first row, press Remove.
		partita.gioca("key 78", "wait 200", "click 150 56", "wait 200", "click 240 180", "wait 200");

		// X typed as -12a is saved as -12; Y and Z are saved as typed.
		String voce = "<x>-12</x><y>64</y><z>300</z><DimensionName>minecraft:overworld</DimensionName><Nome>Casa</Nome>\n";
		assertEquals(voce, coordinate);
		assertTrue(uscita.contains("text 149 53 #ff383838 scale 1.5 \"Casa\""), uscita);
		assertTrue(uscita.contains("text 157 175.24 #ff383838 scale 1.19 \"Compass\""));
		// Copy puts x, y and z, separated by spaces, on the clipboard.
		assertTrue(uscita.contains("clipboard \"-12 64 300\""));
		// The compass file receives exactly the notebook's line.
		assertEquals(voce, bussola);
		// Remove empties both files, so an entry sent to the compass is removed from the compass
		// as well.
		assertEquals("", partita.leggi(COORDS));
		assertEquals("", partita.leggi("worlds/local/Mondo/CompassHUD.data"));
	}

	@Test
	void unCampoVuotoNonSalvaNulla() throws Exception {
		Partita partita = Partita.locale(dir);
		// the button fills the player's block position; Add with no name, then with one
		partita.gioca("pos 10.7 70 -5.2", "key 78", "wait 200", "click 285 60", "wait 200", "click 210 150", "click 200 170", "wait 200");
		// Add with an empty name saves nothing, even though the position fields are filled.
		String vuoto = partita.leggi(COORDS);
		// X holds a lone minus: nothing either; then X gets the name's text, and only X drops the letter
		String meno = partita.gioca("key 78", "wait 200", "click 285 60", "wait 200", "click 180 80", "type 7x", "click 165 128", "type -",
				"click 210 128", "type 64", "click 255 128", "type 3", "click 200 170", "wait 200");
		// A lone minus in X also saves nothing.
		String soloMeno = partita.leggi(COORDS);
		// This time X gets 7x and keeps 7, while the name 7x is saved as typed.
		partita.gioca("key 78", "wait 200", "click 285 60", "wait 200", "click 180 80", "type 7x", "click 165 128", "type 7x",
				"click 210 128", "type 64", "click 255 128", "type 3", "click 200 170", "wait 200");
		// The position button floors the player's coordinates: 10.7 becomes 10, 70 stays 70, and
		// −5.2 becomes −6.
		partita.gioca("pos 10.7 70 -5.2", "key 78", "wait 200", "click 285 60", "wait 200", "click 210 150",
				"click 180 80", "type Qui", "click 200 170", "wait 200");

		assertEquals("", vuoto);
		assertEquals("", soloMeno);
		// The lone minus must not print an error line.
		assertEquals(List.of(), Partita.righe(meno, "error"), meno);
		// The file holds just the two valid adds, in order: 7x at 7, 64, 3 and Qui at 10, 70, −6.
		assertEquals(voce(7, "7x").replace("<z>0</z>", "<z>3</z>") + "\n" + voce(10, "Qui").replace("<y>64</y><z>0</z>", "<y>70</y><z>-6</z>") + "\n",
				partita.leggi(COORDS));
	}

	@Test
	void ilTastoNApreUnSoloTaccuino() throws Exception {
		// 78 is GLFW's code for N.
		String uscita = Partita.locale(dir).gioca("key 78", "screen");

		// Exactly one GUI OPENED! line, so one press opens one notebook.
		assertEquals(1, Partita.righe(uscita, "GUI OPENED!").size(), uscita);
		assertTrue(uscita.contains("screen nimble.columbus_utilities.latoclient.guis.CoordsNotebookGUI"));
	}

	@Test
	void rimuovereDallaSecondaPaginaTogliQuellaVoce() throws Exception {
		Partita partita = Partita.locale(dir);
		List<String> voci = new ArrayList<>();
		// Ten entries, C1 to C10, at x 1 to 10.
		for (int i = 1; i <= 10; i++)
			voci.add(voce(i, "C" + i));
		partita.scrivi(COORDS, voci.toArray(new String[0]));

		// right arrow, the first row of page 2 (the 9th entry), Remove
		partita.gioca("key 78", "wait 200", "click 270 195", "wait 200", "click 160 58", "wait 200", "click 240 180", "wait 200");

		// With eight rows per page, page 2 starts at index 8, the ninth entry C9, and that is the
		// entry removed.
		voci.remove(8);
		assertEquals(String.join("\n", voci) + "\n", partita.leggi(COORDS));
	}

	@Test
	void unaFinestraRidimensionataNonRipeteLeRighe() throws Exception {
		// Runs in-process: the client object is built on the temporary folder and the world folder
		// is set by hand, so Coords.data sits at its root.
		Minecraft mc = new Minecraft(dir.toFile());
		ConfigManager.FolderMondo = dir.toFile();
		Files.write(dir.resolve("Coords.data"), List.of(voce(1, "C1"), voce(2, "C2")));
		CoordsNotebookGUI taccuino = new CoordsNotebookGUI(Component.m_237119_());
		mc.m_91152_(taccuino);
		// the game runs init again on a resize; then the third row's slot, which is empty
		taccuino.init(mc, 427, 240);
		Thread.sleep(200);
		// Row texts start at y 53 and 70, 17 px apart, which puts y 90 inside the third row.
		taccuino.m_6375_(150, 90, 0);
		// A 427 × 240 drawing target matching the init size; disegni collects what is drawn.
		GuiGraphics gg = new GuiGraphics(427, 240);
		taccuino.m_88315_(gg, 0, 0, 0);

		// still the list: its two rows
		assertTrue(gg.disegni.containsAll(List.of("text 149 53 #ff383838 scale 1.5 \"C1\"", "text 149 70 #ff383838 scale 1.5 \"C2\"")), String.join("\n", gg.disegni));
	}

	@Test
	void unaMorteSalvaUnaVoceSeLImpostazioneEAttiva() throws Exception {
		Partita partita = Partita.locale(dir);
		// Dies at 100.7, 64, −3.4 in the nether, waits five ticks, then respawns.
		partita.gioca("pos 100.7 64 -3.4", "dimension minecraft:the_nether", "die", "tick 5", "respawn", "tick");

		// The death entry is saved at x 100, y 64, z −3 in the nether, with a DeathPosition marker
		// inside the dimension tag and the name Death.
		assertEquals("<x>100</x><y>64</y><z>-3</z><DimensionName>minecraft:the_nether<DeathPosition></DimensionName><Nome>Death</Nome>\n",
				partita.leggi(COORDS));
	}

	@Test
	void nessunaVoceConLImpostazioneSpenta() throws Exception {
		Partita partita = Partita.locale(dir);
		// When the game starts, this one line is all the settings file contains.
		partita.scrivi("Saves/GlobalSettings.data", "coordinate_notebook_death_position:false");
		partita.gioca("die", "tick 5");

		// The false value survives start-up: the default true is not written over it.
		assertFalse(partita.leggi("Saves/GlobalSettings.data").contains("death_position:true"));
		// No death entry is saved either.
		assertEquals("", partita.leggi(COORDS));
	}
}
