package com.sk89q.minecraft.util.commands;

import java.lang.annotation.*;

// Stand-in for the command framework's permissions mark.
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandPermissions {
	String[] value();
}
