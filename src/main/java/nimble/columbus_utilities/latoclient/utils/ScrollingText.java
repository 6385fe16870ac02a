/*
 * Produces a marquee window of at most MaxNameTextChar characters over a text padded with
 * MaxNameTextChar/3 trailing spaces. Each update call advances the window by one character and
 * wraps around. Text that fits is shown unchanged. Callers read TestoVisualizzabile after each
 * update.
 */
package nimble.columbus_utilities.latoclient.utils;

public class ScrollingText {
    private String TestoOriginale;
    private String Testo;
    private int SliderTestoX;
    private int MaxNameTextChar;
    public String TestoVisualizzabile = "";
    public ScrollingText(String Testo, int MaxNameTextChar){
        this.TestoOriginale = Testo;
        for (int x = 0; x < MaxNameTextChar/3; x++) {
            Testo = Testo+" ";
        }
        this.Testo = Testo;
        this.SliderTestoX = 0;
        this.MaxNameTextChar = MaxNameTextChar;
        // Because of this call, the first visible window already starts at index 1, not 0.
        update();
    }

     public void update(){
         // The padded length exceeds MaxNameTextChar + MaxNameTextChar/3 only when the original
         // text is longer than MaxNameTextChar.
         if (Testo.length()>MaxNameTextChar+(MaxNameTextChar/3)){
             String testoRisultato = "";
             SliderTestoX++;
             if (SliderTestoX>Testo.length()-1){
                 SliderTestoX = 0;
             }
             for (int x = 0; x < MaxNameTextChar; x++) {
                 int newVal = SliderTestoX+x;
                 if (newVal>=Testo.length()){
                     // Wraps the index past the end. For example, with a padded length of 12,
                     // offset 10 and x 3, it reads index 1.
                     newVal = (SliderTestoX+x)-Testo.length();
                 }
                 testoRisultato = testoRisultato+Testo.toCharArray()[newVal];
             }
             TestoVisualizzabile = testoRisultato;
         }else {
             TestoVisualizzabile = TestoOriginale;
         }
    }

    public void changeText(String testo){
        this.TestoOriginale = testo;
        for (int x = 0; x < MaxNameTextChar/3; x++) {
            testo = testo+" ";
        }
        this.Testo = testo;
        // The slider position is kept across text changes unless it falls outside the new text.
        // TestoVisualizzabile is not refreshed here and changes only on the next update.
        if (SliderTestoX>Testo.length()-1){
            SliderTestoX = 0;
        }
    }
}
