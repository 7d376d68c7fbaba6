/*
 Sostituto dell'host delle applet (browser o appletviewer), che su Java 17 non esiste piu'.
 Fa solo la parte dell'host: crea l'applet Spirali, chiama init() e start() e la mostra
 in una finestra di 1000x800 come il programma SpiraliFr; chiudere la finestra termina.
 Uso: java -cp target/classes stubs/VisoreApplet.java
 */

import java.awt.Dimension;

import javax.swing.JFrame;

public class VisoreApplet {

    public static void main(String[] args) {
        Spirali applet = new Spirali();
        applet.init();
        applet.start();
        JFrame finestra = new JFrame("Spirali");
        // Closing exits without calling stop() or destroy(), unlike an applet host.
        finestra.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        finestra.setContentPane(applet);
        finestra.setPreferredSize(new Dimension(1000, 800));
        finestra.pack();
        finestra.setVisible(true);
    }
}
