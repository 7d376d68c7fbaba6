import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Questa classe disegna il segmento per l'angolo nel pannello della finestra.
 */
public class ClasseAngolo extends JPanel {
    
    private double ang = 137.5;// parte intera e frazionale degli angoli in gradi
    private int ascissaAng, ordinataAng; // coordinate dell'altro estremo del segmento dell' angolo
    private int raggio; // lunghezza del segmento dell' angolo
    
    /**
     * The new angle is used only at the next repaint, so callers must request repaint()
     * themselves.
     */
    public void setAngolo(double al){
        ang = al;        
    }
    // ============= Rappresentazione grafica ===================================
    public void paintComponent(Graphics grafica) {
        super.paintComponent(grafica);
        
        Graphics2D grafica2d = (Graphics2D) grafica;
        
        // attiva l'antialiasing grafico
        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, 
                                                RenderingHints.VALUE_ANTIALIAS_ON);    
        renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        grafica2d.setRenderingHints(renderHints);
   
         int larghezza = getWidth();
        int altezza = getHeight();
        // The radius follows the panel height on every repaint, so the drawing scales with the
        // window. Example: a height of 600 gives a radius of 200.
        raggio = altezza/3;
        
        // calcola le coordinate del secondo estremo del segmento
        // trascura piccoli errori numerici approssimandoli all'intero più vicino.
        //  notare ordinata = - raggio sin ( ) perchè in ogni sistema informatico le ordinate
        // positive vannno verso il basso
        ascissaAng = (int) Math.round(raggio * Math.cos(ang *Math.PI/180));
        // The endpoint is recomputed on each paint because both the angle and the radius can
        // change between paints.
        ordinataAng = (int) Math.round(-raggio * Math.sin(ang *Math.PI/180));        
        // sfondo nero
        grafica2d.setColor(Color.BLACK);
    
        grafica2d.fillRect(0,0, larghezza, altezza);
        
        // disegna il primo segmento
        grafica2d.setColor(Color.YELLOW);
        grafica2d.drawLine(larghezza/2, altezza/2, larghezza/2 + raggio, altezza/2);  
        // Offsetting the corner by 5 centres the 10 pixel dot on the segment end.
        grafica2d.fillOval(larghezza/2 + raggio - 5, altezza/2 - 5, 10, 10);
        
        // disegna il secondo segmento
        grafica2d.drawLine(larghezza/2, altezza/2, larghezza/2 + ascissaAng, altezza/2 + ordinataAng);  
        grafica2d.fillOval(larghezza/2 + ascissaAng - 5, altezza/2 + ordinataAng - 5, 10, 10);
        // scrive il valore dell'angolo
        grafica2d.setColor(Color.WHITE);
        // The label baseline sits at y=15 so the text stays fully inside the top of the panel.
        grafica2d.drawString(calcolaAngolo(), 10, 15 );
        
    }
    /**
     * Formats the angle in degrees and minutes. Floor is used so that negative angles still take
     * the lower whole degree.
     */
    private String calcolaAngolo(){
        int gradi = (int) Math.floor(ang);
        // Minutes are rounded, so a fraction close to 1 can yield 60; the check below carries it
        // into degrees. Example: 137.999 gives 59.94, which rounds to 60 and becomes 138° 0'.
        int primi = (int) Math.round(( ang - gradi)*60);
        if(primi >= 60) {
            gradi = gradi +1;
            primi -= 60;
        }
        return "" + gradi + "°" + " "+ primi + "'";
    }
}
