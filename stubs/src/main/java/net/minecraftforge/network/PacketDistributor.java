// Stand-in for Forge's PacketDistributor: who a packet goes to.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    /** The entity's own client and every client that tracks it: here, a client whose level holds it. */
    public static final PacketDistributor<Supplier<Entity>> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public PacketTarget with(Supplier<Entity> entity) {
        int id = entity.get().m_19879_();
        return new PacketTarget(client -> client.f_91073_ != null && client.f_91073_.m_6815_(id) != null);
    }

    public record PacketTarget(Predicate<Minecraft> reaches) {}
}
