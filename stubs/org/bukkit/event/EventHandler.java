package org.bukkit.event;

import java.lang.annotation.*;

// Stand-in for Bukkit's event handler mark.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
	EventPriority priority() default EventPriority.NORMAL;

	boolean ignoreCancelled() default false;
}
