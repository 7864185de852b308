/*
 * Each test starts the plugin in a fresh plugins folder, feeds it console lines through run and
 * checks the printed text, saves.yml or config.yml, mostly by substring and in a few tests by
 * comparing the whole output. The fixtures build on each other. TWO_PROPERTIES joins Alice as an
 * operator and creates both properties. BOB_OWNS works only after it, since Bob buys while
 * standing on property 0 at x 2, z 2. Properties are laid out from where Alice stands, so her tp
 * lines fix their corners. saves.yml is read after a stop and, in some tests, right after a change
 * while the plugin still runs.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * One test for each job in JOBS.md, run as its users run it: console lines against the plugin in the
 * stand-in server. Alice is an operator; the others are plain players.
 */
class JobsTest extends PluginTest {
	/** Property 0: x 0 to 4, z 0 to 4, top 84, price 30; property 1: x 10 to 14, same z. */
	static final String[] TWO_PROPERTIES = {"join Alice op", "Alice /travLands create 5 20 5 30",
		"tp Alice 10.5 64 0.5", "Alice /travLands create 5 20 5 30"};
	/** Bob owns property 0, with builder Carol and interactor Dave. */
	static final String[] BOB_OWNS = {"join Bob", "join Carol", "join Dave", "tp Bob 2 64 2", "give Bob EMERALD 30",
		"Bob /travLands buy", "Bob /travLands addBuilder Carol", "Bob /travLands addInteractor Dave"};

	@Test
	void enable() throws Exception {
		// No economy is passed to start and no earlier run left saves, so both lines appear; the
		// default config then holds the price and code checked next.
		assertContains(start(), "[TravoriaLands] Economy found: false", "[TravoriaLands] No saves found.");
		assertContains(file("config.yml"), "defaultPrice: 100", "renewCode: '7799'");
		// Three command names reach the plugin here: /travland, /LAND in upper case, and the
		// region command, which has no regions to list yet.
		assertContains(run("/travland", "/LAND languages", "/travLRegion list"),
			"Version: 1.1", "en", "Regionlist: 'Name (ID)' Page 1/1");
		stop();
		// editConfig asserts that the old text is present, so this line fails if the default build
		// height is not 127.
		editConfig("buildHeight: 127", "buildHeight: 100");
		// start(true) passes an economy. saves.yml now exists from the stop above, so the no-saves
		// line must be absent.
		String started = start(true);
		assertContains(started, "Economy found: true");
		assertLacks(started, "No saves found.");
		assertContains(run("/lands buildHeight"), "up to y = 100");
	}

	@Test
	void saveAndLoad() throws Exception {
		start();
		run(TWO_PROPERTIES);
		run(BOB_OWNS);
		// The region runs from x -1, z -1 to x 20, z 6 and covers both properties, which is why
		// its info later shows #2.
		region("North", -1, -1, 20, 6);
		stop();
		// The two creates took IDs 0 and 1, so the next ID saved is 2.
		assertContains(file("saves.yml"), "owner: Bob", "- Carol", "- Dave", "name: North", "nextID: 2");
		start();
		// Players are not kept over a restart, so Bob joins again. The owned property 0 and the
		// unowned property 1 must both come back from the file.
		assertContains(run("join Bob", "tp Bob 2 64 2", "Bob /travLands info", "tp Bob 12 64 2", "Bob /travLands info",
			"/travLRegion info 0"), "x1: 0, x2: 4, z1: 0, z2: 4, (5*5), y: 84", "[Bob] Owner: Bob", "Builder: Carol",
			"Interactor: Dave", "x1: 10, x2: 14", "This property has no owner.", "North (0)", "#2");
		// A third property is made outside North at the default price after the reload; the saved
		// IDs then run to 2.
		run("join Alice op", "tp Alice 30.5 64 0.5", "Alice /travLands create 5 20 5");
		stop();
		assertContains(file("saves.yml"), "'ID: 0'", "'ID: 1'", "'ID: 2'", "'RegID: 0'");
	}

	@Test
	void reload() throws Exception {
		start();
		// The file changes while the plugin runs, and defPrice keeps 100 until reload reads it.
		editConfig("defaultPrice: 100", "defaultPrice: 80");
		assertContains(run("/travLands defPrice", "/travLands reload", "/travLands defPrice"),
			"price for a property is 100", "Travoria Lands reload complete!", "price for a property is 80");
		editConfig("defaultPrice: 80", "defaultPrice: 60");
		// Without travLands.reload, Bob's reload prints no completion, and the 60 stays unread
		// until the next line.
		assertLacks(run("join Bob", "Bob /travLands reload"), "reload complete");
		assertContains(run("perm Bob travLands.reload", "Bob /travLands reload", "/travLands defPrice"),
			"[Bob] Travoria Lands reload complete!", "price for a property is 60");
	}

	@Test
	void pluginInfo() throws Exception {
		start();
		// Whole-output equality works because printed strips each section-sign colour code and
		// turns line separators into \n.
		assertEquals("TravoriaLands\nAuthor: SampleDev\nVersion: 1.1\n/travLands ? for all commands.\n",
			run("/travLands"));
	}

	@Test
	void help() throws Exception {
		start();
		// help, ?, a bare page number and a trailing language argument all reach the same five
		// help pages.
		assertContains(run("/travLands help"), "Travoria Lands Help", "Page 5: Regions", "/travland, /lands or /land");
		assertContains(run("/travLands ? 3"), "Propertycreation (Page 3/5)", "/travLands create [x] [y] [z]");
		assertContains(run("/travLands 2"), "Gathering Information (Page 2/5)");
		assertContains(run("join Bob", "Bob /travLands help 4 en"), "[Bob] Travoria Lands Help: Eventadministration (Page 4/5)");
		assertContains(run("/travLands help 5"), "Regions (Page 5/5)", "/travLRegion info [id]");
		assertContains(run("/travLands help 1"), "Propertymanagement (Page 1/5)");
	}

	@Test
	void languages() throws Exception {
		start();
		// trim drops the newline that printed adds; the default config lists only en.
		assertEquals("en", run("/travLands languages").trim());
		// Adding de to the list needs a reload before languages reports it.
		editConfig("- en", "- en\n- de");
		assertContains(run("/travLands reload", "/travLands languages"), "en, de");
	}

	@Test
	void pricesAndHeights() throws Exception {
		start();
		assertContains(run("/travLands price", "/travLands price 50", "/travLands defPrice", "/travLands buildHeight",
			"/travLands eventReduction"), "default-priced property (100) is 100", "property (50) is 50",
			"default price for a property is 100", "up to y = 127", "There is no event running.");
		// 25% off for 3 properties: 100 becomes 75 and 40 becomes 30.
		run("/travLands startEvent 25 3");
		assertContains(run("/travLands price", "/travLands price 40", "/travLands eventReduction"),
			"(100) is 75", "(40) is 30", "Every property is 25% off.");
	}

	@Test
	void create() throws Exception {
		start();
		// Grass is placed inside the future property first, so the AIR later read at 2 70 2 shows
		// that create cleared it.
		run("join Alice op", "hold Alice GRASS", "place Alice 2 70 2");
		// Alice stands at y 64, so height 20 gives the top y 84. The blocks show bedrock at y 0,
		// grass under her feet, torches on the border at her level and air inside.
		assertContains(run("Alice /travLands create 5 20 5 30", "Alice /travLands info", "block 0 0 0", "block 2 63 2",
			"block 0 64 0", "block 4 64 2", "block 2 64 2", "block 2 70 2"),
			"x1: 0, x2: 4, z1: 0, z2: 4, (5*5), y: 84", "Price: 30", "BEDROCK\nGRASS\nTORCH\nTORCH\nAIR\nAIR");
		// Height -1 takes the build height 127 as the top, and with no price the default 100
		// applies. Edge 6 gives x 10 to 15, with a torch at the far corner 15, 80, 4 and grass
		// below her at y 79.
		assertContains(run("tp Alice 10.5 80 0.5", "Alice /travLands create 6 -1 5", "Alice /travLands info",
			"block 10 79 0", "block 15 80 4"), "x1: 10, x2: 15, z1: 0, z2: 4, (6*5), y: 127", "Price: 100", "GRASS\nTORCH");
	}

	@Test
	void info() throws Exception {
		start();
		run(TWO_PROPERTIES);
		assertContains(run("join Bob", "Bob /travLands info"), "[Bob] x1: 0, x2: 4, z1: 0, z2: 4, (5*5), y: 84",
			"[Bob] This property has no owner.", "[Bob] Price: 30");
		// The point 30, 30 lies on neither property.
		assertContains(run("tp Bob 30 64 30", "Bob /travLands info"), "[Bob] You are not standing on a property!");
	}

	@Test
	void buy() throws Exception {
		start();
		run(TWO_PROPERTIES);
		// 40 emeralds minus the price 30 leaves 10 in the first slot.
		assertContains(run("join Bob", "tp Bob 2 64 2", "give Bob EMERALD 40", "Bob /travLands buy", "inv Bob"),
			"[Bob] Property bought successfully. Payed 30 emeralds.", "slot 0: EMERALD x10");
		// The owner is written to saves.yml right away, without a stop.
		assertContains(file("saves.yml"), "owner: Bob");
		assertContains(run("join Carol", "tp Carol 2 64 2", "Carol /travLands buy"), "already owned by Bob.");
	}

	@Test
	void buyAtDefaultPrice() throws Exception {
		start();
		run(TWO_PROPERTIES);
		// With 50% off, buyDefault on property 0 is refused and points to buy, which takes 15. On
		// property 1, buyDefault charges the full 30, leaving 100 - 15 - 30 = 55.
		assertContains(run("join Bob", "tp Bob 2 64 2", "give Bob EMERALD 100", "/travLands startEvent 50 5",
			"Bob /travLands buyDefault", "Bob /travLands buy", "tp Bob 12 64 2", "Bob /travLands buyDefault", "inv Bob",
			"Bob /travLands info"), "Please use /travLands buy!", "Payed 15 emeralds.", "Payed 30 emeralds.",
			"slot 0: EMERALD x55", "Owner: Bob");
	}

	@Test
	void buildersAndInteractors() throws Exception {
		start();
		run(TWO_PROPERTIES);
		assertContains(run(BOB_OWNS), "'Carol' was added to the list of builders.",
			"'Dave' was added to the list of interactors.");
		assertContains(run("Bob /travLands addBuilder Eve", "Bob /travLands info"), "Builder: Carol, Eve", "Interactor: Dave");
		// Carol is a builder but not the owner, so she can change neither list.
		assertContains(run("tp Carol 2 64 2", "Carol /travLands addBuilder Dave", "Carol /travLands removeBuilder Eve"),
			"[Carol] You are not the owner of this property!");
		// With no interactors left, the info line ends right after its label.
		assertContains(run("Bob /travLands removeBuilder Carol", "Bob /travLands removeInteractor Dave", "Bob /travLands info"),
			"'Carol' was remove from the list of builders.", "Builder: Eve\n[Bob] Interactor: \n");
	}

	@Test
	void disown() throws Exception {
		start();
		run(TWO_PROPERTIES);
		run(BOB_OWNS);
		// Owning the property gives Bob no right to disown it. Alice, the operator, may, and 7799
		// is the default code.
		assertContains(run("Bob /travLands disown 7799"), "[Bob] You don't have the permission for this command.");
		assertContains(run("tp Alice 2 64 2", "Alice /travLands disown 1234"), "Wrong code entered!");
		assertContains(run("Alice /travLands disown 7799", "Alice /travLands info"), "Property disowned.",
			"This property has no owner.");
		// Disowning empties the builder and interactor lists in the saves as well as the owner.
		assertContains(file("saves.yml"), "owner: ''\n  builder: []\n  interactor: []");
	}

	@Test
	void delete() throws Exception {
		start();
		run(TWO_PROPERTIES);
		assertContains(run("tp Alice 2 64 2", "Alice /travLands delete 1234"), "Wrong code entered!");
		assertContains(run("Alice /travLands delete 7799", "Alice /travLands info"), "Property deleted.",
			"You are not standing on a property!");
		// Deleting property 0 leaves property 1 under its old ID; IDs are not renumbered.
		assertLacks(file("saves.yml"), "'ID: 0'");
		assertContains(file("saves.yml"), "'ID: 1'");
	}

	@Test
	void renew() throws Exception {
		start();
		run(TWO_PROPERTIES);
		// Alice stands at y 70, so renewing with height 30 puts the top at 100. It also rebuilds
		// the border at her level, as the grass at 69 and the torch at 70 show.
		run("tp Alice 2 70 2");
		assertContains(run("Alice /travLands renew 1234 30"), "Wrong code entered!");
		assertContains(run("Alice /travLands renew 7799 30 44", "Alice /travLands info", "block 0 69 0", "block 0 70 0"),
			"(5*5), y: 100", "Price: 44", "GRASS\nTORCH");
		// -2 keeps the top even where it lies less than the minimum height above the player, or below him.
		assertContains(run("tp Alice 2 90 2", "Alice /travLands renew 7799 -2 50", "Alice /travLands info"), "y: 100", "Price: 50");
		// Standing at 110, above the top, -2 still keeps y 100.
		assertContains(run("tp Alice 2 110 2", "Alice /travLands renew 7799 -2 51", "Alice /travLands info"), "y: 100", "Price: 51");
		// -1 sets the top to the build height 127, as it does in create.
		assertContains(run("Alice /travLands renew 7799 -1 20", "Alice /travLands info"), "y: 127", "Price: 20");
	}

	@Test
	void nextFree() throws Exception {
		start();
		run(TWO_PROPERTIES);
		run(BOB_OWNS);
		// The region covers both properties. Bob owns property 0, so only property 1, at x 10 to
		// 14 and z 0 to 4, is free.
		region("North", -1, -1, 15, 6);
		assertContains(run("tp Bob 7 64 2", "Bob /travLands nextFree"), "[Bob] Next free location: x: 12, z: 2");
		// Once Carol buys property 1, no property in the region is free.
		run("tp Carol 12 64 2", "give Carol EMERALD 30", "Carol /travLands buy");
		assertContains(run("Bob /travLands nextFree"), "There is no free property in this region.");
		assertContains(run("tp Bob 30 64 30", "Bob /travLands nextFree"), "You are not standing in a region");
	}

	@Test
	void event() throws Exception {
		start();
		run(TWO_PROPERTIES);
		// 50% off for 2 properties, with a reminder every 10 minutes, which the tick 12000 below
		// reaches.
		assertContains(run("/travLands startEvent 50 2 10"), "[Broadcast] Event has started! Every property is 50% off",
			"[Broadcast] This event lasts for 2 properties!");
		// 30 at 50% off is 15, and one of the two event properties is left.
		assertContains(run("join Bob", "tp Bob 2 64 2", "give Bob EMERALD 40", "Bob /travLands buy"),
			"Payed 15 emeralds.", "[Broadcast] An event for properties is still running. There are 1 properties left");
		assertContains(run("tick 12000"), "[Broadcast] An event for properties is still running.");
		// Bob has already bought once at the event price, so a second event purchase is refused.
		assertContains(run("tp Bob 12 64 2", "Bob /travLands buy"), "You can't buy another property for the event price.");
		// Carol's purchase uses the last event property. That ends the event, and the price check
		// below is back to full.
		assertContains(run("join Carol", "tp Carol 12 64 2", "give Carol EMERALD 40", "Carol /travLands buy"),
			"Payed 15 emeralds.", "[Broadcast] The event with special offers has ended.");
		assertContains(run("/travLands price"), "(100) is 100");
	}

	@Test
	void cancelAndRemind() throws Exception {
		start();
		run("/travLands startEvent 20 3");
		assertContains(run("/travLands remindEvent"),
			"[Broadcast] An event for properties is still running. There are 3 properties left with 20% off.");
		assertContains(run("/travLands cancelEvent"), "[Broadcast] The event with special offers has ended.");
		// Once the event is cancelled, both commands print only the no-event line.
		assertEquals("There is no event running.\nThere is no event running.\n",
			run("/travLands cancelEvent", "/travLands remindEvent"));
	}

	@Test
	void regionCreate() throws Exception {
		start();
		run(TWO_PROPERTIES);
		// The position lines print "z:" with no space, unlike region info.
		assertContains(region("North", -1, -1, 15, 6), "Position 1: x: -1, z:-1", "Position 2: x: 15, z:6", "Region created.");
		assertContains(region("South", 40, 40, 50, 50), "Region created.");
		// North covers both properties and South none, hence #2 and #0; IDs follow the order of
		// creation.
		assertContains(run("/travLRegion info 0", "/travLRegion info 1"),
			"North (0)\nPos 1: x: -1, z: -1\nPos 2: x: 15, z: 6\n#2", "South (1)", "#0");
		// Starting at x 10, z 3, the new region overlaps North, which reaches x 15, z 6.
		assertContains(region("Clash", 10, 3, 30, 30), "Your region would collide with another one!");
		// Bob has the permission but set no positions, so create is refused.
		assertContains(run("join Bob", "perm Bob travLands.region", "Bob /travLRegion create Lone"), "One position is not set!");
	}

	@Test
	void regionListAndInfo() throws Exception {
		start();
		// Eight regions at seven per page give two pages, with R7 alone on the second.
		regions(8);
		String page1 = run("/travLRegion list");
		assertContains(page1, "Page 1/2", "'R0' (0)", "'R6' (6)");
		assertLacks(page1, "'R7'");
		assertEquals("----- Regionlist: 'Name (ID)' Page 2/2 -----\n'R7' (7)\n",
			run("/travLRegion list 2"));
		// regions places R3 at x 30 to 35, z 0 to 5, with no properties in it.
		assertContains(run("/travLRegion info 3"), "R3 (3)\nPos 1: x: 30, z: 0\nPos 2: x: 35, z: 5\n#0");
		assertContains(run("/travLRegion info 9"), "Region does not exist!");
	}

	@Test
	void regionDelete() throws Exception {
		start();
		run(TWO_PROPERTIES);
		// West holds property 0 and East holds property 1.
		region("West", -1, -1, 8, 6);
		region("East", 9, -1, 20, 6);
		// Deleting West leaves East under ID 1 and keeps property 0, whose info still shows.
		assertContains(run("tp Alice 2 64 2", "Alice /travLRegion delete", "/travLRegion list", "Alice /travLands info"),
			"Region deleted.", "Page 1/1 -----\n'East' (1)\n", "x1: 0, x2: 4");
		// Alice still stands at 2, 2, which is now in no region.
		assertContains(run("Alice /travLRegion delete"), "You are not standing in a region");
		// The property had been region-less before West took it; once deleted, no copy is left.
		assertContains(run("Alice /travLands delete 7799", "Alice /travLands info"), "You are not standing on a property!");
	}

	@Test
	void buildProtection() throws Exception {
		start();
		run(TWO_PROPERTIES);
		run(BOB_OWNS);
		run("join Zed", "hold Bob GRASS", "hold Carol GRASS", "hold Zed GRASS", "hold Alice GRASS");
		// Owner Bob and builder Carol may build, but stranger Zed may not. Carol's block at y 85
		// is above the top 84. Alice, an operator, builds at y 100. Off any property Zed may
		// build. The grass Zed tried to place at 1 70 1 is absent.
		assertEquals("allowed\nallowed\n[Zed] You are not allowed to build here!\ncancelled\n"
			+ "[Carol] Maximum build height reached!\ncancelled\nallowed\nallowed\nGRASS\nAIR\n",
			run("place Bob 2 70 2", "place Carol 3 70 3", "place Zed 1 70 1", "place Carol 2 85 2", "place Alice 2 100 2",
				"place Zed 30 64 30", "block 2 70 2", "block 1 70 1"));
	}

	@Test
	void clickProtection() throws Exception {
		start();
		run(TWO_PROPERTIES);
		run(BOB_OWNS);
		// Interactor Dave may right-click but not left-click, and builder Carol may left-click.
		// Zed's right click is refused with a message, while his left click with a wooden axe is
		// cancelled silently. Owner Bob may left-click within the height but not at y 90, above
		// the top 84.
		assertEquals("allowed\n[Dave] You are not allowed to do this!\ncancelled\nallowed\n"
			+ "[Zed] You are not allowed to do this!\ncancelled\ncancelled\nallowed\n[Bob] You are not allowed to do this!\ncancelled\n",
			run("click Dave right 2 64 2", "click Dave left 2 64 2", "click Carol left 2 64 2", "join Zed",
				"click Zed right 2 64 2", "hold Zed WOOD_AXE", "click Zed left 2 64 2", "click Bob left 2 64 2",
				"click Bob left 2 90 2"));
	}

	@Test
	void animalProtection() throws Exception {
		start();
		run(TWO_PROPERTIES);
		// No one owns property 0, yet its animals are guarded. Zed may not hit a cow, a tamed wolf
		// or a tamed ocelot there, but may hit an untamed wolf. A shot pig is cancelled silently
		// and a shot ocelot is allowed. Off the property, the cow may be hit.
		assertEquals("[Zed] Don't kill other people's animals!\ncancelled\nallowed\n"
			+ "[Zed] Don't kill other people's animals!\ncancelled\n[Zed] Don't kill other people's animals!\ncancelled\n"
			+ "cancelled\nallowed\nallowed\n",
			run("join Zed", "hit Zed COW 2 64 2", "hit Zed WOLF 2 64 2", "hit Zed WOLF 2 64 2 tamed",
				"hit Zed OCELOT 3 64 3 tamed", "shoot PIG 2 64 2", "shoot OCELOT 2 64 2", "hit Zed COW 30 64 30"));
	}

	@Test
	void german() throws Exception {
		start();
		run(TWO_PROPERTIES);
		editConfig("- en", "- de");
		// With only de loaded, sprachen lists it, the English buy shows the German help, and kaufe
		// buys; Bob's 60 emeralds cover both buys in this test.
		assertContains(run("/travLands reload", "/travLands sprachen", "join Bob", "tp Bob 2 64 2", "give Bob EMERALD 60",
			"Bob /travLands buy", "Bob /travLands kaufe", "Bob /travLands info"), "\nde\n", "Travoria Lands Hilfe",
			"[Bob] Grundstück erfolgreich gekauft. 30 Smaragde bezahlt.", "[Bob] Besitzer: Bob");
		editConfig("- de", "- en\n- de");
		// With both languages loaded, the German subcommand still buys but the reply is English,
		// while help 1 de gives the German page.
		assertContains(run("/travLands reload", "tp Bob 12 64 2", "Bob /travLands kaufe", "/travLands help 1 de"),
			"Property bought successfully. Payed 30 emeralds.", "Grundstücks-Management (Seite 1/5)");
	}
}
