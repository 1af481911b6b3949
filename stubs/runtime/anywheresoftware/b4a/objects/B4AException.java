package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for B4A's exception wrapper, as passed to Application_Error. */
public class B4AException extends AbsObjectWrapper<Exception> {
}
