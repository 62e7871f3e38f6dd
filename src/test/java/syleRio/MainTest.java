/*
 * Runs each of the plug-in's jobs from start to finish through a StandInServer whose plugins
 * folder is a new temporary directory for every test. start() enables the server and joins Ann
 * with the notify and admin-sound permissions. Each test then adds Bob or others, fires move,
 * damage or hit events or commands, and checks inventories, each player's received list and
 * server.log. configure rewrites one top-level key in the data folder's config.yml and reloads it,
 * so later events in the same test see the new value.
 */
package syleRio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInPlayer;
import server.StandInServer;

/** Each job through Main as the stand-in server loads it from plugin.yml. */
class MainTest {
    /**
     * The player's own notice as Bob's received list records it, with its § colour code; ADMIN
     * reaches Ann, who holds sylerio.notify, and CONSOLE appears in server.log without the
     * [SFixEnchant] prefix that the startup lines carry.
     */
    static final String BLOCKED = "[to Bob] §aItems above the allowed enchantment level were taken from you.";
    static final String ADMIN = "[to Ann] Items above the allowed enchantment level were taken from Bob.";
    static final String CONSOLE = "Over-limit enchanted items were taken from Bob.";
    /**
     * Both sounds are expected with volume and pitch 1.0; Bob's needs sylerio.sound.player and
     * Ann's is granted by sylerio.sound.admin.
     */
    static final String BOB_SOUND = "[sound to Bob] ENTITY_VILLAGER_NO 1.0 1.0";
    static final String ANN_SOUND = "[sound to Ann] BLOCK_NOTE_BLOCK_PLING 1.0 1.0";

    /**
     * JUnit gives each test a new empty directory, so no config or language edit carries over from
     * another test.
     */
    @TempDir
    File plugins;
    File dataFolder;
    StandInServer server;
    StandInPlayer ann;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(plugins);
        server.enable();
        // The data folder is plugins/SFixEnchant; it is set after enable, which already wrote the
        // default files that configure and the tests read.
        dataFolder = new File(plugins, "SFixEnchant");
        // Ann is the admin receiver in every event test; Cid, joined with no permissions, is the
        // control who must receive nothing.
        ann = server.join("Ann", "sylerio.notify", "sylerio.sound.admin");
    }

    /** Edits config.yml as an admin would, then reloads it as the console. */
    void configure(String key, String value) throws IOException {
        Path config = dataFolder.toPath().resolve("config.yml");
        // The multiline regex matches only a line that begins with key and a colon, so indented
        // keys of the same name are left alone, and a key missing from the file changes nothing.
        // For example, ("max-enchantment-level", "-1") turns that whole line into
        // "max-enchantment-level: -1". The value is written as raw YAML, so "[Cid]" becomes a list
        // and "true" a boolean, and replaceAll treats any $ or backslash in it specially.
        Files.writeString(config, Files.readString(config).replaceAll("(?m)^" + key + ":.*$", key + ": " + value));
        // The console sends the reload, because a player without permission only gets a refusal
        // message.
        server.dispatchCommand(server.getConsoleSender(), "sfixenchantreload");
    }

    static ItemStack item(Material type, Enchantment enchantment, int level) {
        ItemStack item = new ItemStack(type);
        // addUnsafeEnchantment accepts levels above the game's normal maximum, such as the
        // Sharpness 6 and 7 these tests need.
        item.addUnsafeEnchantment(enchantment, level);
        return item;
    }

    /** Bob, holding a Sharpness 6 sword in the main hand. */
    StandInPlayer bob(String... permissions) {
        // Every call puts a new Sharpness 6 sword in slot 0, so a test can call bob() again to
        // hand Bob another over-limit item after the last one was taken.
        StandInPlayer bob = server.join("Bob", permissions);
        bob.getInventory().setItem(0, item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 6));
        return bob;
    }

    static long filled(StandInPlayer player) {
        // Empty slots are null in getContents, so this counts the occupied slots, and 0 means
        // everything was taken.
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).count();
    }

    @Test
    void enableWritesFilesAndLogsStartupLines() {
        // Enable must write config.yml and all four language files, not only the one that is in
        // use.
        for (String file : List.of("config.yml", "lang/messages_en.yml", "lang/messages_ru.yml", "lang/messages_ua.yml",
                "lang/messages_pl.yml")) {
            assertTrue(new File(dataFolder, file).isFile(), file);
        }
        // The log must hold exactly these two lines, in this order, each with the plug-in logger's
        // [SFixEnchant] prefix.
        assertEquals(List.of("[SFixEnchant] §aSFixEnchant §fenabled.", "[SFixEnchant] §7Enchantment levels are capped."),
                server.log);
    }

    @Test
    void disableLogsShutdownLinesUnlessTurnedOff() throws IOException {
        server.disable();
        assertEquals("[SFixEnchant] §cSFixEnchant §fdisabled.", server.log.get(server.log.size() - 1));
        // configure reloads with the key set to false, so the second disable must log nothing at
        // all.
        configure("disabled-plugin-message-console", "false");
        // Clearing removes the reload confirmation that configure logged, so the empty check
        // covers only the second disable.
        server.log.clear();
        server.disable();
        assertEquals(List.of(), server.log);
    }

    @Test
    void reloadRestoresFilesAndAnswersInNewLanguageOnlyWithPermission() throws IOException {
        StandInPlayer bob = bob();
        // Bob has no permissions, so the reload answers him only with the refusal.
        server.dispatchCommand(bob, "sfixenchantreload");
        assertEquals(List.of("[to Bob] §aYou do not have permission to do that."), bob.received);

        File polish = new File(dataFolder, "lang/messages_pl.yml");
        // The Polish file is deleted first, to show that the reload recreates a missing language
        // file.
        assertTrue(polish.delete());
        configure("language", "pl");
        assertTrue(polish.isFile());
        // The confirmation is already in Polish, because the new language is in force by the time
        // reload reports.
        assertEquals("§aKonfiguracja i pliki językowe przeładowane.", server.log.get(server.log.size() - 1));
    }

    @Test
    void moveTakesOverLimitItemsAndNotifies() {
        StandInPlayer bob = bob("sylerio.sound.player");
        // Slot 38 is an armour slot; the unenchanted shield in off-hand slot 40 is there to show
        // that items within the limit stay.
        bob.getInventory().setItem(38, item(Material.DIAMOND_CHESTPLATE, Enchantment.PROTECTION, 6));
        ItemStack shield = new ItemStack(Material.SHIELD);
        bob.getInventory().setItem(40, shield);
        StandInPlayer cid = server.join("Cid");
        server.callEvent(new PlayerMoveEvent(bob));
        // Of the 41 slots only the shield remains: the main-hand sword and the Protection 6
        // chestplate are both gone.
        ItemStack[] left = new ItemStack[41];
        left[40] = shield;
        assertArrayEquals(left, bob.getInventory().getContents());
        // Bob's order is sound then message, while Ann's is message then sound.
        assertEquals(List.of(BOB_SOUND, BLOCKED), bob.received);
        assertEquals(List.of(ADMIN, ANN_SOUND), ann.received);
        assertEquals(List.of(), cid.received);
        assertTrue(server.log.contains(CONSOLE));
    }

    @Test
    void damageTakesOverLimitItemsAndNotifies() throws IOException {
        StandInPlayer bob = bob();
        // A second over-limit sword goes in the off-hand slot, to check that damage takes it too.
        bob.getInventory().setItem(40, item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 6));
        server.callEvent(new EntityDamageEvent(bob));
        assertEquals(0, filled(bob));
        // Without sylerio.sound.player, Bob gets the message but no sound.
        assertEquals(List.of(BLOCKED), bob.received);
        assertEquals(List.of(ADMIN, ANN_SOUND), ann.received);
        assertTrue(server.log.contains(CONSOLE));

        // Silencing Bob's line must leave Ann's notice and sound unchanged.
        configure("disable-message", "true");
        ann.received.clear();
        server.callEvent(new EntityDamageEvent(bob()));
        assertEquals(List.of(ADMIN, ANN_SOUND), ann.received);
    }

    @Test
    void hitIsCancelledAndTakesStacksOfTheSameLevel() {
        StandInPlayer bob = bob("sylerio.sound.player");
        ItemStack sharpness7 = item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 7);
        // The player's sound plays from the pass over the other stacks of the held item's kind.
        bob.getInventory().setItem(5, item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 6));
        bob.getInventory().setItem(6, sharpness7);
        bob.getInventory().setItem(38, item(Material.DIAMOND_CHESTPLATE, Enchantment.PROTECTION, 6));
        ItemStack shield = new ItemStack(Material.SHIELD);
        bob.getInventory().setItem(40, shield);
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(bob, ann);
        server.callEvent(hit);
        assertTrue(hit.isCancelled());
        // After the hit only two items remain: the Sharpness 7 sword in slot 6, which differs from
        // the held Sharpness 6, and the shield. The held sword, its Sharpness 6 twin in slot 5 and
        // the chestplate are gone.
        ItemStack[] left = new ItemStack[41];
        left[6] = sharpness7;
        left[40] = shield;
        assertArrayEquals(left, bob.getInventory().getContents());
        assertEquals(List.of(BOB_SOUND, BLOCKED), bob.received);
        assertEquals(List.of(ADMIN, ANN_SOUND), ann.received);
        // Taking several stacks in one hit still produces exactly one console line.
        assertEquals(1, server.log.stream().filter(CONSOLE::equals).count());

        ItemStack sharpness5 = item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 5);
        bob.getInventory().setItem(0, sharpness5);
        bob.getInventory().setItem(38, item(Material.DIAMOND_CHESTPLATE, Enchantment.PROTECTION, 6));
        server.callEvent(new EntityDamageByEntityEvent(bob, ann));
        // With a Sharpness 5 sword held, that sword stays and the new chestplate is taken again,
        // while the Sharpness 7 sword in slot 6 still stays.
        left[0] = sharpness5;
        assertArrayEquals(left, bob.getInventory().getContents());

        // This damager is an Entity but not a Player, so the hit must stay uncancelled and no
        // SEVERE line may appear in the log.
        Entity zombie = new Entity() {
            public String getName() {
                return "Zombie";
            }

            public void sendMessage(String message) {
            }

            public boolean hasPermission(String name) {
                return false;
            }
        };
        EntityDamageByEntityEvent byZombie = new EntityDamageByEntityEvent(zombie, ann);
        server.callEvent(byZombie);
        assertFalse(byZombie.isCancelled());
        assertTrue(server.log.stream().noneMatch(line -> line.startsWith("[SEVERE]")), String.valueOf(server.log));
    }

    @Test
    void punishmentCommandRunsAsConsoleWhenEnabled() throws IOException {
        configure("enabled-commands", "true");
        server.callEvent(new PlayerMoveEvent(bob()));
        // The server has no kick command and answers "Unknown command", which still shows that the
        // console dispatched this exact kick line.
        assertTrue(server.log.contains("Unknown command: kick Bob Enchantment level too high"));
    }

    @Test
    void languagePicksTheMessageFile() throws IOException {
        configure("language", "ru");
        StandInPlayer bob = bob();
        // The ru message file supplies both Bob's line and the console line.
        server.callEvent(new PlayerMoveEvent(bob));
        assertEquals(List.of("[to Bob] §aПредметы с зачарованием выше допустимого уровня изъяты."), bob.received);
        assertTrue(server.log.contains("У игрока Bob изъяты предметы с недопустимым зачарованием."));
    }

    @Test
    void capKeepsTheLimitLevelAndMinusOneTurnsItOff() throws IOException {
        StandInPlayer bob = bob();
        ItemStack sharpness5 = item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 5);
        bob.getInventory().setItem(0, sharpness5);
        bob.getInventory().setItem(1, item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 6));
        server.callEvent(new PlayerMoveEvent(bob));
        // Level 5 stays and level 6 in slot 1 is taken, so the default cap lets 5 through; one
        // filled slot is left.
        assertEquals(sharpness5, bob.getInventory().getContents()[0]);
        assertEquals(1, filled(bob));

        // With -1 the cap is off, so a new Sharpness 6 in slot 1 stays and two slots are filled.
        configure("max-enchantment-level", "-1");
        bob.getInventory().setItem(1, item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 6));
        server.callEvent(new PlayerMoveEvent(bob));
        assertEquals(2, filled(bob));
    }

    @Test
    void bypassPermissionAndWhitelistKeepItems() throws IOException {
        StandInPlayer bob = bob("sylerio.bypass");
        server.callEvent(new PlayerMoveEvent(bob));
        assertEquals(1, filled(bob));

        // "[Cid]" is a YAML list; Cid, who is whitelisted, keeps his sword.
        configure("whitelist-players", "[Cid]");
        StandInPlayer cid = server.join("Cid");
        cid.getInventory().setItem(0, item(Material.DIAMOND_SWORD, Enchantment.SHARPNESS, 6));
        server.callEvent(new PlayerMoveEvent(cid));
        assertEquals(1, filled(cid));
        // Neither the bypass nor the whitelist case sends Ann any notice.
        assertEquals(List.of(), ann.received);
    }

    @Test
    void eachDisableMessageKeySilencesItsLine() throws IOException {
        configure("disable-message", "true");
        StandInPlayer bob = bob();
        server.callEvent(new PlayerMoveEvent(bob));
        assertEquals(List.of(), bob.received);
        assertEquals(List.of(ADMIN, ANN_SOUND), ann.received);

        // The previous key is reset before the next one is set, so each step silences exactly one
        // line.
        configure("disable-message", "false");
        configure("disable-message-admin", "true");
        ann.received.clear();
        server.callEvent(new PlayerMoveEvent(bob()));
        assertEquals(List.of(), ann.received);
        assertTrue(server.log.contains(CONSOLE));

        configure("disable-message-admin", "false");
        configure("disable-message-console", "true");
        // The log is cleared so that CONSOLE lines from the earlier steps cannot hide a wrong
        // result.
        server.log.clear();
        bob = bob();
        server.callEvent(new PlayerMoveEvent(bob));
        assertEquals(List.of(BLOCKED), bob.received);
        assertFalse(server.log.contains(CONSOLE));
    }

    @Test
    void playerSoundNeedsPermissionOnlyWhenChecked() throws IOException {
        // With the check off, Bob hears the sound even though he has no sylerio.sound.player
        // permission.
        configure("sound-player-permission-check", "false");
        StandInPlayer bob = bob();
        server.callEvent(new PlayerMoveEvent(bob));
        assertEquals(List.of(BOB_SOUND, BLOCKED), bob.received);
    }

    @Test
    void languageFileEditedOnTheServerSurvivesRestart() throws Exception {
        Path english = dataFolder.toPath().resolve("lang/messages_en.yml");
        // The English file is overwritten with only the enable key, holding a single colour-coded
        // entry.
        Files.writeString(english, "enabled-message-plugin-console:\n  - \"&eEdited\"\n");
        server.disable();
        // A new StandInServer on the same temporary folder works as a restart, so the edited file
        // must be kept, not replaced by the bundled one.
        server = new StandInServer(plugins);
        server.enable();
        // Only the edited line is logged, because the file now holds no other key.
        assertEquals(List.of("[SFixEnchant] §eEdited"), server.log);
    }
}
