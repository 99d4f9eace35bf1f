package top.theillusivec4.curios.api.type.inventory;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Curios' ICurioStacksHandler: one slot type's stacks, and its slot modifiers (id to amount). */
public interface ICurioStacksHandler {

    IDynamicStackHandler getStacks();

    Map<ResourceLocation, Double> getModifiers();
}
