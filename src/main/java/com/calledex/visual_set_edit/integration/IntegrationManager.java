/*
 * Checks by mod id whether Curios is loaded and, if so, creates its integration and registers its
 * item capability provider on the mod bus.
 */
package com.calledex.visual_set_edit.integration;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

public class IntegrationManager {

    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded("curios");
    }

    /**
     * Starts the integration of each supported mod that is loaded.
     */
    public static void init(IEventBus modEventBus) {
        if (isCuriosLoaded()) {
            // The instance is not kept; onInitialize only adds its equip listener to the game bus.
            new CuriosIntegration().onInitialize();
            modEventBus.addListener(CuriosIntegration::registerCapabilities);
        }
    }
}
