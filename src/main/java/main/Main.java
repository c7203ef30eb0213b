/*
 * Plugin entry class that on enable makes sure config.yml exists, loads or creates messages.yml
 * into yconfig1, and then registers the chat listener, which reads both.
 */
package main;

import Listener.spam;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
    
    
    public File messagesFile;
    public YamlConfiguration yconfig1;
    
    public String blacklist;
    
    //OnEnable
    @Override
    public void onEnable() {
       
        super.onEnable();
        loadconfig();
        
        try {
            // Messages load before the listener is registered, so yconfig1 is set when the first
            // chat event arrives. It is assigned even if saving the default file fails.
            loadmessages();
        } catch (IOException e) {
          
            e.printStackTrace();
        }
    
        registerEvents();
        
        
    }
    //Config
    public void loadconfig()
     {
     
         File config = new File(this.getDataFolder(), "config.yml");
         // Defaults are written only when config.yml is absent; an existing file is left as it is.
         if(!config.exists()){
         this.getConfig().options().copyDefaults(true);
         this.saveConfig();
         }
     }
    
    //Listener
    public void registerEvents()
    {
        new spam(this);
    }
    
    //Nachrichten Laden
    
    public void loadmessages() throws IOException
    {
        
        messagesFile = new File(getDataFolder(), "messages.yml");
        // A missing file loads as an empty configuration, which is filled with the default texts
        // below and saved. An existing file is used unchanged, and missing keys are not added.
        yconfig1 = YamlConfiguration.loadConfiguration(messagesFile);
        
        
        if(!messagesFile.exists()){
            yconfig1.set("AntiSpam.Prefix", "&6[&4AntiSpam&6] ");
            yconfig1.set("AntiSpam.nachrichtblacklist", "&4Bitte Achte auf deine Wortwahl");
            yconfig1.set("AntiSpam.Caps", "&4Bitte Verwende keine Caps!");
            yconfig1.set("AntiSpam.spam", "&6Bitte Spame nicht im Chat!");
            yconfig1.set("AntiSpam.autokorrektur", "&6Deine kommand wurde Korrigiert, &47 &6zu &4/");
            yconfig1.save(messagesFile);
        }
    }

   
}
