package anywheresoftware.b4a.objects;

/** Stand-in for B4A's plain View wrapper, as returned by Panel.GetView. */
public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}
