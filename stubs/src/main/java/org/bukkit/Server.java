// Stand-in for the Minecraft server: it loads one plug-in jar by its plugin.yml, enables it, and turns
// lines typed on standard input into chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new Server overwrites this, whereas Bukkit's setServer throws once a server is
        // already set.
        Bukkit.server = this;
    }

    /** Started with the plug-in jar's path; ticks run at 20 a second of wall-clock time. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        long start = System.currentTimeMillis();
        for (String line; (line = in.readLine()) != null; ) {
            server.getScheduler().runUntil((System.currentTimeMillis() - start) / 50);
            server.handle(line);
        }
    }

    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name));
        plugin.onEnable();
    }

    /** One typed line: "op NAME" makes NAME an operator; "NAME text" is NAME saying text. */
    public void handle(String line) {
        String[] parts = line.split(" ", 2);
        if (parts.length < 2) {
            return;
        }
        if (parts[0].equals("op")) {
            players.computeIfAbsent(parts[1], Player::new).setOp(true);
            return;
        }
        PlayerChatEvent event = new PlayerChatEvent(players.computeIfAbsent(parts[0], Player::new), parts[1]);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            System.out.println("<" + parts[0] + "> " + event.getMessage());
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
