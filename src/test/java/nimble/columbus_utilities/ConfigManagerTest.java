/*
 * Unit checks of the key:value files that ConfigManager and its DataManager read and write, run
 * directly on files in a temporary folder without launching the game.
 */
package nimble.columbus_utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import nimble.columbus_utilities.latoclient.utils.ConfigManager;
import nimble.columbus_utilities.latoclient.utils.ConfigManager.DataManager;

class ConfigManagerTest {
	@TempDir
	Path dir;

	private String contenuto(File f) throws Exception {
		return Files.readString(f.toPath());
	}

	@Test
	void chiaviScritteLetteERimosse() throws Exception {
		File f = dir.resolve("a.data").toFile();
		DataManager.SaveConfigType(f, "chiave", "uno");
		DataManager.SaveConfigType(f, "altra", "x:y:z");
		// Saving an existing key rewrites its line in place, so chiave stays first, now with its
		// new value.
		DataManager.SaveConfigType(f, "chiave", "due");

		assertEquals("chiave:due\naltra:x:y:z\n", contenuto(f));
		// Only the first colon splits key from value, so x:y:z comes back whole.
		assertEquals("x:y:z", DataManager.LoadConfigType(f, "altra"));
		// A missing key yields the four-letter string null, not a null reference.
		assertEquals("null", DataManager.LoadConfigType(f, "manca"));
		// A default is written only for a key that is not yet present: chiave keeps due, and nuova
		// is appended.
		ConfigManager.SaveConfigFileDefaultData(f, "chiave", "predefinito");
		ConfigManager.SaveConfigFileDefaultData(f, "nuova", "predefinito");
		DataManager.RemoveConfigTypeKey(f, "altra");
		assertEquals("chiave:due\nnuova:predefinito\n", contenuto(f));
	}

	@Test
	void spostareUnaRiga() throws Exception {
		File f = dir.resolve("b.data").toFile();
		Files.write(f.toPath(), List.of("a:1", "b:2", "c:3"));
		// Moves a key's line to an index: c to 0 gives c, a, b; moving it back to 2 restores a, b,
		// c; an unknown key leaves the file unchanged.
		DataManager.ChangeRigaConfigType(f, "c", 0);
		assertEquals("c:3\na:1\nb:2\n", contenuto(f));
		DataManager.ChangeRigaConfigType(f, "c", 2);
		assertEquals("a:1\nb:2\nc:3\n", contenuto(f));
		DataManager.ChangeRigaConfigType(f, "manca", 0);
		assertEquals("a:1\nb:2\nc:3\n", contenuto(f));
	}

	@Test
	void voceDelTaccuinoEDellaLista() throws Exception {
		ConfigManager.FolderMondo = dir.toFile();
		ConfigManager.ToDoData td = new ConfigManager.ToDoData();
		td.idItem = "minecraft:stone";
		td.MaxProgress = 12;
		// The to-do line is keyed by the item id with its colon stored as @, so the only colon
		// left on the line separates key from value.
		ConfigManager.ToDoListSaveData(td);
		Files.write(dir.resolve("Coords.data"), List.of("<x>1</x><y>2</y><z>3</z><DimensionName>d</DimensionName><Nome>A</Nome>",
				"<x>4</x><y>5</y><z>6</z><DimensionName>d</DimensionName><Nome>B</Nome>"));
		// Index 5 lies past the two entries and removes nothing; index 0 then drops A, leaving B.
		ConfigManager.CoordsRemoveData(5);
		ConfigManager.CoordsRemoveData(0);

		assertEquals("minecraft@stone:<maxprogress>12</maxprogress>\n", Files.readString(dir.resolve("ToDo.data")));
		assertEquals(12, ConfigManager.ToDoListGetData("minecraft@stone").MaxProgress);
		assertNull(ConfigManager.ToDoListGetData("minecraft@dirt"));
		List<ConfigManager.CoordsData> voci = ConfigManager.CoordsGetDatas();
		assertEquals(1, voci.size());
		assertEquals("B", voci.get(0).Nome);
		assertEquals(6, voci.get(0).Pos.m_123343_());
	}
}
