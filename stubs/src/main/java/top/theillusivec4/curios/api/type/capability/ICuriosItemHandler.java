package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** Stand-in for Curios' ICuriosItemHandler: an entity's curios inventory, by slot type. */
public interface ICuriosItemHandler {

    Map<String, ICurioStacksHandler> getCurios();

    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    void removeSlotModifier(String slot, ResourceLocation id);
}
