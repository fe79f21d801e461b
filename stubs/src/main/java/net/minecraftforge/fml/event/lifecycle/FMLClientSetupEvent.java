// Stand-in for Forge's FMLClientSetupEvent: work enqueued here runs after the event.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;

public class FMLClientSetupEvent extends Event {
    public final List<Runnable> work = new ArrayList<>();

    /**
     * Forge's returns a CompletableFuture instead.
     */
    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }
}
