// Stand-in for Brigadier's CommandDispatcher, written for this project: only what the mod calls.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.put(command.literal, command); }

    /** Runs the input (no leading slash) as the source; a command the source may not use is unknown to it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        if (node == null || !node.requirement.test(source))
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        if (words.length > 1 || node.command == null)
            throw new CommandSyntaxException("Incorrect argument for command: " + input);
        return node.command.run(new CommandContext<>(source));
    }
}
