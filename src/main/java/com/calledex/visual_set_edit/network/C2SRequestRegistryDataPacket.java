/*
 * Client-to-server request naming one registry type; on the server the handler looks up that
 * type's IDs through RegistryDataServer and sends them back to the same player as an
 * S2CResponseRegistryDataPacket. The codec writes and reads the single string as UTF.
 */
package com.calledex.visual_set_edit.network;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * C2S：请求注册表数据
 * 服务器收到后回复指定注册表类型的 ID 列表
 */
public record C2SRequestRegistryDataPacket(String registryType) implements CustomPacketPayload {

    /**
     * Both sides must register this same type id for the payload to be matched and routed to
     * handle.
     */
    public static final CustomPacketPayload.Type<C2SRequestRegistryDataPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("visual_set_edit", "request_registry_data"));

    public static final StreamCodec<FriendlyByteBuf, C2SRequestRegistryDataPacket> STREAM_CODEC = StreamCodec.ofMember(
            C2SRequestRegistryDataPacket::encode,
            C2SRequestRegistryDataPacket::decode
    );

    public static void encode(C2SRequestRegistryDataPacket msg, FriendlyByteBuf buf) {
        buf.writeUtf(msg.registryType);
    }

    public static C2SRequestRegistryDataPacket decode(FriendlyByteBuf buf) {
        return new C2SRequestRegistryDataPacket(buf.readUtf());
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SRequestRegistryDataPacket msg, IPayloadContext ctx) {
        // Running on the main thread keeps the server lookup and the reply off the network thread.
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            // Without a server the request is dropped and no reply is sent; the ServerPlayer cast
            // below expects the handler to run server-side.
            if (player.level().getServer() != null) {
                List<ResourceLocation> list = RegistryDataServer.getRegistryIds(player.level().getServer(), msg.registryType);
                PacketDistributor.sendToPlayer((ServerPlayer) player, new S2CResponseRegistryDataPacket(msg.registryType, list));
            }
        });
    }
}
