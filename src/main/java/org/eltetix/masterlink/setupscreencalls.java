/*
 * Backs a setup screen: it loads saved connection settings into the form, checks and saves them,
 * sends an authentication request and records the server addresses found in the reply. Settings
 * are kept as small text files in mtt's file folder (DBGID, DBUN, DBPWD, DBOPT, DBURL,
 * DBRepServer), and those files are the state that loading, saving, authenticating and parsing
 * share. _savesetupfield writes the files and then calls _authenticate, which reads them back into
 * httpinterface parameters and sends an encrypted request under the job name "JobGetPhoneServer".
 * _jobgetphoneserverdone parses a finished job's body with _parser1, and
 * _parserphoneserver_startelement rewrites the base path and stored addresses. _reloaddata
 * separately drops local tables and zeroes cached ids.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

public class setupscreencalls {
	/**
	 * Static methods reach every other module through this instance's fields.
	 */
	private static setupscreencalls mostCurrent = new setupscreencalls();
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * The parser is shared by the whole process and is created in _process_globals, so it is null
	 * until that has run.
	 */
	public static anywheresoftware.b4a.objects.SaxParser _parser1 = null;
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
public org.eltetix.masterlink.newindividualcalls _newindividualcalls = null;
public org.eltetix.masterlink.reportlist _reportlist = null;
public org.eltetix.masterlink.scrollviews _scrollviews = null;
public org.eltetix.masterlink.httputils2service _httputils2service = null;
/**
 * Reads the three credential files back from disk rather than from the form, so they must already
 * hold the values to send. The method returns "" at once, and the outcome comes back through the
 * job named "JobGetPhoneServer".
 */
public static String  _authenticate(anywheresoftware.b4a.BA _ba) throws Exception{
// The base path is reset to the default on every attempt, so an address saved by an earlier reply
// is replaced until the new reply's "pa" value overwrites it again.
mostCurrent._httpinterface._setparameter(_ba,"BasePath","https://server.example/_ML/");
mostCurrent._httpinterface._setparameter(_ba,"OrgID",anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder /*String*/ ,"DBGID.txt"));
mostCurrent._httpinterface._setparameter(_ba,"User",anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder /*String*/ ,"DBUN.txt"));
mostCurrent._httpinterface._setparameter(_ba,"Password",anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder /*String*/ ,"DBPWD.txt"));
mostCurrent._httpinterface._sendencryptrequest(_ba,"JobGetPhoneServer",mostCurrent._setupscreen.getObject(),"authorization.php","");
return "";
}
public static String  _jobgetphoneserverdone(anywheresoftware.b4a.BA _ba,httpjob _job) throws Exception{
_job._getstring();
// The authorization response carries the server addresses as XML attributes
_parser1.Initialize(_ba.processBA == null ? _ba : _ba.processBA);
// The prefix "ParserPhoneServer" routes each element start to _parserphoneserver_startelement,
// which runs before the toast below.
_parser1.Parse(_job._getinputstream().getObject(),"ParserPhoneServer");
// Closes the progress dialog that _savesetupfield opened before it authenticated.
mostCurrent._mtt._progressdlghide(_ba);
mostCurrent._mtt._toastmsgshow(_ba,"Authentication successful",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Each text field is filled only when its file exists, so a field whose file is missing keeps its
 * current text. The mode then comes from DBOPT.txt: a value of "Desktop" hides and clears the ID
 * field and checks radio1. An empty value (which _savesetupfield writes for server mode) or a
 * missing file shows the field and checks radio2.
 */
public static String  _loadsetupfield(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _ettext01,anywheresoftware.b4a.objects.EditTextWrapper _ettext02,anywheresoftware.b4a.objects.EditTextWrapper _ettext03,anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio1,anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio2) throws Exception{
boolean _isserver = false;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mtt._filefolder /*String*/ ,"DBGID.txt")) { 
_ettext01.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder /*String*/ ,"DBGID.txt")));
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mtt._filefolder /*String*/ ,"DBUN.txt")) { 
_ettext02.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder /*String*/ ,"DBUN.txt")));
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mtt._filefolder /*String*/ ,"DBPWD.txt")) { 
_ettext03.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder /*String*/ ,"DBPWD.txt")));
 };
// Starts as desktop mode, and both non-"Desktop" branches below switch it to server mode, so only
// an exact "Desktop" keeps it false.
_isserver = anywheresoftware.b4a.keywords.Common.False;
// A stored "Desktop" option hides the ID field; anything else selects the server option
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mtt._filefolder /*String*/ ,"DBOPT.txt")) { 
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._mtt._filefolder /*String*/ ,"DBOPT.txt")).equals("Desktop")) { 
_ettext01.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_ettext01.setVisible(anywheresoftware.b4a.keywords.Common.True);
_isserver = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
_ettext01.setVisible(anywheresoftware.b4a.keywords.Common.True);
_isserver = anywheresoftware.b4a.keywords.Common.True;
 };
// In desktop mode DBGID.txt holds the word "Desktop" (written by _savesetupfield), so the field is
// blanked rather than showing it.
if (_isserver==anywheresoftware.b4a.keywords.Common.False) { 
_ettext01.setText(BA.ObjectToCharSequence(""));};
// radio2 stands for the server option and radio1 for Desktop, the same mapping _savesetupfield
// reads.
if (_isserver==anywheresoftware.b4a.keywords.Common.True) { 
_radio2.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
_radio1.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Acts only on the "response" element and ignores every other element. "_ML/" is appended to each
 * address with no separator added; for example, a "pa" of "srv/" becomes "srv/_ML/" for both
 * BasePath and DBURL.txt.
 */
public static String  _parserphoneserver_startelement(anywheresoftware.b4a.BA _ba,String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attributes) throws Exception{
String _theurl = "";
String _rsurl = "";
if ((_name).equals("response")) { 
// "pa" holds the base server address
_theurl = mostCurrent._mtt._parserget /*String*/ (_ba,_attributes,"pa");
// With an empty address, BasePath and DBURL.txt stay as they were, so the default set in
// _authenticate remains in effect.
if ((_theurl).equals("") == false) { 
mostCurrent._httpinterface._setparameter(_ba,"BasePath",_theurl+"_ML/");
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder /*String*/ ,"DBURL.txt",_theurl+"_ML/");
 };
// "pr" holds the report server address
_rsurl = mostCurrent._mtt._parserget /*String*/ (_ba,_attributes,"pr");
// When no report address comes back, DBRepServer.txt is deleted so that a value from an earlier
// login does not linger.
if ((_rsurl).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder /*String*/ ,"DBRepServer.txt",_rsurl+"_ML/");
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mtt._filefolder /*String*/ ,"DBRepServer.txt");
 };
 };
return "";
}
/**
 * Must run before any reply is parsed, since it is the only place _parser1 is created.
 */
public static String  _process_globals() throws Exception{
_parser1 = new anywheresoftware.b4a.objects.SaxParser();
return "";
}
/**
 * Drops fifteen local tables through maincalls._droptable, then deletes DuesID.txt and sets five
 * cached arkcalls ids to 0, so that no id points into data that no longer exists.
 */
public static String  _reloaddata(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._maincalls._droptable(_ba,"ArkContact",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"IndividualCustom",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"SessionDefinition",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"ArkContactSession",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"SectionDefinition",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"BookUnit",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"Book",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"ArkContactSection",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"Club",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"Grade",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"Groups",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"GroupType",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"CustomField",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"TeamColor",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maincalls._droptable(_ba,"Report",anywheresoftware.b4a.keywords.Common.True);
// The file is removed together with the reset of _duessessiondefinitionid just below, so neither
// keeps an id taken from the dropped tables.
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mtt._filefolder /*String*/ ,"DuesID.txt");
mostCurrent._arkcalls._duessessiondefinitionid = (int) (0);
mostCurrent._arkcalls._currentarkcontactdisplayorder = (int) (0);
mostCurrent._arkcalls._currentarkcontactsectionid = (int) (0);
mostCurrent._arkcalls._currentarkcontactsessionid = (int) (0);
mostCurrent._arkcalls._currentindividualcustomid = (int) (0);
return "";
}
/**
 * Checks fields in order: ID (only when radio2 is checked), then username, then password. The
 * first empty one gets a toast and focus, and the method returns False before writing anything. On
 * success it returns True once the request is sent, before any reply is known. Example: radio1
 * checked, ID empty, username "a", password "b" skips the ID check and writes "Desktop" to both
 * DBGID.txt and DBOPT.txt.
 */
public static boolean  _savesetupfield(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _ettext01,anywheresoftware.b4a.objects.EditTextWrapper _ettext02,anywheresoftware.b4a.objects.EditTextWrapper _ettext03,anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio1,anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio2) throws Exception{
if (_radio2.getChecked()==anywheresoftware.b4a.keywords.Common.True && (_ettext01.getText()).equals("")) { 
mostCurrent._mtt._toastmsgshow(_ba,"Please enter a church ID",anywheresoftware.b4a.keywords.Common.False);
_ettext01.RequestFocus();
return anywheresoftware.b4a.keywords.Common.False;
 };
if ((_ettext02.getText()).equals("")) { 
mostCurrent._mtt._toastmsgshow(_ba,"Please enter a username",anywheresoftware.b4a.keywords.Common.False);
_ettext02.RequestFocus();
return anywheresoftware.b4a.keywords.Common.False;
 };
if ((_ettext03.getText()).equals("")) { 
mostCurrent._mtt._toastmsgshow(_ba,"Please enter a password",anywheresoftware.b4a.keywords.Common.False);
_ettext03.RequestFocus();
return anywheresoftware.b4a.keywords.Common.False;
 };
if (_radio1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
// Desktop mode stores the word "Desktop" as the ID, which is why an empty ID is accepted above
// when radio1 is checked.
_ettext01.setText(BA.ObjectToCharSequence("Desktop"));};
mostCurrent._mtt._progressdlgshow(_ba,"Authenticating information");
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder /*String*/ ,"DBGID.txt",_ettext01.getText());
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder /*String*/ ,"DBUN.txt",_ettext02.getText());
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder /*String*/ ,"DBPWD.txt",_ettext03.getText());
// Any state other than radio2 checked stores "Desktop"; server mode stores an empty string, which
// _loadsetupfield reads as server mode.
if (_radio2.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder /*String*/ ,"DBOPT.txt","Desktop");
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._mtt._filefolder /*String*/ ,"DBOPT.txt","");
 };
// Must come after the file writes, because _authenticate reads the credentials from those files.
_authenticate(_ba);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Code modules have no instance object, so any call here fails.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
}
