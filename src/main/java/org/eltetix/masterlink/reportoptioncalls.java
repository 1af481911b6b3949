package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.util.Arrays;

public class reportoptioncalls {
	private static reportoptioncalls mostCurrent = new reportoptioncalls();

	public static SaxParser _parser1;
	//needed to add new controls in a fixed size panel
	public static int _vertoffset;
	public static int _rowheight;
	//stores all the user options for a report
	public static reportoptioncalls._optioninfo _optionarray[];
	public static int _optioncount;
	public static int _currentreportid;
	public static String _currenttitle = "";
	public static int _optionlabelcolor;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public checkinentrycalls _checkinentrycalls = null;
	public reportlistcalls _reportlistcalls = null;
	public starter _starter = null;
	public reportoption _reportoption = null;
	public arkcalls _arkcalls = null;
	public setupscreen _setupscreen = null;
	public mtt _mtt = null;
	public httpinterface _httpinterface = null;
	public bookname _bookname = null;
	public booknamecalls _booknamecalls = null;
	public bookoption _bookoption = null;
	public booksectionlist _booksectionlist = null;
	public booksectionlistcalls _booksectionlistcalls = null;
	public bookunitlist _bookunitlist = null;
	public bookunitlistcalls _bookunitlistcalls = null;
	public checkinentry _checkinentry = null;
	public checkinname _checkinname = null;
	public checkinnamecalls _checkinnamecalls = null;
	public checkinoption _checkinoption = null;
	public individualdetail _individualdetail = null;
	public individualdetailcalls _individualdetailcalls = null;
	public individuallist _individuallist = null;
	public individualoption _individualoption = null;
	public individualoptioncalls _individualoptioncalls = null;
	public maincalls _maincalls = null;
	public newindividual _newindividual = null;
	public newindividualcalls _newindividualcalls = null;
	public reportlist _reportlist = null;
	public scrollviews _scrollviews = null;
	public setupscreencalls _setupscreencalls = null;
	public httputils2service _httputils2service = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _buildoptions(BA ba, ScrollViewWrapper _oscrollpanel) throws Exception {
		_loadreportoption(ba, _oscrollpanel);
		//this builds what options are available for the report
		//each option must be populated accordingly so the report strings can
		//be contructed later
		return "";
	}

	public static String _buildreportarg(BA ba, ScrollViewWrapper _oscrollpanel) throws Exception {
		reportoptioncalls._optioninfo _oinfo = null;
		anywheresoftware.b4a.objects.StringUtils _su = null;
		anywheresoftware.b4a.objects.LabelWrapper _ol = null;
		int _i = 0;
		String _v[] = null;
		String _retstr = "";
		String _prefix = "";
		String _j = "";
		//this builds each of the event arguments to include in the report
		//string based on the optionarray _o
		_su = new anywheresoftware.b4a.objects.StringUtils();
		_ol = new anywheresoftware.b4a.objects.LabelWrapper();
		_v = new String[(int) (0)];
		Arrays.fill(_v, "");
		_retstr = "";
		//get the info from the panel
		for (_i = 0; _i<= (int) (_oscrollpanel.getPanel().getNumberOfViews()-1); _i = _i + 2) {
			_ol = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_oscrollpanel.getPanel().GetView((int) (_i+1)).getObject()));
			// Views come in pairs, button (or an empty label for an option without a label) then
			// label, so view i+1 is the label of option i/2.
			_oinfo = _optionarray[(int) (_i/(double)2)];
			// Every option adds "&name=", so the result starts with "&" and is appended to the
			// command string.
			_prefix = "&"+_oinfo.Name+"=";
			if (_oinfo.optType.equals("list") || _oinfo.optType.equals("checkbox")) {
				if (_ol.getTag()!= null && !_ol.getTag().equals("null")) {
					// The tag is the chosen index; an index outside ChoicesID adds nothing after
					// the "=", so the parameter is still sent, only empty.
					if (BA.ObjectToNumber(_ol.getTag())<_oinfo.ChoicesID.getSize() && BA.ObjectToNumber(_ol.getTag())>=0) {
						//use the choice id if there is one, otherwise the choice text
						if (_oinfo.ChoicesID.Get((int)(BA.ObjectToNumber(_ol.getTag())))== null || _oinfo.ChoicesID.Get((int)(BA.ObjectToNumber(_ol.getTag()))).equals("null")) {
							_prefix = _prefix + _su.EncodeUrl(BA.ObjectToString(_oinfo.Choices.Get((int)(BA.ObjectToNumber(_ol.getTag())))),"UTF8");
						}
						else {
							_prefix = _prefix + _su.EncodeUrl(BA.ObjectToString(_oinfo.ChoicesID.Get((int)(BA.ObjectToNumber(_ol.getTag())))),"UTF8");
						}
					}
				}
			}
			else if (_oinfo.optType.contains("multilist")) {
				_prefix = _prefix + "RS:";
				//the tag holds the selected indexes
				if (_ol.getTag()!= null && !_ol.getTag().equals("null")) {
					_v = new String[(int) (0)];
					Arrays.fill(_v, "");
					_j = BA.ObjectToString(_ol.getTag());
					//if there is no selection include all of them where the type allows it
					if (_j.equals(BA.NumberToString(-1))|| _ol.getTag().equals("")) {
						// Both ID and text are sent for every choice, so ChoicesID must be the
						// same size as Choices.
						if (_oinfo.optType.equals("multilistall") || (_oinfo.optType.equals("multilistrestricted") && !maincalls._isuseradmin)) {
							for (int i_ = 0;i_ <= _oinfo.ChoicesID.getSize()-1;i_++) {
								if (i_!=0) {_prefix = _prefix + ",";}
								_prefix = _prefix + _su.EncodeUrl(BA.ObjectToString(_oinfo.ChoicesID.Get(i_)),"UTF8");
								_prefix = _prefix + ",";
								_prefix = _prefix + _su.EncodeUrl(BA.ObjectToString(_oinfo.Choices.Get(i_)),"UTF8");
							}
						}
					}
					else {
						// Tag holds comma-separated choice indexes, e.g. "0,2" sends
						// ID0,Text0,ID2,Text2 after "RS:"; each index must be within Choices and
						// ChoicesID or Get fails.
						_v = Regex.Split(",",_j);
						for (int i_ = 0;i_ <= _v.length-1;i_++) {
							if (i_!=0) {_prefix = _prefix + ",";}
							_prefix = _prefix + _su.EncodeUrl(BA.ObjectToString(_oinfo.ChoicesID.Get((int)(Double.parseDouble(_v[i_])))),"UTF8");
							_prefix = _prefix + ",";
							_prefix = _prefix + _su.EncodeUrl(BA.ObjectToString(_oinfo.Choices.Get((int)(Double.parseDouble(_v[i_])))),"UTF8");
						}
					}
				}
			}
			else {
				// Date and free text options send the label text as shown, URL encoded.
				_prefix = _prefix + _su.EncodeUrl(_ol.getText(),"UTF8");
			}
			_retstr = _retstr+_prefix;
		}
		return _retstr;
	}

	public static ButtonWrapper  _createbutton(BA ba, String _origeventname,String _obuttontext) throws Exception{
		anywheresoftware.b4a.objects.ButtonWrapper _ob = null;
		//-----------------------------------------------------
		//This routine creates the button
		//-----------------------------------------------------
		_ob = new anywheresoftware.b4a.objects.ButtonWrapper();
		_ob.Initialize(ba,_origeventname);
		_ob.setText(BA.ObjectToCharSequence(_obuttontext));
		_ob.setGravity(Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL);
		_ob.setTextSize((float)(16));
		return _ob;
	}

	public static String  _createcontrols(BA ba, ScrollViewWrapper _oscrollpanel) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _ob = null;
anywheresoftware.b4a.objects.LabelWrapper _ol = null;
int _addition = 0;
CanvasWrapper.BitmapWrapper _bitsrc = null;
		//This creates the buttons and labels based on what is
		//loaded into the optionarray
		//make sure all the previous controls have been removed
		_oscrollpanel.getPanel().RemoveAllViews();
		_ob = new anywheresoftware.b4a.objects.ButtonWrapper();
		_ol = new anywheresoftware.b4a.objects.LabelWrapper();
		// Only the first _optioncount entries were filled by the parser for this report; later
		// array entries may hold data from an earlier report.
		for (_i = 0; _i<= (int) (_optioncount-1); _i++) {
			if (!_optionarray[(int) (_i)].Label.equals("")) {
				_ob = _createbutton(ba,"ButtonPressed",_optionarray[(int) (_i)].Label);
				// The tag is the option index, which _processbutton uses to find the option and
				// its label at view index*2+1.
				_ob.setTag(_i);
				_addition = 0;
				try {
					_bitsrc = new CanvasWrapper.BitmapWrapper();
					if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"reportoptionbackground.png")) {
						_bitsrc = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"reportoptionbackground.png");
						//set the background image to this new image
						if (_bitsrc!= null) {
							_ob.SetBackgroundImageNew(_bitsrc.getObject());
							_ob.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
							_ob.setTextSize((float)(18));
							_ob.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(240),(int)(240),(int)(240)));
							//need to set this dimension based on the image ratio with the text size
							//so it looks yucky with text not centered or the wrong size
							_addition = anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(15)); 
						}
					}
				} catch (Exception e17) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
					anywheresoftware.b4a.keywords.Common.LogImpl("62097188", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)), 0);
				}
				// Buttons take the left half less 20 dip, labels the right half, both at the
				// current vertical offset.
				_oscrollpanel.getPanel().AddView((android.view.View)(_ob.getObject()),(int) (0) , _vertoffset, (int) (_oscrollpanel.getWidth()/2.0-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(20))), _rowheight-_addition);
			}
			else {
				// An option without a label gets an empty label in the button's place, so the
				// views stay in button/label pairs.
				_oscrollpanel.getPanel().AddView((android.view.View)(_createlabel(ba,"","").getObject()),(int) (0) , _vertoffset, (int) (_oscrollpanel.getWidth()/2.0-anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(20))), _rowheight);
			}
			_ol = _createlabel(ba,"OptionPressed",_optionarray[(int) (_i)].Default);
			// (column,vertoffset,width,height)
			_oscrollpanel.getPanel().AddView((android.view.View)(_ol.getObject()),(int) (_oscrollpanel.getWidth()/(double)2) , _vertoffset, (int) (_oscrollpanel.getWidth()/(double)2),_rowheight);
			// Each option takes one row height whether or not it has a button.
			_vertoffset = _vertoffset + _rowheight;
			//now build the choices array if possible
			if (!_optionarray[(int) (_i)].dbList.equals("") && !_optionarray[(int) (_i)].dbList.equals("null")) {
				// Choices from a database list are filled here, after the label was created from
				// Default.
				arkcalls._buildchoicesrs(ba, _optionarray[(int) (_i)]);
			}
			if (_optionarray[(int) (_i)].Choices.getSize()>0) {
				// The tag becomes the index of Default in Choices, or -1 when Default is not one
				// of them.
				_ol.setTag(_optionarray[(int) (_i)].Choices.IndexOf(_optionarray[(int) (_i)].Default));

				// A plain list with no matching default falls back to the first choice so a value
				// is always sent; checkbox and multilist options keep -1.
				if (_optionarray[(int) (_i)].optType.equals("list") && _ol.getTag().equals(-1)) {
					_ol.setTag(0);
					_ol.setText(BA.ObjectToCharSequence(_optionarray[(int) (_i)].Choices.Get((int) (0))));
				}
			}
		}
		//after all the controls have been generated
		//adjust the scrollpanel content size
		mtt._adjustcontentheightwidth(ba, _oscrollpanel, _vertoffset);
		mtt._progressdlghide(ba);
		return "";
	}

	public static LabelWrapper  _createlabel(BA ba, String _origeventname,String _olabeltext) throws Exception{
		anywheresoftware.b4a.objects.LabelWrapper _ol = null;
		//-----------------------------------------------------
		//this routine creates the labels
		//-----------------------------------------------------
		_ol = new anywheresoftware.b4a.objects.LabelWrapper();
		_ol.Initialize(ba,_origeventname);
		// The literal text "null" from the parser is shown as empty.
		if (_olabeltext.equals("null")) {
			_ol.setText(BA.ObjectToCharSequence(""));
		}
		else {
			_ol.setText(BA.ObjectToCharSequence(_olabeltext));
		}
		_ol.setGravity(Gravity.CENTER_VERTICAL);
		_ol.setTextSize((float)(20));
		// -1 means keep the platform label color.
		if (_optionlabelcolor!=-1) {_ol.setTextColor(_optionlabelcolor);}
		return _ol;
	}

	public static String  _jobgeneratereport(BA ba, httpjob _job) throws Exception{
		//----------------------------------------------------------------
		//This writes the returned report to Report.pdf
		//----------------------------------------------------------------
		// Copies the response body, a binary PDF, byte for byte into the shared folder as Report.pdf.
		anywheresoftware.b4a.keywords.Common.File.Copy2(_job._getinputstream().getObject(),anywheresoftware.b4a.keywords.Common.File.OpenOutput(starter._shared,"Report.pdf",anywheresoftware.b4a.keywords.Common.False).getObject());
		mtt._progressdlghide(ba);
		return "";
	}

	public static String  _loadreportoption(BA ba, ScrollViewWrapper _oscrollpanel) throws Exception{
		dbmanager _od = null;
		recordsetmtt _opd = null;
		String _params = "";
		//This loads the report option xml and then builds the controls and splits the report parameters accordingly
		//-----------------------------------------------------------
		_vertoffset = 5;
		_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(60));
		// Parsing fills _optionarray from index 0 again, counting up in this variable.
		_optioncount = 0;
		//open the database
		_od = new dbmanager();
		_opd = new recordsetmtt();
		mtt._initdb(ba, _od);
		_od._selectfield("ReportParams", "", "");
		_od._andcondition("ReportID",_currentreportid,"","");
		_opd = _od._executeselect("Report",true,false);
		if (_opd!=null) {
			if (!_opd._eof()) {
				_params = mtt._getfieldstr(ba, _opd, "ReportParams");
				_parser1.Initialize(ba.processBA == null ? ba : ba.processBA);
				// Parser events go to _reportoption_startelement through the "ReportOption" event
				// name; that handler fills the array before _createcontrols runs.
				_parser1.Parse((mtt._stringtoinputstream(ba, _params)).getObject(),"ReportOption");
				//optionarray is filled now build the controls
				_createcontrols(ba, _oscrollpanel);
			}
		}
		return "";
	}

	public static String  _process_globals() throws Exception{
		_parser1 = new SaxParser();
		//vert offset
		_vertoffset = 0;
		//row height
		_rowheight = 0;
		//This is the array for the defined options
		_optionarray  = new _optioninfo[100];
		{
			int d0 = _optionarray.length;
			for (int i0 = 0;i0 < d0;i0++) {
				_optionarray[i0] = new _optioninfo();
			}
		}
		_optioncount = 0;
		_currentreportid = 0;
		_currenttitle = "";
		//-1 keeps the default label color
		_optionlabelcolor = 0;
		// Set to -1 so labels keep the default color unless changed elsewhere.
		_optionlabelcolor = -1;
		return "";
	}

	public static String  _processbutton(BA ba, Object _oobj, ScrollViewWrapper _oscrollpanel) throws Exception{
reportoptioncalls._optioninfo _oinfo = null;
anywheresoftware.b4a.objects.ButtonWrapper _ob = null;
anywheresoftware.b4a.objects.LabelWrapper _ol = null;
int _i = 0;
datemtt _od = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _v[] = null;
String _tempstr = "";
int _t = 0;
int _j = 0;
int _selected = 0;
boolean _checked = false;
		//This is where the tag on the picker is changed to reflect the new value
		//and the label text also reflects the new value
		//first get the button object
		_ob = new anywheresoftware.b4a.objects.ButtonWrapper();
		_od = new datemtt();
		_ob = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_oobj));
		//get the option info for the label updates
		_i = (int)(BA.ObjectToNumber(_ob.getTag()));
		_oinfo = _optionarray[(int) (_i)];
		// The label for option i sits at view i*2+1, after its button.
		_ol = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_oscrollpanel.getPanel().GetView((int) (_i*2+1)).getObject()));
		switch (BA.switchObjectToInt(_oinfo.optType,"date","multilistall","multilistrestricted","multilistnone","list","checkbox")) {
			case 0: {
				_od._initialize(ba.processBA == null ? ba : ba.processBA);
				if (!_ol.getText().trim().equals("")) {
					// Label text is read as MM-dd-yyyy; an empty label gives zero seconds, which
					// leaves the label unchanged unless the picker sets a date.
					_od._setdate(_ol.getText(),"MM-dd-yyyy");
				}
				else {
					_od._totalseconds = 0;
				}
				maincalls._getdate(ba, _od,_ob.getText());
				if (_ol!= null) {
					// Zero seconds means no date was chosen, so the old text and tag stay.
					if (_od._totalseconds>0) {
						_ol.setText(BA.ObjectToCharSequence(_od._shortdate()));
						_ol.setTag(_ol.getText());
					}
				}
				break; }
			case 1: 
			case 2: 
			case 3: {
				//the rebuild the list in the map with custom ID's with
				//a , delimiter so we can split it out later
				_m = new anywheresoftware.b4a.objects.collections.Map();
				_v = new String[(int) (0)];
				Arrays.fill(_v, "");
				_tempstr = BA.ObjectToString(_ol.getTag());
				_v = Regex.Split(",",_tempstr);
				_m.Initialize();
				for (_t = 0; _t<= (int) (_oinfo.Choices.getSize()-1); _t++) {
					_checked = false;
					for (_j = 0; _j<= (int) (_v.length-1); _j++) {
						// Tag indexes are compared as text, so "2" marks choice 2 as checked.
						if (_v[(int) (_j)].equals(BA.NumberToString(_t))) {
							_checked = true;
						}
					}
					_m.Put(_oinfo.Choices.Get(_t),_checked);
				}
				anywheresoftware.b4a.keywords.Common.InputMap(_m,BA.ObjectToCharSequence(_ob.getText()),ba);
				// The tag and text are rebuilt from the map, whose order follows Choices, so
				// positions match the Choices indexes.
				_ol.setTag("");
				_ol.setText(BA.ObjectToCharSequence(""));
				_j = 0;
				for (_i = 0; _i<= (int) (_m.getSize()-1); _i++) {
					if (_m.GetValueAt(_i).equals((Object)(true))) {
						if (_j!=0) {_ol.setText(BA.ObjectToCharSequence(_ol.getText()+" / "));}
						_j = _j + 1;
						// Up to two names are joined with " / "; from the third the text becomes
						// "N Selections", e.g. "3 Selections".
						if (_j<3) {
							_ol.setText(BA.ObjectToCharSequence(_ol.getText()+BA.ObjectToString(_m.GetKeyAt(_i))));
						}
						else {
							_ol.setText(BA.ObjectToCharSequence(BA.NumberToString(_j)+" Selections"));
						}
						if (!_ol.getTag().equals("")) {
							_ol.setTag(BA.ObjectToString(_ol.getTag())+",");
						}
						_ol.setTag(BA.ObjectToString(_ol.getTag())+BA.NumberToString(_i));
					}
				}
				break; }
			case 4: 
			case 5: {
				// IndexOf gives -1 when the current text is not a choice, which opens the list
				// with nothing preselected.
				_selected = _oinfo.Choices.IndexOf(_ol.getText());
				_selected = anywheresoftware.b4a.keywords.Common.InputList(_oinfo.Choices,BA.ObjectToCharSequence(_ob.getText()),_selected,ba);
				// Cancel keeps the old text and tag.
				if (_selected!=DialogResponse.CANCEL) {
					_ol.setText(BA.ObjectToCharSequence(_oinfo.Choices.Get(_selected)));
					_ol.setTag(_selected);
				}
				break; }
		}
		return "";
	}

	public static String  _reportoption_startelement(BA ba, String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attrs) throws Exception{
reportoptioncalls._optioninfo _o = null;
anywheresoftware.b4a.objects.collections.List _m = null;
anywheresoftware.b4a.objects.collections.List _mi = null;
		_o = new reportoptioncalls._optioninfo();
		//This event is called everytime a new tag is found it is a build-in routine
		//which is called when the xml parser parses out the record
		//------------------------------------------------------------------
		//depending on the name tag it may have different attributes
		//<REPORTOPTION>
		//<PROMPT name="wdrcldategreaterthan" default="42352" type="date" label="Withdrawal Date &gt;"/>
		//</REPORTOPTION>
		//<REPORTOPTION>
		//<PROMPT name="oafcllasscode" default="" type="list" label="Organization Class">
		//<PROMPTOPTION name="ALL" default="yes"/>
		//</PROMPT>
		switch (BA.switchObjectToInt(_name,"prompt","promptoption","parameters")) {
			case 0: {
				_m = new anywheresoftware.b4a.objects.collections.List();
				_mi = new anywheresoftware.b4a.objects.collections.List();
				// Extra prompts past the array size are dropped, and their promptoption tags then
				// go to the last stored option.
				if (_optioncount>=_optionarray.length) {return "";}
				_o = _optionarray[(int) (_optioncount)];
				_m.Initialize();
				_o.Choices = _m;
				// Fresh lists replace any choices left from an earlier report in this reused
				// entry.
				_o.Choices.Clear();
				_mi.Initialize();
				_o.ChoicesID = _mi;
				_o.ChoicesID.Clear();
				_o.Name = mtt._parserget(ba, _attrs,"name");
				_o.Label = mtt._parserget(ba, _attrs,"label");
				_o.optType = mtt._parserget(ba, _attrs,"type");
				_o.Default = mtt._parserget(ba, _attrs,"default");
				_o.dbList = mtt._parserget(ba, _attrs,"dblist");
				if (mtt._parserget(ba, _attrs,"required").equals("yes")) {
					_o.required = true;
				}
				else {
					_o.required = false;
				}
				// A checkbox gets its Yes/No choices with or without a default.
				if (!_o.Default.equals("") || _o.optType.equals("checkbox")) {
					if (_o.optType.equals("date")) {
						//current year
						int _currentyear = (int)(Double.parseDouble(mtt._currdate._shortdate().substring((int) (mtt._currdate._shortdate().length()-4))));
						//School year default Aug 1 of the current year
						datemtt _tmpdate = new datemtt();
						_tmpdate._initialize(ba.processBA != null ? ba.processBA : ba);
						_tmpdate._setdate("08/01/"+BA.NumberToString(_currentyear),"MM/dd/yyyy");
						// The school year starts on Aug 1, so before that date it belongs to last
						// year; on 2 Mar of year Y, yearstart gives 08/01/Y-1 and yearend 07/31/Y.
						if (_tmpdate._totalseconds>mtt._currdate._totalseconds) {_currentyear = _currentyear - 1;}
						if (_o.Default.equals("current")) {
							_o.Default = mtt._currdate._shortdate();
						}
						else if (_o.Default.equals("yearstart")) {
							_tmpdate._setdate("08/01/"+BA.NumberToString(_currentyear),"MM/dd/yyyy");
							_o.Default = _tmpdate._shortdate();
						}
						else if (_o.Default.equals("yearend")) {
							_tmpdate._setdate("07/31/"+BA.NumberToString(_currentyear+1),"MM/dd/yyyy");
							_o.Default = _tmpdate._shortdate();
						}
					}
					else if (_o.optType.equals("checkbox")) {
						_o.Choices.Add((Object)("Yes"));
						_o.ChoicesID.Add((Object)("1"));
						_o.Choices.Add((Object)("No"));
						_o.ChoicesID.Add((Object)("0"));
					}
				}
				_optioncount = _optioncount + 1;
				break; }
			case 1: {
				// Relies on a prompt tag coming first; a promptoption before any prompt gives
				// index -1.
				_o = _optionarray[(int) (_optioncount-1)];
				if (_o.optType.equals("") || _o.optType.equals("null")) {
					// A prompt with options but no type is treated as a plain list.
					_o.optType = "list";
				}
				String _l = mtt._parserget(ba, _attrs,"name");
				// A blank name becomes a space so the choice still shows and keeps its place.
				if (_l.trim().equals("")) {_l = " ";}
				_o.Choices.Add((Object)(_l));
				//choice id, if any
				if (!mtt._parserget(ba, _attrs,"id").equals("")) {
					_o.ChoicesID.Add((Object)(mtt._parserget(ba, _attrs,"id")));
				}
				else {
					// Null keeps ChoicesID at the same index as Choices, so _buildreportarg falls
					// back to the choice text.
					_o.ChoicesID.Add((Object)(anywheresoftware.b4a.keywords.Common.Null));
				}
				//Default value
				if (mtt._parserget(ba, _attrs,"default").equals("yes")) {
					// The default is the choice name, later matched against Choices with IndexOf.
					_o.Default = mtt._parserget(ba, _attrs,"name");
				}
				break; }
		}
		return "";
	}

	public static String  _viewreport(BA ba, ScrollViewWrapper _oscrollpanel) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
String _url = "";
String _bpath = "";
		_su = new anywheresoftware.b4a.objects.StringUtils();
		mtt._progressdlgshow(ba, "Generating report, please wait");
		_url = "&cmd=buildreport"+"&reportid="+BA.NumberToString(_currentreportid);
		//build the list for each option
		_url = _url + _buildreportarg(ba, _oscrollpanel);
		//attach the login credentials
		_url = "LoginID="+_su.EncodeUrl(httpinterface._buildargs(ba),"UTF8")+_url;
		//keep the base path so it can be restored after the request
		_bpath = httpinterface._getparameter(ba, "BasePath");
		//a local DBRepServer.txt overrides the base path for the report request
		if (anywheresoftware.b4a.keywords.Common.File.Exists(mtt._filefolder,"DBRepServer.txt")) {
			// The file content replaces the base path for this one request.
			httpinterface._setparameter(ba, "BasePath", anywheresoftware.b4a.keywords.Common.File.ReadString(mtt._filefolder,"DBRepServer.txt"));
		}
		// Waits up to 120 for the reply; the result comes back to the JobGenerateReport handler.
		httpinterface._sendurlposttimeout(ba, "JobGenerateReport", reportoption.getObject(), "polycommand.php", _url, 120);
		// Restores the saved base path right after the request is sent so later requests use the
		// normal server.
		httpinterface._setparameter(ba, "BasePath", _bpath);
		return "";
	}

	public static class _optioninfo {
		public boolean IsInitialized;
public String Name;
public String optType;
public String Default;
public String Label;
public List Choices;
public List ChoicesID;
public String dbList;
public boolean required;
public void Initialize() {
IsInitialized = true;
Name = "";
optType = "";
Default = "";
Label = "";
Choices = new anywheresoftware.b4a.objects.collections.List();
ChoicesID = new anywheresoftware.b4a.objects.collections.List();
dbList = "";
required = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
