package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Font: every character 6 pixels wide. */
public class Font {

    public int width(Component text) { return text.getString().length() * 6; }
}
