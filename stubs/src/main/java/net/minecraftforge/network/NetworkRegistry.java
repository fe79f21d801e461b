// Stand-in for Forge's NetworkRegistry: makes a channel once both sides accept its version.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class NetworkRegistry {
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAcceptsVersion, Predicate<String> serverAcceptsVersion) {
        // Forge tests these at connection; here a refusal throws at creation.
        if (!clientAcceptsVersion.test(version.get()) || !serverAcceptsVersion.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
        }
        return new SimpleChannel(name);
    }
}
