package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * Warning texts as the plug-in sends them after its prefix, with § colour codes already
     * translated.
     */
    private static final String BLACKLIST = "§4Bitte Achte auf deine Wortwahl", SPAM = "§6Bitte Spame nicht im Chat!";
    @TempDir
    Path plugins;
    /**
     * The real standard output is kept so that it can be put back after each test, since enable()
     * replaces it.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void enable() throws Exception {
        // With autoflush on, every println reaches the buffer before chat() reads it.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // Building a Server also repoints Bukkit's static server, so after a restart
        // Bukkit.getScheduler() reaches the new scheduler.
        server = new Server(plugins.toFile());
        // load() looks for plugin.yml in target/classes, so the plug-in must be compiled before
        // the tests run.
        server.load(new File("target/classes"));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    private List<String> chat(String... lines) {
        // Clears earlier output, so the list holds only what these lines caused.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private static String to(String name, String text) {
        // Player.sendMessage adds "[to name] " and the plug-in adds its translated prefix.
        return "[to " + name + "] §6[§4AntiSpam§6] " + text;
    }

    private void restartWith(String config) throws Exception {
        // The file already exists from the first enable. writeString replaces it whole, so keys
        // left out fall back to the jar's config.yml through getConfig defaults.
        Files.writeString(plugins.resolve("AntiSpam/config.yml"), config);
        // Calling enable again builds a new server, so earlier operators, players and cooldowns
        // are gone.
        enable();
    }

    @Test
    void enableWritesBothFilesOnceAndLaterKeepsTheirValues() throws Exception {
        Path messages = plugins.resolve("AntiSpam/messages.yml");
        assertTrue(Files.readString(messages.resolveSibling("config.yml")).contains("Blacklist: true"));
        assertEquals(6, Files.readAllLines(messages).size());
        // The edited prefix must survive the restart, which shows that an existing messages.yml is
        // read and not rewritten.
        Files.writeString(messages, Files.readString(messages).replace("&4AntiSpam&6", "AS"));
        restartWith("Caps: false\n");
        assertEquals(List.of("<Alex> HALLO", "[to Bob] §6[AS] " + BLACKLIST), chat("Alex HALLO", "Bob du Idiot"));
    }

    @Test
    void autocorrectRunsTheRestOfALeading7AsCommand() {
        // The first two lines come from the correction notice and the stub's performCommand. No
        // "<Alex>" line follows, so the typed message itself is cancelled.
        assertEquals(List.of(to("Alex", "§6Deine kommand wurde Korrigiert, §47 §6zu §4/"),
                "[to Alex] Unknown command: /spawn", "Alex issued server command: /spawn"), chat("Alex 7spawn"));
    }

    @Test
    void capsLowersAllCapitalMessagesOnly() {
        assertEquals(List.of(to("Alex", "§4Bitte Verwende keine Caps!"), "<Alex> hallo", "<Bob> Hallo Welt"), chat("Alex HALLO", "Bob Hallo Welt"));
    }

    @Test
    void blacklistCancelsWithOneWarningPerEntry() {
        assertEquals(List.of(to("Alex", BLACKLIST), to("Alex", BLACKLIST)), chat("Alex du Idiot und Depp"));
    }

    @Test
    void cooldownHoldsBackOnlyThatPlayerFor50Ticks() {
        assertEquals(List.of("<Alex> eins", "<Bob> eins"), chat("Alex eins", "Bob eins"));
        // Alex's first message is at tick 0, so the release task is due at tick 50. At tick 49 it
        // has not run yet.
        server.getScheduler().runUntil(49);
        assertEquals(List.of(to("Alex", SPAM)), chat("Alex zwei"));
        server.getScheduler().runUntil(50);
        assertEquals(List.of("<Alex> drei"), chat("Alex drei"));
    }

    @Test
    void permissionHolderSkipsChecksButNotAutocorrectUnlessPermissionsIsOff() throws Exception {
        // "op Chef" prints nothing. Both messages pass unchanged, so caps, blacklist and cooldown
        // all skip the operator.
        assertEquals(List.of("<Chef> HALLO Depp", "<Chef> HALLO Depp"), chat("op Chef", "Chef HALLO Depp", "Chef HALLO Depp"));
        // Index 2 is the third printed line, the issued-command line, so autocorrect still fires
        // for an operator.
        assertEquals("Chef issued server command: /spawn", chat("Chef 7spawn").get(2));
        restartWith("Permissions: false\n");
        // The blacklisted first message is cancelled, yet its cooldown catches the second message,
        // which gets the caps notice and then the spam warning.
        assertEquals(List.of(to("Chef", BLACKLIST), to("Chef", "§4Bitte Verwende keine Caps!"), to("Chef", SPAM)),
                chat("op Chef", "Chef Hallo Depp", "Chef HALLO"));
    }

    @Test
    void switchesSetToFalseLeaveMessagesAlone() throws Exception {
        restartWith("autokorrektur: false\nCaps: false\nBlacklist: false\n");
        assertEquals(List.of("<Alex> 7spawn", "<Bob> HALLO", "<Carl> du Idiot"),
                chat("Alex 7spawn", "Bob HALLO", "Carl du Idiot"));
    }
}
