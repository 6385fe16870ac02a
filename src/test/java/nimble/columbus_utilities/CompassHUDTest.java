/*
 * Checks the compass bar and the in-world waypoint labels against entries written to the local
 * world's CompassHUD.data. Each entry is one line of x, y, z, dimension and name tags. The tests
 * place and turn the player, render, and compare the printed fill, text and label lines.
 */
package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompassHUDTest {
	@TempDir
	Path dir;

	/**
	 * Three entries: Casa 20 blocks north of the origin, Lontano 300 blocks north, and Inferno in
	 * the nether.
	 */
	private Partita conVoci() throws Exception {
		Partita partita = Partita.locale(dir);
		partita.scrivi("worlds/local/Mondo/CompassHUD.data",
				"<x>0</x><y>64</y><z>-20</z><DimensionName>minecraft:overworld</DimensionName><Nome>Casa</Nome>",
				"<x>0</x><y>64</y><z>-300</z><DimensionName>minecraft:overworld</DimensionName><Nome>Lontano</Nome>",
				"<x>5</x><y>64</y><z>5</z><DimensionName>minecraft:the_nether</DimensionName><Nome>Inferno</Nome>");
		return partita;
	}

	@Test
	void laBussolaSegueLaTestaEMostraLeVoci() throws Exception {
		// Standing at the origin with yaw 180, which faces north in Minecraft.
		String uscita = conVoci().gioca("pos 0 64 0", "look 180", "render 40");

		// Facing north, the orange N marker sits near the middle of the 427-wide screen, x 212 to
		// 214, with its letter above.
		assertTrue(uscita.contains("fill 212 12 214 18 #ffffaa00"), uscita);
		assertTrue(uscita.contains("text 210 3 #ffffaa00 \"N\""));
		assertTrue(uscita.contains("text 207.4 25.8 #ffffff55 scale 0.8 \"Casa\""));
		// Distances are whole blocks from the player: from z 0 to z −20 is 20, so 20m, and
		// Lontano's −300 gives 300m.
		assertTrue(uscita.contains("text 209.8 33 #ffffff55 scale 0.8 \"20m\""));
		assertTrue(uscita.contains("\"Lontano\""));
		assertTrue(uscita.contains("\"300m\""));
		// The nether entry is left out, and S, directly behind the player, is not drawn.
		assertFalse(uscita.contains("Inferno"));
		assertFalse(uscita.contains("\"S\""));
	}

	@Test
	void ilNordVicinoAlConfineDei180Gradi() throws Exception {
		// Yaw 530 is 170 plus a full turn, so it must put N where 170 does.
		String uscita = Partita.locale(dir).gioca("look 180", "render 40", "look 170", "render 40", "look -170", "render 40", "look 530", "render 40");

		List<String> nord = Partita.righe(uscita, "fill ").stream().filter(r -> r.matches("fill \\d+ 12 \\d+ 18 #ffffaa00")).toList();
		// N moves 22 px right at 170 and 21 px left at −170, so crossing the ±180 boundary does
		// not make it jump.
		assertEquals(List.of("fill 212 12 214 18 #ffffaa00", "fill 234 12 236 18 #ffffaa00", "fill 191 12 193 18 #ffffaa00", "fill 234 12 236 18 #ffffaa00"), nord);
	}

	@Test
	void iWaypointEntro150Blocchi() throws Exception {
		Partita partita = conVoci();
		String uscita = partita.gioca("pos 0 64 0", "render 2");
		// Each scrivi replaces the whole settings file with just the one line given.
		partita.scrivi("Saves/GlobalSettings.data", "waypoint_on_top_of_blocks:true");
		String sopra = partita.gioca("pos 0 64 0", "render 2");
		partita.scrivi("Saves/GlobalSettings.data", "waypoint_enabled:false");
		String spenti = partita.gioca("pos 0 64 0", "render 2");

		// Only Casa is labelled, at its block's centre: x 0 + 0.5 and z −20 + 0.5. Lontano at 300
		// blocks and the nether entry get no label.
		assertEquals(List.of("label \"Casa\" at 0.5 -1.12 -19.5 size 3 #ffffff55"), Partita.righe(uscita, "label "));
		// With waypoint_on_top_of_blocks true the same label gains see-through; with
		// waypoint_enabled false no label is drawn.
		assertEquals(List.of("label \"Casa\" at 0.5 -1.12 -19.5 size 3 #ffffff55 see-through"), Partita.righe(sopra, "label "));
		assertEquals(List.of(), Partita.righe(spenti, "label "));
	}
}
