/* Stand-in for Brigadier (com.mojang.brigadier): only the members Colonist Thieves uses, written from its callers. */
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A node of the command tree: a literal word or a typed argument, its children, what it runs. */
public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type;
    public final List<CommandNode<S>> children = new ArrayList<>();
    public Command<S> command;
    public Predicate<S> requirement = s -> true;
    public SuggestionProvider<S> suggestions;

    public CommandNode(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

    public boolean isLiteral() { return type == null; }
}
