/*
 * Extends EditBox so the whole field can be hidden, and so an optional coloured rectangle is
 * painted over it when the conditions checked in m_88315_ hold. ColorHover unpacks that
 * rectangle's colour from one packed integer into channels. Builder collects the arguments with
 * defaults, and build() passes it to the Builder constructor, which also applies the tooltip.
 */
package nimble.columbus_utilities.latoclient.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdvancedEditBox extends EditBox{
    private final Font font;
    private final float fontSize;
    private Component Message;
    private boolean visibleText;
    private ColorHover colorHover;

    public AdvancedEditBox(int pX, int pY, int pWidth, int pHeight,
                           Component pMessage, Font font, float fontSize,
                            ColorHover colorHover, boolean withBorder, boolean visibleText){
        super(font, pX, pY, pWidth, pHeight, pMessage);
        this.Message = pMessage;
        this.font = Minecraft.m_91087_().f_91062_;
        this.colorHover = colorHover;
        this.m_94182_(withBorder);
        this.visibleText = visibleText;
        this.fontSize = fontSize;
    }

    /**
     * The tooltip is set after the main constructor, which has no tooltip parameter; a null
     * tooltip from the Builder is passed through unchanged.
     */
    public AdvancedEditBox(Builder builder) {
        this(builder.x, builder.y, builder.width, builder.height, builder.message,
                builder.font, builder.fontSize, builder.colorHover, builder.withBorder, builder.visibleText);
        this.m_257544_(builder.tooltip);
    }

    public static Builder builder(Component pMessage){
        return new Builder(pMessage);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int MouseX, int MouseY, float partialTick) {
        if(!visibleText) return;

        super.m_88315_(guiGraphics, MouseX, MouseY, partialTick);
        if(colorHover != null && !m_93696_() && m_5953_(MouseX, MouseY)) {
            // Channels are stored as 0 to 255 doubles, so dividing by 255 gives 0 to 1 shader
            // values; e.g. 128 gives about 0.502. The fill gets colour -1 and takes its tint from
            // this shader colour, which is reset to white afterwards.
            RenderSystem.setShaderColor((float) (colorHover.R / 255), (float) (colorHover.G / 255), (float) (colorHover.B / 255), (float) (colorHover.alpha / 255));
            // StartPos and EndPos are used as screen coordinates as given, not as offsets from the
            // box, truncated to int.
            guiGraphics.m_280509_((int) colorHover.StartPos.f_82470_, (int) colorHover.StartPos.f_82471_,
                    (int) colorHover.EndPos.f_82470_, (int) colorHover.EndPos.f_82471_, -1);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    public static class ColorHover{

        public double R;
        public double G;
        public double B;
        public double alpha;
        public Vec2 StartPos;
        public Vec2 EndPos;

        public ColorHover(int Color, Vec2 StartPos, Vec2 EndPos){
            // Unpacks the colour as alpha, red, green, blue from the top byte down: 0x80FF0000
            // gives alpha 128, R 255, G 0, B 0.
            this.alpha = ((Color >> 24) & 0xFF);
            this.R = ((Color >> 16) & 0xFF);
            this.G = ((Color >> 8) & 0xFF);
            this.B = (Color & 0xFF);
            this.StartPos = StartPos;
            this.EndPos = EndPos;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Builder{
        private final Component message;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private Tooltip tooltip;
        private float fontSize = 1.0F;
        private boolean withBorder = true;
        private boolean visibleText = true;
        /**
         * Evaluated each time a Builder is created, so Minecraft.m_91087_() must already return an
         * instance at that point.
         */
        private Font font = Minecraft.m_91087_().f_91062_;
        private ColorHover colorHover;

        public Builder(Component TestoPulsante) {
            this.message = TestoPulsante;
        }

        public Builder pos(int pX, int pY) {
            this.x = pX;
            this.y = pY;
            return this;
        }
        public Builder size(int pWidth, int pHeight) {
            this.width = pWidth;
            this.height = pHeight;
            return this;
        }
        public Builder tooltip(@Nullable Tooltip pTooltip) {
            this.tooltip = pTooltip;
            return this;
        }
        public Builder addColorHover(ColorHover colorHover) {
            this.colorHover = colorHover;
            return this;
        }
        public Builder setWithBorder(boolean withBorder) {
            this.withBorder = withBorder;
            return this;
        }
        public Builder setvisibleText(boolean visibleText) {
            this.visibleText = visibleText;
            return this;
        }

        public AdvancedEditBox build() {
            return (AdvancedEditBox) build(AdvancedEditBox::new);
        }

        /**
         * The factory result is typed Object, so build() casts it back to AdvancedEditBox; a
         * factory returning another type makes that cast throw ClassCastException.
         */
        public Object build(Function<Builder, Object> builder) {
            return builder.apply(this);
        }
    }
}
