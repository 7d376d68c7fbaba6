/*
 * Builds a Swing window with controls in its left half and, in its right half, a DisegniSpirali
 * drawing panel with a rescaling slider above it. Every control listener passes one setting to the
 * shared spir object through a setter and then calls spir.repaint(), so the drawing comes from
 * spir's own state, not from values kept here. The angle buttons also update the ClasseAngolo view
 * and, for angles below 7, cap and lock the turn-count slider and the minus buttons.
 * attivaAngoli_Fibonacci_DimF enables the flower-only controls while flowers are drawn, and is
 * first called once every control exists.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame that owns every control and wires each one to the single DisegniSpirali panel held in
 * spir.
 */
public class SpiraliFr extends JFrame
{
    private int sp=1;
    /**
     * Base slider for the logarithmic spiral; the Logaritmica button enables it and the other
     * three type buttons disable it. Listeners built before it is assigned still work, because
     * they run only after the constructor ends.
     */
    private JSlider cursExp;
    private JSlider cursNumSpire ; // cursore per il numero di spire
    private int       misuraAngGradi; // angolo in gradi
    private int       misuraAngPrimi; // angolo in primi
    /**
     * Drawing panel shared by all listeners; it holds the settings, and each change is followed by
     * a repaint.
     */
    private DisegniSpirali spir;
    private JRadioButton  fiorePiccolo,fioreMedio,fioreGrande,fioreMaxi;
    private JButton  pDieciGradi, mDieciGradi, 
                     pUnGrado    , mUnGrado, 
                     pUnPrimo    , mUnPrimo;
    /**
     * Dial for the current flower angle; only the angle buttons update it, from
     * spir.getAngFioriNum().
     */
    private ClasseAngolo disAngolo;
    private JComboBox fibonacci; // numeri da 0 a 145, quelli di fibonacci sono segnati
    // indicando il nucleo da seguire con il salto
    private JButton   bottResto; // bottone per far progredire il resto
       
    public SpiraliFr()
    {  Container contentPane = getContentPane();  
       // Created first because every listener below reads spir; it is placed in the right half at
       // the end.
       spir=new DisegniSpirali(); // SPIRALE COSTRUITA E DI TIPO FERMAT
       spir.assegnaTipoSpirale(DisegniSpirali.FERMAT);
        JPanel pan1=new JPanel();
        pan1.setLayout(new GridLayout(3,1));
       pan1.setBorder(BorderFactory.createTitledBorder("Tipo Spirale"));
        JPanel pan2=new JPanel();
        JRadioButton[] ris = new JRadioButton[4];
        ButtonGroup group = new ButtonGroup();
        String[] etic ={"di Fermat", "di Archimede", "Logaritmica","Iperbolica"};
        // Maps the button order (Fermat, Archimede, Logaritmica, Iperbolica) to the type codes
        // given to assegnaTipoSpirale. The constructor already sets FERMAT so the drawing matches
        // the preselected first button; both must change together.
        int[] numeroSp ={DisegniSpirali.FERMAT, DisegniSpirali.ARCHIMEDE,
                         DisegniSpirali.LOGARITMICA, DisegniSpirali.IPERBOLICA};
        // The same index k in etic, ris and numeroSp ties a label, its button and its type code
        // together. Adding the buttons to the ButtonGroup makes them mutually exclusive.
        for (int k =0; k < 4; k++)
        {       ris[k] = new JRadioButton(etic[k]);
                pan2.add(ris[k]);
                group.add(ris[k]);
        }
        // Only the Logaritmica listener enables cursExp, so the base slider is active only while
        // the logarithmic type is chosen.
        ris[0].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                       spir.assegnaTipoSpirale(numeroSp[0]);
                       spir.repaint();
                       cursExp.setEnabled(false);
                }
        });
        ris[1].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                      spir.assegnaTipoSpirale(numeroSp[1]);
                      spir.repaint();
                      cursExp.setEnabled(false);
                   }
        });
        ris[2].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                       spir.assegnaTipoSpirale(numeroSp[2]);           
                       spir.repaint();
                       cursExp.setEnabled(true);
                }
        });
        ris[3].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                       spir.assegnaTipoSpirale(numeroSp[3]);           
                       spir.repaint();
                       cursExp.setEnabled(false);
                }
        });
        // setSelected on a radio button does not fire its ActionListener, so the initial spiral
        // type comes only from assegnaTipoSpirale(DisegniSpirali.FERMAT) above.
        ris[0].setSelected(true);
        pan1.add(pan2);  // 1   SCELTA TIPO SPIRALE
        
        JPanel panI=new JPanel();
        JRadioButton[] bottVerso = new JRadioButton[2];
        ButtonGroup gruppoVerso = new ButtonGroup();
        bottVerso[0] = new JRadioButton("antioraria");
        bottVerso[1] = new JRadioButton("oraria");
        gruppoVerso.add(bottVerso[0]);
        gruppoVerso.add(bottVerso[1]);
        panI.add(bottVerso[0]);
        panI.add(bottVerso[1]);
        bottVerso[0].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                spir.assegnaVersoSpirale(DisegniSpirali.VERSO_ANTIORARIO);
                spir.repaint();
            }
        });
        bottVerso[1].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                spir.assegnaVersoSpirale(DisegniSpirali.VERSO_ORARIO);
                spir.repaint();
            }
        });
        // As with the type buttons, this selection fires no listener, so spir keeps its own
        // initial direction until a button is clicked.
        bottVerso[0].setSelected(true);
        pan1.add(panI);   //2  SCELTA VERSO DELLE SPIRALI
       JPanel pSpire=new JPanel();   // PER AVERE ANCHE IL TITOLO DEL SLIDER
       pSpire.setLayout(new BorderLayout());
       pSpire.setBorder(BorderFactory.createTitledBorder("Numero Spire"));
       // Range 1..500, starting at 10, with labels every 50 from 50. A value reaches spir only
       // through the listener, so a user drag or the setValue in the angle buttons is what sends a
       // count.
       cursNumSpire=new JSlider(1,500,10);
       cursNumSpire.setLabelTable(cursNumSpire.createStandardLabels(50,50));
       cursNumSpire.setPaintLabels(true);
       cursNumSpire.addChangeListener(new ChangeListener() {
                   public void stateChanged(ChangeEvent evt)  
                       {  int val=cursNumSpire.getValue();
                          spir.setNumSpire(val);
                          spir.repaint();    
                       } 
               }
            );
       // Numero Spire
        pSpire.add(cursNumSpire,"Center");
        JPanel panIII=new JPanel();   // PER AVERE ANCHE IL TITOLO DEL SLIDER
        panIII.setLayout(new BorderLayout());
        panIII.setBorder(BorderFactory.createTitledBorder("Riscala disegno"));
        // Range 10..300, starting at 200; the value is passed unchanged to assegnaRhoMax.
        JSlider cursLunRho=new JSlider(10,300,200);
        cursLunRho.setMajorTickSpacing(75);
        cursLunRho.setMinorTickSpacing(15);
        cursLunRho.setPaintTicks(true);
        cursLunRho.addChangeListener(new ChangeListener() 
                    {  public void stateChanged(ChangeEvent evt) 
                    {
                         int val=cursLunRho.getValue(); // 300==max
                         spir.assegnaRhoMax(val);
                         spir.repaint();    
                        }
                    }
                );
        panIII.add(cursLunRho,"Center"); 
        // --------------------------
        cursExp=new JSlider(0,600,20);
        cursExp.setMajorTickSpacing(200);
        cursExp.setMinorTickSpacing(25);
        cursExp.setPaintTicks(true);
        cursExp.addChangeListener(new ChangeListener() 
                    {  public void stateChanged(ChangeEvent evt) 
                    {
                         // la base varia tra 1 e 3  [1+ val/300]
                         // 0=1 / 300=2 / 600=3
                         // Maps slider 0..600 linearly to a base from 1 to 3: 0 gives 1.0, 300
                         // gives 2.0, 600 gives 3.0, and the initial value 20 gives about 1.067.
                         // The division by 300.0 is floating point; with 300 the int division
                         // would only give the steps 1, 2, 3.
                         double base=1+cursExp.getValue()/300.0; 
                         spir.assegnaBaseExp(base);
                         spir.repaint();    
                        }
                    }
                );
        cursExp.setEnabled(false); // attivo solo per la spirale logaritmica
        // ------------------------
        pDieciGradi=bottModificaAngolo("+",10); // misura in gradi
        mDieciGradi=bottModificaAngolo("-",-10);// misura in gradi
        pUnGrado  = bottModificaAngolo("+",1);  // misura in gradi
        mUnGrado  = bottModificaAngolo("-",-1); // misura in gradi
        // Written as 1.0/60.0 so the step is about 0.0167; in int arithmetic 1/60 is 0 and the
        // button would do nothing.
        pUnPrimo  = bottModificaAngolo("+",1.0/60.0); // misura in gradi
        mUnPrimo  = bottModificaAngolo("-",-1.0/60.0);// misura in gradi
        JPanel pul=new JPanel();
        pul.setLayout(new GridLayout(3,1));
        JPanel pul1=new JPanel();
        JLabel lab1 = new JLabel("\u00b110\u00b0");
        lab1.setFont(new Font("Monospaced", Font.BOLD, 12));
        pul1.add(lab1);
        pul1.add(pDieciGradi);
        pul1.add(mDieciGradi);
        pul.add(pul1);
        JPanel pul2=new JPanel();
        JLabel lab2 = new JLabel("\u00b1 1\u00b0");
        lab2.setFont(new Font("Monospaced", Font.BOLD, 12));
        pul2.add(lab2);
        pul2.add(pUnGrado);
        pul2.add(mUnGrado);
        pul.add(pul2);
        JPanel pul3=new JPanel();
        JLabel lab3 = new JLabel("\u00b1 1\'");
        lab3.setFont(new Font("Monospaced", Font.BOLD, 12));
        pul3.add(lab3);
        pul3.add(pUnPrimo);
        pul3.add(mUnPrimo);
        pul.add(pul3);
        JPanel pfinAngolo=new JPanel();
        pfinAngolo.setLayout(new GridLayout(1,2));
        pfinAngolo.add(pul);
        //----------------
        ButtonGroup group8 = new ButtonGroup();
        JRadioButton    disFiori8 = new JRadioButton("fiori");
        JRadioButton    disSpire8 = new JRadioButton("spire");
        JRadioButton    disEntrambi8 = new JRadioButton("spire+fiori");
        // The three drawing modes set (flowers, curve) to (true,false), (false,true) and
        // (true,true); the flower-related controls are enabled whenever flowers are drawn.
        disFiori8.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                { spir.disegnaFiori(true);
                  spir.disegnaSpiraleCont(false);
                  attivaAngoli_Fibonacci_DimF(true);
                  spir.repaint();
                }
        });
        disSpire8.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                { spir.disegnaFiori(false);
                  spir.disegnaSpiraleCont(true);
                  attivaAngoli_Fibonacci_DimF(false);
                  spir.repaint();
                }
        });
        disEntrambi8.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                { spir.disegnaFiori(true);
                  spir.disegnaSpiraleCont(true);
                  attivaAngoli_Fibonacci_DimF(true); 
                  spir.repaint();
                }
        });
        group8.add(disSpire8);
        group8.add(disFiori8);
        group8.add(disEntrambi8);
        // Spire-only is the default to match the attivaAngoli_Fibonacci_DimF(false) call below;
        // setSelected fires no listener, so both must change together.
        disSpire8.setSelected(true);
        JPanel bufBU7=new JPanel(); // per produzione label
        bufBU7.setBorder(BorderFactory.createTitledBorder("Tipo disegno"));
        JPanel bu7=new JPanel();
        bufBU7.setLayout(new BorderLayout());
        bu7.add(disSpire8);
        bu7.add(disFiori8);
        bu7.add(disEntrambi8);
        bufBU7.add(bu7);
        //----------------
        ButtonGroup group2 = new ButtonGroup();
        fiorePiccolo = new JRadioButton(" 3 px");
        fioreMedio   = new JRadioButton(" 5 px");
        fioreGrande  = new JRadioButton(" 7 px");
        fioreMaxi    = new JRadioButton("10 px");
        fiorePiccolo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                   spir.setRaggioFiori(DisegniSpirali.RAGGIO1); 
                   spir.repaint();
                }
        });
        fioreMedio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                   spir.setRaggioFiori(DisegniSpirali.RAGGIO2);
                   spir.repaint();
                }
        });
        fioreGrande.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                   spir.setRaggioFiori(DisegniSpirali.RAGGIO3);
                   spir.repaint();
                }
        });
        fioreMaxi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                   spir.setRaggioFiori(DisegniSpirali.RAGGIO4);
                   spir.repaint();
                }
        });
        group2.add(fiorePiccolo);
        group2.add(fioreMedio);
        group2.add(fioreGrande);
        group2.add(fioreMaxi);
        // inizializzo
        fioreMedio.setSelected(true);
        JPanel bufBU2=new JPanel(); // per produzione label
        bufBU2.setBorder(BorderFactory.createTitledBorder("Raggio fiori"));
        JPanel bu2=new JPanel();
        bufBU2.setLayout(new BorderLayout());
        bu2.add(fiorePiccolo);
        bu2.add(fioreMedio);
        bu2.add(fioreGrande);
        bu2.add(fioreMaxi);
        bufBU2.add(bu2,BorderLayout.CENTER);
        // costruisco il comboBox
        fibonacci=new JComboBox();
        // Adds items for 0 and 2..145, skipping 1. Each item is the number, a space, and "(fib)"
        // after the Fibonacci numbers 2 to 144, for example "0 ", "13 (fib)", "145 ". That space
        // is what getNumeroDaStringa looks for.
        for (int k=0; k<=145; k++)
        {  String  etichettaFib="";
           if(k !=1)
          {
              if ((k==2) || (k==3) || (k==5) || (k==8) || (k==13) || (k==21) || 
                                              (k==34) || (k==55) || (k==89) || (k==144))
                    etichettaFib=etichettaFib+"(fib)";
              fibonacci.addItem(""+k+" "+etichettaFib); 
          }
        }
        // Parses the leading number of the chosen item and hands it to coloraConSalti; for example
        // "21 (fib)" gives 21.
        fibonacci.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) 
          { String ret;
                    ret=(String)fibonacci.getSelectedItem();
                    int num=getNumeroDaStringa(ret);
                    spir.coloraConSalti(num);
                    spir.repaint();
              } 
          }    
         );
        bottResto=new JButton("succ.");
        // Each click asks spir to advance its remainder; nothing is counted here.
        bottResto.addActionListener(new ActionListener() {
 		 public void actionPerformed(ActionEvent evt) 
		 {
                    spir.incrementaRestoFibonacci();
                    spir.repaint();
                  }
	});
        JPanel punFibon=new JPanel();
        punFibon.setBorder(BorderFactory.createTitledBorder("Evidenzia spirali secondarie"));
        punFibon.add(fibonacci);
        punFibon.add(bottResto);
        
// --------------------------------------------------
	// modificare angolo   
        disAngolo=new ClasseAngolo();
        pfinAngolo.add(disAngolo);
        pfinAngolo.setBorder(BorderFactory.createTitledBorder("Angolo tra due fiori consecutivi"));
        disAngolo.repaint();
        // -------------------------------
        // SET LAYOUT
        // inizializzo membri e parti secondaria
        attivaAngoli_Fibonacci_DimF(false);
        // -------------------------------
        //  M A I N   M A I N   M A I N
        // -------------------------------
        contentPane.setLayout(new GridLayout(1,2));
        JPanel pleft=new JPanel(); // COSTRUISCE LA META DI SINISTRA
        pleft.setLayout(new GridLayout(6,1));
        
        JPanel pDisegnatore=new JPanel(); // DISEGNATORE
        pDisegnatore.setLayout(new BorderLayout());
        // ---------------------------
        pleft.add(pan1);   // SCELTA TIPO SPIRALE + 
        // cursExp goes into the third row of pan1's grid, below the type and direction rows.
        pan1.add(cursExp);
        pleft.add(pSpire); // NUMERO SPIRE: UN SOLO CURSORE
        JPanel pTipoERaggio=new JPanel();
        pTipoERaggio.setLayout(new GridLayout(2,1));
        pTipoERaggio.add(bufBU7);
        pTipoERaggio.add(bufBU2);
        pleft.add(pTipoERaggio); 
        pleft.add(pfinAngolo);
        pleft.add(punFibon);
        pDisegnatore.add(panIII,"North"); //  cursore per riscalare il disegno
        pDisegnatore.add(spir,"Center");  // DISEGNATORE
        contentPane.add(pleft); // PARTI SECONDARIE
        contentPane.add(pDisegnatore); // DISEGNATORE SPIRALI 
       
       // Closing the window ends the whole program rather than just hiding the frame.
       addWindowListener(new WindowAdapter() 
        {
          public void windowClosing(WindowEvent e) 
          {
             System.exit(0);
          }
        }
        );
    // pack lays the frame out at the preferred 1000x800 before it is shown.
    setPreferredSize (new Dimension (1000, 800));
    pack();
    setVisible(true);
    }
 
// fine costruttore e funzioni MAIN
	private JButton bottModificaAngolo(String fraseButt,double incremento)
	{    JButton  ret=new  JButton(fraseButt);
		   ret.addActionListener(new ActionListener() {
 		 public void actionPerformed(ActionEvent evt) 
		 {
			spir.incrementaAngFiori(incremento);
			// Below 7, the turn count is capped at 30 and locked, and the minus buttons are
			// disabled so the angle can only go up. For example, from 8 a -1 click gives 7 and
			// everything stays enabled; a further -1 gives 6 and locks them. setValue(30) fires
			// the slider listener, which passes 30 to setNumSpire. The minus-button fields are
			// read at click time, so it does not matter that they are assigned after the plus
			// buttons.
			if (spir.getAngFioriNum() < 7  ) // ANGOLI PICCOLI RALLENTO
			{  int val = cursNumSpire.getValue();
			   if (val > 30)
			      cursNumSpire.setValue(30);
			   cursNumSpire.setEnabled(false);
			   mDieciGradi.setEnabled(false);
			   mUnGrado.setEnabled(false);
			   mUnPrimo.setEnabled(false);
			}
			else
			{  cursNumSpire.setEnabled(true);
			   mDieciGradi.setEnabled(true);
			   mUnGrado.setEnabled(true);
			   mUnPrimo.setEnabled(true);
			}
                        // The angle is read back from spir after the increment, so the dial shows
                        // spir's own value.
                        disAngolo.setAngolo(spir.getAngFioriNum());
			disAngolo.repaint();
			spir.repaint();
		}
	});
	return ret;
	}
        ////////////////////////////////////////////////////////////////////////
        // legge il numero iniziale (fino a tre cifre) di una voce del comboBox
        private int getNumeroDaStringa(String str)
        {  String ar=null;
           // Finds the first space at index 1, 2 or 3 and parses the digits before it; for example
           // "8 (fib)" gives 8 and "145 " gives 145. With no space at those positions it returns
           // -1. Every combo item has a space at index 1, 2 or 3, so charAt never looks past the
           // end of one.
           if (str.charAt(1)==' ')
                ar=str.substring(0, 1);
            else
           if (str.charAt(2)==' ')
                ar=str.substring(0, 2);
            else
           if (str.charAt(3)==' ')
                ar=str.substring(0, 3);
            else
                return -1;
        return Integer.parseInt(ar);
           
        }
        /**
         * Enables or disables, together, the flower radius buttons, the plus angle buttons, the
         * combo box and succ. It reads all these fields, so it can run only after they are built,
         * as in the constructor's call.
         */
        private void attivaAngoli_Fibonacci_DimF(boolean status)
        {
            fiorePiccolo.setEnabled(status);
            fioreMedio.setEnabled(status);
            fioreGrande.setEnabled(status);
            fioreMaxi.setEnabled(status);
            // spir_Angoli
            pDieciGradi.setEnabled(status);
            pUnGrado.setEnabled(status);
            pUnPrimo.setEnabled(status); 
            fibonacci.setEnabled(status);
            bottResto.setEnabled(status);
            // lavorare solo in veri angoli grandi 
            if (spir.getAngFioriNum() < 7  )
            {   mDieciGradi.setEnabled(false);
                mUnGrado.setEnabled(false);
                mUnPrimo.setEnabled(false);
            }
            else // valori grandi
            {   mDieciGradi.setEnabled(status);
                mUnGrado.setEnabled(status);
                mUnPrimo.setEnabled(status);
            }
        }
        
    /**
     * Builds the frame, which makes itself visible at the end of its constructor.
     */
    public static void main (String[] args)
    {   new SpiraliFr(); // costruttore classe principale
    }
} // FINE CLASSE
