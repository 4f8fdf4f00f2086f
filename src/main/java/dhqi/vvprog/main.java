/*
 * Runs a JavaFX desktop form that talks to a remote text-to-speech device at a typed IPv4 address
 * on port 5555. It sends commands tagged "<cmndN>" through _cm._senddata and handles every reply
 * in _received_data, which routes replies by the mode string _sprogram. In "Test" mode replies
 * fill the language and voice combos, "Speak" walks the five-command list _lprogram2, and "Synth"
 * walks _lprogram, which holds five commands per queued entry. Each command is sent only after the
 * reply to the previous one arrives, so _icountprog and _icountprog2 mark the last command sent.
 * Queue entries are JSON strings in _lprogramjson, redrawn into _clv2 by _createlist, and each
 * synthesized result arrives as a base64 zip that _savethefile unpacks into the folder chosen for
 * the run.
 */
package dhqi.vvprog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import flm.b4a.archiver.ArchiverForB4A;

import javafx.application.Application;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * JavaFX entry point whose static initializer builds the BA event dispatcher before start runs;
 * the subs below are raised and looked up through that BA.
 */
public class main extends Application {
	
	public static main mostCurrent = new main();
	/**
	 * Shared runtime object passed to layout loading, event raising and the resumable subs; it is
	 * created once in the static block.
	 */
	public static BA ba;
	
    static {
		// Built in a static block so it exists before launch calls start.
		ba = new FxBA("dhqi.vvprog", "dhqi.vvprog.main", null);
		ba.loadHtSubs(main.class);
		// Only a BA whose class name ends in "ShellBA" gets the SHELL and CREATE events raised
		// here; the plain FxBA path skips both.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2((Object)(null), true, "CREATE", true, "dhqi.vvprog.main", ba);
		}
	}
  
	public static Class<?> getObject() {
		return main.class;
	}
	public static void main(String[] args) {
		launch(args);
	}
	@Override
	public void start(Stage stage) {
		try {
			// Turns off JavaFX Prism's LCD subpixel text rendering, set here before the form is
			// created.
			System.setProperty("prism.lcdtext", "false");
			FxBA.application = this;
			// Sets the scale that DipToCurrent uses, such as for the 610 by 228 item size in
			// _createlistitem, from the primary screen's DPI.
			Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
			// Must come before the form and the appstart event, because _appstart loads layouts
			// into view objects and initializes lists that _process_globals creates.
			initializeProcessGlobals();
			Form form = new Form();
			form.initWithStage(ba, stage, 860, 737);
			// Raises appstart, which reaches _appstart with this form and the raw command-line
			// arguments as a String array.
			ba.raiseEvent(null, "appstart", form, (String[])getParameters().getRaw().toArray(new String[0]));
		} catch (Throwable e) {
			// Any startup failure is printed and ends the process with status 1 instead of leaving
			// a half-built window.
			BA.printException(e, true);
			System.exit(1);
		}
	}
public static Common __c = null;
public static JFX _fx = null;
public static Form _mainform = null;
public static swiftbutton _cmdconnect = null;
public static swiftbutton _cmddisconnect = null;
public static LabelWrapper _lblconnectionstatus = null;
public static LabelWrapper _lblphoneip = null;
public static PaneWrapper.ConcretePaneWrapper _pnlconnect = null;
public static TextInputControlWrapper.TextFieldWrapper _txtip = null;
public static B4XViewWrapper.XUI _xui = null;
public static comms _cm = null;
public static ComboBoxWrapper _cmblang = null;
public static ComboBoxWrapper _cmbvoice = null;
public static LabelWrapper _lbllang = null;
public static LabelWrapper _lblpitch = null;
public static LabelWrapper _lblvoice = null;
public static PaneWrapper.ConcretePaneWrapper _pnltexttospeak = null;
public static b4xseekbar _skbpitch = null;
public static b4xseekbar _skbspeechrate = null;
public static LabelWrapper _lblspeechrate = null;
/**
 * Mode string read by _received_data: "Test" for setup replies, "Speak" while _lprogram2 runs, and
 * "Synth" while _lprogram runs. _process_globals starts it as "Testing", which matches no case
 * until _appstart sets "Test".
 */
public static String _sprogram = "";
public static customlistview _clv2 = null;
public static Map _mlang = null;
/**
 * Maps each combo label such as "Voice 1" to the raw voice string received from the device, so a
 * picked label can be turned back into the value sent with <cmnd7>.
 */
public static Map _mvoices = null;
/**
 * Set when the user picks a voice, so the next <cmnd7_ok> reply triggers one spoken sample and
 * then clears the flag.
 */
public static boolean _bcombovoices = false;
/**
 * Drives the divide button's state in _enablecontrols; only a "level2" reply in _received_data
 * sets it true.
 */
public static boolean _benabledautodivide = false;
public static swiftbutton _cmdaddtoqeueu = null;
public static swiftbutton _cmdplay = null;
public static swiftbutton _cmdstop = null;
/**
 * Current voice string, locale and voice label. _addtoqeueu copies them into every new queue
 * entry, and _cmdplay_click puts them into its speak commands.
 */
public static String _svoice = "";
public static String _slocale = "";
public static String _svoicename = "";
/**
 * Synth command list built by _cmdsynthesize_click and walked by _gotonextstepofprogram;
 * _lprogram2 is the shorter list for one spoken preview.
 */
public static List _lprogram = null;
public static List _lprogramjson = null;
public static List _lprogram2 = null;
public static LabelWrapper _lbltexttospeak = null;
public static TextInputControlWrapper.TextAreaWrapper _txttexttospeak = null;
/**
 * Index of the last command sent from _lprogram; -1 means none has been sent, so the first advance
 * sends index 0.
 */
public static int _icountprog = 0;
public static int _icountprog2 = 0;
public static int _icountsynth = 0;
public static ButtonWrapper _cmdpnldel = null;
/**
 * Output folder picked in _cmdsynthesize_click; archives are written to its "Temp" subfolder and
 * unpacked into the folder itself.
 */
public static String _sfolder = "";
public static LabelWrapper _lblpnlpitch = null;
public static LabelWrapper _lblpnlpitchvalue = null;
public static LabelWrapper _lblpnlspeachrate = null;
public static LabelWrapper _lblpnlspeechratevalue = null;
public static LabelWrapper _lblpnlsynthesizing = null;
public static LabelWrapper _lblpnltexttospeak = null;
public static LabelWrapper _lblpnltexttospeakvalue = null;
public static LabelWrapper _lblpnlvoice = null;
public static LabelWrapper _lblpnlvoicename = null;
public static anotherprogressbar _prbpnlsynth = null;
public static PaneWrapper.ConcretePaneWrapper _pnllistview = null;
public static PaneWrapper.ConcretePaneWrapper _pnl = null;
public static LabelWrapper _lblpnlnumber = null;
public static swiftbutton _cmdstopsynthesizing = null;
public static swiftbutton _cmdsynthesize = null;
public static ImageViewWrapper _imgok = null;
public static swiftbutton _cmddivideandaddtoqeueu = null;
/**
 * When true, the text box accepts more than 1500 characters; only the "level2" reply sets it.
 */
public static boolean _bbypass1500limit = false;
public static swiftbutton _cmdaddrange = null;
public static String _version = "";
public static dateutils _dateutils = null;
public static cssutils _cssutils = null;
public static addrange _addrange = null;
public static xuiviewsutils _xuiviewsutils = null;
private static boolean processGlobalsRun;
/**
 * Queues each integer from _istart to _iend inclusive as its own entry, counting down when _istart
 * is larger. For 3 and 1 the queue gets "3", "2", "1", and equal bounds queue a single number. The
 * list view is rebuilt once after all entries are added, not once per entry.
 */
public static String  _addrngnums(int _istart,int _iend) throws Exception{
int _istep = 0;
int _ii = 0;
_istep = (int) (BA.ObjectToNumber(((_istart<=_iend)?(1):(-1))));
{
final int step4 = _istep;
final int limit4 = _iend;
// The loop test serves both directions: with step -1 it runs while _ii >= limit.
for (_ii = _istart; (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4)) ) {
_addtoqeueu(BA.NumberToString(_ii));
 }
};
_createlist();
return "";
}
/**
 * Uses the first occurrence of each marker and collects the characters at every index from the
 * first marker's position through the second's, both ends included, one queue entry per character.
 * Example: "abcde" with "b" and "d" gives indices 1 and 3 and queues "b", "c", "d"; swapping the
 * markers gives step -1 and queues "d", "c", "b".
 */
public static String  _addrngstring(String _tosay,String _ffrom,String _tto) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int _istart = 0;
int _iend = 0;
int _istep = 0;
int _ii = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_istart = 0;
_iend = 0;
_istep = 0;
_istart = _tosay.indexOf(_ffrom);
_iend = _tosay.indexOf(_tto);
_istep = (int) (BA.ObjectToNumber(((_istart<=_iend)?(1):(-1))));
// Queue every single character between the two markers
{
final int step7 = _istep;
final int limit7 = _iend;
for (_ii = _istart; (step7 > 0 && _ii <= limit7) || (step7 < 0 && _ii >= limit7); _ii = ((int)(0 + _ii + step7)) ) {
_l.Add((Object)(_tosay.substring(_ii,(int) (_ii+1))));
 }
};
{
// Characters are gathered into _l first, then queued in a second pass in the same order.
final int step11 = 1;
final int limit11 = (int) (_l.getSize()-1);
for (_ii = (int) (0); (step11 > 0 && _ii <= limit11) || (step11 < 0 && _ii >= limit11); _ii = ((int)(0 + _ii + step11)) ) {
_addtoqeueu(BA.ObjectToString(_l.Get(_ii)));
 }
};
_createlist();
return "";
}
/**
 * Appends one entry to the end of the queue using the current locale, voice and slider settings.
 * It does not redraw the list, so callers follow it with _createlist. Slider values are stored
 * divided by 10, so a pitch slider at 15 is saved as 1.5.
 */
public static String  _addtoqeueu(String _itxt) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mtxt = null;
JSONParser.JSONGenerator _jgen = null;
_mtxt = new anywheresoftware.b4a.objects.collections.Map();
_jgen = new JSONParser.JSONGenerator();
_mtxt.Initialize();
_mtxt.Put((Object)("Locale"),(Object)(_slocale));
_mtxt.Put((Object)("VoiceName"),(Object)(_svoicename));
_mtxt.Put((Object)("Voice"),(Object)(_svoice));
_mtxt.Put((Object)("Pitch"),(Object)(_skbpitch._getvalue()/(double)10));
_mtxt.Put((Object)("SpeechRate"),(Object)(_skbspeechrate._getvalue()/(double)10));
_mtxt.Put((Object)("Text"),(Object)(_itxt));
_jgen.Initialize(_mtxt);
// Each queue entry is stored as a JSON string
_lprogramjson.Add((Object)(_jgen.ToString()));
return "";
}
/**
 * Returns true for every uncaught error and logs nothing here.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static String  _appstart(Form _form1,String[] _args) throws Exception{
_mainform = _form1;
// Loading layout "1" binds the form's named views to the view fields declared above.
_mainform.getRootPane().LoadLayout(ba,"1");
_mainform.setTitle("DHQI Video Voicer "+_version);
_mainform.Show();
// The connection UI starts disconnected, and the speech controls stay disabled until the language
// list arrives in _received_data.
_setconnectionstatus(anywheresoftware.b4a.keywords.Common.False);
_cm._initialize(ba);
// Registers "Received_Data" as the event for incoming data, which is how device replies reach
// _received_data.
_cm._initializeconnectfromme(main.getObject(),"Received_Data");
_mvoices.Initialize();
_enablecontrols(anywheresoftware.b4a.keywords.Common.False);
// The three program lists are initialized here, before any button handler adds to them.
_lprogram.Initialize();
_lprogramjson.Initialize();
_lprogram2.Initialize();
_sprogram = "Test";
return "";
}
public static String  _clearlanguagedata() throws Exception{
_cmblang.getItems().Clear();
return "";
}
public static String  _clearvoicedata() throws Exception{
_cmbvoice.getItems().Clear();
return "";
}
public static String  _clv2_scrollchanged(int _iposition) throws Exception{
return "";
}
/**
 * Turns the selected display name back into its locale code by scanning the _mlang keys in order;
 * the first key whose name matches wins. Sending <cmnd2> starts a chain in "Test" mode: its reply
 * sends <cmnd6>, and that reply fills the voice combo.
 */
public static String  _cmblang_selectedindexchanged(int _index,Object _value) throws Exception{
String _sloc = "";
int _ii = 0;
String _itens = "";
// Index -1 means nothing is selected, as while the items are being cleared, and it is ignored.
if (_index!=-1) { 
_itens = BA.ObjectToString(_value);
// Find the locale code whose display name was selected
{
final int step4 = 1;
final int limit4 = (int) (_mlang.Keys().getSize()-1);
for (_ii = (int) (0); (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4)) ) {
if ((_mlang.Get(_mlang.Keys().Get(_ii))).equals((Object)(_itens))) { 
_sloc = BA.ObjectToString(_mlang.Keys().Get(_ii));
_slocale = _sloc;
_lprogram2.Clear();
_cm._senddata("<cmnd2>"+_sloc);
return "";
 };
 }
};
 };
return "";
}
/**
 * _value is a combo label such as "Voice 2"; _mvoices turns it back into the raw voice string,
 * which is both stored and sent with <cmnd7>.
 */
public static String  _cmbvoice_selectedindexchanged(int _index,Object _value) throws Exception{
if (_index!=-1) { 
_bcombovoices = anywheresoftware.b4a.keywords.Common.True;
_svoicename = BA.ObjectToString(_value);
_svoice = BA.ObjectToString(_mvoices.Get(_value));
_lprogram2.Clear();
_cm._senddata("<cmnd7>"+BA.ObjectToString(_mvoices.Get(_value)));
 };
return "";
}
public static String  _cmdaddrange_click() throws Exception{
addrange._showar();
return "";
}
public static String  _cmdaddtoqeueu_click() throws Exception{
_addtoqeueu(_txttexttospeak.getText());
_createlist();
return "";
}
public static String  _cmdconnect_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$",_txtip.getText())==anywheresoftware.b4a.keywords.Common.False) { 
_fx.Msgbox2(_mainform,"This is not a valid IP.","Warning","Ok","","",_fx.MSGBOX_WARNING);
return "";
 };
_sprogram = "Test";
_cm._connectfromme(_txtip.getText(),(long) (5555));
return "";
}
/**
 * Returns the form to its pre-connection state. The counter label is reset to the "/1500" form,
 * which re-arms the 1500-character cut in _txttexttospeak_textchanged, and both combos are emptied
 * so a later connection refills them.
 */
public static String  _cmddisconnect_click() throws Exception{
_sprogram = "Test";
_lbltexttospeak.setText("Text To Speak (0/1500):");
_cm._disconnectconnectfromme();
_setconnectionstatus(anywheresoftware.b4a.keywords.Common.False);
_enablecontrols(anywheresoftware.b4a.keywords.Common.False);
_clearlanguagedata();
_clearvoicedata();
return "";
}
/**
 * Starts the state machine below; it runs synchronously up to its first WaitFor and continues each
 * time a division result arrives.
 */
public static void  _cmddivideandaddtoqeueu_click() throws Exception{
new ResumableSub_cmdDivideAndAddToQeueu_Click(null).resume(ba, null);
}
/**
 * Splits the text box into lines, divides each line with _getttstextdivisions, and collects every
 * chunk before queueing any. States 12 and 13 loop over lines, 3 waits for a line's chunks, and 14
 * stores them. States 15, 16 and 6 copy the chunks into _l, states 17, 18 and 10 queue _l in
 * order, and state 11 redraws the list.
 */
public static class ResumableSub_cmdDivideAndAddToQeueu_Click extends BA.ResumableSub {
public ResumableSub_cmdDivideAndAddToQeueu_Click(main parent) {
this.parent = parent;
}
main parent;
String _vbcrlf = "";
String _stext = "";
String[] _s = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _jj = 0;
String _si = "";
anywheresoftware.b4a.objects.collections.List _l2 = null;
int _kk = 0;
int _ii = 0;
String _saddq = "";
int step7;
int limit7;
int step10;
int limit10;
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Turning CR LF into LF first lets Windows line ends split cleanly without leaving a CR at the end
// of each line.
_vbcrlf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_stext = _txttexttospeak.getText();
_stext = _stext.replace(_vbcrlf,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
// One paragraph per line
_s = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),_stext);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
break;

case 1:
this.state = 8;
step7 = 1;
limit7 = (int) (_s.length-1);
_jj = (int) (0) ;
this.state = 12;
break;

case 3:
this.state = 4;
_si = _s[_jj];
// Waits on the wrapper returned by _getttstextdivisions. State is set to 14 before returning, so
// the resume lands there with the chunk list in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _getttstextdivisions(_si,_slocale));
this.state = 14;
return;

case 4:
this.state = 7;
step10 = 1;
// An empty line adds nothing: the division sub turns it into ".", drops that lone delimiter, and
// returns an empty list, so limit10 is -1 and this copy loop is skipped.
limit10 = (int) (_l2.getSize()-1);
_kk = (int) (0) ;
this.state = 15;
break;

case 6:
this.state = 16;
_l.Add(_l2.Get(_kk));
break;

case 7:
this.state = 13;
break;

case 8:
this.state = 11;
step14 = 1;
limit14 = (int) (_l.getSize()-1);
_ii = (int) (0) ;
this.state = 17;
break;

case 10:
this.state = 18;
_saddq = BA.ObjectToString(_l.Get(_ii));
_addtoqeueu(_saddq);
break;

case 11:
this.state = -1;
// The list is redrawn once, after the last chunk has been queued.
_createlist();
break;

case 12:
this.state = 8;
if ((step7 > 0 && _jj <= limit7) || (step7 < 0 && _jj >= limit7)) this.state = 3;
break;

case 13:
this.state = 12;
_jj = ((int)(0 + _jj + step7)) ;
break;

case 14:
this.state = 4;
_l2 = (anywheresoftware.b4a.objects.collections.List) result[0];
break;

case 15:
this.state = 7;
if ((step10 > 0 && _kk <= limit10) || (step10 < 0 && _kk >= limit10)) this.state = 6;
break;

case 16:
this.state = 15;
_kk = ((int)(0 + _kk + step10)) ;
break;

case 17:
this.state = 11;
if ((step14 > 0 && _ii <= limit14) || (step14 < 0 && _ii >= limit14)) this.state = 10;
break;

case 18:
this.state = 17;
_ii = ((int)(0 + _ii + step14)) ;
break;

default:
break;
            }
        }
    
}
}
public static void  _complete(anywheresoftware.b4a.objects.collections.List _sf) throws Exception{
}
/**
 * The sender is the delete button of one list item. Its item index equals the entry's index in
 * _lprogramjson because _createlist adds items in queue order.
 */
public static String  _cmdpnldel_click() throws Exception{
int _iindex = 0;
int _result = 0;
_iindex = _clv2._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_result = _fx.Msgbox2(_mainform,"This choice will delete this entry. Are you sure you want to delete it?","Confirmation","Yes","","No",_fx.MSGBOX_CONFIRMATION);
if (_result==_fx.DialogResponse.POSITIVE) { 
_lprogramjson.RemoveAt(_iindex);
_createlist();
// After the redraw, keeps the view near the deleted spot: with three items and index 2 deleted,
// the size becomes 2, 2 > 1, so it scrolls to item 1.
if (_clv2._getsize()!=0) { 
if (_iindex>(_clv2._getsize()-1)) { 
_clv2._scrolltoitem((int) ((_clv2._getsize()-1)));
 }else {
_clv2._scrolltoitem(_iindex);
 };
 };
 };
return "";
}
public static String  _cmdstop_click() throws Exception{
_cm._senddata("<cmnd9>");
return "";
}
/**
 * Leaving "Synth" mode stops the chain, because only "Synth" replies call _gotonextstepofprogram;
 * any later reply is handled under "Test".
 */
public static String  _cmdstopsynthesizing_click() throws Exception{
_sprogram = "Test";
return "";
}
/**
 * Builds the whole synth command list from the queue and sends its first command; the rest go out
 * one per reply through _received_data.
 */
public static String  _cmdsynthesize_click() throws Exception{
int _ii = 0;
JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _mtxt = null;
DirectoryChooserWrapper _dc = null;
if (_lprogramjson.getSize()==0) { 
_fx.Msgbox2(_mainform,"There is nothing added in the qeueu to synthesize.","Warning","Ok","","",_fx.MSGBOX_WARNING);
return "";
 };
_dc = new DirectoryChooserWrapper();
_dc.Initialize();
// The chosen folder is where the received archives are unzipped; it is used later by _savethefile.
// A cancelled chooser returns "", and nothing is synthesized.
_sfolder = _dc.Show(_mainform);
if ((_sfolder).equals("")) { 
if (true) return "";
 };
// Clears the progress bars and ok marks left by an earlier run before the new one starts.
_setinitialstateofsynthesizing();
_lprogram.Clear();
// Five commands per queue entry: locale, voice, pitch, rate, synthesize
{
final int step2 = 1;
final int limit2 = (int) (_lprogramjson.getSize()-1);
for (_ii = (int) (0); (step2 > 0 && _ii <= limit2) || (step2 < 0 && _ii >= limit2); _ii = ((int)(0 + _ii + step2)) ) {
_p = new JSONParser();
_p.Initialize(BA.ObjectToString(_lprogramjson.Get(_ii)));
_mtxt = new anywheresoftware.b4a.objects.collections.Map();
_mtxt = _p.NextObject();
_lprogram.Add((Object)("<cmnd2>"+BA.ObjectToString(_mtxt.Get((Object)("Locale")))));
_lprogram.Add((Object)("<cmnd7>"+BA.ObjectToString(_mtxt.Get((Object)("Voice")))));
_lprogram.Add((Object)("<cmnd4>"+BA.ObjectToString(_mtxt.Get((Object)("Pitch")))));
_lprogram.Add((Object)("<cmnd5>"+BA.ObjectToString(_mtxt.Get((Object)("SpeechRate")))));
// The entry number and text are joined by "_", so two entries give "<cmnd8>1_..." and
// "<cmnd8>2_...", and the list then holds ten commands.
_lprogram.Add((Object)("<cmnd8>"+BA.NumberToString((_ii+1))+"_"+BA.ObjectToString(_mtxt.Get((Object)("Text")))));
 }
};
_sprogram = "Synth";
// -1 makes the first _gotonextstepofprogram call send index 0.
_icountprog = (int) (-1);
// Counts <cmnd8> commands sent so far; item _icountsynth-1 in the list is the one currently being
// synthesized.
_icountsynth = (int) (0);
_gotonextstepofprogram();
return "";
}
/**
 * Rebuilds every list item from scratch in queue order, with the entry's index as the item value.
 */
public static String  _createlist() throws Exception{
int _ii = 0;
_clv2._clear();
{
final int step3 = 1;
final int limit3 = (int) (_lprogramjson.getSize()-1);
for (_ii = (int) (0); (step3 > 0 && _ii <= limit3) || (step3 < 0 && _ii >= limit3); _ii = ((int)(0 + _ii + step3)) ) {
_clv2._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_createlistitem(_ii).getObject()))),_ii);
 }
};
return "";
}
/**
 * Each item is a new pane loaded from layout "2", sized 610 by 228 dips and filled from the
 * entry's JSON. The lblPnl* fields point at the most recently loaded item, so they must be filled
 * before the next item is created.
 */
public static PaneWrapper.ConcretePaneWrapper  _createlistitem(int _ii) throws Exception{
PaneWrapper.ConcretePaneWrapper _p2 = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
JSONParser _p = null;
_p2 = new PaneWrapper.ConcretePaneWrapper();
_m = new anywheresoftware.b4a.objects.collections.Map();
_p = new JSONParser();
_p2.Initialize(ba,"");
// Loading the layout binds the lblPnl* labels to this item's views
_p2.LoadLayout(ba,"2");
_p2.SetLayoutAnimated((int) (0),(double) (0),(double) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (610)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (228)));
_p.Initialize(BA.ObjectToString(_lprogramjson.Get(_ii)));
_m = _p.NextObject();
_lblpnlvoicename.setText(BA.ObjectToString(_m.Get((Object)("VoiceName"))));
_lblpnlpitchvalue.setText(BA.ObjectToString(_m.Get((Object)("Pitch"))));
_lblpnlspeechratevalue.setText(BA.ObjectToString(_m.Get((Object)("SpeechRate"))));
_lblpnltexttospeakvalue.setText(BA.ObjectToString(_m.Get((Object)("Text"))));
// Items are numbered from 1, so entry 0 shows "#1".
_lblpnlnumber.setText("#"+BA.NumberToString((_ii+1)));
return _p2;
}
/**
 * switchObjectToInt maps true to case 0 and false to case 1. Enabling ties the divide button to
 * _benabledautodivide instead of _b, so it stays off unless the device reported "level2";
 * disabling turns every listed control off.
 */
public static String  _enablecontrols(boolean _b) throws Exception{
switch (BA.switchObjectToInt(_b,true,false)) {
case 0:
_cmdaddtoqeueu._setenabled(anywheresoftware.b4a.keywords.Common.True);
_cmdplay._setenabled(anywheresoftware.b4a.keywords.Common.True);
_cmdstop._setenabled(anywheresoftware.b4a.keywords.Common.True);
_cmdaddrange._setenabled(anywheresoftware.b4a.keywords.Common.True);
_cmdsynthesize._setenabled(anywheresoftware.b4a.keywords.Common.True);
_cmdstopsynthesizing._setenabled(anywheresoftware.b4a.keywords.Common.True);
_cmddivideandaddtoqeueu._setenabled(_benabledautodivide);
_cmblang.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_cmbvoice.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break;
case 1:
_cmdaddtoqeueu._setenabled(_b);
_cmdplay._setenabled(_b);
_cmdstop._setenabled(_b);
_cmdaddrange._setenabled(_b);
_cmdsynthesize._setenabled(_b);
_cmdstopsynthesizing._setenabled(_b);
_cmddivideandaddtoqeueu._setenabled(_b);
_cmblang.setEnabled(_b);
_cmbvoice.setEnabled(_b);
 break;
default:
 break;
}
;
return "";
}
/**
 * Expects a bracketed, comma-separated list of locale codes such as "[en_US, fr_FR]". That becomes
 * "en_US,fr_FR" and then the names "English (United States)" and "French (France)"; codes missing
 * from _mlang are only logged. Names are sorted ascending and appended to the combo without
 * clearing it first; _clearlanguagedata on disconnect is what empties it.
 */
public static String  _filllanguagecombo(String _s) throws Exception{
String _ss = "";
anywheresoftware.b4a.objects.collections.List _l = null;
String _item = "";
String[] _items = null;
_ss = "";
_l = new anywheresoftware.b4a.objects.collections.List();
_item = "";
anywheresoftware.b4a.keywords.Common.LogImpl("3524289",_s,0);
// Strip the surrounding brackets and spaces of the received list
_ss = _s.substring((int) (1),(int) (_s.length()-1));
_ss = _ss.replace(" ","");
anywheresoftware.b4a.keywords.Common.LogImpl("3524292",_ss,0);
_items = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_ss);
_l.Initialize();
{
final String[] group13 = _items;
final int groupLen13 = group13.length;
int index13 = 0;
;
for (; index13 < groupLen13;index13++) {
_item = group13[index13];
if (_mlang.ContainsKey((Object)(_item))) { 
_l.Add(_mlang.Get((Object)(_item)));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("3524300",_item,0);
 };
 }
};
_l.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final anywheresoftware.b4a.BA.IterableList group26 = _l;
final int groupLen26 = group26.getSize();
int index26 = 0;
;
for (; index26 < groupLen26;index26++) {
_item = BA.ObjectToString(group26.Get(index26));
_cmblang.getItems().Add((Object)(_item));
 }
};
return "";
}
/**
 * Parses a JSON array of voice strings whose fields are separated by "~". If the whole reply
 * contains "local" in any letter case, only voices whose second field ends with "local" are kept;
 * otherwise all are kept. Kept voices are labelled "Voice 1", "Voice 2" and so on in arrival
 * order, so numbering counts only kept voices.
 */
public static String  _fillvoicecombo(String _s) throws Exception{
JSONParser _p = null;
boolean _local = false;
anywheresoftware.b4a.BA.IterableList _l2 = null;
int _ii = 0;
String _item = "";
String[] _items = null;
_p = new JSONParser();
_p.Initialize(_s);
_local = false;
// When local voices exist, only those are listed
if (_s.toLowerCase().contains("local")) { 
_local = anywheresoftware.b4a.keywords.Common.True;
 };
_l2 = _p.NextArray();
// The map and the combo are both cleared first, so a new locale's voices replace the previous
// ones.
_mvoices.Clear();
_cmbvoice.getItems().Clear();
_ii = 0;
{
final anywheresoftware.b4a.BA.IterableList group7 = _l2;
final int groupLen7 = group7.getSize();
int index7 = 0;
;
for (; index7 < groupLen7;index7++) {
_item = BA.ObjectToString(group7.Get(index7));
_items = new String[(int) (0)];
java.util.Arrays.fill(_items,"");
_items = anywheresoftware.b4a.keywords.Common.Regex.Split("~",_item);
if (_local==anywheresoftware.b4a.keywords.Common.True) { 
if (_items[(int) (1)].endsWith("local")) { 
_ii = (int) (_ii+1);
_mvoices.Put((Object)("Voice "+BA.NumberToString(_ii)),(Object)(_item));
_cmbvoice.getItems().Add((Object)("Voice "+BA.NumberToString(_ii)));
 };
 }else {
_ii = (int) (_ii+1);
_mvoices.Put((Object)("Voice "+BA.NumberToString(_ii)),(Object)(_item));
_cmbvoice.getItems().Add((Object)("Voice "+BA.NumberToString(_ii)));
 };
 }
};
return "";
}
/**
 * Creates the division state machine and runs it up to its first Sleep. The returned wrapper is
 * what the caller's WaitFor("complete") waits on until ReturnFromResumableSub delivers the chunk
 * list.
 */
public static Common.ResumableSubWrapper  _getttstextdivisions(String _texttospeak,String _slang) throws Exception{
ResumableSub_GetTTSTextDivisions rsub = new ResumableSub_GetTTSTextDivisions(null,_texttospeak,_slang);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Splits the text into chunks that end on a sentence delimiter; Japanese and Chinese
// use the ideographic full stop and take up to three sentences per chunk, other
// languages use "." and keep each chunk within the division length.
public static class ResumableSub_GetTTSTextDivisions extends BA.ResumableSub {
public ResumableSub_GetTTSTextDivisions(main parent,String _texttospeak,String _slang) {
this.parent = parent;
this._texttospeak = _texttospeak;
this._slang = _slang;
}
main parent;
String _texttospeak;
String _slang;
anywheresoftware.b4a.objects.collections.List _srettxt = null;
String _sdelimeter = "";
int _textlengthfordivisions = 0;
int _iu = 0;
int _icount = 0;
boolean _bexit = false;
int _iu2 = 0;
int _ii = 0;
int _iend = 0;
int step25;
int limit25;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_srettxt = new anywheresoftware.b4a.objects.collections.List();
_srettxt.Initialize();
_sdelimeter = "";
// Trimming first keeps trailing spaces from hiding a final delimiter, so "Hi there. " is not given
// a second ".".
_texttospeak = _texttospeak.trim();
_textlengthfordivisions = 1500;
break;

case 1:
this.state = 6;
// Only the first two lowercase characters of the locale choose the branch. "ja_JP", "zh_CN" and
// "zh_TW" use the ideographic full stop, while "yue_HK" starts with "yu" and uses ".".
switch (BA.switchObjectToInt(_slang.toLowerCase().substring(0, 2),"ja","zh")) {
case 0:
case 1:
this.state = 3;
break;
default:
this.state = 5;
break;
}
break;

case 3:
this.state = 6;
_sdelimeter = "\u3002";
break;

case 5:
this.state = 6;
_sdelimeter = ".";
break;

case 6:
this.state = 9;
// The text is made to end with the delimiter, so "Hi there" becomes "Hi there." and the last chunk
// ends on one.
if (!_texttospeak.endsWith(_sdelimeter)) this.state = 8;
break;

case 8:
this.state = 9;
_texttospeak = _texttospeak + _sdelimeter;
break;

case 9:
this.state = 51;
switch (BA.switchObjectToInt(_slang.toLowerCase().substring(0, 2),"ja","zh")) {
case 0:
case 1:
this.state = 11;
break;
default:
this.state = 33;
break;
}
break;

// Each outer pass yields with Sleep(0), then searches forward up to three times for the next
// delimiter after _iu2 and emits one chunk. For "A。B。C。D。", with delimiters at 1, 3, 5 and 7, pass
// one finds 1, 3 and 5 and emits "A。B。C。". Pass two finds 7, stops because 8 is past the end, and
// emits "D。".
case 11:
this.state = 12;
_iu = 0;
_icount = 0;
_bexit = false;
_iu2 = _iu;
break;

case 12:
this.state = 31;
this.state = 14;
break;

case 14:
this.state = 15;
// Sleep(0) hands control back to the UI thread once per chunk, so a long text does not freeze the
// form; state 52 is where it resumes.
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
this.state = 52;
return;

case 15:
this.state = 22;
step25 = 1;
limit25 = 3;
_ii = 1;
this.state = 53;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 21;
// When the next search would start past the last character, the search loop stops, and the chunk
// found so far is still emitted in state 22.
if (_iu2 + 1 > _texttospeak.length() - 1) this.state = 20;
break;

case 20:
this.state = 21;
_bexit = true;
this.state = 22;
break;

case 21:
this.state = 54;
_iu2 = _texttospeak.indexOf(_sdelimeter, _iu2 + 1);
break;

case 22:
this.state = 25;
// A chunk that is only the delimiter, as from two delimiters in a row, is skipped, and so is the
// empty rest after a last chunk of three sentences.
if (_iu <= _iu2 && !_texttospeak.substring(_iu, _iu2 + 1).equals("\u3002")) this.state = 24;
break;

case 24:
this.state = 25;
_srettxt.Add((Object)(_texttospeak.substring(_iu, _iu2 + 1)));
_icount++;
_iu = _iu2 + 1;
break;

case 25:
this.state = 30;
if (_bexit) this.state = 27;
break;

case 27:
this.state = 30;
this.state = 31;
break;

case 30:
this.state = 12;
break;

case 31:
this.state = 51;
break;

// The window end starts at index 1500 and moves to 1500 past each chunk's end, so a chunk spans at
// most indices _iu through _iu+1500. For 3200 characters with "." at 1400, 2900 and 3199, chunks
// end at 1400 and then 2900. The last pass clamps the window to 3199 and ends there.
case 33:
this.state = 34;
_iu = 0;
_iend = _textlengthfordivisions;
_icount = 0;
_bexit = false;
_iu2 = 0;
break;

case 34:
this.state = 50;
this.state = 36;
break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
this.state = 55;
return;

case 37:
this.state = 40;
// The window is clamped to the last index, and this is marked as the final pass.
if (_iend > _texttospeak.length() - 1) this.state = 39;
break;

case 39:
this.state = 40;
_iend = _texttospeak.length() - 1;
_bexit = true;
break;

case 40:
this.state = 41;
// Looks back from the window end for the last ".", so a chunk ends on a full stop. If no "."
// follows _iu inside the window, the chunk ends at the window end, so the text still advances.
_iu2 = _texttospeak.lastIndexOf(_sdelimeter, _iend);
if (_iu2 < _iu) _iu2 = _iend;
break;

case 41:
this.state = 44;
// A chunk that is only ".", which is what an empty line becomes, is not added.
if (!_texttospeak.substring(_iu, _iu2 + 1).equals(".")) this.state = 43;
break;

case 43:
this.state = 44;
_srettxt.Add((Object)(_texttospeak.substring(_iu, _iu2 + 1)));
_icount++;
_iu = _iu2 + 1;
_iend = _iu2 + 1 + _textlengthfordivisions;
break;

case 44:
this.state = 49;
if (_bexit) this.state = 46;
break;

case 46:
this.state = 49;
this.state = 50;
break;

case 49:
this.state = 34;
break;

case 50:
this.state = 51;
break;

case 51:
this.state = -1;
// The chunk list is handed back through ReturnFromResumableSub, and the waiting caller receives it
// as result[0].
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _srettxt);
return;

case 52:
this.state = 15;
break;

case 53:
this.state = 22;
if ((step25 > 0 && _ii <= limit25) || (step25 < 0 && _ii >= limit25)) this.state = 17;
break;

case 54:
this.state = 53;
_ii = ((int)(0 + _ii + step25)) ;
break;

case 55:
this.state = 37;
break;

default:
break;
            }
        }
    
}
}
/**
 * Speaks the text box once with the current settings without touching the queue. Five commands
 * ending in <cmnd3> with the text are sent one per reply in "Speak" mode, and the mode returns to
 * "Test" after the last reply.
 */
public static String  _cmdplay_click() throws Exception{
if (_txttexttospeak.getText().length()==0) { 
_fx.Msgbox2(_mainform,"You will have to insert some text in the textbox to speak it.","Warning","Ok","","",_fx.MSGBOX_WARNING);
return "";
 };
_sprogram = "Speak";
_lprogram2.Clear();
_lprogram2.Add((Object)("<cmnd2>"+_slocale));
_lprogram2.Add((Object)("<cmnd7>"+_svoice));
_lprogram2.Add((Object)("<cmnd4>"+BA.NumberToString((_skbpitch._getvalue()/(double)10))));
_lprogram2.Add((Object)("<cmnd5>"+BA.NumberToString((_skbspeechrate._getvalue()/(double)10))));
_lprogram2.Add((Object)("<cmnd3>"+_txttexttospeak.getText()));
_icountprog2 = (int) (-1);
_gotonextstepofprogram2();
return "";
}
/**
 * Sends the next synth command, or switches back to "Test" once every command has been sent. Each
 * <cmnd8> starts the next queue item; because _lprogram holds five commands per item in queue
 * order, _icountsynth-1 is that item's index in _clv2.
 */
public static String  _gotonextstepofprogram() throws Exception{
String _s = "";
PaneWrapper.ConcretePaneWrapper _p1 = null;
B4XViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _lv = null;
int _ii = 0;
anotherprogressbar _prbtmp = null;
// With two entries the size is 10, so after index 9 is sent the test 10 <= 9 fails and the run
// ends.
if (_icountprog+1<=_lprogram.getSize()-1) { 
_icountprog = (int) (_icountprog+1);
_s = BA.ObjectToString(_lprogram.Get(_icountprog));
// A synthesize command starts the next queue item: show its progress views
if (_s.startsWith("<cmnd8>")) { 
_icountsynth = (int) (_icountsynth+1);
_clv2._scrolltoitem((int) (_icountsynth-1));
_p1 = new PaneWrapper.ConcretePaneWrapper();
_p1 = (PaneWrapper.ConcretePaneWrapper) (AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_clv2._getpanel((int) (_icountsynth-1)).getObject())));
_v = new B4XViewWrapper();
// The item's views are walked recursively. Hidden labels are shown, and a hidden view whose tag
// holds an anotherprogressbar gets that bar shown at 100.
_lv = _p1.GetAllViewsRecursive();
{
final int step7 = 1;
final int limit7 = (int) (_lv.getSize()-1);
for (_ii = (int) (0); (step7 > 0 && _ii <= limit7) || (step7 < 0 && _ii >= limit7); _ii = ((int)(0 + _ii + step7)) ) {
_v = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lv.Get(_ii)));
if (_v.getObjectOrNull() instanceof Label) { 
if (_v.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_v.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// A failure while checking one view is logged, and the walk moves on to the next view.
try {
if (_v.getTag() instanceof anotherprogressbar) { 
if (_v.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_prbtmp = (anotherprogressbar)(_v.getTag());
_prbtmp._setvisible(anywheresoftware.b4a.keywords.Common.True);
_prbtmp._setvalue(100);
 };
 };
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("3786452",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 }
};
 };
// Only one command is in flight at a time; the next is sent when its reply reaches _received_data.
_cm._senddata(_s);
 }else {
_sprogram = "Test";
 };
return "";
}
/**
 * Same stepping for the preview list _lprogram2, with no list item to update.
 */
public static String  _gotonextstepofprogram2() throws Exception{
if (_icountprog2+1<=_lprogram2.getSize()-1) { 
_icountprog2 = (int) (_icountprog2+1);
_cm._senddata(BA.ObjectToString(_lprogram2.Get(_icountprog2)));
 }else {
_sprogram = "Test";
 };
return "";
}
/**
 * The flag makes global setup run once per process. Modules are set up in this order, and a
 * checked exception becomes a RuntimeException that start reports before exiting.
 */
public static void initializeProcessGlobals() {
if (!processGlobalsRun) {
processGlobalsRun = true;
try {
dateutils._process_globals();
cssutils._process_globals();
_process_globals();
addrange._process_globals();
xuiviewsutils._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
/**
 * Creates the wrapper objects and default values for every static field; view fields are bound to
 * real controls later, when layouts load.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mainform = new Form();
_cmdconnect = new swiftbutton();
_cmddisconnect = new swiftbutton();
_lblconnectionstatus = new LabelWrapper();
_lblphoneip = new LabelWrapper();
_pnlconnect = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_txtip = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_cm = new comms();
_cmblang = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_cmbvoice = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbllang = new LabelWrapper();
_lblpitch = new LabelWrapper();
_lblvoice = new LabelWrapper();
_pnltexttospeak = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_skbpitch = new b4xseekbar();
_skbspeechrate = new b4xseekbar();
_lblspeechrate = new LabelWrapper();
_sprogram = "Testing";
_clv2 = new customlistview();
_mlang = new anywheresoftware.b4a.objects.collections.Map();
// Locale code -> display name
_mlang = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("yue_HK"),(Object)("Cantonese (Hong Kong)"),(Object)("ko_KR"),(Object)("Korean"),(Object)("en_AU"),(Object)("English (Australia)"),(Object)("in_ID"),(Object)("Indonesian"),(Object)("ja_JP"),(Object)("Japanese"),(Object)("it_IT"),(Object)("Italian"),(Object)("pt_BR"),(Object)("Portoguese (Brazil)"),(Object)("hr"),(Object)("Croatian"),(Object)("fi_FI"),(Object)("Finish"),(Object)("uk_UA"),(Object)("Ukrainian"),(Object)("es_ES"),(Object)("Spanish (Spain)"),(Object)("ru_RU"),(Object)("Russian"),(Object)("da_DK"),(Object)("Danish"),(Object)("sw"),(Object)("Swahili"),(Object)("bs"),(Object)("Bosnian"),(Object)("vi_VN"),(Object)("Vietnamese"),(Object)("ta"),(Object)("Tamil"),(Object)("ku"),(Object)("Kurdish"),(Object)("th_TH"),(Object)("Thai"),(Object)("hu_HU"),(Object)("Hungurian"),(Object)("la"),(Object)("Latin"),(Object)("pl_PL"),(Object)("Polish"),(Object)("en_US"),(Object)("English (United States)"),(Object)("ca"),(Object)("Catalan"),(Object)("fr_FR"),(Object)("French (France)"),(Object)("en_GB"),(Object)("English (United Kingdom)"),(Object)("jv_ID"),(Object)("Javanese"),(Object)("bn_IN"),(Object)("Bangla (India)"),(Object)("el_GR"),(Object)("Greek"),(Object)("zh_TW"),(Object)("Mandarin (Taiwan)"),(Object)("sv_SE"),(Object)("Sweedish"),(Object)("et_EE"),(Object)("Estonian"),(Object)("ne_NP"),(Object)("Nepali"),(Object)("tr_TR"),(Object)("Turkish"),(Object)("es_US"),(Object)("Spanish (United States)"),(Object)("km_KH"),(Object)("Khmer"),(Object)("hi_IN"),(Object)("Hindi (India)"),(Object)("cy"),(Object)("Welsh"),(Object)("si_LK"),(Object)("Sinhala"),(Object)("su_ID"),(Object)("Sundanese"),(Object)("fr_CA"),(Object)("French (Canadian)"),(Object)("en_IN"),(Object)("English (India)"),(Object)("sr"),(Object)("Serbian"),(Object)("sq"),(Object)("Albanian"),(Object)("cs_CZ"),(Object)("Chech"),(Object)("fil_PH"),(Object)("Filipino"),(Object)("bn_BD"),(Object)("Bangla (Bangladesh)"),(Object)("nb_NO"),(Object)("Norwegian"),(Object)("nl_NL"),(Object)("Dutch"),(Object)("sk_SK"),(Object)("Slovak"),(Object)("zh_CN"),(Object)("Mandarin (China)"),(Object)("sk"),(Object)("Slovak 2"),(Object)("ro_RO"),(Object)("Romanian"),(Object)("de_DE"),(Object)("German"),(Object)("pt_PT"),(Object)("Portoguese (Portugal)")});
_mvoices = new anywheresoftware.b4a.objects.collections.Map();
_bcombovoices = false;
_benabledautodivide = false;
_cmdaddtoqeueu = new swiftbutton();
_cmdplay = new swiftbutton();
_cmdstop = new swiftbutton();
_svoice = "";
_slocale = "";
_svoicename = "";
_lprogram = new anywheresoftware.b4a.objects.collections.List();
_lprogramjson = new anywheresoftware.b4a.objects.collections.List();
_lprogram2 = new anywheresoftware.b4a.objects.collections.List();
_lbltexttospeak = new LabelWrapper();
_txttexttospeak = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
_icountprog = (int) (-1);
_icountprog2 = (int) (-1);
_icountsynth = (int) (0);
_cmdpnldel = new anywheresoftware.b4j.objects.ButtonWrapper();
_sfolder = "";
_lblpnlpitch = new LabelWrapper();
_lblpnlpitchvalue = new LabelWrapper();
_lblpnlspeachrate = new LabelWrapper();
_lblpnlspeechratevalue = new LabelWrapper();
_lblpnlsynthesizing = new LabelWrapper();
_lblpnltexttospeak = new LabelWrapper();
_lblpnltexttospeakvalue = new LabelWrapper();
_lblpnlvoice = new LabelWrapper();
_lblpnlvoicename = new LabelWrapper();
_prbpnlsynth = new anotherprogressbar();
_pnllistview = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_pnl = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_lblpnlnumber = new LabelWrapper();
_cmdstopsynthesizing = new swiftbutton();
_cmdsynthesize = new swiftbutton();
_imgok = new anywheresoftware.b4j.objects.ImageViewWrapper();
_cmddivideandaddtoqeueu = new swiftbutton();
_bbypass1500limit = false;
_cmdaddrange = new swiftbutton();
_version = "v1.1";
return "";
}
/**
 * Handles every reply from the device. The handshake runs in any mode: "Ok" marks the connection
 * and sends <cmnd10>, and that reply sets the divide and length flags and sends <cmnd1> for the
 * language list. After that, the reply is routed by _sprogram.
 */
public static String  _received_data(String _sdata) throws Exception{
String[] _items = null;
if (_sdata.startsWith("Ok")) { 
_setconnectionstatus(anywheresoftware.b4a.keywords.Common.True);
_cm._senddata("<cmnd10>");
 };
// The reply to <cmnd10> tells the licence level of the phone side
if (_sdata.startsWith("<cmnd10_ok>")) { 
// "<cmnd10_ok>" is 11 characters, so substring(11) is the payload. It is split on "_", and only
// its first field is checked for "level" and "level2".
_items = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_sdata.substring((int) (11)));
if (_items[(int) (0)].toLowerCase().contains("level")) { 
if (_items[(int) (0)].toLowerCase().contains("level2")) { 
_benabledautodivide = anywheresoftware.b4a.keywords.Common.True;
_bbypass1500limit = anywheresoftware.b4a.keywords.Common.True;
// Changing the counter label to "/unlimited" also disables the first cut in
// _txttexttospeak_textchanged, which looks for "/1500" in this label.
_lbltexttospeak.setText("Text To Speak (0/unlimited):");
 }else {
_benabledautodivide = anywheresoftware.b4a.keywords.Common.False;
_bbypass1500limit = anywheresoftware.b4a.keywords.Common.False;
 };
 };
_cm._senddata("<cmnd1>");
 };
switch (BA.switchObjectToInt(_sprogram,"Test","Speak","Synth")) {
case 0:
// "<cmnd1_ok>" and the other reply tags here are 10 characters, so substring(10) is the payload.
if (_sdata.startsWith("<cmnd1_ok>")) { 
_filllanguagecombo(_sdata.substring((int) (10)));
_enablecontrols(anywheresoftware.b4a.keywords.Common.True);
 };
if (_sdata.startsWith("<cmnd2_ok>")) { 
_cm._senddata("<cmnd6>");
 };
if (_sdata.startsWith("<cmnd6_ok>")) { 
_fillvoicecombo(_sdata.substring((int) (10)));
 };
if (_sdata.startsWith("<cmnd7_ok>")) { 
// A voice pick sets _bcombovoices, so its confirmation speaks "This is Voice N" once; later
// <cmnd7_ok> replies in this mode stay silent.
if (_bcombovoices==anywheresoftware.b4a.keywords.Common.True) { 
_bcombovoices = anywheresoftware.b4a.keywords.Common.False;
_cm._senddata("<cmnd3>This is "+BA.ObjectToString(_cmbvoice.getItems().Get(_cmbvoice.getSelectedIndex())));
 };
 };
 break;
case 1:
// In "Speak" mode any reply, whatever its content, advances to the next preview command.
_gotonextstepofprogram2();
 break;
case 2:
// A <cmnd8_ok> reply marks the current item done and saves its payload before the next command is
// sent.
if (_sdata.startsWith("<cmnd8_ok>")) { 
_setoktocurrentsteppanel();
_savethefile(_sdata.substring((int) (10)));
 };
// Every reply except <cmnd3_ok> advances the synth list, including <cmnd8_ok> itself, so the five
// commands per entry run back to back.
if (anywheresoftware.b4a.keywords.Common.Not(_sdata.startsWith("<cmnd3_ok>"))) { 
_gotonextstepofprogram();
 };
 break;
default:
 break;
}
;
return "";
}
/**
 * Decodes the base64 reply and writes it as a zip in the "Temp" subfolder of _sfolder, named after
 * the current time. It unpacks the zip into _sfolder only if every entry stays inside that folder,
 * and deletes the zip either way.
 */
public static String  _savethefile(String _s) throws Exception{
byte[] _b = null;
String _szpath = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
ArchiverForB4A _az = null;
_b = new byte[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("3655361","Base64.Length="+BA.NumberToString(_s.length()),0);
// The received data is a base64 encoded zip archive
_b = new StringUtils().DecodeBase64(_s);
anywheresoftware.b4a.keywords.Common.LogImpl("3655364",BA.NumberToString(_b.length),0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.Combine(_sfolder,"Temp"),"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sfolder,"Temp");
 };
// Sets the format that DateTime.Date uses, which also applies to any later DateTime.Date call in
// the process. The name is date digits, "_", time digits and ".zip", where "hh" is the 12-hour
// clock hour.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd_hhmmss");
_szpath = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".zip";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.Combine(_sfolder,"Temp"),_szpath,anywheresoftware.b4a.keywords.Common.False);
_out.WriteBytes(_b,(int) (0),_b.length);
_out.Flush();
_out.Close();
_az = new ArchiverForB4A();
// Entries are checked before UnZip so no entry writes outside _sfolder; if one would, nothing is
// unpacked and only a log line is written.
if (_zipentriesinfolder(anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.Combine(_sfolder,"Temp"),_szpath),_sfolder)) { 
_az.UnZip(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_sfolder,"Temp"),_szpath,_sfolder,"zp");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("3655380","Archive entries point outside the target folder",0);
 };
// The temporary zip is deleted in both cases.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.Combine(_sfolder,"Temp"),_szpath);
anywheresoftware.b4a.keywords.Common.LogImpl("3655384","Saved the wav file",0);
return "";
}
/**
 * Returns false as soon as one entry, resolved against the canonical destination, falls outside
 * it. Canonical paths resolve ".." and symbolic links, so an entry "../x.wav" under "/out"
 * resolves to "/x.wav" and fails. Path.startsWith compares whole name elements, so "/out2/a" does
 * not count as inside "/out".
 */
private static boolean _zipentriesinfolder(String _zipfile,String _dest) throws Exception{
java.nio.file.Path _base = new java.io.File(_dest).getCanonicalFile().toPath();
// try-with-resources closes the ZipFile on every path, including the early return.
try (java.util.zip.ZipFile _zf = new java.util.zip.ZipFile(_zipfile)) {
java.util.Enumeration<? extends java.util.zip.ZipEntry> _en = _zf.entries();
while (_en.hasMoreElements()) {
java.nio.file.Path _target = new java.io.File(_base.toFile(),_en.nextElement().getName()).getCanonicalFile().toPath();
if (!_target.startsWith(_base)) {
return false;
}
}
}
return true;
}
/**
 * true shows "Connected" in green on a light green background and enables only Disconnect; false
 * shows "Disconnected" in red on a light red background and enables only Connect.
 */
public static String  _setconnectionstatus(boolean _b) throws Exception{
B4XViewWrapper _v1 = null;
_v1 = new B4XViewWrapper();
_v1 = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_lblconnectionstatus.getObject())));
switch (BA.switchObjectToInt(_b,true,false)) {
case 0:
_lblconnectionstatus.setText("Connected");
_cmddisconnect._setenabled(anywheresoftware.b4a.keywords.Common.True);
_cmdconnect._setenabled(anywheresoftware.b4a.keywords.Common.False);
_v1.setColor(_xui.Color_ARGB((int) (255),(int) (202),(int) (255),(int) (202)));
_v1.setTextColor(_xui.Color_ARGB((int) (255),(int) (0),(int) (170),(int) (0)));
 break;
case 1:
_lblconnectionstatus.setText("Disconnected");
_cmddisconnect._setenabled(anywheresoftware.b4a.keywords.Common.False);
_cmdconnect._setenabled(anywheresoftware.b4a.keywords.Common.True);
_v1.setColor(_xui.Color_ARGB((int) (255),(int) (255),(int) (202),(int) (202)));
_v1.setTextColor(_xui.Color_ARGB((int) (255),(int) (255),(int) (0),(int) (0)));
 break;
default:
 break;
}
;
return "";
}
/**
 * Walks every queue item's views, hiding each visible progress bar found through a view tag and
 * each ImageView tagged "imgOk", so a new run starts with no item marked.
 */
public static String  _setinitialstateofsynthesizing() throws Exception{
int _ii = 0;
B4XViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _lv = null;
int _i = 0;
anotherprogressbar _prbtmp = null;
_v = new B4XViewWrapper();
_i = (int) (0);
// Hide the progress bars and ok marks of every queue item
{
final int step4 = 1;
final int limit4 = (int) (_clv2._getsize()-1);
for (_ii = (int) (0); (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4)) ) {
_lv = _clv2._getpanel(_ii).GetAllViewsRecursive();
{
final int step6 = 1;
final int limit6 = (int) (_lv.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_v = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lv.Get(_i)));
try {
if (_v.getTag() instanceof anotherprogressbar) { 
if (_v.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_prbtmp = (anotherprogressbar)(_v.getTag());
_prbtmp._setvisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("3458763",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
if (_v.getObjectOrNull() instanceof ImageView) { 
if ((_v.getTag()).equals((Object)("imgOk"))) { 
_v.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }
};
 }
};
return "";
}
/**
 * Marks the item whose <cmnd8> was sent last, index _icountsynth-1, as done: its visible progress
 * bar is set to 100 and hidden, and the view tagged "imgOk" is shown. Only one command is in
 * flight at a time, so this is the item the <cmnd8_ok> belongs to.
 */
public static String  _setoktocurrentsteppanel() throws Exception{
PaneWrapper.ConcretePaneWrapper _p = null;
B4XViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _lv = null;
int _i = 0;
anotherprogressbar _prbtmp = null;
_p = new PaneWrapper.ConcretePaneWrapper();
_v = new B4XViewWrapper();
_p = (PaneWrapper.ConcretePaneWrapper) (AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_clv2._getpanel((int) (_icountsynth-1)).getObject())));
_lv = _p.GetAllViewsRecursive();
{
final int step5 = 1;
final int limit5 = (int) (_lv.getSize()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_v = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lv.Get(_i)));
try {
if (_v.getTag() instanceof anotherprogressbar) { 
if (_v.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_prbtmp = (anotherprogressbar)(_v.getTag());
_prbtmp._setvisible(anywheresoftware.b4a.keywords.Common.False);
_prbtmp._setvalue(100);
 };
 };
 } 
       catch (Exception e28) {
			ba.setLastException(e28);
anywheresoftware.b4a.keywords.Common.LogImpl("31114123",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
if ((_v.getTag()).equals((Object)("imgOk"))) { 
if (_v.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_v.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }
};
return "";
}
/**
 * The slider value is shown divided by 10, matching what _addtoqeueu and _cmdplay_click send, so
 * 12 shows as "Pitch (1.2) : ".
 */
public static String  _skbpitch_valuechanged(int _value) throws Exception{
_lblpitch.setText("Pitch ("+BA.NumberToString((_skbpitch._getvalue()/(double)10))+") : ");
return "";
}
public static String  _skbspeechrate_valuechanged(int _value) throws Exception{
_lblspeechrate.setText("Speech Rate ("+BA.NumberToString((_skbspeechrate._getvalue()/(double)10))+") : ");
return "";
}
/**
 * Keeps the text box within 1500 characters unless _bbypass1500limit is set, replaces underscores,
 * and updates the character counter in _lbltexttospeak.
 */
public static String  _txttexttospeak_textchanged(String _oldvalue,String _newvalue) throws Exception{
int _istart = 0;
int _iend = 0;
long _imax = 0L;
_istart = 0;
_iend = 0;
_imax = 1500L;
// While the label still shows "/1500" and the bypass is off, text longer than 1500 characters is
// cut to its first 1500. The handler then returns without updating the counter.
if (_lbltexttospeak.getText().contains("/1500") && _bbypass1500limit==anywheresoftware.b4a.keywords.Common.False && _newvalue.length()>_imax) { 
_txttexttospeak.setText(_txttexttospeak.getText().substring((int) (0),(int) (_imax)));
return "";
 };
// Underscores are replaced because "_" separates the fields of the <cmnd8> command
if (_txttexttospeak.getText().contains("_")) { 
// The selection is saved and restored around setText, so replacing "_" with a space does not move
// the caret.
_istart = _txttexttospeak.getSelectionStart();
_iend = _txttexttospeak.getSelectionEnd();
_txttexttospeak.setText(_txttexttospeak.getText().replace("_"," "));
_txttexttospeak.SetSelection(_istart,_iend);
 };
// With the bypass on, the counter shows the new length against "unlimited". With it off, the old
// text is put back and the counter shows the old length, so an over-long edit is undone rather
// than cut.
if (_newvalue.length()>_imax) { 
if (_bbypass1500limit==anywheresoftware.b4a.keywords.Common.True) { 
_lbltexttospeak.setText("Text To Speak ("+BA.NumberToString(_newvalue.length())+"/unlimited):");
 }else {
_lbltexttospeak.setText("Text To Speak ("+BA.NumberToString(_oldvalue.length())+"/1500):");
_txttexttospeak.setText(_oldvalue);
_istart = _txttexttospeak.getSelectionStart();
_iend = _txttexttospeak.getSelectionEnd();
_txttexttospeak.SetSelection(_istart,_iend);
 };
 }else {
if (_bbypass1500limit==anywheresoftware.b4a.keywords.Common.True) { 
_lbltexttospeak.setText("Text To Speak ("+BA.NumberToString(_newvalue.length())+"/unlimited):");
 }else {
_lbltexttospeak.setText("Text To Speak ("+BA.NumberToString(_newvalue.length())+"/1500):");
 };
 };
return "";
}
}
