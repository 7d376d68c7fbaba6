/*
 * Drives the Swing window built by SpiraliFr through its buttons, sliders and combo box, and
 * checks the spiral drawing by painting DisegniSpirali into an off-screen image and testing pixel
 * colours. Each test gets a fresh window from apri and the DisegniSpirali found in it, and chiudi
 * disposes it, so no control state carries between tests. Controls are found by walking the
 * component tree: buttons by exact text and sliders by their maximum. The curve's coordinates come
 * from rhoSpirale, and punto maps them to pixels with the image centre as origin and y pointing
 * up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Un test per ogni lavoro di ../shared/JOBS.md, usando la finestra SpiraliFr come la apre main,
 * poi le regole su cui i lavori poggiano. I disegni si leggono dipingendoli in un'immagine.
 */
public class SpiraliTest {

    /**
     * A channel sum above 150 counts as a lit pixel of any hue, which separates the drawing from
     * the black background checked at start-up.
     */
    private static final IntPredicate CHIARO = c -> r(c) + g(c) + b(c) > 150;
    /**
     * Each required channel must clear 200 and each excluded one must stay under 80, so darker,
     * blended pixels match none of these classes even when they are still CHIARO.
     */
    private static final IntPredicate BIANCO = c -> r(c) > 200 && g(c) > 200 && b(c) > 200;
    private static final IntPredicate GIALLO = c -> r(c) > 200 && g(c) > 200 && b(c) < 80;
    private static final IntPredicate ROSSO = c -> r(c) > 200 && g(c) < 80 && b(c) < 80;
    // scala della spirale di Fermat di 10 spire con raggio massimo 200
    private static final double SCALA_FERMAT = 200 / Math.sqrt(20 * Math.PI);
    /**
     * Multiplier from degrees to radians, so 137.5 * GRADI is the default flower angle, about 2.40
     * radians.
     */
    private static final double GRADI = Math.PI / 180;

    private SpiraliFr finestra;
    private DisegniSpirali spir;

    @Before
    public void apri() {
        // The window is already visible after construction, as the start-up test checks, so no
        // setVisible call is needed.
        finestra = new SpiraliFr();
        // The first DisegniSpirali in trova's depth-first order is the drawing every test reads.
        spir = trova(finestra, DisegniSpirali.class).get(0);
    }

    @After
    public void chiudi() {
        // Releases the native frame so repeated tests do not pile up open windows.
        finestra.dispose();
    }

    // ---------------- un test per lavoro ----------------

    @Test
    public void avvioMostraFermatBiancaDi10SpireAntiorariaEAngolo137e30() {
        assertEquals(new Dimension(1000, 800), finestra.getSize());
        assertTrue(finestra.isVisible());
        JSlider riscala = cursore(finestra, 300);
        // Screen coordinates compare the rescale slider with the drawing, and the slider must lie
        // above it.
        assertTrue(riscala.getLocationOnScreen().y < spir.getLocationOnScreen().y);
        BufferedImage img = dipingi(spir);
        assertEquals(0, img.getRGB(2, img.getHeight() - 2) & 0xffffff); // sfondo nero
        assertTrue(conta(img, BIANCO) > 1000);
        assertEquals(0, conta(img, GIALLO));
        // With 10 turns scaled to radius 200, the positive x semi-axis meets the curve once per
        // turn, at θ = 2kπ; the first crossing is 200·√(1/10) ≈ 63 px out, past the 30 px that the
        // scan skips.
        assertEquals(10, spireSulSemiasse(img, 200));
        // The Fermat radius is √θ, so θ = 5 gives √5 in curve units.
        assertEquals(Math.sqrt(5), raggio(spir, 5), 1e-9);
        // A positive y at θ = π/2 means the curve turns counterclockwise from the x axis.
        assertTrue(spir.rhoSpirale(Math.PI / 2)[1] > 0); // antioraria
        assertEquals("137° 30'", spir.getAngoloFiori());
        assertTrue(mostraAngolo(137.5));
    }

    @Test
    public void tipoSpiraleCambiaLaCurvaEIlCursoreEsponenteSoloPerLaLogaritmica() {
        clic("di Archimede");
        // The Archimedes radius equals θ.
        assertEquals(5, raggio(spir, 5), 1e-9);
        // The exponent slider, the one with maximum 600, is enabled only while the logarithmic
        // type is selected.
        assertFalse(cursore(finestra, 600).isEnabled());
        clic("Logaritmica");
        assertEquals(1, raggio(spir, 0), 1e-9);
        // r(3) = r(1)³ holds for r = b^θ with any base b, so this checks the exponential form
        // without depending on the slider's starting base.
        assertEquals(Math.pow(raggio(spir, 1), 3), raggio(spir, 3), 1e-9);
        assertTrue(cursore(finestra, 600).isEnabled());
        clic("Iperbolica");
        // The hyperbolic radius is 1/θ, so θ = 4 gives 0.25.
        assertEquals(0.25, raggio(spir, 4), 1e-9);
        assertFalse(cursore(finestra, 600).isEnabled());
        clic("di Fermat");
        // Returning to Fermat gives √4 = 2 and disables the exponent slider again.
        assertEquals(2, raggio(spir, 4), 1e-9);
        assertFalse(cursore(finestra, 600).isEnabled());
    }

    @Test
    public void versoOrarioEAntiorario() {
        clic("oraria");
        assertTrue(spir.rhoSpirale(Math.PI / 2)[1] < 0);
        BufferedImage img = dipingi(spir);
        // in verso orario il punto della curva a 90 gradi cade sotto il centro
        int[] giu = punto(img, Math.PI / 2, SCALA_FERMAT);
        // Image rows grow downward, so a point below the centre has y greater than half the
        // height.
        assertTrue(giu[1] > img.getHeight() / 2);
        // The pixel must be lit, which shows that the painted curve follows the direction and not
        // only rhoSpirale.
        assertTrue(CHIARO.test(img.getRGB(giu[0], giu[1])));
        clic("antioraria");
        assertTrue(spir.rhoSpirale(Math.PI / 2)[1] > 0);
    }

    @Test
    public void numeroSpireDalCursore() {
        JSlider spire = cursore(finestra, 500);
        assertEquals(1, spire.getMinimum());
        spire.setValue(3);
        // Three turns give three crossings of the semi-axis, at radii 200·√(k/3) for k = 1, 2, 3.
        assertEquals(3, spireSulSemiasse(dipingi(spir), 200));
    }

    @Test
    public void riscalaFissaIlRaggioMassimo() {
        JSlider riscala = cursore(finestra, 300);
        assertEquals(10, riscala.getMinimum());
        // At 100 the outermost point of the curve should land 100 px from the centre.
        riscala.setValue(100);
        BufferedImage img = dipingi(spir);
        double massimo = 0;
        // Farthest lit pixel from the centre over the whole image; the 2 px tolerance absorbs
        // stroke width and rounding.
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (CHIARO.test(img.getRGB(x, y)))
                    massimo = Math.max(massimo, Math.hypot(x - img.getWidth() / 2, y - img.getHeight() / 2));
        assertEquals(100, massimo, 2);
    }

    @Test
    public void cursoreEsponenteDaLaBaseDellaLogaritmica() {
        clic("Logaritmica");
        JSlider esponente = cursore(finestra, 600);
        assertEquals(0, esponente.getMinimum());
        // Under r = b^θ, r(3) = 8 means base 2 at 300, and r(3) = 1 at 0 means base 1, a constant
        // radius.
        esponente.setValue(300);
        assertEquals(8, raggio(spir, 3), 1e-9);
        esponente.setValue(0);
        assertEquals(1, raggio(spir, 3), 1e-9);
    }

    @Test
    public void tipoDisegnoSpireFioriEEntrambi() {
        // The flower-size buttons stay disabled in the start-up mode, which draws only spirals.
        assertFalse(bottone(" 3 px").isEnabled());
        clic("fiori");
        BufferedImage img = dipingi(spir);
        assertEquals(0, conta(img, BIANCO));
        // Flower n sits at θ = n × 137.5° on the same Fermat curve, and flowers 1 and 2 are probed
        // at their centres.
        assertTrue(giallo(img, punto(img, 137.5 * GRADI, SCALA_FERMAT)));
        assertTrue(giallo(img, punto(img, 2 * 137.5 * GRADI, SCALA_FERMAT)));
        for (String testo : new String[] {" 3 px", "10 px", "+", "-", "succ."})
            assertTrue(testo, bottone(testo).isEnabled());
        assertTrue(trova(finestra, JComboBox.class).get(0).isEnabled());
        clic("spire+fiori");
        img = dipingi(spir);
        assertTrue(conta(img, BIANCO) > 0 && conta(img, GIALLO) > 0);
        clic("spire");
        img = dipingi(spir);
        assertTrue(conta(img, BIANCO) > 0);
        assertEquals(0, conta(img, GIALLO));
        for (String testo : new String[] {" 3 px", "+", "-", "succ."})
            assertFalse(testo, bottone(testo).isEnabled());
    }

    @Test
    public void raggioDeiFiori() {
        clic("fiori");
        String[] etichette = {" 3 px", " 5 px", " 7 px", "10 px"};
        int[] raggi = {3, 5, 7, 10};
        for (int i = 0; i < 4; i++) {
            clic(etichette[i]);
            BufferedImage img = dipingi(spir);
            // l'ultimo fiore, il 26esimo, e' lontano dagli altri
            int[] c = punto(img, 26 * 137.5 * GRADI, SCALA_FERMAT);
            // The pixel two inside the expected rim must be yellow and the one just outside must
            // be unlit, which pins the drawn radius for each size.
            assertTrue(etichette[i], giallo(img, new int[] {c[0] + raggi[i] - 2, c[1]}));
            assertFalse(etichette[i], CHIARO.test(img.getRGB(c[0] + raggi[i] + 1, c[1])));
        }
    }

    @Test
    public void bottoniAngoloCambianoLAngoloTraIFiori() {
        clic("fiori");
        bottoni("+").get(0).doClick(0); // +10 gradi
        assertEquals("147° 30'", spir.getAngoloFiori());
        bottoni("-").get(1).doClick(0); // -1 grado
        bottoni("+").get(2).doClick(0); // +1 primo
        // 147°30' − 1° + 1' = 146°31'.
        assertEquals("146° 31'", spir.getAngoloFiori());
        bottoni("-").get(2).doClick(0); // -1 primo
        // 146°30' as a number is 146.5 degrees.
        assertEquals(146.5, spir.getAngFioriNum(), 1e-9);
        assertTrue(mostraAngolo(146.5));
        BufferedImage img = dipingi(spir);
        assertTrue(giallo(img, punto(img, 146.5 * GRADI, SCALA_FERMAT)));
    }

    @Test
    public void spiraliSecondarieColoranoDiRossoOgniPesimoFiore() {
        clic("fiori");
        JComboBox<?> salti = trova(finestra, JComboBox.class).get(0);
        // Entry 0 is 0 and entry i ≥ 1 holds i + 1; Fibonacci values carry "(fib)" and the others
        // a trailing space, so exact strings are needed for setSelectedItem.
        assertEquals("0 ", salti.getItemAt(0));
        assertEquals("2 (fib)", salti.getItemAt(1));
        assertEquals("4 ", salti.getItemAt(3));
        assertEquals("144 (fib)", salti.getItemAt(143));
        assertEquals("145 ", salti.getItemAt(144));
        salti.setSelectedItem("2 (fib)");
        BufferedImage img = dipingi(spir);
        int[] fiore1 = punto(img, 137.5 * GRADI, SCALA_FERMAT);
        int cx = img.getWidth() / 2, cy = img.getHeight() / 2;
        // With step 2, flower 0 at the centre is red and flower 1 is yellow.
        assertTrue(ROSSO.test(img.getRGB(cx, cy))); // il fiore 0
        assertTrue(giallo(img, fiore1));
        // succ. shifts the red set by one, so flower 0 turns yellow and flower 1 red.
        clic("succ.");
        img = dipingi(spir);
        assertTrue(giallo(img, new int[] {cx, cy}));
        assertTrue(ROSSO.test(img.getRGB(fiore1[0], fiore1[1])));
        salti.setSelectedItem("0 ");
        // Step 0 turns the red colouring off entirely.
        assertEquals(0, conta(dipingi(spir), ROSSO));
    }

    @Test
    public void appletMostraLoStessoSchermo() {
        Spirali applet = new Spirali();
        applet.init(); // la parte dell'host delle applet
        // The applet builds its own DisegniSpirali, separate from the test window's.
        DisegniSpirali disegnoApplet = trova(applet, DisegniSpirali.class).get(0);
        assertFalse(cursore(applet, 600).isEnabled());
        assertEquals(2, raggio(disegnoApplet, 4), 1e-9);
        // Buttons are searched inside the applet directly because bottoni looks only inside
        // finestra.
        for (AbstractButton b : trova(applet, AbstractButton.class))
            if (b.getText().equals("Logaritmica")) b.doClick(0);
        assertTrue(cursore(applet, 600).isEnabled());
        assertEquals(Math.pow(raggio(disegnoApplet, 1), 3), raggio(disegnoApplet, 3), 1e-9);
    }

    @Test
    public void angoloAureoFisso() {
        Angolo angolo = new Angolo();
        angolo.setSize(300, 300);
        BufferedImage img = dipingi(angolo);
        // (250, 150) lies 100 px right of the centre, on the 0° side.
        assertTrue(giallo(img, new int[] {250, 150}));
        // (76, 82) is 74 px left and 68 px up from the centre, about 100 px out at roughly 137.4°,
        // on the second side of the golden angle.
        assertTrue(giallo(img, new int[] {150 - 74, 150 - 68}));
        assertTrue(giallo(img, new int[] {200, 150}));
        // Points at 180° and 270° from the centre, away from both sides, stay black.
        assertEquals(0, img.getRGB(50, 150) & 0xffffff);
        assertEquals(0, img.getRGB(150, 250) & 0xffffff);
    }

    // ---------------- regole ----------------

    @Test
    public void unPassoCheEsceDa0a360VieneIgnorato() {
        clic("fiori");
        // 22 steps of +10° take 137.5 to 357.5, and the 23rd would reach 367.5 and is refused.
        for (int i = 0; i < 22; i++) bottoni("+").get(0).doClick(0);
        assertEquals(357.5, spir.getAngFioriNum(), 1e-9);
        bottoni("+").get(0).doClick(0);
        assertEquals(357.5, spir.getAngFioriNum(), 1e-9);
        // +1° three times gives 358.5 and 359.5, then 360.5 is refused.
        bottoni("+").get(1).doClick(0);
        bottoni("+").get(1).doClick(0);
        bottoni("+").get(1).doClick(0);
        assertEquals(359.5, spir.getAngFioriNum(), 1e-9);
        // 35 steps of −10° reach 9.5, and one more would give −0.5, which is refused.
        for (int i = 0; i < 35; i++) bottoni("-").get(0).doClick(0);
        assertEquals(9.5, spir.getAngFioriNum(), 1e-9);
        bottoni("-").get(0).doClick(0);
        assertEquals(9.5, spir.getAngFioriNum(), 1e-9);
    }

    @Test
    public void sotto7GradiMenoSpentiESpireBloccateA30() {
        JSlider spire = cursore(finestra, 500);
        // 31 is set first so that the later clamp to 30 is visible.
        spire.setValue(31);
        clic("fiori");
        // 13 steps of −10° take 137.5 to 7.5°, still above the limit.
        for (int i = 0; i < 13; i++) bottoni("-").get(0).doClick(0);
        assertTrue(spire.isEnabled() && bottoni("-").get(1).isEnabled());
        bottoni("-").get(1).doClick(0); // 6.5 gradi
        // Dropping below 7° forces 31 turns down to 30 and locks the slider.
        assertEquals(30, spire.getValue());
        assertFalse(spire.isEnabled());
        for (AbstractButton meno : bottoni("-")) assertFalse(meno.isEnabled());
        // Leaving flower mode and returning keeps the minus buttons off, so the lock follows the
        // angle and not the mode.
        clic("spire");
        clic("fiori");
        for (AbstractButton meno : bottoni("-")) assertFalse(meno.isEnabled());
        bottoni("+").get(1).doClick(0); // 7.5 gradi
        assertTrue(spire.isEnabled());
        for (AbstractButton meno : bottoni("-")) assertTrue(meno.isEnabled());
    }

    @Test
    public void oltre2000FioriSiChiedeDiRidurreLeSpire() {
        cursore(finestra, 500).setValue(30);
        clic("fiori");
        // 12 × −10° gives 17.5°, 3 × −1° gives 14.5°, and one more −10° gives 4.5°.
        for (int i = 0; i < 12; i++) bottoni("-").get(0).doClick(0);
        for (int i = 0; i < 3; i++) bottoni("-").get(1).doClick(0);
        bottoni("-").get(0).doClick(0); // 4.5 gradi: 30 * 360 / 4.5 = 2400 fiori
        BufferedImage img = dipingi(spir);
        // No flower is drawn at the centre, and the only yellow is a message inside the band 80 <
        // y < 130.
        assertFalse(giallo(img, new int[] {img.getWidth() / 2, img.getHeight() / 2}));
        assertTrue(conta(img, GIALLO) > 0); // il messaggio
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (GIALLO.test(img.getRGB(x, y))) assertTrue(y < 130 && y > 80);
        bottoni("+").get(1).doClick(0); // 5.5 gradi: 1963 fiori
        img = dipingi(spir);
        assertTrue(giallo(img, new int[] {img.getWidth() / 2, img.getHeight() / 2}));
    }

    @Test
    public void iFioriDellaIperbolicaPartonoDaPiQuartiSullaCurva() {
        clic("Iperbolica");
        clic("fiori");
        cursore(finestra, 500).setValue(1);
        BufferedImage img = dipingi(spir);
        // The radius 1/θ grows without bound near θ = 0, and the centre stays unlit.
        assertFalse(CHIARO.test(img.getRGB(img.getWidth() / 2, img.getHeight() / 2)));
        // Flowers start at θ = π/4, where 1/θ = 4/π, and the scale 200·π/4 puts that point exactly
        // 200 px out.
        assertTrue(giallo(img, punto(img, Math.PI / 4, 200 * Math.PI / 4)));
        // The next flower adds 137.5° to the starting θ.
        assertTrue(giallo(img, punto(img, Math.PI / 4 + 137.5 * GRADI, 200 * Math.PI / 4)));
    }

    // ---------------- aiuti ----------------

    private static <T> List<T> trova(Container radice, Class<T> tipo) {
        // Depth-first over the whole subtree; a matching component that is also a Container is
        // both added and searched, so results come in tree order.
        List<T> trovati = new ArrayList<>();
        for (Component c : radice.getComponents()) {
            if (tipo.isInstance(c)) trovati.add(tipo.cast(c));
            if (c instanceof Container) trovati.addAll(trova((Container) c, tipo));
        }
        return trovati;
    }

    private List<AbstractButton> bottoni(String testo) {
        List<AbstractButton> trovati = new ArrayList<>();
        // Text must match exactly, leading spaces included; repeated labels such as "+" and "-"
        // return in tree order, which the tests index as tens of degrees, degrees and minutes.
        for (AbstractButton b : trova(finestra, AbstractButton.class))
            if (b.getText().equals(testo)) trovati.add(b);
        return trovati;
    }

    private AbstractButton bottone(String testo) {
        // Throws IndexOutOfBoundsException when no button has the text.
        return bottoni(testo).get(0);
    }

    private void clic(String testo) {
        // doClick(0) fires the action on the calling thread without the default press delay.
        bottone(testo).doClick(0);
    }

    // i cursori si distinguono dal loro massimo: esponente 600, spire 500, riscala 300
    private static JSlider cursore(Container radice, int massimo) {
        for (JSlider s : trova(radice, JSlider.class))
            if (s.getMaximum() == massimo) return s;
        throw new AssertionError("nessun cursore fino a " + massimo);
    }

    private static BufferedImage dipingi(JComponent c) {
        // Size comes from the current bounds, so the component must already be laid out or sized;
        // a zero width or height makes the BufferedImage constructor throw.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        c.print(g); // senza il doppio buffer condiviso con il thread degli eventi
        g.dispose();
        return img;
    }

    private static double raggio(DisegniSpirali s, double teta) {
        double[] xy = s.rhoSpirale(teta);
        // Distance from the origin in curve units, whatever the direction.
        return Math.hypot(xy[0], xy[1]);
    }

    // il pixel del punto di angolo teta della spirale, con la scala data
    private int[] punto(BufferedImage img, double teta, double scala) {
        double[] xy = spir.rhoSpirale(teta);
        // y is subtracted because image rows grow downward while the curve's y grows upward.
        return new int[] {img.getWidth() / 2 + (int) Math.round(scala * xy[0]),
                          img.getHeight() / 2 - (int) Math.round(scala * xy[1])};
    }

    // conta i tratti chiari sul semiasse a destra del centro: uno per spira
    private static int spireSulSemiasse(BufferedImage img, int rhoMassimo) {
        int cx = img.getWidth() / 2, cy = img.getHeight() / 2, tratti = 0;
        boolean prima = false;
        // Starting 30 px out skips the crowded centre, and ending 5 px past the maximum covers the
        // width of the outermost stroke.
        for (int x = cx + 30; x <= cx + rhoMassimo + 5; x++) {
            boolean ora = CHIARO.test(img.getRGB(x, cy));
            // Only rising edges count, so a stroke several pixels thick counts once.
            if (ora && !prima) tratti++;
            prima = ora;
        }
        return tratti;
    }

    // il quadrante dell'angolo mostra il secondo segmento all'angolo dato
    private boolean mostraAngolo(double gradi) {
        ClasseAngolo quadrante = trova(finestra, ClasseAngolo.class).get(0);
        BufferedImage img = dipingi(quadrante);
        // The second side is probed one third of the height from the centre, along the given
        // angle.
        int r = img.getHeight() / 3;
        return giallo(img, new int[] {img.getWidth() / 2 + (int) Math.round(r * Math.cos(gradi * GRADI)),
                                      img.getHeight() / 2 - (int) Math.round(r * Math.sin(gradi * GRADI))});
    }

    private static boolean giallo(BufferedImage img, int[] p) {
        return GIALLO.test(img.getRGB(p[0], p[1]));
    }

    private static int conta(BufferedImage img, IntPredicate colore) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (colore.test(img.getRGB(x, y))) n++;
        return n;
    }

    private static int r(int c) {
        // Red channel of a packed 0xRRGGBB value, with the top byte masked off.
        return (c >> 16) & 255;
    }

    private static int g(int c) {
        return (c >> 8) & 255;
    }

    private static int b(int c) {
        return c & 255;
    }
}
