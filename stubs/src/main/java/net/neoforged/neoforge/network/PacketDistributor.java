package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

/**
 * Stand-in for NeoForge's PacketDistributor over one in-memory connection: a payload is written
 * with its registered codec, read back, and handed to the receiving side's registered handler.
 */
public final class PacketDistributor {

    /** The client side's player is the one the client has loaded. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    /** The client's entry to this stand-in connection: sends to the server as the given player. */
    public static void sendToServer(ServerPlayer sender, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, sender);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<ResourceLocation, Registration<?>> receiving, CustomPacketPayload payload, Player player) {
        var registration = (Registration<CustomPacketPayload>) receiving.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for that side");
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        registration.handler().handle(registration.codec().decode(buf), new IPayloadContext() {
            @Override public Player player() { return player; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
