/*
 * AWT frame for exercising JTerm by hand. The constructor lays out the widgets through lazy
 * get-methods, then creates a single JTerm. Each button calls one JTerm method from its listener
 * and prints any exception's stack trace instead of showing it in the window. Date and time values
 * pass between the text fields and DateTime as strings parsed to shorts. Each get-method creates
 * its component on first call and returns the same instance afterwards, so the layout and the
 * listeners share one set of widgets.
 */
package it.esel.jterm;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

public class Tester extends Frame {
	
	private static final long serialVersionUID = 4750931287227803904L;

	/**
	 * Assigned by initTerm after initialize has built the window. Every listener checks it against
	 * null before use, and exit leaves it untouched.
	 */
	private JTerm jterm;
	
	private Panel pnContainer = null;
	private Button btGetTZ = null;
	private Button btSetTZ = null;
	private Choice chTZ = null;
	private Button btDisplayOn = null;
	private Button btDisplayOff = null;
	private Button btGetDateTime = null;
	private Button btSetDateTime = null;
	private Panel pnDT = null;
	private TextField txDay = null;
	private TextField txMonth = null;
	private TextField txYear = null;
	private TextField txHour = null;
	private TextField txMin = null;
	private TextField txSec = null;
	private TextField txOffset = null;
	private TextField txTZ = null;
	private Button btExit = null;
	private Button btDispTimed = null;

	/**
	 * Grid plan: column 1 holds buttons, with SET TZ in row 0 and GET TZ in row 1. Column 2 holds
	 * the zone choice (row 0) and the zone text (row 1). Row 2 is the date-time panel spanning
	 * three columns. Rows 3 to 6 hold DISP ON, DISP OFF, the timed toggle and EXIT, each spanning
	 * two columns. Every cell has weighty 1.0, so spare height is shared across all rows.
	 */
	private Panel getPnContainer() {
		if (pnContainer == null) {
			GridBagConstraints btDispTimedConstraints = new GridBagConstraints();
			btDispTimedConstraints.gridx = 1;
			btDispTimedConstraints.fill = GridBagConstraints.BOTH;
			btDispTimedConstraints.gridwidth = 2;
			btDispTimedConstraints.weighty = 1.0;
			btDispTimedConstraints.gridy = 5;

			GridBagConstraints btExitConstraints = new GridBagConstraints();
			btExitConstraints.gridx = 1;
			btExitConstraints.fill = GridBagConstraints.BOTH;
			btExitConstraints.weighty = 1.0;
			btExitConstraints.gridwidth = 2;
			btExitConstraints.gridy = 6;
			// Only the zone text, the zone choice and the date-time panel get weightx, so spare
			// width goes to them and not to the buttons.
			GridBagConstraints txTZConstraints = new GridBagConstraints();
			txTZConstraints.fill = GridBagConstraints.BOTH;
			txTZConstraints.gridy = 1;
			txTZConstraints.weightx = 1.0;
			txTZConstraints.gridwidth = 1;
			txTZConstraints.weighty = 1.0;
			txTZConstraints.gridx = 2;
			GridBagConstraints pnDTConstraints = new GridBagConstraints();
			pnDTConstraints.gridx = 1;
			pnDTConstraints.fill = GridBagConstraints.BOTH;
			pnDTConstraints.weightx = 1.0;
			pnDTConstraints.gridwidth = 3;
			pnDTConstraints.weighty = 1.0;
			pnDTConstraints.gridy = 2;
			GridBagConstraints displayOffConstraints = new GridBagConstraints();
			displayOffConstraints.gridx = 1;
			displayOffConstraints.fill = GridBagConstraints.BOTH;
			displayOffConstraints.gridwidth = 2;
			displayOffConstraints.weighty = 1.0;
			displayOffConstraints.gridy = 4;
			GridBagConstraints displayOnConstraints = new GridBagConstraints();
			displayOnConstraints.gridx = 1;
			displayOnConstraints.fill = GridBagConstraints.BOTH;
			displayOnConstraints.gridwidth = 2;
			displayOnConstraints.weighty = 1.0;
			displayOnConstraints.gridy = 3;
			GridBagConstraints cbTimeZoneConstraints = new GridBagConstraints();
			cbTimeZoneConstraints.gridx = 2;
			cbTimeZoneConstraints.fill = GridBagConstraints.BOTH;
			cbTimeZoneConstraints.weightx = 1.0;
			cbTimeZoneConstraints.gridwidth = 1;
			cbTimeZoneConstraints.weighty = 1.0;
			cbTimeZoneConstraints.gridy = 0;
			GridBagConstraints btSetTZConstraints = new GridBagConstraints();
			btSetTZConstraints.gridx = 1;
			btSetTZConstraints.fill = GridBagConstraints.BOTH;
			btSetTZConstraints.weighty = 1.0;
			btSetTZConstraints.gridy = 0;
			GridBagConstraints btGetTZConstraints = new GridBagConstraints();
			btGetTZConstraints.gridx = 1;
			btGetTZConstraints.fill = GridBagConstraints.BOTH;
			btGetTZConstraints.weighty = 1.0;
			btGetTZConstraints.gridy = 1;
			// Each get-method called here builds its component on first use. The order of the add
			// calls only sets child order, because grid positions come from the constraints.
			pnContainer = new Panel();
			pnContainer.setLayout(new GridBagLayout());
			pnContainer.add(getBtGetTZ(), btGetTZConstraints);
			pnContainer.add(getBtSetTZ(), btSetTZConstraints);
			pnContainer.add(getChTZ(), cbTimeZoneConstraints);
			pnContainer.add(getBtDisplayOn(), displayOnConstraints);
			pnContainer.add(getBtDisplayOff(), displayOffConstraints);
			pnContainer.add(getPnDT(), pnDTConstraints);
			pnContainer.add(getTxTZ(), txTZConstraints);
			pnContainer.add(getBtExit(), btExitConstraints);
			pnContainer.add(getBtDispTimed(), btDispTimedConstraints);
		}
		return pnContainer;
	}

	/**
	 * This method initializes btGetTZ	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtGetTZ() {
		// The button and its listener are created only on the first call, so the listener is
		// attached once however often this getter runs.
		if (btGetTZ == null) {
			btGetTZ = new Button();
			btGetTZ.setLabel("GET TZ");
			btGetTZ.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(jterm != null){
						try{
							// The zone text returned by getTimezone replaces the field's content;
							// on a JNIException the field keeps its old text and the trace goes to
							// standard error.
							getTxTZ().setText(jterm.getTimezone());
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				}
			});
		}
		return btGetTZ;
	}

	/**
	 * This method initializes btSetTZ	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtSetTZ() {
		if (btSetTZ == null) {
			btSetTZ = new Button();
			btSetTZ.setLabel("SET TZ");
			btSetTZ.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(jterm != null){
						try{
							// The selected item is one of the strings the choice was filled with,
							// so parseShort turns, for example, "-5" into -5 before the native
							// call.
							jterm.setTimezone(Short.parseShort(getChTZ().getSelectedItem()));
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				}
			});
		}
		return btSetTZ;
	}

	/**
	 * This method initializes chTZ	
	 * 	
	 * @return java.awt.Choice	
	 */
	private Choice getChTZ() {
		if (chTZ == null) {
			chTZ = new Choice();
			// The offsets from UTC in whole hours, as JTerm.setTimezone takes them.
			for(int offset = -12; offset <= 14; offset++){
				// The loop adds 27 entries from "-12" to "14"; AWT selects the first item added,
				// so "-12" is chosen until the user picks another.
				chTZ.add(String.valueOf(offset));
			}
		}
		return chTZ;
	}

	/**
	 * This method initializes btDisplayOn 	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtDisplayOn() {
		if (btDisplayOn == null) {
			btDisplayOn = new Button();
			btDisplayOn.setLabel("DISP ON");
			btDisplayOn.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(jterm != null){
						try{
							// setDisplay(true) for DISP ON; any failure, including a library that
							// was not loaded, is only printed.
							jterm.setDisplay(true);
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				}
			});
		}
		return btDisplayOn;
	}

	/**
	 * This method initializes btDisplayOff	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtDisplayOff() {
		if (btDisplayOff == null) {
			btDisplayOff = new Button();
			btDisplayOff.setLabel("DISP OFF");
			btDisplayOff.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(jterm != null){
						try{
							jterm.setDisplay(false);
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				}
			});
		}
		return btDisplayOff;
	}

	/**
	 * This method initializes btGetDateTime	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtGetDateTime() {
		if (btGetDateTime == null) {
			btGetDateTime = new Button();
			btGetDateTime.setLabel("GET DT");
			btGetDateTime.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(jterm != null){
						try{
							// getDateTime throws instead of returning null, so when it fails no
							// field is changed; when it succeeds all seven fields are overwritten.
							DateTime dt = jterm.getDateTime();
							getTxDay().setText(String.valueOf(dt.getDay()));
							getTxMonth().setText(String.valueOf(dt.getMonth()));
							getTxYear().setText(String.valueOf(dt.getYear()));
							getTxHour().setText(String.valueOf(dt.getHour()));
							getTxMin().setText(String.valueOf(dt.getMinutes()));
							getTxSec().setText(String.valueOf(dt.getSeconds()));
							getTxOffset().setText(String.valueOf(dt.getOffset()));

						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				}
			});
		}
		return btGetDateTime;
	}

	/**
	 * This method initializes btSetDateTime	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtSetDateTime() {
		if (btSetDateTime == null) {
			btSetDateTime = new Button();
			btSetDateTime.setLabel("SET DT");
			btSetDateTime.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(jterm != null){
						try{
							// Each field is parsed as a short. An empty or non-numeric field, or a
							// value outside -32768 to 32767, throws NumberFormatException before
							// setDateTime runs, so nothing is sent to the native side. The boolean
							// that setDateTime returns is not used here.
							DateTime dt = new DateTime();
							dt.setDay(Short.parseShort(getTxDay().getText()));
							dt.setMonth(Short.parseShort(getTxMonth().getText()));
							dt.setYear(Short.parseShort(getTxYear().getText()));
							dt.setHour(Short.parseShort(getTxHour().getText()));
							dt.setMinutes(Short.parseShort(getTxMin().getText()));
							dt.setSeconds(Short.parseShort(getTxSec().getText()));
							dt.setOffset(Short.parseShort(getTxOffset().getText()));
							jterm.setDateTime(dt);
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				}
			});
		}
		return btSetDateTime;
	}

	/**
	 * This method initializes pnDT	
	 * 	
	 * @return java.awt.Panel	
	 */
	private Panel getPnDT() {
		if (pnDT == null) {
			// The 3 by 3 grid holds exactly nine components in add order: day, month and year;
			// hour, minutes and seconds; then offset, the SET DT button and the GET DT button.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(3);
			gridLayout.setColumns(3);
			pnDT = new Panel();
			pnDT.setLayout(gridLayout);
			pnDT.add(getTxDay(), null);
			pnDT.add(getTxMonth(), null);
			pnDT.add(getTxYear(), null);
			pnDT.add(getTxHour(), null);
			pnDT.add(getTxMin(), null);
			pnDT.add(getTxSec(), null);
			pnDT.add(getTxOffset(), null);
			pnDT.add(getBtSetDateTime(), null);
			pnDT.add(getBtGetDateTime(), null);
		}
		return pnDT;
	}

	/**
	 * This method initializes txDay	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxDay() {
		// Lazy creation lets getPnDT and both date-time listeners reach the same field whichever
		// of them calls first.
		if (txDay == null) {
			txDay = new TextField();
		}
		return txDay;
	}

	/**
	 * This method initializes txMonth	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxMonth() {
		if (txMonth == null) {
			txMonth = new TextField();
		}
		return txMonth;
	}

	/**
	 * This method initializes txYear	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxYear() {
		if (txYear == null) {
			txYear = new TextField();
		}
		return txYear;
	}

	/**
	 * This method initializes txHour	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxHour() {
		if (txHour == null) {
			txHour = new TextField();
		}
		return txHour;
	}

	/**
	 * This method initializes txMin	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxMin() {
		if (txMin == null) {
			txMin = new TextField();
		}
		return txMin;
	}

	/**
	 * This method initializes txSec	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxSec() {
		if (txSec == null) {
			txSec = new TextField();
		}
		return txSec;
	}

	/**
	 * This method initializes txOffset	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxOffset() {
		if (txOffset == null) {
			txOffset = new TextField();
		}
		return txOffset;
	}

	/**
	 * This method initializes txTZ	
	 * 	
	 * @return java.awt.TextField	
	 */
	private TextField getTxTZ() {
		// Shared by the layout and the GET TZ listener, which writes the timezone text into it.
		if (txTZ == null) {
			txTZ = new TextField();
		}
		return txTZ;
	}

	/**
	 * This method initializes btExit	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtExit() {
		if (btExit == null) {
			btExit = new Button();
			btExit.setLabel("EXIT");
			btExit.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// EXIT is the only way the program ends, because the frame registers no window
					// listener for its close box.
					exit();
				}
			});
		}
		return btExit;
	}
	
	private void exit(){
		if(jterm != null){
		}
		// Ends the whole JVM with status 0 without calling any JTerm method first.
		System.exit(0);
	}

	/**
	 * This method initializes btDispTimed	
	 * 	
	 * @return java.awt.Button	
	 */
	private Button getBtDispTimed() {
		if (btDispTimed == null) {
			btDispTimed = new Button();
			btDispTimed.setLabel("DISP OFF <-> ON");
			btDispTimed.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(jterm != null){
						try{
							// This runs on the AWT event thread, so the window does not respond
							// during the 3000 ms pause between switching the display off and back
							// on. If the first call throws, the second is skipped and the display
							// is left as the first call put it.
							jterm.setDisplay(false);
							Thread.sleep(3000);
							jterm.setDisplay(true);
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				}
			});
		}
		return btDispTimed;
	}

	public static void main(String[] args) {
		// The constructor builds the window and the JTerm before the frame is shown.
		Tester tester = new Tester();
		tester.setVisible(true);
	}
	  public Tester() {
		    // initialize runs before initTerm, so the widgets exist before JTerm is first touched
		    // and the native library is loaded. Until then jterm is null and the listeners do
		    // nothing.
		    initialize();
		    initTerm();
		  }

		  private void initTerm()
		  {
			  // Creating the first JTerm triggers its static initializer. A library failure does
			  // not throw here; it shows up later as a JNIException from each button.
			  jterm = new JTerm();		    
		  }
		  private void initialize() {
		    // The frame is fixed at 240 by 320 pixels, and the single container panel fills its
		    // centre.
		    setSize(240,320);
		    setTitle("JTerm Tester");
		    add(getPnContainer(), BorderLayout.CENTER);
		  }	
}
