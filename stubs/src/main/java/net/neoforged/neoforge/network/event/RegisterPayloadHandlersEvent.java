package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Stand-in for NeoForge's RegisterPayloadHandlersEvent, posted on the mod bus at start. */
public class RegisterPayloadHandlersEvent extends Event {

    /** This stand-in has one connection and no version check, so the version is not kept. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
