package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToDoListTest {
	private static final String TODO = "worlds/local/Mondo/ToDo.data";

	@TempDir
	Path dir;

	/**
	 * Builds a target line: the id with @ in place of the colon, then the count inside maxprogress
	 * tags.
	 */
	private static String voce(String id, int obiettivo) {
		return "minecraft@" + id + ":<maxprogress>" + obiettivo + "</maxprogress>";
	}

	/** The rows' name and count texts, in the order drawn. */
	private static List<String> righe(String uscita) {
		// Each row adds its name and then its count, so row k's name is at index 2k.
		return Partita.righe(uscita, "text ").stream().filter(r -> r.contains(" scale 0.5 ")).map(r -> r.substring(r.indexOf('"'))).toList();
	}

	@Test
	void laListaContaLInventarioEMetteIFinitiPrima() throws Exception {
		Partita partita = Partita.locale(dir);
		partita.scrivi(TODO, voce("dirt", 5), voce("stone", 3), voce("diorite", 2));
		// 2 stone, 2 shulker boxes of 10 stone each, and a bucket (no block) holding 7
		String uscita = partita.gioca("key 269", "wait 700", "pickup stone 2", "pickup shulker_box 2 stone 10", "pickup bucket 1 stone 7",
				"pickup dirt 1", "wait 100", "render");

		// Stone counts 2 loose plus 2 × 10 in the shulker boxes, 22 in all, while the bucket's 7
		// are not added. Finished Stone moves first, and the unfinished rows keep their file
		// order.
		assertEquals(List.of("\"Stone\"", "\"22/3\"", "\"Dirt\"", "\"1/5\"", "\"Diorite\"", "\"0/2\""), righe(uscita));
		// The 82-wide panel sits at the right edge: 427 − 82 = 345.
		assertTrue(uscita.contains("blit columbus_utilities:textures/screens/todolist.png 345 61 427 179 region 0 0 82 118"));
		// a finished row has a full bar and the texture icon, the others their item and a partial bar
		assertTrue(uscita.contains("fill 348 82 412 84 #ff7778a0"));
		assertTrue(uscita.contains("blit columbus_utilities:textures/screens/todolist.png 414 77 424 85 region 0 248 10 8"));
		// Dirt at 1/5 fills 64 × 0.2 = 12.8 px and is drawn to 361.
		assertTrue(uscita.contains("fill 348 93 361 95 #ffe3e4ec"));
		assertTrue(uscita.contains("item minecraft:dirt 414.25 86.95 scale 0.6"));
	}

	@Test
	void paginaGiuEPaginaSu() throws Exception {
		Partita partita = Partita.locale(dir);
		// Ten targets of 1 each, with none held.
		String[] voci = { "stone", "granite", "diorite", "andesite", "cobblestone", "dirt", "sand", "gravel", "glass", "chest" };
		partita.scrivi(TODO, java.util.Arrays.stream(voci).map(v -> voce(v, 1)).toArray(String[]::new));
		// Shift+End opens the manager alone, End the list alone
		String uscita = partita.gioca("key 269 shift", "key 256", "wait 700", "key 269", "screen", "wait 700", "render", "key 267", "key 267", "key 267", "render", "key 266", "render");

		// The overlay shows eight rows, so ten targets allow start rows 0 to 2.
		List<String> righe = righe(uscita);
		// The first render starts at Stone. Three Page Downs stop at row 2, so the second render
		// begins with Diorite (index 16) and ends with the tenth entry, Chest (index 30). One Page
		// Up then starts at Granite (index 32).
		assertEquals("\"Stone\"", righe.get(0));
		assertEquals("\"Diorite\"", righe.get(16));
		assertEquals("\"Chest\"", righe.get(30));
		assertEquals("\"Granite\"", righe.get(32));
		// Three renders of eight rows with two texts each: 3 × 8 × 2 = 48.
		assertEquals(48, righe.size());
		// The list is an overlay, not a screen, so screen reports none while the list is shown.
		assertTrue(uscita.contains("screen none"));
	}

	@Test
	void sulServerSiAggiornaOgniSecondo() throws Exception {
		Partita partita = new Partita(dir, "--server", "play.example.net:25565");
		partita.scrivi("worlds/server/ (play.example.net-25565)/ToDo.data", voce("stone", 3));
		String uscita = partita.gioca("key 269", "wait 700", "pickup stone 4", "tick 10", "render", "tick 10", "render");

		// Ten ticks after the pickup the count still shows 0/3; after twenty ticks, one second at
		// 20 ticks per second, it shows 4/3.
		assertEquals(List.of("\"Stone\"", "\"0/3\"", "\"Stone\"", "\"4/3\""), righe(uscita));
	}

	@Test
	void ilGestoreAggiungeAggiornaSpostaECestina() throws Exception {
		Partita partita = Partita.locale(dir);
		// stone from the grid, + twice, add; granite, quantity typed, add
		partita.gioca("key 269 shift", "click 140 95", "click 140 80", "click 140 80", "click 183 78",
				"click 156 95", "click 150 80", "key 259", "type 15", "click 183 78");
		// The quantity starts at 1, so two + clicks give stone 3; granite's 1 is backspaced and 15
		// typed.
		String aggiunte = partita.leggi(TODO);
		// granite's row up, then stone's row selected, 7 typed, set; granite's row in the trash
		partita.gioca("key 269 shift", "click 285 102", "click 280 75", "click 285 102", "click 150 80", "key 259", "type 7", "click 183 78",
				"click 285 86", "click 288 175", "key 256");

		assertEquals(voce("stone", 3) + "\n" + voce("granite", 15) + "\n", aggiunte);
		// Setting stone to 7 replaces its line, and the trash removes granite.
		assertEquals(voce("stone", 7) + "\n", partita.leggi(TODO));
	}

	@Test
	void ricercaEPagineDellaGriglia() throws Exception {
		// Five backspaces clear plank, and six clear #other, before the next query is typed.
		String uscita = Partita.locale(dir).gioca("key 269 shift", "click 215 80", "type plank", "render", "key 259", "key 259", "key 259", "key 259",
				"key 259", "type #other", "render", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "type #mine", "render", "click 270 175", "render",
				"click 270 175", "render");

		List<String> oggetti = Partita.righe(uscita, "item ");
		// plank matches oak, spruce and birch planks, in grid slots 16 px apart.
		assertEquals(List.of("item minecraft:oak_planks 136.4 90.4 scale 0.8", "item minecraft:spruce_planks 152.4 90.4 scale 0.8",
				"item minecraft:birch_planks 168.4 90.4 scale 0.8"), oggetti.subList(0, 3));
		// The counts add up to 3 + 52 + 10 + 10 items, with a bucket in the first slot at item 55
		// and again at item 65.
		assertEquals(3 + 52 + 10 + 10, oggetti.size());
		assertEquals("item minecraft:bucket 136.4 90.4 scale 0.8", oggetti.get(3 + 52));
		assertEquals("item minecraft:bucket 136.4 90.4 scale 0.8", oggetti.get(3 + 52 + 10));
	}

	@Test
	void laQuantitaStaTra1E99999() throws Exception {
		// 123456 is capped at 99999 and drawn smaller, at scale 0.69, to fit.
		String uscita = Partita.locale(dir).gioca("key 269 shift", "click 150 80", "key 259", "type 123456", "render",
				"key 259", "key 259", "key 259", "key 259", "key 259", "type 0", "render", "click 170 80", "render");

		List<String> quantita = Partita.righe(uscita, "text ");
		// After five backspaces clear the digits, 0 is raised to 1, and the next click keeps it at
		// 1.
		assertEquals(List.of("text 145.65 76.89 #ffffffff scale 0.69 \"99999\"", "text 153 75.5 #ffffffff \"1\"", "text 153 75.5 #ffffffff \"1\""), quantita);
	}

	@Test
	void leImpostazioniEIlLoroEffetto() throws Exception {
		Partita partita = Partita.locale(dir);
		// Stone with target 3 and wooden pickaxe with target 2.
		partita.scrivi(TODO, voce("stone", 3), voce("wooden_pickaxe", 2));
		// the gear, "count placed" and "count crafted" on; then a block placed and a pickaxe crafted
		partita.gioca("key 269 shift", "click 293 60", "click 238 115", "click 238 135", "key 256",
				"key 269", "wait 700", "pickup stone 5", "pickup oak_planks 8", "pickup stick 2", "place stone", "craft wooden_pickaxe", "wait 100");

		// The two switches are saved in the order they were turned on.
		assertEquals("RemoveBlockCount:true\nRemoveCountAfterCrafting:true\n", partita.leggi("worlds/local/Mondo/ToDoSettings.data"));
		// Each placed block and each crafted item lowers its target by one: stone goes from 3 to 2
		// and the pickaxe from 2 to 1.
		assertEquals(voce("stone", 2) + "\n" + voce("wooden_pickaxe", 1) + "\n", partita.leggi(TODO));
	}

	@Test
	void soloCraftingMostraGliIngredientiCheMancano() throws Exception {
		Partita partita = Partita.locale(dir);
		partita.scrivi(TODO, voce("wooden_pickaxe", 2), voce("crafting_table", 1), voce("stone", 1));
		partita.gioca("key 269 shift", "click 293 60", "click 238 95", "key 256");
		// pickaxes: 3 planks and 2 sticks each, 2 missing; table: 4 planks; stone is done
		String uscita = partita.gioca("key 269", "wait 700", "pickup oak_planks 3", "pickup stone 1", "wait 100", "render");

		// The switch is saved as soon as it is turned on.
		assertEquals("ShowOnlyCrafting:true\n", partita.leggi("worlds/local/Mondo/ToDoSettings.data"));
		// With it on, the pickaxe and table rows give way to what they need: 2 × 2 = 4 sticks and
		// 2 × 3 + 4 = 10 planks, of which 3 are held. Finished Stone stays first.
		assertEquals(List.of("\"Stone\"", "\"1/1\"", "\"Stick\"", "\"0/4\"", "\"Oak Planks\"", "\"3/10\""), righe(uscita));

		// nine rows: paging down shows the last one
		partita.scrivi(TODO, java.util.stream.Stream.of("stone", "dirt", "torch", "stone_pickaxe", "iron_pickaxe", "bread", "wooden_pickaxe", "stick",
				"oak_planks").map(v -> voce(v, 1)).toArray(String[]::new));
		// Nine rows with eight visible, so two Page Downs stop at start row 1.
		List<String> pagine = righe(partita.gioca("key 269", "wait 700", "pickup stone 1", "pickup dirt 1", "wait 100", "render", "key 267", "key 267", "render"));
		// The second render's first row (index 16) is therefore the first render's second row
		// (index 2), and its last row is Oak Planks.
		assertEquals(pagine.get(2), pagine.get(16));
		assertEquals("\"Oak Planks\"", pagine.get(30));
	}
}
