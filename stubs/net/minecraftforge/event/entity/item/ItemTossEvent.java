// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraftforge.event.entity.item;

import net.minecraftforge.eventbus.api.Event;

public class ItemTossEvent extends Event {
}
