package com.calledex.visual_set_edit.integration;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

public class IntegrationManager {

    private static final List<IModIntegration> INTEGRATIONS = new ArrayList<>();

    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded("curios");
    }

    /**
     * Starts the integration of each supported mod that is loaded.
     */
    public static void init(IEventBus modEventBus) {
        if (isCuriosLoaded()) {
            CuriosIntegration curios = new CuriosIntegration();
            curios.onInitialize();
            modEventBus.addListener(CuriosIntegration::registerCapabilities);
            INTEGRATIONS.add(curios);
        }
    }

    public static List<IModIntegration> getIntegrations() {
        return INTEGRATIONS;
    }
}
