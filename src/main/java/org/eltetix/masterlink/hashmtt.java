/*
 * Wraps a Map that stores values by Object key. class_globals creates the Map wrapper and
 * _initialize initializes it if needed. _addobject, _haskey and _getvalue pass straight through to
 * the Map, and _values copies its values into a new array in the Map's iteration order.
 * _initialize must run before any other call, because a Map that was never initialized is not
 * ready for Put or Get.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class hashmtt
    extends
        B4AClass.ImplB4AClass
        implements
            BA.SubDelegator
{
    /**
     * Static table of sub methods shared by all instances, loaded once by the first instance to
     * initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;

    private void innerInitialize(
        final BA ba
    ) throws Exception
    {
        // The BA is built once per instance, but class_globals still runs on every call.
        if (this.ba == null)
        {
            this.ba = new BA(
                ba,
                this,
                htSubs,
                "org.eltetix.masterlink.hashmtt"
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
                        org.eltetix.masterlink.hashmtt.class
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
        // A new, uninitialized Map replaces the old one on each class_globals run. Calling
        // _initialize a second time therefore drops every stored entry.
        this._hash = new anywheresoftware.b4a.objects.collections.Map();
        return "";
    }
    public anywheresoftware.b4a.objects.collections.Map		_hash = null;
    public String _initialize(
        final BA ba
    ) throws Exception
    {
        innerInitialize(ba);
        // The Map is always uninitialized at this point, since class_globals has just replaced it,
        // so this branch runs on each _initialize.
        if (this._hash.IsInitialized() == false)
        {
            this._hash.Initialize();
        }
        return "";
    }
    public String _addobject(Object key,Object value) throws Exception
    {
        // Putting an existing key replaces its value, so the Map never holds duplicate keys.
        _hash.Put(key,value);
        return "";
    }
    public boolean _haskey(Object key) throws Exception
    {
        return _hash.ContainsKey(key);
    }
    public Object _getvalue(Object key) throws Exception
    {
        // A key that is not present yields null rather than an error; use _haskey to tell a
        // missing key from a stored null.
        return _hash.Get(key);
    }
    public Object[] _values() throws Exception
    {
        anywheresoftware.b4a.BA.IterableList group4;
        int index4;
        int groupLen4;
        int _index = 0;
        // The array is sized to the current entry count, for example 3 entries give length 3. An
        // empty Map yields a zero-length array.
        Object[] _o = new Object[_hash.getSize()];
        {
            int d0 = _o.length;
            for (int i0 = 0;i0 < d0;i0++) {
                // Placeholder objects that the copy loop below overwrites. The loop covers as many
                // values as there are entries, so no placeholder survives.
                _o[i0] = new Object();
            }
        }
        ;
        // Copy every value of the map into the array
        group4 = _hash.Values();
        index4 = 0;
        groupLen4 = group4.getSize();
        for (;index4 < groupLen4;index4++) {
            Object _obj;
            _obj = group4.Get(index4);
            // _index runs in step with index4, so the values land in the array in the order
            // Values() returns them.
            _o[_index] = _obj;
            _index = (int) (_index+1);
        }
        ;
        return _o;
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
