/*
 * Checks the plugin end to end. Each test writes FIXTURE, or no config, into a fresh temporary
 * folder and starts a Console there. It then checks the printed text, the saved config.yml and the
 * Religion objects under Shrines.instance. Calling start(null) again on the same folder reloads
 * what the previous run saved, which is how the tests check persistence.
 */
package com.me4502.Shrines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plugin on the stand-in server through console lines, as the README's start does.
 */
public class ShrinesTest {

	/**
	 * Sun: alice and bob, a shrine at the spawn point and a temple with a main city. Moon: carl,
	 * a shrine at x 500 and a temple with no main city.
	 */
	static final String FIXTURE = "show-religion-in-chat: true\ngenerate-shrines: true\ngenerate-worlds: [World]\n"
			+ "block-friendly-fire: true\nshrine-distance: 100\nreligions:\n"
			+ "  Sun: {display-name: '&6[Sun] ', shrine-block: '41:0', requirement: DAY, effects: [REGENERATION, STRENGTH, CURE],"
			+ " members: [alice, bob], shrines: ['world,0,64,0'],"
			+ " temple: {point1: 'world,12,66,12', point2: 'world,10,64,10', teleport: 'world,50,64,50'}}\n"
			+ "  Moon: {display-name: '&9[Moon] ', shrine-block: '22:0', requirement: NIGHT, effects: [NIGHTVISION, WITHER],"
			+ " members: [carl], shrines: ['world,500,64,0'], temple: {point1: 'world,200,64,0', point2: 'world,202,66,2'}}\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File config() {
		return new File(folder.getRoot(), "Shrines/config.yml");
	}

	/**
	 * With null settings the folder is left as it is. On a first start it is empty, so the default
	 * config gets written; later it holds what an earlier start saved.
	 */
	Console start(String settings) throws Exception {
		if(settings != null) {
			config().getParentFile().mkdirs();
			Files.write(config().toPath(), settings.getBytes("UTF-8"));
		}
		return new Console(folder.getRoot());
	}

	static String run(Console console, String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try {
			for(String line : lines)
				console.line(line);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	String saved() throws Exception {
		return new String(Files.readAllBytes(config().toPath()), "UTF-8");
	}

	/**
	 * Adds a shrine by command, then restarts with null settings and checks that members, shrines,
	 * temple corners and the main city survive. The lower-case 'moon' still reaches Moon.
	 */
	@Test
	public void startWritesTheDefaultConfigAndReadsBackWhatWasSaved() throws Exception {
		start(null);
		assertTrue(saved().contains("Moon:"));
		assertEquals(2, Shrines.instance.config.religions.size());
		run(start(FIXTURE), "join alice", "op alice", "move alice 7 64 3", "say alice /sh shrine create moon");
		start(null);
		Religion moon = Shrines.instance.config.religions.get(1);
		assertEquals("[carl]", moon.members.toString());
		assertEquals(7, moon.shrines.get(1).point.getBlockX());
		assertEquals("world", moon.shrines.get(1).point.getWorld().getName());
		assertEquals(202, moon.temple.point2.getBlockX());
		assertEquals(50, Shrines.instance.config.religions.get(0).temple.teleportLoc.getBlockX());
	}

	/**
	 * In the fixture Sun has two members and Moon one, so dave is told Moon. alice, already in
	 * Sun, is sent nothing.
	 */
	@Test
	public void joinRecommendsTheReligionWithFewestMembers() throws Exception {
		assertTrue(run(start(null), "join dave").contains("recommended religion is: Sun."));
		String out = run(start(FIXTURE), "join dave", "join alice");
		assertTrue(out.contains("[dave] §6Your recommended religion is: Moon."));
		assertFalse(out.contains("[alice]"));
	}

	/**
	 * Sun's temple spans 10 to 12 on x and z and 64 to 66 on y, so 11,64,11 is inside. erin walks
	 * out to 30,64,30 and is cancelled; dave stays and joins.
	 */
	@Test
	public void templesMakeMembersSmiteTheUnfaithfulAndCarryToTheCity() throws Exception {
		Console console = start(FIXTURE);
		String out = run(console, "join dave", "join erin", "move dave 11 64 11", "move erin 11 64 11", "move erin 30 64 30", "populate 20 0", "wait 200");
		assertTrue(out.contains("[dave] §6You are now a member of Sun!"));
		assertTrue(out.contains("[erin] §cReligion entry cancelled!"));
		assertTrue(saved().contains("- dave"));

		// carl's join line gives him exp 0.5 and a sword, as his status later shows. Moon's temple
		// has no teleport key, so he gets the no-main-city message, while alice is carried to
		// Sun's 50,64,50.
		out = run(console, "join carl 0.5 sword", "join alice", "move carl 201 64 1", "wait 200", "move alice 11 64 11", "wait 200", "status alice");
		assertTrue(out.contains("[carl] §6Your religion has no main city set!"));
		assertTrue(out.contains("alice at Location{world=world,x=50.0,y=64.0,z=50.0}"));

		// carl, of Moon, stands in Sun's temple. After 'wait 199' he still has health 20, exp 0.5
		// and the sword. One more wait brings lightning, zeroes all three, and the saved Sun
		// members end with carl.
		out = run(console, "move carl 11 64 11", "wait 199", "status carl", "wait 1", "status carl");
		assertTrue(out.contains("you will be smited, and become a member of Sun!"));
		assertTrue(out.contains("carl at Location{world=world,x=11.0,y=64.0,z=11.0} health 20.0 exp 0.5 items [sword]"));
		assertTrue(out.contains("Lightning strikes at Location{world=world,x=11.0"));
		assertTrue(out.contains("[carl] §6You were smited by Moon!"));
		assertTrue(out.contains("[broadcast] §6carl was unfaithful to their religion, and in turn was smited!"));
		assertTrue(out.contains("health 0.0 exp 0.0 items []"));
		assertTrue(saved().contains("members:\n    - alice\n    - bob\n    - dave\n    - carl\n"));
	}

	/**
	 * Without op alice lacks permission. After op, an unknown name, no name, two names and a
	 * missing subcommand each fail, so only the last line adds a shrine, saved at 5,64,9.
	 */
	@Test
	public void shrineCreateAddsAShrineOrSaysWhatIsWrong() throws Exception {
		Console console = start(null);
		String out = run(console, "join alice", "move alice 5 64 9", "say alice /sh shrine create Sun", "op alice",
				"say alice /sh shrine create Nope", "say alice /sh shrine create", "say alice /sh shrine create Sun Moon",
				"say alice /sh shrine", "say alice /sh shrine create Sun");
		assertTrue(out.contains("[alice] §cYou don't have permission."));
		assertTrue(out.contains("[alice] §cUnknown Religion!"));
		// The usage reads /shrines although /sh was typed, because onCommand passes the command's
		// name rather than its label.
		assertTrue(out.contains("[alice] §cToo few arguments.\n[alice] §c/shrines shrine create\n"));
		assertTrue(out.contains("[alice] §cToo many arguments."));
		assertTrue(out.contains("[alice] §cSub-command required."));
		assertTrue(out.contains("[alice] §6Added shrine!"));
		assertEquals(1, Shrines.instance.config.religions.get(0).shrines.size());
		assertTrue(saved().contains("- world,5,64,9"));
	}

	/**
	 * The selection corners 4,66,0 and 0,64,4 are saved as point1 0,64,0, the smallest on each
	 * axis, and point2 4,66,4, the largest. Teleport fails until setteleport records 50,64,50.
	 */
	@Test
	public void templeCommandsUseTheSelectionAndTheMainCity() throws Exception {
		Console console = start(null);
		String out = run(console, "join alice", "op alice", "enable WorldEdit", "say alice /sh temple create Sun",
				"select alice 4 66 0 0 64 4", "say alice /sh temple create Sun", "say alice /sh temple teleport Sun",
				"move alice 50 64 50", "say alice /sh temple setteleport Sun", "move alice 0 64 0", "say alice /sh temple teleport Sun", "status alice");
		assertTrue(out.contains("[alice] §cYou must make a selection!"));
		assertTrue(out.contains("[alice] §6Set temple!"));
		assertTrue(out.contains("[alice] §6This temple has no teleport set!"));
		assertTrue(out.contains("[alice] §6Teleported to main city!"));
		assertTrue(out.contains("alice at Location{world=world,x=50.0,y=64.0,z=50.0}"));
		assertTrue(saved().contains("point1: world,0,64,0\n      point2: world,4,66,4\n      teleport: world,50,64,50"));
	}

	/**
	 * alice has not moved and gets Sun's timer effects, with STRENGTH shown as INCREASE_DAMAGE and
	 * no CURE. bob at x 101 is out of reach, since 101 squared (10201) exceeds 100 squared
	 * (10000). carl is on Moon's shrine, but NIGHT does not hold yet.
	 */
	@Test
	public void timerGivesEffectsNearShrinesWhileTheRequirementHolds() throws Exception {
		Console console = start(FIXTURE);
		String out = run(console, "join alice", "join bob", "join carl", "move bob 101 64 0", "move carl 500 64 0", "wait 20",
				"status alice", "status bob", "status carl");
		assertTrue(out.contains("items [] effects [REGENERATION:100t-x0, INCREASE_DAMAGE:100t-x0]\nbob"));
		assertTrue(out.contains("bob at Location{world=world,x=101.0,y=64.0,z=0.0} health 20.0 exp 0.0 items [] effects []"));
		assertTrue(out.contains("carl at Location{world=world,x=500.0,y=64.0,z=0.0} health 20.0 exp 0.0 items [] effects []"));
		// NIGHT now holds, which needs getTime() of 12000 or more, so carl gets night vision and
		// nothing else.
		assertTrue(run(console, "wait 12000", "status carl").contains("effects [NIGHT_VISION:100t-x0]"));
	}

	/**
	 * alice's hit on bob, a fellow Sun member, is blocked. carl's hit and shot hurt them, and both
	 * then show WITHER:100t-x1. alice, within reach of the Sun shrine, takes no POISON or WITHER
	 * damage but does take FALL damage. bob, moved to x 300, is hurt by POISON.
	 */
	@Test
	public void combatBlocksFriendlyFireWithersAndCures() throws Exception {
		Console console = start(FIXTURE);
		String out = run(console, "join alice", "join bob", "join carl", "move carl 500 64 0", "hit alice bob",
				"hit carl alice", "shoot carl bob", "hurt alice POISON", "hurt alice WITHER", "hurt alice FALL",
				"move bob 300 64 0", "hurt bob POISON", "status alice", "status bob");
		assertTrue(out.contains("[alice] §cYou can't harm members of your religion!\nbob is not hurt\nalice is hurt\nbob is hurt\n"));
		assertTrue(out.contains("alice is not hurt\nalice is not hurt\nalice is hurt\nbob is hurt\n"));
		assertTrue(out.contains("health 18.0 exp 0.0 items [] effects [WITHER:100t-x1]\nbob at"));
		assertTrue(out.contains("health 18.0 exp 0.0 items [] effects [WITHER:100t-x1]\n"));
	}

	/**
	 * The display-name '&6[Sun] ' becomes §6[Sun] before alice's name in plain chat and channel
	 * chat. dave, in no religion, gets no prefix. With show-religion-in-chat false, alice's line
	 * is plain.
	 */
	@Test
	public void chatShowsTheReligion() throws Exception {
		Console console = start(FIXTURE);
		String out = run(console, "enable Herochat", "join alice", "join dave", "say alice hello", "say dave hi",
				"channel alice hey", "channel dave yo");
		assertTrue(out.contains("\n§6[Sun] <alice> hello\n<dave> hi\n[Global] §6[Sun] alice: hey\n[Global] dave: yo\n"));
		out = run(start(FIXTURE.replace("show-religion-in-chat: true", "show-religion-in-chat: false")), "join alice", "say alice hello");
		assertTrue(out.startsWith("<alice> hello\n"));
	}

	@Test
	public void populatorBuildsProtectedShrinesInChosenWorlds() throws Exception {
		// worldGuardQueue is static, so entries left by an earlier test in the same JVM are
		// cleared first.
		ShrinesPopulator.worldGuardQueue.clear();
		Console console = start(null);
		// From the default config, these calls give Sun two shrines and Moon one. The regions file
		// still lists the shrines made before WorldGuard was enabled, in the order Sunshrine1,
		// Moonshrine1, Sunshrine2, each with all six flags DENY.
		run(console, "populate 0 0", "populate 1 0", "populate 20 0", "enable WorldGuard", "populate -20 -20");
		Shrine sun = Shrines.instance.config.religions.get(0).shrines.get(0);
		Shrine moon = Shrines.instance.config.religions.get(1).shrines.get(0);
		assertEquals(2, Shrines.instance.config.religions.get(0).shrines.size());
		assertEquals(1, Shrines.instance.config.religions.get(1).shrines.size());
		assertTrue(moon.point.distanceSquared(sun.point) > 120 * 120);
		String out = run(console, "block " + sun.point.getBlockX() + " " + sun.point.getBlockY() + " " + sun.point.getBlockZ(),
				"block " + moon.point.getBlockX() + " " + (moon.point.getBlockY() + 3) + " " + moon.point.getBlockZ());
		assertTrue(out.contains(" is 41:0\n") && out.contains(" is 57:0\n"));
		assertTrue(saved().contains("- world," + moon.point.getBlockX() + ",63,"));
		String regions = new String(Files.readAllBytes(new File(folder.getRoot(), "WorldGuard/worlds/world/regions.txt").toPath()), "UTF-8");
		assertTrue(regions.startsWith("Sunshrine1 ("));
		assertTrue(regions.contains("\nMoonshrine1 (") && regions.contains("\nSunshrine2 ("));
		assertTrue(regions.contains("{tnt=DENY, build=DENY, creeper-explosion=DENY, ghast-fireball=DENY, enderdragon-block-damage=DENY, other-explosion=DENY}"));

		// Listing only nether, or turning generation off, leaves Moon with just its fixture shrine
		// at x 500.
		for(String settings : new String[] {FIXTURE.replace("[World]", "[nether]"), FIXTURE.replace("generate-shrines: true", "generate-shrines: false")}) {
			console = start(settings);
			run(console, "populate 0 0", "populate 20 0");
			assertEquals(1, Shrines.instance.config.religions.get(1).shrines.size());
		}
	}
}
