/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final List<Component> messages = new ArrayList<>();

    public Player(Level level, String name) { super(level); this.name = name; }

    public Component getName() { return Component.literal(name); }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public void sendSystemMessage(Component message) { messages.add(message); }

    /** What the player was told since the last call. */
    public List<Component> takeMessages() {
        List<Component> out = new ArrayList<>(messages);
        messages.clear();
        return out;
    }
}
