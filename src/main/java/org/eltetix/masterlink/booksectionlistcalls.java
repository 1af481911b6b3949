/*
 * Drives a screen that lists every section of one book unit for one contact, each marked as
 * entered or not. _loadsection sets the header and _buildsections hands the query rows to the
 * scroll-view builder, three views per row, using ids and names read from static fields set by
 * callers. Taps toggle a row's check image and date label. _updatesectionentry compares the grid
 * with the stored rows, records the changes in _sectionlist and posts them. _jobsectionupdate
 * reads the reply: success or a dt attribute applies _sectionlist to the local table, while a
 * reload attribute drops that table.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SaxParser;

public class booksectionlistcalls {
/**
 * Instance through which the static methods reach the other modules' fields such as _mtt,
 * _maincalls and _scrollviews.
 */
private static booksectionlistcalls mostCurrent = new booksectionlistcalls();
public static SaxParser _parser1 = null;
public static int _currentbookunitid = 0;
public static String _currentbookunitdescription = "";
public static int _currentarkcontactid = 0;
public static String _currentarkcontactname = "";
/**
 * Written by _updatesectionentry with one slot per panel view. At the first index of each changed
 * row it holds the section definition id, and at the next index 0 for removal or 1 for addition;
 * all other slots stay 0.
 */
public static int[] _sectionlist = null;
public static int _colcount = 0;
/**
 * Set during parsing only when the server asks for a reload and the drop of the local table
 * commits; _jobsectionupdate returns it to its caller.
 */
public static boolean _reloadflag = false;
public main _main = null;
/**
 * Code modules have no instance object, so asking for one always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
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
 * Runs two queries on fresh dbmanager objects and draws the result into the scroller's panel; it
 * always returns an empty string.
 */
public static String  _buildsections(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _scroller) throws Exception{
dbmanager _dba = null;
dbmanager _dbsub = null;
recordsetmtt _rs = null;
String[] _titles = null;
int[] _widths = null;
_dba = new dbmanager();
_dbsub = new dbmanager();
_rs = new recordsetmtt();
_titles = new String[(int) (0)];
java.util.Arrays.fill(_titles,"");
// sub query: sections already entered for the current contact and book unit
mostCurrent._mtt._initdb(_ba,_dbsub);
_dbsub._selectfield("ArkContactSectionID","","");
_dbsub._selectfield("ArkContactSectionDate","","");
_dbsub._selectfield("SectionDefinitionID","ArkContactSection","");
_dbsub._andcondition("ArkContactID",_currentarkcontactid,"=","ArkContactSection");
_dbsub._andcondition("BookUnitID",_currentbookunitid,"","");
_dbsub._tablejoin("ArkContactSection","SectionDefinition","SectionDefinitionID",anywheresoftware.b4a.keywords.Common.True,"","","","");
// all sections of the book unit, joined with the entered ones
mostCurrent._mtt._initdb(_ba,_dba);
_dba._selectfield("ArkContactSectionID","","");
_dba._selectfield("ArkContactSectionDate","","");
_dba._selectfield("SectionDefinitionID","SectionDefinition","");
_dba._selectfield("SectionHeading","","");
// The sub query is joined under the alias ArkSection on SectionDefinitionID, and the outer query
// selects the entry columns from it.
_dba._tablejoinqry2("SectionDefinition",_dbsub,"SectionDefinitionID","ArkSection","");
_dba._andcondition("BookUnitID",_currentbookunitid,"","");
_dba._sortfield("SectionNumber",(int) (0),"","");
_rs = _dba._executeselect("",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// Nothing is drawn when the select yields no recordset.
if (_rs != null) { 
_titles = new String[]{"ArkContactSectionID","SectionHeading","ArkContactSectionDate"};
// The first two columns are fixed and the date column takes the rest, so the three widths add up
// to the scroller width; e.g. at density 1 a 400-pixel scroller gives 40, 30 and 330.
_widths = new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) ((_scroller.getWidth())-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)))};
_rs._setcolumntype(_titles[(int) (0)],mostCurrent._mtt._typeinteger);
_rs._setcolumntype(_titles[(int) (1)],mostCurrent._mtt._typestring);
_rs._setcolumntype(_titles[(int) (2)],mostCurrent._mtt._typedate);
// Rows are keyed by SectionDefinitionID with _colcount views each. The click handlers find a row's
// check image at index row*_colcount and its date label at row*_colcount+2.
mostCurrent._scrollviews._buildcolumns(_ba,_rs,"SectionDefinitionID",_titles,_colcount,_widths,mostCurrent._maincalls._rowheight,_scroller,"sectionentry",(int) (20));
 };
return "";
}
/**
 * Handles a tap on a row's check image: the image's tag carries the row and the check state, which
 * is flipped, redrawn and mirrored in the row's date label.
 */
public static String  _cellsectioncheck(anywheresoftware.b4a.BA _ba,Object _v,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
scrollviews._rowcolbool _rcb = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgv = null;
_rcb = new scrollviews._rowcolbool();
_imgv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v));
_rcb = (scrollviews._rowcolbool)(_imgv.getTag());
_rcb.Value = anywheresoftware.b4a.keywords.Common.Not(_rcb.Value);
mostCurrent._maincalls._setcheckboximage(_ba,_imgv,_rcb.Value,anywheresoftware.b4a.keywords.Common.True);
_setdatelabel(_ba,_rcb.Value,_rcb.Row,_p);
return "";
}
/**
 * Handles a tap on a text cell. It reads the row from the label's tag, checks that row's date
 * label, and if allowed toggles the row's check image the same way _cellsectioncheck does. With
 * _colcount 3, a tap in row 4 reads view 14 and toggles view 12.
 */
public static String  _cellsectionentry(anywheresoftware.b4a.BA _ba,Object _v,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
scrollviews._rowcolbool _rcb = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lblw = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgv = null;
_rcb = new scrollviews._rowcolbool();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v));
_rcb = (scrollviews._rowcolbool)(_lbl.getTag());
_lblw = new anywheresoftware.b4a.objects.LabelWrapper();
_lblw = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (_rcb.Row*_colcount+2)).getObject()));
// only entries that are empty or dated today can be toggled
if ((_lblw.getText()).equals(mostCurrent._mtt._currdate._shortdate()) || (_lblw.getText()).trim().equals("")) { 
_imgv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_p.GetView((int) (_rcb.Row*_colcount)).getObject()));
// The image's tag replaces the label's, so the value flipped is the check state stored on the
// image.
_rcb = (scrollviews._rowcolbool)(_imgv.getTag());
_rcb.Value = anywheresoftware.b4a.keywords.Common.Not(_rcb.Value);
mostCurrent._maincalls._setcheckboximage(_ba,_imgv,_rcb.Value,anywheresoftware.b4a.keywords.Common.True);
_setdatelabel(_ba,_rcb.Value,_rcb.Row,_p);
 };
return "";
}
/**
 * Returns true only when the reply is not "Successful" and parsing set _reloadflag, meaning the
 * local ArkContactSection table was dropped and committed.
 */
public static boolean  _jobsectionupdate(anywheresoftware.b4a.BA _ba,httpjob _job) throws Exception{
if (_job._getstring().equals("Successful")==anywheresoftware.b4a.keywords.Common.True) { 
_updateentereddata(_ba);
return anywheresoftware.b4a.keywords.Common.False;
 }else {
// Cleared first so a flag left over from an earlier reply cannot leak into this result.
_reloadflag = anywheresoftware.b4a.keywords.Common.False;
// The parser is initialised again for every reply and raises its events under the ParserBookName
// prefix.
_parser1.Initialize(_ba.processBA != null ? _ba.processBA : _ba);
_parser1.Parse(_job._getinputstream().getObject(),"ParserBookName");
if (_reloadflag==anywheresoftware.b4a.keywords.Common.True) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
 }
}
public static String  _loadsection(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ScrollViewWrapper _scroller,anywheresoftware.b4a.objects.LabelWrapper _obj) throws Exception{
_obj.setText(BA.ObjectToCharSequence(_currentarkcontactname+" / "+_currentbookunitdescription));
_buildsections(_ba,_scroller);
return "";
}
/**
 * Reacts to the root elements of the server reply; the local dbmanager exists only to commit after
 * a table drop.
 */
public static String  _parserbookname_startelement(anywheresoftware.b4a.BA _ba,String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attrs) throws Exception{
dbmanager _dba = null;
_dba = new dbmanager();
mostCurrent._mtt._initdb(_ba,_dba);
switch (BA.switchObjectToInt(_name,"ark","Reponse")) {
case 0: {
// A reload reply drops the local entries instead of applying the pending changes.
if (mostCurrent._mtt._parserget(_ba,_attrs,"reload").equals("yes")) { 
mostCurrent._maincalls._droptable(_ba,"ArkContactSection",anywheresoftware.b4a.keywords.Common.True);
if (_dba._commit(anywheresoftware.b4a.keywords.Common.True)==anywheresoftware.b4a.keywords.Common.True) { 
_reloadflag = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._mtt._progressdlghide(_ba);
 }else {
// The dt attribute is parsed as a double and truncated to long, then stored as the section update
// timestamp that the next request sends as dt.
mostCurrent._arkcalls._setsectionupdatets(_ba,(long) (Double.parseDouble(mostCurrent._mtt._parserget(_ba,_attrs,"dt"))));
_updateentereddata(_ba);
 };
 break; }
case 1: {
// A "Reponse" element is handed to the phone-server parser of the setup screen calls.
mostCurrent._setupscreencalls._parserphoneserver_startelement(_ba,_uri,_name,_attrs);
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
_parser1 = new anywheresoftware.b4a.objects.SaxParser();
_currentbookunitid = 0;
_currentbookunitdescription = "";
_currentarkcontactid = 0;
_currentarkcontactname = "";
_sectionlist = new int[(int) (0)];
;
_colcount = 0;
_reloadflag = false;
// number of columns per row in the section list
_colcount = (int) (3);
return "";
}
/**
 * Shows a progress dialog titled _ftitle, then posts the change list with login, contact, today's
 * date and the last update timestamp.
 */
public static String  _sendupdaterequest(anywheresoftware.b4a.BA _ba,String _pinfo,String _ftitle,Object _pcaller) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
String _postdata = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._mtt._progressdlgshow(_ba,_ftitle);
_postdata = "";
// _pinfo already starts with "&", so it is joined directly after the encoded login; e.g.
// "&Section12=0" ends up between LoginID and ArkID.
_postdata = "LoginID="+_su.EncodeUrl(mostCurrent._httpinterface._buildargs(_ba),"UTF8")+_pinfo+"&ArkID="+BA.NumberToString(_currentarkcontactid)+"&PostDate="+mostCurrent._mtt._currdate._shortdate()+"&dt="+BA.NumberToString(mostCurrent._arkcalls._getsectionupdatets(_ba));
mostCurrent._httpinterface._sendurlpost(_ba,"JobSectionUpdate",_pcaller,"sectionupdate.php",_postdata);
return "";
}
/**
 * Shows today's short date in the row's date label (index row*_colcount+2) when checked and clears
 * it when unchecked.
 */
public static String  _setdatelabel(anywheresoftware.b4a.BA _ba,boolean _checkvalue,int _row,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (_row*_colcount+2)).getObject()));
if (_checkvalue==anywheresoftware.b4a.keywords.Common.True) { 
_lbl.setText(BA.ObjectToCharSequence(mostCurrent._mtt._currdate._shortdate()));
 }else {
_lbl.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Applies the changes recorded by _updatesectionentry to the local table once the server has
 * accepted them, then hides the progress dialog.
 */
public static String  _updateentereddata(anywheresoftware.b4a.BA _ba) throws Exception{
int _x = 0;
// sectionlist holds a section id at the start of each row and the new value after it (0 removes, otherwise adds)
for (_x = 0; _x < _sectionlist.length-1; _x += _colcount) {
// An id with 0 deletes the entry and an id with 1 inserts one dated today. Slots with id 0 mark
// unchanged rows and are skipped.
if (_sectionlist[_x]>0 && _sectionlist[(int) (_x+1)]==0) { 
_updatesectioninfo(_ba,_sectionlist[_x],_currentarkcontactid,mostCurrent._mtt._currdate,_sectionlist[(int) (_x+1)],anywheresoftware.b4a.keywords.Common.False);
 }else if(_sectionlist[_x]>0) { 
_updatesectioninfo(_ba,_sectionlist[_x],_currentarkcontactid,mostCurrent._mtt._currdate,_sectionlist[(int) (_x+1)],anywheresoftware.b4a.keywords.Common.True);
 };
 }
mostCurrent._mtt._progressdlghide(_ba);
return "";
}
/**
 * Builds the change list from the grid and returns false only when nothing changed. It also
 * returns true when the stored-entry query gives no recordset, though then nothing is sent.
 */
public static boolean  _updatesectionentry(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
dbmanager _db = null;
recordsetmtt _rs = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgv = null;
scrollviews._rowcolbool _rcb = null;
boolean _checked = false;
String _pinfo = "";
int _x = 0;
_db = new dbmanager();
_rs = new recordsetmtt();
_imgv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_rcb = new scrollviews._rowcolbool();
// One slot per view so that row offsets in the panel index the array directly.
_sectionlist = new int[_panel.getNumberOfViews()];
mostCurrent._mtt._initdb(_ba,_db);
_db._selectfield("ArkContactSectionID","","");
_db._selectfield("SectionDefinitionID","","");
// Stored entries are looked up for the contact across all book units, matched per row by section
// definition id.
_db._andcondition("ArkContactID",_currentarkcontactid,"","");
_rs = _db._executeselect("ArkContactSection",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
if (_rs != null) { 
_checked = anywheresoftware.b4a.keywords.Common.False;
_pinfo = "";
for (_x = 0; _x < _panel.getNumberOfViews()-1; _x += _colcount) {
if (_panel.GetView(_x).getObjectOrNull() instanceof android.widget.ImageView) { 
_imgv.setObject((android.widget.ImageView)(_panel.GetView(_x).getObject()));
_rcb = (scrollviews._rowcolbool)(_imgv.getTag());
_checked = _rcb.Value;
 };
// Cleared for every row so unchanged rows are skipped by _updateentereddata.
_sectionlist[_x] = (int) (0);
// stored sections that were unchecked are removed, new checked ones are added
if (_rs._find("SectionDefinitionID",BA.NumberToString(_rcb.ID),"","","","")) { 
if (anywheresoftware.b4a.keywords.Common.Not(_checked)) { 
_pinfo = _pinfo+"&"+"Section"+BA.NumberToString(_rcb.ID)+"=0";
_sectionlist[_x] = _rcb.ID;
_sectionlist[(int) (_x+1)] = (int) (0);
 };
 }else {
if (_checked) { 
_pinfo = _pinfo+"&"+"Section"+BA.NumberToString(_rcb.ID)+"="+BA.NumberToString(1);
_sectionlist[_x] = _rcb.ID;
_sectionlist[(int) (_x+1)] = (int) (1);
 };
 };
 }
// An empty change list means no request is sent and no progress dialog is shown.
if (_pinfo.equals("")) { 
mostCurrent._mtt._toastmsgshow(_ba,"No changes, nothing saved",anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.False;
 }else {
_sendupdaterequest(_ba,_pinfo,"Saving information",(Object)(mostCurrent._booksectionlist.getObject()));
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Inserts a new entry or deletes existing ones for a section and contact. _value is passed in but
 * not read here.
 */
public static String  _updatesectioninfo(anywheresoftware.b4a.BA _ba,int _sectiondefinitionid,int _contactid,datemtt _date,int _value,boolean _newentry) throws Exception{
dbmanager _db = null;
int _newid = 0;
_db = new dbmanager();
mostCurrent._mtt._initdb(_ba,_db);
if (_newentry) { 
// The new key is one above the current maximum. The manager is initialised again before the insert
// fields are added.
_newid = (int) (_db._getmaxid("ArkContactSectionID","ArkContactSection")+1);
mostCurrent._mtt._initdb(_ba,_db);
_db._insertfield("ArkContactSectionID",_newid);
_db._insertfield("SectionDefinitionID",_sectiondefinitionid);
_db._insertfield("ArkContactID",_contactid);
_db._insertfield("ArkContactSectionDate",(Object)(_date));
_db._executeinsert("ArkContactSection",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }else {
// Deletes every entry of this section for the contact, whatever its date.
_db._andcondition("SectionDefinitionID",_sectiondefinitionid,"=","");
_db._andcondition("ArkContactID",_contactid,"=","");
_db._executedelete("ArkContactSection",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
