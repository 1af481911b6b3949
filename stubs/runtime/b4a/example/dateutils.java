package b4a.example;

/** Stand-in for B4A's DateUtils library: this app only declares it, no member is called. */
public class dateutils {
}
