package com.sk89q.minecraft.util.commands;

import java.lang.annotation.*;

// Stand-in for the command framework's nested command mark.
@Retention(RetentionPolicy.RUNTIME)
public @interface NestedCommand {
	Class<?>[] value();
}
