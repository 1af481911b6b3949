/*
 * Builds and drives a detail screen for one ArkContact record, selected by the static
 * _currentarkcontactid. _loaddetailinfo queries the contact with its joined lookup tables and
 * fills the name and address labels through _buildaddressline. It then stacks one label per field
 * in the ScrollView panel through _addline, using _row as a running top coordinate, and a second
 * query appends the custom fields. Phone and Email lines are bold and raise btnComm clicks.
 * _gotocomm then opens an email intent, or stores a digits-only number in _phonenum and shows an
 * options panel whose choice goes to _dophone, while _domap opens a maps page for the contact id
 * kept in the address label's tag.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class individualdetailcalls {
/**
 * Shared instance; its _mtt field is what every database call below goes through.
 */
private static individualdetailcalls mostCurrent = new individualdetailcalls();
/**
 * Static-only module: asking for an object instance always fails.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
// vertical position of the next row added to the ScrollView panel
public static int _row = 0;
/**
 * Id of the contact on screen; _loaddetailinfo and _gotocomm both query ArkContact by this value.
 */
public static int _currentarkcontactid = 0;
/**
 * Set by _gotocomm to the chosen field's value with phone punctuation removed, then dialled or
 * texted by _dophone, so _gotocomm must run first.
 */
public static String _phonenum = "";
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public checkinentrycalls _checkinentrycalls = null;
public reportoptioncalls _reportoptioncalls = null;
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
/**
 * Adds a bold, clickable line; the category doubles as the label tag, which _gotocomm uses as a
 * column name, so categories must match ArkContact columns such as Phone and Email.
 */
public static String  _addcommline(BA _ba,String _category,String _value,anywheresoftware.b4a.objects.LabelWrapper _columnlabel,anywheresoftware.b4a.objects.ScrollViewWrapper _sv) throws Exception{
_addline(_ba,_category,_value,_columnlabel,_sv,"btnComm");
return "";
}
/**
 * Adds one line at the current _row, aligned with the address label's left edge, 10dip narrower
 * than the ScrollView and 30dip tall, then advances _row so successive calls stack top to bottom.
 */
public static String  _addline(BA _ba,String _category,String _value,anywheresoftware.b4a.objects.LabelWrapper _columnlabel,anywheresoftware.b4a.objects.ScrollViewWrapper _sv,String _eventname) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
// a non-empty event name makes the line clickable (comm line)
_l.Initialize(_ba,_eventname);
_l.setText(BA.ObjectToCharSequence(_category+": "+_value));
// The tag keeps the bare category, without the value, for click handlers.
_l.setTag((Object)(_category));
if ((_eventname).equals("") == false) { 
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_l.setTextSize((float) (18));
 }else {
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_l.setTextSize((float) (16));
 };
_sv.getPanel().AddView((android.view.View)(_l.getObject()),_columnlabel.getLeft(),_row,(int) (_sv.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The next row starts where this label ends; _loaddetailinfo later sizes the panel from the final
// value.
_row = (int) (_row+_l.getHeight());
return "";
}
/**
 * Writes up to three address lines into the label, e.g. Addr1 A, empty Addr2, City C, State S,
 * PostalCode P gives 'A', a newline, then 'C, S  P'.
 */
public static String  _buildaddressline(BA _ba,recordsetmtt _rs,anywheresoftware.b4a.objects.LabelWrapper _columnlabel) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_rs._eof())) { 
if ((mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr1")).equals("") == false) { 
_columnlabel.setText(BA.ObjectToCharSequence(mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr1")+"\n"));
 }else {
// Clearing here keeps text from an earlier contact out of the lines appended below.
_columnlabel.setText(BA.ObjectToCharSequence(""));
 };
if ((mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr2")).equals("") == false) { 
_columnlabel.setText(BA.ObjectToCharSequence(_columnlabel.getText()+mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr2")+"\n"));
 };
_columnlabel.setText(BA.ObjectToCharSequence(_columnlabel.getText()+mostCurrent._mtt._getfieldstr(_ba,_rs,"City")+", "+mostCurrent._mtt._getfieldstr(_ba,_rs,"State")+"  "+mostCurrent._mtt._getfieldstr(_ba,_rs,"PostalCode")));
// the contact id in the tag is used later by doMap
_columnlabel.setTag((Object)(mostCurrent._mtt._getfieldint(_ba,_rs,"ArkContactID")));
 }else {
// With no record the label is blank and its tag 0, which _domap passes on as the contact id.
_columnlabel.setText(BA.ObjectToCharSequence(""));
_columnlabel.setTag((Object)(0));
 };
return "";
}
/**
 * Reads the contact id that _buildaddressline stored in the label tag.
 */
public static String  _domap(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _contactidlabel) throws Exception{
_domap1(_ba,(int)(BA.ObjectToNumber(_contactidlabel.getTag())));
return "";
}
/**
 * Looks the contact up again, builds a one-line address and opens it in the browser as a maps
 * place search.
 */
public static String  _domap1(BA _ba,int _contact) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
recordsetmtt _rs = null;
dbmanager _dbm = null;
String _addr = "";
String _r = "";
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
_rs = new recordsetmtt();
_dbm = new dbmanager();
mostCurrent._mtt._initdb(_ba,_dbm);
_dbm._selectfield(" * ","","");
_dbm._andcondition("ArkContactID",_contact,"=","");
_rs = _dbm._executeselect("ArkContact",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
_addr = "";
_r = "";
if (anywheresoftware.b4a.keywords.Common.Not(_rs._eof())) { 
// use Addr2 when present, otherwise Addr1
_addr = ((mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr2")).equals("") ? mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr1") : mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr2"))+" "+mostCurrent._mtt._getfieldstr(_ba,_rs,"City")+", "+mostCurrent._mtt._getfieldstr(_ba,_rs,"State")+"  "+mostCurrent._mtt._getfieldstr(_ba,_rs,"PostalCode");
 };
// The URL path uses + for spaces, e.g. 'A B, C  D' becomes 'A+B,+C++D'; other characters pass
// unchanged.
_r = _addr.replace(" ","+");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,_pi.OpenBrowser("https://www.google.com/maps/place/"+_r));
return "";
}
/**
 * Handles the choice from the options panel that _gotocomm shows; the panel is hidden for every
 * action, and only Call and Text start an activity.
 */
public static String  _dophone(BA _ba,String _action,anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneCalls _pc = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
if ((_action).equals("Call")) { 
_pc = new anywheresoftware.b4a.phone.Phone.PhoneCalls();
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,_pc.Call(_phonenum));
}else if((_action).equals("Text")) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// An sms: URI with ACTION_VIEW opens a messaging app addressed to the number.
_i.Initialize(_i.ACTION_VIEW,"sms:"+_phonenum);
if (_i.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(Object)(_i.getObject()));};
 };
return "";
}
/**
 * Handles a click on a Phone or Email line by reading that one column for the current contact.
 */
public static String  _gotocomm(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _commlabel,anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
recordsetmtt _rs = null;
dbmanager _dbm = null;
String _fieldname = "";
anywheresoftware.b4a.phone.Phone.Email _mymessage = null;
_rs = new recordsetmtt();
_dbm = new dbmanager();
_fieldname = "";
// the label tag holds the field name (Phone or Email)
_fieldname = BA.ObjectToString(_commlabel.getTag());
mostCurrent._mtt._initdb(_ba,_dbm);
_dbm._selectfield(_fieldname,"","");
_dbm._andcondition("ArkContactID",_currentarkcontactid,"=","");
_rs = _dbm._executeselect("ArkContact",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(_rs._eof())) { 
_phonenum = mostCurrent._mtt._getfieldstr(_ba,_rs,_fieldname);
 };
// strip formatting so a phone number is recognised as numeric
_phonenum = _phonenum.replace("(","").replace(")","").replace("-","").replace(" ","").replace(".","");
// Example: '(12) 345-6.78' becomes '12345678' and shows the panel; an email address keeps its @
// and so is not a number.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_phonenum)) { 
// show the call / text options panel
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl.BringToFront();
 }else {
_mymessage = new anywheresoftware.b4a.phone.Phone.Email();
// The address is read again from the record rather than from _phonenum, so the dots and spaces
// stripped above stay in it.
_mymessage.To.Add(mostCurrent._mtt._getfieldstr(_ba,_rs,_fieldname));
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,_mymessage.GetIntent());
 };
return "";
}
/**
 * Fills the whole detail screen for _currentarkcontactid: clears the panel, runs the joined query,
 * lays rows out through _row and finally sizes the panel.
 */
public static String  _loaddetailinfo(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _namelabel,anywheresoftware.b4a.objects.LabelWrapper _addresslabel,anywheresoftware.b4a.objects.ScrollViewWrapper _sv) throws Exception{
dbmanager _dbm = null;
recordsetmtt _rs = null;
recordsetmtt _rs2 = null;
anywheresoftware.b4a.objects.StringUtils _sutls = null;
anywheresoftware.b4a.objects.LabelWrapper _noteslabel = null;
String _value = "";
int _contactid = 0;
_dbm = new dbmanager();
_rs = new recordsetmtt();
_sutls = new anywheresoftware.b4a.objects.StringUtils();
_contactid = _currentarkcontactid;
_sv.getPanel().RemoveAllViews();
mostCurrent._mtt._initdb(_ba,_dbm);
_dbm._selectfield(" * ","","");
// Groups is joined twice, under the aliases TeamGroup and ArkGroup, so each GroupDesc is renamed
// TeamDesc or ArkDesc to tell them apart.
_dbm._selectfield("GroupDesc","TeamGroup","TeamDesc");
_dbm._selectfield("GroupDesc","ArkGroup","ArkDesc");
_dbm._tablejoin("ArkContact","Grade","GradeID",anywheresoftware.b4a.keywords.Common.True,"","","","");
_dbm._tablejoin("ArkContact","Book","BookID",anywheresoftware.b4a.keywords.Common.True,"","","","");
_dbm._tablejoin("ArkContact","Club","ClubID",anywheresoftware.b4a.keywords.Common.True,"","","","");
_dbm._tablejoin("ArkContact","TeamColor","TeamColorID",anywheresoftware.b4a.keywords.Common.True,"","","","");
_dbm._tablejoin("ArkContact","Groups","TeamGroupID",anywheresoftware.b4a.keywords.Common.True,"","","TeamGroup","GroupID");
_dbm._tablejoin("ArkContact","Groups","ArkGroupID",anywheresoftware.b4a.keywords.Common.True,"","","ArkGroup","GroupID");
_dbm._andcondition("ArkContactID",_contactid,"=","ArkContact");
_rs = _dbm._executeselect("",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// When no contact matches, the panel stays empty and the labels keep their earlier text.
if (_rs._eof()) { 
if (true) return "";};
_namelabel.setText(BA.ObjectToCharSequence(mostCurrent._mtt._getfieldstr(_ba,_rs,"IndividualFirstName")+" "));
_namelabel.setText(BA.ObjectToCharSequence(_namelabel.getText()+mostCurrent._mtt._getfieldstr(_ba,_rs,"IndividualLastName")));
// two address lines need a taller label
if ((mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr1")).equals("") == false && (mostCurrent._mtt._getfieldstr(_ba,_rs,"Addr2")).equals("") == false) { 
// For example, a height of 60 becomes 90.
_addresslabel.setHeight((int) (_addresslabel.getHeight()*1.5));
 };
_buildaddressline(_ba,_rs,_addresslabel);
// Layout restarts 5dip below the panel top; the order of the calls below is the order of the rows
// on screen.
_row = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_addcommline(_ba,"Phone",mostCurrent._mtt._getfieldstr(_ba,_rs,"Phone"),_addresslabel,_sv);
_addcommline(_ba,"Email",mostCurrent._mtt._getfieldstr(_ba,_rs,"Email"),_addresslabel,_sv);
_addline(_ba,"Family Name",mostCurrent._mtt._getfieldstr(_ba,_rs,"FamilyName"),_addresslabel,_sv,"");
_addline(_ba,"Grade",mostCurrent._mtt._getfieldstr(_ba,_rs,"GradeDescription"),_addresslabel,_sv,"");
_addline(_ba,"Birthday",mostCurrent._mtt._getfieldstr(_ba,_rs,"BirthDay"),_addresslabel,_sv,"");
_addline(_ba,"Club",mostCurrent._mtt._getfieldstr(_ba,_rs,"ClubDescription"),_addresslabel,_sv,"");
_addline(_ba,"Book",mostCurrent._mtt._getfieldstr(_ba,_rs,"BookDescription"),_addresslabel,_sv,"");
_addline(_ba,"Team",mostCurrent._mtt._getfieldstr(_ba,_rs,"TeamDesc"),_addresslabel,_sv,"");
_addline(_ba,"Color",mostCurrent._mtt._getfieldstr(_ba,_rs,"TeamColorDescription"),_addresslabel,_sv,"");
_addline(_ba,"Group",mostCurrent._mtt._getfieldstr(_ba,_rs,"ArkDesc"),_addresslabel,_sv,"");
_addline(_ba,"Church",mostCurrent._mtt._getfieldstr(_ba,_rs,"Church"),_addresslabel,_sv,"");
_addline(_ba,"Brought By",mostCurrent._mtt._getfieldstr(_ba,_rs,"BroughtBy"),_addresslabel,_sv,"");
_noteslabel = new anywheresoftware.b4a.objects.LabelWrapper();
// With an empty event name the notes label is not clickable.
_noteslabel.Initialize(_ba,"");
_noteslabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_noteslabel.setTextSize((float) (16));
_noteslabel.setText(BA.ObjectToCharSequence("Notes: "+mostCurrent._mtt._getfieldstr(_ba,_rs,"Notes")));
_sv.getPanel().AddView((android.view.View)(_noteslabel.getObject()),_addresslabel.getLeft(),_row,(int) (_sv.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// notes may span several lines
_noteslabel.setHeight(_sutls.MeasureMultilineTextHeight((android.widget.TextView)(_noteslabel.getObject()),BA.ObjectToCharSequence(_noteslabel.getText())));
// Leaves a 5dip gap between the notes and the custom fields.
_row = (int) (_row+_noteslabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// The same manager is set up again for a second query, this time on IndividualCustom.
mostCurrent._mtt._initdb(_ba,_dbm);
_dbm._selectfield(" * ","","");
_dbm._tablejoin("IndividualCustom","CustomField","CustomFieldID",anywheresoftware.b4a.keywords.Common.True,"","","","");
_dbm._andcondition("ArkContactID",_contactid,"=","");
_rs2 = _dbm._executeselect("",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// One row per custom field value, each added as a plain line titled with its CustomFieldLabel.
while (anywheresoftware.b4a.keywords.Common.Not(_rs2._eof())) {
_value = mostCurrent._mtt._getfieldstr(_ba,_rs2,"IndividualCustomString");
if ((mostCurrent._mtt._getfieldstr(_ba,_rs2,"CustomFieldType")).equals("Checkbox")) { 
// Checkbox values: '0' shows No, and anything else, e.g. '1', shows Yes.
_value = ((_value).equals("0") == false ? "Yes" : "No");
 };
_addline(_ba,mostCurrent._mtt._getfieldstr(_ba,_rs2,"CustomFieldLabel"),_value,_addresslabel,_sv,"");
_rs2._movenext();
 }
;
// The panel height equals the bottom of the last row, so the ScrollView can reach every line.
_sv.getPanel().setHeight(_row);
return "";
}
/**
 * Resets the module's static fields to their starting values.
 */
public static String  _process_globals() throws Exception{
_row = (int) (0);
_currentarkcontactid = (int) (0);
_phonenum = "";
return "";
}
}
