import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/*
 Classe che disegna una spirale nel pannello della finestra.
 */

public class DisegniSpirali extends JPanel {
    
    public static final int ARCHIMEDE = 1;
    public static final int FERMAT = 2;
    public static final int LOGARITMICA = 3;
    public static final int IPERBOLICA = 4;    
    public static final int VERSO_ORARIO = -1;
    public static final int VERSO_ANTIORARIO = 1;
    // raggi disponibili
    public static final int RAGGIO1 = 3;
    public static final int RAGGIO2 = 5;
    public static final int RAGGIO3 = 7;
    public static final int RAGGIO4 = 10;
    /**
     * The value must match one of the constants above; any other value leaves rhoSpirale returning
     * (0,0), so every point collapses onto the origin.
     */
    private int tipoSpirale = FERMAT; // 1 = Archimede 2 = Fermat 3=Logaritmica 4 = Iperbolica. Si inizializza con la spirale di Fermat
    private double numSpire = 10.0; // numero di giri che la spirale fa nel piano
    private double costSp = 1.0; // scala della spirale nel piano
    private int[] coordOrigine = new int[2]; // coordinate dell'origine
    private int numSegmenti; // numero di segmenti usati per approssimare le spirale
    private double baseExp; // base dell'esponenziale per la spirale logaritmica
    private double rhoMassimo; // massima lunghezza della spirale in pixel
    private double angoloFiori; // angolo tra i fiori
    private boolean disegnaSpiraleContinua; // se true disegna la spirale continua in caso contrario no.
    private boolean disegnaFiori; // se true disegna i fiori in caso contrario no.
    private int saltoFibonacci; // spacco tra i fiori della stessa colore
    private int restoFibonacci; // il resto della divisione trai numeri di fiori e saltoFibonacci
    private boolean conSalti;// se true colora i fiori con salti di saltoFibonacci in caso contrario no.
    private int raggioFiore; // misura del raggio dei fiori
    private int verso; // se verso = 1 si disegna una spirale in verso antiorario se verso = - 1 in verso orario
    
    
    public DisegniSpirali() {
        coordOrigine[0] = 300;
        coordOrigine[1] = 300;
        numSegmenti = 500;
        baseExp = 1.2;
        rhoMassimo = 200.0;
        angoloFiori = 137.5; // divisioni interessanti di 360° nella sezione aurea
        disegnaSpiraleContinua = true; // disegna per default la spirale continua
        disegnaFiori = false;
        saltoFibonacci = 0;
        conSalti = false;
        restoFibonacci = 0;
        raggioFiore = RAGGIO2;
        verso = VERSO_ANTIORARIO;       
    }
    
    // crea la spirale con un dato numero di spire 
    public void setNumSpire(double nSp){
        numSpire = nSp;
        // About 50 segments per turn keep the curve smooth. Example: 10 turns gives 500 segments,
        // matching the default set in the constructor.
        numSegmenti = (int)(50 * nSp); // numSegmenti proporzionale al numero di spire
        
    }
    // assegna il raggio dei fiori in pixel
    public void setRaggioFiori(int raggio){
        raggioFiore = raggio;
    }
    public void assegnaTipoSpirale(int k){
        tipoSpirale = k;
    }
     public void assegnaRhoMax(int rho){
        rhoMassimo = rho;
    }     
     public void assegnaBaseExp(double b){
        baseExp = b;
    }
    public void assegnaAngFiori (double a){
        angoloFiori = a;
    }
    public double getAngFioriNum(){
        return angoloFiori;
    }
       
    public void assegnaVersoSpirale(int s){        
        verso = s;
    }    
    
     public void incrementaAngFiori (double da){
         // The angle stays within [0, 360). A step that would leave that range is ignored entirely
         // rather than clamped.
         if (da > 0 && angoloFiori + da >= 360) return; // impossibile portare l'angolo a 360°
         if(da < 0 && angoloFiori + da < 0 ) return;
        angoloFiori = angoloFiori + da;
     }
     public String getAngoloFiori (){
        int gradi = (int) Math.floor(angoloFiori);
        int primi = (int) Math.round(( angoloFiori - gradi)*60);
        // Rounding minutes can reach 60, so the carry keeps the minutes within 0..59.
        if(primi >= 60) {
            gradi = gradi +1;
            primi -= 60;
        }
        return "" + gradi + "°" + " "+ primi + "'";
     }
     
     public void disegnaSpiraleCont(boolean s){
        disegnaSpiraleContinua = s;
    }            
    
    public void disegnaFiori(boolean f){
        disegnaFiori = f;
    }    
     
    // calcola le coordinate cartesiane del punto della spirale
    // di angolo theta a partire dall'equazione polare
    public double[] rhoSpirale(double teta){
        double[] xy = new double[2];
        if(tipoSpirale == ARCHIMEDE) {
            xy[0] = teta * Math.cos(verso * teta);            
            xy[1] = teta * Math.sin(verso * teta);
        }
        else if (tipoSpirale == LOGARITMICA) { //  aumenta in modo esponenziale
            // Radius grows as baseExp^theta. Example: with 10 turns and base 1.2, theta is about
            // 62.8, giving a radius of about 9.6e4 before scaling.
            xy[0] = Math.pow(baseExp, teta)* Math.cos(verso * teta);            
            xy[1] = Math.pow(baseExp, teta) * Math.sin(verso * teta);
        } else if (tipoSpirale == IPERBOLICA) { //  rho inversamente proporzionale a theta
            // The angle sign is flipped compared with the other spirals. Otherwise 1/theta, which
            // shrinks as theta grows, would wind the opposite way to the chosen direction. A theta
            // of 0 would divide by zero, so callers start from pi/4.
            xy[0] = 1.0/teta * Math.cos(-verso * teta);            
            xy[1] = 1.0/teta * Math.sin(-verso * teta);
        } else if (tipoSpirale == FERMAT) { //  rho proporzionale alla radice di theta
            xy[0] = Math.sqrt(teta)* Math.cos(verso * teta);            
            xy[1] = Math.sqrt(teta) * Math.sin(verso * teta);
        }
        
        return xy;
    }
    
    /**
     * Assegna il parametro che colora con nuovo colore le serie di Padovan o di Fibonacci.
     * Se p = 0 non usa il colore nuovo 
     * altrimenti colora ogni p i fiori con nuovo colore
     */
    public void coloraConSalti(int p){
        // A jump of 0 turns colouring off and leaves saltoFibonacci at 0. The modulo in
        // paintComponent is reached only when conSalti is true, so it never divides by zero.
        if(p == 0) conSalti = false;
        else conSalti = true;
        saltoFibonacci = p; 
        if(conSalti) restoFibonacci = restoFibonacci % p; // il resto resta minore del nuovo salto
    }
    
    /**
     * Genera una nuova serie di Padovan o di Fibonacci
     */
    public void incrementaRestoFibonacci(){
        if(saltoFibonacci == 0) return;
        // The remainder cycles through 0..saltoFibonacci-1, shifting which flowers are drawn red.
        restoFibonacci = (restoFibonacci + 1) % saltoFibonacci;
    }
    
    // ============= Rappresentazione grafica dei fiori ===================================
    public void paintComponent(Graphics draw) {
        super.paintComponent(draw);
        Graphics2D grafica2d = (Graphics2D) draw;
        // sfondo nero
        grafica2d.setColor(Color.BLACK);
        grafica2d.fillRect(0,0, getWidth(), getHeight());
        // posiziona l'origine nella metà del pannello disegna
        coordOrigine[0] = getWidth()/2;
        coordOrigine[1] = getHeight()/2;        
        // attiva l'antialiasing grafico
        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, 
                                                RenderingHints.VALUE_ANTIALIAS_ON);    
        renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        grafica2d.setRenderingHints(renderHints);
        // The scale must be computed before the points, because every coordinate below is
        // multiplied by costSp.
        calcolaCostanteScala();
        
        
        // One more point than segments is needed, because n segments need n+1 endpoints.
        double[][] xy = new double[numSegmenti + 1][]; // numSegmenti il numero di segmenti della spirale
        
        // calcola le coordinate dei punti
        double theta;
        
        //  spirale iperbolica: angolo di partenza pi/4
        if(tipoSpirale == IPERBOLICA) 
          for(int i=0; i <= numSegmenti; i++){
              // Starting at pi/4 avoids theta=0, where 1/theta would be infinite.
              theta = Math.PI/4 + 2 * numSpire * Math.PI/numSegmenti * i;
              double[] vetRho  = rhoSpirale(theta);        
              xy[i] = new double [] {coordOrigine[0] + costSp * vetRho[0], coordOrigine[1] - costSp * vetRho[1]};
          }              
          // altri tipi di spirali
        else 
            for(int i=0; i <= numSegmenti; i++){
              theta = 2 * numSpire * Math.PI/numSegmenti * i;              
              double[] vetRho  = rhoSpirale(theta);   
              // trova le coordinate di xy
              // cambia il segno dell'ordinata perchè in informatica le ordinate positive vannno verso il basso
              xy[i] = new double [] {coordOrigine[0] + costSp * vetRho[0], coordOrigine[1] - costSp * vetRho[1]}; 
                                
            } // end for
          
        // disegna la spirale in bianco
       
       if(disegnaSpiraleContinua){ 
            grafica2d.setColor(Color.WHITE);        
            for(int p=0; p < numSegmenti; p++) {
                // arrotonda le coordinate al pixel più vicino
                grafica2d.drawLine((int) Math.round(xy[p][0]), (int)( Math.round(xy[p][1])), 
                                   (int) Math.round((xy[p + 1][0])), (int) Math.round((xy[p + 1][1])));

            }       
        }
        if (disegnaFiori ){
            // Above 2000 flowers drawing becomes too heavy. Example: 10 turns at 1.8° gives
            // exactly 2000, which is still allowed.
            if(numSpire * 360/angoloFiori > 2000) {
                grafica2d.setColor(Color.YELLOW);
                grafica2d.drawString("Ridurre il numero di spire",20, 100);
                grafica2d.drawString("o aumentare l'angolo",20, 120);
                return;
            }
            else if(angoloFiori < 3) return;
            for(int k = 0; k <= numSpire * 360/angoloFiori ; k++){
                if(conSalti == true && k % saltoFibonacci == restoFibonacci) grafica2d.setColor(Color.RED);
                else grafica2d.setColor(Color.YELLOW);
                // Flower k sits at k times the flower angle. The hyperbolic spiral is offset by
                // pi/4, as its curve is, so k=0 does not hit 1/0 and the flowers lie on the curve.
                double t =  angoloFiori* Math.PI /180.0 * k;
                if(tipoSpirale == IPERBOLICA) t = t + Math.PI/4;
                double[] vetRho  = rhoSpirale(t);                            
                grafica2d.fillOval(coordOrigine[0] + (int) Math.round(costSp * vetRho[0]) - raggioFiore,
                                    coordOrigine[1] - (int) Math.round(costSp * vetRho[1]) - raggioFiore, 2 * raggioFiore, 2 * raggioFiore);
            }
        }
    }
    /*
    calcola la costante di scala costSp in modo
    che la spirale abbia dimensioni massime uguali a 2 * rhoMassimo.
    */
    private void calcolaCostanteScala(){
        // The hyperbolic radius is largest at the starting angle pi/4, where it is 4/pi.
        // Multiplying by rhoMassimo*pi/4 maps that radius to exactly rhoMassimo.
        if(tipoSpirale == IPERBOLICA) costSp = rhoMassimo * Math.PI/4;
        else{
            // valuta il raggio rhoFinale alla fine della spirale
            double[] vetRho = rhoSpirale(numSpire * 2 * Math.PI);  
            // The radius of the last point is used, also when the turns are not whole. A value
            // of 0, as for theta=0 with 0 turns, makes costSp infinite.
            double rhoFinale = Math.hypot(vetRho[0], vetRho[1]);
            costSp = rhoMassimo / rhoFinale;
        }
    }    
    
}
