/*
 * How far and which way one spot lies from another, on the ground.
 */
package me.miretia.thieves.target;

import net.minecraft.core.BlockPos;

/**
 * Distances and headings between two spots, heights left out.
 */
public final class Compass {

    /** The eight headings, clockwise from north. */
    private static final String[] POINTS = {"north", "north-east", "east", "south-east",
        "south", "south-west", "west", "north-west"};

    private Compass() {
    }

    /** The horizontal distance in blocks, rounded. */
    public static int metres(final BlockPos from, final BlockPos to) {
        return (int) Math.round(Math.hypot(to.getX() - from.getX(), to.getZ() - from.getZ()));
    }

    /** The heading from one spot to the other; north is towards negative z. */
    public static String bearing(final BlockPos from, final BlockPos to) {
        final double degrees = Math.toDegrees(Math.atan2(to.getX() - from.getX(), from.getZ() - to.getZ()));
        return POINTS[(int) Math.floorMod(Math.round(degrees / 45d), 8L)];
    }
}
