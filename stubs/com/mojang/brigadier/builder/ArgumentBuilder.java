/* Stand-in for Brigadier (com.mojang.brigadier): only the members Colonist Thieves uses, written from its callers. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.function.Predicate;

/**
 * build returns one shared node each call, where Brigadier builds a new one.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected final CommandNode<S> node;

    protected ArgumentBuilder(CommandNode<S> node) { this.node = node; }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    public T then(ArgumentBuilder<S, ?> child) { node.children.add(child.build()); return self(); }

    public T executes(Command<S> command) { node.command = command; return self(); }

    public T requires(Predicate<S> requirement) { node.requirement = requirement; return self(); }

    public CommandNode<S> build() { return node; }
}
