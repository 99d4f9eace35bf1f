package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.ItemCapability;
import top.theillusivec4.curios.api.type.capability.ICurio;

/** Stand-in for Curios' CuriosCapability: the capability that makes a stack a curio. */
public final class CuriosCapability {

    public static final ItemCapability<ICurio, Void> ITEM =
            ItemCapability.createVoid(ResourceLocation.fromNamespaceAndPath("curios", "item_handler"), ICurio.class);
}
