package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for B4A's StringBuilder wrapper. */
public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
	/**
	 * B4A's StringBuilder also has Append, Insert and Remove; this stub has only ToString.
	 */
	public String ToString() {
		return getObject().toString();
	}
}
