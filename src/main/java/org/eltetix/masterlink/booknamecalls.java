/*
 * Builds the on-screen list of individuals, each with a count of their sections dated
 * mtt._currdate, fetching fresh tables from the server first when needed. _loadbooklist calls
 * _querytables: when it returns False the list is built at once; otherwise the server reply
 * reaches _jobquerytables, whose parser events go to arkcalls before _buildbooklist runs.
 * _buildlist fills the shared static _listrs, which _buildbooklist reformats and lays out, and
 * tapping a row runs _cellbooklist to record the chosen contact in bookunitlistcalls. Saved filter
 * options live in BookList.txt in mtt._filefolder, written by _bookoptionsave and read back by
 * _buildlist.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.objects.SaxParser;

public class booknamecalls {
/**
 * Single instance through which these static methods reach the other modules' fields.
 */
private static booknamecalls mostCurrent = new booknamecalls();
public static SaxParser _parser1 = null;
public static dbmanager _db = null;
public static recordsetmtt _listrs = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public org.eltetix.masterlink.main _main = null;
public org.eltetix.masterlink.checkinentrycalls _checkinentrycalls = null;
public org.eltetix.masterlink.reportoptioncalls _reportoptioncalls = null;
public org.eltetix.masterlink.reportlistcalls _reportlistcalls = null;
public org.eltetix.masterlink.starter _starter = null;
public org.eltetix.masterlink.reportoption _reportoption = null;
public org.eltetix.masterlink.arkcalls _arkcalls = null;
public org.eltetix.masterlink.setupscreen _setupscreen = null;
public org.eltetix.masterlink.mtt _mtt = null;
public org.eltetix.masterlink.httpinterface _httpinterface = null;
public org.eltetix.masterlink.bookname _bookname = null;
public org.eltetix.masterlink.bookoption _bookoption = null;
public org.eltetix.masterlink.booksectionlist _booksectionlist = null;
public org.eltetix.masterlink.booksectionlistcalls _booksectionlistcalls = null;
public org.eltetix.masterlink.bookunitlist _bookunitlist = null;
public org.eltetix.masterlink.bookunitlistcalls _bookunitlistcalls = null;
public org.eltetix.masterlink.checkinentry _checkinentry = null;
public org.eltetix.masterlink.checkinname _checkinname = null;
public org.eltetix.masterlink.checkinnamecalls _checkinnamecalls = null;
public org.eltetix.masterlink.checkinoption _checkinoption = null;
public org.eltetix.masterlink.individualdetail _individualdetail = null;
public org.eltetix.masterlink.individualdetailcalls _individualdetailcalls = null;
public org.eltetix.masterlink.individuallist _individuallist = null;
public org.eltetix.masterlink.individualoption _individualoption = null;
public org.eltetix.masterlink.individualoptioncalls _individualoptioncalls = null;
public org.eltetix.masterlink.maincalls _maincalls = null;
public org.eltetix.masterlink.newindividual _newindividual = null;
public org.eltetix.masterlink.newindividualcalls _newindividualcalls = null;
public org.eltetix.masterlink.reportlist _reportlist = null;
public org.eltetix.masterlink.scrollviews _scrollviews = null;
public org.eltetix.masterlink.setupscreencalls _setupscreencalls = null;
public org.eltetix.masterlink.httputils2service _httputils2service = null;
/**
 * A code module has no instance object, so this always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
/**
 * Serialises the option labels with reportoptioncalls._buildreportarg and overwrites BookList.txt,
 * so the next _buildlist reads these options.
 */
public static String  _bookoptionsave(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _optionlabels) throws Exception{
String _filedata = "";
_filedata = "";
_filedata = mostCurrent._reportoptioncalls._buildreportarg(_ba,_optionlabels);
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder,"BookList.txt",_filedata);
return "";
}
/**
 * When the query leaves _listrs null nothing is laid out; otherwise every row's name is
 * reformatted before the columns are built.
 */
public static String  _buildbooklist(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _rptlabels) throws Exception{
String[] _colsel = null;
int[] _colsize = null;
String _optionname = "";
_colsel = new String[(int) (0)];
java.util.Arrays.fill(_colsel,"");
_optionname = "";
_buildlist(_ba);
if (_listrs!= null) { 
_listrs._movefirst();
while (anywheresoftware.b4a.keywords.Common.Not(_listrs._eof())) {
// Display name follows the configured name order
if ((mostCurrent._individualoptioncalls._nameorder).equals("First Name  Last Name")) { 
_optionname = mostCurrent._mtt._getfieldstr(_ba,_listrs,"IndividualFirstName")+" "+mostCurrent._mtt._getfieldstr(_ba,_listrs,"IndividualLastName");
 }else {
_optionname = mostCurrent._mtt._getfieldstr(_ba,_listrs,"IndividualLastName")+", "+mostCurrent._mtt._getfieldstr(_ba,_listrs,"IndividualFirstName");
 };
// Writes the formatted name back into the row, so the ArkContactName column shows it in place of
// the stored value.
_listrs._setcolumncurrfn("ArkContactName",(byte[])(anywheresoftware.b4a.keywords.Common.Null),0,_optionname);
_listrs._movenext();
 }
;
_colsel = new String[]{"SessCount","ArkContactName"};
// The count column is a fixed 20 dip and the name column takes the rest; for example, with a
// density factor of 2 and a 300 px wide view, the widths are 40 and 260 px.
_colsize = new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_rptlabels.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))};
_listrs._setcolumntype(_colsel[(int) (0)],mostCurrent._mtt._typeinteger);
_listrs._setcolumntype(_colsel[(int) (1)],mostCurrent._mtt._typestring);
// Rows are keyed by ArkContactID, and cell taps are routed to _cellbooklist by the "cellbooklist"
// name.
mostCurrent._scrollviews._buildcolumns(_ba,_listrs,"ArkContactID",_colsel,(int) (2),_colsize,mostCurrent._maincalls._rowheight,_rptlabels,"cellbooklist",(int) (20));
 };
return "";
}
/**
 * Replaces the shared static _db with a fresh query and leaves the result in _listrs; it reads no
 * rows itself.
 */
public static String  _buildlist(anywheresoftware.b4a.BA _ba) throws Exception{
String _filedata = "";
_db = new dbmanager();
// Sub-query: sections recorded on the current date
dbmanager _dbsub = new dbmanager();
mostCurrent._mtt._initdb(_ba,_dbsub);
_dbsub._selectfield("ArkContactSectionID","","");
_dbsub._selectfield("ArkContactID","","");
// Only sections whose date equals mtt._currdate reach the count.
_dbsub._andcondition("ArkContactSectionDate",mostCurrent._mtt._currdate,"=","");
_dbsub._addtable("ArkContactSection","");
mostCurrent._mtt._initdb(_ba,_db);
// Counts section IDs from the sub-query, aliased ArkSection, into the SessCount column that
// _buildbooklist shows first.
_db._selectfunction("ArkContactSectionID","SessCount","COUNT","ArkSection","");
_db._selectfield("ArkContactID","ArkContact","");
_db._selectfield("ArkContactName","","");
// Joins each contact to the sub-query rows on ArkContactID under the ArkSection alias the COUNT
// above refers to.
_db._tablejoinqry2("ArkContact",_dbsub,"ArkContactID","ArkSection","");
_db._selectfield("IndividualFirstName","","");
_db._selectfield("IndividualLastName","","");
_filedata = "";
// An empty string is passed when no options have been saved yet.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mtt._filefolder,"BookList.txt")) { 
_filedata = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder,"BookList.txt");
 };
mostCurrent._individualoptioncalls._buildlistcommon(_ba,_filedata,_db);
// Grouping by name and id makes COUNT give one session total per individual, even for two with
// the same name.
_db._groupfield("IndividualFirstName","","","");
_db._groupfield("IndividualLastName","","","");
_db._groupfield("ArkContactID","ArkContact","","");
// Replaces _listrs with the new result; _buildbooklist checks it for null before reading rows.
_listrs = _db._executeselect("",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _buildoptionlist(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _optionlabels) throws Exception{
mostCurrent._individualoptioncalls._buildoptions(_ba,_optionlabels,"BookList.txt");
return "";
}
/**
 * Tap handler for a list cell; the label's tag is a scrollviews._rowcolbool holding the row's ID
 * and Row index.
 */
public static String  _cellbooklist(anywheresoftware.b4a.BA _ba,Object _cell,anywheresoftware.b4a.objects.PanelWrapper _rcpanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
scrollviews._rowcolbool _tag;
recordsetmtt _rs = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_cell));
_tag = (scrollviews._rowcolbool)(_lbl.getTag());
// The ID is stored before the lookup, so it changes even when the query finds no row, while the
// name and book then keep their previous values.
mostCurrent._bookunitlistcalls._currentarkcontactid = _tag.ID;
_rs = new recordsetmtt();
_db = new dbmanager();
mostCurrent._mtt._initdb(_ba,_db);
_db._selectfield("ArkContactName","","");
_db._selectfield("BookDescription","","");
_db._tablejoin("ArkContact","Book","BookID",anywheresoftware.b4a.keywords.Common.True,"","","","");
_db._andcondition("ArkContactID",_tag.ID,"","");
_rs = _db._executeselect("",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
if (_rs!= null) { 
// Only the first row is used
while (anywheresoftware.b4a.keywords.Common.Not(_rs._eof())) {
mostCurrent._bookunitlistcalls._currentarkcontactname = mostCurrent._mtt._getfieldstr(_ba,_rs,"ArkContactName");
mostCurrent._bookunitlistcalls._currentbookname = mostCurrent._mtt._getfieldstr(_ba,_rs,"BookDescription");
// A book description read as the text "null" is shown as "(none selected)".
if (mostCurrent._bookunitlistcalls._currentbookname.equals("null")) { 
mostCurrent._bookunitlistcalls._currentbookname = "(none selected)";
 };
if (true) break;
 }
;
 };
// Highlights the tapped row across both columns of the list.
mostCurrent._scrollviews._selectrow(_ba,_tag.Row,(int) (2),_rcpanel);
return "";
}
/**
 * Completion handler for the request that _querytables sends under the "JobQueryTables" name.
 */
public static String  _jobquerytables(anywheresoftware.b4a.BA _ba,httpjob _job,anywheresoftware.b4a.objects.ScrollViewWrapper _rptlabels) throws Exception{
// Parsing with the "Parser1" prefix raises _parser1_startelement and _parser1_endelement for each
// element, which forward to arkcalls; the list is rebuilt only after parsing ends and the progress
// dialog closes.
_parser1.Initialize(_ba.processBA == null ? _ba : _ba.processBA);
_parser1.Parse(_job._getinputstream().getObject(),"Parser1");
mostCurrent._mtt._progressdlghide(_ba);
_buildbooklist(_ba,_rptlabels);
return "";
}
public static String  _loadbooklist(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _rptlabels) throws Exception{
// _querytables also returns True when setup is not done, so in that case no list is built here;
// after a sent request, _jobquerytables builds it instead.
if (_querytables(_ba,(Object)(mostCurrent._bookname.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
_buildbooklist(_ba,_rptlabels);
 };
return "";
}
/**
 * Parser event, passed to arkcalls unchanged.
 */
public static String  _parser1_endelement(anywheresoftware.b4a.BA _ba,String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception{
mostCurrent._arkcalls._parser1_endelement(_ba,_uri,_name,_text);
return "";
}
public static String  _parser1_startelement(anywheresoftware.b4a.BA _ba,String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attributes) throws Exception{
mostCurrent._arkcalls._parser1_startelement(_ba,_uri,_name,_attributes);
return "";
}
/**
 * Creates the shared parser, query builder and record set for the process.
 */
public static String  _process_globals() throws Exception{
;
_parser1 = new anywheresoftware.b4a.objects.SaxParser();
_db = new dbmanager();
_listrs = new recordsetmtt();
return "";
}
/**
 * Returns True when setup is not done (nothing is requested) or when a server fetch has started;
 * it returns False when no table needs fetching, so the caller can build the list at once.
 */
public static boolean  _querytables(anywheresoftware.b4a.BA _ba,Object _page) throws Exception{
String[] _refresh = null;
String _tableslist = "";
_refresh = new String[(int) (0)];
java.util.Arrays.fill(_refresh,"");
if (mostCurrent._arkcalls._setupdone(_ba)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
// Tables checked for refresh; arkcalls._buildtables returns the ones to fetch as a single string,
// empty when none are needed.
_refresh = new String[]{"Report","Club","CustomField","Book","Grade","Groups","GroupType","TeamColor","ArkContact","SectionDefinition","BookUnit","Book","ArkContactSection"};
_tableslist = mostCurrent._arkcalls._buildtables(_ba,_refresh);
// A non-empty list means tables must be fetched from the server first
if ((_tableslist.equals("")) == anywheresoftware.b4a.keywords.Common.False) { 
// When only ArkContactSection needs fetching the shorter sync message is shown, otherwise the full
// loading message.
if (_tableslist.equals("ArkContactSection")) { 
mostCurrent._mtt._progressdlgshow(_ba,"Synchronizing book info...");
 }else {
mostCurrent._mtt._progressdlgshow(_ba,"Loading book information, Please Wait...");
 };
// Sends the table list as an encrypted query command; the reply arrives in _jobquerytables, which
// hides this dialog.
mostCurrent._httpinterface._sendencryptrequest(_ba,"JobQueryTables",_page,"polycommand.php","&cmd=query&tables="+_tableslist);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
}
