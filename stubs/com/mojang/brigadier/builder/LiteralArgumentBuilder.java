// Stand-in for Brigadier's LiteralArgumentBuilder, written for this project: only what the mod calls.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;

/** A one-word command: its name, who may run it, and what it runs. */
public class LiteralArgumentBuilder<S> {
    public final String literal;
    public Predicate<S> requirement = s -> true;
    public Command<S> command;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
