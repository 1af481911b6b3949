/*
 * Wraps the database connection held in the static mtt._sql1 for SQL reads and writes. Set
 * _databasefile, then call _connect to open the file in mtt._filefolder if the connection is not
 * open yet. Writes through _sqlexecute and _sqlexecuteobject begin a transaction on first use and
 * leave it open, tracked by _opentransaction, until _commit ends it. Each select commits first,
 * then copies the cursor into a recordsetmtt of named columns and rows. _sqlselectobject
 * reassembles one large blob from slices of 500000 bytes.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class realsqldatabase extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Same setup pattern as other classes of this kind: the BA is built once per instance, and the
	 * static lookup table once per class.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "org.eltetix.masterlink.realsqldatabase");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", org.eltetix.masterlink.realsqldatabase.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * File name passed to the database Initialize call in _connect. It must be set before that call
 * and is reset to "" by _class_globals.
 */
public String _databasefile = "";
/**
 * True from the first write after a commit until the next _commit. Reads check it indirectly by
 * calling _commit first.
 */
public boolean _opentransaction = false;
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
public org.eltetix.masterlink.setupscreencalls _setupscreencalls = null;
public org.eltetix.masterlink.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_databasefile = "";
_opentransaction = false;
return "";
}
/**
 * With no open transaction, this only clears the flag. Otherwise, marking it successful before
 * ending it makes SQLite keep every write made since it began.
 */
public String  _commit() throws Exception{
if (_opentransaction) { 
mtt._sql1.TransactionSuccessful();}
;
if (_opentransaction) { 
mtt._sql1.EndTransaction();}
;
_opentransaction = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Returns whether the shared connection is open. If it is already open, nothing is reopened and
 * true is returned even if _databasefile names another file. An open failure shows a message box
 * with the file name and returns false.
 */
public boolean  _connect() throws Exception{
String _message = "";
if (mtt._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
try {
mtt._sql1.Initialize(mtt._filefolder,_databasefile,mtt._createdb);
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_message = anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("REALSQLDatabase:Connect "+_databasefile+" "+_message),BA.ObjectToCharSequence("Error"),getActivityBA());
 };
 };
if (true) return mtt._sql1.IsInitialized();
return false;
}
public recordsetmtt  _fieldschema(String _tablename) throws Exception{
String _sqlstring = "";
_sqlstring = "";
_sqlstring = "PRAGMA table_info("+_tablename+");";
if (true) return _sqlselect(_sqlstring);
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * The values in _args are bound to the statement's parameters. A failed statement is logged and
 * returns false, but the transaction stays open. The next _commit therefore still keeps the writes
 * that did succeed before it.
 */
public boolean  _sqlexecute(String _sqlstring, Object... _args) throws Exception{
if (_opentransaction==anywheresoftware.b4a.keywords.Common.False) { 
mtt._sql1.BeginTransaction();
_opentransaction = anywheresoftware.b4a.keywords.Common.True;
 };
try {
mtt._sql1.ExecNonQuery2(_sqlstring,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("639452680","Catch in REALSQLDatabase:SQLExecute",0);
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Binds the byte array as the statement's only parameter. A failure shows a message box with the
 * file name and returns false.
 */
public boolean  _sqlexecuteobject(String _sqlstring,byte[] _obj) throws Exception{
String _message = "";
if (_opentransaction==anywheresoftware.b4a.keywords.Common.False) { 
mtt._sql1.BeginTransaction();
_opentransaction = anywheresoftware.b4a.keywords.Common.True;
 };
try {
mtt._sql1.ExecNonQuery2(_sqlstring,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_obj)}));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
_message = anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error REALSQLDatabase:SQLExecuteObject "+_databasefile+" "+_message),BA.ObjectToCharSequence("Error"),getActivityBA());
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Returns Null if the query itself throws. Otherwise it returns a rowset sized rows by fields.
 * Column names are added only when there is at least one row, so an empty result has the field
 * count but no named columns.
 */
public recordsetmtt  _sqlselect(String _sqlstring, Object... _args) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _recordset = null;
recordsetmtt _rowset = null;
anywheresoftware.b4a.objects.collections.List _fieldlist = null;
int _rows = 0;
int _fields = 0;
int _counter = 0;
int _counter2 = 0;
double _number = 0;
String _str = "";
byte[] _bits = null;
_recordset = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rowset = new recordsetmtt();
_fieldlist = new anywheresoftware.b4a.objects.collections.List();
// Committing first makes writes still pending in the open transaction part of what this query
// reads.
_commit();
try {
_recordset = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor) (mtt._sql1.ExecQuery2(_sqlstring,_args)));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
if (true) return (recordsetmtt) anywheresoftware.b4a.keywords.Common.Null;
 };
if (_recordset!= null) { 
_rows = 0;
_fields = 0;
_fields = _recordset.getColumnCount();
_fieldlist.Initialize();
_rows = _recordset.getRowCount();
if (_rows>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_fields-1);
_counter = (int) (0) ;
for (;_counter <= limit16 ;_counter = _counter + step16 ) {
_fieldlist.Add((Object)(_recordset.GetColumnName(_counter)));
 }
};
 };
_rowset._initialize(ba,_rows,_fields);
if (_rows>0) { 
{
final int step24 = 1;
final int limit24 = (int) (_fields-1);
_counter2 = (int) (0) ;
for (;_counter2 <= limit24 ;_counter2 = _counter2 + step24 ) {
_rowset._addcolumn(BA.ObjectToString(_fieldlist.Get(_counter2)));
 }
};
 };
{
final int step33 = 1;
final int limit33 = (int) (_rows-1);
_counter = (int) (0) ;
for (;_counter <= limit33 ;_counter = _counter + step33 ) {
// Moves the cursor to the row being copied, so cells are read in row order from 0.
_recordset.setPosition(_counter);
_rowset._addrow();
{
final int step37 = 1;
final int limit37 = (int) (_fields-1);
_counter2 = (int) (0) ;
for (;_counter2 <= limit37 ;_counter2 = _counter2 + step37 ) {
// Each column is read as number, text and blob; whichever fails is left empty
try {
_number = _recordset.GetDouble2(_counter2);
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
_number = 0;
 };
try {
_str = _recordset.GetString2(_counter2);
 } 
       catch (Exception e45) {
			ba.setLastException(e45);
_str = "";
 };
try {
_bits = _recordset.GetBlob2(_counter2);
 } 
       catch (Exception e51) {
			ba.setLastException(e51);
_bits = (byte[]) (anywheresoftware.b4a.keywords.Common.Null);
 };
// All three readings are stored for each cell, with 0, "" or Null in place of any read that threw.
_rowset._setcolumnidx(_counter,_counter2,_bits,_number,_str);
 }
};
 }
};
// The cursor is closed only after every cell has been copied.
_recordset.Close();
 };
if (true) return _rowset;
return null;
}
/**
 * Precondition: the statement's second space-separated word names the blob column, so "SELECT Data
 * FROM Pictures WHERE ID = 3" yields field Data. _lengthinbytes must be the blob's real length. A
 * longer blob overruns the buffer, and that exception makes the method return Null.
 */
public recordsetmtt  _sqlselectobject(String _sqlstring,int _lengthinbytes) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _recordset = null;
recordsetmtt _rowset = null;
anywheresoftware.b4a.objects.collections.List _fieldlist = null;
int _rows = 0;
int _fields = 0;
int _counter = 0;
int _counter2 = 0;
byte[] _bits = null;
byte[] _objbytes = null;
String _field = "";
String _sqlstr = "";
byte[] _bytes = null;
int _i = 0;
_recordset = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rowset = new recordsetmtt();
_fieldlist = new anywheresoftware.b4a.objects.collections.List();
// Buffer that collects the whole blob. Each slice is copied into it at its starting offset i.
_objbytes = new byte[_lengthinbytes];
_commit();
try {
// The second word of the statement is the blob column, read in chunks of 500000 bytes via SUBSTR
_field = _sqlstring.substring(_sqlstring.indexOf(" ")+1,_sqlstring.indexOf(" ",_sqlstring.indexOf(" ")+1));
{
final int step7 = (int) (500000);
final int limit7 = _lengthinbytes;
_i = (int) (0) ;
// For example, a length of 1200000 gives slices starting at i = 0, 500000 and 1000000, and the
// last one uses SUBSTR(Data, 1000001, 200000). SQLite SUBSTR is 1-based, hence i + 1, and its
// third argument is the slice length. Only the column itself, the first match, is replaced.
for (;_i <= limit7 ;_i = _i + step7 ) {
// When the length is an exact multiple of 500000, the loop makes one more pass whose slice length
// is 0. For example, 1000000 ends with SUBSTR(Data, 1000001, 0).
if (_lengthinbytes<_i+500000) { 
_sqlstr = _sqlstring.replaceFirst(java.util.regex.Pattern.quote(_field),java.util.regex.Matcher.quoteReplacement("SUBSTR("+_field+", "+BA.NumberToString((_i+1))+", "+BA.NumberToString((_lengthinbytes-_i))+") AS "+_field));
 }else {
_sqlstr = _sqlstring.replaceFirst(java.util.regex.Pattern.quote(_field),java.util.regex.Matcher.quoteReplacement("SUBSTR("+_field+", "+BA.NumberToString((_i+1))+", "+BA.NumberToString(500000)+") AS "+_field));
 };
// the previous slice's cursor is closed before the next one is opened
if (_i>0) {_recordset.Close();}
_recordset = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor) (mtt._sql1.ExecQuery(_sqlstr)));
if (_recordset!= null) { 
// Only the first row of each slice is read, so the statement is expected to match a single row.
_recordset.setPosition((int) (0));
// The AS alias in the rewritten statement keeps the column's original name, so it can be fetched
// by _field.
_bytes = _recordset.GetBlob(_field);
{
final int step17 = 1;
final int limit17 = (int) (_bytes.length-1);
_counter = (int) (0) ;
for (;_counter <= limit17 ;_counter = _counter + step17 ) {
// Slice byte k lands at buffer position k + i. The slice starting at 500000 fills positions 500000
// upward.
_objbytes[_counter+_i] = _bytes[_counter];
 }
};
 };
 }
};
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
if (true) return (recordsetmtt) anywheresoftware.b4a.keywords.Common.Null;
 };
// The result's rows and column names come from the last slice's cursor.
if (_recordset!= null) { 
_rows = 0;
_fields = 0;
_fields = _recordset.getColumnCount();
_fieldlist.Initialize();
_rows = _recordset.getRowCount();
if (_rows>0) { 
{
final int step51 = 1;
final int limit51 = (int) (_fields-1);
_counter = (int) (0) ;
for (;_counter <= limit51 ;_counter = _counter + step51 ) {
_fieldlist.Add((Object)(_recordset.GetColumnName(_counter)));
 }
};
 };
_rowset._initialize(ba,_rows,_fields);
if (_rows>0) { 
{
final int step59 = 1;
final int limit59 = (int) (_fields-1);
_counter2 = (int) (0) ;
for (;_counter2 <= limit59 ;_counter2 = _counter2 + step59 ) {
_rowset._addcolumn(BA.ObjectToString(_fieldlist.Get(_counter2)));
 }
};
 };
{
final int step68 = 1;
final int limit68 = (int) (_rows-1);
_counter = (int) (0) ;
for (;_counter <= limit68 ;_counter = _counter + step68 ) {
_recordset.setPosition(_counter);
_rowset._addrow();
{
final int step72 = 1;
final int limit72 = (int) (_fields-1);
_counter2 = (int) (0) ;
for (;_counter2 <= limit72 ;_counter2 = _counter2 + step72 ) {
try {
_bits = _recordset.GetBlob2(_counter2);
 } 
       catch (Exception e75) {
			ba.setLastException(e75);
_bits = (byte[]) (anywheresoftware.b4a.keywords.Common.Null);
 };
// Every cell of every row and column receives the full assembled buffer, with 0 for the number and
// "" for the text.
_rowset._setcolumnidx(_counter,_counter2,_objbytes,(double) (0),"");
 }
};
 }
};
// Closes the last slice's cursor. Earlier slices' cursors are closed inside the loop.
_recordset.Close();
 };
if (true) return _rowset;
return null;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No sub is dispatched here. The sender is stored and SubNotFound is returned for any name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
