/*
 * Carries a registry type name and a list of ids from server to client. The codec writes the name
 * and then the ids. The handler stores each list under its type name, and getReceivedIds returns
 * it to client code.
 */
package com.calledex.visual_set_edit.network;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * S2C：注册表数据响应
 * 客户端收到后按注册表类型保存 ID 列表
 */
public record S2CResponseRegistryDataPacket(String registryType, List<ResourceLocation> ids) implements CustomPacketPayload {

    /**
     * The id "visual_set_edit:response_registry_data" names this payload; VisualSetEdit registers
     * it with this TYPE and STREAM_CODEC.
     */
    public static final CustomPacketPayload.Type<S2CResponseRegistryDataPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("visual_set_edit", "response_registry_data"));

    public static final StreamCodec<FriendlyByteBuf, S2CResponseRegistryDataPacket> STREAM_CODEC = StreamCodec.ofMember(
            S2CResponseRegistryDataPacket::encode,
            S2CResponseRegistryDataPacket::decode
    );

    /**
     * The last ids received for each registry type, for client code to read.
     */
    private static final Map<String, List<ResourceLocation>> RECEIVED = new ConcurrentHashMap<>();

    public static void encode(S2CResponseRegistryDataPacket msg, FriendlyByteBuf buf) {
        // decode must read in the same order: the string first, then the count-prefixed id list.
        buf.writeUtf(msg.registryType);
        buf.writeCollection(msg.ids, FriendlyByteBuf::writeResourceLocation);
    }

    public static S2CResponseRegistryDataPacket decode(FriendlyByteBuf buf) {
        return new S2CResponseRegistryDataPacket(buf.readUtf(), buf.readList(FriendlyByteBuf::readResourceLocation));
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CResponseRegistryDataPacket msg, IPayloadContext ctx) {
        // enqueueWork defers the put to the game thread, and a newer reply for the same type
        // replaces the earlier list.
        ctx.enqueueWork(() -> RECEIVED.put(msg.registryType, msg.ids));
    }

    /**
     * The ids last received for registryType, or an empty list before any reply.
     */
    public static List<ResourceLocation> getReceivedIds(String registryType) {
        // An unknown type, or any type before its reply arrives, yields an empty immutable list.
        return RECEIVED.getOrDefault(registryType, List.of());
    }
}
