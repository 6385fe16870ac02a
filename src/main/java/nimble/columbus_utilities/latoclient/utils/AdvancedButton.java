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

import nimble.columbus_utilities.latoclient.rendering.RenderingMethods;

import org.joml.Vector2i;

/**
 * <h2>Pulsante Avanzato (CLIENT)<h2>
 * Nuove funzionalità supportate rispetto al pulsante standard:
 * <br>
 * Immagini (Sfondo)
 * <br>
 * Colori specifici per un area sopra
 * <br>
 * Colori specifici in hover
 * <br>
 * Attenzione!
 * deve concludersi con build() o build(Function<Builder,AdvancedButton>)
 *
 * */
@OnlyIn(Dist.CLIENT)
public class AdvancedButton extends AbstractWidget {
    /**
     * Called on every click and on every long-press repeat.
     */
    protected final OnPress onPress;

    private final int tickTime;
    private final Font font;
    private final int fontColor;
    private final Vec2 fontOffset;
    private final boolean fontHasShadow;
    private final float fontSize;
    private final Vector2i messagePositionOffset;
    private final Vector2i messageMaxSize;

    //Cambiare TODO (alcune cose potrebbero essere messe in costruttori separati)

    private Component Message;
    private Image DefaultImage;
    private Image ImageCondition;
    private Image PressedImageTick;
    private Image HoverImage;

    private boolean hasPressedCondition;
    private boolean hasPressedTick;

    public boolean PressedImageCondition = false;
    /**
     * Counts down once per rendered frame, not per game tick, while the pressed-tick image shows.
     */
    private int PressedTickRemain = 0;

    private ColorHover colorHover;
    private boolean hasHoverImage = false;

    /**
     * Time of the last onPress call; repeats are spaced from this value.
     */
    private long LastPressTime = System.currentTimeMillis();
    /**
     * Earliest time a long-press repeat may fire, set 500 ms after the click.
     */
    private long AspettaTot = System.currentTimeMillis();
    /**
     * Minimum milliseconds between long-press repeats.
     */
    private long TempoCheDevePassarePerIlProssimo = 500;
    private boolean hasHoldPress = false;
    /**
     * Where the hold began; dragging farther than the button width from here ends the hold.
     */
    private Vec2 LongPressPosStart;



    //|PULSANTE| costruttore

    public AdvancedButton(int pX,
                          int pY,
                          int pWidth,
                          int pHeight,
                          Component pMessage,
                          OnPress onPress,
                          Image DefaultImage,
                          Image ImageCondition,
                          boolean hasPressedCondition,
                          boolean hasPressedTick,
                          Image PressedImageTick,
                          int tickTime,
                          int fontColor,
                          @Nullable Vec2 fontOffset,
                          boolean fontHasShadow,
                          float fontSize,
                          @Nullable Vector2i messagePositionOffset,
                          @Nullable Vector2i messageMaxSize,
                          boolean hasHoverImage,
                          Image HoverImage,
                          @Nullable ColorHover colorHover,
                          boolean hasHoldPress,
                          long TempoCheDevePassarePerIlProssimo)
     {
        // Message is also kept locally because rendering reads it directly.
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
        this.font = Minecraft.m_91087_().f_91062_;
        this.fontColor = fontColor ;
        this.hasHoldPress = hasHoldPress;
        this.TempoCheDevePassarePerIlProssimo = TempoCheDevePassarePerIlProssimo;
        // A missing offset becomes (0,0) so the field is never null.
        if(fontOffset == null)fontOffset = new Vec2(0,0);
        if(messagePositionOffset == null)messagePositionOffset = new Vector2i(0,0);
        this.fontOffset = fontOffset;
        this.fontSize = fontSize;
        this.fontHasShadow = fontHasShadow;
        this.messagePositionOffset = messagePositionOffset;
        // Without an explicit limit the text may be as wide as the button itself.
        if(messageMaxSize == null) this.messageMaxSize = new Vector2i(pWidth,pHeight);
        else this.messageMaxSize = messageMaxSize;

    }

    /**
     * Maps builder fields onto the long constructor; the order must follow its parameters exactly.
     * The builder's pressed-condition image becomes ImageCondition.
     */
    public AdvancedButton(AdvancedButton.Builder builder) {
        this(builder.x,
                builder.y,
                builder.width,
                builder.height,
                builder.message,
                builder.onPress,
                builder.DefaultImage,
                builder.PressedImageCondition,
                builder.hasPressedImage,
                builder.hasPressedTick,
                builder.PressedImageTick,
                builder.tickTime,
                builder.fontColor,
                builder.fontOffset,
                builder.fontHasShadow,
                builder.fontSize,
                builder.messagePositionOffset,
                builder.messageMaxSize,
                builder.hasHoverImage,
                builder.HoverImage,
                builder.colorHover,
                builder.hasHoldPress,
                builder.DistaccoDaUnaChiamataELAltra
        );
        // The tooltip is set after construction, so a null tooltip from the builder is passed on
        // as is.
        this.m_257544_(builder.tooltip);
    }


    public static AdvancedButton.Builder builder(Component pMessage, OnPress pOnPress) {
        return new AdvancedButton.Builder(pMessage, pOnPress);
    }






    //RENDER
    @Override
    protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {

        //long press
        if(hasHoldPress && tenendoPremuto && System.currentTimeMillis() > LastPressTime + TempoCheDevePassarePerIlProssimo &&
        System.currentTimeMillis() > AspettaTot){
            // Repeats fire only once both the spacing since the last press and the 500 ms initial
            // delay have passed. With a 100 ms spacing, calls land at 0 ms (click), then about
            // 500, 600, 700 ms, limited by the frame rate.
            LastPressTime = System.currentTimeMillis();
            onPress();
        }

        // Text is centred on the button unless an image below moves the centre to that image's
        // x/y; fontOffset and messagePositionOffset are added when it is drawn.
        int messageX =  this.m_252754_() + this.f_93618_ / 2;
        int messageY  = this.m_252907_() + (this.f_93619_ / 2);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1,1,1,1);

        // Image priority is hold, then condition, then pressed tick, then hover, then default;
        // only the first match is drawn.
        if(hasHoldPress && tenendoPremuto){
            // While holding, the condition image wins over the tick image; if neither exists
            // nothing is drawn for this frame.
            if(ImageCondition != null){
                pGuiGraphics.m_280218_(ImageCondition.ButtonImageResource, ImageCondition.x, ImageCondition.y, ImageCondition.offsetX, ImageCondition.offsetY, ImageCondition.width, ImageCondition.height);
                messageX =  ImageCondition.x + this.f_93618_ / 2;
                messageY  = ImageCondition.y + (this.f_93619_ / 2);
            }else if(PressedImageTick != null){
                pGuiGraphics.m_280218_(PressedImageTick.ButtonImageResource, PressedImageTick.x, PressedImageTick.y, PressedImageTick.offsetX, PressedImageTick.offsetY, PressedImageTick.width, PressedImageTick.height);
                messageX =  PressedImageTick.x + this.f_93618_ / 2;
                messageY  = PressedImageTick.y + (this.f_93619_ / 2);
            }

        }else if(hasPressedCondition && PressedImageCondition && ImageCondition != null) {
            pGuiGraphics.m_280218_(ImageCondition.ButtonImageResource, ImageCondition.x, ImageCondition.y, ImageCondition.offsetX, ImageCondition.offsetY, ImageCondition.width, ImageCondition.height);
            messageX =  ImageCondition.x + this.f_93618_ / 2;
            messageY  = ImageCondition.y + (this.f_93619_ / 2);

        }else if(hasPressedTick && PressedTickRemain > 0){
            // Decremented before drawing, so tickTime N shows the image for N frames.
            PressedTickRemain--;
            pGuiGraphics.m_280218_(PressedImageTick.ButtonImageResource, PressedImageTick.x, PressedImageTick.y, PressedImageTick.offsetX, PressedImageTick.offsetY, PressedImageTick.width, PressedImageTick.height);
            messageX =  PressedImageTick.x + this.f_93618_ / 2;
            messageY  = PressedImageTick.y + (this.f_93619_ / 2);

        }else if (hasHoverImage && m_5953_(pMouseX,pMouseY)){
            pGuiGraphics.m_280218_(HoverImage.ButtonImageResource, HoverImage.x, HoverImage.y, HoverImage.offsetX, HoverImage.offsetY, HoverImage.width, HoverImage.height);
        }else if(DefaultImage != null){
            pGuiGraphics.m_280218_(DefaultImage.ButtonImageResource, DefaultImage.x, DefaultImage.y, DefaultImage.offsetX, DefaultImage.offsetY, DefaultImage.width, DefaultImage.height);
        }

        RenderSystem.disableBlend();

        // The hover rectangle is hidden while the pressed-tick animation is running.
        if(colorHover != null && m_5953_(pMouseX,pMouseY) && PressedTickRemain == 0){
            // Channels are stored as 0 to 255 doubles; dividing gives the 0 to 1 range the shader
            // colour expects.
            RenderSystem.setShaderColor(
                    (float) (colorHover.R / 255),
                    (float) (colorHover.G / 255),
                    (float) (colorHover.B / 255),
                    (float) (colorHover.alpha / 255));
            // The fill uses white (-1) so the shader colour alone decides the rectangle's tint;
            // the colour is reset right after so later drawing is not tinted.
            pGuiGraphics.m_280509_((int)colorHover.StartPos.f_82470_,(int)colorHover.StartPos.f_82471_,(int)colorHover.EndPos.f_82470_,(int)colorHover.EndPos.f_82471_,-1);
            RenderSystem.setShaderColor(1,1,1,1);
        }

        //MESSAGE
        if(!Message.getString().equalsIgnoreCase("")) {
            float scale = fontSize;

            //fix per scala
            String valore = Operazioni.getValueInsideTag(Message.getString(), "remove_size");
            String messaggio = Message.getString();
            // An empty tag value means no tag was found; parsing an empty string would throw.
            if (!valore.isEmpty()) {
                messaggio = messaggio.replace("<remove_size>" + valore + "</remove_size>", "");
                // A non-numeric tag value throws NumberFormatException here.
                scale -= Float.parseFloat(valore);
            }

            // Width is measured without the tag. If scaled text is too wide the scale is fitted to
            // the limit, replacing any tag reduction: 200 px text, fontSize 1, limit 150 gives
            // 0.75.
            if ((int) (font.m_92895_(messaggio) * fontSize) > messageMaxSize.x) {
                scale = (float) messageMaxSize.x / font.m_92895_(messaggio);
            }

            RenderingMethods.GuiGraphicsTestoScalato(pGuiGraphics, messaggio,
                    scale,
                    font,
                    new Vec2(messageX + fontOffset.f_82470_ + messagePositionOffset.x,messageY + fontOffset.f_82471_ + messagePositionOffset.y),
                    fontColor,
                    fontHasShadow,
                    RenderingMethods.PosizioneTesto.CENTRO,
                    true);
        }
    }

    /**
     * No narration output is produced for this widget.
     */
    @Override
    protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {

    }

    /**
     * True from a click on a hold button until release or a drag past the button width.
     */
    private boolean tenendoPremuto = false;
    @Override
    public boolean m_6375_(double MouseX, double MouseY, int Button) {
        // Only clicks inside the bounds count; the superclass result is returned either way.
        if(m_5953_(MouseX,MouseY)){
            if(hasHoldPress){
                tenendoPremuto = true;
                LastPressTime = System.currentTimeMillis();
                // First repeat is held back 500 ms so a short click fires only once.
                AspettaTot = System.currentTimeMillis() + 500;
                LongPressPosStart = new Vec2((float)MouseX,(float)MouseY);
                onPress();
            }else {
                if (hasPressedTick) {
                    // Restarts the pressed-image animation on each click.
                    PressedTickRemain = tickTime;
                }
                onPress();
            }
        }
        return super.m_6375_(MouseX, MouseY, Button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any mouse release stops repeating.
        if(tenendoPremuto)tenendoPremuto = false;

        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drag distance is compared with the button width, so wider buttons tolerate larger drags.
        if(tenendoPremuto){
            if(Operazioni.calculateDistance(LongPressPosStart, new Vec2((float)mouseX,(float)mouseY))
                    > this.f_93618_){
                tenendoPremuto = false;
            }
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    public void onPress() {
        this.onPress.onPress(this);
    }

    @Override
    public void m_93666_(Component pMessage) {
        super.m_93666_(pMessage);
        this.Message = pMessage;
    }


    /**
     * Receives the button so one handler can serve several buttons.
     */
    @OnlyIn(Dist.CLIENT)
    public interface OnPress{
        void onPress(AdvancedButton pButton);
    }

    /**
     * Fields left unset keep Java defaults: position 0,0, colour 0, no images.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Builder{
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Default size 150 by 20.
         */
        private int width = 150;
        private int height = 20;
        private Image DefaultImage;  // Immagine di default
        private Image PressedImageCondition; // Immagine se la condizione è vera
        private Image PressedImageTick; // Immagine se il pulsante è premuto
        private Image HoverImage; // Immagine se il pulsante è sotto il cursore
        private boolean hasPressedImage = false;
        private boolean hasPressedTick = false;
        private int tickTime;
        private int fontColor;
        private Vec2 fontOffset;
        private boolean fontHasShadow;
        private Tooltip tooltip;
        private float fontSize = 1f;
        private Vector2i messagePositionOffset = new Vector2i(0,0);
        private Vector2i messageMaxSize;
        private ColorHover colorHover;
        private boolean hasHoverImage = false;
        private long DistaccoDaUnaChiamataELAltra;
        private boolean hasHoldPress = false;

        /**
         * Parametri Obbligatori:
         * <br>
         * @param TestoPulsante Il messaggio del pulsante
         * <br>
         * @param pOnPress L'azione che deve fare il pulsante quando premuto
         * **/
        public Builder(Component TestoPulsante, OnPress pOnPress){
            this.message = TestoPulsante;
            this.onPress = pOnPress;
        }


        /**
         * Parametri Opzionali (!=0):
         * <br>Default x : 0
         * <br>Default y : 0
         *
         * @param pX La posizione X del pulsante da sinistra
         * <br>
         * @param pY La posizione Y del pulsante dall'alto
         *
         *  @return Builder
         * **/
        public Builder pos(int pX, int pY){
            this.x = pX;
            this.y = pY;
            return this;
        }

        /**
         * Parametri Opzionali (!=0):
         * <br>Default width : 150
         * <br>Default height : 20
         *
         * @param pWidth La larghezza
         * <br>
         * @param pHeight La altezza
         *
         *  @return Builder
         * **/
        public Builder size(int pWidth, int pHeight){
            this.width = pWidth;
            this.height = pHeight;
            return this;
        }

        /**
         * Il rettangolo colorato che si vede all'interno del pulsante
         * <br>Default null
         * <br>
         *
         * @param colorHover l'oggetto colore aggiuntivo
         *
         *  @return Builder
         * **/
        public Builder addColorHover(ColorHover colorHover){
            this.colorHover = colorHover;
            return this;
        }


        /**
         * L'immagine di default del pulsante
         * <br>
         *
         * @param DefaultImage l'oggetto Image contente le impostazioni del bottone
         *
         *  @return Builder
         * **/
        public Builder defaultImage( Image DefaultImage){
            this.DefaultImage = DefaultImage;
            return this;
        }


        /**
         * L'immagine del pulsante che vale solamente se PressedImageCondition del pulsante è vero
         * <br>
         *
         * @param PressedImageCondition l'oggetto Image contente le impostazioni dell'immagine se la condizione è vera
         *
         *  @return Builder
         * **/
        public Builder pressedImageCondition( Image PressedImageCondition) {
            this.PressedImageCondition = PressedImageCondition;
            // Enables the condition branch; it still also needs PressedImageCondition true on the
            // button.
            hasPressedImage = true;
            return this;
        }


        /**
         * L'immagine del pulsante mostrata per un breve periodo dopo che è stato premuto
         * <br>
         *
         * @param PressedImageTick l'oggetto Image contente le impostazioni dell'immagine se il pulsante è stato premuto
         *
         * @param tickTime la lunghezza in frame della "brevità" dell'animazione, maggiore -> più duratura
         *
         *  @return Builder
         * **/
        public Builder pressedImageTick( Image PressedImageTick,int tickTime) {
            // Sets the flag and image together so the tick branch never draws a null image.
            hasPressedTick = true;
            this.PressedImageTick = PressedImageTick;
            this.tickTime = tickTime;
            return this;
        }


        public Builder hoverImage( Image HoverImage){
            this.HoverImage = HoverImage;
            hasHoverImage = true;
            return this;
        }



        /**
         * Il colore del font
         * <br>
         *
         * @param colore l'Integer del colore utilizzato per colorare
         *
         */
        public Builder fontColor(int colore) {
            this.fontColor = colore;
            return this;
        }



        /**
         * Imposta l'offset in pixel del messaggio
         * <br>
         *
         * @param offsetX l'offset x del testo
         *
         * @param offsetY l'offset y del testo
         *
         */
        public Builder fontOffset(int offsetX, int offsetY) {
            this.fontOffset = new Vec2(offsetX,offsetY);
            return this;
        }


        /**
         * Applica l'ombreggiatura come la scritta standard nel gioco
         * <br>
         *
         * @param fontHasShadow true makes the text has shadow, false otherwise
         *
         */
        public Builder fontHasShadow(boolean fontHasShadow) {
            this.fontHasShadow = fontHasShadow;
            return this;
        }


        /**
         * Cambia la dimensione del messaggio, se il testo supera la larghezza massima viene ridotto
         * <br>
         *
         * @param fontSize scala della grandezza del font
         *
         */
        public Builder fontSize(float fontSize) {
            this.fontSize = fontSize;
            return this;
        }


        public AdvancedButton.Builder tooltip( @Nullable Tooltip pTooltip) {
            this.tooltip = pTooltip;
            return this;
        }

        public AdvancedButton build() {
            // Uses the constructor that takes a Builder.
            return this.build(AdvancedButton::new);
        }

        /**
         * Allows a subclass constructor to be supplied instead of AdvancedButton::new.
         */
        public AdvancedButton build(Function<AdvancedButton.Builder, AdvancedButton> builder) {
            return builder.apply(this);
        }

        public Builder messagePositionOffset(int offsetX, int offsetY){
            this.messagePositionOffset = new Vector2i(offsetX,offsetY);
            return this;
        }

        public Builder messageMaxSize(int sizeX, int sizeY){
            this.messageMaxSize = new Vector2i(sizeX,sizeY);
            return this;
        }

        /**
         * Turns on hold repeats; the argument is the milliseconds between repeats after the first
         * 500 ms.
         */
        public Builder setHoldButton(long DistaccoDaUnaChiamataELAltra) {
            this.DistaccoDaUnaChiamataELAltra = DistaccoDaUnaChiamataELAltra;
            hasHoldPress = true;
            return this;
        }
    }

    /**
     * Utilizzabile dal costruttore di "AdvancedButton", permette di creare un immagine da inserire nel pulsante
     *
     * **/
    public static class Image{
        /**
         * Drawn with its own screen x/y, not the button's, so it must be placed to match the
         * button.
         */
        private final ResourceLocation ButtonImageResource;
        private final int x;
        private final int y;
        private final int offsetX;
        private final int offsetY;
        private final int width;
        private final int height;

        /**
         * @param buttonImageResource path dell'immagine
         *
         * @param x posizione x della texture sullo schermo
         *
         * @param y posizione y della texture sullo schermo
         *
         * @param offsetX offset x della texture
         *
         * @param offsetY offset y della texture
         *
         * @param width larghezza del pulsante
         *
         * @param height altezza del pulsante
         *
         * **/
        public Image(ResourceLocation buttonImageResource, int x, int y, int offsetX, int offsetY, int width, int height) {
            this.ButtonImageResource = buttonImageResource;
            this.x = x;
            this.y = y;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.width = width;
            this.height = height;
        }

    }
    /**
     * Utilizzabile dal costruttore di "AdvancedButton", permette di creare un colore da inserire nel rettangolo
     *
     * **/
    public static class ColorHover{
        public double R;
        public double G;
        public double B;
        public double alpha;
        public Vec2 StartPos;
        public Vec2 EndPos;

        /**
         * @param StartPos punto iniziale del rettangolo
         *
         * @param EndPos punto finale del rettangolo
         *
         * @param Color Colore espresso in Hex
         *
         * **/
        public ColorHover(int Color,Vec2 StartPos,Vec2 EndPos){
            // Unpacks an ARGB int, so 0x80FF0000 gives alpha 128, R 255, G 0, B 0. A colour with
            // no top byte gets alpha 0.
            this.alpha = (Color >> 24) & 0xFF;
            this.R = (Color >> 16) & 0xFF;
            this.G = (Color >> 8) & 0xFF;
            this.B = (Color) &0xFF;
            this.StartPos = StartPos;
            this.EndPos = EndPos;
        }
    }
}
