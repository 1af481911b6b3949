/*
 * Builds and saves the check-in screen for one contact on the current date. _loadcheckinentry
 * fills a two-column scroll view from the local session definitions and stored session values, and
 * the cell handlers toggle checkboxes or focus number fields in column 0, whose view tags carry
 * row index, session id and value. _updatecheckininfo compares the screen with the stored rows,
 * records changes as id/value pairs in _sessionlist and posts them. Only after the reply reaches
 * _jobcheckinupdate do _updateentereddata and _updatesessioninfo write those pairs to the local
 * ArkContactSession table. All queries read the contact from _currentarkcontactid.
 */
package org.eltetix.masterlink;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;

public class checkinentrycalls {
private static checkinentrycalls mostCurrent = new checkinentrycalls();
/**
 * One parser serves every reply; _jobcheckinupdate initializes it again before each parse.
 */
public static SaxParser _parser1 = null;
public static int _currentarkcontactid = 0;
public static String _currentarkcontactname = "";
/**
 * Filled by _updatecheckininfo with one slot per view of the check-in panel: slot z holds the
 * session id of the row whose entry view is at z, and slot z+1 holds its value. _updateentereddata
 * reads it back after the server reply.
 */
public static int[] _sessionlist = null;
/**
 * Views per row. Because _process_globals sets it to 2, row n has its entry view at index 2n and
 * its label at 2n+1.
 */
public static int _columncount = 0;
/**
 * Set by the parser when the server asks for a reload and the dropped local session table has been
 * committed.
 */
public static boolean _reloadflag = false;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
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
public individualoptioncalls _individualoptioncalls = null;
public maincalls _maincalls = null;
public newindividual _newindividual = null;
public newindividualcalls _newindividualcalls = null;
public reportlist _reportlist = null;
public scrollviews _scrollviews = null;
public setupscreencalls _setupscreencalls = null;
public httputils2service _httputils2service = null;

/**
 * A static module has no instance, so any request for its object fails.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _buildcheckinentry(BA ba,ScrollViewWrapper sv) throws Exception{
dbmanager dmark = new dbmanager();
dbmanager dmsession = new dbmanager();
int duespaidcount;
// dues paid count of the current contact
mtt._initdb(ba,dmsession);
dmsession._selectfield("ArkContactDuesPaidCount","","");
dmsession._andcondition("ArkContactID",_currentarkcontactid,"","");
dmsession._addtable("ArkContact","");
recordsetmtt rstarkcheckinentry = dmsession._executeselect("",true,false);
if (rstarkcheckinentry != null && !rstarkcheckinentry._eof()) {
duespaidcount = mtt._getfieldint(ba,rstarkcheckinentry,"ArkContactDuesPaidCount");
}
else {
duespaidcount = 0;
}
// sessions of the current contact for the current date, joined below as "ArkSession"
mtt._initdb(ba,dmsession);
dmsession._selectfield("ArkContactSessionValue","","");
dmsession._selectfield("SessionDefinitionID","","");
dmsession._andcondition("ArkContactID",_currentarkcontactid,"","");
dmsession._andcondition("ArkContactSessionDate",mtt._currdate,"=","");
dmsession._addtable("ArkContactSession","");
mtt._initdb(ba,dmark);
// DISTINCT keeps one line per definition and value combination.
dmark._distinct = true;
dmark._selectfield("ArkContactSessionValue","","");
dmark._selectfield("SessionDefinitionID","SessionDefinition","");
dmark._selectfield("SessionDefinitionType","","");
dmark._selectfield("SessionDefinitionLabel","","");
dmark._tablejoinqry2("SessionDefinition",dmsession,"SessionDefinitionID","ArkSession","");
dmark._sortfield("SessionDefinitionDisplayOrder",0,"","");
rstarkcheckinentry = dmark._executeselect("",true,false);
if (rstarkcheckinentry != null) {
String[] strheader = {"ArkContactSessionValue","SessionDefinitionLabel"};
// The value column is fixed at 50 dip and the label gets the rest, so a 320 dip wide view gives 50
// and 270 dip.
int[] colwidth = {Common.DipToCurrent(50), sv.getWidth() - Common.DipToCurrent(50)};
rstarkcheckinentry._setcolumntype(strheader[0],mtt._typeinteger);
rstarkcheckinentry._setcolumntype(strheader[1],mtt._typestring);
// Rows are keyed by SessionDefinitionID, which _updatecheckininfo later reads back as the ID in
// each entry view's tag.
scrollviews._buildcolumns(ba,rstarkcheckinentry,"SessionDefinitionID",strheader,_columncount,colwidth,maincalls._rowheight,sv,"checkinentry",20);
// The dues column appears only for a positive count; a missing contact row counts as 0.
if (duespaidcount > 0) {
arkcalls._setduescolumn(ba,sv,_columncount);
}
}
return "";
}
/**
 * A tap on the checkbox or on its label does the same thing: flip that row, then propagate from
 * the first row if needed.
 */
public static String  _cellcheckbox(BA ba,Object lbl,PanelWrapper pnl) throws Exception{
_cellcheckintoggle(ba,lbl,pnl);
_toggleall(ba,lbl,pnl);
return "";
}
public static String  _cellcheckinentry(BA ba,Object lbl,PanelWrapper pnl) throws Exception{
_cellcheckintoggle(ba,lbl,pnl);
_toggleall(ba,lbl,pnl);
return "";
}
/**
 * lbl is either the checkbox itself or the label beside it, which is mapped to its row's checkbox.
 * The flipped tag Value is what _updatecheckininfo later reads.
 */
public static String  _cellcheckintoggle(BA ba,Object lbl,PanelWrapper pnl) throws Exception{
scrollviews._rowcolbool trow;
ImageViewWrapper btn;
if (lbl instanceof ImageView) {
btn = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) lbl);
}
else {
btn = _getimageforlabel(ba,(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) lbl),pnl);
}
// a disabled checkbox is not toggled
if (!arkcalls._getimageviewenabled(ba,btn)) {
return "";
}
trow = (scrollviews._rowcolbool) btn.getTag();
trow.Value = !trow.Value;
maincalls._setcheckboximage(ba,btn,trow.Value,true);
return "";
}
public static String  _cellnumberentry(BA ba,Object lbl,PanelWrapper pnl) throws Exception{
// The label's tag gives the row, and the number field sits at row times _columncount, so row 4
// with 2 columns is view 8.
scrollviews._rowcolbool trow = (scrollviews._rowcolbool) ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) lbl)).getTag();
EditTextWrapper btn = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) pnl.GetView(trow.Row * _columncount).getObject());
btn.RequestFocus();
return "";
}
public static ImageViewWrapper  _getimageforlabel(BA ba,LabelWrapper lbl,PanelWrapper pnl) throws Exception{
scrollviews._rowcolbool trow = (scrollviews._rowcolbool) lbl.getTag();
// the entry view sits in the first column of the label's row
return (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) pnl.GetView(trow.Row * _columncount).getObject());
}
/**
 * A plain "Successful" reply means the server accepted, so the pending pairs are applied now. Any
 * other reply is parsed as XML through the ParserCheckIn start-element handler.
 */
public static String  _jobcheckinupdate(BA ba,httpjob job) throws Exception{
if (job._getstring().equals("Successful")) {
_updateentereddata(ba);
return "";
}
// Cleared before each parse so that only this reply can set it.
_reloadflag = false;
_parser1.Initialize(ba.processBA != null ? ba.processBA : ba);
_parser1.Parse(job._getinputstream().getObject(),"ParserCheckIn");
if (_reloadflag) {
}
return "";
}
public static String  _loadcheckinentry(BA ba,ScrollViewWrapper sv,LabelWrapper lblheader) throws Exception{
lblheader.setText(BA.ObjectToCharSequence(_currentarkcontactname));
_buildcheckinentry(ba,sv);
return "";
}
/**
 * Runs for each XML start element. "ark" carries either reload="yes" or a dt time stamp; "Reponse"
 * goes to the setup screen's parser.
 */
public static String  _parsercheckin_startelement(BA ba,String uri,String name,SaxParser.AttributesWrapper attributes) throws Exception{
dbmanager ds = new dbmanager();
mtt._initdb(ba,ds);
switch (BA.switchObjectToInt(name,"ark","Reponse")) {
case 0: {
// On reload the whole local session table is dropped and the pending pairs are not applied. For
// that reason the progress dialog is closed here, since _updateentereddata does not run.
if (mtt._parserget(ba,attributes,"reload").equals("yes")) {
maincalls._droptable(ba,"ArkContactSession",true);
if (ds._commit(true)) {
_reloadflag = true;
}
mtt._progressdlghide(ba);
}
else {
// dt is stored as the new check-in time stamp that the next _sendupdaterequest sends. It is parsed
// as a double, so "12.9" becomes 12 after the long cast. The pairs are then applied.
arkcalls._setcheckinupdatets(ba,(long) Double.parseDouble(mtt._parserget(ba,attributes,"dt")));
_updateentereddata(ba);
}
break;
}
case 1: {
setupscreencalls._parserphoneserver_startelement(ba,uri,name,attributes);
break;
}
}
return "";
}
/**
 * Resets module state. _columncount ends at 2 because the later assignment overrides the earlier
 * 0.
 */
public static String  _process_globals() throws Exception{
_parser1 = new SaxParser();
_currentarkcontactid = 0;
_currentarkcontactname = "";
_sessionlist = new int[0];
_columncount = 0;
_reloadflag = false;
_columncount = 2;
return "";
}
/**
 * sessionargs is appended after the URL-encoded login arguments without encoding. It must
 * already be a sequence of "&Session<id>=<value>" pairs.
 */
public static String  _sendupdaterequest(BA ba,String sessionargs,String msg,Object caller) throws Exception{
StringUtils str = new StringUtils();
String cmd;
// The dialog stays open until _updateentereddata or the reload branch of the parser hides it.
mtt._progressdlgshow(ba,msg);
// The body looks like "LoginID=<encoded>&Session5=1&Session7=0&ArkID=12", followed by PostDate and
// dt.
cmd = "LoginID="+str.EncodeUrl(httpinterface._buildargs(ba),"UTF8")+sessionargs+"&ArkID="+BA.NumberToString(_currentarkcontactid);
// dt is the time stamp of the last check-in update
cmd = cmd+"&PostDate="+mtt._currdate._shortdate()+"&dt="+BA.NumberToString(arkcalls._getcheckinupdatets(ba));
// Posted as the job JobCheckinUpdate on behalf of caller.
httpinterface._sendurlpost(ba,"JobCheckinUpdate",caller,"checkinupdate.php",cmd);
return "";
}
/**
 * Acts only while arkcalls._toggleall is set and the tapped checkbox is in row 0. Because it runs
 * after the toggle, it copies that checkbox's new value.
 */
public static String  _toggleall(BA ba,Object lbl,PanelWrapper pnl) throws Exception{
ImageViewWrapper btn;
scrollviews._rowcolbool trow;
if (arkcalls._toggleall) {
if (lbl instanceof ImageView) {
btn = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) lbl);
}
else {
btn = _getimageforlabel(ba,(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) lbl),pnl);
}
trow = (scrollviews._rowcolbool) btn.getTag();
// the checkbox in the first row sets all enabled checkboxes
if (trow.Row == 0) {
boolean b = trow.Value;
// Visits the column-0 views (0, 2, 4… with 2 columns). Number fields and disabled checkboxes are
// left unchanged.
for (int z = 0; z < pnl.getNumberOfViews() - 1; z += _columncount) {
if (pnl.GetView(z).getObjectOrNull() instanceof ImageView) {
ImageViewWrapper rowbtn = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) pnl.GetView(z).getObject());
if (arkcalls._getimageviewenabled(ba,rowbtn)) {
((scrollviews._rowcolbool) rowbtn.getTag()).Value = b;
maincalls._setcheckboximage(ba,rowbtn,b,true);
}
}
}
}
}
return "";
}
/**
 * Classifies each row by whether a stored value exists for today, the new value, and whether the
 * entry view is enabled. Returns false with a toast when cmd stays empty.
 */
public static boolean  _updatecheckininfo(BA ba,PanelWrapper theCheckinPanel) throws Exception{
dbmanager d1 = new dbmanager();
recordsetmtt rs;
scrollviews._rowcolbool trow = new scrollviews._rowcolbool();
// There is one slot per view, so slot z+1 always fits while z is below the view count minus one.
_sessionlist = new int[theCheckinPanel.getNumberOfViews()];
mtt._initdb(ba,d1);
d1._selectfield("ArkContactSessionValue","","");
d1._selectfield("SessionDefinitionID","","");
d1._andcondition("ArkContactID",_currentarkcontactid,"","");
d1._andcondition("ArkContactSessionDate",mtt._currdate,"=","");
rs = d1._executeselect("ArkContactSession",true,false);
if (rs != null) {
String cmd_notresident = "";
String cmd_positive = "";
String cmd = "";
int existsvalue = 0;
boolean existsresidency = false;
boolean sendupdate = false;
for (int z = 0; z < theCheckinPanel.getNumberOfViews() - 1; z += _columncount) {
if (theCheckinPanel.GetView(z).getObjectOrNull() instanceof EditText) {
EditTextWrapper editbtn = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) theCheckinPanel.GetView(z).getObject());
trow = (scrollviews._rowcolbool) editbtn.getTag();
// Blank or "0" gives 0; otherwise the text is parsed, so "3" becomes 3.
existsvalue = !editbtn.getText().trim().equals("") && !editbtn.getText().trim().equals("0")
        ? (int) Double.parseDouble(editbtn.getText()) : 0;
existsresidency = editbtn.getEnabled();
}
else if (theCheckinPanel.GetView(z).getObjectOrNull() instanceof ImageView) {
ImageViewWrapper btn = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) theCheckinPanel.GetView(z).getObject());
trow = (scrollviews._rowcolbool) btn.getTag();
existsvalue = trow.Value ? 1 : 0;
existsresidency = arkcalls._getimageviewenabled(ba,btn);
}
// SessionList holds pairs of session definition id and value
_sessionlist[z] = 0;
// Checks whether a stored row exists for this session today.
if (rs._find("SessionDefinitionID",BA.NumberToString(trow.ID),"","","","")) {
// Clearing a stored value is always sent, whether the row is enabled or not.
if (existsvalue == 0) {
cmd = cmd+"&Session"+BA.NumberToString(trow.ID)+"=0";
_sessionlist[z] = trow.ID;
_sessionlist[z + 1] = 0;
}
else if (existsresidency) {
// identical values are not written
if (existsvalue != mtt._getfieldint(ba,rs,"ArkContactSessionValue")) {
cmd = cmd+"&Session"+BA.NumberToString(trow.ID)+"="+BA.NumberToString(existsvalue);
_sessionlist[z] = trow.ID;
_sessionlist[z + 1] = existsvalue;
}
// Any enabled row with a stored nonzero value sets sendupdate, even when the value is unchanged
// and nothing is added for it.
sendupdate = true;
}
else {
// A disabled row with a stored value has its clearing held in cmd_notresident.
cmd_notresident = cmd_notresident+"&Session"+BA.NumberToString(trow.ID)+"=0";
// A disabled row's pair is kept aside (negative id) until it is known whether it is sent.
_sessionlist[z] = -trow.ID;
_sessionlist[z + 1] = 0;
}
}
else if (existsvalue > 0) {
if (!existsresidency) {
cmd_positive = cmd_positive+"&Session"+BA.NumberToString(trow.ID)+"="+BA.NumberToString(existsvalue);
}
else {
cmd = cmd+"&Session"+BA.NumberToString(trow.ID)+"="+BA.NumberToString(existsvalue);
sendupdate = true;
}
_sessionlist[z] = existsresidency ? trow.ID : -trow.ID;
_sessionlist[z + 1] = existsvalue;
}
}
// Only cmd decides this, so changes on disabled rows alone send nothing.
if (cmd.equals("")) {
mtt._toastmsgshow(ba,"No changes, nothing saved",false);
return false;
}
// If any enabled row has a value, the disabled rows' positives are sent along with cmd; otherwise
// their zeroes are. For example, cmd "&Session5=1" plus cmd_positive "&Session7=3" gives
// "&Session5=1&Session7=3".
String updatecmd = !sendupdate ? cmd+cmd_notresident : cmd+cmd_positive;
// Only the disabled rows' pairs that are sent (zeroes, or else positive values) are applied
// locally; the others keep their negative id and are skipped.
for (int i = 0; i < _sessionlist.length - 1; i += 2) {
// In that example, slot -7 holds value 3; since 3 > 0 equals sendupdate (true), the slot becomes 7
// and is applied later.
if (_sessionlist[i] < 0 && (_sessionlist[i + 1] > 0) == sendupdate) {
_sessionlist[i] = -_sessionlist[i];
}
}
// Local rows are not touched here; they change only once the reply arrives.
_sendupdaterequest(ba,updatecmd,"Saving checkin information",checkinentry.getObject());
}
return true;
}
/**
 * Walks _sessionlist two slots at a time as id/value pairs. Pairs whose id is 0 were never filled,
 * and those with a negative id were not sent; both are skipped.
 */
public static String  _updateentereddata(BA ba) throws Exception{
int i = 0;
while (i < _sessionlist.length - 1) {
if (_sessionlist[i] > 0) {
if (_sessionlist[i + 1] == 0) {
// a zero value deletes the session
_updatesessioninfo(ba,_sessionlist[i],_currentarkcontactid,mtt._currdate,_sessionlist[i + 1],false);
}
else {
_updatesessioninfo(ba,_sessionlist[i],_currentarkcontactid,mtt._currdate,_sessionlist[i + 1],true);
}
}
i += 2;
}
mtt._progressdlghide(ba);
mtt._toastmsgshow(ba,"Information saved",false);
return "";
}
/**
 * With exists_flag set, updates the row if one exists for this session today and inserts one
 * otherwise; without it, deletes. The existence check uses the module's contact and date, while
 * the update, insert and delete use the arguments, and _updateentereddata passes the same values.
 */
public static String  _updatesessioninfo(BA ba,int sessiondef_id,int _arkid,datemtt _sessiondate,int sessionvalue,boolean exists_flag) throws Exception{
dbmanager d2 = new dbmanager();
int maxid;
if (exists_flag) {
mtt._initdb(ba,d2);
d2._selectfield("ArkContactSessionID","","");
d2._andcondition("SessionDefinitionID",sessiondef_id,"=","");
d2._andcondition("ArkContactID",_currentarkcontactid,"","");
d2._andcondition("ArkContactSessionDate",mtt._currdate,"=","");
if (!d2._executeselect("ArkContactSession",true,false)._eof()) {
mtt._initdb(ba,d2);
d2._updatefield("ArkContactSessionValue",sessionvalue,"");
d2._andcondition("SessionDefinitionID",sessiondef_id,"=","");
d2._andcondition("ArkContactID",_arkid,"=","");
d2._andcondition("ArkContactSessionDate",_sessiondate,"=","");
d2._executeupdate("ArkContactSession",true,true);
}
else {
mtt._initdb(ba,d2);
// The new key is the current maximum plus one, so 41 becomes 42.
maxid = d2._getmaxid("ArkContactSessionID","ArkContactSession") + 1;
mtt._initdb(ba,d2);
d2._insertfield("ArkContactSessionID",maxid);
d2._insertfield("SessionDefinitionID",sessiondef_id);
d2._insertfield("ArkContactID",_arkid);
d2._insertfield("ArkContactSessionValue",sessionvalue);
d2._insertfield("ArkContactSessionDate",_sessiondate);
d2._executeinsert("ArkContactSession",true,true);
}
}
else {
mtt._initdb(ba,d2);
d2._andcondition("SessionDefinitionID",sessiondef_id,"=","");
d2._andcondition("ArkContactID",_arkid,"=","");
d2._andcondition("ArkContactSessionDate",_sessiondate,"=","");
// Removes every row matching the session, contact and date.
d2._executedelete("ArkContactSession",false,true);
}
return "";
}
}
