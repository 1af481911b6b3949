/*
 * Holds a fixed-size in-memory table of databasefieldmtt cells, together with column names, column
 * types, a row count, a column count and a cursor row. It offers record-set style navigation,
 * search, copy and sort over that table. _initialize allocates the row and column capacity once,
 * and _addcolumn and _addrow then fill those slots in order; nothing later enlarges the arrays.
 * Most reads and writes go through the cursor: _idxfield and _field read the cursor row, the move
 * methods shift it without bounds checks, and _eof and _bof report when it has left the data.
 * _copy1 and _addrowmtt copy from another instance's cursor row, while _sortcommon reorders whole
 * rows by adjacent swaps.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class recordsetmtt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA once per instance and caches the sub table statically, so later instances
     * reuse it. It then runs _class_globals, which resets every field to its defaults, so callers
     * such as _initialize must size the arrays after this call, not before.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "org.eltetix.masterlink.recordsetmtt");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", org.eltetix.masterlink.recordsetmtt.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Column names by zero-based index; only the first _pfieldcount entries are in use.
     */
    public String[] _columns = null;
    /**
     * Per-column type codes, compared against _mtt._typestring and _mtt._typedate in _comparerow;
     * _addcolumn sets -1.
     */
    public int[] _columntype = null;
    public String _databasetype = "";
    /**
     * Cells indexed [row][column], both zero-based; rows at or past _prowcount are spare capacity.
     */
    public org.eltetix.masterlink.databasefieldmtt[][] _dataset = null;
    public int _pfieldcount = 0;
    public int _prowcount = 0;
    /**
     * Zero-based cursor row: -1 means before the first row, and any value at or above _prowcount
     * means past the end.
     */
    public int _rowposition = 0;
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
/**
 * Writes the new column at index _pfieldcount, so the arrays must have been allocated with room
 * for it. It then names the new column's cell in each existing row, but unlike _addrow it does not
 * call _initialize on those cells.
 */
public String  _addcolumn(String _fname) throws Exception{
_columns[_pfieldcount] = _fname;
_columntype[_pfieldcount] = (int) (-1);
_pfieldcount = (int) (_pfieldcount+1);
{
final int step21 = 1;
final int limit21 = (int) (_rowcount()-1);
for (int _i = (int) (0); (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
_dataset[_i][(int) (_pfieldcount-1)]._setname(_columns[(int) (_pfieldcount-1)]);
 }
};
return "";
}
/**
 * Appends a row in the next spare slot of _dataset, initialising and naming one cell per current
 * column. Example: with 2 rows and 3 columns it fills _dataset[2][0..2] and sets _prowcount to 3.
 * A cursor at -1 moves to row 0, so after the first append the cursor stands on the first row.
 */
public String  _addrow() throws Exception{
int _i = 0;
_checkrowbounds();
_prowcount = (int) (_prowcount+1);
{
final int step6 = 1;
final int limit6 = (int) (_fieldcount()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_dataset[(int) (_rowcount()-1)][_i]._initialize(ba);
_dataset[(int) (_rowcount()-1)][_i]._setname(_columns[_i]);
 }
};
if (_rowposition<0) { 
_rowposition = (int) (0);
 };
return "";
}
/**
 * Appends a copy of the source's cursor row; if this table has no columns yet, it first takes the
 * source's column names in order. Source fields are read one-based (_i+1) and written zero-based
 * (_i). Values reach the new row only while this table's own cursor is on a row, because
 * _setcolumnidx returns early at _eof or _bof.
 */
public String  _addrowmtt(recordsetmtt _rsrc) throws Exception{
int _i = 0;
if (_pfieldcount==0) { 
{
final int step3 = 1;
final int limit3 = _rsrc._fieldcount();
for (_i = (int) (1); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_addcolumn(_rsrc._idxfield(_i)._name());
 }
};
 };
_addrow();
{
final int step6 = 1;
final int limit6 = (int) (_rsrc._fieldcount()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_setcolumnidx((int) (_rowcount()-1),_i,_rsrc._idxfield(_i+1)._blobvalue(),_rsrc._idxfield(_i+1)._doublevalue(),_rsrc._idxfield(_i+1)._stringvalue());
 }
};
return "";
}
public boolean  _bof() throws Exception{
return _rowposition<0;
}
/**
 * Default state set during innerInitialize: one-slot arrays and zero counts. _initialize and
 * _copy1 replace these arrays afterwards.
 */
public String  _class_globals() throws Exception{
_columns = new String[(int) (1)];
java.util.Arrays.fill(_columns,"");
_columntype = new int[(int) (1)];
;
_databasetype = "";
_dataset = new org.eltetix.masterlink.databasefieldmtt[1][];
{
int d0 = _dataset.length;
int d1 = 1;
for (int i0 = 0;i0 < d0;i0++) {
_dataset[i0] = new org.eltetix.masterlink.databasefieldmtt[d1];
for (int i1 = 0;i1 < d1;i1++) {
_dataset[i0][i1] = new org.eltetix.masterlink.databasefieldmtt();
}
}
}
;
_pfieldcount = (int) (0);
_prowcount = (int) (0);
_rowposition = (int) (0);
return "";
}
/**
 * Compares one zero-based column of two rows, returning negative, zero or positive. String columns
 * compare lower-cased text, so the result may have any magnitude, not just -1 or 1. Date columns
 * parse both strings as yyyy-MM-dd and compare total seconds. Any other type compares double
 * values, so 2.5 against 3 gives -1.
 */
public int  _comparerow(int _row1,int _row2,int _fnum) throws Exception{
datemtt _d1 = null;
datemtt _d2 = null;
if (_columntype[_fnum]==_mtt._typestring) { 
return _dataset[_row1][_fnum]._stringvalue().toLowerCase().compareTo(_dataset[_row2][_fnum]._stringvalue().toLowerCase());
 }else 
{
if (_columntype[_fnum]==_mtt._typedate) { 
_d1 = new datemtt();
_d2 = new datemtt();
_d1._initialize(ba);
_d2._initialize(ba);
_d1._setdate(_dataset[_row1][_fnum]._stringvalue(),"yyyy-MM-dd");
_d2._setdate(_dataset[_row2][_fnum]._stringvalue(),"yyyy-MM-dd");
if (_d1._totalseconds>_d2._totalseconds) { 
return (int) (1);
 };
if (_d1._totalseconds<_d2._totalseconds) { 
return (int) (-1);
 };
 }else {
if (_dataset[_row1][_fnum]._doublevalue()>_dataset[_row2][_fnum]._doublevalue()) { 
return (int) (1);
 };
if (_dataset[_row1][_fnum]._doublevalue()<_dataset[_row2][_fnum]._doublevalue()) { 
return (int) (-1);
 };
 }}
;
return (int) (0);
}
/**
 * With _bflushexist false, the table is rebuilt from the source: counts reset, arrays resized,
 * columns copied and the cursor set to -1. With it true and columns already present, rows are
 * appended into the existing arrays, which must already have room. Copying starts at the source's
 * current cursor row, not its first, and leaves the source cursor past its end.
 */
public String  _copy1(recordsetmtt _rssource,boolean _bflushexist,String _vsfilterfield,variant _vfiltervalue) throws Exception{
int _i = 0;
if (__c.Not(_bflushexist)) { 
_prowcount = (int) (0);
_pfieldcount = (int) (0);
// The arrays never grow, so they are sized to the source: its columns, and a row for each of its
// rows, each slot with a new field.
int _ncols = _rssource == null ? 0 : _rssource._fieldcount();
_columns = new String[_ncols];
java.util.Arrays.fill(_columns,"");
_columntype = new int[_ncols];
;
_dataset = new org.eltetix.masterlink.databasefieldmtt[_rssource == null ? 0 : _rssource._rowcount()][];
{
int d0 = _dataset.length;
int d1 = _ncols;
for (int i0 = 0;i0 < d0;i0++) {
_dataset[i0] = new org.eltetix.masterlink.databasefieldmtt[d1];
for (int i1 = 0;i1 < d1;i1++) {
_dataset[i0][i1] = new org.eltetix.masterlink.databasefieldmtt();
}
}
}
;
 };
if (_rssource== null) { 
return "";
 };
if (_bflushexist==__c.False || _pfieldcount==0) { 
_pfieldcount = (int) (0);
{
final int step16 = 1;
final int limit16 = _rssource._fieldcount();
for (_i = (int) (1); (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_addcolumn(_rssource._idxfield(_i)._name());
 }
};
// -1 keeps _bof true until a row is actually copied.
_rowposition = (int) (-1);
 };
while (!(_rssource._eof())) {
// Keeps this table's cursor on row 0 during the copy, so the _setcolumnidx calls inside _addrowmtt
// pass their _bof and _eof checks once a row exists.
_rowposition = (int) (0);
// With a filter field given, only rows whose integer value matches are copied
if ((_vsfilterfield).equals("") == false) { 
// The +1 turns _findfield's zero-based index into the one-based index that _idxfield expects.
if (_rssource._idxfield(_rssource._findfield(_vsfilterfield)+1)._integervalue()==_vfiltervalue._integervalue) { 
_addrowmtt(_rssource);
 };
 }else {
_addrowmtt(_rssource);
 };
_rssource._movenext();
 }
;
return "";
}
/**
 * True when the cursor is at or past the last row, or the table is empty; a cursor of -1 on a
 * non-empty table is not _eof.
 */
public boolean  _eof() throws Exception{
return _rowposition>=_rowcount() || _rowcount()==0;
}
/**
 * Swaps the cell object references of two rows column by column, so no values are copied and each
 * cell moves with its row.
 */
public String  _exchangerows(int _rowindex1,int _rowindex2) throws Exception{
int _i = 0;
org.eltetix.masterlink.databasefieldmtt _fieldtemp = null;
_i = 0;
_fieldtemp = new org.eltetix.masterlink.databasefieldmtt();
{
final int step3 = 1;
final int limit3 = (int) (_fieldcount()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_fieldtemp = _dataset[_rowindex1][_i];
_dataset[_rowindex1][_i] = _dataset[_rowindex2][_i];
_dataset[_rowindex2][_i] = _fieldtemp;
 }
};
return "";
}
/**
 * Looks a column up by name and returns the cursor row's cell for it, or null when no column has
 * that name; see _idxfield for the case where the cursor is off the rows.
 */
public org.eltetix.masterlink.databasefieldmtt  _field(String _vsfieldname) throws Exception{
int _fidx = 0;
_fidx = 0;
_fidx = _findfield(_vsfieldname);
if (_fidx>=0) { 
return _idxfield((int) (_fidx+1));
 }else {
return (org.eltetix.masterlink.databasefieldmtt) (__c.Null);
 }
}
public int  _fieldcount() throws Exception{
return _pfieldcount;
}
public boolean  _find(String _vsfindfield,String _vsfindvalue,String _vsfindfield2,String _vsfindvalue2,String _vsfindfield3,String _vsfindvalue3) throws Exception{
// Restarts the search at row 0.
_movefirst();
return _findnext(_vsfindfield,_vsfindvalue,_vsfindfield2,_vsfindvalue2,_vsfindfield3,_vsfindvalue3);
}
public int  _findfield(String _vfieldname) throws Exception{
int _i = 0;
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_fieldcount()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
if ((_columns[_i]).equals(_vfieldname)) { 
return _i;
 };
 }
};
return (int) (-1);
}
/**
 * Scans from the current cursor row, not the next one, comparing up to three column values as
 * exact, case-sensitive strings; an empty second or third field name ends the criteria there. On a
 * match the cursor stays on the matching row; otherwise it ends past the last row and false is
 * returned. A name that matches no column returns false at once. Example: on rows a=2 then a=1,
 * _find("a","1","","","","") stops at row 1 and returns true; calling _findnext again without
 * _movenext matches row 1 again.
 */
public boolean  _findnext(String _vsfindfield,String _vsfindvalue,String _vsfindfield2,String _vsfindvalue2,String _vsfindfield3,String _vsfindvalue3) throws Exception{
while (!(_eof())) {
if (_field(_vsfindfield)== null) { 
return __c.False;};
if ((_field(_vsfindfield)._stringvalue()).equals(_vsfindvalue)) { 
if (_vsfindfield2.equals("")) { 
return __c.True;};
if (_field(_vsfindfield2)== null) { 
return __c.False;};
if ((_field(_vsfindfield2)._stringvalue()).equals(_vsfindvalue2)) { 
if (_vsfindfield3.equals("")) { 
return __c.True;};
if (_field(_vsfindfield3)== null) { 
return __c.False;};
if ((_field(_vsfindfield3)._stringvalue()).equals(_vsfindvalue3)) { 
return __c.True;
 };
 };
 };
_movenext();
 }
;
return __c.False;
}
public int  _getcolumntype(String _scolumnname) throws Exception{
return _getcolumntypeidx(_findfield(_scolumnname));
}
public int  _getcolumntypeidx(int _vaindex) throws Exception{
return _columntype[_vaindex];
}
/**
 * One-based column index, so _idxfield(1) is column 0. On a valid cursor row it returns the live
 * cell, so changes to that cell change the table.
 */
public org.eltetix.masterlink.databasefieldmtt  _idxfield(int _vaindex) throws Exception{
org.eltetix.masterlink.databasefieldmtt _fidx = null;
_fidx = new org.eltetix.masterlink.databasefieldmtt();
if (_rowposition>=0 && _rowposition<_rowcount()) { 
_fidx = _dataset[_rowposition][(int) (_vaindex-1)];
 }else {
// Outside the data rows: an empty field that only carries the column name
_fidx._setvalue((byte[])(__c.Null),(double) (0),"");
_fidx._setname(_columns[(int) (_vaindex-1)]);
 };
return _fidx;
}
/**
 * Allocates _vrowcount by _vcolumncount cells plus empty name and type arrays, with no rows or
 * columns in use and the cursor at -1. These sizes are the fixed capacity for later _addcolumn and
 * _addrow calls. innerInitialize runs first because its _class_globals call would otherwise
 * overwrite these arrays.
 */
public String  _initialize(BA ba,int _vrowcount,int _vcolumncount) throws Exception{
innerInitialize(ba);
_prowcount = (int) (0);
_rowposition = (int) (-1);
_pfieldcount = (int) (0);
_dataset = new org.eltetix.masterlink.databasefieldmtt[_vrowcount][];
{
int d0 = _dataset.length;
int d1 = _vcolumncount;
for (int i0 = 0;i0 < d0;i0++) {
_dataset[i0] = new org.eltetix.masterlink.databasefieldmtt[d1];
for (int i1 = 0;i1 < d1;i1++) {
_dataset[i0][i1] = new org.eltetix.masterlink.databasefieldmtt();
}
}
}
;
_columns = new String[_vcolumncount];
java.util.Arrays.fill(_columns,"");
_columntype = new int[_vcolumncount];
;
return "";
}
public String  _movefirst() throws Exception{
_rowposition = (int) (0);
return "";
}
public String  _movelast() throws Exception{
// On an empty table this leaves the cursor at -1, so _bof is true.
_rowposition = (int) (_rowcount()-1);
return "";
}
public String  _movenext() throws Exception{
// Moves without a bounds check, as does _moveprevious; callers detect the ends with _eof and _bof.
_rowposition = (int) (_rowposition+1);
return "";
}
public String  _moveprevious() throws Exception{
_rowposition = (int) (_rowposition-1);
return "";
}
/**
 * Removes one zero-based row by shifting later rows up; an index outside 0.._prowcount-1 is
 * ignored. The cursor is not moved, so after removing the cursor row it points at what was the
 * next row. Example: with 4 rows, removing row 1 moves rows 2 and 3 up to 1 and 2, gives row 3 new
 * cells and leaves 3 rows.
 */
public String  _removerow(int _rowindex) throws Exception{
int _i = 0;
int _j = 0;
_i = 0;
_j = 0;
if (_rowindex<0 || _rowindex>=_prowcount) { 
return "";};
{
final int step4 = 1;
final int limit4 = (int) (_prowcount-2);
// Later rows move up one place by reference. The last row's slots then get new fields, ready for a
// later _addrow at that index.
for (_i = _rowindex; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_j = 0;
{
final int step5 = 1;
final int limit5 = (int) (_fieldcount()-1);
for (_j = (int) (0); (step5 > 0 && _j <= limit5) || (step5 < 0 && _j >= limit5); _j = ((int)(0 + _j + step5)) ) {
_dataset[_i][_j] = _dataset[(int) (_i+1)][_j];
 }
};
 }
};
{
final int step9 = 1;
final int limit9 = (int) (_fieldcount()-1);
for (_j = (int) (0); (step9 > 0 && _j <= limit9) || (step9 < 0 && _j >= limit9); _j = ((int)(0 + _j + step9)) ) {
// After the shift, the last slot would alias the row above it. A new field keeps the two rows from
// sharing field objects.
_dataset[(int) (_prowcount-1)][_j] = new org.eltetix.masterlink.databasefieldmtt();
 }
};
_prowcount = (int) (_prowcount-1);
return "";
}
public String  _removerowcurr() throws Exception{
// Because _removerow leaves the cursor in place, a loop that removes the current row should not
// also call _movenext.
_removerow(_rowposition);
return "";
}
/**
 * Matches the old name against _idxfield(_i)._name(), which reads the cursor row's cell name when
 * the cursor is on a row and the column name otherwise. Only the first match is renamed, and each
 * row's cell name is then updated to follow it.
 */
public String  _renamecolumn(String _origcname,String _newcname) throws Exception{
int _i = 0;
int _j = 0;
_i = 0;
_j = 0;
{
final int step6 = 1;
final int limit6 = _fieldcount();
for (_i = (int) (1); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
if ((_idxfield(_i)._name()).equals(_origcname)) { 
_columns[(int) (_i-1)] = _newcname;
break;
 };
 }
};
// no column has the old name: nothing to rename
if (_i>_fieldcount()) { 
return "";};
{
final int step12 = 1;
final int limit12 = (int) (_rowcount()-1);
for (_j = (int) (0); (step12 > 0 && _j <= limit12) || (step12 < 0 && _j >= limit12); _j = ((int)(0 + _j + step12)) ) {
// _i still holds the index of the renamed column from the first loop.
_dataset[_j][(int) (_i-1)]._setname(_columns[(int) (_i-1)]);
 }
};
return "";
}
public String  _revsort(String _field1,String _field2,String _field3,String _field4,String _field5,String _field6) throws Exception{
// Same keys as _sort, but the rows end in descending order.
_sortcommon(_field1,_field2,_field3,_field4,_field5,_field6,__c.False);
return "";
}
public int  _rowcount() throws Exception{
return _prowcount;
}
public String  _setcolumncurrfn(String _vcolname,byte[] _vblobvalue,double _vdoublevalue,String _vstringvalue) throws Exception{
_setcolumnfn(_rowposition,_vcolname,_vblobvalue,_vdoublevalue,_vstringvalue);
return "";
}
/**
 * Unlike in _idxfield, _vaindex here is zero-based.
 */
public String  _setcolumncurridx(int _vaindex,byte[] _vblobvalue,double _vdoublevalue,String _vstringvalue) throws Exception{
_setcolumnidx(_rowposition,_vaindex,_vblobvalue,_vdoublevalue,_vstringvalue);
return "";
}
public String  _setcolumnfn(int _roworder,String _vcolname,byte[] _vblobvalue,double _vdoublevalue,String _vstringvalue) throws Exception{
// An unknown column name gives index -1, which _setcolumnidx ignores.
_setcolumnidx(_roworder,_findfield(_vcolname),_vblobvalue,_vdoublevalue,_vstringvalue);
return "";
}
/**
 * Writes one cell by zero-based row and column. A column index outside the used columns is
 * ignored, and so is any write while the cursor is at _eof or _bof, whatever row _roworder names.
 * _roworder itself is not range-checked.
 */
public String  _setcolumnidx(int _roworder,int _vaindex,byte[] _vblobvalue,double _vdoublevalue,String _vstringvalue) throws Exception{
if (_vaindex<0 || _vaindex>=_fieldcount()) { 
return "";};
if (_eof() || _bof()) { 
return "";};
_dataset[_roworder][_vaindex]._setvalue(_vblobvalue,_vdoublevalue,_vstringvalue);
return "";
}
public String  _setcolumntype(String _scolumnname,int _vtype) throws Exception{
int _i = 0;
_i = 0;
_i = _findfield(_scolumnname);
// A name that matches no column leaves the types unchanged.
if (_i>=0 && _i<_fieldcount()) { 
_columntype[_i] = _vtype;};
return "";
}
public String  _sort(String _field1,String _field2,String _field3,String _field4,String _field5,String _field6) throws Exception{
_sortcommon(_field1,_field2,_field3,_field4,_field5,_field6,__c.True);
return "";
}
/**
 * Resolves up to six key column names to indices; names that match no column become -1.
 */
public String  _sortcommon(String _field1,String _field2,String _field3,String _field4,String _field5,String _field6,boolean _bascending) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
int _depth = 0;
int _compareresult = 0;
int[] _fieldlist = null;
_i = 0;
_j = 0;
_k = 0;
// _depth 5 makes the key loop run k from 0 to 5, covering all six keys.
_depth = (int) (5);
_compareresult = 0;
_fieldlist = new int[(int) (6)];
;
_fieldlist[(int) (0)] = _findfield(_field1);
_fieldlist[(int) (1)] = _findfield(_field2);
_fieldlist[(int) (2)] = _findfield(_field3);
_fieldlist[(int) (3)] = _findfield(_field4);
_fieldlist[(int) (4)] = _findfield(_field5);
_fieldlist[(int) (5)] = _findfield(_field6);
// Bubble sort; each key column decides the order unless its values are equal, unknown columns are skipped
{
final int step14 = -1;
final int limit14 = (int) (1);
// Each pass i bubbles the largest row (or, when descending, the smallest) down to index i, so n
// rows take n(n-1)/2 row comparisons; for 4 rows that is 3+2+1 = 6. Rows equal on all keys are
// never swapped, so their relative order is kept. The cursor is not moved.
for (_i = (int) (_rowcount()-1); (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14)) ) {
{
final int step15 = 1;
final int limit15 = (int) (_i-1);
for (_j = (int) (0); (step15 > 0 && _j <= limit15) || (step15 < 0 && _j >= limit15); _j = ((int)(0 + _j + step15)) ) {
{
final int step16 = 1;
final int limit16 = _depth;
for (_k = (int) (0); (step16 > 0 && _k <= limit16) || (step16 < 0 && _k >= limit16); _k = ((int)(0 + _k + step16)) ) {
if (_fieldlist[_k]==-1) { 
continue;};
_compareresult = _comparerow(_j,(int) (_j+1),_fieldlist[_k]);
if (_bascending) { 
// The first key with a non-zero result decides the pair, and break skips the remaining keys either
// way.
if (_compareresult>0) { 
_exchangerows(_j,(int) (_j+1));
break;
 }else 
{
if (_compareresult<0) { 
break;};
 };
 }else {
if (_compareresult<0) { 
_exchangerows(_j,(int) (_j+1));
break;
 }else 
{
if (_compareresult>0) { 
break;};
 };
 };
 }
};
 }
};
 }
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Returns at once; the room for a new row comes from the capacity given to _initialize or _copy1.
 */
public String  _checkrowbounds() throws Exception{
return "";
}
}
