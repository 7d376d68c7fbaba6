import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Questa classe disegna il segmento per l'angolo golden nel pannello della finestra.
 */
public class Angolo extends JPanel {
    
    private double ang = 137.5; // parte intera e frazionale degli angoli in gradi
    private int ascissaAng, ordinataAng; // coordinate dell'altro estremo del segmento dell' angolo
    private int raggio = 100; // lunghezza del segmento dell' angolo
    
    public Angolo(){
        // calcola le coordinate del secondo estremo del segmento
        // trascura piccoli errori numerici approssimandoli all'intero più vicino.
        //  notare ordinata = - raggio sin ( ) perchè in ogni sistema informatico le ordinate
        // positive vannno verso il basso
        ascissaAng = (int) Math.round(raggio * Math.cos(ang *Math.PI/180));
        // Precomputed once here because the angle and radius never change afterwards. The y is
        // negated so that a positive angle turns counterclockwise on screen, where y grows
        // downward. Example: 137.5° with radius 100 gives about (-74, -68).
        ordinataAng = (int) Math.round(-raggio * Math.sin(ang *Math.PI/180));        
    }
    
    // ============= Rappresentazione grafica ===================================
    public void paintComponent(Graphics grafica) {
        // The panel background is cleared first, then fully repainted black below, so nothing from
        // the previous frame is left behind.
        super.paintComponent(grafica);
        
        Graphics2D grafica2d = (Graphics2D) grafica;
        
        // attiva l'antialiasing grafico
        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, 
                                                RenderingHints.VALUE_ANTIALIAS_ON);    
        // Both hints must be in the same map before the call, because setRenderingHints replaces
        // every hint already set on the context.
        renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        grafica2d.setRenderingHints(renderHints);
   
        // sfondo nero
        grafica2d.setColor(Color.BLACK);
        int larghezza = getWidth();
        int altezza = getHeight();
        grafica2d.fillRect(0,0, larghezza, altezza);
        
        // disegna il primo segmento
        grafica2d.setColor(Color.YELLOW);
        // The first segment is always horizontal toward the right, so the angle is measured from
        // the positive x axis.
        grafica2d.drawLine(larghezza/2, altezza/2, larghezza/2 + raggio, altezza/2);  
        // The dot is 10 pixels wide, so shifting the corner by 5 centres it on the segment end.
        grafica2d.fillOval(larghezza/2 + raggio - 5, altezza/2 - 5, 10, 10);
        
        // disegna il secondo segmento
        grafica2d.drawLine(larghezza/2, altezza/2, larghezza/2 + ascissaAng, altezza/2 + ordinataAng);  
        grafica2d.fillOval(larghezza/2 + ascissaAng - 5, altezza/2 + ordinataAng - 5, 10, 10);
        
    }
}
