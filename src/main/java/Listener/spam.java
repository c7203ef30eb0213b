/*
 * Filters player chat according to switches in the plugin config and texts in the messages file
 * that Main holds. Each chat event may first be turned into a command, when autocorrect is on and
 * the message starts with 7. Otherwise caps lowering, blacklist cancelling and a per-player
 * cooldown run in that order, either for everyone or, when Permissions is on, only for players
 * lacking AntiSpam.Spam. Every notice is the configured prefix followed by one message text, with
 * & colour codes translated in both. The cooldown list is the only state kept between events.
 */
package Listener;

import java.util.ArrayList;
import java.util.List;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class spam implements Listener{
    
    String nachricht;
    /**
     * Names of players who chatted in the last 50 ticks. An entry is added when a message is
     * allowed and removed by a scheduled task, and while it is present further messages from that
     * player are cancelled.
     */
    ArrayList<String> cooldownPlayers = new ArrayList<String>();
    private Main plugin;
    
    public String upperCase;
    /**
     * Registering in the constructor means that creating the object is enough to start receiving
     * chat events; Main does this once, after the messages file is loaded.
     */
    public spam(Main plugin) 
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        
        
    }
    

    

    
    
    
    
    @EventHandler
    //Anti Spam
    public void onChat(PlayerChatEvent e){
        Player p = e.getPlayer();
        // Autocorrect is checked before every other filter, and a corrected message returns early,
        // so it skips the caps, blacklist and cooldown steps and starts no cooldown.
        if(plugin.getConfig().getBoolean("autokorrektur") == true)
        {
            
        String msg = e.getMessage();

        if (e.getMessage().startsWith("7")) 
        {// a leading 7 is treated as a mistyped /
            // Cancelling keeps the 7-prefixed text out of chat; for example 7spawn is announced as
            // corrected and the player then runs spawn as a command.
            e.setCancelled(true);
            String prefix = plugin.yconfig1.getString("AntiSpam.Prefix");
            String autokorrektur = plugin.yconfig1.getString("AntiSpam.autokorrektur");
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', autokorrektur));
            msg.replace('7', '/');
            // run the message without its first character as a command
            p.performCommand(msg.substring(1));
            // Logs the command to standard output with a leading slash, for example "issued server
            // command: /spawn".
            System.out.println(p.getName() + " issued server command: /" + msg.substring(1));
            return;
        
        } 
            
        }
        
        
        
        
        
        // With Permissions on, players holding AntiSpam.Spam bypass every check below; with it
        // off, the else branch applies the same checks to all players.
        if(plugin.getConfig().getBoolean("Permissions") == true)
            {
                if(p.hasPermission("AntiSpam.Spam") == false)
                {
                    
                    
                     //Caps Manager
                    
                String msg = e.getMessage();
                
                if(plugin.getConfig().getBoolean("Caps") == true)
                {
                // Matches only when the message has no lowercase letters and at least two
                // uppercase ones. HELLO and OK! match, while A or 123 do not, so single capitals
                // and plain numbers pass.
                if (msg.equals(msg.toUpperCase()) && msg.chars().filter(Character::isUpperCase).count() > 1) {
                    String prefix = plugin.yconfig1.getString("AntiSpam.Prefix");
                    String caps = plugin.yconfig1.getString("AntiSpam.Caps");
                    
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', caps));
                    // The message is rewritten rather than cancelled, so the blacklist below tests
                    // the lowercased text.
                    e.setMessage(msg.toLowerCase());
                }
                }
                
                
                
                //Blacklist Manager
                if(plugin.getConfig().getBoolean("Blacklist") == true)
                	
                {
                    
                   List <String> Verboten =  plugin.getConfig().getStringList("Verboten");

                    // Entries are tested as case-sensitive substrings. Every matching entry
                    // cancels the message and sends its own notice, so a message that hits two
                    // entries gets two notices.
                    for(String test : Verboten){
                        if(e.getMessage().contains(test)){
                            e.setCancelled(true);
                            String prefix = plugin.yconfig1.getString("AntiSpam.Prefix");
                            String nachrichtblacklist = plugin.yconfig1.getString("AntiSpam.nachrichtblacklist");
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', nachrichtblacklist));
                        }
                    }
                
                
                }
                
                //Anti Spam Manager
                
    		        if (!(cooldownPlayers.contains(p.getName()))) {
    			        // The first message is allowed and starts the cooldown even if the
    			        // blacklist above cancelled it.
    			        this.cooldownPlayers.add(p.getName());
    			        // The removal runs after 50 ticks, about 2.5 seconds at the normal 20
    			        // ticks per second; messages blocked in the meantime do not extend it.
    			        Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
    				        @Override
    				        public void run() {
							
    					        spam.this.cooldownPlayers.remove(p.getName());
    				        }
    			        }, 50l);
    		        }
    		            else {
    		            	// A message sent during the cooldown is cancelled and answered with
    		            	// the spam notice.
    		            	e.setCancelled(true);
    		            	String prefix = plugin.yconfig1.getString("AntiSpam.Prefix");
                            String nachrichtspam = plugin.yconfig1.getString("AntiSpam.spam");
    		            	p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', nachrichtspam));
    		            		}

                
                
                }
                
            }

              else 
            
        {
            
            
        // Same caps, blacklist and cooldown steps as the permission branch, applied here to every
        // player.
        String msg = e.getMessage();
            
            
            if(plugin.getConfig().getBoolean("Caps") == true)
            {
            if (msg.equals(msg.toUpperCase()) && msg.chars().filter(Character::isUpperCase).count() > 1) {
                String prefix = plugin.yconfig1.getString("AntiSpam.Prefix");
                String caps = plugin.yconfig1.getString("AntiSpam.Caps");
                
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', caps));
                e.setMessage(msg.toLowerCase());
            }
            }
            
            
            
            //Blacklist Manager
            if(plugin.getConfig().getBoolean("Blacklist") == true)
            	
            {
                
                List <String> Verboten =  plugin.getConfig().getStringList("Verboten");

                for(String test : Verboten){
                    if(e.getMessage().contains(test)){
                        e.setCancelled(true);
                        String prefix = plugin.yconfig1.getString("AntiSpam.Prefix");
                        String nachrichtblacklist = plugin.yconfig1.getString("AntiSpam.nachrichtblacklist");
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', nachrichtblacklist));
                    }
                }
            
            
            }
        
        
        
            //Anti Spam Manager
            
        	if (!(cooldownPlayers.contains(p.getName()))) {
        		this.cooldownPlayers.add(p.getName());
        		Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
			@Override
			public void run() {
			
				spam.this.cooldownPlayers.remove(p.getName());
			}
		}, 50l);
	}
		else {
			e.setCancelled(true);
			String prefix = plugin.yconfig1.getString("AntiSpam.Prefix");
            String nachrichtspam = plugin.yconfig1.getString("AntiSpam.spam");
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.translateAlternateColorCodes('&', nachrichtspam));
        }
              
    }

}
}
