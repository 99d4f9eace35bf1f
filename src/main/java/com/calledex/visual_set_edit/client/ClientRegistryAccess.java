package com.calledex.visual_set_edit.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;

public class ClientRegistryAccess {

    /**
     * The client level's registries, or null while no level is loaded.
     */
    public static RegistryAccess get() {
        var level = Minecraft.getInstance().level;
        return level == null ? null : level.registryAccess();
    }
}
