/*
 * Stand-in for the Java plug-in's LiveConnect class netscape.javascript.JSObject
 * (the JDK's jdk.jsobject namesake has no getWindow). It holds only what
 * HTTPUpload calls. The page is the one AppletViewer shows: its document holds
 * the form HTTPUpload, whose fields attribut0, attribut1, ... carry the values
 * given to AppletViewer as attributN=... arguments. A member the page doesn't
 * have answers null, as JavaScript's undefined would.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

    public abstract Object getMember(String name);

    /**
     * The window of the page that shows the applet.
     */
    public static JSObject getWindow(final Applet applet) {
        // Only document.HTTPUpload is reachable here; a browser window also has members such as
        // location.
        JSObject form = new JSObject() {
            public Object getMember(String name) {
                String value = name.startsWith("attribut") ? applet.getParameter(name) : null;
                return value == null ? null : new Member("value", value);
            }
        };
        return new Member("document", new Member("HTTPUpload", form));
    }

    /**
     * An object of the page with a single member.
     */
    private static class Member extends JSObject {
        private final String name;
        private final Object value;

        Member(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public Object getMember(String name) {
            return this.name.equals(name) ? value : null;
        }
    }
}
