package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import top.theillusivec4.curios.api.CuriosCapability;

/**
 * Stand-in for the NeoForge loader's part of a start: sets the game directory, marks Curios and
 * the mod loaded, constructs the mod class with a new mod bus, and posts the registration events
 * on that bus. main prints what registered.
 */
public final class StandInHost {

    public static void load(Path gameDir, String modClassName) throws ReflectiveOperationException {
        FMLPaths.loadAbsolutePaths(gameDir);
        Class<?> modClass = Class.forName(modClassName);
        ModList.get().add("curios");
        ModList.get().add(modClass.getAnnotation(Mod.class).value());
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        load(Path.of(""), args[0]);
        System.out.println("Mods loaded: " + ModList.get().getModIds());
        System.out.println("Payloads to the server: " + PayloadRegistrar.TO_SERVER.keySet());
        System.out.println("Payloads to the client: " + PayloadRegistrar.TO_CLIENT.keySet());
        System.out.println("Items given a " + CuriosCapability.ITEM.name() + " provider: " + CuriosCapability.ITEM.providerCount());
    }
}
