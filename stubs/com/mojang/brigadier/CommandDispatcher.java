/* Stand-in for Brigadier (com.mojang.brigadier): only the members Colonist Thieves uses, written from its callers. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parses a command line against the registered tree and runs the command it reaches. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // A leading slash is stripped here; Brigadier parses the input as given and leaves the
        // slash to Minecraft.
        StringReader reader = new StringReader(input.startsWith("/") ? input.substring(1) : input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = walk(reader, source, args);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, args));
    }

    /** Follows the tree as far as the reader goes, collecting the arguments. */
    private CommandNode<S> walk(StringReader reader, S source, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> node = root;
        while (true) {
            // Any run of spaces between words is skipped here; Brigadier takes exactly one space
            // as the separator and fails on more.
            reader.skipWhitespace();
            if (!reader.canRead()) return node;
            node = next(node, reader, source, args);
        }
    }

    private CommandNode<S> next(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) throws CommandSyntaxException {
        String rest = reader.getRemaining();
        String word = rest.split(" ", 2)[0];
        for (CommandNode<S> child : node.children) {
            if (child.isLiteral() && child.name.equals(word) && child.requirement.test(source)) {
                reader.readUnquotedString();
                return child;
            }
        }
        CommandSyntaxException last = new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
        for (CommandNode<S> child : node.children) {
            if (child.isLiteral() || !child.requirement.test(source)) continue;
            StringReader attempt = new StringReader(rest);
            try {
                args.put(child.name, child.type.parse(attempt));
                reader.setCursor(reader.getCursor() + attempt.getCursor());
                return child;
            } catch (CommandSyntaxException e) {
                last = e;
            }
        }
        throw last;
    }

    /** The suggestions for the last word of a partly typed line. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        // This returns plain strings for the last word only, where Brigadier completes at a cursor
        // and returns a future of suggestions with ranges.
        String line = input.startsWith("/") ? input.substring(1) : input;
        int cut = line.lastIndexOf(' ');
        StringReader reader = new StringReader(line.substring(0, Math.max(0, cut)));
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = walk(reader, source, args);
        String typed = line.substring(cut + 1);
        List<String> out = new ArrayList<>();
        for (CommandNode<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            SuggestionsBuilder b = new SuggestionsBuilder(typed);
            if (child.isLiteral()) b.suggest(child.name);
            else if (child.suggestions != null) child.suggestions.getSuggestions(new CommandContext<>(source, args), b);
            out.addAll(b.buildFuture().join().getList());
        }
        return out;
    }
}
