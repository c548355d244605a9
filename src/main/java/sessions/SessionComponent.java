package sessions;

/** The component that one session's objects come from. */
public class SessionComponent {
}
