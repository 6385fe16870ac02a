/*
 * A clickable client-side GUI widget that draws one of several textured images and a scaled,
 * centred text label. Each render call picks one image: a condition image while the public
 * PressedImageCondition flag is set, else a timed pressed image after a click, else a hover image,
 * else the default. A click starts the timed countdown and then calls the supplied OnPress
 * callback. An optional hover rectangle is filled on top, tinted with a colour split from an ARGB
 * int. The nested Builder collects settings and feeds them into the long constructor.
 */
package nimble.columbus_utilities.latoclient.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector2i;

/**
 * Widget state is split between fixed styling set once in the constructor and two mutable press
 * states, PressedImageCondition and PressedTickRemain, which render reads and click writes.
 */
@OnlyIn(Dist.CLIENT)
public class AdvanceButton extends AbstractWidget {
    //OnPress on press: la funzione che si esegue al click del pulsante
    protected final OnPress onPress;
    //quanti tick il pulsante rimane PRESSED prima di tornare al default image (se hasPressedTick == true)
    private final int tickTime;

    private final Font font;
    private final int fontColor;
    private final Vec2 fontOffset;
    private final boolean fontHasShadow;
    private final float fontSize;
    //messaggio con offset
    private final Vector2i messagePositionOffset;
    private final Vector2i messageMaxSize;

    /**
     * Kept apart from the inherited message so render can read it directly; m_93666_ updates both.
     */
    private Component Message;
    //DefaultImage: immagine di default del pulsante
    private Image DefaultImage;
    //condizione: immagine al click del pulsante, resta PRESSED fino a quando non viene cambiata la condizione
    private Image ImageCondition;
    //immagine PRESSED del pulsante solo per la durata tickTime
    private Image PressedImageTick;
    //quando hasHoverImage == true si esegue HoverImage quando il mouse è sopra il pulsante
    private Image HoverImage;

    //hasPressedCondition e hasPressedTick sono mutua esclusiva (o usi l'uno o usi l'altro)
    //hasPressedCondition: se True l'immagine ImageCondition verrà usata finchè PressedImageCondition resta True
    private boolean hasPressedCondition;
    //hasPressedTick: si esegue il PressedImageTick solo per tickTime
    private boolean hasPressedTick;
    private boolean hasHoverImage;

    /**
     * Public and never changed by this class: outside code sets it to keep ImageCondition shown,
     * and it only matters when hasPressedCondition is true.
     */
    public boolean PressedImageCondition = false;
    /**
     * Countdown started by a click and decremented in render, not by a game-tick handler, so its
     * length is counted in frames drawn in the tick branch.
     */
    private int PressedTickRemain = 0;

    private ColorHover colorHover;

    public AdvanceButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress onPress, Image DefaultImage
            ,Image ImageCondition, boolean hasPressedCondition, boolean hasPressedTick, Image PressedImageTick,int tickTime,
                         int fontColor, Vec2 fontOffset, boolean fontHasShadow, float fontSize, Vector2i messagePositionOffset,
                         Vector2i messageMaxSize, boolean hasHoverImage, Image HoverImage, ColorHover colorHover) {
        super(pX, pY, pWidth, pHeight, pMessage);
        this.onPress = onPress;

        this.Message = pMessage;

        this.tickTime = tickTime;

        this.DefaultImage = DefaultImage;
        this.ImageCondition = ImageCondition;
        this.PressedImageTick = PressedImageTick;
        this.HoverImage = HoverImage;

        this.colorHover = colorHover;

        this.hasPressedCondition = hasPressedCondition;
        this.hasPressedTick = hasPressedTick;
        this.hasHoverImage = hasHoverImage;

        // The font is read from the client instance once at construction and reused for every
        // measure and draw.
        this.font = Minecraft.m_91087_().f_91062_;
        this.fontColor = fontColor;

        if(fontOffset == null){
            fontOffset = new Vec2(0.0F,0.0F);
        }

        this.fontOffset = fontOffset;
        this.fontSize = fontSize;
        this.fontHasShadow = fontHasShadow;
        // A null position offset becomes (0,0), so render can add it without a null check.
        this.messagePositionOffset = messagePositionOffset == null ? new Vector2i(0,0) : messagePositionOffset;

        if(messageMaxSize == null){
            // With no max size given, text may be as wide as the widget itself, e.g. 150 for the
            // Builder's default size.
            this.messageMaxSize = new Vector2i(pWidth,pHeight);
        }else{
            this.messageMaxSize = messageMaxSize;
        }


    }

    public AdvanceButton(Builder builder) {
        // Builder's hasPressedImage lands in hasPressedCondition and its PressedImageCondition in
        // ImageCondition, by argument position.
        this(builder.x, builder.y, builder.width, builder.height, builder.message,builder.onPress,builder.DefaultImage
                ,builder.PressedImageCondition, builder.hasPressedImage, builder.hasPressedTick,builder.PressedImageTick, builder.tickTime,
                builder.fontColor, builder.fontOffset, builder.fontHasShadow, builder.fontSize, builder.messagePositionOffset,
                builder.messageMaxSize, builder.hasHoverImage, builder.HoverImage, builder.colorHover);
        // Runs after the main constructor, passing on the Builder's tooltip, which may be null.
        this.m_257544_(builder.tooltip);
    }

    public static AdvanceButton.Builder builder(Component pMessage, AdvanceButton.OnPress pOnPress) {
        return new AdvanceButton.Builder(pMessage, pOnPress);
    }

    /**
     * The if/else chain sets priority: condition image, then timed pressed image, then hover
     * image, then default; if every option is off or null, no image is drawn.
     */
    protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        //posizione del centro del testo
        int messageX = this.m_252754_() + this.f_93618_ / 2;
        // Start from the widget's own centre, e.g. x 10 and width 150 give messageX 85; the
        // pressed branches recompute this from their image's position.
        int messageY = this.m_252907_() + this.f_93619_ / 2;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        //se l'immagine PRESSED è permanente (altrimenti fatta il PressedImageTick) e se il pulsante è stato premuto
        if(hasPressedCondition && PressedImageCondition && (ImageCondition != null)){
            //cambio immagine
            pGuiGraphics.m_280218_(ImageCondition.ButtonImageResource, ImageCondition.x, ImageCondition.y,
                    ImageCondition.offsetX, ImageCondition.offsetY, ImageCondition.width, ImageCondition.height);

            //riposiziono il testo nel centro del pulsante
            messageX = ImageCondition.x + this.f_93618_ / 2;
            // The centre follows the image, not the widget, so an image drawn at another position
            // carries the label with it.
            messageY = ImageCondition.y + this.f_93619_ / 2;
            //se l'immagine PRESSED non è permanente
        }else if (hasPressedTick && PressedTickRemain > 0){
            //diminuisco il remaining tick
            PressedTickRemain--;

            //cambio immagine
            pGuiGraphics.m_280218_(PressedImageTick.ButtonImageResource, PressedImageTick.x, PressedImageTick.y,
                    PressedImageTick.offsetX, PressedImageTick.offsetY, PressedImageTick.width, PressedImageTick.height);

            //riposiziono il testo nel centro del pulsante
            messageX = PressedImageTick.x + this.f_93618_ / 2;
            messageY = PressedImageTick.y + this.f_93619_ / 2;
            //if the gui don't have a Pressed image then just check if the mouseX and mouseY is over the button
        } else if(hasHoverImage && this.m_5953_(pMouseX,pMouseY)) {
            pGuiGraphics.m_280218_(HoverImage.ButtonImageResource, HoverImage.x, HoverImage.y,
                    HoverImage.offsetX, HoverImage.offsetY, HoverImage.width, HoverImage.height);
        } else if(DefaultImage != null) {
            pGuiGraphics.m_280218_(DefaultImage.ButtonImageResource, DefaultImage.x, DefaultImage.y,
                    DefaultImage.offsetX, DefaultImage.offsetY, DefaultImage.width, DefaultImage.height);
        }

        RenderSystem.disableBlend();

        //if there is a colorHover & the mouseX and mouseY is over the button & the gui don't
        // have a Pressed image then adds the effects
        if(colorHover != null && this.m_5953_(pMouseX,pMouseY) && PressedTickRemain == 0){
            // Channels are doubles in 0..255, so dividing gives 0..1; for colour 0x80FF0000 this
            // is (1.0, 0.0, 0.0, about 0.502).
            RenderSystem.setShaderColor((float) (colorHover.R / 255), (float) (colorHover.G / 255),
                    (float) (colorHover.B / 255), (float) (colorHover.alpha / 255));
            // The rectangle comes from StartPos and EndPos truncated to int, not from the widget
            // bounds, and is filled white so the shader colour alone decides its tint.
            pGuiGraphics.m_280509_((int) colorHover.StartPos.f_82470_,(int) colorHover.StartPos.f_82471_,
                    (int) colorHover.EndPos.f_82470_,(int) colorHover.EndPos.f_82471_, 0xFFFFFFFF);
            // Reset so later drawing is not tinted.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // No text work at all for an empty message.
        if(!Message.getString().equalsIgnoreCase("")){
            float scale = 1.0F * fontSize;
            // valore is treated as the tag's content; the tag is cut from the drawn text and its
            // number is subtracted from the scale.
            String valore = Operazioni.getValueInsideTag(Message.getString(),"remove_size");

            String messaggio = Message.getString();
            if(!valore.isEmpty()){
                messaggio = messaggio.replace("<remove_size>"+valore+"</remove_size>","");
                // E.g. "Hi<remove_size>0.25</remove_size>" with fontSize 1.0 draws "Hi" at scale
                // 0.75; a non-numeric value makes Float.parseFloat throw NumberFormatException.
                scale = scale - Float.parseFloat(valore);
            }

            // The width check uses fontSize, not the scale reduced above, and when it fires it
            // replaces that scale completely.
            if((int) (font.m_92895_(messaggio) * fontSize) > messageMaxSize.x){
                // E.g. text 120 wide, fontSize 1.0, max width 100: 120 > 100, so scale becomes
                // 100/120, about 0.833, fitting the text to the limit.
                scale = (float) messageMaxSize.x / font.m_92895_(messaggio);
            }

            //ridisegno il testo con la giusta scalatura
            //messageX e messageY sono la posizione del centro, piu' gli offset
            Operazioni.GuiGraphicsTestoScalato(pGuiGraphics,messaggio, scale, font, new Vec2(messageX + fontOffset.f_82470_ + messagePositionOffset.x,
                    messageY + fontOffset.f_82471_ + messagePositionOffset.y), fontColor,fontHasShadow, true);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {

    }

    @Override
    public void m_5716_(double pMouseX, double pMouseY) {
        // The inherited handling runs first; then the countdown restarts and the callback fires on
        // every click.
        super.m_5716_(pMouseX,pMouseY);

        //se lo stato corrente è quello di hasPressedTick
        if(hasPressedTick){
            // A repeat click during the countdown resets it to the full tickTime rather than
            // adding to it.
            PressedTickRemain = tickTime;
        }

        this.onPress();
    }

    /**
     * Public, so code can trigger the callback without a mouse click and without starting the
     * pressed countdown.
     */
    public void onPress() {
        this.onPress.onPress(this);
    }

    @Override
    public void m_93666_(Component pMessage) {
        super.m_93666_(pMessage);
        // Without this, render would keep drawing the old text, since it reads Message, not the
        // inherited message.
        this.Message = pMessage;
    }

    @OnlyIn(Dist.CLIENT)
    //classe usata per costruire questo AdvanceButton
    public static class Builder {
        private final Component message;
        private final AdvanceButton.OnPress onPress;
        private int x;
        private int y;
        /**
         * Defaults give a 150 by 20 widget at (0,0) when size and pos are not called.
         */
        private int width = 150;
        private int height = 20;

        private Image DefaultImage;
        private Image PressedImageCondition;
        private Image PressedImageTick;
        private Image HoverImage;

        /**
         * Each image setter also turns on its matching flag; defaultImage has no flag, as render
         * only tests it for null.
         */
        private boolean hasPressedImage = false;
        private boolean hasPressedTick = false;
        private int tickTime;

        /**
         * Left at 0 unless fontColor is called.
         */
        private int fontColor;
        /**
         * Null unless fontOffset is called; the constructor then substitutes (0,0).
         */
        private Vec2 fontOffset;
        private boolean fontHasShadow;
        private Tooltip tooltip;

        private float fontSize = 1.0F;
        private Vector2i messagePositionOffset = new Vector2i(0,0);
        /**
         * Null unless set, so the constructor falls back to the widget size.
         */
        private Vector2i messageMaxSize;

        private ColorHover colorHover;

        private boolean hasHoverImage = false;


        public Builder(Component TestoPulsante, AdvanceButton.OnPress pOnPress) {
            this.message = TestoPulsante;
            this.onPress = pOnPress;
        }

        public AdvanceButton.Builder pos(int pX, int pY) {
            this.x = pX;
            this.y = pY;
            return this;
        }

        public AdvanceButton.Builder size(int pWidth, int pHeight) {
            this.width = pWidth;
            this.height = pHeight;
            return this;
        }

        public AdvanceButton.Builder addColorHover (ColorHover colorHover){
            this.colorHover = colorHover;
            return this;
        }


        public AdvanceButton.Builder defaultImage(Image DefaultImage) {
            this.DefaultImage = DefaultImage;
            return this;
        }

        /**
         * Enables the condition image, but it only appears while the button's public
         * PressedImageCondition flag is true.
         */
        public AdvanceButton.Builder pressedImageCondition(Image PressedImageCondition) {
            this.PressedImageCondition = PressedImageCondition;
            this.hasPressedImage = true;
            return this;
        }

        /**
         * Calling both this and pressedImageCondition leaves both flags on; render then prefers
         * the condition image whenever its flag is set.
         */
        public AdvanceButton.Builder pressedImageTick(Image PressedImageTick, int tickTime) {
            this.hasPressedTick = true;
            this.PressedImageTick = PressedImageTick;
            this.tickTime = tickTime;
            return this;
        }

        public AdvanceButton.Builder hoverImage(Image HoverImage) {
            this.HoverImage = HoverImage;
            this.hasHoverImage = true;
            return this;
        }

        public Builder fontColor(int colore){
            this.fontColor = colore;

            return this;
        }

        public Builder fontOffset(int offsetX, int offsetY){
            this.fontOffset = new Vec2(offsetX,offsetY);

            return this;
        }

        public Builder fontHasShadow(boolean fontHasShadow){
            this.fontHasShadow = fontHasShadow;

            return this;
        }

        public Builder fontSize(float fontSize){
            this.fontSize = fontSize;

            return this;
        }

        public AdvanceButton.Builder tooltip(@Nullable Tooltip pTooltip) {
            this.tooltip = pTooltip;
            return this;
        }

        public AdvanceButton build() {
            return this.build(AdvanceButton::new);
        }

        /**
         * Lets a caller pass another constructor or factory taking the Builder, such as a
         * subclass's; build() passes AdvanceButton::new.
         */
        public AdvanceButton build(Function<AdvanceButton.Builder, AdvanceButton> builder) {
            return builder.apply(this);
        }

        public Builder messagePositionOffset(int offsetX, int offsetY){
            this.messagePositionOffset = new Vector2i(offsetX,offsetY);

            return this;
        }
        public Builder messageMaxSize(int sizeX, int sizeY){
            this.messageMaxSize = new Vector2i(sizeX, sizeY);

            return this;
        }
    }

    /**
     * Fields are passed, in this order after the resource, to m_280218_ by render; x and y are
     * screen positions also used to centre the label.
     */
    public static class Image{
        private final ResourceLocation ButtonImageResource;
        private final int x;
        private final int y;
        private final int offsetX;
        private final int offsetY;
        private final int width;
        private final int height;
        public Image(ResourceLocation ButtonImageResource, int x, int y, int offsetX,
                     int offsetY, int width, int height) {
            this.ButtonImageResource = ButtonImageResource;
            this.x = x;
            this.y = y;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.width = width;
            this.height = height;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public interface OnPress {
        void onPress(AdvanceButton button);
    }

    /**
     * Colour and rectangle bounds for the hover fill, stored as public mutable fields that render
     * reads each frame.
     */
    public static class ColorHover{
        public double R;
        public double G;
        public double B;
        public double alpha;

        public Vec2 StartPos;
        public Vec2 EndPos;

        public ColorHover(int Color, Vec2 StartPos, Vec2 EndPos){
            // Splits an ARGB int by shifting and masking 8 bits per channel; masking with 0xFF
            // keeps the values 0..255 even when the int is negative, e.g. alpha 0x80.
            this.alpha = (Color >> 24) & 0xFF;
            this.R = (Color >> 16) & 0xFF;
            this.G = (Color >> 8) & 0xFF;
            this.B = (Color >> 0) & 0xFF;

            this.StartPos = StartPos;
            this.EndPos = EndPos;
        }
    }
}
