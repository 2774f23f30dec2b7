/* Stand-in for Brigadier (com.mojang.brigadier): only the members Colonist Thieves uses, written from its callers. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private IntegerArgumentType() {}

    public static IntegerArgumentType integer() { return new IntegerArgumentType(); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        // This takes the whole word up to a space, where Brigadier's reader stops at the first
        // non-numeric character.
        String word = reader.readUnquotedString();
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected integer, got '" + word + "'");
        }
    }
}
