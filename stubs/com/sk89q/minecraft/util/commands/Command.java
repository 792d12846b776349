package com.sk89q.minecraft.util.commands;

import java.lang.annotation.*;

// Stand-in for the command framework's command mark.
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
	String[] aliases();

	String desc();

	int min() default 0;

	int max() default -1;
}
