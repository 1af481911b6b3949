/*
 * Fills the grade, club and book spinners on the new-individual screen and sends a new
 * individual's details to the server. _loadindividualinfo passes the three table names to
 * arkcalls._buildtables. If that returns a query, it sends a server request, and _jobquerytables
 * later parses the reply and builds the lists; if not, the lists are built from the local tables
 * at once. _buildcombo stores an int[] in each spinner's Tag, and _addcboselection later reads it
 * to turn the selected position into a record ID for the update query. The shared _parser1 must be
 * created by _process_globals before any reply is parsed.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

public class newindividualcalls {
/**
 * Static instance through which every static method here reaches the other modules' references,
 * such as _mtt, _arkcalls and _httpinterface.
 */
private static newindividualcalls mostCurrent = new newindividualcalls();
public static Object getObject() {
		// A code module has no object to receive events, so requests sent from here name
		// newindividual.getObject() as the target.
		throw new RuntimeException("Code module does not support this method.");
}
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
public org.eltetix.masterlink.booknamecalls _booknamecalls = null;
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
public org.eltetix.masterlink.reportlist _reportlist = null;
public org.eltetix.masterlink.scrollviews _scrollviews = null;
public org.eltetix.masterlink.setupscreencalls _setupscreencalls = null;
public org.eltetix.masterlink.httputils2service _httputils2service = null;
/**
 * Shared SAX parser. It is created once in _process_globals and initialized again before each
 * parse. Its "Parser1" events arrive at _parser1_startelement and _parser1_endelement.
 */
public  static anywheresoftware.b4a.objects.SaxParser _parser1;
/**
 * Precondition: the spinner's Tag must be the int[] set by _buildcombo, or the cast fails.
 * Example: Grade rows with IDs 7 and 9 give Tag [0, 7, 9], so selecting position 2 with prefix
 * "&GradeID=" yields "&GradeID=9". Selecting the blank entry at position 0 yields "&GradeID=0".
 */
public static String  _addcboselection(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.SpinnerWrapper _cbo,String _prefix) throws Exception{
int _cboid = 0;
int[] _cbokeys = null;
_cboid = (int) (-1);
_cbokeys = (int[])(_cbo.getTag());
_cboid = _cbo.getSelectedIndex();
// -1 means nothing is selected. The field is then left out of the query entirely, rather than sent
// as 0.
if (_cboid!=-1) { 
if (true) return (_prefix+BA.NumberToString(_cbokeys[_cboid]));
 }else {
if (true) return ("");
 };
return "";
}
/**
 * Rebuilds the spinner from the table named by _table, using the columns <table>ID and
 * <table>Description in <table>DisplayOrder order. For Book, Club is joined in and
 * ClubDisplayOrder is sorted on first, so books follow their club's order.
 */
public static String  _buildcombo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.SpinnerWrapper _cbo,String _table) throws Exception{
dbmanager _db = null;
recordsetmtt _rsmtt = null;
int[] _cbokeys = null;
// The list is cleared before the query. If the query yields no recordset, the spinner stays empty
// and its Tag is not replaced.
_cbo.Clear();
_db = new dbmanager();
_rsmtt = new recordsetmtt();
mostCurrent._mtt._initdb(_ba,_db);
_db._selectfield(_table+"ID","","");
_db._selectfield(_table+"Description","","");
if ((_table).equals("Book")) { 
_db._tablejoin("Book","Club","ClubID",true,"","","","");
_db._sortfield("ClubDisplayOrder",(int) (0),"","");
 }else {
_db._addtable(_table,"");
 };
_db._sortfield(_table+"DisplayOrder",(int) (0),"","");
_rsmtt = _db._executeselect("",true,false);
if (_rsmtt!= null) { 
// Entry 0 is a blank choice; the tag maps each list position to its record ID
_cbokeys = new int[(int) (_rsmtt._rowcount()+1)];
_cbo.Add(" ");
_cbokeys[(int) (0)] = (int) (0);
while (_rsmtt._eof()==anywheresoftware.b4a.keywords.Common.False) {
_cbo.Add(mostCurrent._mtt._getfieldstr(_ba,_rsmtt,_table+"Description"));
// Row positions start at 0, but slot 0 holds the blank entry, so each ID is stored one place
// later. Row 0's ID goes into slot 1.
_cbokeys[_rsmtt._rowposition+1] = mostCurrent._mtt._getfieldint(_ba,_rsmtt,_table+"ID");
_rsmtt._movenext();
 }
;
_cbo.setTag((Object)(_cbokeys));
 };
return "";
}
/**
 * Builds all three lists from the local tables, then hides the progress dialog that
 * _loadindividualinfo shows while a server request is pending.
 */
public static String  _buildindividualinfo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.SpinnerWrapper _cbogrades,anywheresoftware.b4a.objects.SpinnerWrapper _cboclubs,anywheresoftware.b4a.objects.SpinnerWrapper _cbobooks) throws Exception{
_buildcombo(_ba,_cbogrades,"Grade");
_buildcombo(_ba,_cboclubs,"Club");
_buildcombo(_ba,_cbobooks,"Book");
mostCurrent._mtt._progressdlghide(_ba);
return "";
}
/**
 * Handles the reply to the JobQueryTables request. The SAX callbacks below hand each element to
 * arkcalls, and only after the whole stream is parsed are the spinners rebuilt from the local
 * tables.
 */
public static String  _jobquerytables(anywheresoftware.b4a.BA _ba,httpjob _job,anywheresoftware.b4a.objects.SpinnerWrapper _cbogrades,anywheresoftware.b4a.objects.SpinnerWrapper _cboclubs,anywheresoftware.b4a.objects.SpinnerWrapper _cbobooks) throws Exception{
_job._getstring();
// The parser is bound to the process-level BA when one exists, otherwise to the caller's BA.
_parser1.Initialize(_ba.processBA == null ? _ba : _ba.processBA);
_parser1.Parse(_job._getinputstream().getObject(),"Parser1");
mostCurrent._mtt._progressdlghide(_ba);
_buildindividualinfo(_ba,_cbogrades,_cboclubs,_cbobooks);
return "";
}
/**
 * Runs after the update request completes. It drops four local tables, zeroes the four current-ID
 * counters kept in arkcalls, and shows a short toast.
 */
public static String  _jobupdateindividualdone(anywheresoftware.b4a.BA _ba,httpjob _job) throws Exception{
mostCurrent._maincalls._droptable(_ba,"ArkContact",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"IndividualCustom",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"ArkContactSection",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"ArkContactSession",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._arkcalls._currentarkcontactdisplayorder = (int) (0);
mostCurrent._arkcalls._currentarkcontactsectionid = (int) (0);
mostCurrent._arkcalls._currentarkcontactsessionid = (int) (0);
mostCurrent._arkcalls._currentindividualcustomid = (int) (0);
mostCurrent._mtt._toastmsgshow(_ba,"New Individual created.",anywheresoftware.b4a.keywords.Common.False);
return "";
}
// Returns True when the lists were built from local tables, False while the server request is pending
public static String  _loadindividualinfo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.SpinnerWrapper _cbogrades,anywheresoftware.b4a.objects.SpinnerWrapper _cboclubs,anywheresoftware.b4a.objects.SpinnerWrapper _cbobooks) throws Exception{
String[] _tables = null;
String _query = "";
// Only these three tables are checked.
_tables = new String[]{"Grade","Club","Book"};
// A non-empty result means a server query is needed before the lists can be built.
_query = mostCurrent._arkcalls._buildtables(_ba,_tables);
if ((_query).equals("") == false) { 
mostCurrent._mtt._progressdlgshow(_ba,"Loading individual information, Please Wait...");
// The request goes to polycommand.php with cmd=query, and its completion event JobQueryTables is
// delivered to the newindividual object.
mostCurrent._httpinterface._sendencryptrequest(_ba,"JobQueryTables",mostCurrent._newindividual.getObject(),"polycommand.php","&cmd=query&tables="+_query);
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 }else {
_buildindividualinfo(_ba,_cbogrades,_cboclubs,_cbobooks);
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Each end-of-element event is passed unchanged to arkcalls, which does the actual handling.
 */
public static String  _parser1_endelement(anywheresoftware.b4a.BA _ba,String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception{
mostCurrent._arkcalls._parser1_endelement(_ba,_uri,_name,_text);
return "";
}
/**
 * Each start-of-element event is likewise passed unchanged to arkcalls.
 */
public static String  _parser1_startelement(anywheresoftware.b4a.BA _ba,String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attributes) throws Exception{
mostCurrent._arkcalls._parser1_startelement(_ba,_uri,_name,_attributes);
return "";
}
/**
 * Must run before _jobquerytables, which uses _parser1.
 */
public static String  _process_globals() throws Exception{
_parser1 = new anywheresoftware.b4a.objects.SaxParser();
return "";
}
/**
 * Both names must be non-empty, or only a message box is shown. A name made only of spaces still
 * passes this check. The names are URL-encoded as UTF-8.
 */
public static String  _updatenewindividual(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _txtfirstname,anywheresoftware.b4a.objects.EditTextWrapper _txtlastname,anywheresoftware.b4a.objects.SpinnerWrapper _cbogrades,anywheresoftware.b4a.objects.SpinnerWrapper _cboclubs,anywheresoftware.b4a.objects.SpinnerWrapper _cbobooks) throws Exception{
String _query = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
if ((_txtfirstname.getText()).equals("") == false && (_txtlastname.getText()).equals("") == false) { 
_su = new anywheresoftware.b4a.objects.StringUtils();
_query = "&cmd=UpdateIndividual&First="+_su.EncodeUrl(_txtfirstname.getText(),"UTF8");
_query = _query+"&Last="+_su.EncodeUrl(_txtlastname.getText(),"UTF8");
// Each spinner adds its ID only when something is selected, so the query may carry zero to three
// ID fields.
_query = _query+_addcboselection(_ba,_cbogrades,"&GradeID=");
_query = _query+_addcboselection(_ba,_cboclubs,"&ClubID=");
_query = _query+_addcboselection(_ba,_cbobooks,"&BookID=");
// The encoded login arguments are placed in front, so the posted body starts with LoginID followed
// by the cmd and field pairs.
_query = "LoginID="+_su.EncodeUrl(mostCurrent._httpinterface._buildargs(_ba),"UTF8")+_query;
mostCurrent._httpinterface._sendurlpost(_ba,"JobUpdateIndividual",mostCurrent._newindividual.getObject(),"polycommand.php",_query);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("First and Last Name must be entered"),BA.ObjectToCharSequence(""),_ba);
 };
return "";
}
}
