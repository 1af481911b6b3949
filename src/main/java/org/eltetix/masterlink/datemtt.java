/*
 * Holds one point in time in _totalseconds, a tick value produced and consumed by the DateTime
 * keywords. Parsing and formatting both go through DateTime's process-wide date and time formats.
 * _initialize and every setter and formatter here rewrite those formats and none restores them, so
 * any later DateTime use elsewhere sees the format last set by this class. _initialize sets the
 * current time and device-default formats. _setdate and _setdatetime then parse text into the
 * value, _add shifts it, and the formatter methods turn it back into text.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class datemtt
    extends
        B4AClass.ImplB4AClass
        implements
            BA.SubDelegator
{
    /**
     * Static cache of sub methods, shared by all instances and filled by the first one to
     * initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;

    /**
     * The BA is created once per instance, but class_globals runs on every call and zeroes
     * _totalseconds before _initialize sets it again.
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
                "org.eltetix.masterlink.datemtt"
            );

            if (htSubs == null)
            {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }

        if (BA.isShellModeRuntimeCheck(this.ba))
        {
            this.
                getClass()
                    .getMethod(
                        "_class_globals",
                        org.eltetix.masterlink.datemtt.class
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

    public String _class_globals() throws Exception
    {
        _totalseconds = 0L;
        return "";
    }
    /**
     * Ticks as returned by DateTime.getNow and DateTime.DateParse, not a count of seconds.
     */
    public long _totalseconds = 0L;
    public String _initialize(
        final BA ba
    ) throws Exception
    {
        innerInitialize(ba);
        // A fresh instance therefore holds the current moment until a setter or _add changes it.
        _totalseconds = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(anywheresoftware.b4a.keywords.Common.DateTime.getDeviceDefaultDateFormat());
        anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(anywheresoftware.b4a.keywords.Common.DateTime.getDeviceDefaultTimeFormat());
        return "";
    }
    /**
     * An empty sDateFormat keeps whatever date format DateTime currently has. That may be a format
     * left behind by an earlier formatter call, not the device default.
     */
    public String _setdate(String sDate,String sDateFormat) throws Exception
    {
        if (sDateFormat.equals("")==false) { 
        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(sDateFormat);};
        // Drop any time part
        if (sDate.indexOf(" ")>0) { 
        sDate = sDate.substring((int) (0),(int) (sDate.indexOf(" ")));};
        // Align the separators with the expected format
        if (sDateFormat.indexOf("-")>0 && sDate.indexOf("/")>0) { 
        sDate = sDate.replace("/","-");}
        else if(sDateFormat.indexOf("/")>0 && sDate.indexOf("-")>0) { 
        sDate = sDate.replace("-","/");};
        // A parse failure is caught: the exception is recorded on the BA, a log line is written
        // and the value falls back to now. The caller gets no error signal from the return value.
        try {
        _totalseconds = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(sDate);
        } catch (Exception e) {
        ba.setLastException(e);
        anywheresoftware.b4a.keywords.Common.LogImpl("622085647","Date:SetDate - Catch",0);
        _totalseconds = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
        }
        return "";
    }
    /**
     * Unlike _setdate there is no catch, so a date or time that does not match the formats throws
     * to the caller. Empty format strings keep the current DateTime formats.
     */
    public String _setdatetime(String sDate,String sDateFormat,String sTime,String sTimeFormat) throws Exception
    {
        if (sDateFormat.equals("")==false) { 
        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(sDateFormat);};
        if (sTimeFormat.equals("")==false) { 
        anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(sTimeFormat);};
        _totalseconds = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(sDate,sTime);
        return "";
    }
    /**
     * Shifts by calendar years, months and days through DateTime.Add. Negative arguments move
     * backward, and the time of day is kept.
     */
    public String _add(int iYears,int iMonths,int iDays) throws Exception
    {
        _totalseconds = anywheresoftware.b4a.keywords.Common.DateTime.Add(_totalseconds,iYears,iMonths,iDays);
        return "";
    }
    /**
     * Month and day are not zero-padded with this pattern, and the format stays set after the
     * call.
     */
    public String _shortdate() throws Exception
    {
        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("M/d/yyyy");
        return anywheresoftware.b4a.keywords.Common.DateTime.Date(_totalseconds);
    }
    public String _shorttime() throws Exception
    {
        anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
        return anywheresoftware.b4a.keywords.Common.DateTime.Time(_totalseconds);
    }
    public String _sqldate() throws Exception
    {
        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
        return anywheresoftware.b4a.keywords.Common.DateTime.Date(_totalseconds);
    }
    /**
     * Date and time are joined by one space, which is the two-part shape that
     * databasefieldmtt._datevalue splits back apart.
     */
    public String _sqldatetime() throws Exception
    {
        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
        anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
        return anywheresoftware.b4a.keywords.Common.DateTime.Date(_totalseconds)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_totalseconds);
    }
    /**
     * Formats the date without time and parses it back, so the value becomes the start of that day
     * as DateParse reads it. This leaves the date format at "yyyy-MM-dd".
     */
    public String _cleartime() throws Exception
    {
        _setdate(_sqldate(),"yyyy-MM-dd");
        return "";
    }
    public String _getdayofweek() throws Exception
    {
        String[] _days;
        // GetDayOfWeek is 1-based, starting with Sunday
        _days = new String[]{"","Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
        return _days[(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_totalseconds))];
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
