/*
 * Round-trips a registry query. The client request is dispatched to the server handler, the server
 * replies, and the response side stores the received ids under the name the client asked for.
 */
package com.calledex.visual_set_edit.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calledex.visual_set_edit.TestMod;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RegistryDataTest {

    @BeforeAll
    static void start() throws Exception {
        TestMod.start();
    }

    @Test
    void clientRequestIsAnsweredWithSortedIds() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(new Level(server.registryAccess(), server));
        // The bare "item" and the full "minecraft:item" both name the item registry.
        PacketDistributor.sendToServer(player, new C2SRequestRegistryDataPacket("item"));
        PacketDistributor.sendToServer(player, new C2SRequestRegistryDataPacket("minecraft:item"));

        // The four registered item ids in sorted order, not registration order.
        List<ResourceLocation> expected = List.of("diamond", "emerald", "gold_ingot", "stick").stream()
                .map(ResourceLocation::parse).toList();
        // Received ids are stored per requested name, so each spelling keeps its own list.
        assertEquals(expected, S2CResponseRegistryDataPacket.getReceivedIds("item"));
        assertEquals(expected, S2CResponseRegistryDataPacket.getReceivedIds("minecraft:item"));
        // An unknown registry name gives an empty list rather than an error.
        assertEquals(List.of(), RegistryDataServer.getRegistryIds(server, "no_such_registry"));
    }
}
