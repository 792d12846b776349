/*
 * Builds a small shrine structure on the surface of newly generated chunks and gives it to the
 * religion with the fewest shrines. Placement is skipped if the spot is within shrineDistance+20
 * blocks of that religion's shrines, or within shrineDistance-20 blocks of any religion's shrine.
 * After building, the shrine is added to the religion, and the config is saved and reloaded. A
 * WorldGuard region is then created around the structure; if that throws, the region data goes
 * onto worldGuardQueue, which ShrinesListener drains when WorldGuard enables.
 */
package com.me4502.Shrines;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.blocks.BlockType;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public class ShrinesPopulator extends BlockPopulator {

    /**
     * Static queue shared with ShrinesListener. Entries are ((region id, world name), (min corner,
     * max corner)).
     */
    public static Queue<Tuple2<Tuple2<String, String>, Tuple2<BlockVector, BlockVector>>> worldGuardQueue = new ArrayDeque<Tuple2<Tuple2<String, String>, Tuple2<BlockVector, BlockVector>>>();
    
    @Override
    public void populate(World world, Random random, Chunk source) {
        if(Shrines.instance.config.religions.size() <= 0)
            return;
        Religion rel = null;
        // Picks the religion with the fewest shrines; ties go to the first in config order.
        for(Religion r : Shrines.instance.config.religions) {
            if(rel == null)
                rel = r;
            else if(rel.shrines.size() > r.shrines.size())
                rel = r;
        }
        if(rel == null)
            Shrines.instance.getLogger().warning("Failed to choose a religion for new shrine!");
        // A random column inside the chunk: for chunk X = 2, startx falls in 32..47.
        int startx = source.getX() * 16 + random.nextInt(16);
        int startz = source.getZ() * 16 + random.nextInt(16);
        Block block = world.getHighestBlockAt(startx, startz);
        // Walks down from the highest block past blocks that can be passed through, stopping at a
        // solid block or at y 0.
        while (BlockType.canPassThrough(block.getTypeId()) && block.getLocation().getBlockY() > 0)
            block = block.getRelative(0, -1, 0);
        // The whole column down to y 0 can be passed through, so there is no ground to build on.
        if(BlockType.canPassThrough(block.getTypeId()))
            return;
        
        for(Shrine shrine : rel.shrines) {
            if(shrine.point == null || shrine.point.getWorld() == null)
                continue;
            if(!shrine.point.getWorld().getName().equals(block.getWorld().getName()))
                continue;
            // Compares squared distances. Example: with shrineDistance 100, the chosen religion's
            // own shrines must be at least 120 blocks away (squared 14400).
            if(shrine.point.distanceSquared(block.getLocation()) < (Shrines.instance.config.shrineDistance+20) * (Shrines.instance.config.shrineDistance+20))
                return;
        }
        
        for(Religion re : Shrines.instance.config.religions) {
            for(Shrine shrine : re.shrines) {
                if(shrine.point == null || shrine.point.getWorld() == null)
                    continue;
                if(!shrine.point.getWorld().getName().equals(block.getWorld().getName()))
                    continue;
                // The looser check against every religion: with shrineDistance 100, any shrine
                // closer than 80 blocks (squared 6400) blocks placement.
                if(shrine.point.distanceSquared(block.getLocation()) < (Shrines.instance.config.shrineDistance-20) * (Shrines.instance.config.shrineDistance-20))
                    return;
            }
        }
        
        Shrines.instance.getLogger().info("Generating shrine at: "+block.getLocation().toString());
        // The base block becomes the religion's shrineBlock; the false argument turns off physics
        // updates for this and every placement below.
        block.setTypeIdAndData(rel.shrineBlock.getItemTypeId(), rel.shrineBlock.getData(), false);
        
        // Base layer: the eight neighbours around the shrine block get id 98; the corner cells get
        // data 3.
        block.getRelative(-1, 0, 0).setTypeId(98, false);
        block.getRelative(-1, 0, -1).setTypeIdAndData(98, (byte)3, false);
        block.getRelative(0, 0, -1).setTypeId(98, false);
        block.getRelative(1, 0, 1).setTypeIdAndData(98, (byte)3, false);
        block.getRelative(0, 0, 1).setTypeId(98, false);
        block.getRelative(-1, 0, 1).setTypeIdAndData(98, (byte)3, false);
        block.getRelative(1, 0, -1).setTypeIdAndData(98, (byte)3, false);
        block.getRelative(1, 0, 0).setTypeId(98, false);
        
        // Layers 1 and 2: id 98 pillars at the four corners; the centre and edge cells are set to
        // id 0.
        block.getRelative(-1, 1, -1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(1, 1, 1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(-1, 1, 1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(1, 1, -1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(1, 1, 0).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(-1, 1, 0).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(0, 1, -1).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(0, 1, 1).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(0, 1, 0).setTypeIdAndData(0, (byte)0, false);
        
        block.getRelative(-1, 2, -1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(1, 2, 1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(-1, 2, 1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(1, 2, -1).setTypeIdAndData(98, (byte)0, false);
        block.getRelative(0, 2, -1).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(0, 2, 1).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(1, 2, 0).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(-1, 2, 0).setTypeIdAndData(0, (byte)0, false);
        block.getRelative(0, 2, 0).setTypeIdAndData(0, (byte)0, false);
        
        // Top layer: id 57 in the centre, id 98 on the edges, and id 44 with data 5 on the
        // corners.
        block.getRelative(0, 3, 0).setTypeId(57, false);
        block.getRelative(-1, 3, -1).setTypeIdAndData(44, (byte)5, false);
        block.getRelative(-1, 3, 0).setTypeId(98, false);
        block.getRelative(0, 3, -1).setTypeId(98, false);
        block.getRelative(1, 3, -1).setTypeIdAndData(44, (byte)5, false);
        block.getRelative(-1, 3, 1).setTypeIdAndData(44, (byte)5, false);
        block.getRelative(0, 3, 1).setTypeId(98, false);
        block.getRelative(1, 3, 0).setTypeId(98, false);
        block.getRelative(1, 3, 1).setTypeIdAndData(44, (byte)5, false);
        
        // The shrine is added before the region is named, so shrines.size() already counts it: a
        // religion's third shrine gets the id <name>shrine3.
        rel.shrines.add(new Shrine(block.getLocation()));
        Shrines.instance.config.saveConfig();
        // Reloads right after saving, so the in-memory config matches what was just written.
        Shrines.instance.config.loadConfig();
        try {
            WorldGuardPlugin plug = (WorldGuardPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
            // The region runs from (-1,0,-1) to (1,3,1) around the base block, a 3x4x3 box
            // covering the whole structure.
            ProtectedCuboidRegion reg = new ProtectedCuboidRegion(rel.name+"shrine"+rel.shrines.size(), BukkitUtil.toVector(block.getRelative(-1, 0, -1)), BukkitUtil.toVector(block.getRelative(1, 3, 1)));
            reg.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
            reg.setFlag(DefaultFlag.BUILD, StateFlag.State.DENY);
            reg.setFlag(DefaultFlag.CREEPER_EXPLOSION, StateFlag.State.DENY);
            reg.setFlag(DefaultFlag.GHAST_FIREBALL, StateFlag.State.DENY);
            reg.setFlag(DefaultFlag.ENDERDRAGON_BLOCK_DAMAGE, StateFlag.State.DENY);
            reg.setFlag(DefaultFlag.OTHER_EXPLOSION, StateFlag.State.DENY);
            plug.getRegionManager(world).addRegion(reg);
            plug.getRegionManager(world).save();
        } catch(Exception e) {
            // On any exception, the same region id and corners are queued with the world name, so
            // onPluginEnable can create the region later.
            Shrines.instance.getLogger().warning("WorldGuard not detected! Shrine not protected! Adding to queue!");
            Tuple2<BlockVector, BlockVector> loc = new Tuple2<BlockVector, BlockVector>(BukkitUtil.toVector(block.getRelative(-1, 0, -1)), BukkitUtil.toVector(block.getRelative(1, 3, 1)));
            Tuple2<String, String> name = new Tuple2<String, String>(rel.name+"shrine"+rel.shrines.size(), world.getName());
            worldGuardQueue.add(new Tuple2<Tuple2<String, String>, Tuple2<BlockVector,BlockVector>>(name, loc));
        }
    }
}
