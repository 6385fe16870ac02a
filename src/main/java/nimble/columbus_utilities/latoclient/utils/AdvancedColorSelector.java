/*
 * A client-side colour picker widget: a swatch image tinted with the current colour that, after a
 * left click, opens a menu image laid out below it with one tinted tile per palette entry.
 * Rendering and click handling work out the menu origin with the same formula from the swatch and
 * menu images. Both pair colors with ColorPositions by index and stop at the shorter list. Picking
 * a tile stores its colour, closes the menu and forwards the value to the OnSelected callback.
 * Instances are normally made through Builder, whose fields the Builder constructor passes to the
 * main constructor one to one.
 */
package nimble.columbus_utilities.latoclient.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdvancedColorSelector extends AbstractWidget {

    /**
     * Callback fired by onSelected(int) each time a tile is picked; it receives this widget and
     * the chosen colour.
     */
    protected final OnSelected onSelected;
	private Image DefaultImage;
    private Image SelectImage;
    private Image SelectMenuImage;
    /**
     * Palette values, read in step with ColorPositions: entry i is drawn and hit-tested at
     * ColorPositions.get(i) relative to the menu origin. The list handed in is stored as is, not
     * copied.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * Colour used to tint DefaultImage; starts at 0xFFFFFFFF and changes only on a tile click or
     * through setColore.
     */
    private int coloreAttuale = 0xFFFFFFFF;
    /**
     * Set by a left click on the swatch, cleared by any other left click while open or by
     * chiudiMenu, and read by rendering to decide whether the menu is drawn.
     */
    private boolean SelectMenuOpen = false;
    private List<Vec2> ColorPositions = new ArrayList<>();

    public AdvancedColorSelector(int pX, int pY, int pWidth, int pHeight,
                                 OnSelected onSelected, Image DefaultImage, Image SelectMenuImage,
                                 Image SelectImage, List<Integer> colors, List<Vec2> ColorPositions){
        super(pX, pY, pWidth, pHeight, Component.m_237113_(""));
        this.onSelected = onSelected;
		this.DefaultImage = DefaultImage;
        this.SelectImage = SelectImage;
        this.SelectMenuImage = SelectMenuImage;
        this.colors = colors;
        this.ColorPositions = ColorPositions;

    }

    /**
     * Passes the Builder's values to the main constructor; images stay null and the lists empty if
     * their setters were never called.
     */
    public AdvancedColorSelector(Builder builder) {
        this(builder.x, builder.y, builder.width, builder.height,
                builder.onSelected,
                builder.DefaultImage, builder.SelectMenuImage, builder.SelectImage,
                builder.colors, builder.ColorPositions);
    }

    public static Builder builder(OnSelected onSelected){
        return new Builder(onSelected);
    }

    @Override
    protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        if(DefaultImage != null) {
            double[] RGBA = Operazioni.convertHexToRGBADoubles(coloreAttuale);
            RenderSystem.setShaderColor((float) RGBA[0], (float) RGBA[1], (float) RGBA[2], (float) RGBA[3]);
            pGuiGraphics.m_280218_(DefaultImage.Image, m_252754_() + DefaultImage.OffsetFromPosX
                    , m_252907_() + DefaultImage.OffsetFromPosY, DefaultImage.offsetX, DefaultImage.offsetY
                    , DefaultImage.width, DefaultImage.height);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        if(SelectMenuOpen == true && SelectImage != null){
            // The menu is centred horizontally on the swatch and placed directly under it; e.g.
            // with origin x 100, menu width 60 and swatch width 20, posX = 100 - 30 + 10 = 80
            // before OffsetFromPosX is added. Integer division drops the half pixel on odd widths.
            int posX = m_252754_() - (SelectMenuImage.width / 2) + (DefaultImage.width / 2) + SelectMenuImage.OffsetFromPosX;
            int posY = m_252907_() + DefaultImage.height + SelectMenuImage.OffsetFromPosY;
            pGuiGraphics.m_280218_(SelectMenuImage.Image, posX, posY, SelectMenuImage.offsetX, SelectMenuImage.offsetY
                    , SelectMenuImage.width, SelectMenuImage.height);

            // Only indices present in both lists are drawn, so extra colours or extra positions
            // are ignored.
            for(int x = 0; x < ColorPositions.size() && x < colors.size(); x++){
                double[] RGBA = Operazioni.convertHexToRGBADoubles(colors.get(x));
                RenderSystem.setShaderColor((float) RGBA[0], (float) RGBA[1], (float) RGBA[2], (float) RGBA[3]);
                pGuiGraphics.m_280218_(SelectImage.Image,posX + (int) ColorPositions.get(x).f_82470_,
                        posY + (int) ColorPositions.get(x).f_82471_,SelectImage.offsetX, SelectImage.offsetY,
                        SelectImage.width, SelectImage.height);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
        RenderSystem.disableBlend();
    }

    @Override
    protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {
    }


    @Override
    public boolean m_6375_(double MouseX, double MouseY, int Button) {
        boolean coloreCliccato = false;
        if(Button == 0){
            // Bounds use strict comparisons, so edge pixels do not count: with origin x 10,
            // OffsetFromPosX 2 and width 16, MouseX must lie strictly between 12 and 28.
            if(DefaultImage != null && MouseX > m_252754_() + DefaultImage.OffsetFromPosX && MouseX < m_252754_() + DefaultImage.OffsetFromPosX + DefaultImage.width
                    && MouseY > m_252907_() + DefaultImage.OffsetFromPosY && MouseY < m_252907_() + DefaultImage.OffsetFromPosY + DefaultImage.height) {
                SelectMenuOpen = true;
            }else if(SelectMenuOpen == true){
                // Same menu origin as in rendering, so tiles are hit exactly where they are drawn.
                int posX = m_252754_() - (SelectMenuImage.width / 2) + (DefaultImage.width / 2) + SelectMenuImage.OffsetFromPosX;
                int posY = m_252907_() + DefaultImage.height + SelectMenuImage.OffsetFromPosY;

                // Tiles are checked in list order and the loop stops at the first hit, so where
                // tiles overlap the lower index wins.
                for(int x = 0; x < ColorPositions.size() && x < colors.size(); x++){
                    if (MouseX > posX + (int) ColorPositions.get(x).f_82470_ && MouseX < posX + (int) ColorPositions.get(x).f_82470_ + SelectImage.width) {
                        if(MouseY > posY + (int) ColorPositions.get(x).f_82471_ && MouseY < posY + (int) ColorPositions.get(x).f_82471_ + SelectImage.height) {
                            // The menu is closed and the tint updated before the callback runs.
                            SelectMenuOpen = false;
                            coloreAttuale = colors.get(x);
                            onSelected(colors.get(x));
                            coloreCliccato = true;
                            break;
                        }
                    }
                }
                // A left click that hits no tile still closes the menu.
                if(coloreCliccato == false){
                    SelectMenuOpen = false;
                }
            }
        }

        // The parent handler always runs, whatever happened with the menu; a click on a tile is
        // handled even outside the widget's bounds.
        return super.m_6375_(MouseX, MouseY, Button) || coloreCliccato;
    }

    /**
     * Forwards to the stored callback with this widget as the source; the click handler calls it
     * when a tile is picked.
     */
    public void onSelected(int colore) { this.onSelected.onSelected(this, colore); }

    /**
     * Changes only the swatch tint; unlike a tile click it does not call onSelected.
     */
    public void setColore(int colore){
        coloreAttuale = colore;
    }

    /**
     * Closes the menu without firing any callback.
     */
    public void chiudiMenu() {
        SelectMenuOpen = false;
    }

    public boolean getMenuOpen() {
        return SelectMenuOpen;
    }

    /**
     * Placement of one texture region: OffsetFromPosX and OffsetFromPosY shift it from the widget
     * origin, offsetX and offsetY are passed unchanged to the draw call, and width and height size
     * both the drawn area and the clickable area.
     */
    public static class Image{
        private final ResourceLocation Image;
        private final int OffsetFromPosX;
        private final int OffsetFromPosY;
        private final int offsetX;
        private final int offsetY;
        private final int width;
        private final int height;

        public Image(ResourceLocation Image, int OffsetFromPosX, int OffsetFromPosY, int offsetX, int offsetY, int width, int height) {
            this.Image = Image;
            this.OffsetFromPosX = OffsetFromPosX;
            this.OffsetFromPosY = OffsetFromPosY;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.width = width;
            this.height = height;
        }
    }


    @OnlyIn(Dist.CLIENT)
    public interface OnSelected {
        void onSelected(AdvancedColorSelector ColorSelector, int Color);
    }
    @OnlyIn(Dist.CLIENT)
    public static class Builder{
        private Image DefaultImage, SelectImage, SelectMenuImage;
        private final OnSelected onSelected;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private List<Integer> colors = new ArrayList<>();
        private List<Vec2> ColorPositions = new ArrayList<>();

        public Builder(OnSelected onSelected) {
            this.onSelected = onSelected;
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

        public Builder setDefaultImage(Image DefaultImage) {
            this.DefaultImage = DefaultImage;
            return this;
        }
        public Builder setSelectImage(Image SelectImage) {
            this.SelectImage = SelectImage;
            return this;
        }
        public Builder setSelectMenuImage(Image SelectMenuImage) {
            this.SelectMenuImage = SelectMenuImage;
            return this;
        }

        public Builder setColorPositions(List<Vec2> ColorPositions) {
            this.ColorPositions = ColorPositions;
            return this;
        }

        public Builder setColors(List<Integer> colors) {
            this.colors = colors;
            return this;
        }

        public AdvancedColorSelector build() {
            return build(AdvancedColorSelector::new);
        }

        /**
         * Hands this Builder to the given factory, so a subclass constructor taking a Builder can
         * be used in place of the default one.
         */
        public AdvancedColorSelector build(Function<Builder, AdvancedColorSelector> builder) {
            return builder.apply(this);
        }
    }

}
