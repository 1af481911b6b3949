/*
 * Holds one database field: a name plus a value kept in three slots (a byte array, a double and a
 * string) that _setvalue writes together. Each typed getter reads a single slot. Integer, boolean
 * and double come from the double; string and date come from the string; blob comes from the byte
 * array. _initialize must run before any getter, because it binds the BA runtime and resets every
 * slot through class_globals. _datevalue builds a datemtt and parses the string slot as
 * "yyyy-MM-dd", optionally followed by "HH:mm:ss".
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class databasefieldmtt
    extends
        B4AClass.ImplB4AClass
        implements
            BA.SubDelegator
{
    /**
     * Static cache of this class's sub methods, shared by all instances. The first instance to
     * initialize fills it, and later instances hand it to their BA so the lookup is not repeated.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;

    /**
     * Creates this instance's BA only on the first call, but runs class_globals on every call. A
     * second _initialize therefore clears the name and value already set.
     */
    private void innerInitialize(
        final BA ba
    ) throws Exception
    {
        if (this.ba == null)
        {
            this.ba = new BA(
                ba,
                this,
                htSubs,
                "org.eltetix.masterlink.databasefieldmtt"
            );

            if (htSubs == null)
            {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }

        // In shell mode class_globals is reached by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(this.ba))
        {
            this.
                getClass()
                    .getMethod(
                        "_class_globals",
                        org.eltetix.masterlink.databasefieldmtt.class
                    )
                    .invoke(
                        this,
                        new Object[]
                            {null}
                    );
        }
        else
        {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _initialize(
        final BA ba
    ) throws Exception
    {
        innerInitialize(ba);
        return "";
    }

    /**
     * _blob1 starts as null at declaration but becomes an empty array here, so after _initialize
     * _blobvalue returns a zero-length array rather than null until _setvalue runs.
     */
    public String _class_globals() throws Exception
    {
        _fieldname = "";
        _double1 = 0;
        _blob1 = new byte[0];
        _string1 = "";
        return "";
    }

    public java.lang.String
                _name() throws Exception
    {
        return _fieldname;
    }
    public String _fieldname = "";
    public String _setname(String NewFieldName) throws Exception
    {
        _fieldname = NewFieldName;
        return "";
    }
    public double _double1 = 0;
    public byte[] _blob1 = null;
    public String _string1 = "";
    /**
     * All three slots are overwritten on every call, so a caller setting only a number must still
     * pass a string and a blob. The array reference is stored as given, not copied.
     */
    public String _setvalue(byte[] NewBlob,double NewDouble,String NewString) throws Exception
    {
        _blob1 = NewBlob;
        _double1 = NewDouble;
        _string1 = NewString;
        return "";
    }
    public datemtt _datevalue() throws Exception
    {
        datemtt NewDate;
        NewDate = new datemtt();
        // The datemtt is initialized before the empty check, so its _initialize resets the shared
        // DateTime formats to device defaults even when this method returns Null.
        NewDate._initialize(ba);
        // The string slot counts as empty when it is null, equals the literal text "null", or is
        // blank after trimming; any of these returns Null instead of a date.
        if (_string1 == null || _string1.equals("null") || _string1.trim().compareTo("")==0)
        { 
            return (datemtt) (anywheresoftware.b4a.keywords.Common.Null);
        }
        else
        {
            // A value with a space carries both a date and a time part
            String[] _splited = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_string1);
            // Only exactly two parts take the date-and-time path. A value with two spaces between
            // date and time splits into three parts (the middle one empty), so it falls to
            // _setdate and the time is dropped.
            if (_splited.length == 2)
            {
                NewDate._setdatetime(_splited[(int)(0)],"yyyy-MM-dd",_splited[(int)(1)],"HH:mm:ss");
            }
            else
            {
                NewDate._setdate(_splited[(int)(0)],"yyyy-MM-dd");
            }
            return NewDate;
        }
    }
    public int _integervalue() throws Exception
    {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
        // beyond the int range clamp to its limits.
        return (int) (_double1);
    }
    public boolean _boolvalue() throws Exception
    {
        // Any nonzero value is true, including 0.5, negatives and NaN; only 0 and -0 give false.
        return _double1!=0;
    }
    public double _doublevalue() throws Exception
    {
        return _double1;
    }
    public java.lang.String
                _stringvalue() throws Exception
    {
        return _string1;
    }
    public byte[] _blobvalue() throws Exception
    {
        return _blob1;
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
            BA.senderHolder.set(sender);
            return BA.SubDelegator.SubNotFound;
    }
    /**
     * References to other modules of the app; this class never assigns or reads them.
     */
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
}
