// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
    void setX(int x);
    void setY(int y);
    int m_252754_();
    int m_252907_();

    default void m_264152_(int x, int y) {
        setX(x);
        setY(y);
    }
}
