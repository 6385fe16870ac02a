package nimble.columbus_utilities;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Starts the game through the stand-in's main, as a player does, types the acts on its standard
 * input and gives back what it printed.
 */
public class Partita {
	public final Path gameDir;
	private final String[] mondo;

	public Partita(Path gameDir, String... mondo) {
		this.gameDir = gameDir;
		this.mondo = mondo;
	}

	public static Partita locale(Path gameDir) {
		// A single-player world named Mondo, whose files live under worlds/local/Mondo.
		return new Partita(gameDir, "--world", "Mondo");
	}

	public String gioca(String... righe) throws Exception {
		// Each call starts a fresh JVM on the test classpath, so no static game state carries over
		// between runs.
		List<String> comando = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()));
		comando.addAll(Arrays.asList(mondo));
		Process p = new ProcessBuilder(comando).redirectErrorStream(true).start();
		// Closing stdin after the last act lets the process see the end of its input.
		try (OutputStream in = p.getOutputStream()) {
			in.write((String.join("\n", righe) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		// Output is read to the end before waiting, so a full pipe cannot stall the process.
		// Stderr is merged into it.
		String uscita = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A process still running after 60 s is killed. The output already read is still returned.
		if (!p.waitFor(60, TimeUnit.SECONDS))
			p.destroyForcibly();
		return uscita;
	}

	/** A file under config/columbus_utilities, or "" while it does not exist. */
	public String leggi(String relativo) throws Exception {
		Path f = gameDir.resolve("config/columbus_utilities").resolve(relativo);
		return Files.exists(f) ? Files.readString(f) : "";
	}

	public void scrivi(String relativo, String... righe) throws Exception {
		Path f = gameDir.resolve("config/columbus_utilities").resolve(relativo);
		Files.createDirectories(f.getParent());
		// Replaces the whole file, ending every line with the platform line separator.
		Files.write(f, Arrays.asList(righe));
	}

	/** The printed lines that start with the prefix. */
	public static List<String> righe(String uscita, String prefisso) {
		return uscita.lines().filter(r -> r.startsWith(prefisso)).collect(Collectors.toList());
	}
}
