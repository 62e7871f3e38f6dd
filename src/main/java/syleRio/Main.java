/*
 * Enforces a maximum enchantment level on players' items. Three triggers run the check: a player's
 * melee hit, each player move, and any damage a player takes. Each check scans the armor slots and
 * held or stored items and strips any item with an enchantment above max-enchantment-level.
 * Players who hold the bypass permission or are named in whitelist-players are left alone. When
 * something is stripped, the plugin can run a console command, play sounds and send localized
 * notices to the player, to permitted admins and to the console. All handlers share the plugin
 * config through getConfig(), and each message lookup re-reads lang/messages_<language>.yml from
 * disk at the moment it is used, so the language files must exist before any notice can show text.
 */
package syleRio;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One object acts as both the plugin and its event listener, so the registration call passes it
 * twice: once as the listener and once as the owning plugin.
 */
public class Main extends JavaPlugin implements Listener {

    @Override
public void onEnable() {
    // Copies the bundled config.yml into the data folder only when no copy exists there, so
    // settings edited on the server are kept across restarts.
    saveDefaultConfig();
    InputStreamReader reader = new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8);
    YamlConfiguration.loadConfiguration(reader);
    getServer().getPluginManager().registerEvents(this, this);

// Загрузка файлов lang

File dataFolder = getDataFolder();
// mkdirs also creates the plugin data folder itself when it is missing, so later files have a
// parent directory.
File langFolder = new File(dataFolder, "lang");
if (!langFolder.exists()) {
langFolder.mkdirs();
}
File messagesRuFile = new File(langFolder, "messages_ru.yml");
// Each language file is written only when absent, so translations edited on the server are never
// replaced. The same four-file pattern repeats in the reload command.
if (!messagesRuFile.exists()) {
saveResource("lang/messages_ru.yml", false);
}
File messagesEnFile = new File(langFolder, "messages_en.yml");
if (!messagesEnFile.exists()) {
saveResource("lang/messages_en.yml", false);
}
File messagesUaFile = new File(langFolder, "messages_ua.yml");
if (!messagesUaFile.exists()) {
saveResource("lang/messages_ua.yml", false);
}
File messagesPlFile = new File(langFolder, "messages_pl.yml");
if (!messagesPlFile.exists()) {
saveResource("lang/messages_pl.yml", false);
}
 // Загрузка языкового файла
    String configLanguage  = getConfig().getString("language", "en");
    File configFile = new File(getDataFolder()  + "/lang", "messages_" + configLanguage  + ".yml");
    YamlConfiguration configMessages = YamlConfiguration.loadConfiguration(configFile);
      
// A missing key counts as true, so startup lines are logged unless the option is set to false.
boolean enableMessages = getConfig().getBoolean("enabled-plugin-message-console", true);
if (enableMessages) {
  String language = getConfig().getString("language");
  // The path is the data folder plus /lang plus messages_<language>.yml. For example, language
  // "pl" resolves to lang/messages_pl.yml.
  File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
  YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
  // A file that lacks this key gives an empty list, and then nothing is logged.
  List<String> enabledMessage = messages.getStringList("enabled-message-plugin-console");
  for (String message : enabledMessage) {
    // Alternate colour codes are converted before logging. For example, "&aStarted" becomes the
    // green colour code followed by "Started".
    getLogger().info(ChatColor.translateAlternateColorCodes('&', message));
  getConfig().addDefault("disable-message", true);
getConfig().addDefault("disable-message-admin", true);

}
}
}

@Override
public void onDisable() {

  // Like the startup option, a missing key counts as true.
  boolean disabledMessage = getConfig().getBoolean("disabled-plugin-message-console", true);

if (disabledMessage) {
  String language = getConfig().getString("language");
  File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
  YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
  List<String> disabledMessages = messages.getStringList("disabled-message-plugin-console");
  for (String message : disabledMessages) {
    getLogger().info(ChatColor.translateAlternateColorCodes('&', message));
  }
}
}

/**
 * Handles only the sfixenchantreload command. Any other command name returns false, and Bukkit
 * then shows that command's usage text.
 */
@Override
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("sfixenchantreload")) {
        String reloadPermission = getConfig().getString("reload-permission");
        // An empty or absent key falls back to sylerio.reload.
        if (reloadPermission == null || reloadPermission.isEmpty()) {
            reloadPermission = "sylerio.reload";
        }

        // With the permission, the reload first restores any deleted files, then rereads the
        // config. Without it, the sender receives only the localized denial text.
        if (sender.hasPermission(reloadPermission)) {
            // Recreating the folder tree here lets a reload recover after the data folder was
            // deleted while the server ran.
            if (!getDataFolder().exists()) {
                getDataFolder().mkdirs();
            }

            File dataFolder = getDataFolder();
            File langFolder = new File(dataFolder, "lang");
            if (!langFolder.exists()) {
                langFolder.mkdirs();
            }
            File configFile = new File(dataFolder, "config.yml");
            // Only a missing config.yml is rewritten from the bundle. An existing one is left as
            // edited and is picked up by the reload below.
            if (!configFile.exists()) {
                saveDefaultConfig();
            }
            File messagesRuFile = new File(langFolder, "messages_ru.yml");
            if (!messagesRuFile.exists()) {
                saveResource("lang/messages_ru.yml", false);
            }
            File messagesEnFile = new File(langFolder, "messages_en.yml");
            if (!messagesEnFile.exists()) {
                saveResource("lang/messages_en.yml", false);
            }
            File messagesUaFile = new File(langFolder, "messages_ua.yml");
            if (!messagesUaFile.exists()) {
                saveResource("lang/messages_ua.yml", false);
            }
            File messagesPlFile = new File(langFolder, "messages_pl.yml");
            if (!messagesPlFile.exists()) {
                saveResource("lang/messages_pl.yml", false);
            }

            // The reload must come after the files are restored, so that a just-recreated
            // config.yml is the one read. The language read next therefore reflects any change
            // made before the command.
            reloadConfig();
              String language = getConfig().getString("language");
              File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
              YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
              // A missing key gives an empty string, so the sender receives only the green colour
              // code with no text.
              String configmessagereloaded = messages.getString("config-message-reloaded", "");
              sender.sendMessage(ChatColor.GREEN + configmessagereloaded);
        } else {
            String language = getConfig().getString("language");
            File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
            YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
            String nopermissionmessage = messages.getString("no-permission-message", "");
            // The denial text is prefixed with green as well, like the success text.
            sender.sendMessage(ChatColor.GREEN + nopermissionmessage);
        }
        // Returns true for this command whether or not the sender had permission, so Bukkit never
        // prints its usage for it.
        return true;
    }
    return false;
}
    /**
     * Runs the configured punishment command once per detection when enabled-commands is true. The
     * command runs as the console, so it needs no permission from the player. Every %player% is
     * replaced, so "kick %player%" for player Steve becomes "kick Steve". The command key must be
     * present whenever enabled-commands is on.
     */
    private void detected(Player player) {
        if (getConfig().getBoolean("enabled-commands")) {
            String command = getConfig().getString("command").replace("%player%", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            getConfig().getBoolean("command");
        }
    }
/**
 * Checks only hits dealt by a player. All checks here, including the armor check, run only when
 * the attacker's main-hand item carries enchantments.
 */
@EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getDamager();
        // An empty hand yields an item with no meta, and the null check on the next test skips the
        // whole check in that case.
        ItemStack item = player.getInventory().getItemInMainHand();
        ItemMeta itemMeta = item.getItemMeta();
        // Holders of the permission named by enchant-bypass-lvl-permission skip every check below.
        if (itemMeta != null && itemMeta.hasEnchants() && !event.getDamager().hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
    int removedCount = 0; // Объявляем переменную removedCount перед циклами

    // Получаем инвентарь игрока
    PlayerInventory inventory = player.getInventory();
          
    // Проверка на включено или выключено
    // Если maxEnchantmentLevel равно -1, то функция отключена и не будет выполнять никаких действий
    int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
    // The value -1 turns the limit off. Any other value is a strict upper bound: with 5, a level 6
    // enchantment is stripped and a level 5 one is kept.
    if (maxEnchantmentLevel == -1) {
    return; // Функция отключена, прекращаем выполнение
}

    // Получаем список ников-игроков из конфигурации
    
    // Проверяем зачарованные предметы в слоты брони
    List<String> whitelist = getConfig().getStringList("whitelist-players");
    // Slots set to null in this array take effect only when the array is written back with
    // setArmorContents.
    ItemStack[] armorContents = player.getInventory().getArmorContents();
    for (int i = 0; i < armorContents.length; i++) {
        ItemStack armor = armorContents[i];
        if (armor != null && armor.getItemMeta() != null && armor.getItemMeta().hasEnchants()) {
            for (Map.Entry<Enchantment, Integer> entry : armor.getItemMeta().getEnchants().entrySet()) {
                Enchantment enchantment = entry.getKey();
                int level = entry.getValue();
                // The whitelist is compared by exact, case-sensitive player name through
                // List.contains.
                if (level > maxEnchantmentLevel && !whitelist.contains(player.getName())) {
                    // The counter rises once per over-limit enchantment, so one piece with two
                    // such enchantments counts twice. The count is only tested against zero later,
                    // so this does not change the outcome.
                    inventory.removeItem(armor);
                    removedCount++;
                    armorContents[i] = null; // Удаляем зачарованный предмет из слота брони
                }
            }
        }
    }
    // The array is written back even when no slot changed.
    player.getInventory().setArmorContents(armorContents);

    // Проверяем зачарованные предметы в основной руке
    for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
        Enchantment enchantment = entry.getKey();
        int level = entry.getValue();
        if (level > maxEnchantmentLevel && !whitelist.contains(player.getName())) {
            inventory.removeItem(item);
            // Cancelling the event means the over-limit weapon deals no damage on this hit.
            event.setCancelled(true); // Отменяем действие с ограниченным предметом
            removedCount++;
// After removing the held item, this loop sweeps the whole inventory for stacks of the same
// material that have the same level of the offending enchantment. For example, a second sword with
// the same Sharpness level in another slot is removed too.
for (ItemStack content : player.getInventory().getContents()) {
    if (content != null && content.getType() == item.getType() && content.getEnchantmentLevel(enchantment) == level) {
        player.getInventory().removeItem(content);
        // Runs once per matching stack. Armor slots are rewritten from the array filtered above,
        // and the off-hand is emptied when it holds this stack.
        player.getInventory().setArmorContents(armorContents); // Обновляем слоты брони
        if (content.isSimilar(player.getInventory().getItemInOffHand())) {
        player.getInventory().setItemInOffHand(null); // Очищаем предмет в левой руке
        }

        String blockedSoundNamePlayer  = getConfig().getString("blocked-sound-player.sound", "");
        // Sound.valueOf throws IllegalArgumentException when the configured name is empty or not a
        // Sound constant. It runs only when the player sound plays.
        boolean playBlockedSoundPlayer = getConfig().getBoolean("play-blocked-sound-player", true);
        boolean playSoundPlayerPermissionCheck = getConfig().getBoolean("sound-player-permission-check", true);
        // The player sound plays when play-blocked-sound-player is on and either the permission
        // check is off or the player holds sound-player-permission. Because this sits inside the
        // sweep loop, two matching stacks play it twice.
        if (playBlockedSoundPlayer && (!playSoundPlayerPermissionCheck || player.hasPermission(getConfig().getString("sound-player-permission", "")))) {
          Sound blockedSoundPlayer = Sound.valueOf(blockedSoundNamePlayer);
          // Volume and pitch default to 1.0 and are narrowed to float for playSound.
          double volume = getConfig().getDouble("blocked-sound-player.volume", 1.0);
          double pitch = getConfig().getDouble("blocked-sound-player.pitch", 1.0);
          player.playSound(player.getLocation(), blockedSoundPlayer , (float) volume, (float) pitch);
        }
    } 
}
        } 
    }

    // Notices go out once per hit in this order: punishment command, player message, admin
    // messages with sound, then the console line.
    if (removedCount > 0) {
      detected(player);
        boolean messageDisabled = getConfig().getBoolean("disable-message", false);
          if (!messageDisabled) {
          String language = getConfig().getString("language");
          File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
          YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
          String messageblocked = messages.getString("message-blocked", "");
          player.sendMessage(ChatColor.GREEN + messageblocked);
        } 

          String language = getConfig().getString("language");
    File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
    YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
    String adminmessage = messages.getString("admin-message", "");
    // Only %player% is substituted in the admin text. Unlike the player message, it gets no green
    // prefix and no &-code translation.
    adminmessage = adminmessage.replace("%player%", player.getName());
// Read once before the loop, so all admins in this event see the same setting.
boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);
    for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
    // The notify permission defaults to an empty string when the key is absent.
    String notifyPermission = getConfig().getString("admin-notify-permission", "");
    if (onlinePlayer.hasPermission(notifyPermission)) {
        // The admin sound is nested inside this branch, so disabling admin messages also silences
        // the admin sound.
        if (!adminMessageDisabled) {
        onlinePlayer.sendMessage(adminmessage);
        
        String blockedSoundNameAdmin  = getConfig().getString("blocked-sound-admin.sound", "");
        // Same rule as the player sound: the name is resolved only when the admin sound plays.
        boolean playBlockedSoundAdmin = getConfig().getBoolean("play-blocked-sound-admin", true);
        boolean playSoundAdminPermissionCheck = getConfig().getBoolean("sound-admin-permission-check", true);
        // Mirrors the player sound test, using the admin keys and the admin's own permission.
        if (playBlockedSoundAdmin && (!playSoundAdminPermissionCheck || onlinePlayer.hasPermission(getConfig().getString("sound-admin-permission", "")))) {
          Sound blockedSoundAdmin = Sound.valueOf(blockedSoundNameAdmin);
          double volume = getConfig().getDouble("blocked-sound-admin.volume", 1.0);
          double pitch = getConfig().getDouble("blocked-sound-admin.pitch", 1.0);
          onlinePlayer.playSound(onlinePlayer.getLocation(), blockedSoundAdmin , (float) volume, (float) pitch);
        }
    }
    }
}
        // Сравнение значений и проверка на отключение сообщения в консоль
if (!getConfig().getBoolean("disable-message-console", false)) {
// Logged once per detection, whether or not an admin is online or told.
String consoleLanguage = getConfig().getString("language");
File consoleFile = new File(getDataFolder() + "/lang", "messages_" + consoleLanguage + ".yml");
YamlConfiguration consoleMessages = YamlConfiguration.loadConfiguration(consoleFile);
// The damager is the attacking player already checked, so the name placed in the log line is the
// attacker's.
String consolemessage = consoleMessages.getString("console-message", "").replace("%player%", event.getDamager().getName());
// The server logger is used here instead of the plugin logger, so the line is printed without the
// plugin's name prefix.
Bukkit.getLogger().info(consolemessage);
}
        }
        }
    }
    
/**
 * Runs on each movement event, including head turns, so the inventory is scanned very often. A -1
 * limit returns before any work.
 */
@SuppressWarnings("unused")
@EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
    // removedCount starts at zero on every event, so notices depend only on what this event
    // removed.
    ItemStack[] items = player.getInventory().getContents();
    int removedCount = 0; // Объявляем переменную removedCount перед циклами

        for (ItemStack item : items) {
            if (item != null) {
                ItemMeta itemMeta = item.getItemMeta();
                // Each enchanted item that the player may not bypass triggers a fresh armor scan.
                // Over-limit armor is therefore caught on the first enchanted item, and later
                // passes find those slots already empty.
                if (itemMeta != null && itemMeta.hasEnchants() && !player.hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))){
          // Проверка на включено или выключено
    // Если maxEnchantmentLevel равно -1, то функция отключена и не будет выполнять никаких действий
    int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
    if (maxEnchantmentLevel == -1) {
    // The return leaves the whole handler, so with the limit off no notice or sound is sent.
    return; // Функция отключена, прекращаем выполнение
}

    // Получаем список ников-игроков из конфигурации
    List<String> whitelist = getConfig().getStringList("whitelist-players");

    // Проверяем зачарованные предметы в слоты брони
ItemStack[] armorContents = player.getInventory().getArmorContents();
for (int i = 0; i < armorContents.length; i++) {
    ItemStack armor = armorContents[i];
    if (armor != null && armor.getItemMeta() != null && armor.getItemMeta().hasEnchants()) {
        for (Map.Entry<Enchantment, Integer> entry : armor.getItemMeta().getEnchants().entrySet()) {
            Enchantment enchantment = entry.getKey();
            int level = entry.getValue();
            // Unlike the hit handler, over-limit armor is dropped only by nulling its slot. The
            // main inventory is not searched for it.
            if (level > maxEnchantmentLevel && !whitelist.contains(player.getName())) {
                removedCount++;
                armorContents[i] = null; // Удаляем зачарованный предмет из слота брони
            }
        }
    }
}
// Writing the array back is what actually empties the cleared armor slots.
player.getInventory().setArmorContents(armorContents);

    // Проверяем зачарованные предметы в основном инвентаре
    for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
        Enchantment enchantment = entry.getKey();
        int level = entry.getValue();
        // The over-limit item is removed with removeItem, which matches stacks by similarity. The
        // off-hand is emptied when it holds a similar item.
        if (level > maxEnchantmentLevel && !whitelist.contains(player.getName())) {
          removedCount++;
          player.getInventory().removeItem(item);
          if (item.isSimilar(player.getInventory().getItemInOffHand())) {
          player.getInventory().setItemInOffHand(null); // Очищаем предмет в левой руке
          }
            }
        }
    }
        }
        
// Because this test sits inside the item loop, notices follow the first item whose scan removed
// something. Items later in the array are left for the next event.
if (removedCount > 0) {
         String blockedSoundNamePlayer  = getConfig().getString("blocked-sound-player.sound", "");
          boolean playBlockedSoundPlayer = getConfig().getBoolean("play-blocked-sound-player", true);
          boolean playSoundPlayerPermissionCheck = getConfig().getBoolean("sound-player-permission-check", true);
          if (playBlockedSoundPlayer && (!playSoundPlayerPermissionCheck || player.hasPermission(getConfig().getString("sound-player-permission", "")))) {
            Sound blockedSoundPlayer = Sound.valueOf(blockedSoundNamePlayer);
            double volume = getConfig().getDouble("blocked-sound-player.volume", 1.0);
            double pitch = getConfig().getDouble("blocked-sound-player.pitch", 1.0);
            // The player sound plays before the punishment command here, unlike the hit handler,
            // which runs the command first.
            player.playSound(player.getLocation(), blockedSoundPlayer, (float) volume, (float) pitch);
          }

          detected(player);
         // Resends the inventory to the client, so the removed items disappear from the player's
         // screen right away.
         player.updateInventory();
        // Read once before the admin loop. When true, it suppresses both the admin text and the
        // admin sound.
        boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

          String language = getConfig().getString("language");
    File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
    YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
    String adminmessage = messages.getString("admin-message", "");
    adminmessage = adminmessage.replace("%player%", player.getName());
    for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
    String notifyPermission = getConfig().getString("admin-notify-permission", "");
    // Each online player holding admin-notify-permission is told. The key defaults to an empty
    // string when absent.
    if (onlinePlayer.hasPermission(notifyPermission)) {
        if (!adminMessageDisabled) {
        onlinePlayer.sendMessage(adminmessage);
         
        
        String blockedSoundNameAdmin  = getConfig().getString("blocked-sound-admin.sound", "");
        boolean playBlockedSoundAdmin = getConfig().getBoolean("play-blocked-sound-admin", true);
        boolean playSoundAdminPermissionCheck = getConfig().getBoolean("sound-admin-permission-check", true);
        if (playBlockedSoundAdmin && (!playSoundAdminPermissionCheck || onlinePlayer.hasPermission(getConfig().getString("sound-admin-permission", "")))) {
          Sound blockedSoundAdmin = Sound.valueOf(blockedSoundNameAdmin);
          double volume = getConfig().getDouble("blocked-sound-admin.volume", 1.0);
          double pitch = getConfig().getDouble("blocked-sound-admin.pitch", 1.0);
          onlinePlayer.playSound(onlinePlayer.getLocation(), blockedSoundAdmin , (float) volume, (float) pitch);
        }
    }
    }
}
        // When disable-message is true, both the player message and the console line below are
        // skipped, because the console block sits inside this branch.
        boolean messageDisabled = getConfig().getBoolean("disable-message", false);
          if (!messageDisabled) {
        String messageLanguage = getConfig().getString("language");
File messageFile = new File(getDataFolder() + "/lang", "messages_" + messageLanguage + ".yml");
YamlConfiguration messageMessages = YamlConfiguration.loadConfiguration(messageFile);
String messageblocked = messageMessages.getString("message-blocked", "");
player.sendMessage(ChatColor.GREEN + messageblocked);
         // Сравнение значений и проверка на отключение сообщения в консоль
if (!getConfig().getBoolean("disable-message-console", false)) {
String consoleLanguage = getConfig().getString("language");
File consoleFile = new File(getDataFolder() + "/lang", "messages_" + consoleLanguage + ".yml");
YamlConfiguration consoleMessages = YamlConfiguration.loadConfiguration(consoleFile);
// The name comes from the moving player, which is the same player whose inventory was scanned.
String consolemessage = consoleMessages.getString("console-message", "").replace("%player%", event.getPlayer().getName());
Bukkit.getLogger().info(consolemessage);
}
        }
        // The item scan ends once the notices have gone out, so they go out once per event.
        return;
}
}
}

/**
 * Bukkit picks the event from the parameter type, so this runs whenever a player takes damage
 * from any cause.
 */
@SuppressWarnings("unused")
@EventHandler
public void onEntityDamage(EntityDamageEvent event) {
    // Non-player entities are ignored, so damage to mobs does nothing. A player hit by another
    // player is checked here as the victim, while the attacker goes through the damage-by-entity
    // handler.
    Entity entity = event.getEntity();
if (entity instanceof Player) {
Player player = (Player) entity;
ItemStack[] items = player.getInventory().getContents();
// Reset on every damage event, so each event decides its own notices.
int removedCount = 0; // Объявляем переменную removedCount перед циклами
        for (ItemStack item : items) {
    if (item != null) {
        ItemMeta itemMeta = item.getItemMeta();
        // Uses the same bypass permission as the other handlers, so holders are skipped on damage
        // as well.
        if (itemMeta != null && itemMeta.hasEnchants() && !player.hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
          // Проверка на включено или выключено
    // Если maxEnchantmentLevel равно -1, то функция отключена и не будет выполнять никаких действий
    int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
    // As in the move handler, a -1 limit returns before any removal or notice.
    if (maxEnchantmentLevel == -1) {
    return; // Функция отключена, прекращаем выполнение
}

    // Получаем список ников-игроков из конфигурации
    List<String> whitelist = getConfig().getStringList("whitelist-players");

    // Проверяем зачарованные предметы в слоты брони
    ItemStack[] armorContents = player.getInventory().getArmorContents();
for (int i = 0; i < armorContents.length; i++) {
    ItemStack armor = armorContents[i];
    if (armor != null && armor.getItemMeta() != null && armor.getItemMeta().hasEnchants()) {
        for (Map.Entry<Enchantment, Integer> entry : armor.getItemMeta().getEnchants().entrySet()) {
            Enchantment enchantment = entry.getKey();
            int level = entry.getValue();
            // Over-limit armor is cleared only through this array. The write-back after the loop
            // is what empties the slot.
            if (level > maxEnchantmentLevel && !whitelist.contains(player.getName())) {
                removedCount++;
                armorContents[i] = null; // Удаляем зачарованный предмет из слота брони
            }
        }
    }
}
// Written back on every enchanted item scanned, even when nothing changed.
player.getInventory().setArmorContents(armorContents);

    // Проверяем зачарованные предметы в основном инвентаре
    for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
        Enchantment enchantment = entry.getKey();
        int level = entry.getValue();
        // A whitelisted name or a level at or below the limit keeps the item. With a limit of 3,
        // for example, Protection 4 is removed and Protection 3 stays.
        if (level > maxEnchantmentLevel && !whitelist.contains(player.getName())) {
            removedCount++;
          // removeItem takes away stacks similar to this one, up to its amount.
          player.getInventory().removeItem(item);
          if (item.isSimilar(player.getInventory().getItemInOffHand())) {
          player.getInventory().setItemInOffHand(null); // Очищаем предмет в левой руке
          }
            }
        }
    }
        }

// As in the move handler, this test runs after each inventory item, so the first item whose scan
// removed something triggers the notices.
if (removedCount > 0) {
          String blockedSoundNamePlayer  = getConfig().getString("blocked-sound-player.sound", "");
          boolean playBlockedSoundPlayer = getConfig().getBoolean("play-blocked-sound-player", true);
          boolean playSoundPlayerPermissionCheck = getConfig().getBoolean("sound-player-permission-check", true);
          if (playBlockedSoundPlayer && (!playSoundPlayerPermissionCheck || player.hasPermission(getConfig().getString("sound-player-permission", "")))) {
            Sound blockedSoundPlayer = Sound.valueOf(blockedSoundNamePlayer);
            double volume = getConfig().getDouble("blocked-sound-player.volume", 1.0);
            double pitch = getConfig().getDouble("blocked-sound-player.pitch", 1.0);
            player.playSound(player.getLocation(), blockedSoundPlayer, (float) volume, (float) pitch);
          }

          detected(player);
         // Resends the inventory so the client shows the removals at once.
         player.updateInventory();
        boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

          String language = getConfig().getString("language");
    File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
    YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
    String adminmessage = messages.getString("admin-message", "");
    adminmessage = adminmessage.replace("%player%", player.getName());
    for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
    String notifyPermission = getConfig().getString("admin-notify-permission", "");
    // Only online players holding admin-notify-permission receive the admin text and, when
    // enabled, the admin sound.
    if (onlinePlayer.hasPermission(notifyPermission)) {
        if (!adminMessageDisabled) {
        onlinePlayer.sendMessage(adminmessage);
        
        String blockedSoundNameAdmin  = getConfig().getString("blocked-sound-admin.sound", "");
        boolean playBlockedSoundAdmin = getConfig().getBoolean("play-blocked-sound-admin", true);
        boolean playSoundAdminPermissionCheck = getConfig().getBoolean("sound-admin-permission-check", true);
        if (playBlockedSoundAdmin && (!playSoundAdminPermissionCheck || onlinePlayer.hasPermission(getConfig().getString("sound-admin-permission", "")))) {
          Sound blockedSoundAdmin = Sound.valueOf(blockedSoundNameAdmin);
          double volume = getConfig().getDouble("blocked-sound-admin.volume", 1.0);
          double pitch = getConfig().getDouble("blocked-sound-admin.pitch", 1.0);
          onlinePlayer.playSound(onlinePlayer.getLocation(), blockedSoundAdmin , (float) volume, (float) pitch);
        }
    }
    }
}
        // When disable-message is true, the player message and the nested console line are both
        // skipped.
        boolean messageDisabled = getConfig().getBoolean("disable-message", false);
          if (!messageDisabled) {
        String messageLanguage = getConfig().getString("language");
File messageFile = new File(getDataFolder() + "/lang", "messages_" + messageLanguage + ".yml");
YamlConfiguration messageMessages = YamlConfiguration.loadConfiguration(messageFile);
String messageblocked = messageMessages.getString("message-blocked", "");
player.sendMessage(ChatColor.GREEN + messageblocked);
         // Сравнение значений и проверка на отключение сообщения в консоль
if (!getConfig().getBoolean("disable-message-console", false)) {
String consoleLanguage = getConfig().getString("language");
File consoleFile = new File(getDataFolder() + "/lang", "messages_" + consoleLanguage + ".yml");
YamlConfiguration consoleMessages = YamlConfiguration.loadConfiguration(consoleFile);
// The %player% placeholder becomes the damaged player's name.
String consolemessage = consoleMessages.getString("console-message", "").replace("%player%", player.getName());
Bukkit.getLogger().info(consolemessage);
}
        }
        // Same as in the move handler: the item scan ends once the notices have gone out.
        return;
}
}
}
}
}
