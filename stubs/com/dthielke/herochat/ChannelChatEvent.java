package com.dthielke.herochat;

import org.bukkit.event.Event;

// Stand-in for Herochat's channel message event.
public class ChannelChatEvent extends Event {
	private final Chatter sender;
	private String format;

	public ChannelChatEvent(Chatter sender, String format) {
		this.sender = sender;
		this.format = format;
	}

	public Chatter getSender() { return sender; }

	public String getFormat() { return format; }

	public void setFormat(String format) { this.format = format; }
}
