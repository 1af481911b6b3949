/*
 * Builds the searchable list of individuals: the chosen search options, held as an "&"-separated
 * string of name=value pairs, become filters, joins and sort keys on a database query. The query
 * result is then laid out as a two-column scroll list. _buildlist saves the option string to
 * IndividualList.txt. _buildoptions shows the option screen, stores a default search definition
 * under report id -1 if none exists, and restores the saved choices from that file. The static
 * _listrs and _nameorder are shared state: _buildlist sets both, and _buildnamelist reads them, so
 * it must run after _buildlist. _cellindividuallist records the tapped contact, and _querytables
 * asks the server to refresh the option tables.
 */
package org.eltetix.masterlink;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.util.Arrays;

/**
 * A static-only module: each method takes the BA context and reaches the other modules through the
 * fields of the single mostCurrent instance.
 */
public class individualoptioncalls {
	/**
	 * All the methods dereference module fields of this instance, such as _mtt, _reportoptioncalls
	 * and _scrollviews, and none are assigned here, so they must be populated before any call.
	 */
	private static individualoptioncalls mostCurrent = new individualoptioncalls();
	/**
	 * Holds the result of the last _buildlist query; _buildnamelist rewrites its ArkContactName
	 * column and lays it out.
	 */
	public static recordsetmtt _listrs = null;
	/**
	 * The decoded NameDisplayOrder choice captured while the query is built; only the exact text
	 * "First Name  Last Name", with two spaces, gives first-name-first display.
	 */
	public static String _nameorder = "";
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
	public individualdetailcalls _individualdetailcalls = null;
	public individuallist _individuallist = null;
	public individualoption _individualoption = null;
	public maincalls _maincalls = null;
	public newindividual _newindividual = null;
	public newindividualcalls _newindividualcalls = null;
	public reportlist _reportlist = null;
	public scrollviews _scrollviews = null;
	public setupscreencalls _setupscreencalls = null;
	public httputils2service _httputils2service = null;

	/**
	 * Always throws, since this module has no object instance to hand out.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _buildlist(BA ba,ScrollViewWrapper _parent) throws Exception{
dbmanager _db = null;
String _fn = "";
String _query = "";
_db = new dbmanager();
// _fn is the option string built from the option panel, in the "?name=value&name=value" form that
// _buildlistcommon parses.
_fn = mostCurrent._reportoptioncalls._buildreportarg(ba,_parent);
// remember the chosen options so the option screen can restore them
File.WriteString(mostCurrent._mtt._filefolder,"IndividualList.txt",_fn);
// The manager is initialised before the columns are added; the four fields and the constant
// "Blank" column are what _buildnamelist reads and displays.
mostCurrent._mtt._initdb(ba,_db);
_db._selectfield("ArkContactID","","");
_db._selectfield("ArkContactName","","");
_db._selectfield("IndividualFirstName","","");
_db._selectfield("IndividualLastName","","");
_db._selectconstant("","Blank");
// Adds the filters, joins and sorts, and returns the table to query: "ArkContact", or "" once a
// join defines the tables; that value goes straight to _executeselect.
_query = _buildlistcommon(ba,_fn,_db);
_listrs = _db._executeselect(_query,true,false);
return "";
}
public static String  _buildlistcommon(BA ba,String _qs,dbmanager _db) throws Exception{
String _orderfield = "";
String[] _spl = null;
reportoptioncalls._optioninfo _opts = null;
String[] _splitfields = null;
StringUtils _su = null;
String _nontablefield = "";
String _table = "";
_spl = new String[(int) (0)];
Arrays.fill(_spl,"");
_splitfields = new String[(int) (0)];
Arrays.fill(_splitfields,"");
_su = new StringUtils();
// Stays "ArkContact" unless an option adds a join, which clears it.
_table = "ArkContact";
// The first character is dropped before splitting, so "?A=1&B=2" yields "A=1" and "B=2"; an empty
// string (no saved options yet) adds no filter.
_spl = Regex.Split("&",_qs.length() < 1 ? "" : _qs.substring((int) (1)));
for (int _i = 0; _i <= _spl.length-1; _i++) {
_splitfields = Regex.Split("=",_spl[_i]);
// Malformed pairs, such as one with no "=", are skipped.
if (_splitfields.length!=2) {
continue;}
// "0", "RS:" and an empty value all mean nothing was chosen, so the option adds no condition.
if ((_splitfields[(int) (1)]).equals("0") || (_splitfields[(int) (1)]).equals("RS:") || (_splitfields[(int) (1)]).equals("")) {
continue;}
// Pairs are matched to options by position: pair i is read with _optionarray[i], skipped pairs
// included, so the string must list the options in panel order.
_opts = mostCurrent._reportoptioncalls._optionarray[_i];
if ((_opts.Name).equals("SortOrder") || (_opts.Name).equals("NameSortOrder") || (_opts.Name).equals("NameDisplayOrder")) {
if ((_opts.Name).equals("SortOrder")) {
// Each sort choice fills the two display columns SortDescription and SortDescriptionSub, using an
// empty constant when one is unused, and adds its sort keys ahead of the name sort. For example,
// "Main%20Group" decodes to "Main Group", case 2; a value matching no name adds nothing.
switch (BA.switchObjectToInt(_su.DecodeUrl(_splitfields[(int) (1)],"UTF8"),"Alphabetical","Club","Main Group","Main Group / Color","Team Group","Team Group / Color","Grade","Gender","Family Name")) {
case 0: {
_db._selectconstant("","SortDescription");
_db._selectconstant("","SortDescriptionSub");
 break; }
case 1: {
_db._selectfield("ClubDescription","Club","SortDescription");
_db._selectconstant("","SortDescriptionSub");
_db._tablejoin("ArkContact","Club","ClubID",true,"","","","");
_db._sortfield("ClubDisplayOrder",(int) (0),"","");
_table = "";
 break; }
case 2: {
_db._selectfield("GroupTypeDesc","GroupType","SortDescription");
_db._selectconstant("","SortDescriptionSub");
// With the Groups join, only rows whose joined GroupID is above zero are kept.
_db._andcondition("GroupID",(int) (0),">","Groups");
_db._tablejoin("ArkContact","Groups","TeamGroupID",true,"","","","GroupID");
_db._tablejoin("Groups","GroupType","GroupTypeID",true,"","","","");
_db._sortfield("GroupTypeDesc",(int) (0),"","");
_table = "";
 break; }
case 3: {
_db._selectfield("GroupTypeDesc","GroupType","SortDescription");
_db._selectfield("TeamColorDescription","TeamColor","SortDescriptionSub");
_db._andcondition("GroupID",(int) (0),">","Groups");
_db._andcondition("TeamColorID",(int) (0),">","TeamColor");
_db._tablejoin("ArkContact","Groups","TeamGroupID",true,"","","","GroupID");
_db._tablejoin("Groups","GroupType","GroupTypeID",true,"","","","");
_db._tablejoin("ArkContact","TeamColor","TeamColorID",true,"","","","");
_db._sortfield("GroupTypeDesc",(int) (0),"","");
_db._sortfield("TeamColorDisplayOrder",(int) (0),"","");
_table = "";
 break; }
case 4: {
_db._selectfield("GroupDesc","Groups","SortDescription");
_db._selectconstant("","SortDescriptionSub");
_db._andcondition("GroupID",(int) (0),">","Groups");
_db._tablejoin("ArkContact","Groups","TeamGroupID",true,"","","","GroupID");
_db._sortfield("GroupDesc",(int) (0),"Groups","");
_table = "";
 break; }
case 5: {
_db._selectfield("GroupDesc","Groups","SortDescription");
_db._selectfield("TeamColorDescription","TeamColor","SortDescriptionSub");
_db._andcondition("GroupID",(int) (0),">","Groups");
_db._andcondition("TeamColorID",(int) (0),">","TeamColor");
_db._tablejoin("ArkContact","Groups","TeamGroupID",true,"","","","GroupID");
_db._tablejoin("ArkContact","TeamColor","TeamColorID",true,"","","","");
_db._sortfield("GroupDesc",(int) (0),"Groups","");
_db._sortfield("TeamColorDisplayOrder",(int) (0),"","");
_table = "";
 break; }
case 6: {
_db._selectfield("GradeDescription","Grade","SortDescription");
_db._selectconstant("","SortDescriptionSub");
_db._tablejoin("ArkContact","Grade","GradeID",true,"","","","");
_db._sortfield("GradeDisplayOrder",(int) (0),"","");
_table = "";
 break; }
case 7: {
// Gender and Family Name use only ArkContact columns, so no join is added and _table keeps its
// value.
_db._selectfield("Gender","","SortDescription");
_db._selectconstant("","SortDescriptionSub");
_db._sortfield("Gender",(int) (0),"","");
 break; }
case 8: {
_db._selectfield("ContactLastName","","SortDescription");
_db._selectfield("ContactFirstName","","SortDescriptionSub");
_db._sortfield("ContactLastName",(int) (0),"","");
_db._sortfield("ContactFirstName",(int) (0),"","");
 break; }
}
;
 }else if ((_opts.Name).equals("NameSortOrder")) {
// Read after the loop to decide the final name sort.
_orderfield = _su.DecodeUrl(_splitfields[(int) (1)],"UTF8");
 }else if ((_opts.Name).equals("NameDisplayOrder")) {
_nameorder = _su.DecodeUrl(_splitfields[(int) (1)],"UTF8");
 }
}
else {
// Maps option names to column names: TeamID becomes TeamGroupID and IndividualGender becomes
// Gender; any other name, such as ClubID, is used as it is.
switch (BA.switchObjectToInt(_opts.Name,"TeamID","IndividualGender")) {
case 0: {
_nontablefield = "TeamGroupID";
 break; }
case 1: {
_nontablefield = "Gender";
 break; }
default: {
_nontablefield = _opts.Name;
 break; }
}
;
if ((_opts.optType).equals("list") || (_opts.optType).equals("checkbox")) {
// ArkGroupTypeID is not filtered on ArkContact: Groups is joined under the alias ArkGroup and its
// GroupTypeID is filtered instead.
if ((_nontablefield).equals("ArkGroupTypeID")) {
_db._tablejoin("ArkContact","Groups","ArkGroupID",true,"","","ArkGroup","GroupID");
_optidand(ba,_db,"GroupTypeID",_su.DecodeUrl(_splitfields[(int) (1)],"UTF8"),"ArkGroup");
_table = "";
 }else if ((_su.DecodeUrl(_splitfields[(int) (1)],"UTF8").trim()).equalsIgnoreCase("") == false) {
_optidand(ba,_db,_nontablefield,_su.DecodeUrl(_splitfields[(int) (1)],"UTF8"),"ArkContact");
 }
 }else if (_opts.optType.contains("multilist")) {
// skip the 3-character prefix; the ids sit at the even positions
_splitfields = Regex.Split(",",_splitfields[(int) (1)].substring((int) (3)));
if (_splitfields.length==0) {
// nothing selected: limit to all choices unless the user may see everything
if (!_opts.optType.equals("multilistall")) {
if (!_opts.optType.equals("multilistrestricted")) {
continue;}
if (mostCurrent._maincalls._isuseradmin) {
continue;}
 }
// The ORs are grouped into one subclause that is ANDed with the other filters.
_db._startsubclause();
for (int _j = 0; _j <= _opts.ChoicesID.getSize()-1; _j++) {
_optidor(ba,_db,_nontablefield,BA.ObjectToString(_opts.ChoicesID.Get(_j)),"ArkContact");
 }
_db._addandsubclause();
 }else {
_db._startsubclause();
// For example, "RS:5,X,7,Y" splits into "5","X","7","Y"; a step of 2 takes 5 and 7, giving (field
// 5 OR field 7).
for (int _j = 0; _j <= _splitfields.length-1; _j += 2) {
_optidor(ba,_db,_nontablefield,_splitfields[_j],"ArkContact");
 }
_db._addandsubclause();
 }
 }else {
// Other option types, such as date, add a plain condition on the decoded value.
_db._andcondition(_nontablefield,_su.DecodeUrl(_splitfields[(int) (1)],"UTF8"),"","");
 }
 }
}
// The name sort is added last, so it is the lowest-priority key. Any value other than "First Name
// / Last Name", ignoring case and including empty, sorts by last name and then first name.
if ((_orderfield).equalsIgnoreCase("First Name / Last Name")) {
_db._sortfield("IndividualFirstName",(int) (0),"","");
_db._sortfield("IndividualLastName",(int) (0),"","");
 }else {
_db._sortfield("IndividualLastName",(int) (0),"","");
_db._sortfield("IndividualFirstName",(int) (0),"","");
 }
return _table;
}
/**
 * Works only on the _listrs filled by _buildlist; if it is null, nothing is built.
 */
public static String  _buildnamelist(BA ba,ScrollViewWrapper _parent) throws Exception{
String[] _columnorder = null;
int[] _colwidth = null;
String _fn = "";
_columnorder = new String[(int) (0)];
Arrays.fill(_columnorder,"");
if (_listrs!= null) {
_listrs._movefirst();
while (!_listrs._eof()) {
// An exact, case-sensitive match, two spaces included: "First" and "Last" become "First Last", and
// anything else gives "Last, First".
if ((_nameorder).equals("First Name  Last Name")) {
_fn = mostCurrent._mtt._getfieldstr(ba,_listrs,"IndividualFirstName")+" "+mostCurrent._mtt._getfieldstr(ba,_listrs,"IndividualLastName");
 }else {
_fn = mostCurrent._mtt._getfieldstr(ba,_listrs,"IndividualLastName")+", "+mostCurrent._mtt._getfieldstr(ba,_listrs,"IndividualFirstName");
 };
// Overwrites ArkContactName in the current row, so the visible column shows the formatted name
// rather than the stored one.
_listrs._setcolumncurrfn("ArkContactName",(byte[])(Common.Null),(double) (0),_fn);
_listrs._movenext();
 }
;
_columnorder = new String[]{"Blank","ArkContactName"};
_colwidth = new int[_columnorder.length];
Arrays.fill(_colwidth,0);
// The first column is fixed at 20dip and the second takes the rest; at density 2 with a 400px
// parent that is 40px and 360px.
_colwidth[(int) (0)] = Common.DipToCurrent((int) (20));
_colwidth[(int) (1)] = (int) (_parent.getWidth()-(_colwidth[(int) (0)]));
_listrs._setcolumntype(_columnorder[(int) (0)],mostCurrent._mtt._typestring);
_listrs._setcolumntype(_columnorder[(int) (1)],mostCurrent._mtt._typestring);
// ArkContactID is the row key, and the list is built as two columns using the handler name
// "cellindivlist".
mostCurrent._scrollviews._buildcolumns(ba,_listrs,"ArkContactID",_columnorder,(int) (2),_colwidth,mostCurrent._maincalls._rowheight,_parent,"cellindivlist",(int) (20));
 };
return "";
}
public static String  _buildoptionlist(BA ba,ScrollViewWrapper _parent) throws Exception{
// Uses the same file name that _buildlist writes, so the last search is restored.
_buildoptions(ba,_parent,"IndividualList.txt");
return "";
}
public static String  _buildoptions(BA ba,ScrollViewWrapper _parent,String _savedargs) throws Exception{
dbmanager _db = null;
recordsetmtt _rs = null;
String _reportparams = "";
// Report id -1 is where this module keeps its own search definition.
mostCurrent._reportoptioncalls._currentreportid = -1;
_db = new dbmanager();
mostCurrent._mtt._initdb(ba,_db);
_db._selectfield("ReportParams","","");
_db._andcondition("ReportID",mostCurrent._reportoptioncalls._currentreportid,"","");
_rs = _db._executeselect("Report",true,false);
// store the default search definition the first time
if (_rs!= null && _rs._eof()) {
_reportparams = "<phoneparams>";
_reportparams = _reportparams+"<prompt name=\"ArkGroupID\" dblist=\"Group\" label=\"Group\" selection=\"CheckBox\" type=\"multilistnone\"/>";
_reportparams = _reportparams+"<prompt name=\"ArkGroupTypeID\" dblist=\"GroupType\" label=\"Group Type\" default=\"Clubbers\" type=\"list\"/>";
_reportparams = _reportparams+"<prompt name=\"ClubID\" dblist=\"Club\" label=\"Club\" type=\"multilistrestricted\"/>";
_reportparams = _reportparams+"<prompt name=\"SortOrder\" label=\"Sort Options\">";
_reportparams = _reportparams+"<promptoption name=\"Alphabetical\" default=\"yes\"/>";
_reportparams = _reportparams+"<promptoption name=\"Club\"/>";
_reportparams = _reportparams+"<promptoption name=\"Main Group\"/>";
_reportparams = _reportparams+"<promptoption name=\"Main Group / Color\"/>";
_reportparams = _reportparams+"<promptoption name=\"Team Group\"/>";
_reportparams = _reportparams+"<promptoption name=\"Team Group / Color\"/>";
_reportparams = _reportparams+"<promptoption name=\"Family Name\"/>";
_reportparams = _reportparams+"<promptoption name=\"Grade\"/>";
_reportparams = _reportparams+"</prompt>";
_reportparams = _reportparams+"<prompt name=\"TeamColorID\" type=\"list\" dblist=\"Color\" label=\"Color\"/>";
_reportparams = _reportparams+"<prompt name=\"TeamID\" type=\"list\" dblist=\"Team\" label=\"Team\"/>";
_reportparams = _reportparams+"<prompt name=\"BookID\" type=\"list\" dblist=\"Book\" label=\"Book\"/>";
_reportparams = _reportparams+"<prompt name=\"NameSortOrder\" label=\"Name Sort Options\">";
_reportparams = _reportparams+"<promptoption name=\"Last Name / First Name\" default=\"yes\"/>";
_reportparams = _reportparams+"<promptoption name=\"First Name / Last Name\"/>";
_reportparams = _reportparams+"</prompt>";
_reportparams = _reportparams+"<prompt name=\"NameDisplayOrder\" label=\"Name Display Order\">";
_reportparams = _reportparams+"<promptoption name=\"Last Name, First Name\"/>";
_reportparams = _reportparams+"<promptoption name=\"First Name  Last Name\" default=\"yes\"/>";
_reportparams = _reportparams+"</prompt>";
_reportparams = _reportparams+"</phoneparams>";
// The manager is initialised again before the insert fields are added, so the earlier select
// settings are not carried over.
mostCurrent._mtt._initdb(ba,_db);
_db._insertfield("ReportID",mostCurrent._reportoptioncalls._currentreportid);
_db._insertfield("ReportTitle","Individual Search");
_db._insertfield("SubMenuName","");
_db._insertfield("ReportParams",_reportparams);
_db._insertfield("ReportName","IndividualSearch");
_db._insertfield("ReportDisplayOrder",(int) (0));
_db._executeinsert("Report",true,false);
 };
// Runs with _currentreportid already set to -1.
mostCurrent._reportoptioncalls._buildoptions(ba,_parent);
if (File.Exists(mostCurrent._mtt._filefolder,_savedargs)) {
_setsavedargs(ba,_parent,File.ReadString(mostCurrent._mtt._filefolder,_savedargs));
 };
return "";
}
/**
 * The cell is a TextView whose tag is a _rowcolbool. Its ID becomes the current contact for the
 * detail screen, and its row is highlighted across both columns.
 */
public static String  _cellindividuallist(BA ba,Object _cell,PanelWrapper _linepanel) throws Exception{
scrollviews._rowcolbool _arkc = null;
LabelWrapper _l = null;
_l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_cell));
_arkc = (scrollviews._rowcolbool)(_l.getTag());
mostCurrent._individualdetailcalls._currentarkcontactid = _arkc.ID;
mostCurrent._scrollviews._selectrow(ba,_arkc.Row,(int) (2),_linepanel);
return "";
}
/**
 * An alternative to _buildlistcommon that reads each option's value from the panel labels rather
 * than from a string; a label's tag holds the chosen choice index.
 */
public static String  _oldbuildlistcommon(BA ba,ScrollViewWrapper _parent,dbmanager _db) throws Exception{
LabelWrapper _l = null;
reportoptioncalls._optioninfo _opts = null;
String _orderfield = "";
String _nontablefield = "";
String[] _splitfields = null;
String _t = "";
String _table = "";
_splitfields = new String[(int) (0)];
Arrays.fill(_splitfields,"");
_table = "ArkContact";
// each option uses two views: a caption followed by the value label
for (int _i = 0; _i < _parent.getPanel().getNumberOfViews(); _i += 2) {
_l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_parent.getPanel().GetView(_i+1).getObject()));
// View pair i maps to option i/2: views 0 and 1 give option 0, and views 2 and 3 give option 1.
_opts = mostCurrent._reportoptioncalls._optionarray[(int) (_i/(double)2)];
if ((_opts.Name).equals("SortOrder") || (_opts.Name).equals("NameSortOrder") || (_opts.Name).equals("NameDisplayOrder")) {
if ((_opts.Name).equals("SortOrder")) {
switch (BA.switchObjectToInt(_opts.Choices.Get((int) (BA.ObjectToNumber(_l.getTag()))),"Alphabetical","Club","Main Group","Main Group / Color","Team Group","Team Group / Color","Grade","Gender","Family Name")) {
case 0: {
 break; }
case 1: {
_db._tablejoin("ArkContact","Club","ClubID",true,"","","","");
_db._sortfield("ClubDescription",(int) (0),"","");
_table = "";
 break; }
case 2: {
_db._tablejoin("ArkContact","Groups","ArkGroupID",true,"","","","GroupID");
_db._tablejoin("Groups","GroupType","GroupTypeID",true,"","","","");
_db._sortfield("GroupTypeDesc",(int) (0),"","");
_table = "";
 break; }
case 3: {
_db._tablejoin("ArkContact","Groups","ArkGroupID",true,"","","","GroupID");
_db._tablejoin("Groups","GroupType","GroupTypeID",true,"","","","");
_db._tablejoin("ArkContact","TeamColor","TeamColorID",true,"","","","");
_db._sortfield("GroupTypeDesc",(int) (0),"","");
_db._sortfield("TeamColorDescription",(int) (0),"","");
_table = "";
 break; }
case 4: {
_db._tablejoin("ArkContact","Groups","ArkGroupID",true,"","","","GroupID");
_db._sortfield("GroupDesc",(int) (0),"Groups","");
_table = "";
 break; }
case 5: {
_db._tablejoin("ArkContact","Groups","ArkGroupID",true,"","","","GroupID");
_db._tablejoin("ArkContact","TeamColor","TeamColorID",true,"","","","");
_db._sortfield("GroupDesc",(int) (0),"Groups","");
_db._sortfield("TeamColorDescription",(int) (0),"","");
_table = "";
 break; }
case 6: {
_db._tablejoin("ArkContact","Grade","GradeID",true,"","","","");
_db._sortfield("GradeDisplayOrder",(int) (0),"","");
_table = "";
 break; }
case 7: {
_db._sortfield("Gender",(int) (0),"","");
 break; }
case 8: {
_db._sortfield("ContactLastName",(int) (0),"","");
_db._sortfield("ContactFirstName",(int) (0),"","");
 break; }
}
;
 }else if ((_opts.Name).equals("NameSortOrder")) {
_orderfield = BA.ObjectToString(_opts.Choices.Get((int) (BA.ObjectToNumber(_l.getTag()))));
 }else if ((_opts.Name).equals("NameDisplayOrder")) {
_nameorder = BA.ObjectToString(_opts.Choices.Get((int) (BA.ObjectToNumber(_l.getTag()))));
 }
}
else {
switch (BA.switchObjectToInt(_opts.Name,"TeamID","IndividualGender")) {
case 0: {
_nontablefield = "TeamGroupID";
 break; }
case 1: {
_nontablefield = "Gender";
 break; }
default: {
_nontablefield = _opts.Name;
 break; }
}
;
// Types other than list, checkbox and multilist use the label's text as the value.
if (!(_opts.optType).equals("list") && !(_opts.optType).equals("checkbox") && !_opts.optType.contains("multilist")) {
_db._andcondition(_nontablefield,_l.getText(),"ArkContact","");
 }else if (!(_opts.optType).equals("list") && !(_opts.optType).equals("checkbox")) {
if (_opts.optType.contains("multilist") && _l.getTag()!= null && (_l.getTag()).equals("null") == false) {
_t = BA.ObjectToString(_l.getTag());
// A tag of -1 or "" means nothing was picked, so the all-choices rule below applies.
if (!_t.equals(BA.NumberToString(-1)) && !(_l.getTag()).equals("")) {
// the tag holds the selected choice indexes, separated by commas
_splitfields = Regex.Split(",",_t);
_db._startsubclause();
for (int _j = 0; _j <= _splitfields.length-1; _j++) {
// Tag indexes are turned into ids: a tag of "0,2" ORs ChoicesID[0] and ChoicesID[2].
_optidor(ba,_db,_nontablefield,BA.ObjectToString(_opts.ChoicesID.Get((int)(Double.parseDouble(_splitfields[_j])))),"ArkContact");
 }
_db._addandsubclause();
 }else {
if (!_opts.optType.equals("multilistall")) {
if (!_opts.optType.equals("multilistrestricted")) {
continue;}
if (mostCurrent._maincalls._isuseradmin) {
continue;}
 }
_db._startsubclause();
for (int _j = 0; _j <= _opts.ChoicesID.getSize()-1; _j++) {
_optidor(ba,_db,_nontablefield,BA.ObjectToString(_opts.ChoicesID.Get(_j)),"ArkContact");
 }
_db._addandsubclause();
 }
 }
 }else {
// The tag must be a usable index, from 0 up to one less than the number of choices.
if (_l.getTag()!= null && (_l.getTag()).equals("null") == false
        && BA.ObjectToNumber(_l.getTag())<_opts.ChoicesID.getSize() && BA.ObjectToNumber(_l.getTag())>=0) {
// When the choice has no id, its display text is filtered on instead.
if (_opts.ChoicesID.Get((int) (BA.ObjectToNumber(_l.getTag()))) == null || (_opts.ChoicesID.Get((int) (BA.ObjectToNumber(_l.getTag())))).equals("null")) {
_db._andcondition(_nontablefield,_opts.Choices.Get((int) (BA.ObjectToNumber(_l.getTag()))),"ArkContact","");
 }else if (!(_nontablefield).equals("ArkGroupTypeID")) {
_optidand(ba,_db,_nontablefield,BA.ObjectToString(_opts.ChoicesID.Get((int) (BA.ObjectToNumber(_l.getTag())))),"ArkContact");
 }else {
_db._tablejoin("ArkContact","Groups","ArkGroupID",true,"","","ArkGroup","GroupID");
_optidand(ba,_db,"GroupTypeID",BA.ObjectToString(_opts.ChoicesID.Get((int) (BA.ObjectToNumber(_l.getTag())))),"ArkGroup");
_table = "";
 }
 }
 }
 }
}
if ((_orderfield).equalsIgnoreCase("First Name / Last Name")) {
_db._sortfield("IndividualFirstName",(int) (0),"","");
_db._sortfield("IndividualLastName",(int) (0),"","");
 }else {
_db._sortfield("IndividualLastName",(int) (0),"","");
_db._sortfield("IndividualFirstName",(int) (0),"","");
 }
return _table;
}
/**
 * "0" and "" mean no selection and add nothing. Numeric text becomes an int, so "12.0" gives 12
 * and "12.7" is truncated to 12; other text is compared as a string.
 */
public static String  _optidand(BA ba,dbmanager _db,String _idfield,String _t,String _table) throws Exception{
if ((_t).equals("0") || (_t).equals("")) {
return "";}
if (Common.IsNumber(_t)) {
_db._andcondition(_idfield,(int)(Double.parseDouble(_t)),"",_table);
 }else {
_db._andcondition(_idfield,_t,"",_table);
 };
return "";
}
/**
 * Same conversion as _optidand, but adds an OR condition, for use inside a subclause.
 */
public static String  _optidor(BA ba,dbmanager _db,String _idfield,String _t,String _table) throws Exception{
if ((_t).equals("0") || (_t).equals("")) {
return "";}
if (Common.IsNumber(_t)) {
_db._orcondition(_idfield,(int)(Double.parseDouble(_t)),"",_table);
 }else {
_db._orcondition(_idfield,_t,"",_table);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Afterwards _listrs is a new object rather than null, and the name display order is reset to
// empty.
_listrs = new recordsetmtt();
_nameorder = "";
return "";
}
/**
 * Returns true without sending anything when setup is not done, false when _buildtables yields an
 * empty string, and true once the request is sent with _opt passed along.
 */
public static boolean  _querytables(BA ba,Object _opt) throws Exception{
String[] _tableinfo = null;
String _query = "";
_tableinfo = new String[(int) (0)];
Arrays.fill(_tableinfo,"");
if (!mostCurrent._arkcalls._setupdone(ba)) {
return true;}
_tableinfo = new String[]{"Report","Club","CustomField","Book","Grade","Groups","GroupType","TeamColor","ArkContact","IndividualCustom"};
_query = mostCurrent._arkcalls._buildtables(ba,_tableinfo);
if ((_query).equals("")) {
return false;}
// The progress dialog is shown before the request is sent.
mostCurrent._mtt._progressdlgshow(ba,"Loading option information, Please Wait...");
mostCurrent._httpinterface._sendencryptrequest(ba,"JobQueryTables",_opt,"polycommand.php","&cmd=query&tables="+_query);
return true;
}
/**
 * Restores labels from a saved option string using the same position rule: pair i matches option i
 * and the value label at view 2i+1. Unlike _buildlistcommon, a value of "0" is not skipped here.
 */
public static String  _setsavedargs(BA ba,ScrollViewWrapper _parent,String _savedargs) throws Exception{
String[] _spl = null;
String[] _splitfields = null;
LabelWrapper _l = null;
reportoptioncalls._optioninfo _opts = null;
StringUtils _su = null;
int _count = 0;
int _z = 0;
_spl = new String[(int) (0)];
Arrays.fill(_spl,"");
_splitfields = new String[(int) (0)];
Arrays.fill(_splitfields,"");
_su = new StringUtils();
if (_savedargs.length()<1) {
return "";}
_spl = Regex.Split("&",_savedargs.substring((int) (1)));
for (int _i = 0; _i <= _spl.length-1; _i++) {
_splitfields = Regex.Split("=",_spl[_i]);
if (_splitfields.length!=2) {
continue;}
if ((_splitfields[(int) (1)]).equals("RS:") || (_splitfields[(int) (1)]).equals("")) {
continue;}
_l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_parent.getPanel().GetView(((int) ((_i*2)+1))).getObject()));
_opts = mostCurrent._reportoptioncalls._optionarray[_i];
// Only these types are restored; labels of any other type keep their current text.
switch (BA.switchObjectToInt(_opts.optType,"date","multilistall","multilistrestricted","multilistnone","list","checkbox")) {
case 0: {
_l.setText(BA.ObjectToCharSequence(_su.DecodeUrl(_splitfields[(int) (1)],"UTF8")));
 break; }
case 1:
case 2:
case 3: {
// The text and tag are cleared before being rebuilt from the saved ids.
_splitfields = Regex.Split(",",_splitfields[(int) (1)].substring((int) (3)));
_l.setText(BA.ObjectToCharSequence(""));
_l.setTag((Object)(""));
// when every choice is selected the label stays empty
if (_opts.ChoicesID.getSize()!=_splitfields.length/(double)2) {
_count = 0;
// The first two matched names are joined with " / "; from the third on, the text becomes "N
// Selections". The tag collects the comma-separated choice indexes, for example "0,2", and ids not
// in ChoicesID are ignored.
for (int _j = 0; _j <= (int) (_splitfields.length/(double)2-1); _j++) {
_z = _opts.ChoicesID.IndexOf((Object)(_splitfields[(int) ((2*_j))]));
if (_z!=-1) {
if (_count!=0) {
_l.setText(BA.ObjectToCharSequence(_l.getText()+" / "));}
_count = _count+1;
if (_count<3) {
_l.setText(BA.ObjectToCharSequence(_l.getText()+BA.ObjectToString(_opts.Choices.Get(_z))));
 }else {
_l.setText(BA.ObjectToCharSequence(BA.NumberToString(_count)+" Selections"));
 };
if ((_l.getTag()).equals("") == false) {
_l.setTag((Object)(BA.ObjectToString(_l.getTag())+","));}
_l.setTag((Object)(BA.ObjectToString(_l.getTag())+BA.NumberToString(_z)));
 };
 }
 };
 break; }
case 4:
case 5: {
// The value is looked up first as an id, then as the choice text; the tag stores the index found,
// and if neither lookup matches, the label is left unchanged.
_z = _opts.ChoicesID.IndexOf(_su.DecodeUrl(_splitfields[(int) (1)],"UTF8"));
if (_z!=-1) {
_l.setText(BA.ObjectToCharSequence(_opts.Choices.Get(_z)));
_l.setTag(_z);
 }else {
_z = _opts.Choices.IndexOf(_su.DecodeUrl(_splitfields[(int) (1)],"UTF8"));
if (_z!=-1) {
_l.setText(BA.ObjectToCharSequence(_opts.Choices.Get(_z)));
_l.setTag(_z);
 };
 };
 break; }
}
;
}
return "";
}
}
