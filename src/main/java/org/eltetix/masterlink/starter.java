/*
 * Android service that creates the app's process-level runtime and passes service lifecycle
 * callbacks on as named events ("service_create", "service_start", "service_taskremoved") to the
 * static handlers at the end of the class. A nested broadcast receiver starts the service and
 * carries the intent it received. onCreate builds the shared processBA once per process, runs
 * main's process-global initialization and then raises service_create. onStartCommand either
 * handles the start at once or queues it until layouts are loaded. The handlers create a
 * runtime-permissions object and store a shared directory path in _shared.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Puts the received intent in the "b4a_internal_intent" extra only when it is non-null, then
	 * starts the service through StarterHelper.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				 in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}
	}
	/**
	 * Points to the most recently created service instance, set in onCreate.
	 */
	static starter mostCurrent;
	/**
	 * Created on the first onCreate in a process; later creations reuse it and only re-bind the
	 * service and its helper.
	 */
	public static BA processBA;
    private ServiceHelper _service;
	 public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup (globals, the sub table, ServiceHelper.init) runs only the first time
        // in a process.
        if (processBA == null) {
			processBA = new BA(this, null, null, "org.eltetix.masterlink", "org.eltetix.masterlink.starter");
            if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                // main's initializeProcessGlobals is found by reflection from the package name,
                // and any failure becomes a RuntimeException that aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills processBA.htSubs, the table that handleStart searches for "service_start".
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		// Set on every creation, so processBA always refers to the live service instance.
		processBA.service = this;
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "org.eltetix.masterlink.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***"); 
        processBA.raiseEvent(null, "service_create");
		processBA.runHook("oncreate", this, null);
        // Runs start work that onStartCommand queued while layouts were still pending.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			// Not started yet: create and start once the pending layouts are loaded
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					// The deferred path raises service_create itself before the start, so the
					// create handler always runs ahead of the start handler, and then takes itself
					// off the wait list.
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (starter) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The hook runs on both branches; START_NOT_STICKY tells Android not to recreate the
		// service after killing it unless a new start arrives.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
    public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported.
		return null;
	}
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		processBA.raiseEvent(null, "service_taskremoved");
		
	}
	/**
	 * Raises nothing when no "service_start" sub is registered. A sub that takes parameters gets
	 * an IntentWrapper built from the intent, and _service_start below takes one, so it receives
	 * the wrapper.
	 */
	private void handleStart(android.content.Intent intent) {
		BA.LogInfo("** Service (starter) Start **");
		java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			}
			else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // No event is raised here, so _service_destroy below is never reached from this method.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public org.eltetix.masterlink.main _main = null;
public org.eltetix.masterlink.checkinentrycalls _checkinentrycalls = null;
public org.eltetix.masterlink.reportoptioncalls _reportoptioncalls = null;
public org.eltetix.masterlink.reportlistcalls _reportlistcalls = null;
/**
 * Created in _process_globals and read in _service_create, so the globals must be set up first.
 */
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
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
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_shared = "";
return "";
}
public static String  _service_create() throws Exception{
// Writable directory shared with other parts of the app
_shared = _rp.GetSafeDirDefaultExternal("shared");
return "";
}
/**
 * Returns True for every error and ignores both the exception and the stack trace.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Stays empty until _service_create stores the directory path in it.
 */
public static String _shared = "";
}
