// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** A loading event whose enqueued work runs on the main thread once every listener has had it. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> lavori = new ArrayList<>();

    /**
     * Returns void here; Forge returns a CompletableFuture.
     */
    public void enqueueWork(Runnable work) { lavori.add(work); }

    public void runEnqueuedWork() { lavori.forEach(Runnable::run); }
}
