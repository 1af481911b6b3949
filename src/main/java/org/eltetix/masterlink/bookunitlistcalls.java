/*
 * Lists the book units of the current ark contact in a scroll view and handles a cell of that
 * list. loadbookunit writes the contact and book name into a header label and then calls
 * buildbookunit, which builds one grouped query over ArkContact, BookUnit and SectionDefinition
 * joined to two ArkContactSection subqueries. The result rows go to scrollviews.buildcolumns
 * together with the handler name cellbookunit. cellbookunit reads the row's tag and copies the
 * chosen unit into booksectionlistcalls' shared fields. The static contact and book fields must be
 * set before loadbookunit runs, and process_globals resets them.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

public class bookunitlistcalls {
/**
 * Single instance through which the static methods reach the other modules' fields, such as
 * mtt.currdate, scrollviews and booksectionlistcalls.
 */
private static bookunitlistcalls mostCurrent = new bookunitlistcalls();
public static Object getObject() {
    // Always throws, so the module is used only through its static methods.
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Contact whose units are listed. It filters every ArkContactSection subquery and the main query
 * in buildbookunit, and cellbookunit forwards it to booksectionlistcalls. It is 0 after
 * process_globals until a caller sets it.
 */
public static int _currentarkcontactid = 0;
/**
 * Shown first in the header label and forwarded unchanged to booksectionlistcalls when a cell is
 * handled.
 */
public static String _currentarkcontactname = "";
/**
 * Shown after the contact name in the header. For example, contact "A" and book "B" give the text
 * "A / B".
 */
public static String _currentbookname = "";
public b4a.example.dateutils _dateutils = null;
/**
 * Number of data columns, set to 3 in process_globals to match the three entries of fieldnames.
 * The same value goes to buildcolumns and selectrow so both work with one column layout.
 */
public static int _colcount = 0;
/**
 * References to the app's other modules. The methods here use mtt, scrollviews and
 * booksectionlistcalls only through mostCurrent, and they read maincalls.rowheight statically.
 */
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
/**
 * Each of the three DBManagers is passed to mtt.initDB before any field, condition or table is
 * added. The two subquery managers are fully configured before tablejoinqry2 embeds them in the
 * main query. The main query joins ArkContact to BookUnit on BookID and BookUnit to
 * SectionDefinition on BookUnitID, then joins both subqueries on SectionDefinitionID. It keeps
 * rows for the current contact with a non-null BookUnitID, groups them by unit ID and description,
 * and sorts them by BookUnitDisplayOrder. If executeselect returns null, nothing is passed to
 * buildcolumns and the scroll view is left untouched.
 */
public static String  _buildbookunit(final anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _scrolllist) throws Exception{
// Main query builder. Its COUNT columns refer to the subqueries through the aliases ArkSection and
// ArkSectionCurrDate.
dbmanager _dbmanager = null;
// Subquery of all ArkContactSection rows for the contact. Counting its ArkContactSectionID gives
// IndividualCount.
dbmanager _dbmanager_totarkall = null;
// Same subquery with one more condition, ArkContactSectionDate equal to mtt.currdate. Counting its
// rows gives SessCount, which therefore covers only the current date.
dbmanager _dbmanager_toarkcurrdate = null;
// Replaced by the executeselect result, which may be null.
recordsetmtt _listdata = null;
// Stays empty unless the query returns a record set. Its order defines the column order, each
// column's type and which width applies to it.
String[] _fieldnames = null;
// Allocated only when the query returns a record set.
int[] _colswidths = null;
 //BA.debugLineNum = 127;BA.debugLine="Sub buildbookunit(scrollList As ScrollView)";
 //BA.debugLineNum = 130;BA.debugLine="Dim DBManager As DBManager";
_dbmanager = new dbmanager();
 //BA.debugLineNum = 131;BA.debugLine="Dim DBManagerToTArkAll As DBManager";
_dbmanager_totarkall = new dbmanager();
 //BA.debugLineNum = 132;BA.debugLine="Dim DBManagerToArkCurrDate As DBManager";
_dbmanager_toarkcurrdate = new dbmanager();
 //BA.debugLineNum = 137;BA.debugLine="Dim listdata As RecordSetMTT";
_listdata = new recordsetmtt();
 //BA.debugLineNum = 138;BA.debugLine="Dim fieldnames() As String";
_fieldnames = new String[(int) (0)];
// Filling a zero-length array changes nothing.
java.util.Arrays.fill(_fieldnames,"");
 //BA.debugLineNum = 140;BA.debugLine="mtt.initDB(DBManagerToArkCurrDate)";
mostCurrent._mtt._initdb(_ba,_dbmanager_toarkcurrdate);
 //BA.debugLineNum = 141;BA.debugLine="DBManagerToArkCurrDate.selectfield(\"ArkContactSe";
_dbmanager_toarkcurrdate._selectfield("ArkContactSectionID","","");
 //BA.debugLineNum = 142;BA.debugLine="DBManagerToArkCurrDate.selectfield(\"SectionDefini";
_dbmanager_toarkcurrdate._selectfield("SectionDefinitionID","","");
 //BA.debugLineNum = 143;BA.debugLine="DBManagerToArkCurrDate.andcondition(\"ArkContactID";
_dbmanager_toarkcurrdate._andcondition("ArkContactID",_currentarkcontactid,"=","");
 //BA.debugLineNum = 144;BA.debugLine="DBManagerToArkCurrDate.andcondition(\"ArkContactSe";
_dbmanager_toarkcurrdate._andcondition("ArkContactSectionDate",mostCurrent._mtt._currdate,"=","");
 //BA.debugLineNum = 146;BA.debugLine="DBManagerToArkCurrDate.addtable(\"ArkContactSecti";
_dbmanager_toarkcurrdate._addtable("ArkContactSection","");
 //BA.debugLineNum = 149;BA.debugLine="mtt.initDB(DBManagerToTArkAll)";
mostCurrent._mtt._initdb(_ba,_dbmanager_totarkall);
 //BA.debugLineNum = 150;BA.debugLine="DBManagerToTArkAll.selectfield(\"ArkContactSection";
_dbmanager_totarkall._selectfield("ArkContactSectionID","","");
 //BA.debugLineNum = 151;BA.debugLine="DBManagerToTArkAll.selectfield(\"SectionDefinition";
_dbmanager_totarkall._selectfield("SectionDefinitionID","","");
 //BA.debugLineNum = 152;BA.debugLine="DBManagerToTArkAll.andcondition(\"ArkContactID\",";
_dbmanager_totarkall._andcondition("ArkContactID",_currentarkcontactid,"=","");
 //BA.debugLineNum = 154;BA.debugLine="DBManagerToTArkAll.addtable(\"ArkContactSection\",";
_dbmanager_totarkall._addtable("ArkContactSection","");
 //BA.debugLineNum = 155;BA.debugLine="mtt.initDB(DBManager)";
mostCurrent._mtt._initdb(_ba,_dbmanager);
 //BA.debugLineNum = 157;BA.debugLine="DBManager.selectfunction (\"ArkContactSectionID\",";
_dbmanager._selectfunction("ArkContactSectionID","IndividualCount","COUNT","ArkSection","");
 //BA.debugLineNum = 158;BA.debugLine="DBManager.selectfunction (\"ArkContactSectionID\",";
_dbmanager._selectfunction("ArkContactSectionID","SessCount","COUNT","ArkSectionCurrDate","");
 //BA.debugLineNum = 159;BA.debugLine="DBManager.selectfunction (\"SectionDefinitionID\",";
_dbmanager._selectfunction("SectionDefinitionID","SectionCount","COUNT","SectionDefinition","");
 //BA.debugLineNum = 161;BA.debugLine="DBManager.selectfield(\"BookUnitID\",\"BookUnit\",\"\"";
_dbmanager._selectfield("BookUnitID","BookUnit","");
 //BA.debugLineNum = 162;BA.debugLine="DBManager.selectfield(\"BookUnitDescription\",\"\",\"";
_dbmanager._selectfield("BookUnitDescription","","");
 //BA.debugLineNum = 164;BA.debugLine="DBManager.tablejoin(\"ArkContact\",\"BookUnit\",\"Boo";
_dbmanager._tablejoin("ArkContact","BookUnit","BookID",anywheresoftware.b4a.keywords.Common.True,"","","","");
 //BA.debugLineNum = 165;BA.debugLine="DBManager.tablejoin(\"BookUnit\",\"SectionDefinitio";
_dbmanager._tablejoin("BookUnit","SectionDefinition","BookUnitID",anywheresoftware.b4a.keywords.Common.True,"","","","");
 //BA.debugLineNum = 167;BA.debugLine="DBManager.tablejoinqry2(\"SectionDefinition\",DBMan";
_dbmanager._tablejoinqry2("SectionDefinition",_dbmanager_totarkall,"SectionDefinitionID","ArkSection","");
 //BA.debugLineNum = 168;BA.debugLine="DBManager.tablejoinqry2(\"SectionDefinition\",DBMan";
_dbmanager._tablejoinqry2("SectionDefinition",_dbmanager_toarkcurrdate,"SectionDefinitionID","ArkSectionCurrDate","");
 //BA.debugLineNum = 170;BA.debugLine="DBManager.andcondition (\"ArkContactID\",currentark";
_dbmanager._andcondition("ArkContactID",_currentarkcontactid,"=","ArkContact");
 //BA.debugLineNum = 171;BA.debugLine="DBManager.andcondition (\"BookUnitID\",Null,\"<>\",\"B";
_dbmanager._andcondition("BookUnitID",anywheresoftware.b4a.keywords.Common.Null,"<>","BookUnit");
 //BA.debugLineNum = 173;BA.debugLine="DBManager.groupfield(\"BookUnitID\",\"BookUnit\",\"\",\"";
_dbmanager._groupfield("BookUnitID","BookUnit","","");
 //BA.debugLineNum = 174;BA.debugLine="DBManager.groupfield(\"BookUnitDescription\",\"Book";
_dbmanager._groupfield("BookUnitDescription","BookUnit","","");
 //BA.debugLineNum = 176;BA.debugLine="DBManager.sortfield(\"BookUnitDisplayOrder\",0,\"\",";
_dbmanager._sortfield("BookUnitDisplayOrder",(int) (0),"","");
 //BA.debugLineNum = 178;BA.debugLine="listdata = DBManager.executeSelect(\"\",True,False";
_listdata = _dbmanager._executeselect("",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 180;BA.debugLine="If listdata <> Null Then";
if (_listdata!= null) { 
 //BA.debugLineNum = 181;BA.debugLine="fieldnames = Array As String(\"SessCount\",\"Indivi";
_fieldnames = new String[]{"SessCount","IndividualCount","BookUnitDescription"};
 //BA.debugLineNum = 182;BA.debugLine="Dim colswidths(3) As Int";
_colswidths = new int[(int) (3)];
// The first two columns get fixed widths of 20 and 40 dip. The description column takes the rest
// of the scroll view's width. At a density of 1 and a width of 360 px, it gets 360 − 60 = 300 px.
// At a density of 2, the widths become 40, 80 and width − 120. The three widths add up to the
// scroll view's width, apart from rounding in DipToCurrent.
;
 //BA.debugLineNum = 183;BA.debugLine="colswidths(0)=Common.DipToCurrent(20)";
_colswidths[(int) (0)] = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
 //BA.debugLineNum = 184;BA.debugLine="colswidths(1)=Common.DipToCurrent(40)";
_colswidths[(int) (1)] = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
 //BA.debugLineNum = 185;BA.debugLine="colswidths(2)=scrolllist.Width-Common.DipToCurre";
_colswidths[(int) (2)] = (int) (_scrolllist.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 //BA.debugLineNum = 186;BA.debugLine="listdata.setColumnType(fieldnames(0),mtt.TypeInt";
_listdata._setcolumntype(_fieldnames[(int) (0)],mostCurrent._mtt._typeinteger);
 //BA.debugLineNum = 187;BA.debugLine="listdata.setColumnType(fieldnames(1),mtt.TypeInt";
_listdata._setcolumntype(_fieldnames[(int) (1)],mostCurrent._mtt._typeinteger);
 //BA.debugLineNum = 188;BA.debugLine="listdata.setColumnType(fieldnames(2),mtt.TypeStr";
_listdata._setcolumntype(_fieldnames[(int) (2)],mostCurrent._mtt._typestring);
 //BA.debugLineNum = 190;BA.debugLine="scrollviews.buildcolumns(ba,listdata,\"BookUnitID";
mostCurrent._scrollviews._buildcolumns(_ba,_listdata,"BookUnitID",_fieldnames,_colcount,_colswidths,maincalls._rowheight,_scrolllist,"cellbookunit",(int) (20));
 }
 //BA.debugLineNum = 199;BA.debugLine="End Sub";
return "";
}
/**
 * lbl must be a TextView whose Tag is a scrollviews._rowcolbool, or the cast fails. The method
 * looks up the unit's description by the tag's ID. It then stores that ID together with the
 * current contact ID and name in booksectionlistcalls and passes the tag's row, colcount and P to
 * scrollviews.selectrow. If the lookup returns null or no row, currentbookunitdescription keeps
 * its earlier value while currentbookunitid still changes.
 */
public static String  _cellbookunit(final anywheresoftware.b4a.BA _ba,Object _lbl,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
// Wraps lbl so that its Tag can be read.
anywheresoftware.b4a.objects.LabelWrapper _txt = null;
// The new instance is replaced by the label's tag, which carries the unit's ID and its row in the
// grid.
scrollviews._rowcolbool _eachbook = null;
// Holds the description lookup, which may be null or at eof.
recordsetmtt _listdata = null;
// Query builder for the single-field lookup on the BookUnit table.
dbmanager _dbmanager = null;
 //BA.debugLineNum = 201;BA.debugLine="Sub cellbookunit(lbl As Label,P As Panel)";
 //BA.debugLineNum = 202;BA.debugLine="Dim eachbook As rowcolbool";
_eachbook = new scrollviews._rowcolbool();
 //BA.debugLineNum = 203;BA.debugLine="Dim txt As Label";
_txt = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 204;BA.debugLine="Dim listdata As RecordSetMTT";
_listdata = new recordsetmtt();
 //BA.debugLineNum = 205;BA.debugLine="Dim DBManager As DBManager";
_dbmanager = new dbmanager();
 //BA.debugLineNum = 208;BA.debugLine="txt=lbl";
_txt.setObject((android.widget.TextView)(_lbl));
 //BA.debugLineNum = 209;BA.debugLine="eachbook=txt.Tag";
_eachbook = (scrollviews._rowcolbool)(_txt.getTag());
 //BA.debugLineNum = 211;BA.debugLine="mtt.initDB(DBManager)";
mostCurrent._mtt._initdb(_ba,_dbmanager);
 //BA.debugLineNum = 212;BA.debugLine="DBManager.selectfield(\"BookUnitDescription\",\"\",\"\"";
_dbmanager._selectfield("BookUnitDescription","","");
 //BA.debugLineNum = 213;BA.debugLine="DBManager.andcondition(\"BookUnitID\",eachbook.ID,\"";
_dbmanager._andcondition("BookUnitID",_eachbook.ID,"","");
 //BA.debugLineNum = 214;BA.debugLine="listdata = DBManager.executeSelect(\"BookUnit\",Tru";
_listdata = _dbmanager._executeselect("BookUnit",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 215;BA.debugLine="If listdata <> Null Then";
if (_listdata!= null) { 
 //BA.debugLineNum = 216;BA.debugLine="If listdata.eof=False Then";
if (_listdata._eof()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 217;BA.debugLine="booksectionlistcalls.currentbookunitdescription";
mostCurrent._booksectionlistcalls._currentbookunitdescription = mostCurrent._mtt._getfieldstr(_ba,_listdata,"BookUnitDescription");
 };
 };
 //BA.debugLineNum = 221;BA.debugLine="booksectionlistcalls.currentbookunitid=eachbook.I";
mostCurrent._booksectionlistcalls._currentbookunitid = _eachbook.ID;
 //BA.debugLineNum = 222;BA.debugLine="booksectionlistcalls.currentarkcontactid=currenta";
mostCurrent._booksectionlistcalls._currentarkcontactid = _currentarkcontactid;
 //BA.debugLineNum = 223;BA.debugLine="booksectionlistcalls.currentarkcontactname=curren";
mostCurrent._booksectionlistcalls._currentarkcontactname = _currentarkcontactname;
 //BA.debugLineNum = 225;BA.debugLine="scrollviews.selectrow(ba,eachbook.Row,colcount,P)";
mostCurrent._scrollviews._selectrow(_ba,_eachbook.Row,_colcount,_p);
 //BA.debugLineNum = 226;BA.debugLine="End Sub";
return "";
}
/**
 * The header text is set before the grid is built, so the label shows the names even when the
 * query returns nothing. Callers set currentarkcontactname and currentbookname before calling this
 * method.
 */
public static String  _loadbookunit(final anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _scrolllist,anywheresoftware.b4a.objects.LabelWrapper _arkcontactnamelbl) throws Exception{
 //BA.debugLineNum = 119;BA.debugLine="Sub loadbookunit(scrollList As ScrollView, arkcont";
 //BA.debugLineNum = 120;BA.debugLine="arkcontactnamelbl.Text=currentarkcontactname&\" / \"";
_arkcontactnamelbl.setText(BA.ObjectToCharSequence(_currentarkcontactname+" / "+_currentbookname));
 //BA.debugLineNum = 121;BA.debugLine="buildbookunit(scrollList)";
_buildbookunit(_ba,_scrolllist);
 //BA.debugLineNum = 124;BA.debugLine="End Sub";
return "";
}
/**
 * Resets the shared contact fields to 0 and empty strings and sets colcount to 3. Any value
 * assigned before this runs is overwritten.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 5;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 7;BA.debugLine="Public currentarkcontactid As Int";
_currentarkcontactid = 0;
 //BA.debugLineNum = 8;BA.debugLine="Public currentarkcontactname As String";
_currentarkcontactname = "";
 //BA.debugLineNum = 9;BA.debugLine="Public currentbookname As String";
_currentbookname = "";
 //BA.debugLineNum = 10;BA.debugLine="Dim colcount As Int";
_colcount = 0;
 //BA.debugLineNum = 11;BA.debugLine="colcount=3 'number of columns excluding the autom";
_colcount = (int) (3);
 //BA.debugLineNum = 12;BA.debugLine="End Sub";
return "";
}
}
