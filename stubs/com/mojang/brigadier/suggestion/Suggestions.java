/* Stand-in for Brigadier (com.mojang.brigadier): only the members Colonist Thieves uses, written from its callers. */
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {}
