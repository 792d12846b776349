package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.Plugin;

// Stand-in for Bukkit's scheduler: tasks run as the console advances ticks.
public class BukkitScheduler {
	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private long ticks;

	public long getTicks() { return ticks; }

	public void runTaskLater(Plugin plugin, Runnable task, long delay) { scheduleSyncRepeatingTask(plugin, task, delay, 0); }

	/**
	 * The plugin is unused and no task id is returned, unlike Bukkit.
	 */
	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Object[] {task, ticks + Math.max(delay, 1), period});
	}

	public void tick(long count) {
		for(long end = ticks + count; ticks < end;) {
			ticks++;
			for(Object[] task : new ArrayList<Object[]>(tasks)) {
				if((Long) task[1] != ticks)
					continue;
				if((Long) task[2] > 0)
					task[1] = ticks + (Long) task[2];
				else
					tasks.remove(task);
				((Runnable) task[0]).run();
			}
		}
	}
}
