/*
 * Builds a Swing applet whose left half is a grid of control panels and whose right half shows a
 * DisegniSpirali drawing under a scale slider. Each listener passes one setting to the shared spir
 * component and then asks it to repaint, so spir holds the drawing state while this class keeps
 * only the widgets it must enable or disable later. Picking a spiral type enables the exponent
 * slider only for the logarithmic type. Picking a drawing mode enables the flower, angle and
 * highlight controls only when flowers are drawn. All six angle buttons come from one factory
 * method, which also locks the minus buttons and the turn slider while the flower angle is below
 * 7.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Spirali extends JApplet{

    private int sp=1;

    /**
     * Kept as fields because listeners change them later: cursExp is enabled by the type buttons,
     * and cursNumSpire is capped and locked by the angle buttons.
     */
    private JSlider cursExp,cursNumSpire;
    private int misuraAngGradi, misuraAngPrimi;

    /**
     * The one drawing component that every listener in this class writes its setting into before
     * asking it to repaint.
     */
    private DisegniSpirali spir;

    /**
     * Kept as fields so attivaAngoli_Fibonacci_DimF can enable or disable them together with the
     * angle and highlight controls.
     */
    private JRadioButton fiorePiccolo, fioreMedio, fioreGrande, fioreMaxi;

    /**
     * Plus and minus buttons for steps of ten degrees, one degree and one minute; all are built by
     * bottModificaAngolo.
     */
    private JButton pDieciGradi, mDieciGradi;
    private JButton pUnGrado, mUnGrado;
    private JButton pUnPrimo, mUnPrimo;

    /**
     * Shows the current flower angle; it is updated after every angle button press.
     */
    private ClasseAngolo disAngolo;

    /**
     * Holds the numbers 0 and 2 to 145 as strings, which getNumeroDaStringa turns back into
     * integers.
     */
    private JComboBox fibonacci;
    private JButton bottResto;

    public void init(){

        Container contenitore=getContentPane();

        spir=new DisegniSpirali();
        spir.assegnaTipoSpirale(DisegniSpirali.FERMAT);//con quella di Fermat comincio

//PANNELLO SPIRALE
        JPanel pSpirale=new JPanel();
        // Three rows: the type buttons here, then the direction buttons and the exponent slider,
        // which are added near the end of init.
        pSpirale.setLayout(new GridLayout(3,1));
        pSpirale.setBorder(BorderFactory.createTitledBorder("Tipo Spirale"));

        JPanel pBottTipo=new JPanel();
        JRadioButton bottTipo[]=new JRadioButton[4];
        ButtonGroup gruppoTipo=new ButtonGroup();
        String nomeBottTipo[]= {"di Fermat","di Archimede","Logaritmica","Iperbolica"};
        // Maps each button position to the type code for assegnaTipoSpirale. Button 0 (Fermat) is
        // FERMAT, matching the type set on spir at the start. The array is final so the anonymous
        // listeners can read it.
        final int numeroSp[]={DisegniSpirali.FERMAT,DisegniSpirali.ARCHIMEDE,
                              DisegniSpirali.LOGARITMICA,DisegniSpirali.IPERBOLICA};
        for(int i=0;i<4;i++){
            bottTipo[i]=new JRadioButton(nomeBottTipo[i]);
            pBottTipo.add(bottTipo[i]);
            gruppoTipo.add(bottTipo[i]);
        }
        // The type listeners read cursExp, which is only assigned further down; this works because
        // they run on user clicks, after init has finished.
        bottTipo[0].addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.assegnaTipoSpirale(numeroSp[0]);
                            spir.repaint();
                            cursExp.setEnabled(false);
                        }
                    }
            );
        bottTipo[1].addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.assegnaTipoSpirale(numeroSp[1]);
                            spir.repaint();
                            cursExp.setEnabled(false);
                        }
                    }
            );
        // The logarithmic type is the only one whose listener enables the exponent slider; the
        // other three disable it.
        bottTipo[2].addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.assegnaTipoSpirale(numeroSp[2]);
                            spir.repaint();
                            cursExp.setEnabled(true);
                        }
                    }
            );
        bottTipo[3].addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.assegnaTipoSpirale(numeroSp[3]);
                            spir.repaint();
                            cursExp.setEnabled(false);
                        }
                    }
            );
        // setSelected fires no action event, so spir's starting type comes from the direct call at
        // the start of init, not from this listener.
        bottTipo[0].setSelected(true);//la prima volta che si fa vedere e' quella di Fermat
        pSpirale.add(pBottTipo);

        JPanel pVersoGiro=new JPanel();
        JRadioButton bottVerso[]=new JRadioButton[2];
        ButtonGroup gruppoVerso=new ButtonGroup();
        bottVerso[0]=new JRadioButton("antioraria");
        bottVerso[1]=new JRadioButton("oraria");
        gruppoVerso.add(bottVerso[0]);
        gruppoVerso.add(bottVerso[1]);
        pVersoGiro.add(bottVerso[0]);
        pVersoGiro.add(bottVerso[1]);
        bottVerso[0].addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.assegnaVersoSpirale(DisegniSpirali.VERSO_ANTIORARIO);
                            spir.repaint();
                        }
                    }
            );
        bottVerso[1].addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.assegnaVersoSpirale(DisegniSpirali.VERSO_ORARIO);
                            spir.repaint();
                        }
                    }
            );
        bottVerso[0].setSelected(true);//la prima volta il verso e' antiorario
//FINE PANNELLO SPIRALE


//PANNELLO NUMERO SPIRE
        JPanel pNumSpire=new JPanel();
        pNumSpire.setLayout(new BorderLayout());
        pNumSpire.setBorder(BorderFactory.createTitledBorder("Numero Spire"));
        // Ranges from 1 to 500 turns and starts at 10. createStandardLabels(50,50) puts labels at
        // 50, 100 and so on up to 500. spir receives a value only when the slider first changes.
        cursNumSpire=new JSlider(JSlider.HORIZONTAL,1,500,10);
        cursNumSpire.setLabelTable(cursNumSpire.createStandardLabels(50,50));
        cursNumSpire.setPaintLabels(true);
        cursNumSpire.addChangeListener(
                new ChangeListener(){
                    public void stateChanged(ChangeEvent e){
                        int numS=cursNumSpire.getValue();
                        spir.setNumSpire(numS);
                        spir.repaint();
                    }
                }
            );
        pNumSpire.add(cursNumSpire,BorderLayout.CENTER);


//FINE PANNELLO NUMERO SPIRE

//PANNELLO RISCALA DISEGNO
        JPanel pRiscalaDis=new JPanel();
        pRiscalaDis.setLayout(new BorderLayout());
        pRiscalaDis.setBorder(BorderFactory.createTitledBorder("Riscala disegno"));
        // Declared final so the anonymous listener can read it. Its value, 10 to 300 and starting
        // at 200, is passed to spir as the maximum radius.
        final JSlider cursLunRho=new JSlider(JSlider.HORIZONTAL,10,300,200);
        cursLunRho.setMajorTickSpacing(75);
        cursLunRho.setMinorTickSpacing(15);
        cursLunRho.setPaintTicks(true);
        cursLunRho.addChangeListener(
                new ChangeListener(){
                    public void stateChanged(ChangeEvent e){
                        int lunRho=cursLunRho.getValue();
                        spir.assegnaRhoMax(lunRho);
                        spir.repaint();
                    }
                }
            );
        pRiscalaDis.add(cursLunRho,BorderLayout.CENTER);

//FINE PANNELLO RISCALA DISEGNO

//PANNELLO CURSORE ESPONENTE
        cursExp=new JSlider(JSlider.HORIZONTAL,0,600,20);
        cursExp.setMajorTickSpacing(200);
        cursExp.setMinorTickSpacing(25);
        cursExp.setPaintTicks(true);
        cursExp.addChangeListener(
                new ChangeListener(){
                    public void stateChanged(ChangeEvent e){
                        int esp=cursExp.getValue();
                        // Maps the slider range 0 to 600 onto a base from 1 to 3, for example 20
                        // gives about 1.067, 300 gives 2 and 600 gives 3. Without the cast to
                        // double, integer division would give 1 for every value below 300.
                        spir.assegnaBaseExp(1+(double)esp/300);
                        spir.repaint();
                    }
                }
            );
        // Disabled at start because the first type is Fermat, whose listener also disables it.
        cursExp.setEnabled(false);//in partenza e' disattivato
//FINE PANNELLO CURSORE ESPONENTE

//PANNELLO ANGOLO (DA composizione di fiori)
        pDieciGradi=bottModificaAngolo("+",10);
        mDieciGradi=bottModificaAngolo("-",-10);
        pUnGrado=bottModificaAngolo("+",1);
        mUnGrado=bottModificaAngolo("-",-1);
        pUnPrimo=bottModificaAngolo("+",1.0/60);
        mUnPrimo=bottModificaAngolo("-",-1.0/60);
        JPanel pBottoniAngoli=new JPanel();
        pBottoniAngoli.setLayout(new GridLayout(3,1));
        // This local panel has the same name as the button field, so the field is reached through
        // this.
        JPanel pDieciGradi=new JPanel();
        JLabel etichDieci=new JLabel("\u00B110\u00B0");
        etichDieci.setFont(new Font(Font.MONOSPACED,Font.BOLD,12));
        pDieciGradi.add(etichDieci);
        pDieciGradi.add(this.pDieciGradi);
        pDieciGradi.add(mDieciGradi);
        pBottoniAngoli.add(pDieciGradi);
        JPanel pUnGrado=new JPanel();
        JLabel etichUnGrado=new JLabel("\u00B1 1\u00B0");
        etichUnGrado.setFont(new Font(Font.MONOSPACED,Font.BOLD,12));
        pUnGrado.add(etichUnGrado);
        pUnGrado.add(this.pUnGrado);
        pUnGrado.add(mUnGrado);
        pBottoniAngoli.add(pUnGrado);
        JPanel pUnPrimo=new JPanel();
        JLabel etichUnPrimo=new JLabel("\u00B1 1'");
        etichUnPrimo.setFont(new Font(Font.MONOSPACED,Font.BOLD,12));
        pUnPrimo.add(etichUnPrimo);
        pUnPrimo.add(this.pUnPrimo);
        pUnPrimo.add(mUnPrimo);
        pBottoniAngoli.add(pUnPrimo);
//FINE PANNELLO ANGOLO

//PANNELLO TIPO DISEGNO (spirale o fiori)
        JPanel pBottoniDis=new JPanel();
        // Left cell holds the three rows of angle buttons; the right cell gets the angle display
        // further down.
        pBottoniDis.setLayout(new GridLayout(1,2));
        pBottoniDis.add(pBottoniAngoli);
        ButtonGroup disGruppo=new ButtonGroup();
        JRadioButton fiori=new JRadioButton("fiori");
        JRadioButton spSpFiori=new JRadioButton("spire");
        JRadioButton spFiori=new JRadioButton("spire+fiori");
        // Flowers only: the continuous spiral is turned off, and the flower, angle and highlight
        // controls are enabled.
        fiori.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.disegnaFiori(true);
                            spir.disegnaSpiraleCont(false);
                            attivaAngoli_Fibonacci_DimF(true);
                            spir.repaint();
                        }
                    }
            );
        spFiori.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.disegnaFiori(true);
                            spir.disegnaSpiraleCont(true);
                            attivaAngoli_Fibonacci_DimF(true);
                            spir.repaint();
                        }
                    }
            );
        // Labelled "spire": only the continuous spiral is drawn, so the flower-related controls
        // are disabled.
        spSpFiori.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.disegnaFiori(false);
                            spir.disegnaSpiraleCont(true);
                            attivaAngoli_Fibonacci_DimF(false);
                            spir.repaint();
                        }
                    }
            );
        disGruppo.add(spSpFiori);
        disGruppo.add(fiori);
        disGruppo.add(spFiori);
        // Matches the state set later by attivaAngoli_Fibonacci_DimF(false); no action event fires
        // here.
        spSpFiori.setSelected(true);//la prima volta si disegnano solo le spire
        JPanel pDisegno=new JPanel();
        pDisegno.setBorder(BorderFactory.createTitledBorder("Tipo disegno"));
        JPanel pPannelloInterno=new JPanel();
        pDisegno.setLayout(new BorderLayout());
        pPannelloInterno.add(spSpFiori);
        pPannelloInterno.add(fiori);
        pPannelloInterno.add(spFiori);
        pDisegno.add(pPannelloInterno);
//FINE PANNELLO TIPO DISEGNO

//PANNELLO DIMENSIONE FIORE
        ButtonGroup gruppoF=new ButtonGroup();
        // The labels name radii of 3, 5, 7 and 10 pixels, and each button passes one of the
        // RAGGIO1 to RAGGIO4 constants to spir.
        fiorePiccolo=new JRadioButton(" 3 px");
        fioreMedio=new JRadioButton(" 5 px");
        fioreGrande=new JRadioButton(" 7 px");
        fioreMaxi=new JRadioButton("10 px");
        fiorePiccolo.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.setRaggioFiori(DisegniSpirali.RAGGIO1);
                            spir.repaint();
                        }
                    }
            );
        fioreMedio.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.setRaggioFiori(DisegniSpirali.RAGGIO2);
                            spir.repaint();
                        }
                    }
            );
        fioreGrande.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.setRaggioFiori(DisegniSpirali.RAGGIO3);
                            spir.repaint();
                        }
                    }
            );
        fioreMaxi.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.setRaggioFiori(DisegniSpirali.RAGGIO4);
                            spir.repaint();
                        }
                    }
            );
        gruppoF.add(fiorePiccolo);
        gruppoF.add(fioreMedio);
        gruppoF.add(fioreGrande);
        gruppoF.add(fioreMaxi);
        // Marks the middle size as chosen, but fires no action, so spir's radius is not set here.
        fioreMedio.setSelected(true);//quello iniziale e' intermedio
        JPanel pRaggio=new JPanel();
        pRaggio.setBorder(BorderFactory.createTitledBorder("Raggio fiori"));
        JPanel pBottoniF=new JPanel();
        pRaggio.setLayout(new BorderLayout());
        pBottoniF.add(fiorePiccolo);
        pBottoniF.add(fioreMedio);
        pBottoniF.add(fioreGrande);
        pBottoniF.add(fioreMaxi);
        pRaggio.add(pBottoniF,BorderLayout.CENTER);
//FINE PANNELLO DIMENSIONE FIORE

//PANNELLO NUMERI DI FIBONACCI
        fibonacci=new JComboBox<>();
        String stringaF;
        // Adds 0 and 2 to 145, skipping 1, and appends "(fib)" to the Fibonacci numbers, giving
        // items such as "0 " or "13 (fib)". The number always comes first, followed by a space,
        // which is what getNumeroDaStringa relies on.
        for(int i=0;i<=145;i++){
            stringaF="";
            if(i!=1){
                if(i==2 || i==3 || i==5 || i==8 || i==13 || i==21 || i==34 || i==55 ||
                                                        i==89 || i==144)stringaF=stringaF+"(fib)";
                fibonacci.addItem(""+i+" "+stringaF);
            }
        }
        // Registered after the items are added, so filling the list does not call it. The number
        // read from the item is passed to coloraConSalti.
        fibonacci.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            String nomeComboF=(String)fibonacci.getSelectedItem();
                            int numeroK=getNumeroDaStringa(nomeComboF);
                            spir.coloraConSalti(numeroK);
                            spir.repaint();
                        }
                    }
            );
        bottResto=new JButton("succ.");
        // Each press asks spir to move on to its next remainder for the highlighted secondary
        // spirals.
        bottResto.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.incrementaRestoFibonacci();
                            spir.repaint();
                        }
                    }
            );
        JPanel pNumFibo=new JPanel();
        pNumFibo.setBorder(BorderFactory.createTitledBorder("Evidenzia spirali secondarie"));
        pNumFibo.add(fibonacci);
        pNumFibo.add(bottResto);
//FINE DI PANNELLO NUMERI DI FIBONACCI

//PANNELLO DISEGNO ANGOLO
        disAngolo=new ClasseAngolo();
        pBottoniDis.add(disAngolo);
        pBottoniDis.setBorder(BorderFactory.createTitledBorder("Angolo tra due fiori consecutivi"));
        disAngolo.repaint();
//FINE PANNELLO DISEGNO ANGOLO

        //rende disabilitati tutti i bottoni che riguardano i fiori con angolo tra loro
        attivaAngoli_Fibonacci_DimF(false);




        // Two equal columns: the parameter panels on the left, and on the right the drawing area.
        contenitore.setLayout(new GridLayout(1,2));
        JPanel assiEParametri=new JPanel();
        // Filled top to bottom: spiral type, number of turns, drawing mode with flower radius,
        // angle, and secondary spiral highlighting.
        assiEParametri.setLayout(new GridLayout(6,1));
        JPanel disegno=new JPanel();
        disegno.setLayout(new BorderLayout());

        pSpirale.add(pVersoGiro);
        pSpirale.add(cursExp);
        assiEParametri.add(pSpirale);
        assiEParametri.add(pNumSpire);
        JPanel pFiTiFio=new JPanel();
        pFiTiFio.setLayout(new GridLayout(2,1));
        pFiTiFio.add(pDisegno);
        pFiTiFio.add(pRaggio);
        assiEParametri.add(pFiTiFio);
        assiEParametri.add(pBottoniDis);
        assiEParametri.add(pNumFibo);
        
        // The scale slider sits above the drawing, which takes the remaining space in the centre.
        disegno.add(pRiscalaDis,BorderLayout.NORTH);
        disegno.add(spir,BorderLayout.CENTER);
        contenitore.add(assiEParametri);
        contenitore.add(disegno);

    }

    /**
     * Returns a button that adds valoreAngolo, in degrees and possibly negative, to spir's flower
     * angle. It then sets the turn slider and minus buttons from the new angle and refreshes both
     * views. The parameter is read by the listener, so it must stay effectively final.
     */
    private JButton bottModificaAngolo(String stringaB,double valoreAngolo){
        JButton bot=new JButton(stringaB);
        bot.addActionListener(
                    new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                            spir.incrementaAngFiori(valoreAngolo);
                            // Below 7 degrees the angle cannot be lowered further: all three
                            // minus buttons are disabled, so only
                            // the plus buttons can raise it again. The turn slider is also capped
                            // at 30 and locked, which keeps the point count low when the angle is
                            // that small.
                            if(spir.getAngFioriNum()<7){
                                if(cursNumSpire.getValue()>30)cursNumSpire.setValue(30);
                                cursNumSpire.setEnabled(false);
                                mDieciGradi.setEnabled(false);
                                mUnGrado.setEnabled(false);
                                mUnPrimo.setEnabled(false);
                            }
                            else {
                                cursNumSpire.setEnabled(true);
                                mDieciGradi.setEnabled(true);
                                mUnGrado.setEnabled(true);
                                mUnPrimo.setEnabled(true);
                            }
                            // The display takes the angle back from spir after the change, so both
                            // views show the same value.
                            disAngolo.setAngolo(spir.getAngFioriNum());
                            disAngolo.repaint();
                            spir.repaint();
                        }
                    }
            );
        return bot;
    }

    /**
     * Finds the first space at index 1, 2 or 3, so numbers of one to three digits are handled. For
     * example, "13 (fib)" has its space at index 2 and yields 13, "0 " yields 0 and "145 " yields
     * 145. If there is no space at those positions it returns -1 without parsing.
     */
    private int getNumeroDaStringa(String stringa){
        int elemPos=-1;
        if(stringa.charAt(1)==' ')elemPos=1;
        else if(stringa.charAt(2)==' ')elemPos=2;
        else if(stringa.charAt(3)==' ')elemPos=3;
        if(elemPos==-1)return elemPos;
        else return Integer.parseInt(stringa.substring(0,elemPos));
    }

    /**
     * Enables or disables the flower-size buttons, the plus angle buttons, the combo box and the
     * continue button all together. The turn slider is left alone and is handled only by the angle
     * buttons.
     */
    private void attivaAngoli_Fibonacci_DimF(boolean stato){
        //questa procedura abilita o disabilita i bottoni che riguardano l'angolo, i fiori e le spirali secondarie
        fiorePiccolo.setEnabled(stato);
        fioreMedio.setEnabled(stato);
        fioreGrande.setEnabled(stato);
        fioreMaxi.setEnabled(stato);
        pDieciGradi.setEnabled(stato);
        pUnGrado.setEnabled(stato);
        pUnPrimo.setEnabled(stato);
        fibonacci.setEnabled(stato);
        bottResto.setEnabled(stato);
        // The minus buttons follow the same rule as in bottModificaAngolo. Below 7 degrees they
        // stay disabled even when stato is true, so turning flowers on cannot unlock them.
        if(spir.getAngFioriNum()<7){
            mDieciGradi.setEnabled(false);
            mUnGrado.setEnabled(false);
            mUnPrimo.setEnabled(false);
        }
        else {
            mDieciGradi.setEnabled(stato);
            mUnGrado.setEnabled(stato);
            mUnPrimo.setEnabled(stato);
        }
    }
}
