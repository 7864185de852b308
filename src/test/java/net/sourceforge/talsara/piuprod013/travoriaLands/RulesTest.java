/*
 * Checks the rules behind the jobs with the same console harness. createProperties builds one
 * property per price, 10 blocks apart along x. buy joins a player, stands him on a property, fills
 * his inventory and types one subcommand. Inventories are read back with inv to show what a
 * payment took or left.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: payment, the event, refusals, regions, the search and the saves.
 */
class RulesTest extends PluginTest {

	/** Alice creates a 5 by 5 property at x from 10 * i, z 0, for each price. */
	void createProperties(int... prices) {
		// Alice must be present as an operator for the creates. Each create at x 10*i+0.5 covers x
		// 10*i to 10*i+4.
		run("join Alice op");
		for (int i = 0; i < prices.length; i++) {
			run("tp Alice " + (10 * i) + ".5 64 0.5", "Alice /travLands create 5 20 5 " + prices[i]);
		}
	}

	/** The player joins on property i, takes the items (MATERIAL N ...) and types the subcommand. */
	String buy(String player, int property, String subcommand, String... items) {
		// The point x 10*property+2, z 2 lies inside that property.
		run("join " + player, "tp " + player + " " + (10 * property + 2) + " 64 2");
		// items come in pairs of material and count; an odd count would read past the array.
		for (int i = 0; i < items.length; i += 2) {
			run("give " + player + " " + items[i] + " " + items[i + 1]);
		}
		return run(player + " /travLands " + subcommand);
	}

	String inventory(String player) {
		return run("inv " + player);
	}

	@Test
	void payingWithEmeraldsTakesWholeBlocksThatFitAndRefusesShortfalls() throws Exception {
		start();
		createProperties(23, 18, 15, 30);
		// An emerald block counts as 9. For 23, two blocks (18) and the 5 emeralds are taken, and
		// one block stays.
		assertContains(buy("Bob", 0, "buy", "EMERALD_BLOCK", "3", "EMERALD", "5"), "Payed 23 emeralds.");
		assertEquals("slot 0: EMERALD_BLOCK x1\n", inventory("Bob"));
		// 18 is exactly two blocks, so the inventory empties.
		assertContains(buy("Carol", 1, "buy", "EMERALD_BLOCK", "2"), "Payed 18 emeralds.");
		assertEquals("empty\n", inventory("Carol"));
		// For 15, one block and 5 emeralds make only 14, and two blocks make 18, so nothing fits
		// and nothing is taken.
		assertContains(buy("Dave", 2, "buy", "EMERALD_BLOCK", "3", "EMERALD", "5"), "You need to split up one of your emerald blocks!");
		assertEquals("slot 0: EMERALD_BLOCK x3\nslot 1: EMERALD x5\n", inventory("Dave"));
		// 10 emeralds fall short of 30. The check at x 22 shows that Dave's refused purchase left
		// property 2 unowned.
		assertContains(buy("Eve", 3, "buy", "EMERALD", "10"), "You don't own enough emeralds! 30 needed!");
		assertEquals("slot 0: EMERALD x10\n", inventory("Eve"));
		assertContains(run("tp Eve 22 64 2", "Eve /travLands info"), "This property has no owner.");
	}

	@Test
	void aSmallPriceTakesNoEmeraldBlockThatDoesNotFit() throws Exception {
		start();
		createProperties(5);
		// A block of 9 exceeds the price 5, so only loose emeralds are used.
		assertContains(buy("Bob", 0, "buy", "EMERALD_BLOCK", "1", "EMERALD", "5"), "Payed 5 emeralds.");
		assertEquals("slot 0: EMERALD_BLOCK x1\n", inventory("Bob"));
	}

	@Test
	void payingWithMoneyFallsBackToEmeraldsWhenTheBalanceIsShort() throws Exception {
		start(true);
		createProperties(30, 30);
		run("join Bob", "money Bob 500", "join Carol", "money Carol 299");
		// With an economy the money price is ten times the emerald price, so 30 costs $300 and Bob
		// keeps 200.
		assertContains(buy("Bob", 0, "buy"), "Payed $300.");
		assertEquals(200, economy().getBalance("Bob"), 0);
		// 299 is short of 300, so Carol pays 30 emeralds instead and her balance is untouched.
		assertContains(buy("Carol", 1, "buy", "EMERALD", "30"), "You don't have enough money! 300 needed!", "Payed 30 emeralds.");
		assertEquals("empty\n", inventory("Carol"));
		assertEquals(299, economy().getBalance("Carol"), 0);
	}

	@Test
	void withoutDefaultPurchasesDuringAnEventEachPlayerBuysOnce() throws Exception {
		start();
		createProperties(30, 30, 30);
		// The key is written as the config spells it; editConfig fails if that text is absent.
		editConfig("allowDefaultPruchaseDuringEvent: true", "allowDefaultPruchaseDuringEvent: false");
		run("/travLands reload", "/travLands startEvent 50 5");
		assertContains(buy("Bob", 0, "buy", "EMERALD", "64"), "Payed 15 emeralds.");
		// Bob already bought during this event, so both buy and buyDefault are refused.
		assertContains(run("tp Bob 12 64 2", "Bob /travLands buy", "Bob /travLands buyDefault"),
			"You are not allowed to buy another property during this event.\n[Bob] You are not allowed to buy another");
		assertContains(buy("Carol", 1, "buy", "EMERALD", "64"), "Payed 15 emeralds.");
		run("/travLands cancelEvent", "/travLands startEvent 10 5");
		// After a new event Bob may buy again: 30 at 10% off is 27.
		assertContains(run("tp Bob 22 64 2", "Bob /travLands buy"), "Payed 27 emeralds.");
	}

	@Test
	void remindersComeEveryPeriodUntilTheEventEnds() throws Exception {
		start();
		// A reminder time of 10 minutes is 12000 ticks. 11999 ticks stay quiet, one more brings
		// the reminder, and the next period repeats it.
		run("/travLands startEvent 10 3 10");
		assertLacks(run("tick 11999"), "still running");
		assertContains(run("tick 1"), "[Broadcast] An event for properties is still running. There are 3 properties left");
		assertLacks(run("tick 11999"), "still running");
		assertContains(run("tick 1"), "still running");
		run("/travLands cancelEvent");
		// After the cancel, two more periods pass without a reminder.
		assertLacks(run("tick 24000"), "still running");
	}

	@Test
	void startEventRefusesBadValuesAndPlayersWithoutPermission() throws Exception {
		start();
		// Each bad input is refused: amount 0, reductions of 101 and 0, a reminder of 9.9 minutes,
		// a word for a number and a missing argument. Both reduction refusals print the same line.
		assertContains(run("/travLands startEvent 10 0", "/travLands startEvent 101 3", "/travLands startEvent 0 3",
			"/travLands startEvent 10 3 9.9", "/travLands startEvent ten 3", "/travLands startEvent 10"),
			"The amount must be greater than 0", "The reduction must be greater than 0 and lower or equal than 100.\n"
			+ "The reduction must", "The event reminder time must be equal or greater than 10.0min",
			"Couldn't use the given arguments (wrong format?). Check help page 4",
			"Wrong amount of arguments. Check help page 4");
		// Bob's start and cancel are refused, so the price stays at 100.
		assertContains(run("join Bob", "Bob /travLands startEvent 10 3", "Bob /travLands cancelEvent", "/travLands price"),
			"[Bob] You don't have the permission for this command.\n[Bob] You don't have the permission", "(100) is 100");
	}

	@Test
	void createRefusesBadSizesHeightsNumbersAndSenders() throws Exception {
		start();
		createProperties(30);
		// At 2.5, 2.5 the new property would overlap property 0.
		assertContains(run("tp Alice 2.5 64 2.5", "Alice /travLands create 5 20 5"), "The property would collide with another one.");
		run("tp Alice 20.5 64 0.5");
		// Nothing is in the way at x 20, so only the arguments are judged: edges below 5, a height
		// below 13, a letter or a negative price, and a missing argument.
		assertContains(run("Alice /travLands create 4 20 5", "Alice /travLands create 5 20 4", "Alice /travLands create 5 12 5",
			"Alice /travLands create 5 x 5", "Alice /travLands create 5 20 5 -1", "Alice /travLands create 5 20"),
			"The x-edge is too small! Minimum: 5.", "The z-edge is too small! Minimum: 5.",
			"[y] must be greater or equal than 13.", "Couldn't use the given arguments (wrong format?). Check help page 3\n"
			+ "[Alice] Couldn't use", "Wrong amount of arguments. Check help page 3");
		// The console is not a player, and Alice's info shows that no refused create made a
		// property.
		assertContains(run("join Bob", "Bob /travLands create 5 20 5", "/travLands create 5 20 5", "Alice /travLands info"),
			"[Bob] You don't have the permission for this command.", "Only players can execute this command.",
			"You are not standing on a property!");
	}

	@Test
	void createRefusesAPropertyThatSharesOnlyACornerBlock() throws Exception {
		start();
		// The second property would span x 6 to 10 and z 14 to 18. It meets the first only at
		// block 10, 14, which is enough to refuse it.
		run("join Alice op", "tp Alice 10.5 64 10.5", "Alice /travLands create 5 20 5",
			"tp Alice 6.5 64 14.5");
		assertContains(run("Alice /travLands create 5 20 5", "Alice /travLands info", "tp Alice 10 64 14", "Alice /travLands info"),
			"The property would collide with another one.\n[Alice] You are not standing on a property!",
			"x1: 10, x2: 14, z1: 10, z2: 14");
		region("A", 0, 0, 9, 9);
		// B spans x 9 to 20 and z -5 to 0, meeting A only at 9, 0. It is refused, and A stays
		// alone.
		assertContains(region("B", 9, -5, 20, 0), "collide with another one!");
		assertContains(run("/travLRegion list"), "Page 1/1 -----\n'A' (0)\n");
	}

	@Test
	void codesComeFromTheConfigAndCodesWithSpacesFallBack() throws Exception {
		start();
		createProperties(30);
		// deleteCode and disownCode are read as separate keys.
		editConfig("deleteCode: '7799'", "deleteCode: '4242'");
		editConfig("disownCode: '7799'", "disownCode: 4 2");
		run("/travLands reload", "tp Alice 2 64 2");
		// delete rejects 7799 now that its code is 4242. disown takes the spaced code as two
		// arguments and accepts 7799 instead.
		assertContains(run("Alice /travLands delete 7799", "Alice /travLands disown 4 2", "Alice /travLands disown 7799"),
			"Wrong code entered!\n[Alice] Wrong amount of arguments. Check help page 3\n[Alice] Property disowned.");
		assertContains(run("Alice /travLands delete 4242"), "Property deleted.");
	}

	@Test
	void regionPagesHoldSevenAndOutOfRangePagesShowTheFirst() throws Exception {
		start();
		// Fourteen regions fill two pages of seven, so page 2 is a header plus 7 lines, R7 to R13.
		regions(14);
		String page2 = run("/travLRegion list 2");
		assertEquals(8, page2.split("\n").length, page2);
		assertContains(page2, "Page 2/2", "'R7' (7)", "'R13' (13)");
		// Page 3 does not exist, and page 1 is shown instead.
		assertContains(run("/travLRegion list 3"), "Page 1/2", "'R0' (0)");
		// A word for a page number and a negative ID are both refused, pointing to help page 5.
		assertContains(run("/travLRegion list two", "/travLRegion info -1"), "Check help page 5\nCouldn't use");
	}

	@Test
	void nextFreeSkipsOwnedPropertiesOnItsWayOut() throws Exception {
		start();
		run("join Alice op");
		// The three properties span z 48 to 52, at x 40 to 44, 55 to 59 and 80 to 84, all inside
		// one large region.
		region("Big", 0, 0, 100, 100);
		for (String x : new String[] {"40", "55", "80"}) {
			run("tp Alice " + x + ".5 64 48.5", "Alice /travLands create 5 20 5");
		}
		// Bob owns the property at x 55, the nearest to where he then stands at 50, 50; the answer
		// at x 40 skips it.
		run("join Bob", "tp Bob 57 64 50", "give Bob EMERALD 100", "Bob /travLands buy", "tp Bob 50 64 50");
		assertContains(run("Bob /travLands nextFree"), "Next free location: x: 40, z: 50");
	}

	@Test
	void savesKeepIdGapsAndAMalformedFileIsReported() throws Exception {
		start();
		createProperties(10, 20, 30);
		// Deleting the property at x 12 removes ID 1, leaving 0 and 2.
		run("tp Alice 12 64 2", "Alice /travLands delete 7799");
		stop();
		start();
		// After the restart, ID 2 keeps its price. The new property gets ID 3 rather than the
		// freed 1, so nextID is 4.
		assertContains(run("join Alice op", "tp Alice 22 64 2", "Alice /travLands info", "tp Alice 30.5 64 0.5", "Alice /travLands create 5 20 5"),
			"Price: 30");
		stop();
		assertContains(file("saves.yml"), "'ID: 2'", "'ID: 3'", "nextID: 4");
		// Unparsable YAML in saves.yml is reported on the next start.
		Files.write(new File("plugins/TravoriaLands/saves.yml").toPath(), "nextID: [".getBytes(StandardCharsets.UTF_8));
		assertContains(start(), "God dammit! Don't mess with saves!");
	}

	@Test
	void subcommandsNeedTheirLanguageLoaded() throws Exception {
		start();
		createProperties(30);
		// With only en loaded, kaufe is unknown, so help is shown and no emeralds are taken.
		assertContains(buy("Bob", 0, "kaufe", "EMERALD", "30"), "Travoria Lands Help");
		assertEquals("slot 0: EMERALD x30\n", inventory("Bob"));
		editConfig("- en", "- de");
		// With de loaded, kaufe buys. The event gives 10% off one property, so 30 costs 27 and the
		// purchase ends the event.
		assertContains(run("/travLands reload", "/travLands startEvent 10 1", "Bob /travLands kaufe"),
			"Ein Event hat begonnen!", "27 Smaragde bezahlt.", "Das Event mit Angeboten ist vorbei.");
	}
}
