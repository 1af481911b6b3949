/*
 * Carries no state or behaviour of its own. _initialize binds the instance to a BA runtime and
 * then runs class_globals, which sets nothing. callSub answers every sub name as not found, and
 * the module reference fields below are declared but never assigned or read in this class.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class folderitem
    extends
        B4AClass.ImplB4AClass
        implements
            BA.SubDelegator
{
    /**
     * Static table of sub methods shared by all instances. The first instance to initialize loads
     * it from the class, and later instances pass the loaded table to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;

    private void innerInitialize(
        final BA ba
    ) throws Exception
    {
        // The BA is built only on the first _initialize for this instance; later calls reuse it
        // and only rerun class_globals.
        if (this.ba == null)
        {
            this.ba = new BA(
                ba,
                this,
                htSubs,
                "org.eltetix.masterlink.folderitem"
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
                        org.eltetix.masterlink.folderitem.class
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

    /**
     * Declares no globals, so there is nothing to reset; it only returns the empty string.
     */
    public String _class_globals() throws Exception
    {
        return "";
    }
    /**
     * Must run before the instance is used, because it creates the BA that the rest of the
     * instance relies on.
     */
    public String _initialize(
        final BA ba
    ) throws Exception
    {
        innerInitialize(ba);
        return "";
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
            BA.senderHolder.set(sender);
            return BA.SubDelegator.SubNotFound;
    }
    /**
     * References to other modules of the app, all left null here.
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
