/*
 * Declares a class that has no subs of its own beyond setup. _initialize creates the instance's
 * runtime BA object on first use, loads the method lookup table into a static map shared by all
 * instances, and then runs the empty class_globals sub. callSub records the sender and reports
 * that no sub is handled here. The fields referring to other modules stay null as declared.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class picture extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by the first instance to initialize and then reused by later instances, so the lookup
     * is built only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // A repeated _initialize call keeps the existing BA and only runs class_globals again.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "org.eltetix.masterlink.picture");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Shell mode goes through reflection; otherwise the class_globals event is raised through
        // ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", org.eltetix.masterlink.picture.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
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
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _class_globals() throws Exception{
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before returning SubNotFound for any sub name, so no call is dispatched by
// this class.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
