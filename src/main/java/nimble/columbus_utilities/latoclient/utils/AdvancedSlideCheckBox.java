/*
 * A toggle widget that draws a background image and, above it, an active or inactive button image
 * shifted horizontally by offset. A click flips the value through setValue, which fires OnActive
 * or OnDeactive at once. It then queues one step per millisecond on a shared scheduler thread,
 * sliding offset between the two x positions held in DeactiveActivePositionX. offset is written on
 * that thread and read by rendering, which is why it and the fields the steps read are volatile.
 * setDefaultValue sets value and offset with no animation and no callbacks.
 */
package nimble.columbus_utilities.latoclient.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdvancedSlideCheckBox extends AbstractWidget {
    /**
     * One scheduler shared by all the widgets. It runs the per-millisecond offset updates that
     * drive the slide.
     */
    static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Invoked through onActive() when setValue makes the value true; setDefaultValue never calls
     * it.
     */
    protected final OnActive onActive;
    protected final OnDeactive onDeactive;
    private Image ImageBackGround;
    private Image ButtonDeactive;
    private Image ButtonActive;
    private volatile boolean Attivo = false;
    /**
     * x holds the offset for the inactive state and y the offset for the active state; both are
     * horizontal shifts despite being stored in a Vec2.
     */
    private Vec2 DeactiveActivePositionX = new Vec2(0.0F, 0.0F);
    /**
     * Number of one-millisecond steps per slide; 0, the Builder default, queues none, so offset
     * then stays where it was.
     */
    private int animationDurationMilliseconds;
    private volatile float offset = 0.0F;
    /**
     * Incremented by each setValue; a queued step writes only if this still equals the value
     * captured when it was queued.
     */
    private volatile int animazione = 0;
    /**
     * When false, clicks still reach the parent handler but no longer change the value; setValue
     * and setDefaultValue keep working.
     */
    private boolean isEnable = true;
    /**
     * Origin used for every image, saved from the constructor arguments.
     */
    private int PosX, PosY;

    public AdvancedSlideCheckBox(int pX, int pY, int pWidth, int pHeight, OnActive onActive, OnDeactive onDeactive,
                                 Image ImageBackGround, Image ButtonActive, Image ButtonDeactive,
                                 Vec2 DeactiveActivePositionX, int animationDurationMilliseconds){
        super(pX, pY, pWidth, pHeight, Component.m_237113_(""));
        this.PosX = pX;
        this.PosY = pY;
        this.onActive = onActive;
        this.onDeactive = onDeactive;
        this.ImageBackGround = ImageBackGround;
        this.ButtonActive = ButtonActive;
        this.ButtonDeactive = ButtonDeactive;
        this.DeactiveActivePositionX = DeactiveActivePositionX;
        this.animationDurationMilliseconds = animationDurationMilliseconds;
        // Starts at the inactive position, matching Attivo's initial false.
        this.offset = DeactiveActivePositionX.f_82470_;
    }

    public AdvancedSlideCheckBox(Builder builder) {
        this(builder.x, builder.y, builder.width, builder.height, builder.onActive, builder.onDeactive,
                builder.ImageBackGround, builder.ButtonActive, builder.ButtonDeactive, builder.DeactiveActivePositionX,
                builder.animationDurationMilliseconds);
        this.m_257544_(builder.tooltip);
    }

    public static Builder builder(OnActive onActive, OnDeactive onDeactive){
        return new Builder(onActive, onDeactive);
    }

    @Override
    protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        if(ImageBackGround != null) {
            pGuiGraphics.m_280218_(ImageBackGround.Image, PosX + ImageBackGround.OffsetFromPosX
                    , PosY + ImageBackGround.OffsetFromPosY, ImageBackGround.offsetX, ImageBackGround.offsetY
                    , ImageBackGround.width, ImageBackGround.height);
        }
        pGuiGraphics.m_280168_().m_85836_();
        pGuiGraphics.m_280168_().m_252880_(offset,0.0F,0.0F);
        if(Attivo){
            if(ButtonActive != null) {
                pGuiGraphics.m_280218_(ButtonActive.Image, PosX + ButtonActive.OffsetFromPosX
                        , PosY + ButtonActive.OffsetFromPosY, ButtonActive.offsetX, ButtonActive.offsetY
                        , ButtonActive.width, ButtonActive.height);
            }
        }else if(ButtonDeactive != null) {
            pGuiGraphics.m_280218_(ButtonDeactive.Image, PosX + ButtonDeactive.OffsetFromPosX
                    , PosY + ButtonDeactive.OffsetFromPosY, ButtonDeactive.offsetX, ButtonDeactive.offsetY
                    , ButtonDeactive.width, ButtonDeactive.height);
        }
        pGuiGraphics.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }

    @Override
    protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {
    }

    @Override
    public void m_5716_(double pMouseX, double pMouseY) {
        super.m_5716_(pMouseX, pMouseY);
        if(!this.isEnable) return;
        setValue(!Attivo);
    }

    public void onActive() {
        onActive.onActive(this);
    }

    public void onDeactive() {
        onDeactive.onDeactive(this);
    }

    //Ottiene il valore
    public boolean getValue() {
        return Attivo;
    }

    //Imposta il valore del checkbox
    public void setValue(boolean valore) {
        //Si crea un loop che anziche' completare il ciclo tutto in una volta, lo divide per milliseconds volte in modo da poter fare uno slide della checkBox
        Attivo = valore;
        // The callback runs on the caller's thread before any step is queued, so offset still
        // shows the old position when it is called.
        if(Attivo){
            onActive();
        }else{
            onDeactive();
        }
        // Capturing the incremented counter ties every step of this toggle to this call; a later
        // toggle bumps the counter and the remaining steps here return without writing.
        int questaAnimazione = ++animazione;
        // Step t runs after t milliseconds with factor t/N; with N = 200, step 50 gives 0.25, a
        // quarter of the way from x to y when activating, and 1 - 0.25 = 0.75 when deactivating, a
        // quarter of the way back from y. The last step lands exactly on y or x. Attivo is read
        // when each step runs, not when it is queued.
        for(int time = 1; time <= animationDurationMilliseconds; time++) {
            int finalTime = time;
            scheduler.schedule(() -> {
                // Steps left over from an earlier toggle are skipped, so they do not interleave
                // with these.
                if(questaAnimazione != animazione) return;
                float value = (float) ((double) finalTime / (double) animationDurationMilliseconds);
                offset =  (float) Operazioni.lerp(DeactiveActivePositionX.f_82470_, DeactiveActivePositionX.f_82471_,
                        !Attivo? (1f - value) : value);
            }, time, TimeUnit.MILLISECONDS);
        }
    }

    //Imposta il valore del checkbox senza l'animazione
    public void setDefaultValue(boolean valore) {
        // Neither callback runs and the counter is not bumped, so steps still queued by an earlier
        // setValue go on writing offset until they finish.
        this.Attivo = valore;
        this.offset = Attivo ? DeactiveActivePositionX.f_82471_ : DeactiveActivePositionX.f_82470_;
    }

    //Imposta se si puo' interagire coi pulsanti
    public void setEnable(boolean val) {
        this.isEnable = val;
    }

    /**
     * Same layout as the colour selector's Image: OffsetFromPosX and OffsetFromPosY shift from
     * PosX and PosY, and the other values go unchanged to the draw call.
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

    //Callback per notificare all'esterno l'attivazione e la disattivazione
    @OnlyIn(Dist.CLIENT)
    public interface OnActive {
        void onActive(AdvancedSlideCheckBox CheckBox);
    }
    @OnlyIn(Dist.CLIENT)
    public interface OnDeactive {
        void onDeactive(AdvancedSlideCheckBox CheckBox);
    }
    @OnlyIn(Dist.CLIENT)
    public static class Builder{
        private final OnActive onActive;
        private final OnDeactive onDeactive;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private Image ImageBackGround;
        private Image ButtonDeactive;
        private Image ButtonActive;
        private Vec2 DeactiveActivePositionX = new Vec2(0.0F, 0.0F);
        private Tooltip tooltip;
        private int animationDurationMilliseconds = 0;

        public Builder(OnActive onActive, OnDeactive onDeactive) {
            this.onActive = onActive;
            this.onDeactive = onDeactive;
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

        public Builder setImageBackGround(Image ImageBackGround) {
            this.ImageBackGround = ImageBackGround;
            return this;
        }
        public Builder setImageButtonDeactive(Image ButtonDeactive) {
            this.ButtonDeactive = ButtonDeactive;
            return this;
        }
        public Builder setImageButtonActive(Image ButtonActive) {
            this.ButtonActive = ButtonActive;
            return this;
        }

        public Builder setDeactiveActivePositionX(Vec2 DeactiveActivePositionX) {
            this.DeactiveActivePositionX = DeactiveActivePositionX;
            return this;
        }
        public Builder tooltip(@Nullable Tooltip pTooltip) {
            this.tooltip = pTooltip;
            return this;
        }

        public Builder setAnimationDurationMilliseconds(int animationDurationMilliseconds) {
            this.animationDurationMilliseconds = animationDurationMilliseconds;
            return this;
        }

        public AdvancedSlideCheckBox build() {
            return build(AdvancedSlideCheckBox::new);
        }

        /**
         * Passes this Builder to the given factory, so a subclass constructor taking a Builder can
         * be used instead of the default one.
         */
        public AdvancedSlideCheckBox build(Function<Builder, AdvancedSlideCheckBox> builder) {
            return builder.apply(this);
        }
    }
}
