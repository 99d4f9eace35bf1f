/*
 * Entry point the mod loader constructs. It registers the registry-data request and response
 * payloads on the mod bus, starts the Curios integration through IntegrationManager, reads the
 * curios item mapping, and adds the player clone handler to the game bus.
 */
package com.calledex.visual_set_edit;

import com.calledex.visual_set_edit.config.CuriosItemMappingManager;
import com.calledex.visual_set_edit.event.SetEventHandler;
import com.calledex.visual_set_edit.integration.IntegrationManager;
import com.calledex.visual_set_edit.network.C2SRequestRegistryDataPacket;
import com.calledex.visual_set_edit.network.S2CResponseRegistryDataPacket;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(VisualSetEdit.MODID)
public class VisualSetEdit {

    public static final String MODID = "visual_set_edit";

    public VisualSetEdit(IEventBus modEventBus) {
        modEventBus.addListener(this::registerPayloads);
        IntegrationManager.init(modEventBus);
        // The mapping is read once here; until then getMatchingEntries finds no entries, so no
        // item gets a curio.
        CuriosItemMappingManager.load();
        NeoForge.EVENT_BUS.addListener(SetEventHandler::onPlayerClone);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both payloads are registered under version "1" of the same registrar.
        PayloadRegistrar registrar = event.registrar("1");
        // The request goes client to server and the response server to client.
        registrar.playToServer(C2SRequestRegistryDataPacket.TYPE, C2SRequestRegistryDataPacket.STREAM_CODEC,
                C2SRequestRegistryDataPacket::handle);
        registrar.playToClient(S2CResponseRegistryDataPacket.TYPE, S2CResponseRegistryDataPacket.STREAM_CODEC,
                S2CResponseRegistryDataPacket::handle);
    }
}
