/*
 * Runs the religion and shrine rules in response to Bukkit server events. Queued shrine regions
 * are registered once WorldGuard enables, ShrinesPopulator is attached to configured worlds as
 * they initialise, and joining players are pointed to the smallest religion. Players who stay in a
 * temple are enrolled or moved, religion effects are applied when entities take damage, and chat
 * lines get the religion's display name. Most handlers return early until
 * shrines.hasLoadedConfiguration is set; onWorldInit sets it up through loadConfigStuff when
 * needed. State is shared through the Shrines instance (config and flags) and through
 * awaitingMembers, which holds one pending ten-second timer per player name.
 */
package com.me4502.Shrines;

import com.me4502.Shrines.Intergration.HeroChatListener;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ShrinesListener implements Listener {
    
    /**
     * Owning plugin: it supplies the configuration and logger, and holds the shared flags that the
     * handlers read and update.
     */
    public Shrines shrines;
    
    public ShrinesListener(Shrines s) {
        shrines = s;
    }
    
    @EventHandler
    public void onPluginEnable(PluginEnableEvent event) {
        // Drains the queue that ShrinesPopulator fills when it cannot create a region during
        // generation. Each entry is ((region id, world name), (min corner, max corner)), so q.a.b
        // picks the world and q.a.a names the region. poll removes an entry before it is
        // processed, so an entry that fails is logged and dropped, not retried.
        if(event.getPlugin() instanceof WorldGuardPlugin) {
            Tuple2<Tuple2<String, String>, Tuple2<BlockVector, BlockVector>> q;
            while((q = ShrinesPopulator.worldGuardQueue.poll()) != null) {
                try {
                    World world = Bukkit.getWorld(q.a.b);
                    WorldGuardPlugin plug = (WorldGuardPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
                    ProtectedCuboidRegion reg = new ProtectedCuboidRegion(q.a.a, q.b.a, q.b.b);
                    // These are the same deny flags ShrinesPopulator sets, so queued shrines get
                    // the same protection as shrines registered at generation time.
                    reg.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
                    reg.setFlag(DefaultFlag.BUILD, StateFlag.State.DENY);
                    reg.setFlag(DefaultFlag.CREEPER_EXPLOSION, StateFlag.State.DENY);
                    reg.setFlag(DefaultFlag.GHAST_FIREBALL, StateFlag.State.DENY);
                    reg.setFlag(DefaultFlag.ENDERDRAGON_BLOCK_DAMAGE, StateFlag.State.DENY);
                    reg.setFlag(DefaultFlag.OTHER_EXPLOSION, StateFlag.State.DENY);
                    plug.getRegionManager(world).addRegion(reg);
                    // Saves after each region, so regions added earlier stay stored even if a
                    // later entry throws.
                    plug.getRegionManager(world).save();
                } catch(Exception e) {
                    shrines.getLogger().severe("Error saving WorldGuard Data!");
                }
            }
        }
    }
    
    @EventHandler
    public void onWorldInit(WorldInitEvent event) {
        // Loads the configuration on demand if it has not been loaded yet, because generateShrines
        // and the world list below come from it.
        if(!shrines.hasLoadedConfiguration)
            shrines.loadConfigStuff();
        if(!shrines.config.generateShrines)
            return;
        boolean isGenerateWorld = false;
        // World names match case-insensitively; if the list is empty, no world gets the populator.
        for(String s : shrines.config.shrinesGenerateWorlds)
            if(s.equalsIgnoreCase(event.getWorld().getName())) {
                isGenerateWorld = true;
                break;
            }
        if(!isGenerateWorld)
            return;
        shrines.getLogger().info("Adding world populator to world: "+event.getWorld().getName());
        // From here on, chunk generation in this world calls ShrinesPopulator.populate.
        event.getWorld().getPopulators().add(new ShrinesPopulator());
    }
    
    @EventHandler(ignoreCancelled=true, priority=EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        //If HeroChat is enabled, hook into it.
        if(!shrines.hasHeroChatCheck)
            if(shrines.getServer().getPluginManager().isPluginEnabled("Herochat")) {
                // The flag set below stops later joins from registering a second listener. If
                // Herochat is not enabled, the flag stays false and the check runs again on the
                // next join.
                shrines.getServer().getPluginManager().registerEvents(new HeroChatListener(shrines), shrines);
                shrines.getLogger().info("Found HeroChat! Hooking in!");
                shrines.hasHeroChatCheck = true;
            }
        if(!shrines.hasLoadedConfiguration)
            return;
        Religion smallest = null;
        // Returns without a message if the player's name is already in any religion's members.
        // Otherwise it keeps the religion with the fewest members; ties go to the earliest in
        // config order, because only a strictly larger current size is replaced. Example: sizes 3,
        // 1, 1 pick the second.
        for(Religion rel : shrines.config.religions) {
            if(rel.members.contains(event.getPlayer().getName()))
                return;
            if(smallest == null)
                smallest = rel;
            else if(smallest.members.size() > rel.members.size())
                smallest = rel;
        }
        // The religion list is empty, so there is nothing to recommend.
        if(smallest == null)
            return;
        event.getPlayer().sendMessage(ChatColor.GOLD+"Your recommended religion is: "+smallest.name+". You can join any, but it is recommended to join this one.");
    }
    
    /**
     * Names of players with a pending temple timer. Without it, every move event inside a temple
     * would send the warning again and schedule another timer.
     */
    private Set<String> awaitingMembers = new HashSet<String>();
    
    @EventHandler(ignoreCancelled=true, priority=EventPriority.MONITOR)
    public void onPlayerMove(PlayerMoveEvent event) {
        if(!shrines.hasLoadedConfiguration)
            return;
        if(awaitingMembers.contains(event.getPlayer().getName()))
            return;
        // Only the first religion whose temple contains the player is handled, because of the
        // break at the end of the loop body.
        for(final Religion rel : shrines.config.religions) {
            if(!rel.temple.isPlayerInArea(event.getPlayer()))
                continue;
            if(rel.isAMember(event.getPlayer())) {
                event.getPlayer().sendMessage(ChatColor.GOLD+"You will be taken to your religions main city in 10 seconds if you do not leave the temple!");
                awaitingMembers.add(event.getPlayer().getName());
                // A delay of 200 ticks is the 10 seconds promised in the message, at the standard
                // 20 ticks per second.
                Shrines.instance.getServer().getScheduler().runTaskLater(Shrines.instance, new Runnable() {
                    public void run() {
                        // The name is removed before the position check, so a later move can start
                        // a new timer even if this one is cancelled.
                        awaitingMembers.remove(event.getPlayer().getName());
                        // The position is checked again when the timer fires; leaving the temple
                        // at any point in the 10 seconds cancels the teleport.
                        if(!rel.temple.isPlayerInArea(event.getPlayer())) {
                            event.getPlayer().sendMessage(ChatColor.RED+"Teleportation cancelled!");
                            return;
                        }
                        event.getPlayer().sendMessage(ChatColor.GOLD+"You are being taken to your religions main city!");
                        Location teleLoc = rel.temple.teleportLoc;
                        // Without a teleportLoc, the player is only told so and stays put.
                        if(teleLoc == null)
                            event.getPlayer().sendMessage(ChatColor.GOLD+"Your religion has no main city set!");
                        else
                            event.getPlayer().teleport(teleLoc);
                    }
                }, 200L);
            } else {
                //Check if they're in any other religion.
                boolean otherReligion = false;
                // Compares religions by identity to skip the temple's own religion. Members of any
                // other religion get the smiting warning; players with no religion just join.
                for(Religion rels : shrines.config.religions) {
                    if(rels == rel)
                        continue;
                    if(rels.isAMember(event.getPlayer())) {
                        otherReligion = true;
                        break;
                    }
                }
                // Copied to a final local so the runnable can capture it. This value chooses the
                // warning and whether the smite path runs; the runnable looks up the old religions
                // again when it fires.
                final boolean smite = otherReligion;
                if(otherReligion)
                    event.getPlayer().sendMessage(ChatColor.GOLD+"If you do not leave this temple within 10 seconds, you will be smited," +
                    		" and become a member of "+rel.name+"!");
                else
                    event.getPlayer().sendMessage(ChatColor.GOLD+"If you do not leave this temple within 10 seconds, you will become a member of "+rel.name+"!");
                awaitingMembers.add(event.getPlayer().getName());
                Shrines.instance.getServer().getScheduler().runTaskLater(Shrines.instance, new Runnable() {
                    public void run() {
                        awaitingMembers.remove(event.getPlayer().getName());
                        if(!rel.temple.isPlayerInArea(event.getPlayer())) {
                            event.getPlayer().sendMessage(ChatColor.RED+"Religion entry cancelled!");
                            return;
                        }
                        if(smite) {
                            Religion oldRel = null;
                            // Removes the player from every other religion they belong to. oldRel
                            // ends as the last one found, and its name appears in the message.
                            for(Religion rels : shrines.config.religions)
                                if(rels == rel)
                                    continue;
                                else if(rels.isAMember(event.getPlayer())) {
                                    rels.members.remove(event.getPlayer().getName());
                                    oldRel = rels;
                                }
                            // The punishment only happens if the player still belonged to another
                            // religion when the timer fired.
                            if(oldRel != null) {
                                event.getPlayer().getInventory().clear();
                                event.getPlayer().setExp(0F);
                                event.getPlayer().getWorld().strikeLightningEffect(event.getPlayer().getLocation());
                                // Deals damage equal to maximum health, after the inventory and
                                // experience have already been cleared.
                                event.getPlayer().damage(event.getPlayer().getMaxHealth());
                                event.getPlayer().sendMessage(ChatColor.GOLD+"You were smited by "+oldRel.name+"!");
                                Shrines.instance.getServer().broadcastMessage(ChatColor.GOLD+event.getPlayer().getName()+" was unfaithful to their religion, and in turn was smited!");
                            }
                        }
                        rel.members.add(event.getPlayer().getName());
                        // Saves right after the membership change, so the new member and any
                        // removals from the old religion are written together.
                        shrines.config.saveConfig();
                        event.getPlayer().sendMessage(ChatColor.GOLD+"You are now a member of "+rel.name+"!");
                    }
                }, 200L);
            }
            break;
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onEntityDamaged(EntityDamageEvent event) {
        if(!shrines.hasLoadedConfiguration)
            return;
        if(!(event.getEntity() instanceof LivingEntity))
            return;
        // The attacker is either a player hitting directly or a player who shot a projectile. Any
        // other damager leaves attacker null, so only the victim-side checks below apply.
        if(event instanceof EntityDamageByEntityEvent) {
            Player attacker = null;
            if(((EntityDamageByEntityEvent)event).getDamager() instanceof Player) {
                attacker = (Player)((EntityDamageByEntityEvent)event).getDamager();
            } else if(((EntityDamageByEntityEvent)event).getDamager() instanceof Projectile) {
                if(((Projectile)((EntityDamageByEntityEvent)event).getDamager()).getShooter() != null) {
                    if(((Projectile)((EntityDamageByEntityEvent)event).getDamager()).getShooter() instanceof Player) {
                        attacker = (Player)((Projectile)((EntityDamageByEntityEvent)event).getDamager()).getShooter();
                    }
                }
            }
            if(attacker != null) {
                //Apply the attacker's religion effects.
                for(Religion religion : Shrines.instance.config.religions) {
                    if(!religion.isAMember(attacker))
                        continue;
                    //If it's a member of the religion & blockFriendlyFire is true.
                    if(event.getEntity() instanceof Player && religion.isAMember((Player)event.getEntity()) && shrines.config.blockFriendlyFire) {
                        event.setCancelled(true);
                        attacker.sendMessage(ChatColor.RED+"You can't harm members of your religion!");
                        return;
                    }
                    boolean inRange = false;
                    // inRange becomes true if any of the religion's shrines reports the attacker
                    // as available; with no shrines, the effects never apply.
                    for(Shrine shrine : religion.shrines)
                        if(shrine.isPlayerAvailable(religion, attacker)) {
                            inRange = true;
                            break;
                        }
                    if(!inRange)
                        continue;
                    for(Effect eff : religion.effects) {
                        switch(eff) {
                            case WITHER:
                                ((LivingEntity)event.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1));
                                break;
                        }
                    }
                }
            }
        }
        // Victim-side effects apply only to players, including those hit by non-player sources.
        if(!(event.getEntity() instanceof Player))
            return;
        for(Religion religion : Shrines.instance.config.religions) {
            if(!religion.isAMember((Player)event.getEntity()))
                continue;
            boolean inRange = false;
            for(Shrine shrine : religion.shrines)
                if(shrine.isPlayerAvailable(religion, (Player)event.getEntity())) {
                    inRange = true;
                    break;
                }
            if(!inRange)
                continue;
            for(Effect eff : religion.effects) {
                switch(eff) {
                    case CURE:
                        // CURE cancels only poison and wither damage, and only while the victim is
                        // available at one of their religion's shrines.
                        if(event.getCause() == EntityDamageEvent.DamageCause.POISON || event.getCause() == EntityDamageEvent.DamageCause.WITHER) {
                            event.setCancelled(true);
                        }
                        break;
                }
            }
        }
    }
    
    @EventHandler(ignoreCancelled=true, priority=EventPriority.LOW)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        if(!shrines.hasLoadedConfiguration)
            return;
        if(!shrines.config.showReligionInChat)
            return;
        for(Religion religion : Shrines.instance.config.religions) {
            if(!religion.isAMember(event.getPlayer()))
                continue;
            // Prepends the colour-translated display name (with & codes) to the current format. If
            // the player belongs to several religions, every name is prepended, and the last one
            // matched ends up leftmost.
            event.setFormat(ChatColor.translateAlternateColorCodes('&', religion.displayName)+event.getFormat());
        }
    }
    
    /**
     * Replaces every {religion} placeholder with the colour-translated display name of the first
     * religion the player belongs to, or with nothing if they have none.
     */
    public static String parseTags(String format, Player player) {
        Religion r = null;
        for(Religion religion : Shrines.instance.config.religions) {
            if(!religion.isAMember(player))
                continue;
            r = religion;
            break;
        }
        if(r == null)
            format = format.replace("{religion}", "");
        else
            format = format.replace("{religion}", ChatColor.translateAlternateColorCodes('&', r.displayName));
        return format;
    }
}
