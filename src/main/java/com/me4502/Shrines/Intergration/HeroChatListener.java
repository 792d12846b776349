/*
 * Rewrites each HeroChat channel message format through ShrinesListener.parseTags for the sending
 * player, but only while the plugin config enables showing religion in chat.
 */
package com.me4502.Shrines.Intergration;

import com.dthielke.herochat.ChannelChatEvent;
import com.me4502.Shrines.Shrines;
import com.me4502.Shrines.ShrinesListener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class HeroChatListener implements Listener {
	public Shrines shrines;
	
	public HeroChatListener(Shrines shrines) {
		this.shrines = shrines;
	}
	
	/**
	 * HIGHEST priority runs this after lower-priority listeners, and cancelled messages are
	 * skipped.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onChannelChatEvent(ChannelChatEvent event) {
		if(!shrines.config.showReligionInChat) return;
		event.setFormat(ShrinesListener.parseTags(event.getFormat(), event.getSender().getPlayer()));
	}
}
