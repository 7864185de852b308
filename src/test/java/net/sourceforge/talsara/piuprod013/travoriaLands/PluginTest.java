package net.sourceforge.talsara.piuprod013.travoriaLands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/**
 * Starts TravoriaLands as the stand-in server does (plugin.yml, main class, onEnable), runs console
 * lines against it and stops it (onDisable), in a fresh plugins/ folder for each test.
 */
abstract class PluginTest {
	private ByteArrayOutputStream output;
	private Console console;
	private int seen;

	@BeforeEach
	void removePluginsFolder() throws IOException {
		delete(new File("plugins"));
	}

	private static void delete(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		Files.deleteIfExists(file.toPath());
	}

	/**
	 * Returns what the start printed.
	 */
	String start(boolean economy) throws Exception {
		// A real server loads the plugin's classes afresh; here they stay loaded between starts.
		TravoriaLands.setEconomy(null);
		output = new ByteArrayOutputStream();
		seen = 0;
		console = new Console(new Server(new PrintStream(output, true, "UTF-8")), economy);
		console.enable(getClass().getClassLoader());
		return printed();
	}

	String start() throws Exception {
		return start(false);
	}

	/**
	 * Runs console lines; returns what they printed, colour codes left out, lines ending in "\n".
	 */
	String run(String... lines) {
		for (String line : lines) {
			console.handle(line);
		}
		return printed();
	}

	String stop() {
		console.disable();
		return printed();
	}

	private String printed() {
		String all = new String(output.toByteArray(), StandardCharsets.UTF_8);
		String part = all.substring(seen);
		seen = all.length();
		return part.replaceAll("\u00a7.", "").replace(System.lineSeparator(), "\n");
	}

	/**
	 * Alice marks a region from x1, z1 to x2, z2 and creates it; returns what that printed.
	 */
	String region(String name, int x1, int z1, int x2, int z2) {
		return run("tp Alice " + x1 + " 64 " + z1, "Alice /travLRegion pos1", "tp Alice " + x2 + " 64 " + z2,
			"Alice /travLRegion pos2", "Alice /travLRegion create " + name);
	}

	/**
	 * Alice joins and creates the regions R0, R1, ... of 6 by 6 blocks, 10 blocks apart.
	 */
	void regions(int count) {
		run("join Alice op");
		for (int i = 0; i < count; i++) {
			region("R" + i, 10 * i, 0, 10 * i + 5, 5);
		}
	}

	static Economy economy() {
		return Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
	}

	static String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File("plugins/TravoriaLands", name).toPath()), StandardCharsets.UTF_8);
	}

	static void editConfig(String from, String to) throws IOException {
		String config = file("config.yml");
		assertTrue(config.contains(from), config);
		Files.write(new File("plugins/TravoriaLands/config.yml").toPath(), config.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	static void assertContains(String printed, String... expected) {
		for (String line : expected) {
			assertTrue(printed.contains(line), "missing \"" + line + "\" in:\n" + printed);
		}
	}

	static void assertLacks(String printed, String unexpected) {
		assertFalse(printed.contains(unexpected), "unexpected \"" + unexpected + "\" in:\n" + printed);
	}
}
