/*
 * Forwards database work to the object in _database1, but only when that object is a
 * realsqldatabase. With any other value, each operation does nothing and returns "" or Null.
 * Failures of execute and select calls are reported through _error, _errorcode and _errormessage
 * rather than by throwing. Each of those calls clears _error first, and on failure sets code 1 and
 * a message taken from the last recorded exception. class_globals puts a plain Object into
 * _database1, so until a caller stores a realsqldatabase there, every call is a no-op. _close and
 * _indexschema do nothing whatever the database is.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class databasemtt
    extends
        B4AClass.ImplB4AClass
        implements
            BA.SubDelegator
{
    /**
     * Static cache of sub methods, filled by the first instance to initialize and reused by every
     * later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;

    /**
     * The BA is created once per instance, but class_globals runs on each call. Re-initializing
     * therefore replaces _database1 with a plain Object and detaches any database set earlier.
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
                "org.eltetix.masterlink.databasemtt"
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
                        org.eltetix.masterlink.databasemtt.class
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

    public String _class_globals() throws Exception
    {
        _errorcode = 0;
        _error = false;
        _errormessage = "";
        // A plain Object fails every instanceof realsqldatabase check below, which is what makes
        // an unconnected instance inert.
        _database1 = new Object();
        return "";
    }
    /**
     * Only _error is reset at the start of each call; _errorcode and _errormessage keep their last
     * failure values. Callers must test _error first and read the other two only when it is true.
     */
    public int
		_errorcode = 0;
public boolean
		_error = false;
public java.lang.String
		_errormessage = "";
    /**
     * Typed as Object so any value can be stored. Only a realsqldatabase is acted on.
     */
    public Object		_database1 = null;
    /**
     * Does nothing and releases nothing.
     */
    public String _close() throws Exception
    {
        return "";
    }
    /**
     * Leaves the error fields untouched even if the delegate fails.
     */
    public String _commit() throws Exception
    {

        if (_database1 instanceof realsqldatabase)
        {
         	realsqldatabase database = (realsqldatabase)_database1;
            database._commit();
        }
        return "";
    }
    /**
     * Returns the delegate's recordset directly, without clearing or setting the error fields.
     */
    public recordsetmtt _fieldschema(String TableName) throws Exception
    {

        if (_database1 instanceof realsqldatabase)
        {
         	realsqldatabase database = (realsqldatabase)_database1;
            return database._fieldschema(TableName);
        }
        return (recordsetmtt) (anywheresoftware.b4a.keywords.Common.Null);
    }
    /**
     * Returns Null for every table.
     */
    public recordsetmtt _indexschema(String TableName) throws Exception
    {
        return (recordsetmtt) (anywheresoftware.b4a.keywords.Common.Null);
    }
    /**
     * Returns "" whether or not the statement succeeded; success is signalled only by _error. The
     * varargs array is passed on as the statement's arguments.
     */
    public String _sqlexecute(String SQL, Object... args) throws Exception
    {

        if (_database1 instanceof realsqldatabase)
        {
         	realsqldatabase database = (realsqldatabase)_database1;
            _error = false;
            boolean blnReturn;

            blnReturn = database._sqlexecute(SQL, args);
            if (blnReturn == false)
            {

                _errorcode = 1;
                // The message is whatever exception was last recorded on the activity BA. It
                // describes this failure only if the delegate recorded one when it returned false.
                _errormessage = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()));
                _error = true;
            }
        }
        return "";
    }
    /**
     * Same flow as _sqlexecute, with a single byte array passed to the delegate in place of the
     * argument list.
     */
    public String _sqlexecuteobject(String sqlQuery, byte[] obj) throws Exception
    {

        if (_database1 instanceof realsqldatabase)
        {
         	realsqldatabase database = (realsqldatabase)_database1;
            _error = false;
            boolean blnReturn;

            blnReturn = database._sqlexecuteobject(sqlQuery, obj);
            if (blnReturn == false)
            {

                _errorcode = 1;
                _errormessage = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()));

                _error = true;
            }
        }
        return "";
    }
    /**
     * A null recordset from the database counts as failure and sets the error fields.
     */
    public recordsetmtt _sqlselect(String SQLQuery, Object... args) throws Exception
    {

        if (_database1 instanceof realsqldatabase)
        {
         	realsqldatabase database = (realsqldatabase)_database1;
            _error = false;
            recordsetmtt Recordset;

            Recordset = database._sqlselect(SQLQuery, args);
            // A non-null result returns at once, leaving _error false from the reset above.
            if (Recordset != null )
            {
                return Recordset;
            }

            _errorcode = 1;
            _errormessage = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()));

            _error = true;
        }
        return (recordsetmtt) (anywheresoftware.b4a.keywords.Common.Null);
    }
    /**
     * Error handling matches _sqlselect, with LengthInBytes passed along with the query.
     */
    public recordsetmtt _sqlselectobject(String SQLQuery, int LengthInBytes) throws Exception
    {

        if (_database1 instanceof realsqldatabase)
        {
         	realsqldatabase database = (realsqldatabase)_database1;
            _error = false;
            recordsetmtt Recordset;

            // Goes through the same failure path as _sqlselect: a null recordset sets code 1 and
            // the last exception's message.
            Recordset = database._sqlselectobject(SQLQuery, LengthInBytes);
            if (Recordset != null )
            {
                return Recordset;
            }

            _errorcode = 1;
            _errormessage = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()));

            _error = true;
        }
        return (recordsetmtt) (anywheresoftware.b4a.keywords.Common.Null);
    }
    /**
     * Reads SQLite's catalog table and returns one row per table, in a single column named
     * TableName. Because it runs through _sqlselect, a failure sets the error fields and returns
     * Null.
     */
    public recordsetmtt _tableschema() throws Exception
    {

        if (_database1 instanceof realsqldatabase)
        {
            return _sqlselect("Select name as TableName FROM sqlite_master WHERE Type = 'table'");
        }
        return (recordsetmtt) (anywheresoftware.b4a.keywords.Common.Null);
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
