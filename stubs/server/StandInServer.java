// Stand-in for a Minecraft server (not a real one): the part that loads and drives syleRio.Main.
package server;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in named by plugin.yml on the class path, with its data folder under the plugins
 * folder it is handed; routes commands and events to it. Every log record is printed as one line
 * and kept in {@link #log}.
 */
public class StandInServer implements Server, PluginManager {
    public final List<String> log = new ArrayList<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final JavaPlugin plugin;
    private final Collection<?> commands;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Registered> handlers = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            logger.info(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandInServer(File pluginsFolder) throws ReflectiveOperationException {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String line = record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown());
                line = record.getLevel() == Level.INFO ? line : "[" + record.getLevel() + "] " + line;
                log.add(line);
                System.out.println(line);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        String name = description.getString("name");
        commands = ((Map<?, ?>) description.get("commands")).keySet();
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), this);
    }

    public void enable() {
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
    }

    /** NAME comes online with those permissions. */
    public StandInPlayer join(String name, String... permissions) {
        StandInPlayer player = new StandInPlayer(name, Arrays.asList(permissions), logger);
        players.put(name, player);
        return player;
    }

    /** The online player of that name, or null. */
    public StandInPlayer player(String name) {
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return players.values();
    }

    /** Runs a command of the plug-in's plugin.yml; the stand-in has no built-in commands. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        // Only the keys under commands in plugin.yml are matched and their aliases are never read,
        // unlike Bukkit, which also accepts a command's aliases.
        if (!commands.contains(label)) {
            logger.info("Unknown command: " + commandLine);
            return false;
        }
        return plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** Keeps each public @EventHandler method that takes one event. */
    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods from getMethods are kept, whereas Bukkit also registers the listener
        // class's own non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Registered(listener, method));
            }
        }
    }

    /** Hands the event to every handler whose parameter accepts it; one that throws is logged. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in the order they were registered, ignoring the priority and
        // ignoreCancelled of EventHandler, so a cancelled event still reaches every handler,
        // unlike in Bukkit.
        for (Registered handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                            + " to " + plugin.getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private record Registered(Listener listener, Method method) {
    }
}
